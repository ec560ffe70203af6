/*
 * Shows a swipeable sequence of word detail pages for the dictation entries passed in the
 * launching intent, starting at a chosen index. onCreate reads the extras, builds a fixed pool of
 * detail views and wires a pager adapter that reuses pool slots by page position, while
 * PageChangeListener tracks the selected page and updates the header. onResume and
 * onFontSizeChanged work on the same pool slots derived from currentPosition, so currentPosition
 * must match the selected page. A prompt button, considered only for multi-entry dictation lists
 * while the sliding setting is on, is dismissed by a tap or a drag, which also clears that
 * setting.
 */
package com.lorvalin.yuwen.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.entity.Dictation;
import com.lorvalin.yuwen.entity.Word;
import com.lorvalin.yuwen.provider.SettingTable;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.view.DetaiBaselView;
import com.lorvalin.yuwen.view.DetailCizuView;
import com.lorvalin.yuwen.view.DetailHanziView;
import com.lorvalin.yuwen.view.HeaderView;
import words.detail.WordDetailTask;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DetailSlidingActivity extends UserAfkActivity implements View.OnClickListener,
        View.OnTouchListener, HeaderView.HeaderButtonListener {

    public static final String EXTRA_WORDS = "words";

    public static final String EXTRA_LIST = "list";

    public static final String EXTRA_INDEX = "index";

    public static final String EXTRA_DISTINGUISH = "distinguish";

    public static final String EXTRA_UNIT_NAME = "unit_name";

    public static final String EXTRA_IS_SHIELD_FAVORITE = "param_is_shield_favorite";

    public static final int DEFAULT_MODE = 1;

    public static final String EXTRA_INDEX_KEY = "index";

    public static final String EXTRA_IS_DICTATION = "param_is_dictation";

    /**
     * Index of the page the pager shows; set from startIndex in onCreate and from each selection,
     * and mapped to a pool slot as position modulo VIEW_POOL_SIZE.
     */
    private int currentPosition;

    private ArrayList<Dictation> dictations;

    private HeaderView header;

    private Button firstPromptButton;

    private ViewPager viewPager;

    private int startIndex;

    /**
     * Text size read from settings in onCreate; onResume compares it with the current setting to
     * detect a change made while the activity was away.
     */
    private int displaySetting;

    private boolean distinguish;

    private boolean isDictation;

    private String unitName;

    /**
     * Pool of detail views indexed by slot; the adapter may replace a slot with a single-character
     * or phrase view, so the list entry, not the originally created view, is the one in use.
     */
    private List<DetaiBaselView> detailViews;

    private boolean shieldFavorite;

    /**
     * Horizontal distance in pixels a release must travel past the first or last page to show the
     * boundary toast; one twentieth of screen width, e.g. 54 for a 1080-pixel screen.
     */
    private float swipeThreshold;

    // Detail views are recycled by page position modulo this pool size.
    private static final int VIEW_POOL_SIZE = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_sliding);
        dictations = getIntent().getParcelableArrayListExtra(EXTRA_LIST);
        startIndex = getIntent().getIntExtra(EXTRA_INDEX, 0);
        isDictation = getIntent().getBooleanExtra(EXTRA_IS_DICTATION, false);
        shieldFavorite = getIntent().getBooleanExtra(EXTRA_IS_SHIELD_FAVORITE, false);
        distinguish = getIntent().getBooleanExtra(EXTRA_DISTINGUISH, true);
        unitName = getIntent().getStringExtra(EXTRA_UNIT_NAME);
        // A missing or empty list, or a start index past its end, closes the activity before any
        // views are wired, since every later step indexes into the list.
        if (dictations == null || dictations.size() == 0 || startIndex >= dictations.size()) {
            finish();
            DebugAssert.fail();
        } else {
            viewPager = (ViewPager)findViewById(R.id.detail_sliding_viewpager_id);
            header = (HeaderView)findViewById(R.id.detail_sliding_header_id);
            firstPromptButton = (Button)findViewById(R.id.detail_sliding_first_prompt_tv_id);
            detailViews = new LinkedList<DetaiBaselView>();
            swipeThreshold = AppUtils.getScreenWidth(this) / 20;

            DetaiBaselView detailLineWidget = null;
            // Placeholder views fill every slot so instantiateItem always finds an entry to
            // inspect; with ViewPager's default offscreen limit of one, only three adjacent pages
            // exist at once, so live neighbours never map to the same slot.
            for (int i = 0; i < VIEW_POOL_SIZE; i++) {
                detailLineWidget = new DetaiBaselView(this);
                detailViews.add(detailLineWidget);
            }

            viewPager.setAdapter(new DetailPagerAdapter());
            viewPager.setOnTouchListener(new PageTouchListener());
            viewPager.addOnPageChangeListener(new PageChangeListener());

            displaySetting = SettingTable.getTextSize(this);
            header.setTitleText(R.string.detail);
            header.setOnHeaderButtonClickListener(this);
            header.setCollectionHidden(shieldFavorite);
            firstPromptButton.setOnClickListener(this);
            firstPromptButton.setOnTouchListener(this);
            // Assigned directly because setCurrentItem fires no selection callback when the start
            // index equals the pager's initial item 0, so PageChangeListener would not set it.
            currentPosition = startIndex;
            viewPager.setCurrentItem(currentPosition);

            // The prompt is only considered for dictation lists with more than one entry;
            // otherwise the button keeps the visibility given by the layout.
            if (isDictation && dictations.size() > 1) {
                if (SettingTable.isDetailSliding(this)) {
                    firstPromptButton.setVisibility(View.VISIBLE);
                } else {
                    firstPromptButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the onCreate check so the indexing below never runs on an invalid list.
        if (dictations == null || dictations.size() == 0 || startIndex >= dictations.size()) {
            finish();
            DebugAssert.fail();
        } else {
            int index = currentPosition % VIEW_POOL_SIZE;
            DetaiBaselView detailLine = detailViews.get(index);
            detailLine.reset();

            int textSize = SettingTable.getTextSize(this);
            if (displaySetting != textSize) {
                // Refreshes the current and neighbouring pages when the text size setting changed
                // while the activity was paused.
                onFontSizeChanged(textSize);
            }
            Word word = dictations.get(currentPosition).mWordInfo;
            // A word without its own unit name takes the one passed in the intent, which changes
            // the shared list entry itself.
            if (word.mUnitName == null || word.mUnitName.isEmpty()) {
                word.mUnitName = unitName;
            }

            // Single characters get mode 4 and longer words mode 1, the same choice
            // PageChangeListener makes; an empty word keeps 0 and triggers the debug assertion.
            int mode = 0;
            if (word.mWord.length() == 1) {
                mode = 4;
            } else if (word.mWord.length() > 1) {
                mode = 1;
            } else {
                DebugAssert.fail();
            }

            WordDetailTask detailTask = new WordDetailTask(word, mode, System.currentTimeMillis());
            header.setWordInfo(detailTask);
            ErrorReporter.reportEvent(this, "character_resume");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackClicked() {
        finish();
    }

    /**
     * Applies the new size to the current page and to the pages on either side, which the pager
     * may already hold, skipping neighbours past either end; e.g. at position 0 of a three-entry
     * list only slots 0 and 1 are updated.
     */
    @Override
    public void onFontSizeChanged(int fontSize) {
        displaySetting = fontSize;
        int index = currentPosition % VIEW_POOL_SIZE;
        DetaiBaselView detailLine = detailViews.get(index);
        detailLine.onPageSelected(fontSize);
        detailLine.reset();

        if (currentPosition > 0) {
            int preIndex = (currentPosition - 1) % VIEW_POOL_SIZE;
            DetaiBaselView preDetail = detailViews.get(preIndex);
            preDetail.onPageSelected(fontSize);
            preDetail.reset();
        }
        if (currentPosition < dictations.size() - 1) {
            int nextIndex = (currentPosition + 1) % VIEW_POOL_SIZE;
            DetaiBaselView nextDetail = detailViews.get(nextIndex);
            nextDetail.onPageSelected(fontSize);
            nextDetail.reset();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Registered only on the prompt button; a move whose x coordinate exceeds the touch slop
     * clears the sliding setting and hides the button, and returning false lets the click still be
     * handled.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int)(0f - event.getX());
                if (Math.abs(dx) > ViewConfiguration.get(this).getScaledTouchSlop()) {
                    SettingTable.setDetailSliding(this, false);
                    firstPromptButton.setVisibility(View.GONE);
                }
                break;
        }
        return false;
    }

    /**
     * Tapping the prompt has the same effect as dragging on it, so the setting stays off and the
     * prompt is not shown on later launches.
     */
    @Override
    public void onClick(View view) {
        if (view.equals(firstPromptButton)) {
            SettingTable.setDetailSliding(this, false);
            firstPromptButton.setVisibility(View.GONE);
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Updates the header for the newly selected word, then records the position and resets the
         * view in its slot, e.g. position 7 resets slot 2.
         */
        @Override
        public void onPageSelected(int position) {
            Word word = dictations.get(position).mWordInfo;
            WordDetailTask detailTask = new WordDetailTask(word,
                    word.mWord.length() > 1 ? 1 : 4, System.currentTimeMillis());
            header.setWordInfo(detailTask);

            currentPosition = position;
            int index = currentPosition % VIEW_POOL_SIZE;
            DetaiBaselView detailLine = detailViews.get(index);
            detailLine.reset();
        }

    }

    /**
     * Pages come from the shared pool rather than new views; instantiateItem returns the view
     * itself as the page key, which isViewFromObject checks by identity.
     */
    private class DetailPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return dictations.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            int index;
            DetaiBaselView widget1;
            Word word = dictations.get(position).mWordInfo;
            index = position % VIEW_POOL_SIZE;
            widget1 = detailViews.get(index);
            // A slot is swapped for a single-character or phrase view when its view ID does not
            // match the word's length, so a slot alternating between kinds gets a new view each
            // time; matching views are reused.
            if (word.mWord.length() == 1) {
                if (widget1.getViewId() != R.id.detail_line_id) {
                    widget1 = new DetailHanziView(DetailSlidingActivity.this);
                    detailViews.set(index, widget1);
                }
            } else if (word.mWord.length() > 1) {
                if (widget1.getViewId() != R.id.cizu_line_id) {
                    widget1 = new DetailCizuView(DetailSlidingActivity.this);
                    detailViews.set(index, widget1);
                }
            } else {
                DebugAssert.failWithMessage(word.mWord);
            }
            widget1.setEditable(shieldFavorite);
            // The view is reloaded with the whole list and its position on every instantiation, so
            // a reused view shows the word for its new page.
            widget1.loadDictations(dictations, position, isDictation, distinguish);

            ((ViewPager)container).addView(widget1);
            return detailViews.get(index);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes whichever view now sits in the position's slot, which is the one
            // instantiateItem placed there as long as no other live page shares the slot.
            int index = position % VIEW_POOL_SIZE;
            detailViews.get(index).release();
            container.removeView(detailViews.get(index));
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        /**
         * Returning null here, with restoreState ignoring its input, means the adapter keeps no
         * page state across recreation; the activity rebuilds from its intent instead.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }
    }

    /**
     * Shows a toast when the user drags past the first or last page; it never consumes events, so
     * the pager still scrolls normally.
     */
    public class PageTouchListener implements View.OnTouchListener{
        private float touchStartX = 0;
        private float touchEndX = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ViewPager viewPager = (ViewPager) v;
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    touchStartX = event.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    touchEndX = event.getX();
                    // Positive diff means the finger moved left, toward later pages; e.g. start
                    // 600 and end 500 gives 100, above a 54-pixel threshold.
                    float diff = touchStartX - touchEndX;
                    touchStartX = 0;
                    // The last-page check comes first, so with a single entry position 0 matches
                    // it, the size check suppresses the toast and the first-page branch is never
                    // reached.
                    if(currentPosition == dictations.size() - 1) {
                        if(diff > swipeThreshold) {
                            if (dictations.size() != 1) {
                                Toast.makeText(DetailSlidingActivity.this, R.string.detail_end_toast_text,
                                        Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    } else if(currentPosition == 0) {
                        if(diff < - swipeThreshold) {
                            Toast.makeText(DetailSlidingActivity.this, R.string.detail_first_toast_text,
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A start of 0 counts as unset, so when no down was seen since the last
                    // release the first move records the start; a real down at x 0 is treated the
                    // same way.
                    if (touchStartX == 0) {
                        touchStartX = event.getX();
                    }
                    break;
            }
            return false;
        }

    }
}
