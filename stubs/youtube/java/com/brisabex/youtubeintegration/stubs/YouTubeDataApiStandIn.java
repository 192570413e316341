// Stand-in for the YouTube Data API v3 "playlistItems" endpoint and its thumbnails: a local HTTP server on loopback.
package com.brisabex.youtubeintegration.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers {@code GET <baseUrl>playlistItems?part=snippet&playlistId=..&maxResults=..&key=..} from a
 * JSON data file {@code {"playlists": {"<id>": [items]}}}: 400 without part=snippet or a key, 404
 * for an unknown playlist, else the first maxResults items (5 by default, 50 at most). Thumbnail
 * URLs of the data file are relative and are served from {@code thumbnail.png} beside it.
 */
public final class YouTubeDataApiStandIn implements AutoCloseable {
    private final HttpServer server;
    private final JSONObject playlists;
    private final byte[] thumbnail;

    private YouTubeDataApiStandIn(HttpServer server, JSONObject playlists, byte[] thumbnail) {
        this.server = server;
        this.playlists = playlists;
        this.thumbnail = thumbnail;
    }

    /** Binds 127.0.0.1 on a free port and serves the playlists of dataFile until closed. */
    public static YouTubeDataApiStandIn start(String dataFile) {
        try {
            Path data = Paths.get(dataFile).toAbsolutePath();
            JSONObject playlists = new JSONObject(new String(Files.readAllBytes(data), StandardCharsets.UTF_8)).getJSONObject("playlists");
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            YouTubeDataApiStandIn standIn = new YouTubeDataApiStandIn(server, playlists, Files.readAllBytes(data.resolveSibling("thumbnail.png")));
            server.createContext("/youtube/v3/", standIn::handle);
            server.start();
            return standIn;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot start the YouTube Data API stand-in with " + dataFile, e);
        }
    }

    /** The API's base URL, ending in '/', e.g. http://127.0.0.1:41234/youtube/v3/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/youtube/v3/";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/thumbnail.png")) {
                send(exchange, 200, "image/png", thumbnail);
            } else if (path.endsWith("/playlistItems")) {
                playlistItems(exchange, query(exchange.getRequestURI().getRawQuery()));
            } else {
                error(exchange, 404, "notFound");
            }
        } catch (JSONException e) {
            throw new IOException(e);
        } finally {
            exchange.close();
        }
    }

    private void playlistItems(HttpExchange exchange, Map<String, String> query) throws IOException, JSONException {
        // Only part=snippet with a non-empty key gets through, and the key itself is never
        // checked; the real API validates the key and also takes other parts such as
        // contentDetails.
        if (!"snippet".equals(query.get("part")) || query.getOrDefault("key", "").isEmpty()) {
            error(exchange, 400, "keyInvalid");
            return;
        }
        JSONArray items = playlists.optJSONArray(query.getOrDefault("playlistId", ""));
        if (items == null) {
            error(exchange, 404, "playlistNotFound");
            return;
        }
        int max = Math.min(50, Integer.parseInt(query.getOrDefault("maxResults", "5")));
        JSONArray page = new JSONArray();
        for (int i = 0; i < Math.min(max, items.length()); i++) {
            JSONObject item = new JSONObject(items.getJSONObject(i).toString());
            JSONObject thumbnail = item.getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("default");
            // Thumbnail URLs are made absolute against this server rather than pointing at
            // YouTube's image hosts.
            thumbnail.put("url", baseUrl() + thumbnail.getString("url"));
            page.put(item);
        }
        // The body carries only kind and items: no pageInfo, and no nextPageToken even when items
        // remain, unlike the real API, so items past maxResults cannot be fetched.
        JSONObject body = new JSONObject().put("kind", "youtube#playlistItemListResponse").put("items", page);
        send(exchange, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        return query;
    }

    private static void error(HttpExchange exchange, int code, String reason) throws IOException {
        String body = "{\"error\":{\"code\":" + code + ",\"errors\":[{\"reason\":\"" + reason + "\"}]}}";
        send(exchange, code, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
