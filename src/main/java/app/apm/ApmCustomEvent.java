package app.apm;

/**
 * APM 自定义事件, named by the caller.
 */
public class ApmCustomEvent extends ApmEvent {

    public ApmCustomEvent(String name) {
        // The caller's name becomes the event name; no fields are added.
        super(name);
    }
}
