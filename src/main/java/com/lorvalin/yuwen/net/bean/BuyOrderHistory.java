/*
 * History of past orders as a list of OrderInfo rows, each with product, fee and pay time; it does
 * not extend Resp.
 */
package com.lorvalin.yuwen.net.bean;

import java.util.List;

public class BuyOrderHistory {
    private List<OrderInfo> orders;

    public List<OrderInfo> getOrders() {
        return orders;
    }

    public static class OrderInfo {
        private String product;
        private int fee;
        private long payTime;

        public String getProduct() {
            return product;
        }

        public int getFee() {
            return fee;
        }

        /**
         * payTime is kept as a long and returned as stored, with no unit conversion.
         */
        public long getPayTime() {
            return payTime;
        }
    }
}
