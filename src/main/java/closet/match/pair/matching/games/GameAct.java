package closet.match.pair.matching.games;

import android.os.Bundle;

import com.common.common.UserApp;
import com.unity3d.player.UnityActivity;
import com.unity3d.player.UnityPlayer;

public class GameAct extends UnityActivity
{
    public UnityPlayer mUnityPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before super.onCreate sets
        // content.
        this.requestWindowFeature(1);
        super.onCreate(savedInstanceState);
        UserApp.curApp().isRestored();
    }
}
