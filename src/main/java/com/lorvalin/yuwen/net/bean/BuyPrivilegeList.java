/*
 * List of the user's privileges as PrivilegeBean rows, read through getters only; with no setters,
 * each value stays as it was when the object was built.
 */
package com.lorvalin.yuwen.net.bean;

import java.util.List;

public class BuyPrivilegeList {
    private List<PrivilegeBean> privileges;

    public List<PrivilegeBean> getPrivileges() {
        return privileges;
    }

    public static class PrivilegeBean {
        private int type;
        private int status;
        /**
         * autoRenewal and billingCycle are ints, not booleans or enums, and nothing here checks
         * their values.
         */
        private int autoRenewal;
        private int billingCycle;
        private int discountFee;
        /**
         * expire is a long, wide enough for values past the int range.
         */
        private long expire;
        private String name;
        /**
         * permanentPackage is a separate flag stored next to expire; nothing here makes the two
         * agree.
         */
        private boolean permanentPackage;

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public int getAutoRenewal() {
            return autoRenewal;
        }

        public int getBillingCycle() {
            return billingCycle;
        }

        public int getDiscountFee() {
            return discountFee;
        }

        public long getExpire() {
            return expire;
        }

        public String getName() {
            return name;
        }

        public boolean isPermanentPackage() {
            return permanentPackage;
        }
    }
}
