/*
 * Runs a VIP purchase end to end against LocalServer and checks that the VIP game tile in
 * LeyuanActivity follows the VIP state. A phone sign-in comes first, through PhoneLoginTest's
 * helpers. Then PayVipActivity's package and payment choices are made and an order is placed; the
 * test marks that order paid itself, while the app polls the server until it sees the payment.
 * Logging out must close the tile at once, and signing in again must reopen it. openGame decides
 * open or closed by reading which activity, if any, the tile started. setUp logs out and accepts
 * consent, so each run starts as a freshly consented install.
 */
package com.lorvalin.yuwen.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckedTextView;

import com.kk.poem.vip.PayVipActivity;
import com.kk.poem.vip.VipModule;
import com.lorvalin.sync.SyncManager;
import com.lorvalin.yuwen.Device;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.server.LocalServer;
import com.lorvalin.yuwen.user.AccountSession;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lorvalin.yuwen.activity.PhoneLoginTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying for VIP opens the VIP games at once; logging out closes them again, and signing in again opens them. */
@RunWith(RobolectricTestRunner.class)
public class VipPayTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Device.prepare();
        // Drops any session an earlier test left behind, so the account's VIP status is only
        // learned through this test's sign-in.
        AccountSession.logout(app);
        Robolectric.buildActivity(SplashActivity.class).setup();   // a new install: the privacy consent
        // The latest dialog is the consent dialog the splash just showed on a new install.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
    }

    /** Clicks the game tile and returns the screen it started. */
    private String openGame(LeyuanActivity leyuan) {
        leyuan.findViewById(R.id.linearlayout_flappy_word).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        // An empty string when nothing was started, so a refused tile still compares unequal to
        // GameActivity.
        return started == null ? "" : started.getComponent().getClassName();
    }

    @Test
    public void paidVipOpensTheGameAtOnceLogoutClosesItAndSigningInAgainOpensIt() throws Exception {
        PhoneLoginTest.login("13900004444");
        LeyuanActivity leyuan = Robolectric.setupActivity(LeyuanActivity.class);
        // Before paying, the tile must not lead to GameActivity.
        assertNotEquals(GameActivity.class.getName(), openGame(leyuan));

        PayVipActivity pay = Robolectric.setupActivity(PayVipActivity.class);
        RecyclerView packages = pay.findViewById(R.id.recycler_view);
        // The server offers three packages, which must all be bound before the rows are read.
        await(() -> packages.getChildCount() == 3);   // the server's packages, the first one chosen
        CheckedTextView first = (CheckedTextView) packages.getChildAt(0);
        assertTrue(first.getText().toString().startsWith("月度会员"));
        assertTrue(first.isChecked());
        assertFalse(((CheckedTextView) packages.getChildAt(2)).isChecked());
        assertTrue(pay.findViewById(R.id.checkbox_wechat).isSelected());   // WeChat Pay until Alipay is tapped
        pay.findViewById(R.id.cl_alipay).performClick();
        assertTrue(pay.findViewById(R.id.checkbox_alipay).isSelected());
        assertFalse(pay.findViewById(R.id.checkbox_wechat).isSelected());
        pay.findViewById(R.id.btn_pay).performClick();
        String uid = AccountSession.getUid3();
        // Tapping pay makes the app create an order for this uid on LocalServer; the wait lasts
        // until that order exists.
        await(() -> LocalServer.lastOrder(uid) != null);
        // paid in the pay app (the test's own call); the app learns it by asking the server for the order
        assertTrue(LocalServer.markPaid(LocalServer.lastOrder(uid)));
        // Up to 600 rounds of 25 ms idle and 25 ms sleep, roughly 30 s of real time, which covers
        // several of the app's 2 s polls before the success toast.
        for (int i = 0; i < 600 && !"支付成功".equals(ShadowToast.getTextOfLatestToast()); i++) {   // the app polls every 2 s
            Device.idle(25);
            Thread.sleep(25);
        }
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        await(VipModule.INSTANCE::isVipActive);   // the privileges the app asks for on paying
        assertEquals(GameActivity.class.getName(), openGame(leyuan));

        UserInfoActivity profile = Robolectric.setupActivity(UserInfoActivity.class);
        profile.findViewById(R.id.user_logout_btn).performClick();
        // Logging out turns VIP off at once, with no server round trip awaited.
        assertFalse(VipModule.INSTANCE.isVipActive());
        assertNotEquals(GameActivity.class.getName(), openGame(leyuan));

        PhoneLoginTest.login("13900004444");   // the same VIP account again, in the same run: its status is asked again
        await(VipModule.INSTANCE::isVipActive);
        assertEquals(GameActivity.class.getName(), openGame(leyuan));
        for (int i = 0; i < 20; i++) {   // the sign-in's sync ends in this test, not in the next one's start
            Device.idle(50);
            Thread.sleep(50);
        }
        // The next test's setUp logs out, so the sync must be idle before this one returns.
        await(() -> !SyncManager.getInstance(app).isBusy());
    }
}
