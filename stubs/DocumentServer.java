// Stand-in for the document server, which can't be had here. It keeps each document as
// FOLDER/<fileCode>: /download sends it back, /upload stores the request body, /delete removes it;
// a fileCode with no document gets 404.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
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
                String fileCode = "";
                String query = exchange.getRequestURI().getRawQuery();
                for (String pair : String.valueOf(query).split("&")) {
                    if (pair.startsWith("fileCode=")) {
                        fileCode = URLDecoder.decode(pair.substring(9), "UTF-8");
                    }
                }
                String action = exchange.getRequestURI().getPath();
                File document = new File(folder, fileCode);
                byte[] body = new byte[0];
                int code = 200;
                if (action.equals("/upload") && !fileCode.isEmpty()) {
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
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        System.out.println("Document server stand-in on 127.0.0.1:" + args[0] + ", folder " + folder);
    }
}
