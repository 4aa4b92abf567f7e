/*
 * Sends each API call as a form-encoded HTTP POST to one server URL on a shared pool of worker
 * threads, and hands the reply text or a VolleyError back on the main thread. post copies the
 * form, fires onStart and queues send on the pool; send encodes the body, writes it and requires a
 * 200 reply. runOnMain carries every callback to the main looper, and parseJsonObject turns reply
 * text into beans for the Daos.
 */
package com.evvenix.support.component.volley;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.evvenix.corelib.GameApplication;
import com.evvenix.dota2.R;
import com.evvenix.support.component.util.FileUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's client of its API server. The server's address is the string resource api_server_url;
 * the system property evvenix.api.url, where set, points it elsewhere on this machine.
 */
public class GameApiClient {
    /**
     * At most four requests run at once; further calls wait in the pool's queue.
     */
    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(4);
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Posts the map as a form on a worker thread. onStart comes first, then onResponse with the
     * reply's text or onErrorResponse, all on the main thread. isCache asks for a cached reply
     * first; every reply here comes from the server.
     */
    public static void post(final HashMap<String, String> params, String tag,
                            final Response.Listener<String> listener,
                            final Response.ErrorListener errorListener, boolean isCache) {
        // The URL is resolved on the calling thread, before the request is queued.
        final String url = getServerUrl();
        // Copying means later changes to the caller's map do not reach the request being sent.
        final HashMap<String, String> form = new HashMap<>(params);
        // onStart either runs now (on the main thread) or is posted before the worker starts; the
        // reply is posted to the same main queue, so onStart always comes first.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = send(url, form);
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(body);
                        }
                    });
                } catch (final Exception e) {
                    // Every failure, timeouts and IO errors included, reaches errorListener as a
                    // VolleyError; an error status already is one and is passed on without
                    // wrapping.
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            errorListener.onErrorResponse(e instanceof VolleyError ? (VolleyError) e : new VolleyError(e));
                        }
                    });
                }
            }
        });
    }

    /**
     * Binds JSON text to a bean through its setters; null for empty or malformed text.
     */
    public static <T> T parseJsonObject(String json, Class<T> clazz) {
        // Text made only of whitespace counts as empty.
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getServerUrl() {
        // Read on every call, so setting the property takes effect from the next request.
        String url = System.getProperty("evvenix.api.url");
        return url != null ? url : GameApplication.mContext.getString(R.string.api_server_url);
    }

    private static void runOnMain(Runnable task) {
        // On the main thread the task runs inline, before the caller continues.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            sMainHandler.post(task);
        }
    }

    private static String send(String url, Map<String, String> form) throws Exception {
        StringBuilder body = new StringBuilder();
        // Pairs are joined with & in HashMap order, which is unspecified, and a null value is sent
        // empty, e.g. {api=advert.list, id=null} gives api=advert.list&id= with the pairs in
        // either order.
        for (Map.Entry<String, String> entry : form.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            // Anything but 200, other 2xx codes included, becomes a VolleyError such as "HTTP
            // 500".
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new VolleyError("HTTP " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(FileUtils.readAll(in), "UTF-8");
            }
        } finally {
            // Runs on both success and failure, so the connection is always released.
            connection.disconnect();
        }
    }
}
