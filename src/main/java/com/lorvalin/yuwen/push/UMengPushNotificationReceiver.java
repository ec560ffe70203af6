/*
 * Handles the open and dismiss intents of a posted custom-message notification. Both record an
 * analytics event, and opening also launches the target through
 * XiaomiPushNotificationReceiver.startTarget, so the two push paths share one launcher. Any other
 * action is ignored.
 */
package com.lorvalin.yuwen.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.report.ReportEventKeys;

/**
 * Target of the notification that PushMessageHandler posts for a Umeng custom message.
 */
public class UMengPushNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.lorvalin.yuwen.push.action_umeng_notification_open".equals(action)) {
            ErrorReporter.reportEvent(context, ReportEventKeys.umengPushCustomOpen);
            XiaomiPushNotificationReceiver.startTarget(context, intent);
        } else if ("com.lorvalin.yuwen.push.action_umeng_notification_cancel".equals(action)) {
            ErrorReporter.reportEvent(context, ReportEventKeys.umengPushCustomCancel);
        }
    }
}
