/*
 * Robolectric tests of SettingActivity: what a guest sees and the close button, the first erase
 * confirmation and its ok-slot button, and choosing a book again through ConfigureBookActivity.
 * The book test hands the chooser's result back to the settings screen with receiveResult. It then
 * expects the screen to name the book and start VoiceDownloadActivity. tearDown sets the user id
 * back after every test.
 */
package com.lorvalin.yuwen.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.lorvalin.yuwen.Device;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.utils.AppState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @After
    public void tearDown() {
        // The second test sets a user id, and the logout row's visibility depends on it, so it is
        // reset after each test.
        AppState.setUserId("");
    }

    // A UserAfkActivity screen opens; a guest sees no logout row, and the close button ends it.
    @Test
    public void opensForAGuestAndCloses() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.setting_logout_line).getVisibility());
        activity.findViewById(R.id.setting_close_button_id).performClick();
        assertTrue(activity.isFinishing());
    }

    // The first erase confirmation: its ok-slot button ("再想想") has no listener, so it only closes the dialog.
    @Test
    public void eraseDialogButtonWithoutListenerOnlyDismisses() {
        // With a user id set, the logout row is visible, unlike for the guest in the first test.
        AppState.setUserId("kkssid=0123");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_logout_line).getVisibility());

        activity.findViewById(R.id.setting_logoff_button_id).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.logout_user_erase_desc),
                ((TextView) dialog.findViewById(R.id.text_content)).getText().toString());
        Button ok = dialog.findViewById(R.id.button_ok);
        assertEquals(activity.getString(R.string.logout_user_erase_cancel), ok.getText().toString());

        ok.performClick();
        assertFalse(dialog.isShowing());
        // The same dialog is still the latest one, so the click opened no second dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    // 重选课本: the book picked comes back to the settings screen, which names it and opens the voice downloads.
    @Test
    public void reselectedBookIsShownAndItsVoicesOffered() throws Exception {
        Device.prepare();
        // Only this test prepares the device and copies the databases, with no book chosen yet.
        SearchTest.install();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView detail = activity.findViewById(R.id.setting_reselect_keben_detail);

        activity.findViewById(R.id.setting_reselect_keben_button_id).performClick();
        // The settings screen asks for a result. Its request is taken from the queue and built
        // into the chooser with the same intent.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        ConfigureBookActivity choose = Robolectric.buildActivity(ConfigureBookActivity.class, asked.intent).setup().get();
        choose.findViewById(R.id.view_choose_stage1).performClick();   // 小学
        GridView books = choose.findViewById(R.id.configure_book_grid);
        PhoneLoginTest.await(() -> books.getAdapter() != null && ServerScreensTest.shown(books).contains("一年级上册"));
        // The first grid position is clicked with a row view built by the adapter.
        books.performItemClick(books.getAdapter().getView(0, null, books), 0, 0);
        choose.findViewById(R.id.next_btn).performClick();
        PhoneLoginTest.await(choose::isFinishing);
        // The chooser's result code and intent are handed back by hand with receiveResult. It
        // delivers them to the settings screen against the request started above.
        shadowOf(activity).receiveResult(asked.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());

        assertTrue(detail.getText().toString(), detail.getText().toString().contains("一年级上册"));
        // After the result, the settings screen must have started VoiceDownloadActivity, and next
        // fails if it did not.
        SearchTest.next(VoiceDownloadActivity.class);
    }
}
