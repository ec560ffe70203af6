/*
 * List row for a released recording, with public ids, names, urls and an optional PlayItem for
 * playback. Unlike LocalRecordInfo, whose recordTime is a String, recordTime here is a long. Only
 * a few fields have accessors; the rest are read and written directly.
 */
package com.lorvalin.yuwen.entity;

import com.lorvalin.yuwen.media.PlayItem;

/**
 * 我的录音列表项, built from a LocalRecordInfo.
 */
public class MyReleaseRecordInfo {
    public int mId;
    public int bookId;
    public int mKewenId;
    public String uname;
    public String uid;
    public String vid;
    public String voiceUrl;
    public String rename;
    public String thumb;
    public long recordTime;
    public PlayItem mPoemPlayInfo;

    public int getBookId() {
        return bookId;
    }

    public int getmKewenId() {
        return mKewenId;
    }

    public String getUname() {
        return uname;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
