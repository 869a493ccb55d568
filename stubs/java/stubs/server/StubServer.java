// Stand-in for the IPTV provider's API, the app-update server and the M3U hosts: JDK HttpServer over stubs/catalog.json.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    private static final String BASE = "{base}";
    private static final Pattern PART = Pattern.compile("name=\"([^\"]*)\".*?\r\n\r\n(.*?)\r\n--", Pattern.DOTALL);
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNk+A8AAQUBAScY42YAAAAASUVORK5CYII=");
    private final HttpServer http;
    private final Path dir;
    private final JsonObject cat;
    private final Map<Long, Integer> views = new ConcurrentHashMap<>();

    private StubServer(int port, Path dir) throws IOException {
        this.dir = dir;
        cat = JsonParser.parseString(Files.readString(dir.resolve("catalog.json"))).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(int port) throws IOException {
        return start(port, "stubs");
    }

    public static StubServer start(int port, String dir) throws IOException {
        return new StubServer(port, Paths.get(dir));
    }

    public String baseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public JsonObject catalog() {
        return cat;
    }

    public int views(long id) {
        return views.getOrDefault(id, 0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? args[1] : "stubs").baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), name = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            q.put(i < 0 ? kv : kv.substring(0, i), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
        Matcher m = PART.matcher(new String(ex.getRequestBody().readAllBytes(), UTF_8));
        while (m.find()) q.put(m.group(1), m.group(2));
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        JsonElement body = null;
        String text = null;
        switch (name) {
            case "getFeaturedMovies": body = page(list("movies", o -> o.get("featured").getAsBoolean()), q); break;
            case "getRecentMovies": body = page(recent(), q); break;
            case "getMovies": body = page(list("movies", genre(q.get("genre_id"))), q); break;
            case "getGenres": body = page(list("genres", o -> true), q); break;
            case "getSeries": body = page(list("series", o -> true), q); break;
            case "getSeasons": body = page(children("series", q.get("series_id"), "seasons"), q); break;
            case "getEpisodes": body = page(children("seasons", q.get("season_id"), "episodes"), q); break;
            case "getNewIptvHome": body = home(q); break;
            case "resolveUrl": {
                JsonElement link = cat.getAsJsonObject("resolve").get(q.getOrDefault("link_play", "").replace(base, BASE));
                if (link == null) body = result(404, "link not found", List.of());
                else {
                    JsonObject o = link.getAsJsonObject().deepCopy();
                    o.addProperty("lan", q.get("lan"));
                    o.addProperty("isNeedDecrypt", false);
                    body = result(200, "OK", List.of(o));
                }
                break;
            }
            case "updateMovieView":
                body = result(200, String.valueOf(views.merge(Long.parseLong(q.get("id")), 1, Integer::sum)), List.of());
                break;
            case "getIptvApp": {
                JsonElement app = cat.getAsJsonObject("apps").get(q.getOrDefault("pkg", ""));
                body = app == null ? result(403, "unknown package", List.of()) : result(200, "OK", List.of(app.getAsJsonObject()));
                break;
            }
            case "api.php": body = cat.getAsJsonObject("updates").get(q.getOrDefault("id_app", "")); break;
            default:
                if (name.endsWith(".png")) {
                    send(ex, 200, "image/png", PNG);
                    return;
                }
                if (name.endsWith(".m3u") && Files.isRegularFile(dir.resolve(name))) text = Files.readString(dir.resolve(name));
        }
        if (body != null) text = body.toString();
        if (text == null) send(ex, 404, "text/plain", new byte[0]);
        else send(ex, 200, body != null ? "application/json" : "audio/x-mpegurl", text.replace(BASE, base).getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
        ex.close();
    }

    private List<JsonObject> list(String key, Predicate<JsonObject> filter) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : cat.getAsJsonArray(key)) if (filter.test(e.getAsJsonObject())) l.add(e.getAsJsonObject());
        return l;
    }

    private List<JsonObject> recent() {
        List<JsonObject> l = list("movies", o -> o.get("recent").getAsBoolean());
        l.sort(Comparator.comparing((JsonObject o) -> o.get("createdAt").getAsString()).reversed());
        return l;
    }

    private Predicate<JsonObject> genre(String id) {
        if (id == null) return o -> true;
        String g = list("genres", o -> o.get("id").getAsString().equals(id)).stream().map(o -> o.get("name").getAsString()).findFirst().orElse("");
        return o -> List.of(o.get("genres").getAsString().split(",")).contains(g);
    }

    private List<JsonObject> children(String parents, String id, String key) {
        List<JsonObject> all = "series".equals(parents) ? list("series", o -> true) : children("series", null, "seasons");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : all) if (id == null || p.get("id").getAsString().equals(id)) l.addAll(list(p, key));
        return l;
    }

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> l = new ArrayList<>();
        o.getAsJsonArray(key).forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    private static List<JsonObject> slice(List<JsonObject> items, Map<String, String> q) {
        String s = q.getOrDefault("q", "").toLowerCase();
        int off = Integer.parseInt(q.getOrDefault("offset", "0")), lim = Integer.parseInt(q.getOrDefault("limit", "1000"));
        List<JsonObject> hits = items.stream().filter(o -> o.get("name").getAsString().toLowerCase().contains(s)).collect(Collectors.toList());
        return hits.subList(Math.min(off, hits.size()), Math.min(off + lim, hits.size()));
    }

    private static JsonObject page(List<JsonObject> items, Map<String, String> q) {
        return result(200, "OK", slice(items, q));
    }

    private JsonObject home(Map<String, String> q) {
        JsonObject h = new JsonObject();
        h.add("featuredMovies", array(slice(list("movies", o -> o.get("featured").getAsBoolean()), q)));
        h.add("newestMovies", array(slice(recent(), q)));
        h.add("series", array(slice(list("series", o -> true), q)));
        h.add("genres", array(list("genres", o -> true)));
        List<JsonObject> choices = new ArrayList<>();
        for (JsonElement id : cat.getAsJsonArray("editorChoices")) choices.addAll(list("movies", o -> o.get("id").equals(id)));
        h.add("editorChoices", array(choices));
        return result(200, "OK", List.of(h));
    }

    private static JsonObject result(int status, String msg, List<JsonObject> datas) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("msg", msg);
        r.add("datas", array(datas));
        return r;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject i : items) {
            JsonObject o = i.deepCopy();
            o.remove("featured");
            o.remove("recent");
            if (o.has("seasons")) o.addProperty("numSeason", o.remove("seasons").getAsJsonArray().size());
            if (o.has("episodes")) o.addProperty("numEpisode", o.remove("episodes").getAsJsonArray().size());
            a.add(o);
        }
        return a;
    }
}
