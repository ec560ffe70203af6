/*
 * Result of placing an order: the order number plus a PayParamBean with the parameters a payment
 * client may need. Every payment value is a string, and the bean neither converts nor checks any
 * of them. BuyAdPrivilegeOrder extends this class, so both order kinds share one shape.
 */
package com.lorvalin.yuwen.net.bean;

public class BuyPrivilegeOrder {
    private String orderNo;
    private PayParamBean payParam;

    public String getOrderNo() {
        return orderNo;
    }

    public PayParamBean getPayParam() {
        return payParam;
    }

    public static class PayParamBean {
        private String paytype;
        private String prepayId;
        private String nonceStr;
        /**
         * timeStamp is text, not a number, so it is passed on exactly as received.
         */
        private String timeStamp;
        private String paySign;
        private String body;
        private String qrcode;
        private String xiaomiOrderNo;

        public String getPaytype() {
            return paytype;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getPaySign() {
            return paySign;
        }

        public String getBody() {
            return body;
        }

        public String getQrcode() {
            return qrcode;
        }

        public String getXiaomiOrderNo() {
            return xiaomiOrderNo;
        }
    }
}
