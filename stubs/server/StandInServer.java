// Stand-in of the app's API server: the HTTP server on loopback, request parsing, router and answer envelope.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

/**
 * Answers the app's requests. The app's base URL is http://host:port/InvestmentAssistant (the
 * "host:port" entry of ChangeServerActivity); a call is POST {base}/{path}.do with the form field
 * "params" holding the request JSON (token inside) and maybe "actionCode". The path is routed
 * without the ".do"; POST {base}/api/app/forward is routed by its params.path (custgroup/...).
 * H5 pages ({host}/iaweb/...) are the files under the data folder's iaweb/; "${server}" in the
 * data's text is answered as http://{the host:port the app called}.
 * Answers are plain JSON in the envelope {code, message, data | object | list, total}: 1008 ok,
 * 1011 log-in ok, 1009 token invalid (the app logs in again), 1001 refused, 404 unknown path.
 */
public final class StandInServer {

    public static final String BASE = "/InvestmentAssistant/";
    public static final String H5_BASE = "/iaweb/";
    /** The live-room services (Retrofit LiveApi) call paths from the host's root: /live/... */
    public static final String LIVE_BASE = "/live/";
    /** The AI assistant's stream (SseClient) is called from the host's root: /newMap/... */
    public static final String AI_BASE = "/newMap/";

    public static final int CODE_OK = 1008;
    public static final int CODE_LOGIN_OK = 1011;
    public static final int CODE_FAIL = 1001;
    public static final int CODE_TOKEN_INVALID = 1009;
    public static final int CODE_NOT_FOUND = 404;

    /** One path's work: reads the request, changes or reads the store, returns the answer. */
    public interface Handler {
        JsonObject handle(Request req) throws Exception;
    }

    /** An answer that is not JSON (an image, a file). */
    public static final class RawAnswer extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String contentType;
        final byte[] body;

