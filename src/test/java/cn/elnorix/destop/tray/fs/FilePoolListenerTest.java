/*
 * Drives FilePoolListener directly, without a watcher, on one pooled three-byte file.
 */
package cn.elnorix.destop.tray.fs;

import cn.elnorix.destop.tray.SystemContacts;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.*;

public class FilePoolListenerTest {
    @Test
    public void marksChangedPooledDocuments() throws Exception {
        File file = new File("target/listener/a.docx");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[3]);
        // key has to equal path plus name, since the listener looks items up by that
        // concatenation.
        String path = "target/listener/", key = file.getPath();
        FileItem item = new FileItem(Collections.<String, String>emptyMap(), key, 0);
        SystemContacts.filePool.put(key, item);
        SystemContacts.FILE_SIZE_CACHE.put(key, 3L);
        FilePoolListener listener = new FilePoolListener();

        // The file is still three bytes, matching the cache, so the item keeps the state it was
        // built with.
        listener.fileModified(path, "a.docx");
        assertEquals(FileItem.STATE_DOWNLOADING, item.getState());
        // Four bytes differ from the cached three, so the item goes to upload standby and the
        // cache becomes 4.
        Files.write(file.toPath(), new byte[4]);
        listener.fileModified(path, "a.docx");
        assertEquals(FileItem.STATE_UPLOAD_STANDBY, item.getState());
        assertEquals(Long.valueOf(4), SystemContacts.FILE_SIZE_CACHE.get(key));

        // b.docx is not pooled, so the event is ignored and nothing is cached.
        listener.fileCreated(path, "b.docx");
        assertFalse(SystemContacts.FILE_SIZE_CACHE.containsKey(path + "b.docx"));

        listener.fileDeleted(path, "a.docx");
        assertEquals(FileItem.STATE_DELETED, item.getState());
        assertFalse(SystemContacts.FILE_SIZE_CACHE.containsKey(key));
    }
}
