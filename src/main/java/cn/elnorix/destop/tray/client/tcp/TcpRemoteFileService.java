/*
 * Provides a RemoteFileService whose download, upload and delete calls each return normally
 * without reading the parameters, touching the given path or throwing ClientException.
 */
package cn.elnorix.destop.tray.client.tcp;

import cn.elnorix.destop.tray.client.ClientException;
import cn.elnorix.destop.tray.client.RemoteFileService;

import java.util.Map;

public class TcpRemoteFileService implements RemoteFileService {
    @Override
    public void download(Map<String, String> params, String filePath) throws ClientException {

    }

    @Override
    public void upload(Map<String, String> params, String filePath) throws ClientException {

    }

    @Override
    public void delete(Map<String, String> params, String fileCode) throws ClientException {

    }
}
