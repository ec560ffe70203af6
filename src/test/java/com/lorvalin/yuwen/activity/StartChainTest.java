/*
 * Drives the app's start with Robolectric the way a user meets it. SplashActivity shows the
 * privacy dialog, and the chosen button sets the consent or base-mode preferences and decides
 * whether a WorkJobService job is scheduled. The guide pager is then tapped through, and the
 * intent it starts is followed into MainActivity, whose tabs are checked. setUp and tearDown both
 * reset AppState's static login flag and cached book, so each test, and the restart inside the
 * first test, begins like a fresh process. passGuide and follow wait by polling: they sleep in
 * real time and idle the device, each giving up after 100 rounds.
 */
package com.lorvalin.yuwen.activity;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.lorvalin.yuwen.Device;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.provider.SettingTable;
import com.lorvalin.yuwen.service.WorkJobService;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.GuidePreferences;
import com.lorvalin.yuwen.view.SplashView;
import com.lorvalin.yuwen.view.UserPrivacyGuideDialog2;
import com.lorvalin.yuwen.view.dialog.ExitBaseModeDialog;
import com.lorvalin.yuwen.view.fragment.HomeGridFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start as a user meets it: privacy dialog, first-run guide or splash, then MainActivity's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        Device.prepare();
        app = RuntimeEnvironment.getApplication();
        // Statics survive between tests in the same JVM, so they are cleared before each test
        // rather than trusted to start empty.
        newProcess();
    }

    @After
    public void tearDown() throws Exception {
        // Cleared again afterwards so that later test classes do not inherit this test's book or
        // base-mode flag.
        newProcess();
    }

    /** What a new process starts with: no base mode flag and no cached book. */
    private static void newProcess() throws Exception {
        AppState.isLoggedIn = false;
        // currentBook is not accessible from here, so reflection reaches it; passing a null
        // receiver to set works because the field is static.
        Field book = AppState.class.getDeclaredField("currentBook");
        book.setAccessible(true);
        book.set(null, null);
    }

    @Test
    public void newInstallConsentGuideThenSplashAndTheChosenBook() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        UserPrivacyGuideDialog2 dialog = (UserPrivacyGuideDialog2) splash.getSupportFragmentManager().findFragmentByTag("privacy_dialog");
        // Agreeing both stores the consent and schedules the background job, which are the two
        // facts asserted next.
        dialog.getView().findViewById(R.id.btn_agree).performClick();
        assertTrue(GuidePreferences.getPrivacyGuide(app));
        assertTrue(WorkJobService.JobSchedulerHelper.hasPendingJob(app));

        MainActivity main = passGuide(splash);
        // Passing the guide waits for the databases, so by now book.db exists under the root path.
        assertTrue(new File(AppState.getRootPath() + "dict/book.db").isFile());
        assertTrue(homeTab(main).isVisible());

        // The book picked in ConfigureBookActivity is stored in the settings; the next start shows the splash.
        assertTrue(SettingTable.setCurrentBookId(app, 1));
        // Clears the cached book, so the second start cannot reuse the in-memory book and must go
        // by the stored setting.
        newProcess();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Gives the splash time to add its view before the content children are inspected.
        Device.idle(400);
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("privacy_dialog"));
        ViewGroup content = splash.findViewById(R.id.content_view);
        // The top (last) child being a SplashView shows that a returning user gets the splash, not
        // the guide pager.
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof SplashView);
        main = (MainActivity) follow(splash, MainActivity.class);
        TextView book = homeTab(main).getView().findViewById(R.id.daily_duty_book);
        // Book id 1 is shown on the home tab as its alias in parentheses.
        assertEquals("(一年级上册)", book.getText().toString());
    }

    @Test
    public void refusedConsentIsBaseModeWhereTheCourseTabAsksToLeaveIt() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        UserPrivacyGuideDialog2 dialog = (UserPrivacyGuideDialog2) splash.getSupportFragmentManager().findFragmentByTag("privacy_dialog");
        dialog.getView().findViewById(R.id.btn_refuse).performClick();
        assertTrue(GuidePreferences.getBaseMode(app));
        assertFalse(GuidePreferences.getPrivacyGuide(app));
        assertFalse(WorkJobService.JobSchedulerHelper.hasPendingJob(app));

        MainActivity main = passGuide(splash);
        // In base mode, tapping the course button shows ExitBaseModeDialog, and the course
        // fragment is never added.
        main.findViewById(R.id.main_material_button).performClick();
        Device.idle(300);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("exit_base_main") instanceof ExitBaseModeDialog);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("tag_content_course"));
    }

    /** Waits for the databases, taps through the four guide pages and opens MainActivity. */
    private MainActivity passGuide(SplashActivity splash) throws Exception {
        ViewPager pager = null;
        // Up to 100 rounds of a 50 ms sleep plus idling, about 5 s of real time, until the pager
        // exists and has an adapter, which happens once the databases are ready.
        for (int i = 0; i < 100 && (pager == null || pager.getAdapter() == null); i++) {
            Thread.sleep(50);
            Device.idle(200);
            pager = splash.findViewById(R.id.splash_viewpager_id);
        }
        assertNotNull("guide pages", pager.getAdapter());
        // Each tap on the pager's first child is expected to move exactly one page on, so the
        // current item is checked as 0, 1, 2 and 3 before each tap; the fourth tap leaves the
        // guide.
        for (int page = 0; page < 4; page++) {
            assertEquals(page, pager.getCurrentItem());
            pager.getChildAt(0).performClick();
            Device.idle(100);
        }
        return (MainActivity) follow(splash, MainActivity.class);
    }

    private FragmentActivity follow(FragmentActivity from, Class<? extends FragmentActivity> to) throws Exception {
        Intent next = null;
        // getNextStartedActivity removes the intent it returns, so each start is seen once; the
        // wait allows up to 100 rounds of 20 ms plus idling.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            Device.idle(200);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("started " + to.getSimpleName(), next);
        assertEquals(to.getName(), next.getComponent().getClassName());
        // The screen being left must have called finish, so the back stack holds only the new
        // activity.
        assertTrue(from.isFinishing());
        // The new activity is built from the captured intent, so any extras it carries reach the
        // activity.
        FragmentActivity activity = Robolectric.buildActivity(to, next).setup().get();
        // A long idle lets MainActivity attach its tab fragments before they are looked up by tag.
        Device.idle(1000);
        return activity;
    }

    private static HomeGridFragment homeTab(MainActivity main) {
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("tag_content_home_grid");
        assertTrue(home instanceof HomeGridFragment);
        return (HomeGridFragment) home;
    }
}
