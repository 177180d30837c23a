/*
 * Contract for supplying extra key-value data as an Android ArrayMap of objects.
 */
package app.callback;

import android.util.ArrayMap;

public interface ExtraDataProvider {
    ArrayMap<String, Object> getExtraData();
}
