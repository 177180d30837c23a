package core;

import app.helper.SwitchConfig;

/**
 * 游戏信息
 */
public class GameInfo {

    /**
     * 游戏 id, 配置在 AdsConstant 的 GAME_ID 中, 未配置时为空
     */
    public static String getGameId() {
        return SwitchConfig.getAdsString("GAME_ID", "");
    }
}
