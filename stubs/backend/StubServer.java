// Stand-in for the app's backend (ProjectConfig.BASE_URL) and its version service
// (ProjectConfig.VERSION_URL), neither of which can be had here. Requests reach it through the
// JVM's proxy setting, so it answers by the request's path, from stubs/resources.csv and
// stubs/versions.csv.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class StubServer {

    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sem-app/resource/count", StubServer::counts);
        server.createContext("/appserives/Services.aspx", StubServer::version);
        server.start();
        return server;
    }

    private static List<String[]> csv(String name) throws IOException {
        return Files.readAllLines(Paths.get("stubs", name)).stream()
                .filter(line -> !line.isBlank()).map(line -> line.split(",")).collect(Collectors.toList());
    }

    private static void counts(HttpExchange exchange) throws IOException {
        Map<String, Long> totals = csv("resources.csv").stream()
                .collect(Collectors.groupingBy(row -> row[0], LinkedHashMap::new, Collectors.counting()));
        answer(exchange, 200, totals.entrySet().stream()
                .map(total -> "{\"type\":\"" + total.getKey() + "\",\"total\":" + total.getValue() + "}")
                .collect(Collectors.joining(",", "[", "]")));
    }

    private static void version(HttpExchange exchange) throws IOException {
        String appid = exchange.getRequestURI().getQuery().replaceFirst(".*appid=([^&]*).*", "$1");
        String[] newest = csv("versions.csv").stream().filter(row -> row[0].equals(appid))
                .max(Comparator.comparingInt(row -> Integer.parseInt(row[1]))).orElse(null);
        if (newest == null) {
            answer(exchange, 404, "no release of " + appid);
        } else {
            answer(exchange, 200, "{\"versionCode\":" + newest[1] + ",\"versionName\":\"" + newest[2]
                    + "\",\"downloadUrl\":\"" + newest[3] + "\"}");
        }
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
