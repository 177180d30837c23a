/*
 * Exercises NotsyAdapter's initialisation from a waterfall JSON and its header-bidding parameter
 * collection. Each format holds cached line items, and a bid reserves one ad until its auction is
 * lost or cleared. initialize and collect wrap the callback APIs and read what the callback left
 * as soon as the adapter call returns. The assertions therefore rely on these callbacks running
 * during the call.
 */
package io.bidmachine.ads.networks.notsy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.bidmachine.AdRequestParameters;
import io.bidmachine.AdsFormat;
import io.bidmachine.ContextProvider;
import io.bidmachine.HeaderBiddingAdRequestParams;
import io.bidmachine.HeaderBiddingCollectParamsCallback;
import io.bidmachine.InitializationParams;
import io.bidmachine.NetworkAdUnit;
import io.bidmachine.NetworkConfigParams;
import io.bidmachine.NetworkInitializationCallback;
import io.bidmachine.unified.UnifiedAdRequestParams;
import io.bidmachine.utils.BMError;

@RunWith(RobolectricTestRunner.class)
public class NotsyAdapterTest {

    /**
     * The adapter gets the Robolectric application as its context.
     */
    private final ContextProvider contextProvider = RuntimeEnvironment::getApplication;
    private final NotsyAdapter adapter = new NotsyAdapter();

    /** Returns the init failure message, or "ok". */
    private String initialize(String waterfall) throws Throwable {
        // The one-element array lets the anonymous callback store its result; it stays null if
        // neither method runs before the call returns.
        final String[] result = new String[1];
        Map<String, String> params = new HashMap<>();
        // A null waterfall leaves the key out entirely, which gives a different failure message
        // than a value that cannot be parsed.
        if (waterfall != null) {
            params.put("waterfall_configurations", waterfall);
        }
        adapter.onNetworkInitialize(contextProvider, new InitializationParams(), new NetworkConfigParams(params),
                new NetworkInitializationCallback() {
                    @Override
                    public void onSuccess() {
                        result[0] = "ok";
                    }

                    @Override
                    public void onFail(String message) {
                        result[0] = message;
                    }
                });
        return result[0];
    }

    /** Returns the collected params, or the failure message under "error". */
    private Map<String, String> collect(NetworkAdUnit unit, AdsFormat format) throws Throwable {
        // Success copies all params, while failure stores only its message under "error", so each
        // test checks one key or the other.
        final Map<String, String> result = new HashMap<>();
        adapter.onCollectHeaderBiddingParams(contextProvider,
                new UnifiedAdRequestParams(new AdRequestParameters(format)), unit, new HeaderBiddingAdRequestParams(),
                new HeaderBiddingCollectParamsCallback() {
                    @Override
                    public void onCollectFinished(Map<String, String> params) {
                        result.putAll(params);
                    }

                    @Override
                    public void onCollectFail(BMError error) {
                        result.put("error", error.getMessage());
                    }
                });
        return result;
    }

    private static NetworkAdUnit unit(String adUnitId) {
        // A null id gives a unit with no ad_unit_id parameter at all, and collect then fails with
        // the adapter's missing-parameter error.
        return new NetworkAdUnit(adUnitId == null ? Collections.<String, String>emptyMap()
                : Collections.singletonMap("ad_unit_id", adUnitId));
    }

    @Test
    public void initialisesFromTwoFormatsAndBidsWithTheMostExpensiveIdleAd() throws Throwable {
        // Gives two usable formats: banner with two line items priced 0.5 and 1.5, and
        // interstitial with one at 4.0. The trailing 7 is not an object and must not stop
        // initialisation.
        assertEquals("ok", initialize("[{\"ad_format\":\"banner\",\"ad_unit_id\":\"notsy_banner\",\"line_items\":["
                + "{\"ad_unit_id\":\"ca-app-pub-1/101\",\"score\":1,\"price\":0.5},"
                + "{\"ad_unit_id\":\"ca-app-pub-1/102\",\"score\":3,\"price\":1.5}]},"
                + "{\"ad_format\":\"interstitial\",\"ad_unit_id\":\"notsy_inter\",\"line_items\":["
                + "{\"ad_unit_id\":\"ca-app-pub-1/201\",\"score\":2,\"price\":4.0}]}, 7]"));
        assertTrue(adapter.isNetworkInitialized(contextProvider));
        // Cached ads load asynchronously
        shadowOf(Looper.getMainLooper()).idle();

        NetworkAdUnit first = unit("notsy_banner");
        // The first bid picks 102 over 101, since it has both the higher price (1.5 against 0.5)
        // and the higher score (3 against 1). Its score and price come back as strings.
        Map<String, String> bid = collect(first, AdsFormat.Banner);
        assertEquals("ca-app-pub-1/102", bid.get("ad_unit_id"));
        assertEquals("3", bid.get("score"));
        assertEquals("1.5", bid.get("price"));
        // The reserved ad is not offered twice until the auction is lost
        assertEquals("ca-app-pub-1/101", collect(unit("notsy_banner"), AdsFormat.Banner).get("ad_unit_id"));
        // Both banner ads are reserved now, so a third collect finds none.
        assertEquals("Can't find idle ad", collect(unit("notsy_banner"), AdsFormat.Banner).get("error"));
        // The loss frees only 102, the ad reserved by the first unit, which is then offered again;
        // 101 stays reserved.
        adapter.onLossAuction(first);
        assertEquals("ca-app-pub-1/102", collect(unit("notsy_banner"), AdsFormat.Banner).get("ad_unit_id"));

        NetworkAdUnit inter = unit("notsy_inter");
        assertEquals("4.0", collect(inter, AdsFormat.Interstitial).get("price"));
        // clearAuction frees the interstitial's only ad in the same way, so that line item can be
        // offered again.
        adapter.clearAuction(inter);
        assertEquals("ca-app-pub-1/201", collect(unit("notsy_inter"), AdsFormat.Interstitial).get("ad_unit_id"));

        // An ad unit id with no cached ads gets the same error as a format whose ads are all
        // reserved.
        assertEquals("Can't find idle ad", collect(unit("unknown"), AdsFormat.Banner).get("error"));
        assertEquals(BMError.adapterGetsParameter("ad_unit_id").getMessage(),
                collect(unit(null), AdsFormat.Banner).get("error"));
    }

    @Test
    public void initFailsWithoutUsableWaterfall() throws Throwable {
        assertEquals("waterfall_configurations not provided", initialize(null));
        // Text that is not JSON, and a waterfall whose only format is native, both end in the same
        // "is empty" failure.
        assertEquals("waterfall_configurations is empty", initialize("not json"));
        assertEquals("waterfall_configurations is empty",
                initialize("[{\"ad_format\":\"native\",\"ad_unit_id\":\"x\",\"line_items\":[{\"ad_unit_id\":\"y\"}]}]"));
    }
}
