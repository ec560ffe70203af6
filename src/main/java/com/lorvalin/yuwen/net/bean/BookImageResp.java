/*
 * Reply to a cover-photo search: unlike the barcode reply, data here carries a list of BookCamera
 * matches rather than one book.
 */
package com.lorvalin.yuwen.net.bean;

import java.util.List;

public class BookImageResp extends Resp {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<BookCamera> books;

        public List<BookCamera> getBooks() {
            return books;
        }
    }
}
