/*
 * Catalogue of purchasable packages, each with id, name, two prices and a permanent flag; getters
 * only.
 */
package com.lorvalin.yuwen.net.bean;

import java.util.List;

public class BuyPrivilegePackages {
    private List<Package> packages;

    public List<Package> getPackages() {
        return packages;
    }

    public static class Package {
        private int id;
        private String name;
        /**
         * fee and discountFee are both stored as ints; which one is charged is not decided here.
         */
        private int fee;
        private int discountFee;
        private boolean permanentPackage;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getFee() {
            return fee;
        }

        public int getDiscountFee() {
            return discountFee;
        }

        public boolean isPermanentPackage() {
            return permanentPackage;
        }
    }
}
