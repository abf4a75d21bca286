package com.gm88.v2.bean;

import java.io.Serializable;

/**
 * 订单 (order.create): the order number, its pay status (2 is paid) and the URL-encoded pay info
 * the pay plugin starts with.
 */
public class Order implements Serializable {
    private String order_sn;
    private int order_status;
    private String pay_info;

    public String getOrder_sn() {
        return order_sn;
    }

    public int getOrder_status() {
        return order_status;
    }

    public String getPay_info() {
        return pay_info;
    }

    @Override
    public String toString() {
        return "Order{" + "order_sn='" + order_sn + '\'' + ", order_status=" + order_status + '}';
    }
}
