/*
 * Sends POST requests built from a bean and hands each reply to a NetCallback. post builds a
 * HeaderRequest: the URL is host plus path, and the bean becomes Gson JSON that goes through
 * jniCall and OnlineConfigParser.encode. The result is sent as a form parameter next to an apiVer
 * entry. The request joins the shared Volley queue with a ten-second timeout and no retries. The
 * reply body is decrypted with AesUtil, parsed by Gson into the caller's type, and routed to
 * onSuccess only when its code is "0". Other codes, empty or null-parsing bodies and transport
 * errors go to onFailed.
 */
package com.common.ad.googlepay;

import utils.LogUtil;

import app.helper.ActivityHolder;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.common.common.HostConstants;
import com.common.UserAppEnv;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import tools.AesUtil;
import app.util.OnlineConfigParser;

public class NetUtil {
    /**
     * Ten seconds in milliseconds (1000 * 10 = 10000), used as the timeout of every HeaderRequest.
     */
    private static final int TIME_OUT           = 1000 * 10;
    /**
     * String passed to AesUtil.decrypt for every response body; replies only decrypt if it matches
     * what the server used.
     */
    private static final String PASSWORD        = "YOUR_16_BYTE_KEY";

    private static void log(String msg) {
        LogUtil.d("COM-Net",  msg);
    }

    /**
     * Every request goes to the one queue from VolleySingleton, built from ActivityHolder's
     * context, so that context must exist before post is called.
     */
    private static RequestQueue getQueue() {
        return VolleySingleton.getInstance(ActivityHolder.getContext()).getRequestQueue();
    }

    /**
     * Any transport failure maps to the single NET_ERR code and message; the VolleyError detail is
     * only logged and never reaches the caller.
     */
    private static <T extends NetResultBean> Response.ErrorListener createErrorListener(final NetCallback<T> callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onFailed(ErrorCode.NET_ERR.code, ErrorCode.NET_ERR.msg);
                }

