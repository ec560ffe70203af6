package com.lorvalin.yuwen.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.client.android.view.ViewfinderView;
import com.kk.poem.vip.PayVipActivity;
import com.lorvalin.yuwen.Device;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.CameraActivity;
import com.lorvalin.yuwen.activity.LearningLessonDetailActivity;
import com.lorvalin.yuwen.activity.LearningMaterialImageListActivity;
import com.lorvalin.yuwen.activity.LearningMaterialSearchActivity;
import com.lorvalin.yuwen.activity.MainActivity;
import com.lorvalin.yuwen.net.bean.MaterialBean;
import com.lorvalin.yuwen.utils.WeakObjectCache;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens built on the UI helpers of stubs/ open with their content drawn. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UiHelpersTest {

    @Before
    public void setUp() throws Exception {
        Device.prepare();
    }

    @Test
    public void lessonBannerShowsTheServersAdAndOpensItsLesson() {
        Activity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra(MainActivity.EXTRA_INDEX, 1)).setup().get();
        waitFor(() -> main.findViewById(R.id.course_tab_layout) != null);
        ((TabLayout) main.findViewById(R.id.course_tab_layout)).getTabAt(2).select();
        waitFor(() -> texts(main.findViewById(R.id.banner_scroll)).contains("四首古诗一起读"));
        ConvenientBanner<?> banner = main.findViewById(R.id.banner_scroll);
        assertTrue(banner.isShown());

        RecyclerView pages = (RecyclerView) banner.getChildAt(0);
        pages.getChildAt(0).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LearningLessonDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("lesson_id", 0));
    }

    @Test
    public void payScreenBindsTheServersPackagesAndChannel() {
        Activity pay = Robolectric.buildActivity(PayVipActivity.class).setup().get();
        RecyclerView list = pay.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 3);
        CheckedTextView first = (CheckedTextView) list.getChildAt(0);
        assertTrue(first.getText().toString().startsWith("月度会员"));
        assertTrue(first.isChecked());
        assertFalse(((CheckedTextView) list.getChildAt(2)).isChecked());
        assertTrue(pay.findViewById(R.id.checkbox_wechat).isSelected());

        pay.findViewById(R.id.cl_alipay).performClick();
        assertTrue(pay.findViewById(R.id.checkbox_alipay).isSelected());
        assertFalse(pay.findViewById(R.id.checkbox_wechat).isSelected());
    }

    @Test
    public void imageViewerShowsTheMaterialsImage() throws Exception {
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/card.png", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        server.start();
        try {
            ArrayList<MaterialBean.MaterialResBean> images = new ArrayList<>();
            images.add(new Gson().fromJson("{\"materialResId\":21,\"downloadUrl\":\"http://127.0.0.1:"
                    + server.getAddress().getPort() + "/card.png\"}", MaterialBean.MaterialResBean.class));
            WeakObjectCache.getInstance().put(LearningMaterialImageListActivity.IMAGE_LIST_KEY, images);
            Activity viewer = Robolectric.buildActivity(LearningMaterialImageListActivity.class, new Intent()
                    .putExtra(LearningMaterialImageListActivity.TITLE_KEY, "生字卡")).setup().get();
            ViewPager pager = viewer.findViewById(R.id.image_viewpager);
            waitFor(() -> pager.getChildCount() == 1 && ((PhotoView) pager.getChildAt(0)).getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) ((PhotoView) pager.getChildAt(0)).getDrawable()).getBitmap().getWidth() == 40);
            PhotoView photo = (PhotoView) pager.getChildAt(0);
            assertEquals(Color.RED, ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(20, 15));
            assertEquals("生字卡", ((TextView) viewer.findViewById(R.id.title_text)).getText().toString());

            photo.performClick();
            assertEquals(View.GONE, viewer.findViewById(R.id.top_bar_line).getVisibility());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void cameraShowsTheViewfinderFrameForABookCover() {
        Activity camera = Robolectric.buildActivity(CameraActivity.class, new Intent()
                .putExtra(CameraActivity.EXTRA_INPUT, CameraActivity.INPUT_BOOK)).setup().get();
        ViewfinderView viewfinder = camera.findViewById(R.id.viewfinder_view);
        Device.idle(100);
        assertTrue(viewfinder.isShown());
        Bitmap drawn = Bitmap.createBitmap(viewfinder.getWidth(), viewfinder.getHeight(), Bitmap.Config.ARGB_8888);
        viewfinder.draw(new Canvas(drawn));
        Rect frame = CameraManager.get().g();
        int[] at = new int[2];
        viewfinder.getLocationOnScreen(at);
        frame.offset(-at[0], -at[1]);
        // an upright page frame, clear inside and dimmed outside
        assertTrue(frame.height() > frame.width());
        assertEquals(0, Color.alpha(drawn.getPixel(frame.centerX(), frame.centerY())));
        assertTrue(Color.alpha(drawn.getPixel(frame.centerX(), frame.top / 2)) > 0);
    }

    @Test
    public void searchScreenTintsTheStatusBar() {
        Activity search = Robolectric.buildActivity(LearningMaterialSearchActivity.class).setup().get();
        assertEquals(search.getResources().getColor(R.color.app_main_color), search.getWindow().getStatusBarColor());
    }

    /** Runs the main looper in real time (network answers arrive on other threads) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
