/*
 * Maps each login type to its numeric code stored as text, and derives the legacy sub-type from
 * it.
 */
package com.common.account.utils;

/**
 * 登录类型编码；subType 为兼容 1.0 的指定登录编码（102 + 类型，如 107 fb、108 谷歌、111 谷歌游戏）
 */
public enum LoginFormat {
    ATM("-1"), TU("0"), PHONE("1"), EMAIL("2"), QQ("3"), WT("4"), FB("5"), GOOGLE("6"), HUAWEI("7"),
    LINE("8"), GOOGLE_GAME_SERVICE("9");

    private final String loginType;

    LoginFormat(String loginType) {
        this.loginType = loginType;
    }

    public String getLoginType() {
        return loginType;
    }

    public int getType() {
        // Parses the text code on every call; ATM gives -1.
        return Integer.parseInt(loginType);
    }

    public int getSubType() {
        // Adds a fixed offset of 102: FB (5) gives 107, GOOGLE (6) gives 108, and ATM (-1) gives
        // 101.
        return 102 + getType();
    }

    public static LoginFormat of(String loginType) {
        for (LoginFormat format : values()) {
            if (format.loginType.equals(loginType)) {
                return format;
            }
        }
        // An unknown or null code returns null instead of throwing.
        return null;
    }
}
