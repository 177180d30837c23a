/*
 * Game activity built on Unity's activity. It drops the window title bar, runs the base Unity
 * setup, then queries the app's restored state.
 */
package closet.match.pair.matching.games;

import android.os.Bundle;
import android.view.Window;

import com.common.common.UserApp;
import com.unity3d.player.UnityActivity;
import com.unity3d.player.UnityPlayer;

public class GameAct extends UnityActivity
{
    public UnityPlayer mUnityPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // It must be requested before super.onCreate sets content.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        UserApp.curApp().isRestored();
    }
}
