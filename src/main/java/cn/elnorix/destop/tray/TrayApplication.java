/*
 * Sets the server address, starts the watcher on the watch folder and FileOperator, then for each
 * request downloads the document there, caches its length, pools it and opens it. A failed
 * download or open is printed and the next request goes on.
 */
package cn.elnorix.destop.tray;

import cn.elnorix.destop.tray.client.ClientException;
import cn.elnorix.destop.tray.client.RemoteFileService;
import cn.elnorix.destop.tray.client.http.HttpRemoteFileService;
import cn.elnorix.destop.tray.fs.DirectoryWatcher;
import cn.elnorix.destop.tray.fs.FileItem;
import cn.elnorix.destop.tray.fs.FilePoolListener;
import cn.elnorix.destop.tray.operator.DesktopDocumentOperator;
import cn.elnorix.destop.tray.operator.DocumentOperator;
import cn.elnorix.destop.tray.operator.DocumentOperatorException;
import cn.elnorix.destop.tray.operator.FileOperator;

import java.io.File;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The start. args[0] is the document server's address; each further argument is one document
 * request in query form, such as fileCode=42&fileName=report.docx.
 */
public class TrayApplication {
    public static void main(String[] args) throws Exception {
        SystemContacts.SERVER_HOST = args[0];
        new File(SystemContacts.WATCH_PATH).mkdirs();
        DirectoryWatcher.start(SystemContacts.WATCH_PATH, new FilePoolListener());
        FileOperator.start();
        RemoteFileService remoteFileService = new HttpRemoteFileService();
        DocumentOperator documentOperator = new DesktopDocumentOperator();
        for (int i = 1; i < args.length; i++) {
            Map<String, String> params = new LinkedHashMap<>();
            // Each pair is split at its first =, so a value may contain = and a pair without =
            // gets an empty value. Decoding turns + into a space, so fileName=two+words.docx names
            // two words.docx.
            for (String pair : args[i].split("&")) {
                String[] keyValue = pair.split("=", 2);
                params.put(URLDecoder.decode(keyValue[0], "UTF-8"),
                        keyValue.length == 2 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
            }
            String filePath = SystemContacts.WATCH_PATH + params.get("fileName");
            try {
                remoteFileService.download(params, filePath);
                // The length is cached before the item is pooled. The listener ignores paths that
                // are not pooled, and for pooled ones marks an upload only when the length differs
                // from this cache, so the download's own watcher events change nothing.
                SystemContacts.FILE_SIZE_CACHE.put(filePath, new File(filePath).length());
                SystemContacts.filePool.put(filePath, new FileItem(params, filePath, System.currentTimeMillis()));
                documentOperator.open(filePath);
            } catch (ClientException | DocumentOperatorException e) {
                System.out.println("打开失败：" + args[i] + " --> " + e);
            }
        }
    }
}
