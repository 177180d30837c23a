package pay.stats;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * PayStatistics reads its switch once, when it loads; a sandbox of its own (other instrumentation
 * config) loads it afresh here, after the online setting is 0.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "pay.stats")
public class PayStatisticsDisabledTest {

    @Test
    public void switchedOffOnlineSendsNothing() {
        // commit() stores the value before PayStatistics is first used below, since the switch is
        // read only once, when the class loads.
        RuntimeEnvironment.getApplication().getSharedPreferences("online_config", Context.MODE_PRIVATE)
                .edit().putString("enable_pay_performance", "0").commit();
        PayStatistics.onPayStart();
        PayStatistics.onCreateOrderStart();
        PayStatisticsTest.step();
        PayStatistics.onCreateOrderResult(true, "o4");
        PayStatistics.onBeforePayResult(true, "o4", null);
        PayStatistics.onAllSceneResult(true, "o4", null);
        // These calls give events when the switch is on; with it at 0 they must give none.
        assertEquals(0, PayStatisticsTest.payEvents().size());
    }
}
