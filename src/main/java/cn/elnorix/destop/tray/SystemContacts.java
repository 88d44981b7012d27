/*
 * Holds process-wide shared state: two fixed folders under the user's home directory, a server
 * host set at runtime, and two concurrent maps that FileOperator keys by the same string.
 */
package cn.elnorix.destop.tray;

import cn.elnorix.destop.tray.fs.FileItem;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SystemContacts {
    public static final Integer VERSION = 1001;
    public static String SERVER_HOST = null;
    /**
     * Both folder paths end with the separator, so a file name can be appended directly.
     */
    public static final String WATCH_PATH = System.getProperty("user.home")
            + File.separator + ".myapps_office_resp"
            + File.separator;
    public static final String TEMP_DOWNLOAD_PATH = System.getProperty("user.home")
            + File.separator + ".myapps_temp_resp"
            + File.separator;
    //文件缓存池
    public static Map<String , FileItem> filePool = new ConcurrentHashMap<>();

    /**
     * 文件大小缓存
     */
    public static Map<String , Long> FILE_SIZE_CACHE = new ConcurrentHashMap<>();
}
