package apistub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the app's API server. It listens on 127.0.0.1, reads players, matches, topics and
 * settings from a data folder (default stubs/data/) and answers each POSTed form by its "api"
 * field with JSON computed from that data and the request's params: "params[x]" fields, or the
 * JSON text of a "params" field as the Lua host sends it. Usage: ApiServer [port] [data folder].
 */
public class ApiServer {
    private final HttpServer mServer;
    private final MatchApi mMatches;
    private final SnsApi mSns;

    private ApiServer(int port, File dataDir) throws IOException {
        mMatches = new MatchApi(dataDir);
        mSns = new SnsApi(dataDir);
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body;
                try {
                    body = answer(new Req(readForm(exchange))).toJSONString().getBytes(StandardCharsets.UTF_8);
                } catch (RuntimeException e) {
                    body = error("500", String.valueOf(e)).toJSONString().getBytes(StandardCharsets.UTF_8);
                }
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        mServer.start();
    }

    /** Starts a server; port 0 takes a free port (see getPort). */
    public static ApiServer start(int port, File dataDir) throws IOException {
        return new ApiServer(port, dataDir);
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        File data = new File(args.length > 1 ? args[1] : "stubs/data");
        ApiServer server = start(port, data);
        System.out.println("API stand-in on http://127.0.0.1:" + server.getPort() + "/api, data " + data.getAbsolutePath());
    }

    private JSONObject answer(Req req) {
        String api = req.form.get("api");
        JSONObject reply = mMatches.answer(api, req);
        if (reply == null) {
            reply = mSns.answer(api, req);
        }
        if (reply == null) {
            return error("404", "unknown api " + api);
        }
        if (!reply.containsKey("code")) {
            reply.put("code", "200");
        }
        return reply;
    }

    static JSONObject error(String code, String message) {
        JSONObject reply = new JSONObject();
        reply.put("code", code);
        reply.put("message", message);
        return reply;
    }

    static String read(File dir, String name) {
        try {
            return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + name + " in " + dir, e);
        }
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        String text;
        try (InputStream in = exchange.getRequestBody()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** A request's fields: param(x) reads "params[x]", else x of the JSON in "params". */
    static class Req {
        final Map<String, String> form;
        private final JSONObject mJson;

        Req(Map<String, String> form) {
            this.form = form;
            JSONObject json = null;
            try {
                json = JSON.parseObject(form.get("params"));
            } catch (RuntimeException e) {
                // malformed JSON: its params are missing
            }
            mJson = json;
        }

        String param(String name) {
            String value = form.get("params[" + name + "]");
            if (value == null && mJson != null) {
                value = mJson.getString(name);
            }
            return value == null ? "" : value.trim();
        }

        int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        String token() {
            String token = form.get("userToken");
            return token == null ? "" : token;
        }
    }
}
