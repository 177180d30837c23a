/*
 * Base Activity for the game screen that keeps ActivityHolder pointed at itself on create, restart
 * and resume. It forwards lifecycle, back-press, configuration and activity-result events to the
 * app's ad adapter and to the login manager. SDK results are sent as JSON strings to the Unity
 * object GameSdkCallback through UnitySendMessage, with the event name as the method name.
 */
package com.common.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.common.common.UserApp;

import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.helper.ActivityHolder;
import app.login.LoginManager2;
import app.util.Logger;

/**
 * 游戏主界面基类: 把 SDK 回调以 JSON 交给游戏.
 */
public class MainGameAct extends Activity {

    /** 接收回调的游戏对象名, 事件名即其方法名. */
    public static final String GAME_OBJECT = "GameSdkCallback";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHolder.getInstance().init(this);
        ActivityHolder.getInstance().setCurrentActivity(this);
    }

    // 运行中的游戏界面回到前台时不走 onCreate：在 onStart 发前台事件之前先把它设为当前界面
    @Override
    protected void onRestart() {
        super.onRestart();
        ActivityHolder.getInstance().init(this);
        ActivityHolder.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityHolder.getInstance().init(this);
        ActivityHolder.getInstance().setCurrentActivity(this);
        // Relies on UserApp.onCreate having created the adapter; ad calls from every lifecycle
        // method go through that one instance.
        UserApp.curApp().getAdAdapter().resume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // App info is saved on every pause, before the ad adapter is paused.
        ActivityHolder.getInstance().saveAppInfo();
        UserApp.curApp().getAdAdapter().pause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        UserApp.curApp().getAdAdapter().stop(this);
    }

    @Override
    public void onBackPressed() {
        // The adapter returns true when it has handled back itself; only otherwise does the
        // default back behaviour run.
        if (!UserApp.curApp().getAdAdapter().onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        UserApp.curApp().getAdAdapter().onConfigurationChanged(this, newConfig);
    }

    // 登录 SDK 的三方登录结果与退出时的清理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LoginManager2.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Login cleanup runs before the superclass teardown.
        LoginManager2.getInstance().destroy(this);
        super.onDestroy();
    }

    public void commonCallbackByMap(String funcName, HashMap<String, Object> resultMap) {
        // The map is converted with JSONObject's Map constructor; for example a map with code=1 is
        // sent as the string {"code":1}.
        sendToGame(funcName, new JSONObject(resultMap).toString());
    }

    public void commonCallbackByList(String funcName, List<Map<String, String>> resultList) {
        sendToGame(funcName, new JSONArray(resultList).toString());
    }

    private void sendToGame(String funcName, String json) {
        Logger.debug("COM-MainGameAct", funcName + ":" + json);
        // funcName must match a method on the GameSdkCallback object for the game to receive the
        // JSON.
        UnityPlayer.UnitySendMessage(GAME_OBJECT, funcName, json);
    }
}
