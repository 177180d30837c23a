package app.bugly;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adv.core.AdsConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import apm.upload.UploadFieldsHelper;

/**
 * Crash reporting and APM events, as the app's start (GameApp → UserApp → ActivityHolder.initSdk)
 * wires them.
 */
@RunWith(RobolectricTestRunner.class)
public class BuglyReporterTest {

    /** Events the app's event reporter wrote, as "eventId {params}". */
    private static List<String> events(String eventId) {
        // ShadowLog keeps android.util.Log calls. The trailing space in the prefix stops one event
        // id from matching a longer id that starts with it.
        return ShadowLog.getLogsForTag("COM-Analytics").stream()
                .map(log -> log.msg).filter(msg -> msg.startsWith(eventId + " "))
                .collect(Collectors.toList());
    }

    @Test
    public void workerThreadCrashRunsCrashCallbacksAndReportsAppException() throws Exception {
        // Nothing catches this exception, so it reaches the uncaught-exception handler the app's
        // start installed. That handler runs on this thread before it ends, and join() waits for
        // that.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom");
        }, "game-worker");
        worker.start();
        worker.join();

        assertTrue(events("app_exception").stream().anyMatch(e -> e.contains("exception_type=0")));
        // onCrashHandleStart put the user data into the crash report
        assertTrue(ShadowLog.getLogsForTag("Bugly").stream().anyMatch(log ->
                log.msg.contains("crash on game-worker") && log.msg.contains("boom")
                        && log.msg.contains("sys_language=") && log.msg.contains("install_ver=")));
    }

    @Test
    public void initWithoutKeysAbortsAndAllowsRetry() {
        // BUGLY_ID is a mutable static. It is saved here and restored in finally so later tests
        // keep the real id.
        String id = AdsConstant.BUGLY_ID;
        BuglyReporter reporter = new BuglyReporter();
        try {
            // Clearing the log stops an "init done" written by the app's own start from failing
            // the assertFalse below.
            ShadowLog.clear();
            AdsConstant.BUGLY_ID = "";
            reporter.initBugly(RuntimeEnvironment.getApplication());
            assertTrue(ShadowLog.getLogsForTag("COM-ActionDispatcher").stream().anyMatch(log -> log.msg.contains("buglyId or buglyKey is null")));
            assertFalse(ShadowLog.getLogsForTag("COM-BuglyProvider").stream().anyMatch(log -> log.msg.contains("init done")));
            AdsConstant.BUGLY_ID = id;
            // With the id back, the same reporter must now succeed, so the aborted call must not
            // block a retry.
            reporter.initBugly(RuntimeEnvironment.getApplication());
            assertTrue(ShadowLog.getLogsForTag("COM-BuglyProvider").stream().anyMatch(log -> log.msg.contains("init done")));
        } finally {
            AdsConstant.BUGLY_ID = id;
        }
    }

    @Test
    public void unityErrorReachesSinkWithCommonFieldsOfTheReportingThread() throws Exception {
        UploadFieldsHelper apm = UploadFieldsHelper.getInstance(null);
        apm.reportException(new IllegalArgumentException("on main"));
        // The thread name shows up in the process field ("#unity-log("), which proves the fields
        // come from the reporting thread.
        Thread unityLog = new Thread(() -> apm.reportUnityError(2, "NullReferenceException", "obj is null", "Board.Flip()", false), "unity-log");
        unityLog.start();
        unityLog.join();

        List<String> events = events("apm_error");
        // Index 0 is the Java exception reported first on the main thread; index 1 is the Unity
        // error.
        assertTrue(events.get(0).contains("error_type=EXCEPTION_JAVA"));
        String event = events.get(1);
        assertTrue(event.contains("error_type=ERROR_U3D"));
        assertTrue(event.contains("unity_error_name=NullReferenceException"));
        assertTrue(event.contains("error_thread_stack_trace=Board.Flip()"));
        // memory, process (this thread's), device and host fields
        assertTrue(event.contains("jvm_max_memory_size="));
        assertTrue(event.contains("#unity-log("));
        assertTrue(event.contains("apm_version=4.200"));
        assertTrue(event.contains("app_channel="));
    }

    @Test
    public void customEventCarriesHeaderAndDataWins() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("level", 3);
        // apm_version is also a header field. The event must carry the data's value "game" instead
        // of the header's 4.200.
        data.put("apm_version", "game");
        UploadFieldsHelper.getInstance(null).reportEvent("level_start", data);

        String event = events("level_start").get(0);
        assertTrue(event.contains("level=3"));
        assertTrue(event.contains("apm_version=game"));
        assertTrue(event.contains("_os_version="));
        // Unlike error events, a custom event carries no process or thread fields.
        assertFalse(event.contains("error_process_thread"));
    }
}
