/*
 * Checks ShareHelper with a channel it has no sharer for. A WeChat link share first shows the
 * not-installed toast. After the toasts are reset, a link share on the SINA channel must show
 * none, even though a share ran just before.
 */
package com.lorvalin.yuwen.activity;

import android.app.Activity;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.utils.ShareHelper;
import com.lorvalin.yuwen.utils.ShareHelper.ShareChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** ShareHelper: a channel it has no sharer for, such as the upload dialog's 新浪微博. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void aChannelWithNoSharerSharesNothingNotEvenThroughThePreviousOne() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ShareHelper helper = new ShareHelper(activity);
        // Primes the helper with a first share on the SINA channel before any link share.
        helper.shareResource(ShareChannel.SINA, "", "春晓", R.drawable.no_review_content_image2, "");   // the first share
        helper.shareLink(ShareChannel.WEIXIN, "春晓", "", "", "http://x.example/");
        assertEquals(activity.getString(R.string.wx_no_install), ShadowToast.getTextOfLatestToast());
        // Clears the recorded toasts, so the count below covers only the SINA link share.
        ShadowToast.reset();
        helper.shareLink(ShareChannel.SINA, "春晓", "", "", "http://x.example/");
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
