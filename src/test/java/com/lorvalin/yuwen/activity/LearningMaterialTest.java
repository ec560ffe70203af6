package com.lorvalin.yuwen.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorvalin.yuwen.Device;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.net.VolleyImageLoader;
import com.lorvalin.yuwen.net.VolleyQueue;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.utils.WeakObjectCache;
import com.lorvalin.yuwen.view.ReadDetailTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import static com.lorvalin.yuwen.activity.ExamPaperTest.row;
import static com.lorvalin.yuwen.activity.PhoneLoginTest.await;
import static com.lorvalin.yuwen.activity.ServerScreensTest.coursePage;
import static com.lorvalin.yuwen.activity.ServerScreensTest.open;
import static com.lorvalin.yuwen.activity.ServerScreensTest.shown;
import static com.lorvalin.yuwen.activity.SearchTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Learning materials and lessons as the local server holds them (stubs/server-data/data.json). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // images decoded as on a device
public class LearningMaterialTest {

    @Before
    public void setUp() throws Exception {
        Device.prepare();
        AccountSession.logout(RuntimeEnvironment.getApplication());
        newProcess();
    }

    /**
     * What a new process starts with: no Volley queue and no image loader yet. These process singletons would
     * otherwise keep an earlier test's queue, whose answers go to that test's main looper and never arrive here.
     */
    private static void newProcess() throws Exception {
        for (Class<?> c : new Class<?>[]{VolleyQueue.class, VolleyImageLoader.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    @Test
    public void imageMaterialShowsItsImages() throws Exception {
        MainActivity main = coursePage(1);
        RecyclerView materials = main.findViewById(R.id.learning_recyclerview);
        await(() -> shown(materials).contains("静夜思 朗读指导") && shown(materials).contains("春晓 生字卡"));
        row(materials, "春晓 生字卡").findViewById(R.id.item_content_layout).performClick();
        LearningMaterialActivity detail = next(LearningMaterialActivity.class);
        await(() -> detail.findViewById(R.id.btn_start_learn) != null && detail.findViewById(R.id.btn_start_learn).isShown());
        detail.findViewById(R.id.btn_start_learn).performClick();

        Activity images = next(LearningMaterialImageListActivity.class);
        ViewPager pager = images.findViewById(R.id.image_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        ImageView page = (ImageView) pager.getChildAt(0);
        // the first image as the server serves it (120 x 160), in place of the placeholder (the first decode can take seconds)
        for (int i = 0; i < 800 && !showsServedImage(page); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(showsServedImage(page));
    }

    private static boolean showsServedImage(ImageView page) {
        Drawable d = page.getDrawable();
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 120;
    }

    @Test
    public void lessonIntroTabShowsTheLessonsIntro() throws Exception {
        // lesson 1 as the lessons tab opens it (its banner and block list: ServerScreensTest)
        LearningLessonDetailActivity detail = open(LearningLessonDetailActivity.class, new Intent().putExtra("lesson_id", 1));
        await(() -> detail.tabLayout.getTabCount() == 2);
        TabLayout.Tab intro = detail.tabLayout.getTabAt(0);
        assertEquals("课程介绍", intro.getText().toString());
        intro.select();
        await(() -> detail.findViewById(R.id.webView) != null);
        String url = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(System.getProperty("yuwen.server")) && url.contains("lessonId=1"));
    }

    @Test
    public void emptyContentAfterATrimmedOneShowsNothing() {
        // a material row's content view, bound to a long content and then, recycled, to an empty one
        ReadDetailTextView content = new ReadDetailTextView(RuntimeEnvironment.getApplication());
        content.setLayoutParams(new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        String hint = RuntimeEnvironment.getApplication().getString(R.string.to_expand_hint);
        content.setText(new String(new char[20]).replace("\0", "春眠不觉晓，处处闻啼鸟。"));
        assertTrue(content.getText().toString().endsWith("......" + hint));
        content.setText("");
        assertEquals("", content.getText().toString());
    }

    @Test
    public void articleListRestoredWithNoCachedListCloses() {
        WeakObjectCache.getInstance().clear();   // a new process, or the material screen gone
        Activity list = Robolectric.buildActivity(LearningMaterialArticleListActivity.class).setup().get();
        assertTrue(list.isFinishing());
    }
}
