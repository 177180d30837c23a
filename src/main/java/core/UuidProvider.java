/*
 * Returns a random UUID generated on first use and kept in preferences under "app_uuid", so later
 * calls return the same value.
 */
package core;

import java.util.UUID;

import app.helper.ActivityHolder;
import app.util.PrefsStore;

/**
 * 设备上持久的 UUID.
 */
public class UuidProvider {

    private static final UuidProvider instance = new UuidProvider();

    public static UuidProvider getInstance() {
        return instance;
    }

    /**
     * Synchronized so two first callers cannot each generate and store a different UUID.
     */
    public synchronized String getUuid() {
        String uuid = PrefsStore.getInstance().getString(ActivityHolder.getApplication(), "app_uuid", "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            PrefsStore.getInstance().putString(ActivityHolder.getApplication(), "app_uuid", uuid);
        }
        return uuid;
    }
}
