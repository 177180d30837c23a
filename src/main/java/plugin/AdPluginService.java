package plugin;

import android.content.Context;

import ui.LoadingIndicator;

/**
 * Service an ad plug-in registers with Bootstrap; AdProvider finds it there.
 */
public interface AdPluginService {

    LoadingIndicator createLoadingIndicator(Context context, String gameId);
}
