/*
 * Fixed local error codes with their messages. The negative codes keep them apart from server
 * codes such as "0".
 */
package com.common.ad.googlepay;

/**
 * 本地产生的错误码，与服务器返回的 code 区分开
 */
public enum ErrorCode {
    NET_ERR("-1", "网络错误"),
    SERVER_ERR("-2", "服务器数据错误");

    public final String code;
    public final String msg;

    ErrorCode(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
