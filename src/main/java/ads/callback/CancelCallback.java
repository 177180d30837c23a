/*
 * Adds a confirm action to the base dismissal hooks and redeclares onDisMiss.
 */
package ads.callback;

public interface CancelCallback extends Callback {
    @Override
    void onDisMiss();

    void onConfirm();
}
