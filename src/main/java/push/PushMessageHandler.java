/*
 * Turns JSON push payloads from two push services into local notifications, and opens the activity
 * that a payload names. handleUmengMessage and handleXiaomiMessage each parse the payload into
 * ValueHolder outputs, drop the message when matchesConditions rejects it, and then build open and
 * cancel broadcasts aimed at their own receiver before posting through showNotification.
 * startTargetActivity follows a separate path: it reads only the activity name, passes every other
 * key on as an Intent extra, and checks no conditions.
 */
package push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.provider.SettingTable;
import com.lorvalin.yuwen.push.UMengPushNotificationReceiver;
import com.lorvalin.yuwen.push.XiaomiPushNotificationReceiver;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.ValueHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lorvalin.yuwen.utils.AppInstallChecker;

public class PushMessageHandler {


    /**
     * Every notification is posted with this single id, so a new push replaces the one already on
     * screen instead of being added beside it.
     */
    private static final int NOTIFICATION_ID = 1000;


    /**
     * These four keys are matched without regard to case in parseMessage, so "title" or "TITLE"
     * also fills the title.
     */
    private static final String KEY_MESSAGE_ID = "MessageId";
    private static final String KEY_ACTIVITY = "Activity";
    private static final String KEY_TITLE = "Title";
    private static final String KEY_CONTENT = "Content";


    /**
     * The targeting keys are matched with exact case. A key spelled "channel" is not used as a
     * filter and lands in the extras Bundle instead.
     */
    private static final String KEY_CHANNEL = "Channel";
    private static final String KEY_V_EQUAL = "VEqual";
    private static final String KEY_V_MORE = "VMore";
    private static final String KEY_V_LESS = "VLess";

    /**
     * Returns true only when every condition present in the payload holds; a null or empty
     * condition is skipped. The duplicate check runs first, so PushMessageFilter.isDuplicate is
     * called for each parsed message, including messages that the channel or version checks later
     * reject.
     */
    private static boolean matchesConditions(Context context, String messageId, String channel, String vEqual, String vMore, String vLess) {
        if( PushMessageFilter.isDuplicate( context, messageId ) )
        {
            return false;
        }

        if (!TextUtils.isEmpty(channel)) { // 判断渠道，指定了channel则判断，否则不判断
            // The channel list is comma separated and each entry is trimmed. For example, with
            // Channel " a, b", a build on channel "b" passes.
            if (!containsTrimmed(AppUtils.getChannel(context), channel.split(","))) {
                return false;
            }
        }
        // The app's own version code is looked up once and then compared against all three version
        // conditions.
        int versionCode = AppInstallChecker.getVersionCode(context, context.getPackageName());
        if (!TextUtils.isEmpty(vEqual)) { // 判断版本号
            // VEqual lists exact version codes. For example, with "10, 12", version 12 passes and
            // version 11 is rejected.
            if (!containsIntValue(versionCode, vEqual.split(","))) {
                return false;
            }
        }
        if (!TextUtils.isEmpty(vMore)) {
            int minVersion;
            try {
                minVersion = Integer.parseInt(vMore.trim());
            } catch (NumberFormatException exception) {
                // A VMore value that cannot be parsed is reported, tagged with this call site's
                // file and position from the top frame of a new Throwable, and the message is
                // rejected.
                StackTraceElement top = new Throwable().getStackTrace()[0];
                ErrorReporter.report(top.getFileName() + ":" + top.getLineNumber(), exception.toString());
                return false;
            }
            // The message passes only when the app version is at or below VMore. For example, with
            // VMore 10, versions 9 and 10 pass and version 12 is rejected.
            if (minVersion < versionCode) {
                return false;
            }
        }
        if (!TextUtils.isEmpty(vLess)) {
            int maxVersion;
            try {
                maxVersion = Integer.parseInt(vLess.trim());
            } catch (NumberFormatException exception) {
                StackTraceElement top = new Throwable().getStackTrace()[0];
                ErrorReporter.report(top.getFileName() + ":" + top.getLineNumber(), exception.toString());
                return false;
            }
            // The message passes only when the app version is at or above VLess. For example, with
            // VLess 10, versions 10 and 12 pass and version 9 is rejected.
            if (maxVersion > versionCode) {
                return false;
            }
        }
        return true;
    }