        public RawAnswer(String contentType, byte[] body) {
            super(null, null, false, false);
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** One request of the app. */
    public static final class Request {
        public final String path;
        public final String method;
        public final Headers headers;
        /** Form fields (url-encoded body, query string and the text parts of a multipart body). */
        public final Map<String, String> form;
        /** File parts of a multipart body, by field name. */
        public final Map<String, byte[]> files;
        /** The JSON of the "params" field ({} when absent or not JSON). */
        public final JsonObject params;
        public final Store store;

        Request(String path, String method, Headers headers, Map<String, String> form,
                Map<String, byte[]> files, JsonObject params, Store store) {
            this.path = path;
            this.method = method;
            this.headers = headers;
            this.form = form;
            this.files = files;
            this.params = params;
            this.store = store;
        }

        /** A request value: params JSON first, then its nested "params" map, then the form. */
        public String get(String key) {
            String v = Store.str(params, key);
            if (v == null && params.has("params") && params.get("params").isJsonObject()) {
                v = Store.str(params.getAsJsonObject("params"), key);
            }
            return v != null ? v : form.get(key);
        }

        public long getLong(String key, long fallback) {
            String v = get(key);
            if (v == null || v.trim().isEmpty()) {
                return fallback;
            }
            try {
                return (long) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The log-in token: in the params JSON, else the "token" header. */
        public String token() {
            String t = get("token");
            if (t == null || t.isEmpty() || "null".equals(t)) {
                t = headers.getFirst("token");
            }
            return t == null || t.isEmpty() || "null".equals(t) ? null : t;
        }

        public int currentPage() {
            return (int) getLong("currentPage", 0);
        }

        public int showNum() {
            return (int) getLong("showNum", 0);
        }
    }

    private final HttpServer http;
    private final Store store;
    private final Map<String, Handler> routes = new LinkedHashMap<String, Handler>();

    private StandInServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the data file (null = empty store). */
    public static StandInServer start(int port, File dataFile) throws IOException {
        Store store = new Store(dataFile);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final StandInServer server = new StandInServer(http, store);
        UserHandlers.register(server);
        LoginHandlers.register(server);
        TabHandlers.register(server);
        MoreTabHandlers.register(server);
        StockHandlers.register(server);
        HomeHandlers.register(server);
        PortfolioHandlers.register(server);
        CommunityMeetingHandlers.register(server);
        AiHandlers.register(server);
        MineHandlers.register(server);
        MessageHandlers.register(server);
        ServiceShareHandlers.register(server);
        ContactHandlers.register(server);
        ResearchOrgHandlers.register(server);
        OrgHomeHandlers.register(server);
        WebHandlers.register(server);
        PersonHandlers.register(server);
        TradeContestHandlers.register(server);
        http.createContext("/", server::serve);
        http.setExecutor(Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        log("listening on http://127.0.0.1:" + server.getPort() + BASE + " data "
                + (dataFile == null ? "(none)" : dataFile.getAbsolutePath()));
        return server;
    }

    /** java server.StandInServer PORT DATA_FILE */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = args.length > 1 ? new File(args[1]) : null;
        start(port, data);
        Thread.currentThread().join();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The base URL the app is pointed at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/InvestmentAssistant";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        log("stopped");
    }

    /** Adds or replaces the handler of a path such as "user/passwordLogin" (no ".do"). */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /**
     * A route with {name} segments (live/room/{roomId}) that matches the path; its values go into
     * the request's form under their names.
     */
    private Handler templateRoute(String path, Map<String, String> form) {
        String[] parts = path.replaceAll("/+$", "").split("/");
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            if (!e.getKey().contains("{")) {
                continue;
            }
            String[] t = e.getKey().split("/");
            if (t.length != parts.length) {
                continue;
            }
            Map<String, String> values = new LinkedHashMap<String, String>();
            boolean match = true;
            for (int i = 0; i < t.length && match; i++) {
                if (t[i].startsWith("{") && t[i].endsWith("}")) {
                    values.put(t[i].substring(1, t[i].length() - 1), parts[i]);
                } else {
                    match = t[i].equals(parts[i]);
                }
            }
            if (match) {
                form.putAll(values);
                return e.getValue();
            }
        }
        return null;
    }

    // ---- envelope ----

    public static JsonObject answer(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message == null ? "" : message);
        return o;
    }

    public static JsonObject ok() {
        return answer(CODE_OK, "成功");
    }

    public static JsonObject ok(JsonElement data) {
        JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    public static JsonObject fail(String message) {
        return answer(CODE_FAIL, message);
    }

    /** A page of a list: data = the page, total = the whole list's size. */
    public static JsonObject page(Request req, List<JsonObject> all) {
        JsonArray page = Store.page(all, req.currentPage(), req.showNum());
        JsonObject o = ok(page);
        o.addProperty("total", all.size());
        return o;
    }

    // ---- serving ----

    private void serve(HttpExchange ex) throws IOException {
        String uri = ex.getRequestURI().getPath();
        try {
            if (uri.startsWith(H5_BASE)) {
                serveFile(ex, new File(store.folder(), "iaweb"), uri.substring(H5_BASE.length()));
                return;
            }
            if (uri.startsWith(LIVE_BASE)) {
                uri = BASE + uri.substring(1);
            }
            if (uri.startsWith(AI_BASE)) {
                uri = BASE + uri.substring(1);
            }
            if (!uri.startsWith(BASE)) {
                send(ex, 404, "text/plain; charset=utf-8", ("not found: " + uri).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String path = uri.substring(BASE.length());
            if (path.endsWith(".do")) {
                path = path.substring(0, path.length() - 3);
            }
            Request req = readRequest(ex, path);
            if ("api/app/forward".equals(path)) {
                String target = req.get("path");
                path = target == null ? path : target.replaceAll("^/+", "").replaceAll("\\.do$", "");
                req = new Request(path, req.method, req.headers, req.form, req.files, req.params, store);
            }
            JsonObject out;
            Handler h = routes.get(path);
            if (h == null) {
                h = templateRoute(path, req.form);
            }
            if (h == null) {
                log("404 " + path + " " + masked(req.params));
                out = answer(CODE_NOT_FOUND, "未知接口: " + path);
            } else {
                try {
                    synchronized (store) {
                        out = h.handle(req);
                    }
                } catch (RawAnswer raw) {
                    log(path + " -> " + raw.contentType + " " + raw.body.length + " bytes");
                    send(ex, 200, raw.contentType, raw.body);
                    return;
                }
                log(path + " " + masked(req.params) + " -> " + out.get("code"));
            }
            sendJson(ex, req, out);
        } catch (Exception e) {
            log("error on " + uri + ": " + e);
            e.printStackTrace();
            byte[] body = Store.GSON.toJson(answer(CODE_FAIL, "服务器错误: " + e.getMessage()))
                    .getBytes(StandardCharsets.UTF_8);
            try {
                send(ex, 200, "application/json; charset=utf-8", body);
            } catch (IOException | IllegalStateException again) {
                // the answer was already under way (connection closed, server stopping)
            }
        }
    }

    /**
     * Plain JSON for the app's Volley calls (header zip=0), uploads and JSON bodies; a gzip body
     * when a url-encoded form comes without the zip header (the app's Apache postForm, and Volley
     * in network modes 2/3, read the answer through gunzip).
     */
    private void sendJson(HttpExchange ex, Request req, JsonObject out) throws IOException {
        // "${server}" in stored text (H5 base, image links) becomes the address the app called.
        String host = ex.getRequestHeaders().getFirst("Host");
        String server = "http://" + (host != null ? host : "127.0.0.1:" + getPort());
        byte[] body = Store.GSON.toJson(out).replace("${server}", server).getBytes(StandardCharsets.UTF_8);
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        boolean form = ct != null && ct.toLowerCase().startsWith("application/x-www-form-urlencoded");
        // the app's Apache postEntity (uploads, read through gunzip too) names itself by interfaceMd5 without zip
        boolean apache = ex.getRequestHeaders().getFirst("interfaceMd5") != null;
        if (ex.getRequestHeaders().getFirst("zip") == null && (form || apache) && "POST".equals(req.method)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(bos)) {
                gz.write(body);
            }
            body = bos.toByteArray();
            // chunked: the Apache reader decodes a body of known length as text, which gzip is not
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, 0);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
            return;
        }
        send(ex, 200, "application/json; charset=utf-8", body);
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static void serveFile(HttpExchange ex, File dir, String rel) throws IOException {
        File f = new File(dir, URLDecoder.decode(rel, "UTF-8"));
        if (f.isDirectory()) {
            f = new File(f, "index.html");
        }
        boolean inside = f.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator);
        if (!inside || !f.isFile()) {
            log("404 file " + rel);
            send(ex, 404, "text/plain; charset=utf-8", ("not found: " + rel).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = Files.probeContentType(f.toPath());
        String name = f.getName().toLowerCase();
        if (name.endsWith(".html") || name.endsWith(".htm") || name.endsWith(".do")) { // .do: the pages the app asks for under shareWebUrl
            type = "text/html; charset=utf-8";
        } else if (name.endsWith(".js")) {
            type = "application/javascript; charset=utf-8";
        } else if (name.endsWith(".css")) {
            type = "text/css; charset=utf-8";
        }
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
    }

    // ---- request parsing ----

    private Request readRequest(HttpExchange ex, String path) throws IOException {
        Map<String, String> form = new LinkedHashMap<String, String>();
        Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), form);
        byte[] body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
            parseMultipart(body, ct, form, files);
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8);
            if (text.trim().startsWith("{")) {
                form.put("params", text.trim()); // a JSON body counts as the params field
            } else {
                parseUrlEncoded(text, form);
            }
        }
        JsonObject params = new JsonObject();
        String json = form.get("params");
        if (json == null) {
            json = form.get("clientstr"); // AppLog's error log field
        }
        for (String field : new String[]{"data", "request", "info", "clientStr", "token"}) {
            String text = form.get(field); // pages that send their JSON under another field
            if (json == null && text != null && text.trim().startsWith("{")) {
                json = text;
            }
        }
        if (json != null) {
            try {
                JsonElement e = JsonParser.parseString(json);
                if (e.isJsonObject()) {
                    params = e.getAsJsonObject();
                }
            } catch (Exception e) {
                // not JSON: the form alone holds the request
            }
        }
        return new Request(path, ex.getRequestMethod(), ex.getRequestHeaders(), form, files, params, store);
    }

    private static void parseUrlEncoded(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String contentType, Map<String, String> form,
                                       Map<String, byte[]> files) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = next - 2; // the CRLF before the delimiter
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = attr(head, "name");
            if (name != null) {
                if (attr(head, "filename") != null) {
                    files.put(name, data);
                    form.put(name + ".filename", attr(head, "filename"));
                } else {
                    form.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    /** The request for the log, without passwords and codes. */
    private static String masked(JsonObject params) {
        JsonObject copy = params.deepCopy();
        for (String k : new String[]{"pwdOrUrl", "password", "oldPassword", "newPassword"}) {
            if (copy.has(k)) {
                copy.addProperty(k, "***");
            }
        }
        return copy.toString();
    }

    /** The server's log (standard output), like a real server's console. */
    public static void log(String line) {
        System.out.println("[stand-in-server " + new SimpleDateFormat("HH:mm:ss").format(new Date()) + "] " + line);
    }
}
