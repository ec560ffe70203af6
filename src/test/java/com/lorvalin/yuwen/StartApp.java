/*
 * Drives the app by hand under Robolectric. start() builds the first intent from system
 * properties, optionally signs in through the phone screen, launches an activity and then works
 * through the comma-separated click list. Every step ends in follow(), which advances the main
 * looper in slices, saves a screenshot and builds any activity started in the meantime, so the
 * current activity is passed from step to step. findView, tap and save all ask dialogOf first, so
 * a showing dialog that belongs to the current activity takes priority for lookups, touches and
 * the picture. The field shot numbers the PNGs in the order they are saved.
 */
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
import android.widget.EditText;

import com.lorvalin.yuwen.server.LocalServer;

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
 * clicks the views named in -Dclick=id,id,... (id#n: the n-th tab or child of that view; or taps at @x:y, percent of the screen; "restart" starts the
 * launcher again) and saves a PNG of each screen under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Output folder, taken from -Dscreens; start() creates it before anything is saved.
     */
    private final File dir = new File(System.getProperty("screens", "target/screens"));
    /**
     * Counts saves across the whole run and prefixes each file name, so the first save writes 01
     * and the PNGs sort in the order taken.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        // Printed so the run log shows what Device.prepare() returned before any screen is built.
        System.out.println("server " + Device.prepare());
        String start = System.getProperty("start", "");
        Intent intent;
        // Without -Dstart, the launch intent of this package is used, which needs a launcher
        // activity in the manifest.
        if (start.isEmpty()) {
            intent = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(org.robolectric.RuntimeEnvironment.getApplication().getPackageName());
        } else {
            // A leading dot makes the name relative to the app package, so .activity.MainActivity
            // becomes com.lorvalin.yuwen.activity.MainActivity; any other value is taken as a full
            // class name.
            intent = new Intent().setComponent(new ComponentName(
                    org.robolectric.RuntimeEnvironment.getApplication(), start.startsWith(".") ? "com.lorvalin.yuwen" + start : start));
        }
        // Pairs are split on commas, then each pair on its first '='. Entries with no '=' or with
        // an empty key (eq <= 0) are skipped, and that includes the single empty entry produced by
        // the empty default.
        for (String kv : System.getProperty("extras", "").split(",")) {
            int eq = kv.indexOf('=');
            if (eq <= 0) continue;
            String v = kv.substring(eq + 1);
            // The value's type is chosen from its text: 42 or -7 go in as int, exactly true or
            // false as boolean, and anything else (3.5, yes) as String. A digit string outside int
            // range makes parseInt throw.
            if (v.matches("-?\\d+")) intent.putExtra(kv.substring(0, eq), Integer.parseInt(v));
            else if (v.equals("true") || v.equals("false")) intent.putExtra(kv.substring(0, eq), Boolean.parseBoolean(v));
            else intent.putExtra(kv.substring(0, eq), v);
        }
        // An empty -Dclick gives no steps, rather than one step with an empty id.
        String[] clicks = System.getProperty("click", "").isEmpty() ? new String[0] : System.getProperty("click").split(",");
        // Milliseconds that each hop of follow() spends advancing the looper; the default is 3000.
        long waitMs = Long.getLong("wait", 3000);
        String phone = System.getProperty("login", "");
        if (!phone.isEmpty()) {   // -Dlogin=phone: sign in on the phone screen first, typing the code the server printed
            Activity login = launch(new Intent().setComponent(new ComponentName(org.robolectric.RuntimeEnvironment.getApplication(),
                    "com.lorvalin.yuwen.activity.PhoneLoginActivity")), waitMs);
            ((EditText) findView(login, "login_name_edittext")).setText(phone);
            findView(login, "btn_send").performClick();
            // Each click is followed so the local server can answer before the next field is
            // filled, and the code is read from LocalServer only after btn_send has run. The
            // fields are cast, so a missing view throws here.
            follow(login, waitMs);
            ((EditText) findView(login, "et_code")).setText(LocalServer.smsCode(phone));
            findView(login, "login_button").performClick();
            follow(login, waitMs);
        }
        // The chosen activity starts only after any sign-in, so it sees the signed-in state.
        Activity activity = launch(intent, waitMs);
        for (String id : clicks) {
            if (id.equals("restart")) { // the launcher again, on the stored preferences and files
                activity = launch(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(org.robolectric.RuntimeEnvironment.getApplication().getPackageName()), waitMs);
                continue;
            }
            // @x:y taps by position instead of by id, and follow() picks up anything the tap
            // started.
            if (id.startsWith("@")) {
                tap(activity, id);
                activity = follow(activity, waitMs);
                continue;
            }
            // id#n clicks the n-th tab of a TabLayout, or the n-th child of any other view group
            int hash = id.indexOf('#');
            View target = findView(activity, hash < 0 ? id : id.substring(0, hash));
            if (target != null && hash >= 0) {
                // For tabs#2 the view name is tabs and n is 2; a suffix that is not a number
                // throws NumberFormatException.
                int n = Integer.parseInt(id.substring(hash + 1));
                if (target instanceof com.google.android.material.tabs.TabLayout) {
                    com.google.android.material.tabs.TabLayout.Tab tab = ((com.google.android.material.tabs.TabLayout) target).getTabAt(n);
                    // getTabAt returns null past the last tab, so an index out of range is
                    // reported as not found instead of throwing.
                    target = tab == null ? null : tab.view;
                } else {
                    // A view that is not a group, or a child index out of range, likewise ends as
                    // null.
                    target = target instanceof android.view.ViewGroup ? ((android.view.ViewGroup) target).getChildAt(n) : null;
                }
            }
            System.out.println("click " + id + (target == null ? " (not found)" : ""));
            // A missing view is only reported; the step is still followed, so a screenshot is
            // taken either way.
            if (target != null) target.performClick();
            activity = follow(activity, waitMs);
        }
    }

    /**
     * Builds the activity class named in the intent's component directly, rather than through
     * startActivity, and runs it through setup(). It then follows the activity, so the first
     * screenshot and any immediate hop to another activity are taken.
     */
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
        // At most ten hops per call: a chain of activities that keep starting one another stops
        // here, and the last one is returned.
        for (int hop = 0; hop < 10; hop++) {
            // With the default 3000 ms this is 30 slices. Each slice sleeps 20 ms of wall time and
            // moves the looper clock 100 ms, so answers posted from other threads get time to
            // arrive before their handlers run.
            for (long t = 0; t < waitMs; t += 100) {   // network answers come in real time
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // The screen is saved before checking for a next activity, so the screen that started
            // it is kept too.
            save(activity);
            // getNextStartedActivity removes the queued intent, so each started activity is
            // followed once.
            Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Intents without an explicit component end the chain on the current activity.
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

    /** A tap through the window at "@x:y", in percent of the screen (e.g. @50:50 is its middle). */
    private void tap(Activity activity, String at) {
        // "@30:80" splits into 30 and 80; an argument with no ':' makes xy[1] throw.
        String[] xy = at.substring(1).split(":");
        View root = activity.getWindow().getDecorView();
        // On a 480x800 window, @50:25 gives x = 240 and y = 200.
        float x = root.getWidth() * Float.parseFloat(xy[0]) / 100f, y = root.getHeight() * Float.parseFloat(xy[1]) / 100f;
        Dialog dialog = dialogOf(activity);
        if (dialog != null) { // where save() draws it: centred on the screen
            View d = dialog.getWindow().getDecorView();
            // A 300x200 dialog on a 480x800 screen is offset by 90 and 300, so @50:50 lands at
            // 150,100 inside the dialog; Math.max keeps the offset at 0 when the dialog is larger
            // than the screen.
            x -= Math.max(0, (root.getWidth() - d.getWidth()) / 2f);
            y -= Math.max(0, (root.getHeight() - d.getHeight()) / 2f);
            root = d;
        }
        // Down and up share one down time, with the up 50 ms later, so the views see a short
        // press.
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        System.out.println("tap " + at);
    }

    /** The latest dialog if it is showing over this activity. */
    private static Dialog dialogOf(Activity activity) {
        // Only the most recently created dialog is considered; an older dialog still showing under
        // it is ignored.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        android.content.Context c = dialog.getContext();
        while (c != activity && c instanceof android.content.ContextWrapper) c = ((android.content.ContextWrapper) c).getBaseContext();
        return c == activity ? dialog : null;
    }

    private View findView(Activity activity, String name) {
        // A name that is not an id resource yields 0, and null is returned without any search.
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        Dialog dialog = dialogOf(activity);
        // The dialog is searched first, so a dialog view wins over an activity view with the same
        // id.
        if (id != 0 && dialog != null && dialog.findViewById(id) != null) return dialog.findViewById(id);
        return id == 0 ? null : activity.findViewById(id);
    }

    private void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A window that is not laid out yet (width 0) still gets at least a 320x480 canvas, so
        // there is always a picture.
        int w = Math.max(root.getWidth(), 320), h = Math.max(root.getHeight(), 480);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        Dialog dialog = dialogOf(activity);
        if (dialog != null) {
            View d = dialog.getWindow().getDecorView();
            // Dims what is already drawn with translucent black, then draws the dialog on top,
            // centred the same way tap() computes it.
            canvas.drawColor(0x88000000);
            canvas.save();
            canvas.translate(Math.max(0, (w - d.getWidth()) / 2f), Math.max(0, (h - d.getHeight()) / 2f));
            d.draw(canvas);
            canvas.restore();
        }
        // The third save of MainActivity, for example, writes 03-MainActivity.png; past 99 the
        // number grows to three digits.
        File f = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + f.getPath());
    }
}
