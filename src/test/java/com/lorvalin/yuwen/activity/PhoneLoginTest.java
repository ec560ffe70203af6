/*
 * Robolectric tests of phone sign-in with an SMS code read back from LocalServer, plus the helpers
 * await and login that the other test classes import. login drives PhoneLoginActivity the way a
 * user would: phone number, send, code, then login, waiting for the server between the steps.
 * setUp logs out, so each test begins signed out.
 */
package com.lorvalin.yuwen.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvalin.yuwen.Device;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.server.LocalServer;
import com.lorvalin.yuwen.user.AccountSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    @Before
    public void setUp() throws Exception {
        Device.prepare();
        AccountSession.logout(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the network answers have been handled. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The loop runs at most 400 rounds of 25 ms, about 10 seconds. Each round idles the main
        // looper so that answers posted from network threads run on the test thread.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked one more time, so a timeout fails here instead of letting the
        // caller go on.
        assertTrue(done.getAsBoolean());
    }

    /** Signs in on the phone screen: asks for the code, types the one the server sent, logs in. */
    public static void login(String phone) throws InterruptedException {
        PhoneLoginActivity login = Robolectric.setupActivity(PhoneLoginActivity.class);
        ((EditText) login.findViewById(R.id.login_name_edittext)).setText(phone);
        String before = LocalServer.smsCode(phone);   // a phone signed in before has an older code
        login.findViewById(R.id.btn_send).performClick();
        // Waiting for a code that differs from the earlier one stops a repeat sign-in from typing
        // a stale code. When before is null, any code ends the wait.
        await(() -> LocalServer.smsCode(phone) != null && !LocalServer.smsCode(phone).equals(before));
        ((EditText) login.findViewById(R.id.et_code)).setText(LocalServer.smsCode(phone));
        login.findViewById(R.id.login_button).performClick();
        // The login screen finishing is what marks a successful sign-in.
        await(login::isFinishing);
    }

    @Test
    public void smsCodeLoginShowsTheAccountOnTheMineTab() throws Exception {
        login("13900001234");
        assertTrue(AccountSession.isLoggedIn());

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.EXTRA_INDEX, 3)).setup().get();
        TextView name = main.findViewById(R.id.mine_header_user_name);
        // The shown name is the phone number masked after its first three digits, so only that
        // prefix is checked.
        await(() -> name.getText().toString().startsWith("139****"));
        assertEquals("K号：" + AccountSession.getUserInfo().getKknum(),
                ((TextView) main.findViewById(R.id.mine_header_user_kknum)).getText().toString());
    }

    @Test
    public void wrongCodeLeavesTheUserLoggedOut() throws Exception {
        String phone = "13900005678";
        PhoneLoginActivity login = Robolectric.setupActivity(PhoneLoginActivity.class);
        ((EditText) login.findViewById(R.id.login_name_edittext)).setText(phone);
        login.findViewById(R.id.btn_send).performClick();
        await(() -> LocalServer.smsCode(phone) != null);
        // The wrong code differs from the sent one in its first character: "11111" when the sent
        // code starts with 0, otherwise "00000". It can therefore never match.
        String wrong = LocalServer.smsCode(phone).startsWith("0") ? "11111" : "00000";
        ((EditText) login.findViewById(R.id.et_code)).setText(wrong);
        login.findViewById(R.id.login_button).performClick();
        // The requesting image going GONE shows that the login request has been answered.
        await(() -> login.findViewById(R.id.requesting_image).getVisibility() == View.GONE);
        assertFalse(login.isFinishing());
        assertFalse(AccountSession.isLoggedIn());
        // the code's countdown, stopped by the attempt, gives way to 重新获取
        assertEquals(View.GONE, login.findViewById(R.id.tv_count_down).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_resend).getVisibility());
    }
}
