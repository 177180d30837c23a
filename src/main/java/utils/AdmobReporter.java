package utils;

import java.util.Map;

/**
 * AdMob收益上报前的检查：超过该广告源价格上限的收益视为异常，不上报。
 */
public class AdmobReporter {
    private static final AdmobReporter instance = new AdmobReporter();

    public static AdmobReporter getInstance() {
        return instance;
    }

    public static class PaidInfo {
        final double value;
        final int platId;
        final String adzCode;
        final String adapterName;
        int precisionType;
        String creativeId;

        public PaidInfo(double value, int platId, String adzCode, String adapterName) {
            this.value = value;
            this.platId = platId;
            this.adzCode = adzCode;
            this.adapterName = adapterName;
        }

        public void setPrecisionType(int precisionType) {
            this.precisionType = precisionType;
        }

        public void setCreativeId(String creativeId) {
            this.creativeId = creativeId;
        }
    }

    public boolean canReportAdmobPurchase(PaidInfo paidInfo, Map<String, Double> priceFilterMap) {
        if (priceFilterMap != null) {
            Double max = priceFilterMap.get(paidInfo.adapterName);
            if (max != null && paidInfo.value > max) {
                LogUtil.LogDByDebug("AdmobReporter 收益超过上限，不上报 value:" + paidInfo.value + " max:" + max);
                return false;
            }
        }
        LogUtil.LogDByDebug("AdmobReporter 收益 value:" + paidInfo.value + " platId:" + paidInfo.platId + " adzCode:" + paidInfo.adzCode
                + " adapter:" + paidInfo.adapterName + " precision:" + paidInfo.precisionType + " creativeId:" + paidInfo.creativeId);
        return true;
    }
}
