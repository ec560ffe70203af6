/*
 * Response that carries a UserInfoDetail. The cookie set on it is transient, so Java serialization
 * leaves it out.
 */
package com.lorvalin.yuwen.net.bean;

import com.lorvalin.yuwen.entity.UserInfoDetail;

public class UserInfoDetailResp extends Resp {
    private UserInfoDetail data;
    private transient String cookie;

    public UserInfoDetail getData() {
        return data;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }
}
