// Stand-in for the app's content server, which can't be had here. It answers the task-list and
// category calls from stubs/content-server/tasks.json and serves plain placeholder pictures.
package com.norsalix.art.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Start: java stubs/com/norsalix/art/stub/ContentStubServer.java [port] [data file]
 * (port 8181 and stubs/content-server/tasks.json by default). Listens on 127.0.0.1 only.
 * The data file holds "categories" (the category list) and "lists" (by list key, an object
 * with "taskType" and "list", and for a card event "cardEvent", its settings). GET /task/list?key=&page=&size= answers the page's slice;
 * GET /task/search?keyword= the tasks whose name holds the keyword; GET /category/list answers the categories;
 * GET /banner/list answers the data file's "banners" (the library's banners; none when absent); GET /img/<name>.png a placeholder picture.
 * The voting event: the data file's "votes" (choice type to count, optional) are the starting counts;
 * GET /vote/stat answers them, POST /vote/update?type= adds one vote for that type and answers the counts.
 */
public final class ContentStubServer {
    /**
     * Bound to the loopback address only, so the server cannot be reached from other hosts.
     */
    private final HttpServer server;
    /**
     * The whole data file as text, read once in the constructor; every handler searches this
     * string with regular expressions, so edits to the file after construction are not seen.
     */
    private final String data;
    /**
     * Insertion order is kept, so /vote/stat lists types in the order the data file gives them,
     * followed by types first added through /vote/update; the map is locked both where it changes
     * and where it is read.
     */
    private final Map<String, Integer> votes = new java.util.LinkedHashMap<>();

    public ContentStubServer(int port, Path dataFile) throws IOException {
        data = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
        // A backlog of 0 lets HttpServer use the system default; port 0 would get a free port,
        // which getPort then reports.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/task/list", this::taskList);
        server.createContext("/task/search", this::search);
        // section answers "[]" when "categories" is missing, so this always answers a JSON body
        // with a data array.
        server.createContext("/category/list", exchange -> send(exchange, 200, "application/json",
                ("{\"code\":0,\"data\":" + section("categories") + "}").getBytes(StandardCharsets.UTF_8)));
        server.createContext("/banner/list", exchange -> {
            // section already answers "[]" when there is no "banners" array, and banner addresses
            // get {base} replaced like task pictures.
            String banners = section("banners");
            send(exchange, 200, "application/json", ("{\"code\":0,\"data\":" + (banners == null ? "[]" : banners) + "}")
                    .replace("{base}", getBaseUrl()).getBytes(StandardCharsets.UTF_8));
        });
        // objectOf finds the first "votes" object anywhere in the text; only "name": digits pairs
        // are taken, so {"red":3,"blue":5} starts red at 3 and blue at 5, and non-integer values
        // are skipped.
        String startVotes = objectOf(data, "votes");
        Matcher vote = Pattern.compile("\"([^\"]+)\"\\s*:\\s*(\\d+)").matcher(startVotes == null ? "" : startVotes);
        while (vote.find()) {
            votes.put(vote.group(1), Integer.parseInt(vote.group(2)));
        }
        server.createContext("/vote/stat", exchange -> send(exchange, 200, "application/json", voteStat()));
        server.createContext("/vote/update", this::vote);
        // A context path is a prefix, so any path under /img/ gets a picture, whatever its name or
        // extension.
        server.createContext("/img/", exchange -> send(exchange, 200, "image/png", placeholderPng(exchange)));
    }

    /**
     * Answers this so construction and start chain in one expression, as main does.
     */
    public ContentStubServer start() {
        server.start();
        return this;
    }

