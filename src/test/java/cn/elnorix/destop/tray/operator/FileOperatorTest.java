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

    private static FileItem pool(String path, int state) {
        FileItem item = new FileItem(Collections.singletonMap("fileCode", new File(path).getName()), path, 0);
        item.setState(state);
        SystemContacts.FILE_SIZE_CAHCE.put(path, 1L);
        SystemContacts.filePool.put(path, item);
        return item;
    }

    private static void awaitState(FileItem item, int state) throws InterruptedException {
        for (int i = 0; i < 50 && item.getState() != state; i++) {
            Thread.sleep(100);
        }
        assertEquals(state, item.getState());
    }

    @Test
    public void uploadsSavedDocument() throws Exception {
        File file = new File("target/operator-saved.docx");
        byte[] bytes = "saved".getBytes("UTF-8");
        Files.write(file.toPath(), bytes);
        FileItem item = pool(file.getPath(), FileItem.STATE_UPLOAD_STANDBY);
        assertTrue(stub.holds(file.getName(), bytes));
        assertEquals(FileItem.STATE_UPLOADING, item.getState());
    }

    @Test
    public void missingDocumentIsMarkedDeleted() throws Exception {
        FileItem item = pool("target/operator-gone.docx", FileItem.STATE_UPLOAD_STANDBY);
        awaitState(item, FileItem.STATE_DELETED);
        assertFalse(SystemContacts.FILE_SIZE_CAHCE.containsKey(item.getFilePath()));
    }

    @Test
    public void deletesMarkedDocument() throws Exception {
        File file = new File("target/operator-marked.docx");
        Files.write(file.toPath(), new byte[]{1});
        FileItem item = pool(file.getPath(), FileItem.STATE_DELETE_STANDBY);
        awaitState(item, FileItem.STATE_DELETED);
        assertFalse(file.exists());
    }
}
