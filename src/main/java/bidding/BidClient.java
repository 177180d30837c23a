/*
 * Performs the network side of server-to-server bidding over Volley. bid posts the request fields
 * as form parameters; parse turns the response into a BidResult or null, which is passed to the
 * callback. notifyUrl later reports a win or loss by fetching the result's notice URL with the
 * price filled in. Requests go onto the shared Volley queue, so results arrive asynchronously.
 */
package bidding;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.VolleySingleton;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import utils.LogUtil;

/**
 * S2S竞价的网络请求：发送竞价请求，解析应答，上报竞胜/竞败。
 */
public class BidClient {
    private static final String BID_URL = "https://bid-server.example/bidding/s2s";
    // 竞胜/竞败地址里由服务器放置的价格宏
    private static final String PRICE_MACRO = "${AUCTION_PRICE}";

    public interface BidCallback {
        // 无出价或请求失败时result为null
        void onBidResult(BidResult result);
    }

    public static void bid(Context ctx, BidRequest bidRequest, BidCallback callback) {
        final Map<String, String> params = new HashMap<>();
        params.put("appId", bidRequest.appId);
        params.put("placementId", bidRequest.placementId);
        params.put("platId", bidRequest.platId);
        params.put("adzTag", bidRequest.adzTag);
        // Numeric fields are always converted to text, so an unset instl or adzType is sent as "0"
        // rather than left out.
        params.put("instl", String.valueOf(bidRequest.instl));
        params.put("token", bidRequest.token);
        params.put("sdkVer", bidRequest.sdkVer);
        params.put("zKey", bidRequest.zKey);
        params.put("adzType", String.valueOf(bidRequest.adzType));
        // Fields that were never set are removed here, so they are left out of the body rather
        // than sent as null.
        params.values().removeIf(v -> v == null);
        StringRequest request = new StringRequest(Request.Method.POST, BID_URL, response -> {
            // An empty body or malformed JSON also produces a null result, so the callback sees a
            // no-bid and a bad reply in the same way.
            callback.onBidResult(parse(response));
        }, error -> {
            log("竞价请求失败：" + error);
            callback.onBidResult(null);
        }) {
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        // No handle to the request is kept, so nothing here can cancel it.
        VolleySingleton.getInstance(ctx).getRequestQueue().add(request);
    }

    private static BidResult parse(String response) {
        if (TextUtils.isEmpty(response)) {
            log("无出价");
            return null;
        }
        try {
            JSONObject json = new JSONObject(response);
            // A missing price or payLoad throws and yields null. A missing nurl or lurl becomes an
            // empty string through optString, and notifyUrl then skips it.
            return new BidResult(json.getDouble("price"), json.getString("payLoad"), json.optString("nurl"), json.optString("lurl"));
        } catch (Exception e) {
            log("竞价应答解析失败：" + e.getMessage());
            return null;
        }
    }

    /**
     * 竞胜访问nurl、竞败访问lurl，价格替换进地址。
     */
    public static void notifyUrl(Context ctx, String url, double price) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // String.valueOf of a double always includes a decimal part: 1.5 stays 1.5, and 2 becomes
        // 2.0 in the URL.
        String realUrl = url.replace(PRICE_MACRO, String.valueOf(price));
        StringRequest request = new StringRequest(Request.Method.GET, realUrl, response -> log("通知成功：" + realUrl),
                error -> log("通知失败：" + realUrl));
        VolleySingleton.getInstance(ctx).getRequestQueue().add(request);
    }

    private static void log(String msg) {
        LogUtil.LogDByDebug("BidClient " + msg);
    }
}
