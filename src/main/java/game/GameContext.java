/*
 * Singleton exposing read-only game state, with defaults of "" for both names, 0 for the level,
 * and false for loadAllInfo.
 */
package game;

/**
 * 游戏最近上报的状态(游戏名、对局模式), for crash reports.
 */
public class GameContext {

    private static final GameContext instance = new GameContext();

    private boolean loadAllInfo;
    private String gameName = "";
    private String modeName = "";
    private int modeLevel;

    public static GameContext getInstance() {
        return instance;
    }

    public boolean isLoadAllInfo() {
        return loadAllInfo;
    }

    public String getGameName() {
        return gameName;
    }

    public String getModeName() {
        return modeName;
    }

    public int getModeLevel() {
        return modeLevel;
    }
}
