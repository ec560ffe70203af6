package vip;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.lorvalin.yuwen.user.AccountSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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

    @Test
    public void newInstallIsNotVip() {
        assertFalse(VipChecker.isVip());
        VipChecker.setVipState(AlarmScheduler.schedule(app));
        assertFalse(VipChecker.isVip());
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void privilegeAnswerHoldsAcrossRestartUntilExpiry() {
        long expire = System.currentTimeMillis() + 3600_000L;
        VipChecker.setVipState(1);
        AlarmScheduler.schedule(app, 1, expire);
        assertEquals(expire, alarms.peekNextScheduledAlarm().getTriggerAtMs());

        VipChecker.setVipState(0);
        VipChecker.setVipState(AlarmScheduler.schedule(app));
        assertTrue(VipChecker.isVip());

        Intent fired = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
        new AlarmScheduler().onReceive(app, fired);
        assertFalse(VipChecker.isVip());
        assertEquals(0, AlarmScheduler.getVipState(app));
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void expiryPassedWhileStoppedClearsOnStart() {
        AlarmScheduler.schedule(app, 1, System.currentTimeMillis() - 1000L);
        VipChecker.setVipState(AlarmScheduler.schedule(app));
        assertFalse(VipChecker.isVip());
        assertEquals(0, AlarmScheduler.getVipState(app));
    }

    @Test
    public void logoutClearsVip() {
        VipChecker.setVipState(1);
        AlarmScheduler.schedule(app, 1, System.currentTimeMillis() + 3600_000L);
        AccountSession.logout(app);
        assertFalse(VipChecker.isVip());
        assertEquals(0, AlarmScheduler.getVipState(app));
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
