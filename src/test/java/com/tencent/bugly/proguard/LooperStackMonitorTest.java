package com.tencent.bugly.proguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The lag monitor that the app's start (initBugly → Bugly.init) puts on the main looper. The
 * main looper runs a real Looper.loop() in this mode, so dispatches go through its printer.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class LooperStackMonitorTest {

    /**
     * Only lines under this tag count; it has to match the tag the monitor logs its reports with.
     */
    private static List<String> reports() {
        return ShadowLog.getLogsForTag("RMonitor_looper_Report").stream()
                .map(log -> log.msg).collect(Collectors.toList());
    }

    /** Blocks past the 200 ms threshold on the monitor's clock and in real time (for sampling). */
    private static void blockMainThread() {
        SystemClock.sleep(300);
        try {
            Thread.sleep(500);
        } catch (InterruptedException ignored) {
        }
    }

    @Test
    public void longMainMessageGivesOneLagReportNamingTheBlockingMethod() throws Exception {
        Handler main = new Handler(Looper.getMainLooper());
        // A short message goes first and must give no report, so the report counted later can only
        // come from the blocking post.
        main.post(() -> { });
        // In this mode idle() returns once the main looper has run what was posted.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        assertEquals(0, reports().size());

        main.post(LooperStackMonitorTest::blockMainThread);
        shadowOf(Looper.getMainLooper()).idle();
        // Reports arrive after the post has run, so this polls up to 30 × 100 ms = 3 s and stops
        // early once both the report and its stacks are there.
        for (int i = 0; i < 30 && reports().size() < 2; i++) {
            Thread.sleep(100);
        }
        List<String> reports = reports();
        // one report, and its sampled main-thread stacks (reportExtra)
        assertEquals(1, reports.stream().filter(r -> r.startsWith("lag on " + Looper.getMainLooper().getThread().getName())).count());
        assertTrue(reports.stream().anyMatch(r -> r.startsWith("lag stacks of") && r.contains("blockMainThread")));
    }
}
