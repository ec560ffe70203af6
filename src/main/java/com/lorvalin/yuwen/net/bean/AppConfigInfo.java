package com.lorvalin.yuwen.net.bean;

/**
 * Response whose data holds a single int key field.
 */
public class AppConfigInfo extends Resp {
    private AppConfig data;

    public AppConfig getData() {
        return data;
    }

    public static class AppConfig {
        private int key;

        public int getKey() {
            return key;
        }
    }
}
