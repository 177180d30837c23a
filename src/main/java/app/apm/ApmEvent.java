package app.apm;

import java.util.HashMap;
import java.util.Map;

/**
 * One APM event: its name and the fields put into it.
 */
public abstract class ApmEvent {

    private final String name;
    private final HashMap<String, Object> fields = new HashMap<>();

    protected ApmEvent(String name) {
        this.name = name;
    }

    public void put(String key, Object value) {
        fields.put(key, value);
    }

    public void putAll(Map<String, ?> data) {
        fields.putAll(data);
    }

    public String getName() {
        return name;
    }

    public HashMap<String, Object> getFields() {
        return fields;
    }
}