                if (error != null) {
                    log("请求错误：" + error.getMessage());
                }
            }
        };
    }


    private static void addToRequstQueue(HeaderRequest stringRequest) {
        getQueue().add(stringRequest);
    }

    /**
     * The only public entry point; it returns at once and the callback fires later from the queue.
     * type must describe the concrete NetResultBean subclass that T stands for, because Gson
     * parses the reply into it.
     */
    public static <T extends NetResultBean> void post(Object bean, String hostName, String path, Type type, NetCallback<T> listener) {
        HeaderRequest request = createHeader(bean, hostName, path, Request.Method.POST, type, listener);
        addToRequstQueue(request);
    }

    private static <T extends NetResultBean> Response.Listener<String> createSuccessListener(final Type type, final NetCallback<T> callback) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String resp) {
                // With a null callback the response is dropped without being decrypted or logged.
                if (callback != null) {
                    //解密
                    log("出参response："+resp);
                    String result = AesUtil.decrypt(resp, PASSWORD, "0000000000000000");
                    log("出参json："+result);
                    // An empty or null decrypt result, both caught by TextUtils.isEmpty, is
                    // reported as SERVER_ERR.
                    if (!TextUtils.isEmpty(result)) {
                        T respBean = new Gson().fromJson(result, type);
                        // Only a code of exactly "0" counts as success. For example, code "1001"
                        // reaches onFailed with the server's own code and message, and a null code
                        // also goes to onFailed, with a null code argument.
                        if( respBean != null && "0".equals(respBean.getCode()) ) {
                            callback.onSuccess(respBean);
                        } else {
                            if (respBean != null) {
                                callback.onFailed(respBean.getCode(), respBean.getMsg());
                            } else {
                                callback.onFailed(ErrorCode.SERVER_ERR.code, ErrorCode.SERVER_ERR.msg);
                            }
                        }
                    } else {
                        callback.onFailed(ErrorCode.SERVER_ERR.code, ErrorCode.SERVER_ERR.msg);
                    }
                }
            }
        };
    }


    /**
     * Builds the whole request now: the URL, the encoded form parameters and both listeners.
     * Because the bean is serialized here, later changes to it do not alter the body.
     */
    private static <T extends NetResultBean> HeaderRequest createHeader(Object bean, String hostName, String path, int method, Type type, NetCallback<T> listener) {

        String fullUrl = getFullUrl(hostName, path);
        HashMap<String, String> params = getParams(bean);

        HeaderRequest request = new HeaderRequest(method, fullUrl, params, createSuccessListener(type, listener), createErrorListener(listener));

        return request;
    }


    /**
     * Plain concatenation with no separator added, so path must begin with '/'; for example, host
     * "h" and path "/p.do" give "h/p.do".
     */
    private static String getFullUrl(String hostName, String path) {
        String fullUrl = hostName + path;
        log("fullUrl:" + fullUrl);
        return fullUrl;
    }

    /**
     * post always takes this JSON form, never the key=value form.
     */
    private static HashMap<String, String> getParams(Object bean) {
        return getParams(false, bean);
    }


    private static HashMap<String, String> getParams(final boolean urlParams, final Object bean) {

        String bodyJson = new Gson().toJson(bean);

        // In the key=value form, any '&' in the JSON is rejected because it would split a pair.
        // The JSON is read back as a map and joined, so {"a":"x","n":2} becomes a=x&n=2.0, since
        // Gson reads numbers back as doubles. Values are not URL-encoded.
        if (urlParams) {
            if (bodyJson.contains("&")) {
                throw new IllegalArgumentException("请求测试不能包含&字符");
            }

            StringBuffer buffer = new StringBuffer();
            Map<String, String> mapRawParams = new Gson().fromJson(bodyJson, Map.class);

            for (Object key : mapRawParams.keySet()) {
                buffer.append(key);
                buffer.append("=");
                buffer.append(mapRawParams.get(key));
                buffer.append("&");
            }

            bodyJson = buffer.toString();
            // Drops the '&' added after the last pair; an empty map leaves an empty string.
            if (!bodyJson.isEmpty() && bodyJson.endsWith("&")) {
                bodyJson = bodyJson.substring(0, bodyJson.length() - 1);
            }

        }

        log("入参json：" + bodyJson);

        // Both forms end here, with apiVer fixed at "2.2".
        HashMap<String, String> params = getHttpHeardToJson(bodyJson, "2.2", "apiVer");
        return params;
    }





    /**
     * The map always holds exactly two entries: the version under versionKey, and ENCODE_DATA.
     * ENCODE_DATA is the jniCall("3", body) result passed through OnlineConfigParser.encode; the
     * plain body itself is not put in the map.
     */
    private static HashMap<String, String> getHttpHeardToJson(String bodyJson, String version, String versionKey) {
        HashMap<String, String> json = new HashMap<>();
        json.put(versionKey, version);
        Object encrypted = UserAppEnv.getAppEnv().jniCall("3", bodyJson);
        json.put("ENCODE_DATA", OnlineConfigParser.encode(encrypted));
        log("加密后：" + json.toString());
        return json;
    }

    /**
     * Carries the prepared map as its parameters, which StringRequest form-encodes into the POST
     * body.
     */
    public static class HeaderRequest extends StringRequest {

        private HashMap<String, String> paramsMap;

        public HeaderRequest(int method, String url, HashMap<String, String> paramsObj, Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
            this.paramsMap = paramsObj;
            // Ten-second timeout, zero retries and a backoff multiplier of 1, so a slow server
            // yields one NET_ERR with no second attempt.
            setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, 0, 1f));
        }

        @Override
        public Map<String, String> getParams() throws AuthFailureError {
            // Falls back to Volley's default only when built with a null map; NetUtil always
            // passes a map.
            if (paramsMap != null) {
                return paramsMap;
            }
            return super.getParams();
        }


        /**
         * useFrameworkEncryption and getBizName override hooks of this request class; every
         * instance reports true and the PAY host constant's business name.
         */
        @Override
        public boolean useFrameworkEncryption() {
            return true;
        }

        @Override
        public String getBizName() {
            return HostConstants.PAY.getBizName();
        }
    }
}
