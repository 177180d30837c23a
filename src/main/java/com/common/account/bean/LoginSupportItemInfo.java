/*
 * A pair of login type and sub-type codes that is only written here; LoginFormat defines the
 * numbering.
 */
package com.common.account.bean;

/**
 * 游戏获取的支持的登录类型
 */
public class LoginSupportItemInfo {
    private int type;
    private int subType;

    public void setType(int type) {
        this.type = type;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }
}
