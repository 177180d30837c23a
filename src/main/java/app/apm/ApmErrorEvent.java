package app.apm;

import com.common.apm.constants.EventType;

/**
 * APM 错误事件, the error's type goes in "error_type".
 */
public class ApmErrorEvent extends ApmEvent {

    public ApmErrorEvent(EventType type) {
        super("apm_error");
        // Stores the enum constant's name, so renaming a constant changes the reported value.
        put("error_type", type.name());
    }
}
