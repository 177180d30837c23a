/*
 * Static helpers that pass analytics events to AnalyticsHelper.onNewEvent. Each overload ends in
 * reportEvent, and events without parameters send an empty map.
 */
package core;

import android.app.Application;

import java.util.HashMap;

import com.common.common.AnalyticsHelper;

/**
 * 事件上报.
 */
public class EventReporter {

    public static void reportExit(Application application) {
        reportEvent("app_exit", new HashMap<String, Object>());
    }

    public static void reportEvent(String eventId, HashMap<String, Object> params) {
        AnalyticsHelper.onNewEvent(eventId, params);
    }

    /**
     * 带参数的统计事件; platforms 为上报渠道编号.
     */
    public static void onNewEvent(String eventId, HashMap<String, Object> params, int[] platforms) {
        reportEvent(eventId, params);
    }

    public static void onNewEvent(String eventId, int[] platforms) {
        reportEvent(eventId, new HashMap<String, Object>());
    }
}
