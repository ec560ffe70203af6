/*
 * Reply to a barcode lookup: the Resp envelope, whose data holds the single matched BookCamera.
 */
package com.lorvalin.yuwen.net.bean;

public class BookBarcodeResp extends Resp {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private BookCamera book;

        public BookCamera getBook() {
            return book;
        }
    }
}
