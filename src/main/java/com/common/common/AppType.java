/*
 * Each app type carries its lowercase name, game or sdk.
 */
package com.common.common;

/**
 * 应用类型: 游戏或 SDK.
 */
public enum AppType {
    C_GAME_APP("game"),
    SDK("sdk");

    public final String name;

    AppType(String name) {
        this.name = name;
    }
}
