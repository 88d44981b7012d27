/*
 * Tests FileOperator's background thread against the stub server through the shared static pool.
 * Each test pools one item under target in a given state and waits for that state to change.
 */
package cn.elnorix.destop.tray.operator;

import cn.elnorix.destop.tray.StubServer;
import cn.elnorix.destop.tray.SystemContacts;
import cn.elnorix.destop.tray.fs.FileItem;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.*;

public class FileOperatorTest {
    @ClassRule
    public static StubServer stub = new StubServer();

    @BeforeClass
    public static void start() {
        FileOperator.start();
    }

    /**
     * Caches a length before pooling, as main does. Then polls up to 50 times at 100 ms, about
     * five seconds, and returns the item whether or not its state changed.
     */
    private static FileItem pool(String fileName, int state) throws InterruptedException {
        String path = "target/" + fileName;
        FileItem item = new FileItem(Collections.singletonMap("fileCode", fileName), path, 0);
        item.setState(state);
        SystemContacts.FILE_SIZE_CACHE.put(path, 1L);
        SystemContacts.filePool.put(path, item);
        for (int i = 0; i < 50 && item.getState() == state; i++) {
            Thread.sleep(100);
        }
        return item;
    }

    @Test
    public void uploadsSavedDocumentOnceServerAnswers() throws Exception {
        String host = SystemContacts.SERVER_HOST;
        // Port 1 is expected to refuse connections, so the first upload attempts fail. The host is
        // restored only later, and the test still expects the document on the stub, so it relies
        // on FileOperator trying again.
        SystemContacts.SERVER_HOST = "http://127.0.0.1:1";
        Files.write(new File("target/saved.docx").toPath(), "saved".getBytes());
        pool("saved.docx", FileItem.STATE_UPLOAD_STANDBY);
        Thread.sleep(1500);
        SystemContacts.SERVER_HOST = host;
        // The stub stores the document under saved.docx because pool uses the file name as the
        // fileCode.
        assertTrue(stub.holds("saved.docx", "saved".getBytes()));
    }

    @Test
    public void missingDocumentIsMarkedDeleted() throws Exception {
        assertEquals(FileItem.STATE_DELETED, pool("gone.docx", FileItem.STATE_UPLOAD_STANDBY).getState());
        assertFalse(SystemContacts.FILE_SIZE_CACHE.containsKey("target/gone.docx"));
    }

    @Test
    public void deletesMarkedDocument() throws Exception {
        Files.write(new File("target/marked.docx").toPath(), new byte[1]);
        assertEquals(FileItem.STATE_DELETED, pool("marked.docx", FileItem.STATE_DELETE_STANDBY).getState());
        assertFalse(new File("target/marked.docx").exists());
    }
}
