/*
 * Holds an APM event name fixed at construction and a mutable map of named fields. put and putAll
 * overwrite existing keys, and getFields returns the live map.
 */
package app.apm;

import java.util.HashMap;
import java.util.Map;

/**
 * APM 事件: 事件名和一组命名字段.
 */
public abstract class ApmEvent {

    private final String name;
    /**
     * Protected so subclasses can fill fields directly, as ApmErrorEvent does through put.
     */
    protected final HashMap<String, Object> fields = new HashMap<>();

    protected ApmEvent(String name) {
        this.name = name;
    }

    public void put(String key, Object value) {
        fields.put(key, value);
    }

    public void putAll(Map<String, ?> values) {
        fields.putAll(values);
    }

    public String getName() {
        return name;
    }

    public HashMap<String, Object> getFields() {
        return fields;
    }
}
