/*
 * Declares only the nested BookInfo shape; the outer reply adds no field to Resp, so it carries
 * only status and message.
 */
package com.lorvalin.yuwen.net.bean;

public class BookInfoResp extends Resp {


    public static class BookInfo {
        private int bookId;
        private int supportVersion;
        /**
         * size is a long, so values beyond the int range fit.
         */
        private long size;
        private int version;

        public int getBookId() {
            return bookId;
        }

        public int getSupportVersion() {
            return supportVersion;
        }

        public long getSize() {
            return size;
        }

        public int getVersion() {
            return version;
        }
    }
}
