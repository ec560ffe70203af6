/*
 * Runs the VIP flow end to end under Robolectric. A new account signs in, buys privilege 1 and has
 * the order marked paid on LocalServer. MainActivity is then expected to set VipChecker's state
 * and to schedule an expiry alarm more than 30 days out. Restoring the state from
 * AlarmScheduler.schedule must bring VIP back, and firing that alarm must clear the state, its
 * stored value and the alarm.
 */
package vip;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lorvalin.yuwen.Device;
import com.lorvalin.yuwen.activity.MainActivity;
import com.lorvalin.yuwen.net.ApiClient;
import com.lorvalin.yuwen.net.ApiService;
import com.lorvalin.yuwen.server.LocalServer;
import com.lorvalin.yuwen.user.AccountSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipStateTest {
    private Application app;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        VipChecker.setVipState(0);
    }

    @After
    public void tearDown() {
        AccountSession.logout(app);
    }

    @Test
    public void paidPrivilegeAnswerMakesVipUntilTheExpiryAlarm() throws Exception {
        Device.prepare();
        ApiService api = ApiClient.getInstance(app).getService(ApiService.class);
        // nanoTime gives the third-party id a new value on each run, so the purchase is made on an
        // account of its own.
        api.postLoginByThird("weixin", "vip-" + System.nanoTime(), "").blockingFirst();
        String orderNo = api.postBuyPrivilege(1, "weixin", "", "kkyuwen100").blockingFirst().getData().getOrderNo();
        assertTrue(LocalServer.markPaid(orderNo));

        // MainActivity asks for the privileges of the signed-in account and takes state 1 from the answer.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Polls at most 400 times at 25 ms each, about 10 s, and idles the main looper every round
        // so that tasks queued on the main thread run between the sleeps.
        for (int i = 0; i < 400 && !VipChecker.isVip(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(VipChecker.isVip());
        long expire = alarms.peekNextScheduledAlarm().getTriggerAtMs();
        // The long literal keeps 30 days, 2,592,000,000 ms, from overflowing int range.
        assertTrue(expire > System.currentTimeMillis() + 30 * 86400000L);

        // A restart takes the persisted state back until the expiry alarm clears it.
        VipChecker.setVipState(0);
        VipChecker.setVipState(AlarmScheduler.schedule(app));
        assertTrue(VipChecker.isVip());

        // The alarm's PendingIntent is never sent; its saved intent goes straight to a new
        // receiver instance, as if the alarm had gone off.
        Intent fired = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
        new AlarmScheduler().onReceive(app, fired);
        assertFalse(VipChecker.isVip());
        assertEquals(0, AlarmScheduler.getVipState(app));
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
