/*
 * The success and error listeners both offer into a one-slot queue, and the calling thread waits
 * on it for whichever arrives first. A Volley error is turned into an Exception; a success returns
 * the response text.
 */
package net;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;

import app.helper.ActivityHolder;

/**
 * 同步 POST 表单：经 Volley 请求队列发送（网络拦截器同样生效），在工作线程上等待应答文本；不可在主线程调用
 */
public class HttpHelper {

    public static String post(String url, final HashMap<String, Object> form) throws Exception {
        // One slot is enough because Volley delivers only one of the two listeners per request.
        final BlockingQueue<Object> answer = new ArrayBlockingQueue<>(1);
        StringRequest request = new StringRequest(Request.Method.POST, url, answer::offer, answer::offer) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                for (Map.Entry<String, Object> entry : form.entrySet()) {
                    // Every value becomes text through String.valueOf, so a null value is sent as
                    // "null".
                    params.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
                return params;
            }
        };
        // 15000 ms timeout, zero retries and backoff multiplier 1, so a slow server fails once
        // rather than being resent.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
        VolleySingleton.getInstance(ActivityHolder.getContext()).getRequestQueue().add(request);
        // Waits with no time limit; the timeout above is what ends a request that gets no answer.
        Object result = answer.take();
        if (result instanceof VolleyError) {
            VolleyError error = (VolleyError) result;
            // A status code above zero is reported as a response-code error; otherwise Volley's
            // message is used.
            throw new Exception(error.statusCode > 0 ? "响应代码错误 " + error.statusCode : error.getMessage());
        }
        return (String) result;
    }
}
