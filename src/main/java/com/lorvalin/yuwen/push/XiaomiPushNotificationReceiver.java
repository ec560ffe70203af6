/*
 * Opening or dismissing a pass-through notification records its own analytics event. Only opening
 * goes on to startTarget, which UMengPushNotificationReceiver also calls. Actions other than these
 * two are ignored.
 */
package com.lorvalin.yuwen.push;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.report.ReportEventKeys;

/**
 * Target of the notification that PushMessageHandler posts for a Xiaomi pass-through message:
 * opening it starts the activity named in param_class with the message's extras.
 */
public class XiaomiPushNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.lorvalin.yuwen.push.action_xiaomi_notification_open".equals(action)) {
            ErrorReporter.reportEvent(context, ReportEventKeys.xiaomiPushPassThroughOpen);
            startTarget(context, intent);
        } else if ("com.lorvalin.yuwen.push.action_xiaomi_notification_cancel".equals(action)) {
            ErrorReporter.reportEvent(context, ReportEventKeys.xiaomiPushPassThroughCannel);
        }
    }

    /**
     * The class name is resolved inside this app's package; the other extras are handed on.
     */
    static void startTarget(Context context, Intent intent) {
        String className = intent.getStringExtra("param_class");
        // With no class name nothing is launched, even though the open event has already been
        // recorded.
        if (TextUtils.isEmpty(className)) {
            return;
        }
        Intent target = new Intent();
        // getExtras is null for an intent without extras, so the copy is skipped.
        if (intent.getExtras() != null) {
            target.putExtras(intent.getExtras());
        }
        // Extras are copied wholesale first, then the routing key is removed so the target
        // activity never receives it.
        target.removeExtra("param_class");
        // The component always names this app's own package, so only activities of this app can be
        // reached.
        target.setComponent(new ComponentName(context.getPackageName(), className));
        // A receiver's context is not an activity, so NEW_TASK is needed to start one from it.
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(target);
    }
}
