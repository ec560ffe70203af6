/*
 * Builds a looping banner carousel: a RelativeLayout holding a ListViewPager, an indicator layout
 * and an "n/total" counter badge. The adapter reports Integer.MAX_VALUE pages when there is more
 * than one item and starts far from zero. It maps each page position onto a small set of prebuilt
 * views by modulo. A Handler runnable advances the page on each interval unless a touch is in
 * progress, and onPageSelected keeps the shared currentPosition and the counter in step. Callers
 * call setMaxImages if needed, then setItems and setItemSize, then buildViews, then
 * startAutoScroll.
 */
package com.lorvalin.yuwen.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.net.VolleyImageLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class AutoScrollViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener {

    private Context context;

    /**
     * Delay between automatic advances, in milliseconds as Handler.postDelayed takes it.
     */
    private static final int DEFAULT_SCROLL_INTERVAL = 2000;

    private BannerItem[] items;
    private BannerPagerAdapter adapter;
    private OnItemClickListener itemClickListener;
    private ListViewPager viewPager;
    private Handler handler;
    private LayoutInflater inflater;
    /**
     * One inflated page per item, or twice the item count for two or three items, reused by page
     * position modulo the list size.
     */
    private ArrayList<FrameLayout> itemViews;
    private TextView counterText;
    private LinearLayout counterContainer;
    private LinearLayout indicatorLayout;

    private int pagerWidth;
    private int pagerHeight;
    private int itemWidth;
    private int itemCount;
    /**
     * Zero means no cap on how many of the given items are shown.
     */
    private int maxImages;
    private int autoScrollInterval;
    private int indicatorNormalRes;
    private int indicatorSelectedRes;

    private float density;

    /**
     * Guards against posting autoScrollTask twice, which would double the advance rate.
     */
    private boolean autoScrolling;
    /**
     * The item shown is currentPosition % itemCount.
     */
    private int currentPosition;         // global位置
    /**
     * Set and cleared in dispatchTouchEvent; while true the runnable keeps rescheduling but does
     * not move the page.
     */
    private boolean userTouching;

    public AutoScrollViewPager(Context context) {
        super(context);
        this.context = context;
        initialize();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialize();
    }

    /**
     * With 5 items this returns 500, and 500 % 5 = 0, so the first item shows with 500 pages
     * available to the left.
     */
    private int getInitSelection() {
        if (itemCount <= 1) {
            return 0;
        }
        if (adapter.getCount() <= 0) {
            return 0;
        }

        // 从较大位置开始，左右都可滑动
        return itemCount * 100; // sufficiently large
    }

    private void initialize() {
        // The no-argument Handler posts to the looper of the thread that constructs the view.
        handler = new Handler();
        autoScrollInterval = DEFAULT_SCROLL_INTERVAL;
        autoScrolling = false;
        adapter = new BannerPagerAdapter(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private Runnable autoScrollTask = new Runnable() {

        @Override
        public void run() {
            // Returning here without reposting ends the loop for a single item.
            if (itemCount <= 1) {
                return;
            }
            if (userTouching == false) {
                // Smooth-scrolling to the next global position fires onPageSelected, which writes
                // the same value back and updates the counter.
                currentPosition += 1;
                viewPager.setCurrentItem(currentPosition, true);
            }
            //继续循环执行
            handler.postDelayed(autoScrollTask, autoScrollInterval);
        }
    };

    private void updateIndicator() {
        // Global position 503 with 5 items selects indicator 3; the null check tolerates fewer
        // child views than items.
        int realIndex = currentPosition % itemCount;
        for (int mLoop = 0; mLoop < itemCount; mLoop++) {
            ImageView iv = (ImageView) indicatorLayout.getChildAt(mLoop);
            if (iv != null){
                if (mLoop == realIndex) {
                    iv.setImageResource(indicatorSelectedRes);
                } else {
                    iv.setImageResource(indicatorNormalRes);
                }
            }

        }
    }

    private void updateCounter() {
        // Global position 502 with 5 items shows "3/5".
        String current = String.valueOf((currentPosition % itemCount) + 1);
        String total = String.valueOf(itemCount);

        String text = current + "/" + total;
        counterText.setText(text);
    }


    /**
     * Serves every page position from the reused itemViews, binds image, title and click handling,
     * and reports clicks as item indexes.
     */
    private class BannerPagerAdapter extends PagerAdapter implements View.OnClickListener {
        private Context context;

        BannerPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int imageIndex, itemIndex;

            ListViewPager vPager = (ListViewPager) container;

            // Views are reused by position modulo the view count. With only two or three views, a
            // new page could need a view that an old page still holds, so two or three items get
            // twice as many views, and the image index is the view index modulo the item count.
            if (itemCount == 2 || itemCount == 3) {
                // 只有两三张图时用双倍视图轮流显示
                itemIndex = position % (itemCount * 2);
                // With 3 items, position 304 uses view 304 % 6 = 4 and image 4 % 3 = 1.
                imageIndex = itemIndex % itemCount;
            } else {
                // With 5 items, position 503 uses view and image 3.
                imageIndex = itemIndex = position % itemCount;
            }

            FrameLayout itemLayout = itemViews.get(itemIndex);
            RelativeLayout centerLayout = (RelativeLayout) itemLayout.findViewById(R.id.image_centent_id);
            // Sizes are reapplied on every bind from the values given to setItemSize.
            centerLayout.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, pagerHeight));

            ImageView imageView = (ImageView) itemLayout.findViewById(R.id.image_game_id);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, RelativeLayout.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            TextView detailTextView = (TextView) itemLayout.findViewById(R.id.image_detail_text_id);
            detailTextView.setGravity(Gravity.CENTER_VERTICAL);
            BannerItem item = items[imageIndex];

            // Loads the item's image into the view, passing defaultImageRes along with the URL.
            VolleyImageLoader.getInstance(context).loadImage(item.imageUrl, imageView, item.defaultImageRes);

            // The tag carries the item index, so onClick reports 0..itemCount-1 rather than the
            // huge page position.
            imageView.setTag(imageIndex);
            imageView.setOnClickListener(this);

            detailTextView.setText(item.title);

            // A reused view may still be attached, and adding a view that already has a parent
            // throws IllegalStateException.
            if (itemLayout.getParent() == null) {
                vPager.addView(itemLayout);
            }

            return itemLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Uses the same position-to-view mapping as instantiateItem so the matching view is
            // removed.
            int itemIndex;
            if (itemCount == 2 || itemCount == 3) {
                itemIndex = position % (itemCount * 2);
            } else {
                itemIndex = position % itemCount;
            }

            // 有些情况下可能会越界
            if (itemIndex < itemViews.size()) {
                container.removeView(itemViews.get(itemIndex));
            }
        }

        @Override
        public int getCount() {
            // Zero or one item gives a plain pager with no looping; more items give a practically
            // endless range.
            if (itemCount <= 1) {
                return itemCount;
            }
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its FrameLayout, as instantiateItem returns.
            return view == object;
        }

        @Override
        public void onClick(View view) {
            // Unboxes the Integer stored by instantiateItem.
            int index = (int) view.getTag();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(index);
            }
        }

    }

    /**
     * Stretches every scroll by an integer factor: with factor 3, a 200 ms scroll requested by the
     * pager runs 600 ms.
     */
    private class FixedSpeedScroller extends Scroller {

        private int scrollFactor = 1;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @SuppressLint("NewApi")
        public FixedSpeedScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        public void setScrollFactor(int factor) {
            this.scrollFactor = factor;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, duration * scrollFactor);
        }
    }

    /**
     * Swaps the pager's private mScroller for a FixedSpeedScroller through reflection, reusing the
     * pager's own static sInterpolator so only the duration changes. If a field is missing or
     * inaccessible, the exception is caught and the pager keeps its default scroller.
     */
    private void setScrollerDuration(ViewPager pager, int scrollFactor) {
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            Field sInterpolator = ViewPager.class.getDeclaredField("sInterpolator");
            sInterpolator.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(getContext(),
                    (Interpolator) sInterpolator.get(null));
            scroller.setScrollFactor(scrollFactor);
            mScroller.set(pager, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            StackTraceElement stackElement = new Throwable().getStackTrace()[0];
            String filename = stackElement.getFileName();
            int linenumber = stackElement.getLineNumber();
            String error = e.toString();

        } catch (IllegalAccessException e) {
            StackTraceElement stackElement = new Throwable().getStackTrace()[0];
            String filename = stackElement.getFileName();
            int linenumber = stackElement.getLineNumber();
            String error = e.toString();

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before children see the event, so auto-advance pauses from finger-down until up or
        // cancel.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                userTouching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                userTouching = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int index, float arg1, int arg2) {

    }

    /**
     * Same as stopAutoScroll; startAutoScroll resumes after a full interval.
     */
    public void pauseAutoScroll() {
        stopAutoScroll();
    }

    @Override
    public void onPageSelected(int position) {
        // Follows user swipes too, so the next automatic step continues from the page the user
        // left.
        currentPosition = position;
        updateCounter();
    }

    public void refresh() {
        // The page count stays Integer.MAX_VALUE, so this only rebinds content.
        adapter.notifyDataSetChanged();
    }

    public static class BannerItem {

        public String imageUrl;
        public int defaultImageRes;
        public String title;

        public BannerItem(String url, int defaultImage, String title) {
            this.imageUrl = url;
            this.defaultImageRes = defaultImage;
            this.title = title;
        }

    }

    // 使用前必须调用此方法进行设置

    public void setItems(BannerItem[] items, int indicatorNormal, int indicatorSelected) {
        // A null or empty array is ignored and leaves any earlier items in place.
        if (items == null) {
            return;
        }

        if (items.length == 0) {
            return;
        }

        // With maxImages 4, six items show four; with maxImages 8 or 0, all six show.
        if (maxImages == 0) {
            itemCount = items.length;
        } else if (maxImages <= items.length) {
            itemCount = maxImages;
        } else {
            // items过少
            itemCount = items.length;
        }

        this.items = items;
        this.indicatorNormalRes = indicatorNormal;
        this.indicatorSelectedRes = indicatorSelected;

        // 初始化列表
        itemViews = new ArrayList<FrameLayout>();
        int loopCount = itemCount;
        if (itemCount == 2 || itemCount == 3) {
            // 只有两三张图时创建双倍视图用于循环
            loopCount = itemCount * 2;
        }

        for (int loop = 0; loop < loopCount; loop++) {
            // Inflated without a parent so the adapter can attach and detach each view as pages
            // come and go.
            FrameLayout itemLayout = (FrameLayout) inflater.inflate(R.layout.gc_viewpager_item, null);
            itemViews.add(itemLayout);
        }

    }

    public void setAutoScrollInterval(int interval) {
        this.autoScrollInterval = interval;
    }

    public void setMaxImages(int max) {
        this.maxImages = max;
    }

    public void setOnViewPagerItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * density converts the dp paddings and margins in buildViews to pixels; width and height size
     * the pager, and surposeItemWidth sizes each page's image area.
     */
    public void setItemSize(float density, int width, int height, int surposeItemWidth) {
        this.density = density;
        pagerWidth = width;
        pagerHeight = height;
        itemWidth = surposeItemWidth;
    }


    /**
     * The first advance happens one full interval after this call.
     */
    public void startAutoScroll() {
        if (autoScrolling) {
            return;
        }
        autoScrolling = true;
        handler.postDelayed(autoScrollTask, autoScrollInterval);
    }

    public void stopAutoScroll() {
        if (autoScrolling == false) {
            return;
        }
        autoScrolling = false;
        handler.removeCallbacks(autoScrollTask);
    }

    /**
     * Needs setItems and setItemSize first: the sizes set the layout, and updateCounter divides by
     * itemCount.
     */
    public void buildViews() {
        // Viewpager

        viewPager = new ListViewPager(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(pagerWidth, pagerHeight);
        viewPager.setLayoutParams(lp);
        viewPager.setAdapter(this.adapter);
        // Jumps to the start position without animation before the listener is attached, so
        // currentPosition is set here rather than by onPageSelected.
        currentPosition = getInitSelection();
        viewPager.setCurrentItem(currentPosition, false);
        viewPager.setOnPageChangeListener(this);

        // 翻页动画时长放大3倍
        setScrollerDuration(viewPager, 3);

        indicatorLayout = new LinearLayout(context);
        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, pagerHeight);
        // Right padding of 11 dp, converted with the density from setItemSize.
        indicatorLayout.setPadding(
                0,
                0,
                (int) (11 * density),
                0
        );

        indicatorLayout.setLayoutParams(lp);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

        counterContainer = new LinearLayout(context);
        LayoutParams params;
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params = lp;
        // Places the counter badge 10 dp from the top and right edges.
        params.setMargins(0, (int) (10 * density), (int) (10 * density), 0);
        counterContainer.setLayoutParams(lp);
        counterContainer.setGravity(Gravity.TOP | Gravity.RIGHT);
        counterContainer.setVerticalGravity(Gravity.CENTER_HORIZONTAL);

        FrameLayout counterLayout = new FrameLayout(context);
        counterLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Makes the badge a 30 dp square.
        counterLayout.getLayoutParams().width = (int) (30 * density);
        counterLayout.getLayoutParams().height = (int) (30 * density);
        counterLayout.setBackgroundResource(R.drawable.banner_index_background);

        counterText = new TextView(context);
        counterText.setTextColor(getResources().getColor(R.color.white));
        counterText.setGravity(Gravity.CENTER);

        counterLayout.addView(counterText);
        counterContainer.addView(counterLayout);

        addView(viewPager);
        addView(indicatorLayout);
        addView(counterContainer);

        // Shows the starting text, such as "1/5", before any page change.
        updateCounter();
    }

    public interface OnItemClickListener {
        void onItemClick(int posiion);
    }
}
