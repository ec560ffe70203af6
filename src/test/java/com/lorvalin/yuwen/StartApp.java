package com.lorvalin.yuwen;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not a test; surefire runs it only when asked with -Dtest=StartApp).
 * Starts the local server (LocalServer), creates the real DictApplication, launches the manifest's launcher activity (or -Dstart=class with
 * -Dextras=key=value,...), runs the main looper so its handlers fire, follows each activity it starts,
 * clicks the views named in -Dclick=id,id,... and saves a PNG of each screen under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private final File dir = new File(System.getProperty("screens", "target/screens"));
    private int shot;

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        System.out.println("server " + Device.prepare());
        String start = System.getProperty("start", "");
        Intent intent;
        if (start.isEmpty()) {
            intent = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(org.robolectric.RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = new Intent().setComponent(new ComponentName(
                    org.robolectric.RuntimeEnvironment.getApplication(), start.startsWith(".") ? "com.lorvalin.yuwen" + start : start));
        }
        for (String kv : System.getProperty("extras", "").split(",")) {
            int eq = kv.indexOf('=');
            if (eq <= 0) continue;
            String v = kv.substring(eq + 1);
            if (v.matches("-?\\d+")) intent.putExtra(kv.substring(0, eq), Integer.parseInt(v));
            else if (v.equals("true") || v.equals("false")) intent.putExtra(kv.substring(0, eq), Boolean.parseBoolean(v));
            else intent.putExtra(kv.substring(0, eq), v);
        }
        String[] clicks = System.getProperty("click", "").isEmpty() ? new String[0] : System.getProperty("click").split(",");
        long waitMs = Long.getLong("wait", 3000);
        Activity activity = launch(intent, waitMs);
        for (String id : clicks) {
            View target = findView(activity, id);
            System.out.println("click " + id + (target == null ? " (not found)" : ""));
            if (target != null) target.performClick();
            activity = follow(activity, waitMs);
        }
    }

    private Activity launch(Intent intent, long waitMs) throws Exception {
        Class<?> cls = Class.forName(intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ActivityController<? extends Activity> c = Robolectric.buildActivity((Class<? extends Activity>) cls, intent);
        c.setup();
        System.out.println("activity " + cls.getName());
        return follow(c.get(), waitMs);
    }

    /** Runs the looper, saves the screen, and moves on to each activity started meanwhile. */
    private Activity follow(Activity activity, long waitMs) throws Exception {
        for (int hop = 0; hop < 10; hop++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(waitMs));
            save(activity);
            Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null || next.getComponent() == null) return activity;
            Class<?> cls;
            try {
                cls = Class.forName(next.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                System.out.println("started " + next.getComponent().getClassName() + " (no such class)");
                return activity;
            }
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> c = Robolectric.buildActivity((Class<? extends Activity>) cls, next);
            c.setup();
            activity = c.get();
            System.out.println("activity " + cls.getName());
        }
        return activity;
    }

    private View findView(Activity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (id != 0 && dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) return dialog.findViewById(id);
        return id == 0 ? null : activity.findViewById(id);
    }

    private void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 320), h = Math.max(root.getHeight(), 480);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            canvas.drawColor(0x88000000);
            canvas.save();
            canvas.translate(Math.max(0, (w - d.getWidth()) / 2f), Math.max(0, (h - d.getHeight()) / 2f));
            d.draw(canvas);
            canvas.restore();
        }
        File f = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + f.getPath());
    }
}