    public void stop() {
        // A delay of 0 stops at once, without waiting for open exchanges to finish.
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        // Ends with a slash, so data-file addresses written as {base}img/x.png become full urls.
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /**
     * GET /task/list: pages are 1-based; page and size default to 1 and 20, a non-number answers
     * 400, and an unknown key or a page or size below 1 answers 404.
     */
    private void taskList(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String key = query.getOrDefault("key", "");
        int page;
        int size;
        try {
            page = Integer.parseInt(query.getOrDefault("page", "1"));
            size = Integer.parseInt(query.getOrDefault("size", "20"));
        } catch (NumberFormatException e) {
            send(exchange, 400, "text/plain", "bad page or size".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String list = listSection(key);
        if (list == null || page < 1 || size < 1) {
            send(exchange, 404, "text/plain", ("no list " + key).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String[] items = splitItems(arrayOf(list, "list"));
        // Both ends are clamped to the item count: with 45 items and size 20, page 3 gives from
        // 40, to 45; page 4 gives from 60 clamped to 45, an empty list with status 200.
        int from = Math.min((page - 1) * size, items.length);
        int to = Math.min(from + size, items.length);
        StringBuilder slice = new StringBuilder("[");
        for (int i = from; i < to; i++) {
            slice.append(i > from ? "," : "").append(items[i]);
        }
        slice.append(']');
        // Only an integer literal is taken, the first "taskType" in the list's text; missing gives
        // 0 in the answer.
        String typeValue = valueOf(list, "taskType");
        // A card event's list carries the event's settings and artwork as "cardEvent".
        String cardEvent = objectOf(list, "cardEvent");
        String body = "{\"code\":0,\"data\":{\"taskType\":" + (typeValue != null ? typeValue : "0")
                + (cardEvent != null ? ",\"cardEvent\":" + cardEvent : "") + ",\"list\":" + slice + "}}";
        // Picture addresses in the data file start with {base}, this server's address.
        send(exchange, 200, "application/json", body.replace("{base}", getBaseUrl()).getBytes(StandardCharsets.UTF_8));
    }

    /** GET /task/search?keyword=: the tasks of every list whose name holds the keyword, any case. */
    private void search(HttpExchange exchange) throws IOException {
        // An empty or blank keyword skips the loop below and answers an empty list.
        String keyword = query(exchange.getRequestURI().getRawQuery()).getOrDefault("keyword", "").trim().toLowerCase();
        StringBuilder found = new StringBuilder("[");
        String lists = objectOf(data, "lists");
        // Every quoted name followed by an object inside "lists" is tried as a key, not only the
        // list keys; a match with no "list" array adds nothing.
        Matcher key = Pattern.compile("\"([^\"]+)\"\\s*:\\s*\\{").matcher(lists == null ? "" : lists);
        java.util.Set<String> seen = new java.util.HashSet<>();
        while (!keyword.isEmpty() && key.find()) {
            String list = listSection(key.group(1));
            for (String item : list == null ? new String[0] : splitItems(arrayOf(list, "list"))) {
                Matcher name = Pattern.compile("\"name\"\\s*:\\s*\"([^\"]*)\"").matcher(item);
                // The seen set drops an item whose exact text was already added from another list;
                // the name check comes first, so only matching items are recorded.
                if (name.find() && name.group(1).toLowerCase().contains(keyword) && seen.add(item)) {
                    found.append(found.length() > 1 ? "," : "").append(item);
                }
            }
        }
        found.append(']');
        // Search results always carry taskType 0, whatever the lists they came from.
        String body = "{\"code\":0,\"data\":{\"taskType\":0,\"list\":" + found + "}}";
        send(exchange, 200, "application/json", body.replace("{base}", getBaseUrl()).getBytes(StandardCharsets.UTF_8));
    }

    /** POST /vote/update?type=: one more vote for the type. */
    private void vote(HttpExchange exchange) throws IOException {
        String type = query(exchange.getRequestURI().getRawQuery()).getOrDefault("type", "");
        // Only POST with a non-empty type counts; anything else answers 400 and changes nothing.
        if (!"POST".equals(exchange.getRequestMethod()) || type.isEmpty()) {
            send(exchange, 400, "text/plain", "POST with a type".getBytes(StandardCharsets.UTF_8));
            return;
        }
        synchronized (votes) {
            // merge starts a type not seen before at 1 and adds 1 to a known one.
            votes.merge(type, 1, Integer::sum);
        }
        send(exchange, 200, "application/json", voteStat());
    }

    private byte[] voteStat() {
        StringBuilder list = new StringBuilder("[");
        synchronized (votes) {
            for (Map.Entry<String, Integer> entry : votes.entrySet()) {
                // Type names are written into the JSON as they came in the query, without
                // escaping.
                list.append(list.length() > 1 ? "," : "").append("{\"type\":\"").append(entry.getKey())
                        .append("\",\"count\":").append(entry.getValue()).append('}');
            }
        }
        return ("{\"code\":0,\"data\":{\"voteStatList\":" + list + "]}}").getBytes(StandardCharsets.UTF_8);
    }

    /** The value of a top-level member of the data file. */
    private String section(String name) {
        // The first array with this name anywhere in the text is taken, and "[]" is answered when
        // there is none.
        return arrayOf(data, name);
    }

    private String listSection(String key) {
        String lists = objectOf(data, "lists");
        // Null when the file has no "lists" object or that object has no member for the key;
        // taskList turns null into 404.
        return lists == null ? null : objectOf(lists, key);
    }

    private static String valueOf(String json, String name) {
        // The name is quoted for the regex so characters in it match literally; the first
        // occurrence in the given text wins.
        Matcher m = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*(-?\\d+)").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    private static String objectOf(String json, String name) {
        return enclosed(json, name, '{', '}');
    }

    private static String arrayOf(String json, String name) {
        String value = enclosed(json, name, '[', ']');
        // A missing array reads as empty, so callers such as splitItems never get null.
        return value != null ? value : "[]";
    }

    /** The bracketed value that follows "name": in json, brackets inside strings ignored. */
    private static String enclosed(String json, String name, char open, char close) {
        // The backslash escapes the bracket for the regex, so "name": { or "name": [ is found with
        // any whitespace around the colon.
        Matcher m = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*\\" + open).matcher(json);
        if (!m.find()) {
            return null;
        }
        // Scanning starts on the opening bracket itself, so depth reaches 1 there; for
        // "a":{"b":{}} depth goes 1, 2, 1, 0 and {"b":{}} is answered, brackets included.
        int start = m.end() - 1;
        int depth = 0;
        boolean inString = false;
        for (int i = start; i < json.length(); i++) {
            char c = json.charAt(i);
            if (c == '"' && json.charAt(i - 1) != '\\') {
                inString = !inString;
            } else if (!inString && c == open) {
                depth++;
            } else if (!inString && c == close && --depth == 0) {
                return json.substring(start, i + 1);
            }
        }
        // Null when the brackets never balance before the end of the text.
        return null;
    }

    /** The top-level objects of a JSON array. */
    private static String[] splitItems(String array) {
        java.util.List<String> items = new java.util.ArrayList<>();
        int depth = 0;
        int start = -1;
        boolean inString = false;
        // The first and last characters, the array's own brackets, are skipped; only objects are
        // collected, so numbers or strings in the array are dropped, and "[]" gives no items.
        for (int i = 1; i < array.length() - 1; i++) {
            char c = array.charAt(i);
            if (c == '"' && array.charAt(i - 1) != '\\') {
                inString = !inString;
            } else if (!inString && c == '{') {
                // start is set only on the brace that opens a top-level object, so nested objects
                // stay inside their item.
                if (depth++ == 0) {
                    start = i;
                }
            } else if (!inString && c == '}' && --depth == 0) {
                items.add(array.substring(start, i + 1));
            }
        }
        return items.toArray(new String[0]);
    }

    /**
     * Pairs without '=' or with an empty name are skipped, a repeated name keeps its last value,
     * and URLDecoder turns '+' into a space.
     */
    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // The length is sent up front; HttpServer reads 0 as a chunked body, but each body built
        // here has at least its brackets or bytes.
        exchange.sendResponseHeaders(status, body.length);
        // Closing the body stream ends the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 64x64 single-colour PNG; the colour comes from the picture's name so pictures differ. */
    private static byte[] placeholderPng(HttpExchange exchange) throws IOException {
        // Each colour channel is 96 plus 7 bits of the path's hash (bits 0-6, 8-14, 16-22), so
        // every channel lies in 96..223.
        int hash = exchange.getRequestURI().getPath().hashCode();
        int r = 96 + (hash & 0x7F), g = 96 + ((hash >> 8) & 0x7F), b = 96 + ((hash >> 16) & 0x7F);
        int side = 64;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < side; y++) {
            // Each scanline opens with filter byte 0 (none), then 3 bytes per pixel: 1 + 64 * 3 =
            // 193 bytes a row, 12352 in all.
            raw.write(0);
            for (int x = 0; x < side; x++) {
                raw.write(r);
                raw.write(g);
                raw.write(b);
            }
        }
        // Deflater writes the zlib format by default, which is what a PNG IDAT chunk holds.
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            // deflate answers how many bytes it put in the buffer, so only those are copied each
            // round.
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        // Width and height as 4-byte big-endian 64, bit depth 8, colour type 2 (RGB truecolour),
        // then compression, filter and interlace methods 0.
        byte[] header = {0, 0, 0, (byte) side, 0, 0, 0, (byte) side, 8, 2, 0, 0, 0};
        chunk(png, "IHDR", header);
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    /**
     * A chunk's length counts only its data, and its CRC covers the type and data but not the
     * length.
     */
    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    /**
     * Big-endian order; ByteArrayOutputStream.write(int) keeps only the low 8 bits, so no masking
     * is needed.
     */
    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    public static void main(String[] args) throws IOException {
        // The first argument is the port and the second the data file; a port that is not a number
        // ends main with NumberFormatException.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8181;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/content-server/tasks.json");
        ContentStubServer server = new ContentStubServer(port, file).start();
        System.out.println("Content stand-in server at " + server.getBaseUrl());
    }
}
