/*
 * Each send method copies its arguments into a new map under fixed keys and passes it to report
 * with its event name. report logs only the event name and key set, then hands the map to
 * EventReporter together with the int array {1, 4}. The instance is created lazily on first
 * getInstance call.
 */
package login;

import java.util.HashMap;

import core.EventReporter;

/**
 * 游戏传来的账号数据、信息和事件，作为统计事件上报
 */
public class AccountBridge {
    /**
     * volatile so the double-checked creation in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile AccountBridge instance;

    public static AccountBridge getInstance() {
        if (instance == null) {
            synchronized (AccountBridge.class) {
                if (instance == null) {
                    instance = new AccountBridge();
                }
            }
        }
        return instance;
    }

    public void sendData(String type, String account, String token, String extra) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("account", account);
        // Only whether a token was given is sent, not the token itself; null and empty both give
        // false.
        params.put("has_token", token != null && !token.isEmpty());
        params.put("extra", extra);
        report("dbt_account_data", params);
    }

    public void sendInfo(String externalId, String externalEmail, String referralCode, String country) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("external_id", externalId);
        params.put("external_email", externalEmail);
        params.put("referral_code", referralCode);
        params.put("country", country);
        report("dbt_account_info", params);
    }

    public void sendEvent(String type, String account, String extra) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("account", account);
        params.put("extra", extra);
        report("dbt_account_event", params);
    }

    private void report(String name, HashMap<String, Object> params) {
        // Logs the key set, not the values, so the account, email and other fields stay out of the
        // log.
        AppSdk.log("AccountBridge --- " + name + " " + params.keySet());
        EventReporter.onNewEvent(name, params, new int[]{1, 4});
    }
}
