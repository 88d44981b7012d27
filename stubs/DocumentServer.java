// Stand-in for the document server, which can't be had here. It keeps each document as
// FOLDER/<fileCode>: /download sends it back, /upload stores the request body, /delete removes it;
// a fileCode with no document gets 404. Start: java stubs/DocumentServer.java PORT FOLDER

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class DocumentServer {
    public static void main(String[] args) throws IOException {
        final File folder = new File(args[1]);
        folder.mkdirs();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String fileCode = null;
                String query = exchange.getRequestURI().getRawQuery();
                for (String pair : query == null ? new String[0] : query.split("&")) {
                    String[] keyValue = pair.split("=", 2);
                    if (keyValue.length == 2 && URLDecoder.decode(keyValue[0], "UTF-8").equals("fileCode")) {
                        fileCode = URLDecoder.decode(keyValue[1], "UTF-8");
                    }
                }
                String action = exchange.getRequestURI().getPath();
                File document = new File(folder, fileCode == null ? "" : fileCode);
                byte[] body = new byte[0];
                int code = 200;
                if (fileCode == null) {
                    code = 400;
                } else if (action.equals("/upload")) {
                    Files.copy(exchange.getRequestBody(), document.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } else if (!document.isFile()) {
                    code = 404;
                } else if (action.equals("/download")) {
                    body = Files.readAllBytes(document.toPath());
                } else if (action.equals("/delete")) {
                    Files.delete(document.toPath());
                } else {
                    code = 404;
                }
                System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + code);
                exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        System.out.println("Document server stand-in on port " + args[0] + ", folder " + folder);
    }
}
