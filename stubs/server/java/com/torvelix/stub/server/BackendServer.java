// Stand-in for the app's own backend: the HTTP side (config file, JSON paths, captcha, web pages, uploads) on 127.0.0.1.
package com.torvelix.stub.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Start with {@link #start(int)} (0 = any free port) or from the command line: {@code BackendServer [port]} (8090).
 * Every reply is computed by {@link Backend} from the request and the state in memory.
 */
public class BackendServer {

    /** The cookie that ties a captcha to a client session. */
    private static final String SESSION_COOKIE = "sid";

    private final HttpServer http;
    private final ExecutorService executor;
    private final Backend backend;
    private final Random random = new Random();

    private BackendServer(HttpServer http, ExecutorService executor, Path fileDir) {
        this.http = http;
        this.executor = executor;
        this.backend = new Backend(this, fileDir);
    }

    public static BackendServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        BackendServer server = new BackendServer(http, executor, Files.createTempDirectory("backend-files"));
        http.createContext("/", server::handle);
        http.setExecutor(executor);
        http.start();
        log("listening on " + server.baseUrl() + ", config at " + server.configUrl());
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The config file that the splash fetches (the app appends "?t=..."). */
    public String configUrl() {
        return baseUrl() + "nodel/bg.gif";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        log("stopped");
    }

    // ---- test hooks ----

    /** Marks an order paid, as the payment provider's notice would; false if no such order. */
    public boolean markOrderPaid(String orderId) {
        return backend.markOrderPaid(orderId);
    }

    /** The last SMS code sent to this phone, or null. */
    public String lastSmsCode(String phone) {
        return backend.lastSmsCode(phone);
    }

    /** The code drawn on the current captcha of this cookie session, or null. */
    public String captchaCode(String session) {
        return backend.captchaCode(session);
    }

    /** The code drawn on the captcha served last, whatever its session, or null. */
    public String lastCaptchaCode() {
        return backend.lastCaptchaCode();
    }

    /** The feedback received last, as JSON (uid, type, contact, content, img, time), or null. */
    public String lastFeedback() {
        return backend.lastFeedback();
    }

    public static void main(String[] args) throws IOException {
        final BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    // ---- requests ----

    /** What a JSON path's handler gets: body keys, uploaded files, the tokenid header and the cookie session. */
    static final class Req {
        final Map<String, String> params = new HashMap<>();
        final List<Upload> files = new ArrayList<>();
        String token = "";
        String session;

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }
    }

    static final class Upload {
        final String fileName;
        final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** A refused request: non-zero code with a message. */
    static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // Taken as sent: "//x/y/z" (a leading slash after the base) parses as an authority, so use the raw text.
            String raw = ex.getRequestURI().getScheme() != null ? ex.getRequestURI().getRawPath() : ex.getRequestURI().toString();
            int q = raw.indexOf('?');
            List<String> segs = new ArrayList<>();
            for (String s : (q < 0 ? raw : raw.substring(0, q)).split("/")) {
                if (!s.isEmpty()) segs.add(URLDecoder.decode(s, "UTF-8"));
            }
            String first = segs.isEmpty() ? "" : segs.get(0);
            if (segs.size() == 2 && first.equals("nodel") && segs.get(1).equals("bg.gif")) {
                send(ex, 200, "image/gif", configFile());
            } else if (first.equals("pages") && segs.size() >= 2) {
                String html = backend.page(segs.subList(1, segs.size()));
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "<html><body>404</body></html>" : html).getBytes(StandardCharsets.UTF_8));
            } else if (first.equals("files") && segs.size() == 2) {
                byte[] bytes = backend.file(segs.get(1));
                send(ex, bytes == null ? 404 : 200, bytes == null ? "text/plain" : contentType(segs.get(1)),
                        bytes == null ? new byte[0] : bytes);
            } else if (segs.size() == 3 && first.equals("api") && segs.get(1).equals("message") && segs.get(2).equals("verify")) {
                captcha(ex);
            } else if (segs.size() == 3) {
                json(ex, (first.equals("api") ? "api/" : "") + segs.get(1) + "/" + segs.get(2));
            } else {
                send(ex, 404, "application/json; charset=utf-8", envelope(404, "no such path", null));
            }
        } catch (RuntimeException e) {
            log("error on " + ex.getRequestURI() + ": " + e);
            send(ex, 500, "application/json; charset=utf-8", envelope(500, "server error", null));
        } finally {
            ex.close();
        }
    }

    private void json(HttpExchange ex, String path) throws IOException {
        Req req = new Req();
        byte[] out;
        try {
            req = readRequest(ex);
            Backend.Reply reply = backend.call(path, req);
            if (reply == null) {
                send(ex, 404, "application/json; charset=utf-8", envelope(404, "no such path", null));
                return;
            }
            out = envelope(0, reply.msg, reply.data);
        } catch (Refused r) {
            out = envelope(r.code, r.getMessage(), null);
        }
        log(path + " " + req.params + " -> " + new String(out, StandardCharsets.UTF_8));
        send(ex, 200, "application/json; charset=utf-8", out);
    }

    private static byte[] envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return new GsonBuilder().disableHtmlEscaping().create().toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private Req readRequest(HttpExchange ex) throws IOException {
        Req req = new Req();
        String token = ex.getRequestHeaders().getFirst("tokenid");
        req.token = token == null ? "" : token.trim();
        req.session = cookie(ex);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/") && type.contains("boundary=")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), req);
        } else if (body.length > 0) {
            JsonElement e;
            try {
                e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            } catch (JsonParseException bad) {
                throw new Refused(1, "请求格式不正确");
            }
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                    if (!en.getValue().isJsonNull()) {
                        req.params.put(en.getKey(), en.getValue().isJsonPrimitive()
                                ? en.getValue().getAsString() : en.getValue().toString());
                    }
                }
            }
        }
        return req;
    }

    /** Multipart body: file parts go to files, plain parts to params. */
    private static void readMultipart(byte[] body, String boundary, Req req) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // the CRLF before the delimiter
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
            String name = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            if (fileName != null) {
                req.files.add(new Upload(fileName, data));
            } else if (name != null) {
                req.params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 3;
        int e = head.indexOf('"', s);
        return e < 0 ? null : head.substring(s, e);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String cookie(HttpExchange ex) {
        for (String line : ex.getRequestHeaders().getOrDefault("Cookie", new ArrayList<>())) {
            for (String part : line.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(SESSION_COOKIE)) return kv[1];
            }
        }
        return null;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        return "application/octet-stream";
    }

    // ---- config file ----

    /**
     * A 1x1 GIF with the server list after it: "|"-joined base URLs, UTF-8 bytes as upper-case hex,
     * between the hex markers of "[->" and "<-]". Entry 0 goes without a trailing "/" (the app adds it).
     */
    private byte[] configFile() throws IOException {
        String list = "http://127.0.0.1:" + port();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB), "gif", out);
        out.write(("\n" + hex("[->") + hex(list) + hex("<-]") + "\n").getBytes(StandardCharsets.US_ASCII));
        return out.toByteArray();
    }

    private static String hex(String s) {
        StringBuilder sb = new StringBuilder();
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) sb.append(String.format("%02X", b & 0xff));
        return sb.toString();
    }

    // ---- captcha ----

    /** A PNG with a fresh code drawn; the code is kept for the cookie session (a new session gets a cookie). */
    private void captcha(HttpExchange ex) throws IOException {
        ex.getRequestBody().readAllBytes();
        String session = cookie(ex);
        if (session == null || !backend.hasSession(session)) {
            session = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
            ex.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + session + "; Path=/");
        }
        String code = backend.newCaptcha(session);
        byte[] png = png(code, 100, 40, 6, random);
        log("api/message/verify -> captcha for session " + session);
        send(ex, 200, "image/png", png);
    }

    /** A PNG with the text drawn in random dark colours over a few random lines. */
    static byte[] png(String text, int w, int h, int lines, Random random) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(240, 240, 240));
        g.fillRect(0, 0, w, h);
        g.setStroke(new BasicStroke(1));
        for (int i = 0; i < lines; i++) {
            g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            g.drawLine(random.nextInt(w), random.nextInt(h), random.nextInt(w), random.nextInt(h));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, h * 6 / 10));
        int step = (w - 12) / Math.max(1, text.length());
        for (int i = 0; i < text.length(); i++) {
            g.setColor(new Color(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
            g.drawString(String.valueOf(text.charAt(i)), 8 + i * step, h * 7 / 10 + random.nextInt(6) - 3);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
