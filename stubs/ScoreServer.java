/*
 * STAND-IN for the game's web server (not the real one): it serves one folder's files (GET and
 * HEAD) and answers the score list's cgi/addScoreAF.cgi with the placing the score takes among the
 * scores sent to it while it runs: 1.. by score, above 300 when out of the list, 0 when the name
 * already holds a better or equal score. It listens on localhost only.
 *
 *   java stubs/ScoreServer.java [port (8080)] [folder (target/web)]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class ScoreServer {
    private static final int SC_SUU = 300;                       // スコアリストの数
    private static final Map<String, Integer> best = new HashMap<>(); // 名前ごとの最高点

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dir = Path.of(args.length > 1 ? args[1] : "target/web").toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", ex -> serveFile(ex, dir));
        server.createContext("/cgi/addScoreAF.cgi", ScoreServer::addScore);
        server.start();
        System.out.println("score server stand-in on http://localhost:" + port + "/ serving " + dir);
    }

    private static void serveFile(HttpExchange ex, Path dir) throws IOException {
        Path file = dir.resolve(ex.getRequestURI().getPath().substring(1)).normalize();
        if (!file.startsWith(dir) || !Files.isRegularFile(file)) {
            reply(ex, 404, "not found".getBytes(StandardCharsets.US_ASCII));
            return;
        }
        if (file.toString().endsWith(".jnlp")) ex.getResponseHeaders().set("Content-Type", "application/x-java-jnlp-file");
        reply(ex, 200, Files.readAllBytes(file));
    }

    private static void addScore(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : (query == null ? "" : query).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        int rank;
        synchronized (best) {
            String name = q.getOrDefault("name", "");
            int score = Integer.parseInt(q.getOrDefault("score", "0"));
            Integer old = best.get(name);
            if (old != null && old >= score) rank = 0;
            else {
                best.put(name, score);
                rank = 1;
                for (int s : best.values()) if (s > score) rank++;
                if (rank > SC_SUU) rank = SC_SUU + 1;
            }
        }
        reply(ex, 200, (rank + "\n").getBytes(StandardCharsets.US_ASCII));
    }

    private static void reply(HttpExchange ex, int code, byte[] body) throws IOException {
        boolean head = ex.getRequestMethod().equals("HEAD");
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(body);
        }
    }
}
