/*
 * A ListView with a pull-down header and a pull-up footer that start refresh callbacks. initViews
 * adds both refresh views at 1 px height, and onScroll keeps track of whether the list is at its
 * top or bottom. dispatchTouchEvent routes down, move and up events to onPullStart, onPullMove and
 * onPullRelease, which grow the header or footer with the drag and, once a threshold is reached,
 * call the listener on release. While either refresh runs, all drag handling is skipped until the
 * caller calls completeHeaderRefresh or completeFooterRefresh. setActivity sets both thresholds
 * and should come before any drag, since they are 0 until then.
 */
package com.lorvalin.yuwen.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.utils.AppUtils;

/**
 * 支持头部下拉刷新和底部上拉刷新的ListView
 */
public class PullRefreshListView extends ListView implements
	AbsListView.OnScrollListener {
	private Context context;

	/**
	 * Trigger heights in dp; setActivity converts them to pixels using the screen density.
	 */
	private static final int HEADER_HEIGHT_DP = 36;
	private static final int FOOTER_HEIGHT_DP = 32;
	/**
	 * Finger travel is divided by this, so a 90 px drag grows the view by 30 px.
	 */
	private static final float DRAG_RATIO = 3;

	private int headerThreshold; // 头部刷新临界点
	private int footerThreshold;// 尾部刷新临界点

	private boolean atTop; // 是否滚动到顶部
	private boolean atBottom; // 是否滚动到底部
	private boolean headerPulling; // 是否已进入头部下拉
	private boolean footerPulling; // 是否已进入尾部上拉
	private boolean headerTriggered; // 是否触发头部刷新
	private boolean footerTriggered; // 是否触发尾部刷新
	private boolean headerRefreshing; // 是否在头部刷新中
	private boolean footerRefreshing; // 是否在尾部刷新中
	private boolean headerEnabled; // 头是否可以刷新
	private boolean footerEnabled; // 尾是否可以刷新

	private float startY; // 按下时的Y坐标
	/**
	 * Shared by header and footer pulls; it holds the size last computed by either, and
	 * onPullRelease compares it against each threshold.
	 */
	private int pullOffset; // 位置偏移量

	private OnRefreshListener listener; // 刷新监听回调
	private Activity activity;
	private View headerView;
	private View footerView;

	public interface OnRefreshListener {
		void onHeaderRefresh(PullRefreshListView lv);

		void onFooterRefresh(PullRefreshListView lv);
	}

	public PullRefreshListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public PullRefreshListView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

	/**
	 * 初始化顶部和底部刷新视图，并以最小高度加入列表
	 */
	private void initViews() {
		footerEnabled = true; // 底部可以刷新
		headerEnabled = true; // 顶部可以刷新

		// 加载底部和顶部view
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so their params are set explicitly right after.
		headerView = inflater.inflate(R.layout.refresh_header, null);
		footerView = inflater.inflate(R.layout.refresh_footer, null);

		AbsListView.LayoutParams headParam = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 1);// 生成一个layoutParams用来设置小尺寸
		AbsListView.LayoutParams footerParam = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 1);

		headerView.setLayoutParams(headParam);
		footerView.setLayoutParams(footerParam);

		// This runs in the constructor, so both views are in place before any adapter is set.
		addHeaderView(headerView);
		addFooterView(footerView);

		// The list listens to its own scrolling so that atTop and atBottom are current when
		// onPullStart checks them.
		setOnScrollListener(this);
	}

	/**
	 * 手指按下时，若列表已在顶部或底部，则进入下拉或上拉状态并记录按下位置
	 */
	private void onPullStart(MotionEvent event) {
		// A running refresh freezes the pull state until its complete method is called.
		if (!(headerRefreshing || footerRefreshing)) { // 没有处于刷新
			if (headerEnabled) { // 可以进行头部刷新
				// Both pulls can start on one press when the list is at top and bottom at once,
				// for example when all rows fit; both then use the same raw Y.
				if (atTop) {
					headerPulling = true;
					startY = event.getRawY();
				} else {
					headerPulling = false;
				}
			}
			if (footerEnabled) {
				if (atBottom) {
					footerPulling = true;
					startY = event.getRawY();
				} else {
					footerPulling = false;
				}
			}
		}
	}

	/**
	 * 手指移动时计算位移，只有已进入下拉或上拉状态时才调整刷新视图高度
	 */
	private void onPullMove(MotionEvent event) {
		if (!(headerRefreshing || footerRefreshing)) { // 没有处于刷新
			float endY = event.getRawY();
			// 下拉refreshView 待刷新
			if (headerEnabled && headerPulling) {
				// Raw screen Y is used, so the list's own scrolling does not change the distance.
				// Example: press at 500, finger at 650, so the offset is 150 / 3 = 50; with a 72
				// px threshold (36 dp at density 2), the header becomes 50 px tall.
				pullOffset = (int) ((int) (endY - startY) / DRAG_RATIO);
				// Clamped so the header never grows past the threshold; reaching it arms the
				// refresh for release.
				if (pullOffset >= headerThreshold) {
					pullOffset = headerThreshold;
					headerView.setVisibility(View.VISIBLE); // 下拉到一定距离时,显示隐藏的刷新头部
					headerTriggered = true;
				}
				// Offsets of 1 or less, including the negative values an upward drag gives, leave
				// the header at its current height.
				if (pullOffset > 1) { // 按偏移量设置头部高度
					AbsListView.LayoutParams headerViewParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, pullOffset);
					headerView.setLayoutParams(headerViewParams);
				}
			}
			// 上拉refreshView 待刷新
			if (footerEnabled && footerPulling) {
				// The sign is reversed for an upward drag. pullOffset is shared, so when both
				// pulls are active only an upward drag overwrites the header's value.
				int footerOffset = (int) ((int) (startY - endY) / DRAG_RATIO);
				if (headerEnabled && headerPulling && footerOffset <= 0) {
					return;
				}
				pullOffset = footerOffset;
				// At density 2 the footer threshold is 64 px, reached after 192 px of upward
				// travel.
				if (pullOffset >= footerThreshold) {
					pullOffset = footerThreshold;
					footerView.setVisibility(View.VISIBLE); // 上拉到一定距离时,显示隐藏的刷新尾部
					footerTriggered = true;
				}
				if (pullOffset > 1) {
					AbsListView.LayoutParams footerViewParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, pullOffset);
					footerView.setLayoutParams(footerViewParams);
				}
			}
		}
	}

	/**
	 * 手指抬起时通知listener回调
	 */
	private void onPullRelease() {
		if (!(headerRefreshing || footerRefreshing)) { // 没有处于刷新
			// 头部可以刷新且处于下拉状态
			if (headerEnabled && headerPulling) {
				headerPulling = false;
				startY = 0f;

				// 触发刷新，进入刷新中状态
				if (headerEnabled && listener != null && headerTriggered) {
					headerTriggered = false;
					headerRefreshing = true;
					listener.onHeaderRefresh(this);
				}

				// 未达到刷新临界点时恢复隐藏
				if (pullOffset < headerThreshold && (pullOffset > 0 || headerView.getLayoutParams().height > 1)) {
					AbsListView.LayoutParams headerViewParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 1);
					headerView.setLayoutParams(headerViewParams);
					headerView.setVisibility(View.INVISIBLE);
					setSelection(1);

				}
			}
			// 尾部可以刷新且处于上拉状态
			if (footerEnabled && !headerRefreshing && footerPulling) {
				footerPulling = false;
				startY = 0f;
				if (footerEnabled && listener != null && footerTriggered) {
					footerTriggered = false;
					footerRefreshing = true;
					listener.onFooterRefresh(this);
				}
				// 未达到刷新临界点时恢复隐藏
				if (pullOffset < footerThreshold && (pullOffset > 0 || footerView.getLayoutParams().height > 1)) {
					AbsListView.LayoutParams footerViewParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 1);
					footerView.setLayoutParams(footerViewParams);
					footerView.setVisibility(View.INVISIBLE);
					// getCount includes the header and footer rows, so this selects the footer
					// row.
					setSelection(getCount() - 1);
				}
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			onPullStart(event);  //记录按下位置
			break;
		case MotionEvent.ACTION_MOVE:
			onPullMove(event);
			break;
		case MotionEvent.ACTION_UP:
			onPullRelease();
			break;
		}
		// Pull tracking only observes events; every event still reaches ListView, so normal
		// scrolling continues.
		return super.dispatchTouchEvent(event);
	}

	/**
	 * 刷新完成调用隐藏底部
	 */
	public void completeFooterRefresh() {
		// Clears the flag so drags are tracked again, and collapses the footer to a hidden 1 px
		// row; pullOffset is not reset.
		footerRefreshing = false;
		AbsListView.LayoutParams footerViewParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		footerView.setLayoutParams(footerViewParams);

		footerView.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 刷新完成调用隐藏头部
	 */
	public void completeHeaderRefresh() {
		// Same as for the footer: drag tracking resumes and the header shrinks back to a hidden 1
		// px row.
		headerRefreshing = false;
		AbsListView.LayoutParams headerViewParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		headerView.setLayoutParams(headerViewParams);

		headerView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisableItem,
			int visibleItemCount, int totalItemCount) {
		// Position 0 is the header row, so the list counts as at top only while the header is at
		// least partly on screen.
		if (firstVisableItem == 0) {
			atTop = true;
		} else {
			atTop = false;
		}
		
		// totalItemCount includes the footer, so at bottom means the footer row is visible; when
		// all rows fit, atTop and atBottom are both true.
		if (getLastVisiblePosition() == totalItemCount - 1) {
			atBottom = true;
		} else {
			atBottom = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {

	}

	/**
	 * 设置activity属性，并按屏幕密度计算刷新临界点
	 * 
	 * @param activity
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;

		// Thresholds are cut to whole pixels; at density 1.5 they are 54 and 48 px.
		float density = AppUtils.getDensity(activity);
		headerThreshold = (int) (HEADER_HEIGHT_DP * density) ;
		footerThreshold = (int) (FOOTER_HEIGHT_DP * density);
	}

	/**
	 * 是否可以底部刷新
	 * 
	 * @param enable
	 */
	public void setFooterCanRefresh(boolean enable) {
		// Checked on every press, move and release, so a change applies from the next touch event.
		footerEnabled = enable;
	}

	/**
	 * 是否可以头部刷新
	 * 
	 * @param enable
	 */
	public void setHeaderCanRefresh(boolean enable) {
		headerEnabled = enable;
	}

	/**
	 * 设置刷新回调接口
	 * 
	 * @param listener
	 */
	public void setOnActionListener(OnRefreshListener listener) {
		// Replaces any earlier listener; with none, a pull can grow the views but never starts a
		// refresh.
		this.listener = listener;
	}
	
	
	

}