    /**
     * The match is exact and case sensitive after each entry is trimmed; target itself is not
     * trimmed.
     */
    private static boolean containsTrimmed(String target, String[] array) {
        for (String s : array) {
            if (target.equals(s.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each entry is trimmed and parsed as an int. An entry that cannot be parsed is reported and
     * ends the scan with false, so for target 12 the list "10,x,12" is rejected.
     */
    private static boolean containsIntValue(int target, String[] array) {
        for (String s : array) {
            try {
                if (target == Integer.parseInt(s.trim())) {
                    return true;
                }
            } catch (NumberFormatException exception) {
                StackTraceElement top = new Throwable().getStackTrace()[0];
                ErrorReporter.report(top.getFileName() + ":" + top.getLineNumber(), exception.toString());
                break;
            }
        }
        return false;
    }

    /**
     * Copies every top-level key into its matching holder and puts unknown keys as strings into
     * extra's Bundle, which the caller must supply as non-null. Because values are read with
     * getString, a number such as 5 arrives as "5". Returns false on invalid JSON, and the holders
     * may then be partly filled.
     */
    private static boolean parseMessage(String message,
                                        ValueHolder<String> messageId,
                                        ValueHolder<String> activity,
                                        ValueHolder<String> title,
                                        ValueHolder<String> content,
                                        ValueHolder<String> channel,
                                        ValueHolder<String> vEqual,
                                        ValueHolder<String> vMore,
                                        ValueHolder<String> vLess,
                                        ValueHolder<Bundle> extra
    ) {

        try {
            JSONObject json = new JSONObject(message);
            JSONArray names = json.names();
            // An object with no keys, such as "{}", gives null names, and the payload is treated
            // as unusable.
            if (names == null) {
                return false;
            }
            for (int i = 0; i < names.length(); ++i) {
                String name = names.getString(i);
                String value = json.getString(name);
                if (name.equalsIgnoreCase(KEY_MESSAGE_ID)) {
                    messageId.value = value;
                } else if (name.equalsIgnoreCase(KEY_ACTIVITY)) {
                    activity.value = value;
                } else if (name.equalsIgnoreCase(KEY_TITLE)) {
                    title.value = value;
                } else if (name.equalsIgnoreCase(KEY_CONTENT)) {
                    content.value = value;
                } else if (name.equals(KEY_CHANNEL)) { // 适用的渠道，多个逗号分割
                    channel.value = value;
                } else if (name.equals(KEY_V_EQUAL)) { // 适用的版本，多个逗号分割
                    vEqual.value = value;
                } else if (name.equals(KEY_V_MORE)) {
                    vMore.value = value;
                } else if (name.equals(KEY_V_LESS)) {
                    vLess.value = value;
                } else {
                    extra.value.putString(name, value);
                }
            }
        } catch (JSONException exception) {
            StackTraceElement top = new Throwable().getStackTrace()[0];
            ErrorReporter.report(top.getFileName() + ":" + top.getLineNumber(), exception.toString());
            return false;
        }
        return true;
    }

    /**
     * Starts the activity named by the payload as a class inside this app's own package, carrying
     * all other keys as string extras. FLAG_ACTIVITY_NEW_TASK lets the start work from a context
     * that is not an activity, such as a receiver.
     */
    public static void startTargetActivity(Context context, String message) {
        ValueHolder<String> activity = new ValueHolder<>(null);
        ValueHolder<Intent> extra = new ValueHolder<>(new Intent());
        if (!parseActivityPayload(message, activity, extra)) {
            return;
        }

        // Copies the extras gathered during parsing into the launch intent, which then gets its
        // target component.
        Intent startActivityIntent = new Intent(extra.value);
        startActivityIntent.setComponent(new ComponentName(context.getPackageName(), activity.value));
        startActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(startActivityIntent);
    }

    /**
     * Unlike parseMessage, only the Activity key is special here. MessageId, Title, the targeting
     * keys and all other keys become string extras on the holder's Intent.
     */
    private static boolean parseActivityPayload(String message,
                                                ValueHolder<String> activity,
                                                ValueHolder<Intent> extra) {
        try {
            JSONObject json = new JSONObject(message);
            JSONArray names = json.names();
            if (names == null) {
                return false;
            }
            for (int i = 0; i < names.length(); ++i) {
                String name = names.getString(i);
                String value = json.getString(name);
                if (name.equalsIgnoreCase("Activity")) {
                    activity.value = value;
                } else {
                    extra.value.putExtra(name, value);
                }
            }
        } catch (JSONException exception) {
            StackTraceElement top = new Throwable().getStackTrace()[0];
            ErrorReporter.report(top.getFileName() + ":" + top.getLineNumber(), exception.toString());
            return false;
        }
        return true;
    }

    /**
     * Each call uses fresh holders. extra starts as an empty Bundle because parseMessage writes
     * into it directly rather than replacing it.
     */
    public static void handleUmengMessage(Context context, String message) {
        ValueHolder<String> messageId = new ValueHolder<>(null);
        ValueHolder<String> activity = new ValueHolder<>(null);
        ValueHolder<String> title = new ValueHolder<>(null);
        ValueHolder<String> content = new ValueHolder<>(null);

        ValueHolder<String> channel = new ValueHolder<>(null);
        ValueHolder<String> vEqual = new ValueHolder<>(null);
        ValueHolder<String> vMore = new ValueHolder<>(null);
        ValueHolder<String> vLess = new ValueHolder<>(null);

        ValueHolder<Bundle> extra = new ValueHolder<>(new Bundle());
        if (!parseMessage(message, messageId, activity, title, content, channel, vEqual, vMore, vLess, extra)) {
            return;
        }

        // Filtering happens after a successful parse and before any notification work, so a
        // rejected message posts nothing.
        if (!matchesConditions(context, messageId.value, channel.value, vEqual.value, vMore.value, vLess.value)) {
            return;
        }

        showUmengNotification(context, title.value, content.value, activity.value, extra.value);
    }

    /**
     * Follows the same parse, filter and post flow as handleUmengMessage; only the receiver and
     * the actions used for the notification differ.
     */
    public static void handleXiaomiMessage(Context context, String message) {
        ValueHolder<String> messageId = new ValueHolder<>(null);
        ValueHolder<String> activity = new ValueHolder<>(null);
        ValueHolder<String> title = new ValueHolder<>(null);
        ValueHolder<String> content = new ValueHolder<>(null);

        ValueHolder<String> channel = new ValueHolder<>(null);
        ValueHolder<String> vEqual = new ValueHolder<>(null);
        ValueHolder<String> vMore = new ValueHolder<>(null);
        ValueHolder<String> vLess = new ValueHolder<>(null);

        ValueHolder<Bundle> extra = new ValueHolder<>(new Bundle());
        if (!parseMessage(message, messageId, activity, title, content, channel, vEqual, vMore, vLess, extra)) {
            return;
        }

        if (!matchesConditions(context, messageId.value, channel.value, vEqual.value, vMore.value, vLess.value)) {
            return;
        }

        showXiaomiNotification(context, title.value, content.value, activity.value, extra.value);
    }

    /**
     * Builds one notification from the user's push settings and posts it under the shared id.
     * Lights are always on; sound and vibration are added only when the settings allow them. For
     * example, with sound on and vibration off, the defaults are DEFAULT_SOUND | DEFAULT_LIGHTS.
     */
    private static void showNotification(Context context,
                                         String title,
                                         String content,
                                         PendingIntent contentIntent,
                                         PendingIntent deleteIntent) {
        int defaults;
        if (SettingTable.isAllowPushVoice(context)) {
            defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
        } else {
            defaults = Notification.DEFAULT_LIGHTS;
        }
        if (SettingTable.isAllowPushVibrate(context)) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }


        NotificationCompat.Builder builder;
        // From Android 8.0 a notification needs a registered channel, so the "custom" channel is
        // registered on each call before the builder is given its id. Registering a channel that
        // already exists does not create a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = NotificationChannelFactory.create("custom", "自定义消息", NotificationManager.IMPORTANCE_DEFAULT);
            //注册通道
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(context, "custom");

        } else {
            // Older versions have no channels, so the builder is created without a channel id.
            builder = new NotificationCompat.Builder(context);
        }
        builder.setWhen(System.currentTimeMillis());
        // Auto cancel removes the notification when it is tapped; the content intent still fires.
        builder.setAutoCancel(true);
        builder.setOngoing(false);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setContentIntent(contentIntent);
        builder.setDeleteIntent(deleteIntent);
        builder.setDefaults(defaults);
        Notification notification = builder.build();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, notification);
    }

    private static void showXiaomiNotification(Context context,
                                               String title,
                                               String content,
                                               String activity,
                                               Bundle extra) {
        // The notification is posted only when title, content and activity are all non-empty. The
        // activity is not displayed; it is forwarded to the receiver as "param_class".
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content) || TextUtils.isEmpty(activity)) {
            return;
        }

