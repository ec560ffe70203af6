/*
 * Keeps the VIP state and expiry in the vip_config preferences and keeps one alarm in step with
 * them. The three-argument schedule writes both values and sets or cancels the alarm. The
 * one-argument schedule reloads them, for example after a reboot, and onReceive ends the state
 * when the alarm fires.
 */
package vip;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Persists the VIP state with its expiry time (ms) and sets an alarm at the expiry; the alarm
 * arrives here and clears the state. Registered in the manifest as a receiver.
 */
public class AlarmScheduler extends BroadcastReceiver {

    private static final String PREFS_NAME = "vip_config";
    private static final String KEY_STATE = "vip_state";
    private static final String KEY_EXPIRE = "vip_expire";

    /**
     * Saves state and expiry and sets the expiry alarm; state 0 cancels it.
     */
    public static void schedule(Context context, int state, long expire) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putInt(KEY_STATE, state).putLong(KEY_EXPIRE, expire).apply();
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Request code 0 and the same explicit intent give the same PendingIntent each time, so
        // cancel removes the alarm set earlier and FLAG_UPDATE_CURRENT replaces it.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmScheduler.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (state == 1 && expire > 0) {
            // RTC does not wake a sleeping device, so the expiry is handled when the device next
            // wakes.
            am.set(AlarmManager.RTC, expire, pi);
        } else {
            am.cancel(pi);
        }
    }

    /**
     * Re-arms the alarm for the persisted state (alarms do not survive a reboot) and returns that
     * state; an expiry already passed clears it.
     */
    public static int schedule(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int state = prefs.getInt(KEY_STATE, 0);
        long expire = prefs.getLong(KEY_EXPIRE, 0L);
        // An expiry of 0 counts as none: state 1 with expire 0 stays VIP, with no alarm set.
        if (state == 1 && expire > 0 && expire <= System.currentTimeMillis()) {
            state = 0;
            expire = 0L;
        }
        schedule(context, state, expire);
        return state;
    }

    public static int getVipState(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(KEY_STATE, 0);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Clears the in-memory flag first, then the persisted values and the alarm.
        VipChecker.setVipState(0);
        schedule(context, 0, 0L);
    }
}
