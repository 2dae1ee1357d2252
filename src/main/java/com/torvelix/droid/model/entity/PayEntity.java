/*
 * Holds one order result from the server, an order id, its sign and a url, read only through
 * getters.
 */
package com.torvelix.droid.model.entity;

/**
 * 下单结果
 */
public class PayEntity {
    private String orderId;
    private String sign;
    private String url;

    public String getOrderId() {
        return orderId;
    }

    public String getSign() {
        return sign;
    }

    public String getUrl() {
        return url;
    }
}
