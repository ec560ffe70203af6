/*
 * Callback interface taking a PlayItem and an int value.
 */
package com.lorvalin.yuwen.media;

/**
 * AudioPlayer 的播放状态回调。
 */
public interface BufferListener {
    void onBuffer(PlayItem item, int value);
}
