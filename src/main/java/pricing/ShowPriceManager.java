/*
 * Pairs show prices with show ids per ad zone id. saveShowPrice holds one price per zone,
 * replacing any earlier one, and setShowId records the zone's show id and at once reports any held
 * price with an empty pid. reportPrice logs and sends the ad_show_price event through
 * EventReporter.
 */
package pricing;

import java.util.HashMap;
import java.util.Map;

import core.EventReporter;
import utils.LogUtil;

/**
 * 展示价格：广告位有展示id时直接上报，没有时先保存，等展示id出现再上报。
 */
public class ShowPriceManager {
    private static final ShowPriceManager instance = new ShowPriceManager();
    private final Map<String, String> mShowIds = new HashMap<>();
    private final Map<String, String> mSavedPrices = new HashMap<>();

    public static ShowPriceManager getInstance() {
        return instance;
    }

    public synchronized String getShowIdValue(String adzId) {
        return mShowIds.get(adzId);
    }

    // 广告展示时由聚合层设置本次展示id
    public synchronized void setShowId(String adzId, String showId) {
        mShowIds.put(adzId, showId);
        // Removed as it is taken, so a held price is reported once even if setShowId is called
        // again.
        String price = mSavedPrices.remove(adzId);
        if (price != null) {
            reportPrice(showId, price, "");
        }
    }

    public synchronized void saveShowPrice(String adzId, String price) {
        mSavedPrices.put(adzId, price);
    }

    public void reportPrice(String showId, String price, String pid) {
        LogUtil.LogDByDebug("ShowPriceManager 上报展示价格 showId:" + showId + " price:" + price + " pid:" + pid);
        HashMap<String, Object> params = new HashMap<>();
        params.put("showId", showId);
        params.put("price", price);
        params.put("pid", pid);
        EventReporter.reportEvent("ad_show_price", params);
    }
}
