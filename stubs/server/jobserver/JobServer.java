// Stand-in for the job board's server, which can't be had here. It keeps the resumes and the
// company's viewed, starred and following lists in memory, seeded from stubs/server/resumes.tsv
// (id, name, position, degree, then the lists the resume starts in), and answers from that state.
// Run from the project: java stubs/server/jobserver/JobServer.java [port]
package jobserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class JobServer {

    private final Map<String, String[]> resumes = new HashMap<>();

    /** The lists view, star and follow, of resume ids, the latest first. */
    private final Map<String, List<String>> lists = Map.of("view", new ArrayList<>(), "star", new ArrayList<>(), "follow", new ArrayList<>());

    /** The last perfect-resume form received. */
    public final Map<String, String> saved = new HashMap<>();

    private final HttpServer server;

    public JobServer(int port) throws IOException {
        for (String line : Files.readAllLines(Path.of("stubs/server/resumes.tsv"))) {
            String[] fields = line.split("\t");
            resumes.put(fields[0], fields);
            for (int i = 4; i < fields.length; i++) {
                lists.get(fields[i]).add(fields[0]);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Serving on " + new JobServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        // resumes/{list}?pageIndex&pageSize, resume/{id}, resume/{id}/star or perfect-resume
        String[] path = exchange.getRequestURI().getPath().split("/");
        String body = "{\"msg\":\"保存成功\"}";
        if (path[1].equals("resumes")) {
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            int index = Integer.parseInt(query.get("pageIndex"));
            int size = Integer.parseInt(query.get("pageSize"));
            List<String> ids = lists.get(path[2]);
            StringJoiner items = new StringJoiner(",");
            for (String id : ids.subList(Math.min(ids.size(), (index - 1) * size), Math.min(ids.size(), index * size))) {
                // The following list's items carry only the nested resume.
                items.add("{\"resume_id\":" + (path[2].equals("follow") ? 0 : id) + ",\"resume\":" + resume(id) + "}");
            }
            body = "{\"pageIndex\":" + index + ",\"items\":[" + items + "]}";
        } else if (path.length == 4) {
            // Stars the resume, or unstars it.
            if (!lists.get("star").remove(path[2])) {
                lists.get("star").add(0, path[2]);
            }
            body = resume(path[2]);
        } else if (path[1].equals("resume")) {
            // Opening a resume records a view.
            lists.get("view").remove(path[2]);
            lists.get("view").add(0, path[2]);
            body = resume(path[2]);
        } else {
            saved.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            System.out.println("Perfect-resume form received: " + saved);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private String resume(String id) {
        String[] fields = resumes.get(id);
        return "{\"id\":" + id + ",\"name\":\"" + fields[1] + "\",\"position\":\"" + fields[2] + "\",\"degree\":\"" + fields[3]
                + "\",\"starred\":" + lists.get("star").contains(id) + "}";
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> map = new HashMap<>();
        for (String pair : encoded.split("&")) {
            String[] keyValue = pair.split("=", 2);
            map.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
        }
        return map;
    }
}
