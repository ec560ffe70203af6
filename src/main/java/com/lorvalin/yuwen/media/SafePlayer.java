/*
 * MediaPlayer subclass that adds no behaviour; its constructor only calls the MediaPlayer default
 * constructor.
 */
package com.lorvalin.yuwen.media;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * The MediaPlayer that AudioPlayer wraps; AudioPlayer's own currentState guards every call.
 */
public class SafePlayer extends MediaPlayer {

    public SafePlayer(Context context) {
        super();
    }
}
