/*
 * Adds a getter for the prompt image and a confirm action to the dismissal hooks.
 */
package ads.callback;

/**
 * 推出游戏，解除绑定
 */
public interface UnbindCallback extends Callback {
    /**
     * 配图地址
     */
    String unbindImg();

    void onConfirm();
}
