/*
 * Contract for a receiver that takes one submitted ApmEvent per call.
 */
package app.callback;

import app.apm.ApmEvent;

public interface EventSink {
    void submit(ApmEvent event);
}
