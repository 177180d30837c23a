package app.apm;

import java.util.HashMap;
import java.util.Map;

/**
 * APM 事件: 一组命名字段.
 */
public class ApmEvent {

    protected final Map<String, Object> fields = new HashMap<>();

    public void put(String key, Object value) {
        fields.put(key, value);
    }

    public void putAll(Map<String, ?> values) {
        fields.putAll(values);
    }
}
