/*
 * Response whose data field is a single boolean flag returned for a user-info update.
 */
package com.lorvalin.yuwen.net.bean;

public class UpdateUserInfoResp extends Resp {
    private boolean data;

    public boolean isData() {
        return data;
    }
}
