// Stand-in for the job board's server: it keeps the resumes and the company's lists in memory,
// seeded from resumes.tsv. Run from the project: java stubs/jobserver/JobServer.java 8080
package jobserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class JobServer {

    private final Map<String, String[]> resumes = new HashMap<>();

    // Resume ids, the latest first
    private final Map<String, List<String>> lists = Map.of("view", new ArrayList<>(), "star", new ArrayList<>(), "follow", new ArrayList<>());

    public final Map<String, String> saved = new HashMap<>();

    public final HttpServer server;

    public JobServer(int port) throws IOException {
        for (String line : Files.readAllLines(Path.of("stubs/jobserver/resumes.tsv"))) {
            String[] fields = line.split("\t");
            resumes.put(fields[0], fields);
            for (int i = 3; i < fields.length; i++) {
                lists.get(fields[i]).add(fields[0]);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new JobServer(Integer.parseInt(args[0]));
    }

    // resumes/{list}?pageIndex&pageSize, resume/{id}, resume/{id}/star or perfect-resume
    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        String body = "{\"msg\":\"保存成功\"}";
        if (path[1].equals("resumes")) {
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            int size = Integer.parseInt(query.get("pageSize"));
            int index = Integer.parseInt(query.get("pageIndex"));
            List<String> ids = lists.get(path[2]);
            StringJoiner items = new StringJoiner(",");
            for (String id : ids.subList(Math.min(ids.size(), (index - 1) * size), Math.min(ids.size(), index * size))) {
                // The following list's items carry only the nested resume.
                items.add("{\"resume_id\":" + (path[2].equals("follow") ? 0 : id) + ",\"resume\":" + resume(id) + "}");
            }
            body = "{\"pageIndex\":" + index + ",\"items\":[" + items + "]}";
        } else if (path[1].equals("resume")) {
            // Opening a resume records a view; starring stars it, or unstars it.
            List<String> list = lists.get(path.length == 4 ? "star" : "view");
            if (!list.remove(path[2]) || path.length == 3) {
                list.add(0, path[2]);
            }
            body = resume(path[2]);
        } else {
            saved.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), UTF_8)));
        }
        byte[] bytes = body.getBytes(UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private String resume(String id) {
        return String.format("{\"id\":%s,\"name\":\"%s\",\"position\":\"%s\",\"starred\":%s}",
                id, resumes.get(id)[1], resumes.get(id)[2], lists.get("star").contains(id));
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> map = new HashMap<>();
        for (String pair : encoded.split("&")) {
            String[] keyValue = pair.split("=", 2);
            map.put(URLDecoder.decode(keyValue[0], UTF_8), URLDecoder.decode(keyValue[1], UTF_8));
        }
        return map;
    }
}
