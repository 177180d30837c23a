/*
 * Sends a broadcast with the action ACTION_MESSAGE and an "info" extra, limited to one target
 * package.
 */
package core;

import android.content.Context;
import android.content.Intent;

/**
 * 向指定包名的应用发送广播消息.
 */
public class MessageSender {

    public static final String ACTION_MESSAGE = "com.common.action.MESSAGE";
    private static final MessageSender instance = new MessageSender();

    public static MessageSender getInstance() {
        return instance;
    }

    public void send(Context context, String info, String packageName) {
        Intent intent = new Intent(ACTION_MESSAGE);
        // Limits delivery to receivers in that package; a null packageName removes the limit.
        intent.setPackage(packageName);
        intent.putExtra("info", info);
        context.sendBroadcast(intent);
    }
}
