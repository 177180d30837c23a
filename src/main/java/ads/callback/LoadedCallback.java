/*
 * Extends the dismissal hooks with one notification sent once loading completes.
 */
package ads.callback;

public interface LoadedCallback extends Callback {
    void onLoaded();
}
