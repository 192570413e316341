// Stands in for the YouTube Data API v3 "playlistItems" list endpoint (plus thumbnail images) on a local loopback HTTP server.
package com.brisabex.youtubeintegration.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Local stand-in for {@code GET <base>playlistItems?part=snippet&playlistId=..&maxResults=..&key=..}.
 *
 * <p>Usage: {@code YouTubeDataApiStandIn s = YouTubeDataApiStandIn.start("stubs/youtube/playlists.json");}
 * then point the app at {@link #baseUrl()} and call {@link #stop()} (or use try-with-resources).
 *
 * <p>{@link #baseUrl()} is {@code http://127.0.0.1:PORT/youtube/v3/} and ALWAYS ends with '/',
 * so callers append {@code playlistItems?...} directly.
 *
 * <p>Behaviour:
 * <ul>
 *   <li>{@code GET <base>playlistItems}: 400 (JSON error) unless {@code part=snippet} and a non-empty
 *       {@code key}; 400 if {@code maxResults} is not a non-negative integer; 404 (JSON error) for an
 *       unknown or missing {@code playlistId}; otherwise 200
 *       {@code {"kind":"youtube#playlistItemListResponse","pageInfo":{..},"items":[..]}} with the
 *       first {@code maxResults} items (default 5, capped at 50) in data-file order. Other
 *       parameters (e.g. {@code order}) are ignored. Any key value is accepted.</li>
 *   <li>Thumbnail URLs in items are rewritten to hit this server: a relative URL in the data file
 *       (e.g. {@code thumbnail.png?v=ID}) is resolved against the base URL; an absolute one is
 *       replaced by {@code <base>thumbnail.png?v=<videoId or "none">}.</li>
 *   <li>{@code GET <base>thumbnail.png} (any query): the PNG file {@code thumbnail.png} that sits
 *       next to the data file, as {@code image/png}.</li>
 *   <li>Anything else: 404 JSON error; non-GET methods: 405 JSON error.</li>
 * </ul>
 *
 * <p>Data file: {@code {"playlists": {"<playlistId>": [ {"snippet": {...}}, ... ]}}}. Loaded once
 * at start; requests run on the HttpServer's default executor. Binds 127.0.0.1 only.
 */
public final class YouTubeDataApiStandIn implements AutoCloseable {

    private static final String CONTEXT = "/youtube/v3/";
    private static final int DEFAULT_MAX_RESULTS = 5;
    private static final int MAX_MAX_RESULTS = 50;

    private final HttpServer server;
    private final String baseUrl;
    /** playlistId -> items already serialized (thumbnail URLs rewritten). Immutable after start. */
    private final Map<String, List<String>> playlists;
    private final byte[] thumbnailPng;

    private YouTubeDataApiStandIn(HttpServer server, Map<String, Object> data, byte[] thumbnailPng) {
        this.server = server;
        this.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + CONTEXT;
        this.thumbnailPng = thumbnailPng;
        this.playlists = prepare(data, baseUrl);
    }

    /** Loads {@code dataFile} (and the sibling {@code thumbnail.png}), binds 127.0.0.1 on a free port, starts serving. */
    public static YouTubeDataApiStandIn start(String dataFile) {
        try {
            Path data = Paths.get(dataFile).toAbsolutePath();
            Object parsed = new JsonReader(new String(Files.readAllBytes(data), StandardCharsets.UTF_8)).readDocument();
            Map<String, Object> root = asObject(parsed, "data file root");
            Path png = data.getParent().resolve("thumbnail.png");
            byte[] pngBytes = Files.readAllBytes(png);

            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            YouTubeDataApiStandIn standIn = new YouTubeDataApiStandIn(server, root, pngBytes);
            server.createContext(CONTEXT, standIn::handle);
            server.setExecutor(null); // default executor
            server.start();
            return standIn;
        } catch (IOException e) {
            throw new UncheckedIOException("cannot start YouTube Data API stand-in with " + dataFile, e);
        }
    }

    /** e.g. {@code http://127.0.0.1:41234/youtube/v3/} — always ends with '/'. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void close() {
        stop();
    }

    /** Manual runs: {@code java ... YouTubeDataApiStandIn [dataFile]} prints the base URL and serves until killed. */
    public static void main(String[] args) {
        YouTubeDataApiStandIn s = start(args.length > 0 ? args[0] : "stubs/youtube/playlists.json");
        System.out.println(s.baseUrl());
    }

    // ---------------------------------------------------------------- request handling

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (!"GET".equals(ex.getRequestMethod())) {
                ex.getResponseHeaders().set("Allow", "GET");
                sendError(ex, 405, "Method not allowed.", "methodNotAllowed");
                return;
            }
            String rest = ex.getRequestURI().getPath().substring(CONTEXT.length());
            if (rest.equals("playlistItems")) {
                handlePlaylistItems(ex);
            } else if (rest.equals("thumbnail.png")) {
                send(ex, 200, "image/png", thumbnailPng);
            } else {
                sendError(ex, 404, "Not Found", "notFound");
            }
        } finally {
            ex.close();
        }
    }

    private void handlePlaylistItems(HttpExchange ex) throws IOException {
        Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
        String part = q.get("part");
        if (part == null || part.isEmpty()) {
            sendError(ex, 400, "No filter selected. Expected one of: part", "missingRequiredParameter");
            return;
        }
        if (!part.equals("snippet")) {
            sendError(ex, 400, "This stand-in only supports part=snippet", "unknownPart");
            return;
        }
        String key = q.get("key");
        if (key == null || key.isEmpty()) {
            sendError(ex, 400, "Missing API key: the request must include a non-empty key parameter.", "keyInvalid");
            return;
        }
        int max = DEFAULT_MAX_RESULTS;
        String maxParam = q.get("maxResults");
        if (maxParam != null) {
            try {
                max = Integer.parseInt(maxParam);
            } catch (NumberFormatException e) {
                max = -1;
            }
            if (max < 0) {
                sendError(ex, 400, "Invalid value for maxResults: " + maxParam, "invalidParameter");
                return;
            }
            max = Math.min(max, MAX_MAX_RESULTS);
        }
        String playlistId = q.get("playlistId");
        List<String> items = playlistId == null ? null : playlists.get(playlistId);
        if (items == null) {
            sendError(ex, 404, "The playlist identified with the request's playlistId parameter cannot be found.",
                    "playlistNotFound");
            return;
        }
        int n = Math.min(max, items.size());
        StringBuilder sb = new StringBuilder();
        sb.append("{\"kind\":\"youtube#playlistItemListResponse\",\"pageInfo\":{\"totalResults\":")
                .append(items.size()).append(",\"resultsPerPage\":").append(max).append("},\"items\":[");
        for (int i = 0; i < n; i++) {
            if (i > 0) sb.append(',');
            sb.append(items.get(i));
        }
        sb.append("]}");
        sendJson(ex, 200, sb.toString());
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                k = URLDecoder.decode(k, "UTF-8");
                v = URLDecoder.decode(v, "UTF-8");
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                // keep the raw text for malformed escapes
            }
            out.putIfAbsent(k, v); // first occurrence wins
        }
        return out;
    }

    private static void sendError(HttpExchange ex, int code, String message, String reason) throws IOException {
        String msg = quote(message);
        sendJson(ex, code, "{\"error\":{\"code\":" + code + ",\"message\":" + msg
                + ",\"errors\":[{\"message\":" + msg + ",\"domain\":\"youtube.standIn\",\"reason\":" + quote(reason)
                + "}]}}");
    }

    private static void sendJson(HttpExchange ex, int code, String body) throws IOException {
        send(ex, code, "application/json; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    // ---------------------------------------------------------------- data preparation

    @SuppressWarnings("unchecked")
    private static Map<String, List<String>> prepare(Map<String, Object> root, String base) {
        Map<String, Object> lists = asObject(root.get("playlists"), "\"playlists\"");
        Map<String, List<String>> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : lists.entrySet()) {
            if (!(e.getValue() instanceof List)) {
                throw new IllegalArgumentException("playlist " + e.getKey() + " is not an array");
            }
            List<String> items = new ArrayList<>();
            for (Object item : (List<Object>) e.getValue()) {
                rewriteThumbnails(item, base);
                StringBuilder sb = new StringBuilder();
                writeJson(item, sb);
                items.add(sb.toString());
            }
            out.put(e.getKey(), Collections.unmodifiableList(items));
        }
        return Collections.unmodifiableMap(out);
    }

    @SuppressWarnings("unchecked")
    private static void rewriteThumbnails(Object item, String base) {
        if (!(item instanceof Map)) return;
        Object snippet = ((Map<String, Object>) item).get("snippet");
        if (!(snippet instanceof Map)) return;
        Map<String, Object> sn = (Map<String, Object>) snippet;
        String videoId = "none";
        if (sn.get("resourceId") instanceof Map) {
            Object v = ((Map<String, Object>) sn.get("resourceId")).get("videoId");
            if (v instanceof String) videoId = (String) v;
        }
        if (!(sn.get("thumbnails") instanceof Map)) return;
        for (Object thumb : ((Map<String, Object>) sn.get("thumbnails")).values()) {
            if (!(thumb instanceof Map)) continue;
            Map<String, Object> t = (Map<String, Object>) thumb;
            Object url = t.get("url");
            String u = url instanceof String ? (String) url : "";
            if (!u.isEmpty() && !u.contains("://") && !u.startsWith("/")) {
                t.put("url", base + u);
            } else {
                t.put("url", base + "thumbnail.png?v=" + videoId);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asObject(Object o, String what) {
        if (!(o instanceof Map)) throw new IllegalArgumentException(what + " must be a JSON object");
        return (Map<String, Object>) o;
    }

    // ---------------------------------------------------------------- minimal JSON (objects keep key order)

    private static void writeJson(Object v, StringBuilder sb) {
        if (v == null) {
            sb.append("null");
        } else if (v instanceof String) {
            sb.append(quote((String) v));
        } else if (v instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                sb.append(quote((String) e.getKey())).append(':');
                writeJson(e.getValue(), sb);
            }
            sb.append('}');
        } else if (v instanceof List) {
            sb.append('[');
            boolean first = true;
            for (Object x : (List<?>) v) {
                if (!first) sb.append(',');
                first = false;
                writeJson(x, sb);
            }
            sb.append(']');
        } else if (v instanceof BigDecimal) {
            sb.append(((BigDecimal) v).toPlainString());
        } else {
            sb.append(v); // Boolean
        }
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 2).append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.append('"').toString();
    }

    private static final class JsonReader {
        private final String s;
        private int i;

        JsonReader(String s) {
            this.s = s;
        }

        Object readDocument() {
            Object v = readValue();
            skipWs();
            if (i != s.length()) throw error("trailing characters");
            return v;
        }

        private Object readValue() {
            skipWs();
            if (i >= s.length()) throw error("unexpected end");
            char c = s.charAt(i);
            switch (c) {
                case '{': return readObject();
                case '[': return readArray();
                case '"': return readString();
                case 't': expect("true"); return Boolean.TRUE;
                case 'f': expect("false"); return Boolean.FALSE;
                case 'n': expect("null"); return null;
                default: return readNumber();
            }
        }

        private Map<String, Object> readObject() {
            Map<String, Object> m = new LinkedHashMap<>();
            i++; // {
            skipWs();
            if (peek() == '}') { i++; return m; }
            while (true) {
                skipWs();
                if (peek() != '"') throw error("expected string key");
                String k = readString();
                skipWs();
                if (peek() != ':') throw error("expected ':'");
                i++;
                m.put(k, readValue());
                skipWs();
                char c = peek();
                i++;
                if (c == '}') return m;
                if (c != ',') throw error("expected ',' or '}'");
            }
        }

        private List<Object> readArray() {
            List<Object> l = new ArrayList<>();
            i++; // [
            skipWs();
            if (peek() == ']') { i++; return l; }
            while (true) {
                l.add(readValue());
                skipWs();
                char c = peek();
                i++;
                if (c == ']') return l;
                if (c != ',') throw error("expected ',' or ']'");
            }
        }

        private String readString() {
            StringBuilder sb = new StringBuilder();
            i++; // opening quote
            while (true) {
                if (i >= s.length()) throw error("unterminated string");
                char c = s.charAt(i++);
                if (c == '"') return sb.toString();
                if (c != '\\') { sb.append(c); continue; }
                if (i >= s.length()) throw error("bad escape");
                char e = s.charAt(i++);
                switch (e) {
                    case '"': case '\\': case '/': sb.append(e); break;
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'n': sb.append('\n'); break;
                    case 'r': sb.append('\r'); break;
                    case 't': sb.append('\t'); break;
                    case 'u':
                        if (i + 4 > s.length()) throw error("bad \\u escape");
                        sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                        i += 4;
                        break;
                    default: throw error("bad escape");
                }
            }
        }

        private BigDecimal readNumber() {
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            if (start == i) throw error("unexpected character");
            try {
                return new BigDecimal(s.substring(start, i));
            } catch (NumberFormatException e) {
                throw error("bad number");
            }
        }

        private void expect(String word) {
            if (!s.startsWith(word, i)) throw error("expected " + word);
            i += word.length();
        }

        private char peek() {
            if (i >= s.length()) throw error("unexpected end");
            return s.charAt(i);
        }

        private void skipWs() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private IllegalArgumentException error(String msg) {
            return new IllegalArgumentException("data file JSON: " + msg + " at offset " + i);
        }
    }
}
