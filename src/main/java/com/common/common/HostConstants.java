/*
 * Maps each backend server to the business name used when encrypting gateway requests; payment is
 * the only entry.
 */
package com.common.common;

/**
 * 各业务服务器在网关加密中使用的业务名
 */
public enum HostConstants {
    PAY("pay");

    private final String bizName;

    HostConstants(String bizName) {
        this.bizName = bizName;
    }

    public String getBizName() {
        return bizName;
    }
}
