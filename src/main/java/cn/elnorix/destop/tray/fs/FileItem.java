/*
 * Tracks one watched file through numeric states: 0 for the download stage, 11 to 13 for upload
 * standby, uploading and uploaded, and 21 to 23 for delete standby, deleting and deleted. Each
 * item keeps its request parameters, local path and refresh time, and FileOperator's timers read
 * and change the state. The user name and track-revision flag are static, so one value is shared
 * by every item.
 */
package cn.elnorix.destop.tray.fs;

import java.util.Map;

public class FileItem {
    
    /**
     * 10s 后上传数据
     */
    public static final long UPLOAD_DELAY = 1000 * 10 ;
    /**
     * 状态：下载程序运行的准备状态 做过处理
     */
    public static final int STATE_DOWNLOADING = 0 ;

    /**
     * 状态：正在等待上传
     */
    public static final int STATE_UPLOAD_STANDBY = 11 ;

    /**
     * 状态：正在上传
     */
    public static final int STATE_UPLOADING = 12 ;

    /**
     * 状态：文件无变化已上传
     */
    public static final int STATE_UPLOADED = 13 ;

    /**
     * 状态：删除标记，等待删除
     */
    public static final int STATE_DELETE_STANDBY = 21 ;

    /**
     * 状态：删除中
     */
    public static final int STATE_DELETING = 22 ;

    /**
     * 状态：已删除
     */
    public static final int STATE_DELETED = 23 ;

    /**
     * 请求参数
     */
    private Map<String ,String> params ;

    /**
     * 文件路径
     */
    private String filePath ;

    /**
     * 修改时间
     */
    private long refreshTime ;

    /**
     * 文件状态
     */
    private int state ;

    /**
     * 用户身份
     */
    public static String userName ;
    
    /**
     * word是否显示痕迹的参数
     */
    public static String showTrackRevisions = "false" ;

    /**
     * A new item always starts at STATE_DOWNLOADING, but the timers act only on states 11 and 21,
     * so a caller must set one of those before the item is picked up.
     */
    public FileItem(Map<String, String> params, String filePath, long refreshTime) {
        this.params = params;
        this.filePath = filePath;
        this.refreshTime = refreshTime;
        this.state = STATE_DOWNLOADING ;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
