package cn.elnorix.destop.tray.fs;

/**
 * File-system event callbacks. Each gets a path plus one file name, or name1 and name2 for a
 * rename.
 */
public interface WatchListener {

    void fileCreated(String path, String fileName);

    void fileModified(String path, String fileName);

    void fileRenamed(String path, String name1, String name2);

    void fileDeleted(String path, String fileName);
}
