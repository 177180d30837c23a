/*
 * Declares a two-way callback whose methods carry no result data.
 */
package app.helper;

public interface Callback {

    /**
     * 回调处理成功方法
     */
    void onSuccess();

    /**
     * 回调处理失败方法
     */
    void onFailure();
}
