/*
 * start registers the folder for create, modify and delete events and returns at once. The thread
 * named directoryWatcher then blocks on take, passes each event of a key to the listener as the
 * folder path and the bare file name, and resets the key. fileRenamed is not called here.
 */
package cn.elnorix.destop.tray.fs;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Paths;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;

import static java.nio.file.StandardWatchEventKinds.*;

/**
 * Watches one folder with the JDK's WatchService, on a thread of its own, and hands each event to a
 * WatchListener. WatchService reports a rename as a delete and a create.
 */
public class DirectoryWatcher {
    public static void start(final String path, final WatchListener listener) throws IOException {
        final WatchService watchService = FileSystems.getDefault().newWatchService();
        Paths.get(path).register(watchService, ENTRY_CREATE, ENTRY_MODIFY, ENTRY_DELETE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                WatchKey key;
                do {
                    try {
                        key = watchService.take();
                    } catch (InterruptedException e) {
                        // An interrupt while waiting ends the thread.
                        return;
                    }
                    // OVERFLOW events match none of the three kinds and are dropped. The loop
                    // stops once reset reports the key invalid, as when the folder is removed.
                    for (WatchEvent<?> event : key.pollEvents()) {
                        String fileName = String.valueOf(event.context());
                        if (event.kind() == ENTRY_CREATE) {
                            listener.fileCreated(path, fileName);
                        } else if (event.kind() == ENTRY_MODIFY) {
                            listener.fileModified(path, fileName);
                        } else if (event.kind() == ENTRY_DELETE) {
                            listener.fileDeleted(path, fileName);
                        }
                    }
                } while (key.reset());
            }
        }, "directoryWatcher").start();
    }
}
