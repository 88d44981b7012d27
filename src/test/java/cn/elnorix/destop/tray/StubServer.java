/*
 * Class rule: before starts the stub server as a separate java process on a free port, serving a
 * new folder under target, points SERVER_HOST at it and waits until it accepts connections. after
 * destroys the process. Tests read folder to see what the server stored.
 */
package cn.elnorix.destop.tray;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Runs stubs/DocumentServer.java as the README starts it and points SystemContacts.SERVER_HOST at it.
 */
public class StubServer extends ExternalResource {
    public final File folder = new File("target/stub-documents-" + System.nanoTime());
    private Process process;

    @Override
    protected void before() throws Exception {
        int port;
        // Port 0 lets the OS pick a free port. The socket is closed so the child process can bind
        // that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/DocumentServer.java",
                "" + port, folder.getPath()).redirectErrorStream(true).redirectOutput(new File(folder + ".log")).start();
        SystemContacts.SERVER_HOST = "http://127.0.0.1:" + port;
        // Polls every 100 ms. The 301st refused connection, about 30 seconds in, is rethrown and
        // fails the class.
        for (int i = 0; ; i++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception notYet) {
                if (i == 300) {
                    throw notYet;
                }
                Thread.sleep(100);
            }
        }
    }

    @Override
    protected void after() {
        process.destroy();
    }

    /**
     * Whether the stub holds these bytes under fileCode within ten seconds.
     */
    public boolean holds(String fileCode, byte[] bytes) throws Exception {
        File document = new File(folder, fileCode);
        for (int i = 0; i < 100; i++) {
            if (document.isFile() && Arrays.equals(Files.readAllBytes(document.toPath()), bytes)) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }
}
