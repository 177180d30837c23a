/*
 * Reports an active event by copying the given raw map into a HashMap, treating null as empty, and
 * passing it to EventReporter.reportEvent.
 */
package event;

import com.common.route.statistic.bugly.BuglyProvider;

import java.util.HashMap;
import java.util.Map;

import core.EventReporter;

/**
 * 活跃事件上报, sent through the app's event reporter.
 */
public class ActiveEventSender {

    public static void reportActiveEvent(BuglyProvider provider, String eventName, Map params) {
        HashMap<String, Object> map = new HashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        EventReporter.reportEvent(eventName, map);
    }
}
