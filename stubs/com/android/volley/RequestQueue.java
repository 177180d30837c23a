// Stand-in for Volley's RequestQueue: sends each request on a worker thread with
// HttpURLConnection (form-encoded params, the policy's timeout and retries), around it calls the
// interceptor registered with VolleySingleton, and delivers the result on the main thread. The
// system property "volley.host.override" (e.g. "http://127.0.0.1:8080") replaces the scheme, host
// and port of every URL, so the code's server URLs reach a loopback stand-in.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Unlike Volley, whose queue sends nothing until start() is called, this stub begins each
     * request at once on a thread pool.
     */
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

    /**
     * The registered interceptor is asked first (an unreachable network or an intercepted request
     * is not sent and fails), then hears the start and the success or the failure (a timeout apart).
     * The code gives no action for its requests, so the action is null.
     */
    private <T> void perform(final Request<T> request) {
        RequestIntercepter hook = VolleySingleton.intercepter;
        String url = request.getUrl();
        if (hook != null && (!hook.isNetworkReachable() || hook.isRequestOnIntercept(url, null))) {
            fail(request, new VolleyError("request intercepted", -1));
            return;
        }
        String params = null;
        VolleyError error = null;
        boolean timedOut = false;
        int attempts = request.getRetryPolicy().getCurrentRetryCount() + 1;
        for (int i = 0; i < attempts; i++) {
            try {
                params = String.valueOf(request.getParams());
                if (hook != null && i == 0) {
                    hook.networkOnStart(url, null, params);
                }
                int[] status = new int[1];
                String body = send(request, status);
                final T result = request.parseResponse(body);
                if (hook != null) {
                    hook.networkOnSuccess(url, null, status[0], body);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        request.deliverResponse(result);
                    }
                });
                return;
            } catch (VolleyError e) {
                error = e;
                timedOut = false;
            } catch (Exception e) {
                // Other exceptions become a plain VolleyError with status -1, and every failure is
                // retried, whereas Volley gives subclasses such as TimeoutError or
                // NoConnectionError and retries only some failures.
                error = new VolleyError(String.valueOf(e), -1);
                timedOut = e instanceof SocketTimeoutException;
            }
        }
        if (hook != null && timedOut) {
            hook.networkOnTimeoutFail(url, null, params, error.statusCode, error.getMessage());
        } else if (hook != null) {
            hook.networkOnFail(url, null, params, error.statusCode, error.getMessage());
        }
        fail(request, error);
    }

    private void fail(final Request<?> request, final VolleyError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                request.deliverError(error);
            }
        });
    }

    private String send(Request<?> request, int[] status) throws Exception {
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
        status[0] = code;
        if (code < 200 || code >= 300) {
            throw new VolleyError("HTTP " + code, code);
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) buf.write(b, 0, n);
            // The body is always read as UTF-8, while Volley's StringRequest takes the charset
            // from the Content-Type header and defaults to ISO-8859-1.
            return buf.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
