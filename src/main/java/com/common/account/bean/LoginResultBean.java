/*
 * Server reply to a login call, carrying the status code, message and user data.
 */
package com.common.account.bean;

/**
 * 登录服务器的应答：code "0" 成功，"-99" token 失效，其余为失败
 */
public class LoginResultBean {
    private String code;
    private String msg;
    private LoginDateBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public LoginDateBean getData() {
        return data;
    }

    @Override
    public String toString() {
        // Prints data through its own toString, which leaves out the token.
        return "LoginResultBean{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
