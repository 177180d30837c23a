/*
 * Reads online parameters and records analytics events. Parameters come from a private preferences
 * file keyed by name; an empty string is returned when the key is absent or no application is
 * available. Every event method ends in onNewEvent, which writes the event id and its parameter
 * map as a single info log line.
 */
package com.common.common;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.helper.ActivityHolder;
import app.util.Logger;

/**
 * 统计与在线参数. 在线参数读自应用的 "online_config" 偏好(远程配置下发后写入).
 * 事件写入日志(标签 COM-Analytics), 由日志采集上报.
 */
public class AnalyticsHelper {

    private static final String TAG = "COM-Analytics";

    public static String getOnlineConfigParams(String key) {
        Context context = ActivityHolder.getApplication();
        if (context == null) {
            return "";
        }
        // A missing key reads as an empty string, so callers cannot tell an unset parameter from
        // an empty one.
        return context.getSharedPreferences("online_config", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void onEvent(String eventId, String label) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("label", label);
        onNewEvent(eventId, params);
    }

    public static void onNewEvent(String eventId) {
        onNewEvent(eventId, new HashMap<String, Object>());
    }

    public static void onNewEvent(String eventId, Map<String, Object> params) {
        // Logged at info level, so events appear even when debug logging is off. The map prints in
        // the form {label=...}.
        Logger.info(TAG, eventId + " " + params);
    }

    public static void reportError(Application application, String info) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("info", info);
        // An error is recorded as an ordinary event named app_error, with its text under the key
        // info.
        onNewEvent("app_error", params);
    }
}
