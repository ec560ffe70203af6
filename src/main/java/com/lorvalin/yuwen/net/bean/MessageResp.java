/*
 * Reply whose data is a list of MessageBean entities from the app's entity package.
 */
package com.lorvalin.yuwen.net.bean;

import com.lorvalin.yuwen.entity.MessageBean;
import java.util.List;

public class MessageResp extends Resp {
    private List<MessageBean> data;

    public List<MessageBean> getData() {
        return data;
    }
}
