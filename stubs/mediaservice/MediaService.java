/*
 * Stand-in for the app's media service and for the third-party services it calls (the fembed and
 * pelisplus source APIs, the gkplugins endpoint and the token service of directvideo.stream), none
 * of which can be reached here. One program on the JDK's HTTP server: plain HTTP on port 80 and
 * HTTPS on port 443 of this machine, answering every host by path. Each answer is computed from
 * catalogue.json beside this file and from what the app sent; a request that the catalogue cannot
 * answer gets an error status. stubs/hosts points the app's hosts here.
 */
package mediaservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaService {
    private static final String POSTERS = "http://media-service.example/poster/";
    private static MediaService running;

    private final JSONObject data;
    private final Map<String, List<String>> watched = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final List<HttpServer> servers = new ArrayList<>();
    private final byte[] poster;
    private boolean vip = false;

    private static class Refused extends Exception {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /**
     * Starts the service once in this JVM, from the project's folder, and returns it.
     */
    public static synchronized MediaService start() throws Exception {
        if (running == null) {
            running = new MediaService("stubs/mediaservice/catalogue.json", "target/stub-keystore.p12");
        }
        return running;
    }

    /**
     * Stops the service, so that nothing answers until the next start.
     */
    public static synchronized void stop() {
        if (running != null) {
            for (HttpServer server : running.servers) {
                server.stop(0);
            }
            running = null;
        }
    }

    private MediaService(String catalogue, String keystore) throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(catalogue)), StandardCharsets.UTF_8));
        BufferedImage image = new BufferedImage(60, 90, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 90; y++) {
                image.setRGB(x, y, new Color(26, 35, 126).getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        poster = png.toByteArray();

        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        servers.add(HttpServer.create(new InetSocketAddress(loopback, 80), 0));
        servers.add(https);
        for (HttpServer server : servers) {
            server.createContext("/", this::handle);
            server.start();
        }
    }

    /**
     * The service's VIP answer stands in for a purchase: false (unpaid) for everyone, unless a
     * test's own call sets it.
     */
    public synchronized void setVip(boolean vip) {
        this.vip = vip;
    }

    /**
     * The requests received so far, as "METHOD /path?decoded query".
     */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> fields = form(query);
        fields.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        byte[] body;
        int status = 200;
        String type = "application/json; charset=utf-8";
        synchronized (this) {
            requests.add(method + " " + path + (query == null ? "" : "?" + URLDecoder.decode(query, StandardCharsets.UTF_8)));
            try {
                if (path.startsWith("/poster/")) {
                    body = poster;
                    type = "image/png";
                } else {
                    body = answer(method, path, fields, exchange.getRequestHeaders().getFirst("authorization"))
                            .toString().getBytes(StandardCharsets.UTF_8);
                }
            } catch (Refused refused) {
                status = refused.status;
                body = error(refused.getMessage());
            } catch (JSONException | RuntimeException e) {
                status = 400;
                body = error(String.valueOf(e.getMessage()));
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] error(String message) {
        return ("{\"error\":" + JSONObject.quote(message) + "}").getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private Object answer(String method, String path, Map<String, String> q, String token) throws Refused, JSONException {
        switch (method + " " + path) {
            case "POST /register": {
                String newToken = "token-" + (watched.size() + 1) + "-" + required(q, "id");
                watched.put(newToken, new ArrayList<String>());
                return new JSONObject().put("token", newToken);
            }
            case "GET /vip":
                return new JSONObject().put("vip", vip);
            case "GET /getcategory": {
                JSONArray categories = new JSONArray();
                for (Object name : list(data, "categories")) {
                    categories.put(new JSONObject().put("name", name));
                }
                return categories;
            }
            case "GET /list":
                return sections(0, data.getInt("listSize"), token);
            case "GET /partialList":
                return sections(number(q, "skip"), number(q, "limit"), token);
            case "GET /getmovies": {
                List<JSONObject> all = filter(required(q, "category"), token);
                int skip = Math.min(number(q, "skip"), all.size());
                return new JSONArray(all.subList(skip, Math.min(all.size(), skip + number(q, "limit"))));
            }
            case "GET /getCount":
                return new JSONObject().put("count", filter(required(q, "category"), token).size());
            case "GET /search": {
                String title = required(q, "title").toLowerCase();
                JSONArray found = new JSONArray();
                for (JSONObject movie : records("movies")) {
                    if (movie.getString("spanishtitle").toLowerCase().contains(title)
                            || movie.getString("title").toLowerCase().contains(title)) {
                        found.put(client(movie, "optinalurls"));
                    }
                }
                return found;
            }
            case "GET /series": {
                JSONArray series = new JSONArray();
                for (JSONObject serie : records("series")) {
                    JSONObject item = copy(serie, "idserie", "title", "originaltitle", "year", "category", "sinopsis", "repart");
                    series.put(item.put("poster", POSTERS + serie.getString("idserie") + ".png"));
                }
                return series;
            }
            case "GET /getcaps": {
                JSONArray seasons = new JSONArray();
                for (Object season : items(serie(required(q, "id")).getJSONArray("seasons"))) {
                    JSONArray chapters = new JSONArray();
                    for (Object episode : items(((JSONObject) season).getJSONArray("episodes"))) {
                        chapters.put(copy((JSONObject) episode, "titlename", "count", "spanishtitle", "sinopsis", "title", "idcap"));
                    }
                    seasons.put(new JSONObject().put("season", ((JSONObject) season).getString("season")).put("capitulos", chapters));
                }
                return seasons;
            }
            case "GET /season": {
                for (Object season : items(serie(required(q, "id")).getJSONArray("seasons"))) {
                    if (((JSONObject) season).getString("season").equals(required(q, "season"))) {
                        JSONArray episodes = new JSONArray();
                        for (Object episode : items(((JSONObject) season).getJSONArray("episodes"))) {
                            episodes.put(client((JSONObject) episode, "optionalurls"));
                        }
                        return episodes;
                    }
                }
                throw new Refused(404, "no such season");
            }
            case "POST /checklinks": {
                JSONObject entry = byField("url", required(q, "url"));
                LinkedHashSet<String> links = new LinkedHashSet<>();
                for (Map.Entry<String, String> field : q.entrySet()) {
                    if (!field.getKey().equals("position") && !field.getKey().equals("url")) {
                        links.add(field.getValue());
                    }
                }
                return new JSONObject().put("links", new JSONArray(links)).put("test_links", true)
                        .put("position", required(q, "position")).put("url", q.get("url"))
                        .put("monetize", entry.getBoolean("monetize")).put("mainurl", entry.optBoolean("mainurl", true));
            }
            case "PATCH /addmovieuser": {
                List<String> list = watchedBy(token);
                String id = byField("idmovie", required(q, "idmovie")).getString("idmovie");
                if (!list.contains(id)) {
                    list.add(id);
                }
                return new JSONObject().put("watched", list.size());
            }
            case "PATCH /updatecounter":
            case "PATCH /countseries": {
                JSONObject entry = byField(path.equals("/updatecounter") ? "idmovie" : "idcap", required(q, "idmovie"));
                entry.put("count", entry.getInt("count") + 1);
                return new JSONObject().put("count", entry.getInt("count"));
            }
            case "POST /getFile.php":
                return new JSONObject().put("url", lookUp("tokens", required(q, "hash")));
            case "POST /gkpluginsphp.php": {
                JSONObject qualities = (JSONObject) lookUp("gkplugins", required(q, "link"));
                JSONArray links = new JSONArray();
                for (Iterator<String> labels = qualities.keys(); labels.hasNext(); ) {
                    String label = labels.next();
                    links.put(new JSONObject().put("label", label).put("link", qualities.get(label)));
                }
                return new JSONObject().put("link", links);
            }
            default:
                if (method.equals("POST") && path.startsWith("/api/source/")) {
                    Object file = lookUp("sources", path.substring("/api/source/".length()));
                    return new JSONObject().put("data", new JSONArray().put(new JSONObject().put("file", file)));
                }
                throw new Refused(404, "no such service: " + method + " " + path);
        }
    }

    private static String required(Map<String, String> q, String name) throws Refused {
        String value = q.get(name);
        if (value == null) {
            throw new Refused(400, "missing " + name);
        }
        return value;
    }

    private static int number(Map<String, String> q, String name) throws Refused {
        try {
            return Integer.parseInt(required(q, name));
        } catch (NumberFormatException e) {
            throw new Refused(400, name + " is not a number");
        }
    }

    private static List<Object> list(JSONObject object, String name) throws JSONException {
        return items(object.getJSONArray(name));
    }

    private static List<Object> items(JSONArray array) throws JSONException {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            items.add(array.get(i));
        }
        return items;
    }

    private List<JSONObject> records(String name) throws JSONException {
        List<JSONObject> records = new ArrayList<>();
        JSONArray array = data.getJSONArray(name);
        for (int i = 0; i < array.length(); i++) {
            records.add(array.getJSONObject(i));
        }
        return records;
    }

    private Object lookUp(String table, String key) throws Refused, JSONException {
        if (!data.getJSONObject(table).has(key)) {
            throw new Refused(404, "unknown " + key);
        }
        return data.getJSONObject(table).get(key);
    }

    private List<String> watchedBy(String token) throws Refused {
        List<String> list = watched.get(token);
        if (list == null) {
            throw new Refused(401, "unknown token");
        }
        return list;
    }

    private JSONObject serie(String id) throws Refused, JSONException {
        for (JSONObject serie : records("series")) {
            if (serie.getString("idserie").equals(id)) {
                return serie;
            }
        }
        throw new Refused(404, "no such series");
    }

    /**
     * The movie, or the episode of a series, whose field has the value.
     */
    private JSONObject byField(String field, String value) throws Refused, JSONException {
        List<JSONObject> entries = records("movies");
        for (JSONObject serie : records("series")) {
            for (Object season : items(serie.getJSONArray("seasons"))) {
                for (Object episode : items(((JSONObject) season).getJSONArray("episodes"))) {
                    entries.add((JSONObject) episode);
                }
            }
        }
        for (JSONObject entry : entries) {
            if (value.equals(entry.optString(field, null))) {
                return entry;
            }
        }
        throw new Refused(404, "nothing with " + field + " " + value);
    }

    private static JSONObject copy(JSONObject record, String... names) throws JSONException {
        JSONObject copy = new JSONObject();
        for (String name : names) {
            copy.put(name, record.get(name));
        }
        return copy;
    }

    /**
     * A movie or an episode as the app reads it: its option links under the given name.
     */
    private static JSONObject client(JSONObject record, String optionsName) throws JSONException {
        JSONObject item = new JSONObject(record.toString());
        JSONArray options = new JSONArray();
        for (Object url : list(record, "options")) {
            options.put(new JSONObject().put("url", url));
        }
        item.remove("options");
        item.remove("mainurl");
        item.put(optionsName, options);
        if (record.has("idmovie")) {
            item.put("poster", POSTERS + record.getString("idmovie") + ".png");
        }
        return item;
    }

    /**
     * The entries of a category: "Las más vistas" by views, "Ultimas agregadas" by date, "Lo que ya
     * vi" those the caller has watched, "series" the series (newest first), any other name the
     * movies of that category.
     */
    private List<JSONObject> filter(String category, String token) throws Refused, JSONException {
        List<JSONObject> found = new ArrayList<>();
        if (category.equals("series")) {
            List<JSONObject> series = records("series");
            series.sort(Comparator.comparing((JSONObject serie) -> serie.optString("year")).reversed());
            for (JSONObject serie : series) {
                int views = 0;
                for (Object season : items(serie.getJSONArray("seasons"))) {
                    for (Object episode : items(((JSONObject) season).getJSONArray("episodes"))) {
                        views += ((JSONObject) episode).getInt("count");
                    }
                }
                found.add(copy(serie, "title", "category", "sinopsis").put("idmovie", serie.getString("idserie"))
                        .put("spanishtitle", serie.getString("title")).put("url", "").put("realpath", "")
                        .put("count", views).put("poster", POSTERS + serie.getString("idserie") + ".png"));
            }
            return found;
        }
        List<String> seen = category.equals("Lo que ya vi") ? watchedBy(token) : null;
        for (JSONObject movie : records("movies")) {
            boolean in = seen != null ? seen.contains(movie.getString("idmovie"))
                    : category.equals("Las más vistas") || category.equals("Ultimas agregadas")
                    || list(movie, "category").contains(category);
            if (in) {
                found.add(client(movie, "optinalurls"));
            }
        }
        if (category.equals("Las más vistas")) {
            found.sort(Comparator.comparing((JSONObject movie) -> movie.optInt("count")).reversed());
        } else if (category.equals("Ultimas agregadas")) {
            found.sort(Comparator.comparing((JSONObject movie) -> movie.optString("date")).reversed());
        }
        return found;
    }

    private JSONArray sections(int skip, int limit, String token) throws Refused, JSONException {
        JSONArray sections = new JSONArray();
        List<Object> names = list(data, "sections");
        for (int i = skip; i < Math.min(names.size(), skip + limit); i++) {
            List<JSONObject> movies = filter((String) names.get(i), token);
            sections.put(new JSONObject().put("name", names.get(i)).put("tam", movies.size())
                    .put("list", new JSONArray(movies.subList(0, Math.min(10, movies.size())))));
        }
        return sections;
    }
}
