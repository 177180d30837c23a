/*
 * Drives PayStatistics through the stages of a pay flow and reads back the pay_performance events
 * it sends to the app's event reporter, found in the log under the COM-Analytics tag. setUp clears
 * the log so that each test sees only its own events. step lets time pass between a start and its
 * result so that durations are measured. PayStatisticsDisabledTest also uses payEvents and step.
 */
package pay.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayStatisticsTest {

    /** The pay_performance events the app's event reporter logged. */
    static List<String> payEvents() {
        // Keeps only messages starting with "pay_performance ", in log order, so an index matches
        // the order in which stages reported.
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("COM-Analytics")) {
            if (item.msg.startsWith("pay_performance ")) {
                events.add(item.msg);
            }
        }
        return events;
    }

    /**
     * Lets time pass between a stage's start and its result: real time, and Robolectric's clock
     * for a sandbox that instruments PayStatistics.
     */
    static void step() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Advances Robolectric's clock by 5 ms and runs any main-looper work due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
    }

    @Before
    public void setUp() {
        ShadowLog.clear();
    }

    @Test
    public void payFlowStagesReachEventReporter() {
        // Once create_order succeeds with o1, later results must name o1 to match their start.
        PayStatistics.onPayStart();
        step();
        PayStatistics.onCreateOrderPre();
        PayStatistics.onCreateOrderStart();
        step();
        PayStatistics.onCreateOrderResult(true, "o1");
        PayStatistics.onCallPaySdkApiStart();
        step();
        PayStatistics.onCallPaySdkApiResult(true, "o1");
        PayStatistics.onPayResultStart("o1");
        step();
        PayStatistics.onPayResult(true, "o1");
        PayStatistics.onOrderVerifyStart("o1");
        step();
        PayStatistics.onOrderVerifyResult(false, "o1");
        PayStatistics.onBeforePayResult(true, "o1", null);
        PayStatistics.onAllSceneResult(false, "o1", "order_verify");

        List<String> events = payEvents();
        // Only the result calls, plus onCreateOrderPre, produce events; onPayStart and the other
        // start calls add none, giving these seven in this order.
        String[] actions = {"create_order_pre", "create_order", "call_pay_sdk_api", "pay_result",
                "order_verify", "before_pay", "all_scene"};
        assertEquals(actions.length, events.size());
        for (int i = 0; i < actions.length; i++) {
            assertTrue(events.get(i), events.get(i).contains("action=" + actions[i]));
            assertTrue(events.get(i), events.get(i).contains("_duration_ms="));
        }
        // Index 1 is create_order, with the order id and success. Index 4 is order_verify, failed
        // as passed. Index 6 is all_scene, carrying the fail scene given.
        assertTrue(events.get(1).contains("dbt_orderId=o1") && events.get(1).contains("result=success"));
        assertTrue(events.get(4).contains("result=failed"));
        assertTrue(events.get(6).contains("fail_scene=order_verify") && events.get(6).contains("dbt_orderId=o1"));
    }

    @Test
    public void unmatchedOrRepeatedResultsAreDropped() {
        // Results naming another id or null are dropped. The matching one is sent once, and its
        // repeat finds no open start and is dropped too.
        PayStatistics.onSendPropertyStart("o2");
        step();
        PayStatistics.onSendPropertyResult(true, "other");
        PayStatistics.onSendPropertyResult(true, null);
        assertEquals(0, payEvents().size());
        PayStatistics.onSendPropertyResult(true, "o2");
        PayStatistics.onSendPropertyResult(true, "o2");
        assertEquals(1, payEvents().size());

        // a result without a start sends nothing
        PayStatistics.onAfterPayResult(true, "");
        // a failed create leaves no id for the whole flow to match
        PayStatistics.onPayStart();
        PayStatistics.onCreateOrderStart();
        step();
        // The failed create is still sent, as create_order failed, but the all_scene result for o3
        // then sends nothing, so two events remain.
        PayStatistics.onCreateOrderResult(false, "o3");
        PayStatistics.onAllSceneResult(true, "o3", null);
        List<String> events = payEvents();
        assertEquals(2, events.size());
        assertTrue(events.get(1).contains("action=create_order") && events.get(1).contains("result=failed"));
        // close the scenes this flow left open
        PayStatistics.onAllSceneResult(true, "", null);
        PayStatistics.onBeforePayResult(true, "", null);
        PayStatistics.onCreateOrderPre();
    }
}
