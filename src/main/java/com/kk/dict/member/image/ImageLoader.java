/*
 * Lets AppNoticeDialog load its image without depending on any image library.
 */
package com.kk.dict.member.image;

import android.widget.ImageView;

/**
 * Loads a notice image; the app supplies its own image loading.
 */
public interface ImageLoader {
    void loadImage(ImageView v, String url);
}
