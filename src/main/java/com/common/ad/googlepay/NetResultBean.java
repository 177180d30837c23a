/*
 * Base for payment server replies, holding the status code and message that subclasses extend with
 * their payload.
 */
package com.common.ad.googlepay;

/**
 * 支付服务器应答的公共部分：code 为 "0" 表示成功
 */
public class NetResultBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
