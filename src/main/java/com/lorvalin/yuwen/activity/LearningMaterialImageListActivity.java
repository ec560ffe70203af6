/*
 * Shows the images of a material in a full-screen pager, starting at the index passed in the
 * intent. The image list comes from WeakObjectCache under IMAGE_LIST_KEY rather than from the
 * intent, so the caller must put it there before starting this activity. If the list is missing or
 * empty, onCreate stops after DebugAssert.fail without setting up any views. Tapping an image
 * toggles the top bar line.
 */
package com.lorvalin.yuwen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.net.VolleyImageLoader;
import com.lorvalin.yuwen.net.bean.MaterialBean;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.WeakObjectCache;

import java.util.ArrayList;

public class LearningMaterialImageListActivity extends UserAfkActivity {

    public static final String TITLE_KEY = "title";
    public static final String INDEX_KEY = "index";
    public static final String IMAGE_LIST_KEY = "image_list";

    private String title;
    private int startIndex;
    private View topBarLine;
    private View closeButton;
    private TextView titleText;

    private ViewPager viewPager;
    private ImagePagerAdapter pagerAdapter;

    private ArrayList<MaterialBean.MaterialResBean> images;

    private boolean barVisible;

    /**
     * The no-title and fullscreen requests come before setContentView, because window features
     * must be requested before content is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_learning_material_image_list);

        title = getIntent().getStringExtra(TITLE_KEY);
        startIndex = getIntent().getIntExtra(INDEX_KEY, 0);
        //noinspection unchecked
        images = (ArrayList<MaterialBean.MaterialResBean>) WeakObjectCache.getInstance().get(IMAGE_LIST_KEY);
        if (images == null || images.isEmpty()) {
            DebugAssert.fail();
            return;
        }

        topBarLine = findViewById(R.id.top_bar_line);
        closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleText = (TextView) findViewById(R.id.title_text);
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        barVisible = true;

        viewPager = (ViewPager) findViewById(R.id.image_viewpager);
        viewPager.setPageMargin(20);
        pagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // The pager starts on item 0, so only a later index needs setCurrentItem.
        if (startIndex > 0) {
            viewPager.setCurrentItem(startIndex);
        }
    }

    /**
     * Each page is a PhotoView created on demand and returned as the page object itself, which is
     * why isViewFromObject compares by identity. imageViews maps each position to its view so
     * destroyItem can remove it from the container.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private SparseArray<ImageView> imageViews = new SparseArray<>();

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ImageView imageView = imageViews.get(position);
            if (imageView != null) {
                container.removeView(imageView);
            }
            imageViews.remove(position);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MaterialBean.MaterialResBean image = images.get(position);
            PhotoView iv = new PhotoView(LearningMaterialImageListActivity.this);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // barVisible records the current state; only topBarLine is hidden or shown,
                    // while the title and close button stay as they are.
                    if (barVisible) {
                        barVisible = false;
                        topBarLine.setVisibility(View.GONE);
                    } else {
                        barVisible = true;
                        topBarLine.setVisibility(View.VISIBLE);
                    }
                }
            });
            container.addView(iv);
            VolleyImageLoader.getInstance(LearningMaterialImageListActivity.this).loadImage(image.getDownloadUrl(), iv, R.drawable.news_icon_default);
            imageViews.put(position, iv);
            return iv;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
