/*
 * Measures how long each stage of a payment flow takes and reports each duration, with its
 * outcome, through PayStatisticUtil. Start methods stamp the current time under a scene key in a
 * shared static map. Result methods take that stamp out, compute the elapsed milliseconds and
 * report them with result and order fields. Several result methods also require the order id given
 * at the matching start, or set by a successful create-order result, and clear it after reporting
 * so that a repeated result is ignored. All of this state is static and shared by every caller.
 */
package pay.stats;

import android.text.TextUtils;

import com.common.common.AnalyticsHelper;
import com.common.pay.PayStatisticUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.util.OnlineConfigParser;

public class PayStatistics {

    private static String performanceSwitchKey = "enable_pay_performance";
    public static String sceneAll = "all_scene";
    public static String sceneCreateOrder = "create_order";
    public static String sceneCreateOrderPre = "create_order_pre";
    public static String sceneCallPaySdkApi = "call_pay_sdk_api";
    public static String sceneAfterPay = "after_pay";
    public static String sceneOrderVerify = "order_verify";
    public static String sceneBeforePay = "before_pay";
    public static String scenePayResult = "pay_result";
    public static String sceneSendProperty = "send_property";

    /**
     * Holds one start per scene key, so a second start before the result overwrites the first and
     * only the later interval is measured.
     */
    private static ConcurrentHashMap<String, Long> startTimes = new ConcurrentHashMap<>();
    /**
     * Read once when the class loads, with 1 passed as the second argument to parseInt; timing is
     * on only when the parsed value equals 1, and the value is not read again here.
     */
    private static boolean enabled = OnlineConfigParser.parseInt(AnalyticsHelper.getOnlineConfigParams(performanceSwitchKey),1) == 1;

    /**
     * Order ids that gate the matching result methods; an empty string means no order is pending.
     */
    private static String createOrderId = "";
    private static String payResultOrderId = "";
    private static String orderVerifyId = "";
    private static String propertyOrderId = "";
    private static String afterPayOrderId = "";

    public static void onAfterPayResult(boolean success, String orderId) {
        // The result is dropped unless the id matches the one passed to onAfterPayStart; in that
        // case the start time stays in the map until the next start replaces it.
        if(null == orderId || !TextUtils.equals(orderId, afterPayOrderId)) return;
        Map<String, Object> params = new HashMap<String, Object>();
        if(success) {
            params.put("result", "success");
        } else {
            params.put("result", "failed");
        }
        params.put("dbt_orderId", orderId);
        reportScene(sceneAfterPay, params);
        // Cleared after reporting, so a second result for the same order returns at the top.
        afterPayOrderId = "";
    }

    private static void recordStart(String scene) {
        if(enabled) {
            startTimes.put(scene, System.currentTimeMillis());
        }
    }

    /**
     * Reports only scenes that have a recorded start. The start entry is taken out in one step,
     * even when the duration is not positive, so a second result with no new start reports nothing.
     */
    private static void reportScene(String scene, Map<String, Object> extMap) {
        Long start = enabled ? startTimes.remove(scene) : null;
        if(start != null) {
            // Example: a start at 1000 and a result at 1250 report 250; a result in the same
            // millisecond gives 0 and is dropped.
            long duration = System.currentTimeMillis() - start;
            if(duration > 0) {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("action", scene);
                params.put("_duration_ms", duration);
                // extMap goes in last, so a caller key named action or _duration_ms would replace
                // the computed value.
                params.putAll(extMap);
                PayStatisticUtil.payPerformanceEvent(params);
            }
        }
    }

    public static void onSendPropertyResult(boolean success, String orderId) {
        if(null == orderId || !TextUtils.equals(orderId, propertyOrderId)) return;
        Map<String, Object> params = new HashMap<String, Object>();
        if(success) {
            params.put("result", "success");
        } else {
            params.put("result", "failed");
        }
        params.put("dbt_orderId", orderId);
        reportScene(sceneSendProperty, params);
        propertyOrderId = "";
    }

    public static void onAllSceneResult(boolean success, String orderId, String failedPosition) {
        // The id is compared with createOrderId, which starts empty and is set only by a
        // successful onCreateOrderResult. A flow that fails before any order exists can therefore
        // pass an empty id. For example, onAllSceneResult(false, "", "create_order") matches the
        // empty field and reports with fail_scene but without dbt_orderId.
        if(!TextUtils.equals(orderId, createOrderId)) return;

        Map<String, Object> params = new HashMap<String, Object>();
        if(success) {
            params.put("result", "success");
        } else {
            params.put("result", "failed");
            params.put("fail_scene", failedPosition);
        }
        if(!TextUtils.isEmpty(orderId)) {
            params.put("dbt_orderId", orderId);
        }
        reportScene(PayStatistics.sceneAll, params);
        createOrderId = "";
    }

