/*
 * Holder for a friend request's uid, uname, thumb and status. The class has no setters or
 * constructor, so the values must be filled from outside, and status defaults to 0, which is not
 * among the listed codes.
 */
package com.lorvalin.yuwen.entity;

/**
 * 好友请求. status: 1 pending, -2 refused, 3 agreed, -3 agree sent, 4 ignored, -4 ignored by peer.
 */
public class FriendMessage {
    private String uid;
    private String uname;
    private String thumb;
    private int status;

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getThumb() {
        return thumb;
    }

    public int getStatus() {
        return status;
    }
}
