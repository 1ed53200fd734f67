// Stand-in for the app's REST backend, which can't be had here: plain Java on the JDK's HTTP server
// with Gson. It answers every ApiService call from stubs/server/data.json and from what earlier calls
// stored (in memory, for as long as it runs). It also serves the app's pictures from assets/ beside the data file,
// and the workmen's own pictures that were uploaded to it.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern PART_FILE = Pattern.compile("filename=\"([^\"]*)\"");

    private final JsonObject data;
    private final File assets;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final HttpServer server;

    public BackendServer(File dataFile, int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        assets = new File(dataFile.getAbsoluteFile().getParentFile(), "assets");
        server.createContext("/api/", this::handle);
        server.createContext("/app/assets/", this::servePicture);
        server.createContext("/assets/", this::servePicture);
        server.start();
    }

    /** The address the app's "rallarel.api.url" setting takes. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(new File(args.length > 1 ? args[1] : "stubs/server/data.json"), args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend listening at " + backend.getUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
        Map<String, byte[]> files = new HashMap<>();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType, params, files);
        } else {
            params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
        }

        String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath().substring("/api/".length());
        JsonObject answer;
        synchronized (data) {
            answer = answer(route, params, files);
        }
        send(exchange, answer == null ? 404 : 200, "application/json; charset=utf-8",
                answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Answers a picture uploaded to it or from assets/: /app/assets/user/a.jpg and /assets/user/a.jpg are both assets/user/a.jpg. */
    private void servePicture(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.indexOf("/assets/") + "/assets/".length());
        File picture = new File(assets, name);
        byte[] out = uploads.get(name);
        if (out == null && picture.isFile()) {
            out = Files.readAllBytes(picture.toPath());
        }
        send(exchange, out != null ? 200 : 404, URLConnection.guessContentTypeFromName(picture.getName()),
                out != null ? out : new byte[0]);
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] out) throws IOException {
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject answer(String route, Map<String, String> p, Map<String, byte[]> files) {
        switch (route) {
            case "GET cities":
                return wrap("city", table("city"));
            case "GET categories":
                return wrap("category", table("category"));
            case "GET cms":
                return wrap("cms", table("cms"));
            case "GET gallery_categories":
                return wrap("gallery_category", table("gallery_category"));
            case "GET press_categories":
                return wrap("press_category", table("press_category"));
            case "GET gallery":
                return wrap("gallery", where(table("gallery"), "gc_id", p.get("gc_id")));
            case "GET press":
                return wrap("press", where(table("press"), "pc_id", p.get("pc_id")));
            case "GET locations":
                return wrap("Location", where(table("Location"), "c_id", p.get("city_id")));
            case "GET users":
                return wrap("UserList", providers(p.get("cat_id"), p.get("city_id")));
            case "GET reviews":
                return wrap("review", reviews(p.get("user_id")));
            case "POST reviews":
                return submitReview(p);
            case "POST login": {
                JsonObject customer = first(where(where(table("customer"), "c_mobile", p.get("c_mobile")), "c_password", p.get("c_password")));
                return login("customer", customer, "c_id", "c_name", "c_id", "c_name");
            }
            case "POST social_login":
                return socialLogin(p);
            case "POST register":
                return register(p);
            case "POST volunteer_login": {
                JsonObject volunteer = first(where(where(table("volunteer"), "v_mobile", p.get("v_mobile")), "v_password", p.get("v_password")));
                return login("volunteer", volunteer, "v_id", "v_name", "v_id", "v_name");
            }
            case "GET workmen":
                return wrap("UserList", where(table("workman"), "v_id", p.get("v_id")));
            case "POST workmen":
                return saveWorkman(p, files);
            default:
                return null;
        }
    }

    private JsonArray providers(String categoryId, String cityId) {
        JsonArray result = new JsonArray();
        for (JsonElement provider : where(table("UserList"), "c_id", cityId)) {
            for (JsonElement category : provider.getAsJsonObject().getAsJsonArray("category")) {
                if (text(category.getAsJsonObject(), "cat_id").equals(categoryId)) {
                    result.add(provider);
                    break;
                }
            }
        }
        return result;
    }

    private JsonArray reviews(String providerId) {
        JsonArray result = new JsonArray();
        for (JsonElement element : where(table("review"), "r_user_id", providerId)) {
            JsonObject review = element.getAsJsonObject().deepCopy();
            JsonObject customer = first(where(table("customer"), "c_id", text(review, "r_customer_id")));
            review.addProperty("c_name", customer == null ? null : text(customer, "c_name"));
            result.add(review);
        }
        return result;
    }

    private JsonObject submitReview(Map<String, String> p) {
        boolean known = first(where(table("UserList"), "user_id", p.get("r_user_id"))) != null
                && first(where(table("customer"), "c_id", p.get("r_customer_id"))) != null;
        if (!known || blank(p.get("r_rating")) || blank(p.get("r_review"))) {
            return success(false);
        }
        JsonObject review = new JsonObject();
        for (String key : new String[]{"r_user_id", "r_customer_id", "r_date", "r_rating", "r_review"}) {
            review.addProperty(key, p.get(key));
        }
        table("review").add(review);
        return success(true);
    }

    private JsonObject login(String listKey, JsonObject account, String idKey, String nameKey, String idOut, String nameOut) {
        JsonObject answer = success(account != null);
        if (account != null) {
            JsonObject entry = new JsonObject();
            entry.addProperty(idOut, text(account, idKey));
            entry.addProperty(nameOut, text(account, nameKey));
            JsonArray list = new JsonArray();
            list.add(entry);
            answer.add(listKey, list);
        }
        return answer;
    }

    /** Finds the customer by e-mail, or adds one for a Google account seen for the first time. */
    private JsonObject socialLogin(Map<String, String> p) {
        if (blank(p.get("email"))) {
            return success(false);
        }
        JsonObject customer = first(where(table("customer"), "c_email", p.get("email")));
        if (customer == null) {
            customer = new JsonObject();
            customer.addProperty("c_id", nextId("customer", "c_id"));
            customer.addProperty("c_name", p.get("name"));
            customer.addProperty("c_email", p.get("email"));
            customer.addProperty("c_mobile", p.get("phone"));
            table("customer").add(customer);
        }
        return login("customer", customer, "c_id", "c_name", "user_id", "user_name");
    }

    private JsonObject register(Map<String, String> p) {
        if (blank(p.get("c_name")) || blank(p.get("c_mobile")) || blank(p.get("c_password"))
                || first(where(table("customer"), "c_mobile", p.get("c_mobile"))) != null) {
            return success(false);
        }
        JsonObject customer = new JsonObject();
        customer.addProperty("c_id", nextId("customer", "c_id"));
        for (String key : new String[]{"c_name", "c_mobile", "c_password"}) {
            customer.addProperty(key, p.get(key));
        }
        table("customer").add(customer);
        return success(true);
    }

    /** Stores a workman under its volunteer; he starts inactive (status "0") until approved. */
    private JsonObject saveWorkman(Map<String, String> p, Map<String, byte[]> files) {
        JsonObject city = first(where(table("city"), "c_id", p.get("user_city")));
        if (first(where(table("volunteer"), "v_id", p.get("v_id"))) == null || city == null
                || blank(p.get("user_name")) || blank(p.get("user_mobile1"))
                || !files.containsKey("img1") || !files.containsKey("img2")) {
            return success(false);
        }
        Gson gson = new Gson();
        JsonObject workman = new JsonObject();
        workman.addProperty("user_id", nextId("workman", "user_id"));
        for (String key : new String[]{"v_id", "user_name", "user_email", "user_address", "user_mobile1", "user_mobile2"}) {
            workman.addProperty(key, p.get(key));
        }
        workman.addProperty("c_name", text(city, "c_name"));
        workman.addProperty("state_name", text(city, "state_name"));
        List<String> locations = new ArrayList<>();
        for (JsonElement location : gson.fromJson(p.get("user_location"), JsonArray.class)) {
            locations.add(text(location.getAsJsonObject(), "l_name"));
        }
        workman.addProperty("l_name", String.join(", ", locations));
        JsonArray categories = new JsonArray();
        for (JsonElement category : gson.fromJson(p.get("category"), JsonArray.class)) {
            JsonObject entry = new JsonObject();
            entry.addProperty("cat_name", text(category.getAsJsonObject(), "cat_name"));
            categories.add(entry);
        }
        workman.add("category", categories);
        String picture = "";
        if (files.containsKey("img")) {
            picture = "workman" + workman.get("user_id").getAsString() + ".jpg";
            uploads.put("user/" + picture, files.get("img"));
        }
        workman.addProperty("user_img", picture);
        workman.addProperty("user_status", "0");
        JsonArray documents = new JsonArray();
        documents.add(files.get("img1").length);
        documents.add(files.get("img2").length);
        workman.add("document_sizes", documents);
        table("workman").add(workman);
        return success(true);
    }

    private JsonArray table(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    private static JsonArray where(JsonArray rows, String key, String value) {
        JsonArray result = new JsonArray();
        for (JsonElement row : rows) {
            if (value != null && value.equals(text(row.getAsJsonObject(), key))) {
                result.add(row);
            }
        }
        return result;
    }

    private static JsonObject first(JsonArray rows) {
        return rows.size() == 0 ? null : rows.get(0).getAsJsonObject();
    }

    private String nextId(String tableName, String key) {
        int max = 0;
        for (JsonElement row : table(tableName)) {
            max = Math.max(max, Integer.parseInt(text(row.getAsJsonObject(), key)));
        }
        return String.valueOf(max + 1);
    }

    private static String text(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static JsonObject wrap(String key, JsonArray rows) {
        JsonObject answer = new JsonObject();
        answer.add(key, rows);
        return answer;
    }

    private static JsonObject success(boolean success) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        return answer;
    }

    private static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    /** Splits a multipart/form-data body into its text fields and its files. */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> fields, Map<String, byte[]> files) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split(Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(part);
            if (headerEnd < 0 || !name.find() || name.start() > headerEnd) {
                continue;
            }
            byte[] content = part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (PART_FILE.matcher(part.substring(0, headerEnd)).find()) {
                files.put(name.group(1), content);
            } else {
                fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