    public static void onAfterPayStart(String orderId) {
        afterPayOrderId = orderId;
        recordStart(sceneAfterPay);
    }

    public static void onCallPaySdkApiStart() {
        recordStart(PayStatistics.sceneCallPaySdkApi);
    }

    /**
     * Not gated by order id; whether this reports depends only on the start stamped by onPayStart.
     */
    public static void onBeforePayResult(boolean success, String orderId, String failedPosition) {
        Map<String, Object> params = new HashMap<String, Object>();
        if(success) {
            params.put("result", "success");
        } else {
            params.put("result", "failed");
            params.put("fail_scene", failedPosition);
        }
        if(!TextUtils.isEmpty(orderId)) {
            params.put("dbt_orderId", orderId);
        }
        reportScene(PayStatistics.sceneBeforePay, params);
    }

    public static void onPayResult(boolean success, String orderId) {
        if(null == orderId || !TextUtils.equals(orderId, payResultOrderId)) return;
        Map<String, Object> params = new HashMap<String, Object>();
        if(success) {
            params.put("result", "success");
        } else {
            params.put("result", "failed");
        }
        params.put("dbt_orderId", orderId);
        reportScene(scenePayResult, params);
        payResultOrderId = "";
    }

    /**
     * Ends the interval opened by onPayStart; with no extra fields, the report carries only action
     * and duration.
     */
    public static void onCreateOrderPre() {
        reportScene(PayStatistics.sceneCreateOrderPre, new HashMap<String, Object>());
    }

    public static void onOrderVerifyStart(String orderId) {
        orderVerifyId = orderId;
        recordStart(PayStatistics.sceneOrderVerify);
    }

    public static void onCallPaySdkApiResult(boolean success, String orderId) {
        Map<String, Object> params = new HashMap<String, Object>();
        if(success) {
            params.put("result", "success");
        } else {
            params.put("result", "failed");
        }
        // The order id is put even when it is null or empty, unlike in onBeforePayResult.
        params.put("dbt_orderId", orderId);
        reportScene(PayStatistics.sceneCallPaySdkApi, params);
    }

    /**
     * Opens three intervals at once: sceneAll is closed by onAllSceneResult, and the other two by
     * onBeforePayResult and onCreateOrderPre.
     */
    public static void onPayStart() {
        recordStart(PayStatistics.sceneAll);
        recordStart(PayStatistics.sceneBeforePay);
        recordStart(PayStatistics.sceneCreateOrderPre);
    }

    /**
     * Only a success records the order id, which then gates onAllSceneResult; a failure leaves the
     * previous createOrderId in place.
     */
    public static void onCreateOrderResult(boolean success, String orderId) {
        Map<String, Object> params = new HashMap<String, Object>();
        if(success) {
            params.put("result", "success");
            params.put("dbt_orderId", orderId);
            PayStatistics.createOrderId = orderId;
        } else {
            params.put("result", "failed");
        }
        reportScene(PayStatistics.sceneCreateOrder, params);
    }

    public static void onCreateOrderStart() {
        recordStart(PayStatistics.sceneCreateOrder);
    }

    public static void onSendPropertyStart(String orderId) {
        propertyOrderId = orderId;
        recordStart(sceneSendProperty);
    }

    /**
     * The id is stored before the start is stamped, and onPayResult reports only when it is called
     * with this same id.
     */
    public static void onPayResultStart(String orderId) {
        payResultOrderId = orderId;
        recordStart(PayStatistics.scenePayResult);
    }

    public static void onOrderVerifyResult(boolean success, String orderId) {
        // Same gating as the other id-checked results: the id must match the one given to
        // onOrderVerifyStart, and it is cleared once the result is reported.
        if(null == orderId || !TextUtils.equals(orderId, orderVerifyId)) return;
        Map<String, Object> params = new HashMap<String, Object>();
        if(success) {
            params.put("result", "success");
        } else {
            params.put("result", "failed");
        }
        params.put("dbt_orderId", orderId);
        reportScene(PayStatistics.sceneOrderVerify, params);
        orderVerifyId = "";
    }
}
