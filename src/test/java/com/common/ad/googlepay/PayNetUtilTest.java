/*
 * Runs PayNetUtil.querySubsStatus against a local PayServer and checks the three outcomes its
 * callback reports: a parsed response, a server-side error code, and a network failure. setUp
 * points requests at the server through the volley.host.override system property and starts
 * GameAct. tearDown stops the server and clears the property, so later tests are not redirected.
 * query builds one item per product id, then polls until the callback has fired.
 */
package com.common.ad.googlepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import closet.match.pair.matching.games.GameAct;
import server.PayServer;

@RunWith(RobolectricTestRunner.class)
public class PayNetUtilTest {
    private static final String PASS = PayConstant.PayItem.a_passvip.sku;
    private static final String MINI_PASS = PayConstant.PayItem.a_minipass1.sku;

    private final PayServer server = new PayServer();

    /** What the callback got: the response, or the failure's code and message. */
    private static class Result implements NetCallback<QuerySubsResponse> {
        /**
         * Either callback method sets this, and query polls it to know when to stop waiting.
         */
        boolean done;
        QuerySubsResponse response;
        String code;
        String message;

        @Override
        public void onFailed(String code, String message) {
            this.code = code;
            this.message = message;
            done = true;
        }

        @Override
        public void onSuccess(QuerySubsResponse result) {
            response = result;
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        System.setProperty("volley.host.override", server.start());
        // the game runs in GameAct, which the SDK calls run from
        Robolectric.buildActivity(GameAct.class).setup();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("volley.host.override");
    }

    /**
     * Each product id gets the token "token-" plus the id; with no ids the request carries an
     * empty item list.
     */
    private Result query(String... productIds) throws InterruptedException {
        List<QuerySubsRequest.QueryItem> items = new ArrayList<>();
        for (String id : productIds) {
            items.add(new QuerySubsRequest.QueryItem(id, "token-" + id));
        }
        Result result = new Result();
        PayNetUtil.querySubsStatus(items, result);
        // Waits up to 1500 turns of 10 ms, about 15 s of real time, idling the main looper each
        // turn so that callbacks posted to it run.
        for (int i = 0; i < 1500 && !result.done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no callback", result.done);
        return result;
    }

    @Test
    public void subscriptionStatusComesFromServer() throws Exception {
        Result first = query(PASS, MINI_PASS);
        assertEquals("0", first.response.getCode());
        assertEquals(2, first.response.getSpList().size());
        for (QuerySubsResponse.SubsStatus status : first.response.getSpList()) {
            assertEquals(0, status.getStatus());
        }

        // After PASS is marked subscribed, items come back in the order queried: PASS with status
        // 1 and the expiry given, MINI_PASS still 0 with no expiry.
        server.setSubscribed(PASS, "2027-01-31 00:00:00");
        List<QuerySubsResponse.SubsStatus> second = query(PASS, MINI_PASS).response.getSpList();
        assertEquals(PASS, second.get(0).getProductId());
        assertEquals(1, second.get(0).getStatus());
        assertEquals("2027-01-31 00:00:00", second.get(0).getExpiryDate());
        assertEquals(MINI_PASS, second.get(1).getProductId());
        assertEquals(0, second.get(1).getStatus());
        assertNull(second.get(1).getExpiryDate());
    }

    @Test
    public void serverCodeOtherThanZeroFails() throws Exception {
        // an empty query is refused by the server with its own code and message
        Result result = query();
        assertNull(result.response);
        // The server's own code and message reach onFailed unchanged, and no response is set.
        assertEquals("1", result.code);
        assertEquals("参数错误", result.message);
    }

    @Test
    public void unreachableServerGivesNetworkError() throws Exception {
        // With the server stopped before the query, the request cannot connect and is reported as
        // ErrorCode.NET_ERR; tearDown then calls stop again.
        server.stop();
        Result result = query(PASS);
        assertEquals(ErrorCode.NET_ERR.code, result.code);
        assertEquals(ErrorCode.NET_ERR.msg, result.message);
    }
}
