/*
 * An abstract base whose navigation and result hooks all default to empty bodies. Subclasses
 * override only what they need.
 */
package ads.callback;

import android.app.Activity;
import android.content.Intent;

public abstract class ActivityJumper {

    public void jumpFinish(){}

    public void jumpLogin(Activity context, String kind){}

    public void jumpOnNewIntent(Activity context, Intent intent){}

    public void  onActivityResult(int requestCode, int resultCode, Intent data){}

}
