/*
 * Start screen that opens GameAct without animation whether initialization succeeds or fails; the
 * failure path is skipped when the activity is already finishing.
 */
package closet.match.pair.matching.games;

import app.core.BaseStartActivity;

import com.common.common.UserApp;

public class StartAct extends BaseStartActivity {

    @Override
    public void initSuccess() {
        UserApp.startActivityNoAnima(this,GameAct.class,true,null);
    }

    @Override
    public void initFail() {

        if(this.isFinishing()) return;
        UserApp.startActivityNoAnima(this,GameAct.class,true,null);

    }

}
