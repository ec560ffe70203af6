/*
 * Reply whose data is a list of FriendMessage entities from the app's entity package.
 */
package com.lorvalin.yuwen.net.bean;

import com.lorvalin.yuwen.entity.FriendMessage;
import java.util.List;

public class FriendMessageResp extends Resp {
    private List<FriendMessage> data;

    public List<FriendMessage> getData() {
        return data;
    }
}
