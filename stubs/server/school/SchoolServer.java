/*
 * Replacement for the school's server, which is out of reach here. It answers the app's form
 * posts (POST /<call>) with the JSON arrays the screens read, built from stubs/school-data.json:
 * a call's rows are those whose fields named in its "by" list equal the posted fields; "key" names
 * where the rows go in element 0 ("list" if absent, "" for a call that answers with its one row
 * in element 0 itself); a call with "appendTo" stores the posted fields as a row of that call.
 * GET /marksheet?studentID=... is the student's mark sheet page, from the rows of marks_list.
 * GET /uploads/<path> is the file stubs/uploads/<path> (beside the data file), 404 when absent:
 * the study material, news and gallery files that the data's rows name.
 * Start it from the project's root (the port defaults to the one of the base_url setting):
 *   java -cp ~/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar stubs/server/school/SchoolServer.java [port]
 */
package school;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class SchoolServer {

    private final JsonObject calls;
    private final Path uploads;
    private final HttpServer server;

    public SchoolServer(String dataFile, int port) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            calls = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("calls");
        }
        uploads = Paths.get(dataFile).resolveSibling("uploads");
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8642;
        new SchoolServer("stubs/school-data.json", port);
        System.out.println("School server on http://localhost:" + port);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring(1);
        byte[] body = null;
        String type = "application/json; charset=utf-8";
        if (call.equals("marksheet")) {
            body = markSheet(parseForm(String.valueOf(exchange.getRequestURI().getRawQuery()))).getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else if (call.startsWith("uploads/")) {
            Path file = uploads.resolve(call.substring("uploads/".length()));
            if (Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
                type = call.endsWith(".pdf") ? "application/pdf" : call.endsWith(".png") ? "image/png" : "image/jpeg";
            }
        } else {
            JsonArray reply = reply(call, parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            body = reply == null ? null : reply.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    /** The mark sheet page (GET /marksheet?studentID=...) from the student's rows of marks_list. */
    private String markSheet(Map<String, String> query) {
        StringBuilder page = new StringBuilder("<html><body><h2>Mark sheet</h2><table border=\"1\">"
                + "<tr><th>Subject</th><th>Exam</th><th>Marks</th></tr>");
        for (JsonElement subject : matching(calls.getAsJsonObject("marks_list"), query)) {
            for (JsonElement exam : subject.getAsJsonObject().getAsJsonArray("model")) {
                JsonObject marks = exam.getAsJsonObject();
                page.append("<tr><td>").append(subject.getAsJsonObject().get("subject").getAsString())
                        .append("</td><td>").append(marks.get("exam").getAsString())
                        .append("</td><td>").append(marks.get("mark").getAsString()).append("/").append(marks.get("maxMarks").getAsString())
                        .append("</td></tr>");
            }
        }
        return page.append("</table></body></html>").toString();
    }

    /** The reply to one call, or null for a call the data does not hold. */
    private JsonArray reply(String call, Map<String, String> fields) {
        JsonObject spec = calls.getAsJsonObject(call);
        if (spec == null) {
            return null;
        }
        JsonObject head = new JsonObject();
        head.addProperty("result", "success");
        if (spec.has("appendTo")) {
            JsonObject row = new JsonObject();
            fields.forEach(row::addProperty);
            calls.getAsJsonObject(spec.get("appendTo").getAsString()).getAsJsonArray("rows").add(row);
        } else {
            JsonArray rows = matching(spec, fields);
            String key = spec.has("key") ? spec.get("key").getAsString() : "list";
            if (rows.size() == 0) {
                head.addProperty("result", "failed");
                head.addProperty("message", spec.has("failed") ? spec.get("failed").getAsString() : "No record found");
            } else if (key.isEmpty()) {
                rows.get(0).getAsJsonObject().entrySet().forEach(e -> head.add(e.getKey(), e.getValue()));
            } else {
                head.add(key, rows);
            }
        }
        JsonArray reply = new JsonArray();
        reply.add(head);
        return reply;
    }

    private static JsonArray matching(JsonObject spec, Map<String, String> fields) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : spec.getAsJsonArray("rows")) {
            boolean match = true;
            for (JsonElement by : spec.has("by") ? spec.getAsJsonArray("by") : new JsonArray()) {
                JsonElement value = row.getAsJsonObject().get(by.getAsString());
                match &= value != null && value.getAsString().equals(fields.get(by.getAsString()));
            }
            if (match) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
