/*
 * Reply to a subscription query: the shared code and message plus one status entry per queried
 * product.
 */
package com.common.ad.googlepay;

import java.util.List;

/**
 * 订阅状态查询的应答：每个查询商品一条状态
 */
public class QuerySubsResponse extends NetResultBean {
    private List<SubsStatus> spList;

    /**
     * Stays null when the reply has no list, so check the code and for null before iterating.
     */
    public List<SubsStatus> getSpList() {
        return spList;
    }

    /**
     * status 1 为订阅中，0 为未订阅；expiryDate 为到期时间，未订阅时为空
     */
    public static class SubsStatus {
        private String productId;
        private int status;
        private String expiryDate;

        public String getProductId() {
            return productId;
        }

        public int getStatus() {
            return status;
        }

        public String getExpiryDate() {
            return expiryDate;
        }
    }
}
