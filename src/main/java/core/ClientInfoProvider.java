/*
 * Builds a compact JSON string describing the client: package, version name, device model, OS
 * release, channel and network type, each under a short key.
 */
package core;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

import com.common.common.utils.DevicesUtils;

import app.util.DisplayUtil;

/**
 * 客户端信息 JSON.
 */
public class ClientInfoProvider {

    private static final ClientInfoProvider instance = new ClientInfoProvider();

    public static ClientInfoProvider getInstance() {
        return instance;
    }

    public String getClientInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("pkg", context.getPackageName());
            json.put("ver", DisplayUtil.getVersionName(context));
            json.put("model", Build.MODEL);
            json.put("os", Build.VERSION.RELEASE);
            // This is empty until ChannelInfo.init has run.
            json.put("chnl", ChannelInfo.getInstance().getChannel());
            json.put("net", DevicesUtils.getNetworkType(context));
        } catch (Exception e) {
            // JSONObject.put 只在键为 null 时抛出
        }
        // Keys added before any failure remain in the returned string.
        return json.toString();
    }
}
