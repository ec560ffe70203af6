/*
 * Wraps the NotificationChannel constructor, whose class exists only from Android O, behind one
 * annotated method so that callers keep the version check.
 */
package push;

import android.app.NotificationChannel;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * Makes the notification channel that PushMessageHandler registers on Android O and later.
 */
public class NotificationChannelFactory {

    @RequiresApi(Build.VERSION_CODES.O)
    public static NotificationChannel create(String id, String name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