        Intent openIntent = new Intent(context, XiaomiPushNotificationReceiver.class);
        openIntent.setAction("com.lorvalin.yuwen.push.action_xiaomi_notification_open");
        openIntent.putExtra("param_class", activity);
        // The payload extras are added after param_class, so a payload key named "param_class"
        // would replace the activity value.
        openIntent.putExtras(extra);
        // Open and cancel share request code 0 but use different actions, so they stay separate
        // PendingIntents. FLAG_UPDATE_CURRENT puts the newest extras into the existing open
        // intent, which matches the single notification id. FLAG_IMMUTABLE is required from
        // Android 12.
        PendingIntent openIntentPending = PendingIntent.getBroadcast(
                context,
                0,
                openIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        Intent cancelIntent = new Intent(context, XiaomiPushNotificationReceiver.class);
        cancelIntent.setAction("com.lorvalin.yuwen.push.action_xiaomi_notification_cancel");
        PendingIntent cancelIntentPending = PendingIntent.getBroadcast(
                context,
                0,
                cancelIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        showNotification(context, title, content, openIntentPending, cancelIntentPending);
    }


    private static void showUmengNotification(Context context,
                                              String title,
                                              String content,
                                              String activity,
                                              Bundle extra) {
        // Uses the same rules as showXiaomiNotification: all three values must be non-empty, or
        // nothing is shown.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content) || TextUtils.isEmpty(activity)) {
            return;
        }

        // The broadcasts target the UMeng receiver with UMeng actions, so taps and dismissals
        // return to that receiver rather than the Xiaomi one.
        Intent openIntent = new Intent(context, UMengPushNotificationReceiver.class);
        openIntent.setAction("com.lorvalin.yuwen.push.action_umeng_notification_open");
        openIntent.putExtra("param_class", activity);
        openIntent.putExtras(extra);
        PendingIntent openIntentPending = PendingIntent.getBroadcast(
                context,
                0,
                openIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        Intent cancelIntent = new Intent(context, UMengPushNotificationReceiver.class);
        cancelIntent.setAction("com.lorvalin.yuwen.push.action_umeng_notification_cancel");
        PendingIntent cancelIntentPending = PendingIntent.getBroadcast(
                context,
                0,
                cancelIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        showNotification(context, title, content, openIntentPending, cancelIntentPending);
    }

}
