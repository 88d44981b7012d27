/*
 * Declares the remote file operations: download to a local path, upload from one, and delete by
 * file code, each taking request parameters and able to throw ClientException.
 */
package cn.elnorix.destop.tray.client;

import java.util.Map;

public interface RemoteFileService {
    /**
     * 从远程拉取文件
     */
    void download(Map<String ,String > params , String filePath) throws ClientException;

    /**
     * 上传文件到服务器
     */
    void upload(Map<String ,String > params ,String filePath) throws ClientException;

    /**
     * 删除远程服务器文件
     * @param fileCode
     */
    void delete(Map<String ,String > params , String fileCode) throws ClientException;
}
