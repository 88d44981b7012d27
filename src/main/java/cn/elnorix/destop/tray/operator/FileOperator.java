/*
 * Runs two one-second background timers over the shared file pool. The first finds items waiting
 * for upload and checks whether another program still holds the file. If the file is free, it
 * marks the item uploading and uploads it on a new thread; if the file is gone, it marks the item
 * deleted and drops its size entry. The second timer deletes files marked for deletion and, once a
 * file is gone, marks its item deleted and drops the size entry. Neither timer removes pool
 * entries; they only change states. Each call to start() creates two more timers.
 */
package cn.elnorix.destop.tray.operator;

import cn.elnorix.destop.tray.SystemContacts;
import cn.elnorix.destop.tray.client.ClientException;
import cn.elnorix.destop.tray.client.RemoteFileService;
import cn.elnorix.destop.tray.client.http.HttpRemoteFileService;
import cn.elnorix.destop.tray.fs.FileItem;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时检查缓存池中的文件，上传编辑结束的文件并删除标记删除的文件
 */
public class FileOperator {


    /**
     * Shared by every upload thread started below; the HTTP implementation is fixed here.
     */
    private static RemoteFileService remoteFileService = new HttpRemoteFileService();

    /**
     * Both timers use this as the initial delay and the repeat interval, in milliseconds.
     */
    private static final long period = 1000 ;

    public static void start(){
        Timer editWatchTimer = new Timer("editWatchTimer");
        editWatchTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The pool is a ConcurrentHashMap, so iterating while other threads or this loop
                // put entries does not throw ConcurrentModificationException; the iterator is
                // weakly consistent.
                Iterator<Map.Entry<String, FileItem>> iterator = SystemContacts.filePool.entrySet().iterator();
                while (iterator.hasNext()){
                    Map.Entry<String, FileItem> entry = iterator.next();
                    try{
                        FileItem item = entry.getValue() ;
                        if (item.getState() ==  FileItem.STATE_UPLOAD_STANDBY) {
                            File file = new File(item.getFilePath());
                            //能重命名为自身说明文件未被占用
                            if (file.renameTo(file)) {
                                System.out.println("文件已经结束编辑-->"+item.getFilePath());
                                // Setting UPLOADING before the thread starts keeps the next tick,
                                // one second later, from launching a second upload of the same
                                // item.
                                item.setState(FileItem.STATE_UPLOADING);
                                //重新添加
                                SystemContacts.filePool.put(entry.getKey() , item) ;
                                //上传
                                // A separate thread keeps a slow upload from stalling the scan. A
                                // failed upload sets the item back to wait for the next tick.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try{
                                            remoteFileService.upload(item.getParams() , item.getFilePath());
                                        }catch (ClientException e){
                                            item.setState(FileItem.STATE_UPLOAD_STANDBY);
                                            // Rethrowing ends only this upload thread; the timer
                                            // thread keeps running.
                                            throw e ;
                                        }
                                    }
                                }).start();
                            }else if (!file.exists()){
                                //移除监控信息，跳过
                                item.setState(FileItem.STATE_DELETED);
                                SystemContacts.filePool.put(entry.getKey() , item) ;
                                //删除文件大小的缓存
                                SystemContacts.FILE_SIZE_CACHE.remove(entry.getKey());
                            }else {
                                // A file that exists but cannot be renamed stays in standby and is
                                // checked again on the next tick.
                                System.out.println("文件正在被操作->" + item.getFilePath());
                            }
                        }
                    }catch (Exception ignored){}

                }
            }
        } , period , period);


        // Handles items in state 21. If delete() fails because the file is open, the item stays 21
        // and is retried every second.
        Timer timer = new Timer("removeFileTimer");
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Iterator<Map.Entry<String, FileItem>> iterator = SystemContacts.filePool.entrySet().iterator();
                while (iterator.hasNext()){
                    Map.Entry<String, FileItem> entry = iterator.next();
                    try{
                        FileItem fileItem = entry.getValue() ;
                        if (fileItem.getState() == FileItem.STATE_DELETE_STANDBY){
                            File file = new File(fileItem.getFilePath());
                            // delete() returns false both for a locked file and for one already
                            // gone; the exists() check accepts the second case so the item is
                            // still marked deleted.
                            if (file.delete() || !file.exists()){
                                fileItem.setState(FileItem.STATE_DELETED);
                                //重新添加
                                SystemContacts.filePool.put(entry.getKey() , fileItem) ;
                                //删除文件大小的缓存
                                SystemContacts.FILE_SIZE_CACHE.remove(entry.getKey());
                                System.out.println("文件删除成功："+entry.getValue());
                            }
                        }

                    }catch (Exception ignored){}

                }
            }
        } , period , period);
    }
}
