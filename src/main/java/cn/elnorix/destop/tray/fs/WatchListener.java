package cn.elnorix.destop.tray.fs;

/**
 * File-system event callbacks. Each gets a path plus one file name, or oldName and newName for
 * a rename.
 */
public interface WatchListener {

    void fileCreated(String path, String fileName);

    void fileModified(String path, String fileName);

    void fileRenamed(String path, String oldName, String newName);

    void fileDeleted(String path, String fileName);
}
