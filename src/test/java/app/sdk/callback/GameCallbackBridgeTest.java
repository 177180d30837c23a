/*
 * Checks that GameCallbackBridge, GameAct's lifecycle and FilePicker send their events to the game
 * as UnityPlayer messages. Each message is a String array of game object, method name and JSON
 * payload. The list is cleared before GameAct is built, so the foreground message from setup is
 * counted, and received filters the messages by method name.
 */
package app.sdk.callback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.common.game.MainGameAct;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.filepicker.FilePicker;
import closet.match.pair.matching.games.GameAct;

@RunWith(RobolectricTestRunner.class)
public class GameCallbackBridgeTest {

    /**
     * Built in showGame; the lifecycle test drives it through pause, stop, restart and resume.
     */
    private ActivityController<GameAct> game;

    @Before
    public void showGame() {
        UnityPlayer.messages.clear();
        game = Robolectric.buildActivity(GameAct.class).setup();
    }

    private List<String[]> received(String method) {
        List<String[]> out = new java.util.ArrayList<>();
        for (String[] m : UnityPlayer.messages) {
            // m[1] is the method name; m[0] is the target object and m[2] the payload.
            if (m[1].equals(method)) out.add(m);
        }
        return out;
    }

    @Test
    public void bridgeEventsReachTheGameAsJson() {
        GameCallbackBridge.getInstance().onImagePicked("/x.png");
        // In the expected payload, each slash of the path is escaped as \/.
        assertArrayEquals(new String[]{MainGameAct.GAME_OBJECT, "imagePickCallback", "{\"path\":\"\\/x.png\"}"},
                received("imagePickCallback").get(0));

        List<Map<String, String>> list = Arrays.asList(Collections.singletonMap("sku", "a"), Collections.singletonMap("sku", "b"));
        GameCallbackBridge.getInstance().onRefundProductList(list);
        // The maps become a JSON array in list order.
        assertEquals("[{\"sku\":\"a\"},{\"sku\":\"b\"}]", received("getRefundProductCallback").get(0)[2]);
    }

    @Test
    public void gameScreenForegroundAndBackgroundReachTheGame() {
        assertEquals(1, received("onAppEnterForeground").size()); // the first start of GameAct
        game.pause().stop();
        assertEquals(1, received("onAppEnterBackground").size());
        game.restart().resume();
        assertEquals(2, received("onAppEnterForeground").size());
    }

    @Test
    public void pickedFileWithListedSuffixReachesTheGame() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity activity = game.get();

        FilePicker.pickFile(".png,.jpg");
        ShadowLooper.idleMainLooper();
        // pickFile starts an activity for result, and its intent must be ACTION_GET_CONTENT.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.png")));
        ShadowLooper.idleMainLooper();
        assertEquals("{\"path\":\"\\/sdcard\\/a.png\"}", received("serverFileSelectorCallBack").get(0)[2]);

        FilePicker.pickFile(".png,.jpg");
        ShadowLooper.idleMainLooper();
        request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.txt")));
        ShadowLooper.idleMainLooper();
        // ".txt" is not in ".png,.jpg", so no second callback arrives and the count stays 1.
        assertEquals(1, received("serverFileSelectorCallBack").size());
    }
}
