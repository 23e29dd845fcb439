// Stand-in for the app's content server, which can't be had. From the files beside it, one JSON
// object a line, it serves categories.txt and the radios of one category from radios.txt, and the
// images under upload/ below any folder. Start it from the project's folder:
// java stubs/server/ContentServer.java 8000
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Collectors;

public class ContentServer {

    private static final Path DIRECTORY = Paths.get("stubs", "server");

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ContentServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        Path file = DIRECTORY.resolve(path.substring(path.indexOf("/upload/") + 1)).normalize();
        byte[] body;
        if (query.equals("categories")) {
            body = list("categories", "");
        } else if (query.startsWith("cat_id=")) {
            body = list("radios", "\"cid\":\"" + query.substring("cat_id=".length()) + "\"");
        } else if (file.startsWith(DIRECTORY.resolve("upload")) && Files.isRegularFile(file)) {
            body = Files.readAllBytes(file);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // {"name":[...]} with the lines of name.txt that hold the filter
    private static byte[] list(String name, String filter) throws IOException {
        String rows = Files.readAllLines(DIRECTORY.resolve(name + ".txt")).stream()
                .filter(line -> line.contains(filter)).collect(Collectors.joining(","));
        return ("{\"" + name + "\":[" + rows + "]}").getBytes(StandardCharsets.UTF_8);
    }
}
