package ui;

/**
 * 按 tag 弹出的页面：show 带参数展示，finish 移除
 */
public interface LoadingIndicator {
    void show(String arg);

    void finish();

    boolean isFinished();
}
