/*
 * Reply whose data holds three unread counts with getters only.
 */
package com.lorvalin.yuwen.net.bean;

public class NotificationCountsResp extends Resp {
    private Count data;

    public Count getData() {
        return data;
    }

    public static class Count {
        /**
         * count, msg and req are separate ints; count is not computed from the other two here, so
         * it may differ from their sum.
         */
        private int count;
        private int msg;
        private int req;

        public int getCount() {
            return count;
        }

        public int getMsg() {
            return msg;
        }

        public int getReq() {
            return req;
        }
    }
}
