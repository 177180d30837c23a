/*
 * Tests the launch path from StartAct to GameAct. It checks which activity StartAct starts and how
 * ActivityHolder's task gate holds that start until registered tasks are marked done or time out.
 * It also checks how many foreground messages the game receives, and that a saved token and an
 * intent extra return after the holder singleton is reset. launch builds StartAct and idles the
 * main looper so its posted work runs, and next reads the activity it asked to start, or null.
 */
package closet.match.pair.matching.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import app.helper.ActivityHolder;
import core.AppInfoStore;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    private StartAct launch() {
        StartAct start = Robolectric.buildActivity(StartAct.class).setup().get();
        ShadowLooper.idleMainLooper();
        return start;
    }

    private static String next(StartAct start) {
        Intent next = shadowOf(start).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void startReachesGameScreen() {
        // The application has set up the holder before any activity starts.
        assertTrue(ActivityHolder.getApplication() instanceof GameApp);
        UnityPlayer.messages.clear();
        StartAct start = launch();
        // With no pending tasks, StartAct finishes and opens GameAct.
        assertTrue(start.isFinishing());
        assertEquals(GameAct.class.getName(), next(start));

        GameAct game = Robolectric.buildActivity(GameAct.class).setup().get();
        assertTrue(((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        assertEquals(game, ActivityHolder.getActivity());
        // the game hears the first foreground when its screen starts (StartAct is still started)
        assertEquals(1, UnityPlayer.messages.stream().filter(m -> m[1].equals("onAppEnterForeground")).count());
    }

    @Test
    public void aRunningGameComingBackThroughStartActHearsOneForeground() {
        launch();
        ActivityController<GameAct> game = Robolectric.buildActivity(GameAct.class).setup();
        game.pause().stop();
        UnityPlayer.messages.clear();
        launch(); // opened again from the launcher: StartAct is held, then the running GameAct restarts
        // Only restart is run after the clear, and exactly one foreground message must follow.
        game.restart();
        assertEquals(game.get(), ActivityHolder.getActivity());
        assertEquals(1, UnityPlayer.messages.stream().filter(m -> m[1].equals("onAppEnterForeground")).count());
    }

    @Test
    public void taskGateHoldsLauncherUntilTasksAreDone() {
        // Both registered tasks must be marked done before StartAct moves on.
        ActivityHolder.getInstance().registerTask("privacy", true);
        ActivityHolder.getInstance().registerTask("config", false);
        StartAct start = launch();
        assertNull(next(start));

        ActivityHolder.getInstance().markTaskDone("privacy", true);
        ShadowLooper.idleMainLooper();
        // With one of the two tasks done, the gate still holds.
        assertNull(next(start));

        ActivityHolder.getInstance().markTaskDone("config", false);
        ShadowLooper.idleMainLooper();
        assertEquals(GameAct.class.getName(), next(start));
        assertTrue(ActivityHolder.isStartupReady());
        // The once-only task stays done on the next launch; the every-launch one does not.
        ActivityHolder.getInstance().registerTask("config", false);
        ActivityHolder.getInstance().registerTask("privacy", true);
        // Registering the tasks again closes the gate.
        assertFalse(ActivityHolder.getInstance().isAllTasksDone());
        ActivityHolder.getInstance().markTaskDone("privacy", true);
    }

    @Test
    public void taskTimeoutTakesFailPath() {
        ActivityHolder.getInstance().registerTask("never", true);
        StartAct start = launch();
        assertNull(next(start));
        // 11 s of looper time passes the gate's time limit, which is logged under the
        // COM-StartActivity tag.
        ShadowLooper.idleMainLooper(11, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(ShadowLog.getLogsForTag("COM-StartActivity").stream()
                .anyMatch(l -> l.msg.contains("超时")));
        // initFail still opens the game.
        assertEquals(GameAct.class.getName(), next(start));
        // Marked done so the task does not stay pending in the holder singleton.
        ActivityHolder.getInstance().markTaskDone("never", true);
    }

    @Test
    public void appInfoIsSavedAndRestoredAcrossRestart() throws Exception {
        GameAct game = Robolectric.buildActivity(GameAct.class).setup().get();
        AppInfoStore.getInstance().saveUserInfo("{\"token\":\"t-42\"}");
        ActivityHolder.handleIntent(new Intent().putExtra("from", "push"));
        // A second GameAct is set up and paused before the restart is simulated.
        Robolectric.buildActivity(GameAct.class).setup().pause();

        // A new process: the holder and the store's memory are gone, the prefs stay.
        Field holder = ActivityHolder.class.getDeclaredField("instance");
        holder.setAccessible(true);
        // Nulling the static instance field makes the next getInstance build a new holder.
        holder.set(null, null);
        // Empties the user info kept in memory, so the token can only come back from the prefs.
        AppInfoStore.getInstance().saveUserInfo("");
        ActivityHolder.getInstance().initSdk(RuntimeEnvironment.getApplication());
        // The asserted values must be restored once GameAct is set up on the new holder.
        Robolectric.buildActivity(GameAct.class).setup();

        assertEquals("t-42", ActivityHolder.getUserToken());
        assertEquals("push", ActivityHolder.getExtraInfo("from").get("from"));
    }
}
