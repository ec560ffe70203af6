/*
 * Test helpers that give Robolectric mounted external storage with free space, start LocalServer,
 * and run the main looper forward.
 */
package com.lorvalin.yuwen;

import android.os.Environment;
import android.os.Looper;

import com.lorvalin.yuwen.server.LocalServer;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The device the app runs on under Robolectric: mounted storage with free space, and the local server. */
public final class Device {

    private Device() {
    }

    public static String prepare() throws java.io.IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The root path reports 1<<20 blocks, half of them (1<<19) free and available.
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        // Returns whatever LocalServer.start returns.
        return LocalServer.start();
    }

    /** Runs the main looper for the given time, so posted and delayed work fires. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
