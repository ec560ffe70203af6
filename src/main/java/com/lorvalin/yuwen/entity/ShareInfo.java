/*
 * Immutable value naming a shared recording by kewen id, reader uid and name, and server voice id.
 * All four fields are set once by the constructor and are only read afterwards.
 */
package com.lorvalin.yuwen.entity;

/**
 * What a shared recording names: the lesson, the reader and the server voice id.
 */
public class ShareInfo {
    private int kewenId;
    private String uid;
    private String uname;
    private String vid;

    public ShareInfo(int kewenId, String uid, String uname, String vid) {
        this.kewenId = kewenId;
        this.uid = uid;
        this.uname = uname;
        this.vid = vid;
    }

    public int getKewenId() {
        return kewenId;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getVid() {
        return vid;
    }
}
