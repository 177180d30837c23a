// Stand-in for Volley's RequestQueue: sends each request on a worker thread with
// HttpURLConnection (form-encoded params, the policy's timeout and retries) and delivers the
// result on the main thread. The system property "volley.host.override" (e.g.
// "http://127.0.0.1:8080") replaces the scheme, host and port of every URL, so the code's server
// URLs reach a loopback stand-in.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public <T> Request<T> add(final Request<T> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        });
        return request;
    }

    public static String overrideHost(String url) {
        String override = System.getProperty("volley.host.override");
        if (override == null || override.isEmpty()) {
            return url;
        }
        int pathStart = url.indexOf('/', url.indexOf("://") + 3);
        return override + (pathStart < 0 ? "" : url.substring(pathStart));
    }

    private <T> void perform(final Request<T> request) {
        VolleyError error = null;
        int attempts = request.getRetryPolicy().getCurrentRetryCount() + 1;
        for (int i = 0; i < attempts; i++) {
            try {
                final T result = request.parseResponse(send(request));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        request.deliverResponse(result);
                    }
                });
                return;
            } catch (VolleyError e) {
                error = e;
            } catch (Exception e) {
                error = new VolleyError(String.valueOf(e), -1);
            }
        }
        final VolleyError finalError = error;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                request.deliverError(finalError);
            }
        });
    }

    private String send(Request<?> request) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(overrideHost(request.getUrl())).openConnection();
        int timeout = request.getRetryPolicy().getCurrentTimeout();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        if (request.useFrameworkEncryption() && VolleySingleton.encryptAppId != null) {
            conn.setRequestProperty("X-App-Id", VolleySingleton.encryptAppId);
            conn.setRequestProperty("X-Biz-Name", String.valueOf(request.getBizName()));
        }
        Map<String, String> params = request.getParams();
        if (request.getMethod() == Request.Method.POST) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            StringBuilder body = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (body.length() > 0) body.append('&');
                    body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                }
            }
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = conn.getResponseCode();
        if (code < 200 || code >= 300) {
            throw new VolleyError("HTTP " + code, code);
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) buf.write(b, 0, n);
            return buf.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
