package cn.elnorix.destop.tray.client.http;

import cn.elnorix.destop.tray.StubServer;
import cn.elnorix.destop.tray.client.ClientException;
import org.junit.ClassRule;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.*;

public class HttpRemoteFileServiceTest {
    @ClassRule
    public static StubServer stub = new StubServer();

    private final HttpRemoteFileService service = new HttpRemoteFileService();

    @Test
    public void uploadsDownloadsAndDeletes() throws Exception {
        File a = new File("target/upload-a.docx");
        File b = new File("target/upload-b.docx");
        Files.write(a.toPath(), "first document".getBytes("UTF-8"));
        Files.write(b.toPath(), "second".getBytes("UTF-8"));
        service.upload(Collections.singletonMap("fileCode", "a 1"), a.getPath());
        service.upload(Collections.singletonMap("fileCode", "b"), b.getPath());

        File back = new File("target/downloaded/a.docx");
        service.download(Collections.singletonMap("fileCode", "a 1"), back.getPath());
        assertArrayEquals(Files.readAllBytes(a.toPath()), Files.readAllBytes(back.toPath()));

        Map<String, String> params = Collections.singletonMap("fileName", "b.docx");
        service.delete(params, "b");
        assertFalse(new File(stub.folder, "b").exists());
        assertTrue(new File(stub.folder, "a 1").exists());
    }

    @Test
    public void unknownDocumentThrows() {
        try {
            service.download(Collections.singletonMap("fileCode", "missing"), "target/missing.docx");
            fail();
        } catch (ClientException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("404"));
        }
        assertFalse(new File("target/missing.docx").exists());
    }
}
