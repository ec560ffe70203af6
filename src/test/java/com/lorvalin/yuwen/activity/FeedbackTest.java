package com.lorvalin.yuwen.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lorvalin.yuwen.Device;
import com.lorvalin.yuwen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.lorvalin.yuwen.activity.PhoneLoginTest.await;
import static com.lorvalin.yuwen.activity.ServerScreensTest.open;

/** Feedback and a copyright complaint, each posted to the server's feedback route with no image. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Before
    public void setUp() throws Exception {
        // Fresh device state before each test; neither test signs an account in.
        Device.prepare();
    }

    @Test
    public void feedbackFromUserReachesTheServer() throws Exception {
        Activity feedback = open(FeedbackFromUserActivity.class, new Intent());
        ((EditText) feedback.findViewById(R.id.edit_content)).setText("生字表里少了一个字");
        ((EditText) feedback.findViewById(R.id.edit_contact)).setText("13900004001");
        feedback.findViewById(R.id.btn_submit).performClick();
        // the server's 200 answer
        await(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()) && feedback.isFinishing());
    }

    @Test
    public void copyrightComplaintWithoutImageReachesTheServer() throws Exception {
        Activity complaint = open(FeedbackCopyrightActivity.class, new Intent());
        // Picks the first complaint tag before the text is filled in.
        complaint.findViewById(R.id.text_tag_1).performClick();
        ((EditText) complaint.findViewById(R.id.edit_content)).setText("这篇课文的录音是我录的");
        ((EditText) complaint.findViewById(R.id.edit_contact)).setText("13900004002");
        complaint.findViewById(R.id.btn_submit).performClick();
        // Both conditions are polled together because the toast and the finish come only after the
        // asynchronous post.
        await(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()) && complaint.isFinishing());
    }
}
