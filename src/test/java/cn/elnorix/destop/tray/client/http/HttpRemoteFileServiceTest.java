/*
 * Round-trips documents through the stub server: two uploads, a download and a delete, plus a
 * download of an unknown fileCode.
 */
package cn.elnorix.destop.tray.client.http;

import cn.elnorix.destop.tray.StubServer;
import cn.elnorix.destop.tray.client.ClientException;
import org.junit.ClassRule;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.*;

public class HttpRemoteFileServiceTest {
    @ClassRule
    public static StubServer stub = new StubServer();

    private final HttpRemoteFileService service = new HttpRemoteFileService();

    @Test
    public void uploadsDownloadsAndDeletes() throws Exception {
        File file = new File("target/upload.docx");
        Files.write(file.toPath(), "first".getBytes());
        // The space in "a 1" is encoded on the way out and decoded by the stub, which stores the
        // document as a file named a 1.
        service.upload(Collections.singletonMap("fileCode", "a 1"), file.getPath());
        Files.write(file.toPath(), "second".getBytes());
        service.upload(Collections.singletonMap("fileCode", "b"), file.getPath());

        // target/downloaded need not exist, because download creates the parent folders.
        File back = new File("target/downloaded/a.docx");
        service.download(Collections.singletonMap("fileCode", "a 1"), back.getPath());
        assertArrayEquals("first".getBytes(), Files.readAllBytes(back.toPath()));

        // Only b is named by the fileCode argument, so a 1 must survive the delete.
        service.delete(Collections.singletonMap("fileName", "b.docx"), "b");
        assertFalse(new File(stub.folder, "b").exists());
        assertTrue(new File(stub.folder, "a 1").exists());
    }

    @Test(expected = ClientException.class)
    public void unknownDocumentThrows() {
        service.download(Collections.singletonMap("fileCode", "missing"), "target/missing.docx");
    }
}
