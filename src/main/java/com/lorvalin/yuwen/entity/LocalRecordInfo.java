/*
 * Plain record of one saved recording: its book and lesson ids, local file, duration, display
 * name, record time and server ids.
 */
package com.lorvalin.yuwen.entity;

/**
 * 本地录音: one row of the local record table.
 */
public class LocalRecordInfo {
    public int mId;
    public int mBookId;
    public int mKewenId;
    public int recordDuration;
    public String localFile;
    public String rename;
    public String recordTime;
    public String serverVid;
    public String serverSha;
}
