/*
 * Serializable page parameters, so they can travel in a Bundle or Intent. There are no setters, so
 * which fields are filled is fixed by the constructor used.
 */
package com.torvelix.droid.model.entity;

import java.io.Serializable;

/**
 * 网页参数：标题、地址；支付页另带商品名、订单号、时间
 */
public class WebEntity implements Serializable {
    private String title;
    private String url;
    private String name;
    private String orderId;
    private String time;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTime() {
        return time;
    }

    /**
     * Plain page: name, orderId and time stay null.
     */
    public WebEntity(String title, String url) {
        this.title = title;
        this.url = url;
    }

    /**
     * Pay page form, filling all five fields in this argument order.
     */
    public WebEntity(String title, String url, String name, String orderId, String time) {
        this.title = title;
        this.url = url;
        this.name = name;
        this.orderId = orderId;
        this.time = time;
    }
}
