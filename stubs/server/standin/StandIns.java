/*
 * Starts the stand-ins for the two outside machines the app talks to: the cloud server
 * (CloudServer) and the WiFi driving recorder (RecorderServer), both on 127.0.0.1, and points the
 * app's settings (ParamsUtils: kuruibao.server, kuruibao.recorder) at them. Also holds the small
 * HTTP helpers both servers share.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class StandIns {

    /** Folder of the stand-ins' data files, relative to the working directory (the project root). */
    public static final String DATA = "kuruibao.data";

    /**
     * Starts both servers once per JVM: on the ports given by kuruibao.server.port and
     * kuruibao.recorder.port, or on free ones. Robolectric may load this class in several class
     * loaders, so the guard is the system property kuruibao.server: once it is set, the servers
     * are taken to run and nothing happens.
     */
    public static void start() {
        synchronized (System.getProperties()) {
            if (System.getProperty("kuruibao.server") != null) {
                return;
            }
            File data = new File(System.getProperty(DATA, "stubs/server/data"));
            HttpServer cloud;
            HttpServer recorder;
            try {
                cloud = serve(Integer.getInteger("kuruibao.server.port", 0), new CloudServer(data));
                recorder = serve(Integer.getInteger("kuruibao.recorder.port", 0), new RecorderServer(new File(data, "recorder")));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // The servers' threads take the daemon flag of the thread that starts them, so they
            // never keep the JVM alive after a run.
            for (final HttpServer server : new HttpServer[]{cloud, recorder}) {
                Thread starter = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        server.start();
                    }
                });
                starter.setDaemon(true);
                starter.start();
            }
            System.setProperty("kuruibao.server", "http://127.0.0.1:" + cloud.getAddress().getPort() + "/");
            if (System.getProperty("kuruibao.recorder") == null) {
                System.setProperty("kuruibao.recorder", "127.0.0.1:" + recorder.getAddress().getPort());
            }
        }
    }

    /**
     * Runs both stand-ins on their own until the process is stopped.
     */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("kuruibao.server=" + System.getProperty("kuruibao.server"));
        System.out.println("kuruibao.recorder=" + System.getProperty("kuruibao.recorder"));
        Thread.currentThread().join();
    }

    /**
     * The request's parameters from the query string and a form body, URL-decoded as UTF-8;
     * names are matched without regard to case.
     */
    static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        for (String text : new String[]{query, body}) {
            if (text == null) {
                continue;
            }
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return params;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static void sendText(HttpExchange exchange, String text) throws IOException {
        if (text == null) {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    static String readText(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** An HTTP server on loopback at the port (0: a free one) handing every request to the handler. */
    private static HttpServer serve(int port, HttpHandler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", handler);
        return server;
    }

    /**
     * Adds a received command to the list kept in the system property key (JSON array text), where
     * code from any class loader can read it.
     */
    static void record(String key, Map<String, ?> command) {
        synchronized (System.getProperties()) {
            JSONArray list = JSON.parseArray(System.getProperty(key, "[]"));
            list.add(new JSONObject(new TreeMap<String, Object>(command)));
            System.setProperty(key, list.toJSONString());
        }
    }

    static List<JSONObject> recorded(String key) {
        return JSON.parseArray(System.getProperty(key, "[]"), JSONObject.class);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
