/*
 * Standalone listener: a key and value on success, or a reason string on failure.
 */
package ads.callback;

public interface KeyValueCallback {

    void onSuccess(String key, String value);

    void onFail(String failReason);
}
