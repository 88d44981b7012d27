/*
 * Every call goes through send, which builds SERVER_HOST/action?query from the params, issues a
 * GET or a POST, and turns a non-200 reply or an I/O error into a ClientException. download
 * streams the reply into the file, upload posts the file's bytes, and delete posts an empty body
 * with fileCode added to the query.
 */
package cn.elnorix.destop.tray.client.http;

import cn.elnorix.destop.tray.SystemContacts;
import cn.elnorix.destop.tray.client.ClientException;
import cn.elnorix.destop.tray.client.RemoteFileService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * RemoteFileService over HTTP against SystemContacts.SERVER_HOST, with the item's params as the query.
 */
public class HttpRemoteFileService implements RemoteFileService {
    @Override
    public void download(Map<String, String> params, String filePath) throws ClientException {
        // The request is sent and checked before the file is opened. A refused download, such as a
        // 404 for an unknown fileCode, therefore throws without creating or truncating the local
        // file.
        HttpURLConnection connection = send("download", params, false, null);
        File file = new File(filePath);
        file.getParentFile().mkdirs();
        // Written in place rather than replaced, so the watcher sees no delete of the document.
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            throw new ClientException("download to " + filePath + " failed", e);
        }
    }

    @Override
    public void upload(Map<String, String> params, String filePath) throws ClientException {
        send("upload", params, true, filePath);
    }

    @Override
    public void delete(Map<String, String> params, String fileCode) throws ClientException {
        // The params are copied so the caller's map is left alone, and the given fileCode replaces
        // any fileCode already there. For example, fileName=b.docx with "b" gives
        // fileName=b.docx&fileCode=b.
        Map<String, String> query = new LinkedHashMap<>(params);
        query.put("fileCode", fileCode);
        send("delete", query, true, null);
    }

    /**
     * Sends one request, POST with the file at bodyPath as its body where given; any reply but 200
     * or an I/O failure throws.
     */
    private HttpURLConnection send(String action, Map<String, String> params, boolean post, String bodyPath) {
        // Each pair is URL-encoded and followed by &, so fileCode "a 1" gives
        // host/download?fileCode=a+1& with a trailing &. Empty params leave just host/action?.
        StringBuilder url = new StringBuilder(SystemContacts.SERVER_HOST).append('/').append(action).append('?');
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                url.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8")).append('&');
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // A POST without bodyPath, as from delete, still opens and closes the output
                // stream, so an empty body is sent.
                try (OutputStream out = connection.getOutputStream()) {
                    if (bodyPath != null) {
                        Files.copy(Paths.get(bodyPath), out);
                    }
                }
            }
            // For a GET, asking for the response code is what sends the request. The connection is
            // returned unread so that download can stream its body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new ClientException(action + " " + url + " answered " + connection.getResponseCode());
            }
            return connection;
        } catch (IOException e) {
            throw new ClientException(action + " " + url + " failed", e);
        }
    }
}
