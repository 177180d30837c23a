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
}
