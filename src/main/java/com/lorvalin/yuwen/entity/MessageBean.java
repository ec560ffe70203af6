/*
 * Read-only notification record holding the sender's uid, name and thumb, the kewen id, a status
 * code, a time and a read flag. The class has getters only, and nothing in it assigns the fields,
 * so they keep their defaults unless they are written from outside.
 */
package com.lorvalin.yuwen.entity;

/**
 * 通知消息 about a lesson recording.
 */
public class MessageBean {
    private String uid;
    private String uname;
    private String thumb;
    private int status;
    private int kewen;
    private long time;
    private boolean read;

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

    public int getKewen() {
        return kewen;
    }

    public long getTime() {
        return time;
    }

    public boolean isRead() {
        return read;
    }
}
