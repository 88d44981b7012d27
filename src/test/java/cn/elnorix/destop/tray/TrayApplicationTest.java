/*
 * Runs main end to end against the stub server, then checks that a local save reaches it.
 */
package cn.elnorix.destop.tray;

import cn.elnorix.destop.tray.fs.FileItem;
import org.junit.ClassRule;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import static org.junit.Assert.*;

public class TrayApplicationTest {
    @ClassRule
    public static StubServer stub = new StubServer();

    @Test
    public void opensDocumentsAndUploadsSaves() throws Exception {
        Files.write(new File(stub.folder, "1").toPath(), "one".getBytes());
        Files.write(new File(stub.folder, "2").toPath(), "second".getBytes());
        // fileCode 9 has no document on the stub, so its download throws on the 404 before
        // anything is pooled. That leaves two entries.
        TrayApplication.main(new String[]{SystemContacts.SERVER_HOST, "fileCode=1&fileName=one.docx",
                "fileCode=9&fileName=unknown.docx", "fileCode=2&fileName=two+words.docx"});

        File one = new File(SystemContacts.WATCH_PATH + "one.docx");
        String two = SystemContacts.WATCH_PATH + "two words.docx";
        assertEquals(2, SystemContacts.filePool.size());
        assertEquals(FileItem.STATE_DOWNLOADING, SystemContacts.filePool.get(one.getPath()).getState());
        assertEquals("2", SystemContacts.filePool.get(two).getParams().get("fileCode"));
        // The cached length is that of "second", six bytes.
        assertEquals(Long.valueOf(6), SystemContacts.FILE_SIZE_CACHE.get(two));

        // Appending grows one.docx from 3 to 9 bytes, so the listener marks it for upload and the
        // stub must end up holding the new text.
        Files.write(one.toPath(), " saved".getBytes(), StandardOpenOption.APPEND);
        assertTrue(stub.holds("1", "one saved".getBytes()));
    }
}
