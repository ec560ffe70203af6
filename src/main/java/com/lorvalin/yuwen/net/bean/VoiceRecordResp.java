/*
 * Read-only record of one recording with one getter per field: the recording and user ids, the
 * user's name and school, the thumb and voice strings, and the kewen, bookId and topmanLevel
 * numbers. Unlike the response types beside it, it does not extend Resp, so it has no shared
 * status fields.
 */
package com.lorvalin.yuwen.net.bean;

/**
 * One published recording of a lesson text.
 */
public class VoiceRecordResp {
    private String vid;
    private String uid;
    private String uname;
    private String uschool;
    private String thumb;
    private String voice;
    private int kewen;
    private int bookId;
    private int topmanLevel;

    public String getVid() {
        return vid;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getUschool() {
        return uschool;
    }

    public String getThumb() {
        return thumb;
    }

    public String getVoice() {
        return voice;
    }

    public int getKewen() {
        return kewen;
    }

    public int getBookId() {
        return bookId;
    }

    public int getTopmanLevel() {
        return topmanLevel;
    }
}
