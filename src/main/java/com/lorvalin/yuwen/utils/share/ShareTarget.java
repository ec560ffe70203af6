/*
 * Common contract for the share classes. The three codes are the Message.what values the QQ
 * handlers post and compare, and the host activity must forward onActivityResult.
 */
package com.lorvalin.yuwen.utils.share;

import android.content.Intent;

public interface ShareTarget {

    static final int RESULT_FAILED = 0;

    static final int RESULT_SUCCESS = 1;

    static final int RESULT_CANCEL = 2;

    public void shareLink(String title,String summary,Object thumb,String link);

    public void shareLocalImage(String path);

    public void onActivityResult(int requestCode,int resultCode,Intent data);

}
