package cn.elnorix.destop.tray.fs;

import cn.elnorix.destop.tray.SystemContacts;

import java.io.File;

/**
 * Marks a pooled document for upload when its length changes, and as deleted when it is gone.
 */
public class FilePoolListener implements WatchListener {
    @Override
    public void fileCreated(String path, String fileName) {
        changed(path + fileName);
    }

    @Override
    public void fileModified(String path, String fileName) {
        changed(path + fileName);
    }

    @Override
    public void fileRenamed(String path, String oldName, String newName) {
        changed(path + newName);
    }

    @Override
    public void fileDeleted(String path, String fileName) {
        FileItem item = SystemContacts.filePool.get(path + fileName);
        if (item != null) {
            item.setState(FileItem.STATE_DELETED);
            SystemContacts.FILE_SIZE_CACHE.remove(path + fileName);
        }
    }

    /**
     * The same length as cached changes nothing, so the download's own events start no upload.
     */
    private void changed(String filePath) {
        FileItem item = SystemContacts.filePool.get(filePath);
        if (item == null) {
            return;
        }
        long length = new File(filePath).length();
        if (!Long.valueOf(length).equals(SystemContacts.FILE_SIZE_CACHE.get(filePath))) {
            SystemContacts.FILE_SIZE_CACHE.put(filePath, length);
            item.setRefreshTime(System.currentTimeMillis());
            item.setState(FileItem.STATE_UPLOAD_STANDBY);
        }
    }
}
