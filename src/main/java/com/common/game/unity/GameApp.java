/*
 * Extends base app startup by registering GameCallbackBridge as FileHandler's game callback once
 * the base onCreate has run.
 */
package com.common.game.unity;

import com.common.common.UserApp;

import app.core.FileHandler;
import app.sdk.callback.GameCallbackBridge;

/**
 * Unity 游戏应用: 注册游戏回调桥.
 */
public class GameApp extends UserApp {

    @Override
    public void onCreate() {
        super.onCreate();
        FileHandler.setGameCallback(GameCallbackBridge.getInstance());
    }
}
