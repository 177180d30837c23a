/*
 * Adds an init hook that receives a Context and network name.
 */
package ads.callback;

import android.content.Context;

public interface ContextCallback extends Callback {

    void onInit(Context context, String adnName);

    @Override
    void onDisMiss();
}
