/*
 * Passes payment-stage timing parameters unchanged to EventReporter under the event name
 * pay_performance.
 */
package com.common.pay;

import java.util.HashMap;

import core.EventReporter;

/**
 * 支付统计上报
 */
public class PayStatisticUtil {

    /**
     * 支付各阶段耗时(action, _duration_ms, result, dbt_orderId, fail_scene)
     */
    public static void payPerformanceEvent(HashMap<String, Object> params) {
        EventReporter.reportEvent("pay_performance", params);
    }
}
