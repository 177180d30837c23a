/*
 * Request body for a subscription status query: app and device details plus the list of product id
 * and purchase token pairs to check. It is filled through setters and has no getters, so its
 * contents are read by serializing the fields, whose names become the JSON keys.
 */
package com.common.ad.googlepay;

import java.util.List;

/**
 * 订阅状态查询的请求体，字段名即服务器读取的 json 键
 */
public class QuerySubsRequest {
    private String pkg;
    /**
     * Each entry is one subscription to check; the reply carries a status for each product.
     */
    private List<QueryItem> spList;
    private String dbtId;
    private String gameId;
    private String appVer;
    private String chnl;
    private String model;
    private String osVer;
    private String deviceId;
    private String instVer;

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setSpList(List<QueryItem> spList) {
        this.spList = spList;
    }

    public void setDbtId(String dbtId) {
        this.dbtId = dbtId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setChnl(String chnl) {
        this.chnl = chnl;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setInstVer(String instVer) {
        this.instVer = instVer;
    }

    /**
     * 一个待查询的订阅：商品 id 与 Google Play 的购买凭证
     */
    public static class QueryItem {
        /**
         * These fields have no getters and are reached only through serialization.
         */
        private String productId;
        private String purchaseToken;

        public QueryItem(String productId, String purchaseToken) {
            this.productId = productId;
            this.purchaseToken = purchaseToken;
        }
    }
}
