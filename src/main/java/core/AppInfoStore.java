/*
 * Keeps a user-info string and a map of launch extras in memory and mirrors them to the private
 * "app_info" preferences. saveAppInfo writes both, restoreAppInfo replaces memory with what was
 * written, and clearCache wipes both places. Every method is synchronized on the singleton, so
 * reads and updates from different threads do not interleave.
 */
package core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 运行时应用信息(用户信息与启动参数), 退出前保存, 重启后还原.
 */
public class AppInfoStore {

    private static final String PREFS_NAME = "app_info";
    private static final AppInfoStore instance = new AppInfoStore();

    private String userInfo = "";
    private final Map<String, Object> extras = new HashMap<>();

    public static AppInfoStore getInstance() {
        return instance;
    }

    private static SharedPreferences prefs(Application application) {
        return application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public synchronized void saveAppInfo(Application application) {
        // apply writes to disk asynchronously, and the extras are stored as one JSON object
        // string.
        prefs(application).edit()
                .putString("userInfo", userInfo)
                .putString("extras", new JSONObject(extras).toString())
                .apply();
    }

    public synchronized void restoreAppInfo(Application application) {
        SharedPreferences sp = prefs(application);
        userInfo = sp.getString("userInfo", "");
        // Cleared first so keys absent from storage do not survive; if the stored JSON cannot be
        // parsed, the map stays empty.
        extras.clear();
        try {
            JSONObject json = new JSONObject(sp.getString("extras", "{}"));
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                extras.put(key, json.get(key));
            }
        } catch (Exception e) {
            // 存储内容损坏时从空信息开始
        }
    }

    public synchronized void clearCache(Application application) {
        userInfo = "";
        extras.clear();
        prefs(application).edit().clear().apply();
    }

    /** 记录启动 Intent 带来的参数 */
    public synchronized void handleIntent(Intent data) {
        Bundle bundle = data == null ? null : data.getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                // Every value is stored as text, so a null extra becomes "null", and a repeated
                // key overwrites the earlier value.
                extras.put(key, String.valueOf(bundle.get(key)));
            }
        }
    }

    public synchronized void saveUserInfo(String info) {
        userInfo = info == null ? "" : info;
    }

    /** param 为 null 时返回全部参数, 否则只含该键 */
    public synchronized Map<String, Object> getExtraInfo(String param) {
        // Builds a fresh map, so callers cannot change the stored extras; an unknown key gives an
        // empty map.
        Map<String, Object> result = new HashMap<>();
        for (Map.Entry<String, Object> e : extras.entrySet()) {
            if (param == null || param.equals(e.getKey())) {
                result.put(e.getKey(), e.getValue());
            }
        }
        return result;
    }

    /** 用户信息 JSON 中的 token */
    public synchronized String getUserToken() {
        try {
            // Empty or non-JSON user info throws and yields "". For example, {"token":"abc"} gives
            // "abc", and JSON without a token gives "".
            return new JSONObject(userInfo).optString("token", "");
        } catch (Exception e) {
            return "";
        }
    }
}
