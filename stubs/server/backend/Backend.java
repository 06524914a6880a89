// Stand-in for the app's own backend (not to be had here): an in-process HTTP server; see the class comment.
package backend;

import com.belderex.view.constants.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's own backend (the server behind api/MOKHttp and service/I*.java): a small HTTP server on the
 * port of Constants.URL.BASE_URL, with its state in memory (see State), started in-process by tests and the start
 * example. Answers are {"code","detail","data"}; "200" on success.
 */
public class Backend {
    static State db;
    static final String BASE = Constants.URL.BASE_URL;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, Route> routes = new HashMap<>();
    private static HttpServer server;
    private static final String RUNNING = "backend.server";
    private static Path uploads;

    interface Route {
        Object run(Req q) throws Exception;
    }

    /** An answer with a code other than 200; detail is shown by the app. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String detail) {
            super(detail);
            this.code = code;
        }
    }

    /** An HTML page. */
    static class Page {
        final String html;

        Page(String html) {
            this.html = html;
        }
    }

    /** JSON without the envelope (the WeChat sign-in endpoints). */
    static class Plain {
        final Object json;

        Plain(Object json) {
            this.json = json;
        }
    }

    static class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        /** The parameter, "" when absent. */
        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }
    }

    /**
     * Starts the server on the port of BASE_URL, once per JVM (later calls do nothing); its threads are daemons.
     * Robolectric loads these classes anew in each sandbox; a start from another sandbox's class loader takes the port
     * over (the running server is kept in the System properties, which all of them share), with that loader's state.
     */
    public static synchronized void start() {
        Object running = System.getProperties().get(RUNNING);
        if (server != null && running == server)
            return;
        try {
            if (running != null) {
                ((HttpServer) running).stop(0);
                ((ExecutorService) ((HttpServer) running).getExecutor()).shutdown();
            }
            if (server == null) {
                reset();
                uploads = Files.createTempDirectory("backend-uploads");
                Api.routes(routes);
                Pages.routes(routes);
            }
            URL base = new URL(BASE);
            HttpServer s = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort() < 0 ? 80 : base.getPort()), 0);
            s.createContext(base.getPath(), new com.sun.net.httpserver.HttpHandler() {
                @Override
                public void handle(HttpExchange ex) throws IOException {
                    serve(ex);
                }
            });
            s.setExecutor(Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            // The server's dispatcher thread takes its daemon flag from the thread that starts it.
            Thread starter = new Thread(s::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
            System.getProperties().put(RUNNING, s);
        } catch (Exception e) {
            throw new IllegalStateException("backend start failed on " + BASE, e);
        }
    }

    /** Stops the server, so that requests are refused; start() brings it back with the seed state. */
    public static synchronized void stop() {
        server.stop(0);
        ((ExecutorService) server.getExecutor()).shutdown();
        System.getProperties().remove(RUNNING);
        server = null;
    }

    /** Puts the state back to the seed (verify codes and sign-ins included). */
    public static synchronized void reset() {
        db = State.load();
    }

    /** The state, for tests to inspect; read it while holding the Backend.class lock, or between requests. */
    public static synchronized State state() {
        return db;
    }

    /** The last verify code made for a phone, or null. */
    public static synchronized String verifyCode(String tel) {
        return db.codes.get(tel);
    }

    /** The author puts a price (fen) on a submitted order: status 1 to 2. */
    public static synchronized void priceChat(String chatId, long money) {
        State.Chat c = chat(chatId, 1);
        c.money = money;
        c.status = 2;
    }

    /** The author answers a paid one-off question (HTML): status 3 to 4. */
    public static synchronized void answerChat(String chatId, String answer) {
        State.Chat c = chat(chatId, 3);
        if (c.type != 1)
            throw new IllegalStateException("not a one-off question: " + chatId);
        c.answer = answer;
        c.status = 4;
    }

    /** The author opens a paid timed chat: status 3 to 4. */
    public static synchronized void openChat(String chatId) {
        State.Chat c = chat(chatId, 3);
        if (c.type != 2)
            throw new IllegalStateException("not a timed chat: " + chatId);
        c.status = 4;
    }

    /** The author ends an open timed chat: status 4 to 5. */
    public static synchronized void endChat(String chatId) {
        State.Chat c = chat(chatId, 4);
        if (c.type != 2)
            throw new IllegalStateException("not a timed chat: " + chatId);
        c.status = 5;
    }

    private static State.Chat chat(String chatId, int status) {
        for (State.Chat c : db.chats) {
            if (c.chat_id.equals(chatId)) {
                if (c.status != status)
                    throw new IllegalStateException("chat " + chatId + " has status " + c.status);
                return c;
            }
        }
        throw new IllegalStateException("no chat " + chatId);
    }

    /** The path of a constant relative to the base URL, without its query. */
    static String rel(String url) {
        if (url.startsWith(BASE))
            url = url.substring(BASE.length());
        int q = url.indexOf('?');
        return q < 0 ? url : url.substring(0, q);
    }

    /** A stored image path as a whole URL. */
    static String url(String path) {
        return path == null || path.startsWith("http") ? path : BASE + path;
    }

    static Path uploads() {
        return uploads;
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(new URL(BASE).getPath().length());
        String type = "application/json; charset=utf-8";
        int status = 200;
        byte[] out;
        try {
            Req q = parse(ex);
            Object result;
            if (path.startsWith("img/")) {
                result = image(path);
            } else if (path.startsWith("upload/") && !path.contains("..")) {
                Path file = uploads.resolve(path.substring(7));
                if (!Files.isRegularFile(file))
                    throw new Fail("404", "文件不存在");
                result = Files.readAllBytes(file);
            } else if (path.equals(db.version.get("url"))) {
                // The update the version record names: a few bytes stand in for the package.
                result = ("belderex " + db.version.get("appVersion")).getBytes(StandardCharsets.UTF_8);
            } else {
                Route route = routes.get(path);
                if (route == null)
                    throw new Fail("404", "接口不存在");
                synchronized (Backend.class) {
                    result = route.run(q);
                }
            }
            if (result instanceof byte[]) {
                type = path.endsWith(".png") ? "image/png"
                        : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg";
                out = (byte[]) result;
            } else if (result instanceof Page) {
                type = "text/html; charset=utf-8";
                out = ((Page) result).html.getBytes(StandardCharsets.UTF_8);
            } else if (result instanceof Plain) {
                out = GSON.toJson(((Plain) result).json).getBytes(StandardCharsets.UTF_8);
            } else {
                out = envelope("200", "成功", result == null ? "" : result);
            }
        } catch (Fail f) {
            if (f.code.equals("404"))
                status = 404;
            out = envelope(f.code, f.getMessage(), "");
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = envelope("500", "服务器错误", "");
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static byte[] envelope(String code, String detail, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("detail", detail);
        m.put("data", data);
        return GSON.toJson(m).getBytes(StandardCharsets.UTF_8);
    }

    /** A plain square whose colour comes from the image's name (the seed's pictures). */
    private static byte[] image(String path) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.35f, 0.9f)).getRGB();
        for (int y = 0; y < 96; y++)
            for (int x = 0; x < 96; x++)
                img.setRGB(x, y, rgb);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return b.toByteArray();
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req q = new Req();
        form(ex.getRequestURI().getRawQuery(), q);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; )
            b.write(buf, 0, n);
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.startsWith("multipart/form-data"))
            multipart(b.toByteArray(), ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), q);
        else
            form(new String(b.toByteArray(), StandardCharsets.UTF_8), q);
        return q;
    }

    private static void form(String s, Req q) throws IOException {
        if (s == null || s.isEmpty())
            return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");

    private static void multipart(byte[] body, String boundary, Req q) {
        // ISO-8859-1 maps each byte to one char, so file bytes survive the split.
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : s.split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0)
                continue;
            String head = part.substring(0, h);
            Matcher m = NAME.matcher(head);
            if (!m.find())
                continue;
            byte[] value = part.substring(h + 4, part.lastIndexOf("\r\n")).getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename="))
                q.files.put(m.group(1), value);
            else
                q.params.put(m.group(1), new String(value, StandardCharsets.UTF_8));
        }
    }
}
