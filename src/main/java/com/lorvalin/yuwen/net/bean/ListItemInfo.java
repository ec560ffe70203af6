/*
 * Public fields with no constructor or checks, so either stays null until a caller sets it.
 */
package com.lorvalin.yuwen.net.bean;

import com.lorvalin.yuwen.media.PlayItem;

/**
 * A row of a recording list: the recording and its play item.
 */
public class ListItemInfo {
    public PlayItem mPoemPlayInfo;
    public VoiceRecordResp mVoiceRecordResp;
}
