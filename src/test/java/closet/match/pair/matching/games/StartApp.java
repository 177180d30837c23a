package closet.match.pair.matching.games;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.helper.ActivityHolder;

/**
 * Starts the app in Robolectric, its host here: GameApp from the manifest, then StartAct, which
 * goes on to GameAct. Run with: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application: " + app.getClass().getName()
                + ", SDK init: " + (ActivityHolder.getApplication() == app));
        StartAct start = Robolectric.buildActivity(StartAct.class).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("[start] StartAct finished: " + start.isFinishing()
                + ", startup ready: " + ActivityHolder.isStartupReady());
        Intent next = shadowOf(start).getNextStartedActivity();
        System.out.println("[start] next activity: " + next.getComponent().getClassName());
        GameAct game = Robolectric.buildActivity(GameAct.class, next).setup().get();
        View content = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("[start] GameAct shows: " + content.getClass().getName()
                + (content instanceof UnityPlayer ? " (the Unity game view)" : ""));
        System.out.println("[start] current activity: " + ActivityHolder.getActivity().getClass().getName());
    }
}
