/*
 * A ListView that adds a pull-down header to refresh and a pull-up footer to load more. Both are
 * inflated from one layout and hidden with negative padding equal to their measured height. Touch
 * events go from onTouchEvent into the down, move and release handlers. These turn half the finger
 * travel into header or footer padding and step each section through its state enum, swapping
 * arrow animations and tip text. A release past the section height enters loading and calls the
 * OnRefreshListener, and the public finish methods later close the section. Padding springs back
 * through a ScrollAnimTask, which sleeps on a background thread and shrinks padding on the main
 * thread in 15 px steps.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.utils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MultiListView extends ListView implements AbsListView.OnScrollListener,
		View.OnClickListener {
	private final static String TAG = "MultiListView";

	private View headerView;
	private TextView headerTipsView; // 下拉刷新tips
	private TextView headerUpdatedView; // 最后更新时间
	private ImageView headerArrowImage;// 下拉箭头
	private ImageView headerLoadImage;// 加载中图标
	private ProgressBar headerLoadingBar;

	private View footerView;
	private TextView footerTipsView; // 加载更多
	private TextView footerUpdatedView; // 上次加载时间
	private ImageView footerArrowImage;// 上拉箭头
	private ImageView footerLoadImage;// 加载中图标
	private ProgressBar footerLoadingBar;
	private ImageView headerSunImage;
	private ImageView footerSunImage;

	private int headerHeight;
	private int headerWidth;
	private int footerHeight;
	private int footerWidth;
	/**
	 * Position of the first visible row and one past the last visible row, as reported by
	 * onScroll; both are -1 until the first scroll callback.
	 */
	private int firstVisibleItem = -1;
	private int lastVisibleItem = -1;
	private boolean footerEnabled = true;// footer开启
	private boolean headerEnabled = true;// header开启
	private RefreshState refreshState = RefreshState.LV_NORMAL;
	private LoadState loadState = LoadState.LV_NORMAL;
	/**
	 * atTop and atBottom are set once a gesture reaches that edge and cleared on release; they
	 * decide whether move events resize the header or footer.
	 */
	private boolean atTop = false; // 是否在最顶部
	private boolean atBottom = false;// 是否在最底部
	/**
	 * Set when a pull falls back from the release state, so the next pull-state switch plays the
	 * reverse arrow rotation; cleared on every release.
	 */
	private boolean arrowFlipPending = false;// 是否需要播放箭头回转动画

	/**
	 * Touch Y where the current pull began, shared by header and footer pulls.
	 */
	private int startY;
	private int currentY;
	private boolean scrollEnabled = true;
	private OnRefreshListener refreshListener;
	private ScrollAnimTask currentTask;
	private OnScrollListener userScrollListener;
	private SimpleDateFormat dateFormat;
	/**
	 * Previous touch position and the summed absolute X and Y travel since ACTION_DOWN, used only
	 * by onInterceptTouchEvent.
	 */
	private float lastX;
	private float lastY;
	private float totalDeltaX;
	private float totalDeltaY;
	private Animation arrowRotateUpAnim;
	private Animation arrowRotateUpBackAnim;
	private Animation arrowRotateDownAnim;
	private Animation arrowRotateDownBackAnim;
	private Context context;
	private boolean reachedBottom;

	/** 下拉刷新的状态 **/
	private static enum RefreshState {
		LV_NORMAL,// 正常
		LV_PULL_REFRESH,// 下拉
		LV_RELEASE_REFRESH,// 松开
		LV_LOADING
	}

	/** 上拉加载的状态 **/
	private static enum LoadState {
		LV_NORMAL,
		LV_PULL_LOAD,
		LV_RELEASE_LOAD,
		LV_LOADING
	}

	public MultiListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(context);
	}

	public MultiListView(Context context) {
		super(context, null);
		this.context = context;
		init(context);
	}

	public void init(Context context) {
		initHeader(context);
		initFooter(context);
		// Registers itself so onScroll can track the visible range; a later setOnScrollListener
		// call would replace it and stop that tracking, so outside listeners go through
		// setUserOnScrollListener.
		setOnScrollListener(this);
	}

	public void initHeader(Context context) {
		headerView = LayoutInflater.from(context).inflate(
				R.layout.pull_to_refesh_head_layout, null);

		headerArrowImage = (ImageView) headerView
				.findViewById(R.id.head_arrowImageView);
		headerArrowImage.setMinimumWidth(60);
		headerLoadingBar = (ProgressBar) headerView
				.findViewById(R.id.kkyuwen_pull_to_refresh_loading);
		headerSunImage = (ImageView) headerView
				.findViewById(R.id.kkyuwen_pull_to_refresh_sun_img);
		headerLoadImage = (ImageView) headerView
				.findViewById(R.id.head_load_progressBar);
		// The cast throws ClassCastException if the layout gives this ImageView any drawable other
		// than an AnimationDrawable.
		AnimationDrawable ad = (AnimationDrawable) headerLoadImage
				.getDrawable();
		ad.start();// 加载动画
		headerTipsView = (TextView) headerView
				.findViewById(R.id.head_tipsTextView);

		headerUpdatedView = (TextView) headerView
				.findViewById(R.id.head_lastUpdatedTextView);

		// hh gives the 12-hour clock hour; the format stamps the last refresh and load times.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss",
				Locale.CHINA);
		measureView(headerView);// 要先把headerView的大小先确定了
		headerWidth = headerView.getMeasuredWidth();
		headerHeight = headerView.getMeasuredHeight();
		// Added as a non-selectable header with no data object; the padding below hides it by
		// exactly its measured height, e.g. a 100 px header gets top padding -100.
		addHeaderView(headerView, null, false);
		// 下拉刷新的headerView先隐藏了
		// 需要显示的时候再把padding值调正常
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		initArrowAnimations();

	}

	/**
	 * Removes the pull header and re-adds it after a spacer header, so position 0, which
	 * handleTouchDownAtTop checks, then belongs to the spacer; the pull header keeps its current
	 * padding.
	 */
	public void resetHeaderView(Context context) {
		removeHeaderView(headerView);
		addHeaderView(ViewUtils.createShortSpacer(context));
		addHeaderView(headerView, null, false);
	}

	/**
	 * Builds four 200 ms linear rotations about the arrow's centre: the up pair turns the header
	 * arrow to -180 and back, and the down pair turns the footer arrow to 180 and back; fillAfter
	 * keeps the arrow at its end angle.
	 */
	private void initArrowAnimations() {
		arrowRotateUpAnim = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		arrowRotateUpAnim.setInterpolator(new LinearInterpolator());
        arrowRotateUpAnim.setDuration(200);
        arrowRotateUpAnim.setFillAfter(true);
        
        arrowRotateUpBackAnim = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        arrowRotateUpBackAnim.setInterpolator(new LinearInterpolator());
        arrowRotateUpBackAnim.setDuration(200);
        arrowRotateUpBackAnim.setFillAfter(true);

		arrowRotateDownAnim = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		arrowRotateDownAnim.setInterpolator(new LinearInterpolator());
		arrowRotateDownAnim.setDuration(200);
		arrowRotateDownAnim.setFillAfter(true);
		
		arrowRotateDownBackAnim = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		arrowRotateDownBackAnim.setInterpolator(new LinearInterpolator());
		arrowRotateDownBackAnim.setDuration(200);
		arrowRotateDownBackAnim.setFillAfter(true);
	}

	/**
	 * Mirrors initHeader with the same layout, so the footer reuses the header's view ids and
	 * differs in tip text and in hiding by bottom padding.
	 */
	private void initFooter(Context context) {
		/** 初始化footerview **/
		footerView = LayoutInflater.from(context).inflate(
				R.layout.pull_to_refesh_head_layout, null);
		footerArrowImage = (ImageView) footerView
				.findViewById(R.id.head_arrowImageView);
		
		footerArrowImage.setMinimumWidth(60);
		
		footerLoadingBar = (ProgressBar) footerView
				.findViewById(R.id.kkyuwen_pull_to_refresh_loading);
		footerSunImage = (ImageView) footerView
				.findViewById(R.id.kkyuwen_pull_to_refresh_sun_img);
		footerLoadImage = (ImageView) footerView
				.findViewById(R.id.head_load_progressBar);
		AnimationDrawable ad = (AnimationDrawable) footerLoadImage
				.getDrawable();
		ad.start();// 加载动画
		footerTipsView = (TextView) footerView
				.findViewById(R.id.head_tipsTextView);
		footerTipsView.setText("上拉可以加载更多");
		footerUpdatedView = (TextView) footerView
				.findViewById(R.id.head_lastUpdatedTextView);

		measureView(footerView);
		footerWidth = footerView.getMeasuredWidth();
		footerHeight = footerView.getMeasuredHeight();
		addFooterView(footerView, null, false);
		footerView.setPadding(0, 0, 0, footerHeight * -1); // footerView先隐藏了
															// 需要显示的时候再把padding值调正常
	}

	/**
	 * Measures a view before layout so its height can drive the hiding padding. Missing
	 * LayoutParams fall back to fill width and wrap height. Width comes from getChildMeasureSpec
	 * with a zero unspecified parent spec; height is exact only for a positive pixel height,
	 * otherwise unspecified so the content decides.
	 */
	private void measureView(View view) {
		ViewGroup.LayoutParams p = view.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int height;
		int tempHeight = p.height;
		if (tempHeight > 0) {
			height = MeasureSpec.makeMeasureSpec(tempHeight,
					MeasureSpec.EXACTLY);
		} else {
			height = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		view.measure(width, height);
	}

	/** 下拉刷新和上拉加载监听器，在监听中加载数据 **/
	public interface OnRefreshListener {
		public void onRefresh();

		public void onLoadMore();
	}

	// 上拉加载的状态切换
	private void setLoadState(LoadState state) {
		if (!footerEnabled) {
			return;
		}
		switch (state) {
		// 加载完毕，还原位置
		case LV_NORMAL:
			footerArrowImage.clearAnimation();
			footerLoadImage.clearAnimation();
			setFooterLoading(false);
			break;
		// 刚开始上拉，提示拉起才可以加载，箭头向上
		case LV_PULL_LOAD:
			footerLoadImage.setVisibility(View.GONE);
			footerArrowImage.setVisibility(View.VISIBLE);
			footerTipsView.setText("上拉可以加载更多");
			footerArrowImage.clearAnimation();
			// Set only when handlePullLoadMove falls back from LV_RELEASE_LOAD, so the arrow turns
			// back from 180; a fresh pull from normal skips the animation.
			if (arrowFlipPending) {
				arrowFlipPending = false;
				footerArrowImage.clearAnimation();
				footerArrowImage.startAnimation(arrowRotateDownBackAnim);
				setFooterLoading(false);
			}
			break;
		// 拉起已经超过拉起距离，提示松开加载更多，箭头向下
		case LV_RELEASE_LOAD:
			footerLoadImage.setVisibility(View.GONE);
			footerArrowImage.setVisibility(View.VISIBLE);
			footerTipsView.setText("松开即可加载更多");
			footerArrowImage.clearAnimation();
			footerArrowImage.startAnimation(arrowRotateDownAnim);
			break;
		// 手指已经离开屏幕，提示正在加载
		case LV_LOADING:
			footerLoadImage.setVisibility(View.VISIBLE);
			footerArrowImage.clearAnimation();
			footerArrowImage.setVisibility(View.GONE);
			footerTipsView.setText("载入中...");
			setFooterLoading(true);
			break;
		default:
			return;
		}
		this.loadState = state;
	}

	/** 下拉刷新的状态切换 **/
	private void setRefreshState(RefreshState state) {
		if (!headerEnabled) {
			return;
		}
		switch (state) {
		// 刷新完毕，还原位置
		case LV_NORMAL:
			headerArrowImage.clearAnimation();
			headerLoadImage.clearAnimation();
			setHeaderLoading(false);
			break;
		// 下拉，箭头向下，提示下拉刷新
		case LV_PULL_REFRESH:
			headerLoadImage.setVisibility(View.GONE);
			headerArrowImage.setVisibility(View.VISIBLE);
			headerTipsView.setText("下拉可以刷新");
			headerArrowImage.clearAnimation();
			if (arrowFlipPending) {
				arrowFlipPending = false;
				headerArrowImage.clearAnimation();
				headerArrowImage.startAnimation(arrowRotateUpBackAnim);
				setHeaderLoading(false);
			}
			break;
		// 拉起已经超过刷新时候，提示松开手指可以刷新，箭头向上提示
		case LV_RELEASE_REFRESH:
			headerLoadImage.setVisibility(View.GONE);
			headerArrowImage.setVisibility(View.VISIBLE);
			headerTipsView.setText("松开即可刷新");
			headerArrowImage.clearAnimation();
			headerArrowImage.startAnimation(arrowRotateUpAnim);
			break;
		// 手指已经离开屏幕，提示正在刷新
		case LV_LOADING:
			headerLoadImage.setVisibility(View.VISIBLE);
			headerArrowImage.clearAnimation();
			headerArrowImage.setVisibility(View.GONE);
			setHeaderLoading(true);
			headerTipsView.setText("载入中...");
			break;
		default:
			return;
		}
		this.refreshState = state;
	}

	/**
	 * Shows exactly one of the progress bar and the sun image.
	 */
	private void setFooterLoading(boolean loading) {
		if (loading) {
			footerLoadingBar.setVisibility(View.VISIBLE);
			footerSunImage.setVisibility(View.GONE);
		} else {
			footerLoadingBar.setVisibility(View.GONE);
			footerSunImage.setVisibility(View.VISIBLE);
		}
	}

	private void setHeaderLoading(boolean loading) {
		if (loading) {
			headerLoadingBar.setVisibility(View.VISIBLE);
			headerSunImage.setVisibility(View.GONE);
		} else {
			headerLoadingBar.setVisibility(View.GONE);
			headerSunImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The listener is optional; with none set the section still enters loading, and only a finish
	 * call leaves it.
	 */
	private void notifyLoadMore() {
		if (refreshListener != null) {
			refreshListener.onLoadMore();
		}
	}

	private void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * The constructor type picks the distance in onPreExecute, while the execute argument becomes
	 * taskType, which picks the view to move and whether the last update resets state; callers
	 * pass the same value to both.
	 */
	private class ScrollAnimTask extends AsyncTask<Integer, Integer, Void> {
		private int requestType;
		private static final int STEP_SIZE = 15;// 每次回弾滚动的步长
		private static final int STEP_DELAY_MS = 8;// 每次回弾滚动的步长延时
		private int taskType;// 滚动动画类型
		private int stepCount;
		private int paddingValue;
		private int distance;

		public ScrollAnimTask(int type) {
			requestType = type;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// While loading, the distance runs only from the current padding down to zero so the
			// section stays fully shown; otherwise it adds the height so the section closes.
			// Example: header 100 px, top padding -25, not loading, gives 75.
			switch (requestType) {
			case TYPE_REFRESH:
				if (refreshState == RefreshState.LV_LOADING) {
					distance = headerView.getPaddingTop();
				} else {
					distance = headerView.getPaddingTop()
							+ Math.abs(headerHeight);
				}
				break;
			case TYPE_LOAD:
				if (loadState == LoadState.LV_LOADING)
					distance = footerView.getPaddingBottom();
				else {
					distance = footerView.getPaddingBottom()
							+ Math.abs(footerHeight);
				}
				break;
			default:
				break;
			}
		}

		@Override
		protected Void doInBackground(Integer... params) {
			try {
				taskType = params[0];
				switch (taskType) {
				// The done types replace the onPreExecute distance with a full height, moving the
				// section from fully shown at padding 0 to hidden.
				case TYPE_REFRESH_DONE:
					distance = Math.abs(headerHeight);
					break;
				case TYPE_LOAD_DONE:
					distance = Math.abs(footerHeight);
					break;
				default:
					break;
				}
				// Rounds the step count up: 75 px gives 5 steps, 40 px gives 3 steps (40, 25, 10,
				// -5), so the padding can stop up to 14 px past zero unless the clamp at minus the
				// height is reached first.
				if (distance % STEP_SIZE == 0) {
					stepCount = distance / STEP_SIZE;
				} else {
					stepCount = distance / STEP_SIZE + 1;
				}
				// 不停循环，用于实时更新header和footer，以及滚动
				for (int i = 0; i < stepCount; i++) {
					Thread.sleep(STEP_DELAY_MS);
					// 通知更新滚动步数
					publishProgress(STEP_SIZE);

				}
				// This last update carries the done constant; step updates carry 15, so only this
				// one matches the reset cases in onProgressUpdate. An interruption skips it and
				// leaves the state unreset.
				if (taskType == TYPE_REFRESH_DONE) {
					publishProgress(TYPE_REFRESH_DONE);
				} else if (taskType == TYPE_LOAD_DONE) {
					publishProgress(TYPE_LOAD_DONE);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		// 更新ui，在主线程中执行
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// Every update, step and final marker alike, moves the padding one more step, clamped
			// so it never drops below minus the view's height, the fully hidden position.
			switch (taskType) {
			// 下拉刷新滚动到起始位置
			case TYPE_REFRESH:
				paddingValue = Math.max(headerView.getPaddingTop() - STEP_SIZE,
						-1 * headerHeight);
				headerView.setPadding(0, paddingValue, 0, 0);
				break;
			// 上拉加载往底部滚动到起始位置
			case TYPE_LOAD:
				// Footer padding changes only while footers are enabled, so after
				// beginFooterLoading the load tasks leave the footer as it is.
				if (footerEnabled) {
					paddingValue = Math.max(footerView.getPaddingBottom() - STEP_SIZE,
							-1 * footerHeight);
					footerView.setPadding(0, 0, 0, paddingValue);
				}
				break;
			// 加载完毕，下拉刷新弹回到加载完毕的位置
			case TYPE_REFRESH_DONE:
				paddingValue = Math.max(headerView.getPaddingTop() - STEP_SIZE,
						-1 * headerHeight);
				headerView.setPadding(0, paddingValue, 0, 0);
				break;
			// 加载完毕，上拉加载弹回到加载完毕的位置
			case TYPE_LOAD_DONE:
				if (footerEnabled) {
					paddingValue = Math.max(footerView.getPaddingBottom() - STEP_SIZE,
							-1 * footerHeight);
					footerView.setPadding(0, 0, 0, paddingValue);
				}
				break;
			default:
				break;
			}
			// The done branch re-enables scrolling and resets the state, which also swaps the
			// progress bar back for the sun image; the load reset does nothing while footers are
			// disabled.
			switch (values[0]) {
			case TYPE_REFRESH_DONE:
				scrollEnabled = true;
				setRefreshState(RefreshState.LV_NORMAL);
				break;
			case TYPE_LOAD_DONE:
				scrollEnabled = true;
				setLoadState(LoadState.LV_NORMAL);
				break;
			}
		}
	}

	/**
	 * Hides the whole footer with GONE rather than animating its padding, and leaves loadState
	 * unchanged.
	 */
	public void onLoadComplete() {
		footerTipsView.setText("加载完成");
		hideFooterDelayed(); // 延迟隐藏footerView
	}

	/**
	 * Runs on the main thread after 300 ms; only showFooterLoading and beginFooterLoading make the
	 * footer visible again.
	 */
	public void hideFooterDelayed() {
		footerView.postDelayed(new Runnable() {
			@Override
			public void run() {
				footerView.setVisibility(View.GONE);
			}
		}, 300);
	}

	/** 下拉刷新完成 **/
	public void finishRefreshDelayed() {
		// After 600 ms, unless the header is already normal, shows the done text and time and runs
		// a TYPE_REFRESH_DONE task, whose final update sets the state to normal.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (refreshState == RefreshState.LV_NORMAL)
					return;
				headerLoadImage.setVisibility(View.GONE);
				headerLoadImage.clearAnimation();
				headerTipsView.setText("刷新完成");
				headerUpdatedView.setText("最后更新:"
						+ dateFormat.format(new Date()));
				currentTask = new ScrollAnimTask(TYPE_REFRESH_DONE);// 弹回到加载完毕的位置
				currentTask
						.execute(new Integer[] { TYPE_REFRESH_DONE });
			}
		}, 600); // 延迟还原
	}

	/** 上拉加载完成 **/
	public void finishLoadDelayed() {
		// Skipped while footers are disabled, so a load begun with beginFooterLoading is not
		// closed this way.
		if (!footerEnabled)
			return;
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (loadState == LoadState.LV_NORMAL)
					return;
				footerLoadImage.setVisibility(View.GONE);
				footerLoadImage.clearAnimation();
				footerTipsView.setText("加载完成");
				footerUpdatedView.setText("最后加载:"
						+ dateFormat.format(new Date()));
				currentTask = new ScrollAnimTask(TYPE_LOAD_DONE);// 弹回到加载完毕的位置
				currentTask.execute(new Integer[] { TYPE_LOAD_DONE });
			}
		}, 600);// 延迟还原
	}

	/**
	 * Only TYPE_REFRESH_DONE changes the header text, and any other value changes the footer text.
	 * The same value is the task's request and task type, so the done types also reset the state
	 * at the end, while TYPE_REFRESH or TYPE_LOAD only move padding.
	 */
	public void showLoadError(final int type) {
		if (type == TYPE_REFRESH_DONE) {
			headerLoadImage.clearAnimation();
			headerTipsView.setText("载入失败");
		} else {
			footerLoadImage.clearAnimation();
			footerTipsView.setText("载入失败");
		}
		currentTask = new ScrollAnimTask(type);
		currentTask.execute(new Integer[] { type });
	}

	/**
	 * Re-enables scrolling and changes only the text and load image; loadState and footer padding
	 * stay as they are.
	 */
	public void showNoMoreData() {
		scrollEnabled = true;
		footerLoadImage.setVisibility(View.GONE);
		footerLoadImage.clearAnimation();
		footerTipsView.setText("没有更多了");
	}

	/** 手动刷新列表 */
	public void startRefresh() {
		// Scrolls to the first row and opens the header fully at padding 0, entering LV_LOADING
		// without the pull states. With the header disabled the state stays normal, but the
		// listener is still called.
		setSelection(0);
		headerView.setPadding(0, 0, 0, 0);
		scrollEnabled = false;
		setRefreshState(RefreshState.LV_LOADING);
		notifyRefresh();
	}

	/** 手动刷新加载更多 */
	public void beginFooterLoading() {
		{
			// Shows the footer fully open in its loading look without touching loadState. A zero
			// footerHeight makes later padding clamps stop at 0, and disabling footers shuts out
			// the footer touch handlers, setLoadState and finishLoadDelayed.
			footerHeight = 0;
			footerView.setPadding(0, 0, 0, 0);
			footerEnabled = false;
			footerLoadImage.setVisibility(View.VISIBLE);
			footerArrowImage.clearAnimation();
			footerArrowImage.setVisibility(View.GONE);
			footerTipsView.setText("载入中...");
			footerView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reopens a footer hidden by hideFooterDelayed or by its padding, changing only text, padding
	 * and visibility.
	 */
	public void showFooterLoading() {
		footerTipsView.setText("载入中...");
		footerView.setPadding(0, 0, 0, 0);
		footerView.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// Sums absolute X and Y travel since ACTION_DOWN; once horizontal travel is larger, the
		// list declines to intercept, so a child keeps horizontal drags. Example: moves of (10, 3)
		// then (8, 6) give 18 against 9.
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			totalDeltaY = totalDeltaX = 0;
			lastX = e.getX();
			lastY = e.getY();
		} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
			float currentX = e.getX();
			float currentY = e.getY();
			totalDeltaX += Math.abs(currentX - lastX);
			totalDeltaY += Math.abs(currentY - lastY);
			lastX = currentX;
			lastY = currentY;
			if (totalDeltaX > totalDeltaY) {
				return false;
			}
		}
		return super.onInterceptTouchEvent(e);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		// One past the last visible position: first 0 with 5 visible gives 5, which the bottom
		// checks compare with getCount().
		this.lastVisibleItem = firstVisibleItem + visibleItemCount;
		reachedBottom = totalItemCount > 0
				&& lastVisibleItem >= totalItemCount - 1;
		if (userScrollListener != null) {
			userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (userScrollListener != null) {
			userScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Masking drops the pointer index, so the pointer-specific variants of each action match
		// the plain cases.
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		switch (action) {
		// 按下
		case MotionEvent.ACTION_DOWN: {
			// Footer handlers run first and only while footers are enabled; header handlers always
			// run.
			if (footerEnabled)
				handleTouchDownAtBottom(event);
			handleTouchDownAtTop(event);
			break;
		}

		// 抬起和取消
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			if (footerEnabled)
				handleLoadRelease(event);
			handleRefreshRelease(event);
			break;
		}
		// 移动
		case MotionEvent.ACTION_MOVE: {
			if (footerEnabled)
				handlePullLoadMove(event);
			handlePullRefreshMove(event);
			scrollEnabled = true;
			// Move events still reach ListView's own handling, so normal scrolling continues
			// alongside the pull.
			return super.onTouchEvent(event);
		}
		}
		scrollEnabled = true;
		return super.onTouchEvent(event);
	}

	/**
	 * Touch down at the top of Listview
	 * 
	 * @param event
	 */
	void handleTouchDownAtTop(MotionEvent event) {
		// Position 0 is the pull header, so a touch that starts with it visible records the start
		// point, once per gesture until a release clears atTop.
		if (!atTop && firstVisibleItem == 0) {
			startY = (int) event.getY();
			atTop = true;
		}
	}

	/**
	 * Touch down at the bottom of Listview
	 * 
	 * @param event
	 */
	void handleTouchDownAtBottom(MotionEvent event) {
		// Equal to getCount() when the visible range reaches the final position, the footer
		// included.
		if (!atBottom && lastVisibleItem == getCount()) {
			startY = (int) event.getY();
			atBottom = true;
		}
	}

	/**
	 * Pull down moving Listview. Refresh when released
	 * 
	 * @param event
	 */
	void handlePullRefreshMove(MotionEvent event) {
		currentY = (int) event.getY();
		// If the list reaches its top mid-gesture, the pull is measured from that point rather
		// than from ACTION_DOWN.
		if (!atTop && firstVisibleItem == 0) {
			startY = (int) event.getY();
			atTop = true;
		}
		if (atTop) {
			if (refreshState == RefreshState.LV_LOADING)
				return;
			// Halving the travel opens the header at half finger speed. Example: header 100 px,
			// finger 150 px down gives diff 75 and padding -25, the pull state; 240 px gives diff
			// 120 and padding 20, past the height, so the release state.
			int diff = (currentY - startY) / 2;
			switch (refreshState) {
			// 正常情况下，下拉就提示下拉刷新
			case LV_NORMAL:
				if (diff > 0) {
					headerView.setPadding(0, diff - headerHeight, 0, 0);
					setRefreshState(RefreshState.LV_PULL_REFRESH);
				}
				break;
			// 下拉刷新时，往上滑到顶部，返回正常，往下拉超过header高度，提示松开刷新
			case LV_PULL_REFRESH:
				// Keeps position 0 at the top while the padding grows, so the drag stretches the
				// header instead of scrolling rows.
				setSelection(0);
				headerView.setPadding(0, diff - headerHeight, 0, 0);
				if (diff < 0) {
					setRefreshState(RefreshState.LV_NORMAL);
				} else if (diff > headerHeight) {
					setRefreshState(RefreshState.LV_RELEASE_REFRESH);
				}
				break;
			// 松开刷新时，往回推但未到顶部，返回下拉刷新并回转箭头，推过顶部则返回正常
			case LV_RELEASE_REFRESH:
				setSelection(0);
				headerView.setPadding(0, diff - headerHeight, 0, 0);
				// Falling back to between 0 and the height replays the reverse arrow rotation
				// through arrowFlipPending; going above the start point closes to normal.
				if (diff >= 0 && diff <= headerHeight) {
					arrowFlipPending = true;
					setRefreshState(RefreshState.LV_PULL_REFRESH);
				} else if (diff < 0) {
					setRefreshState(RefreshState.LV_NORMAL);
				}
				break;
			}
		}
	}

	/**
	 * Move the listview to bottom while pull up loading
	 * 
	 * @param event
	 */
	void handlePullLoadMove(MotionEvent event) {
		currentY = (int) event.getY();
		if (!atBottom && lastVisibleItem == getCount()) {
			startY = (int) event.getY();
			atBottom = true;
		}
		if (atBottom) {
			if (loadState == LoadState.LV_LOADING)
				return;
			// Pulling up makes diff negative, and the padding uses its absolute value. Example:
			// footer 100 px, finger 240 px up gives diff -120 and bottom padding 20, past the
			// height, so the release state.
			int diff = (currentY - startY) / 2;
			switch (loadState) {
			// 一开始就是往上拉
			case LV_NORMAL:
				if (diff < 0) {
					diff = Math.abs(diff);
					footerView.setPadding(0, 0, 0, diff - footerHeight);
					setLoadState(LoadState.LV_PULL_LOAD);
				}
				break;
			// 往下拉滑回底部返回正常，往上拉超过一次高度，提示松开加载，往上拉但是没超过高度，指示拉起加载
			case LV_PULL_LOAD:
				// Keeps the last position, the footer, on screen while its padding grows.
				setSelection(getCount() - 1);
				footerView.setPadding(0, 0, 0, Math.abs(diff) - footerHeight);
				if (diff > 0) {
					setLoadState(LoadState.LV_NORMAL);
				} else if (diff < -footerHeight) {
					setLoadState(LoadState.LV_RELEASE_LOAD);
				}
				break;
			// 松开加载时，往回推但未到底部，返回上拉加载并回转箭头，推过底部则返回正常
			case LV_RELEASE_LOAD:
				setSelection(getCount() - 1);
				footerView.setPadding(0, 0, 0, Math.abs(diff) - footerHeight);
				if (diff <= 0 && diff >= -1 * footerHeight) {
					arrowFlipPending = true;
					setLoadState(LoadState.LV_PULL_LOAD);
				} else if (diff > 0) {
					setLoadState(LoadState.LV_NORMAL);
				}
				break;
			}
		}
	}

	/**
	 * Always runs on release, so it clears the gesture flags for both sections. A pull past the
	 * height starts loading and notifies the listener, and a shorter pull returns to normal.
	 * Unless the header was already loading, a TYPE_REFRESH task then runs, even from normal.
	 */
	public void handleRefreshRelease(MotionEvent event) {
		atTop = false;
		atBottom = false;
		arrowFlipPending = false;
		if (refreshState == RefreshState.LV_LOADING)
			return;
		switch (refreshState) {
		case LV_NORMAL:
			break;
		case LV_PULL_REFRESH:
			setRefreshState(RefreshState.LV_NORMAL);
			break;
		case LV_RELEASE_REFRESH:
			scrollEnabled = false;
			setRefreshState(RefreshState.LV_LOADING);
			notifyRefresh();
			break;
		}
		// Created after the state change, so onPreExecute sees LV_LOADING and stops at padding
		// zero instead of hiding the header.
		currentTask = new ScrollAnimTask(TYPE_REFRESH);
		currentTask.execute(new Integer[] { TYPE_REFRESH });
	}

	/**
	 * If user pull up over screen&release, load data
	 * 
	 * @param event
	 */
	private void handleLoadRelease(MotionEvent event) {
		// Same flow for the footer; from LV_NORMAL the state stays put but the TYPE_LOAD task
		// still runs, settling any leftover padding.
		atTop = false;
		atBottom = false;
		arrowFlipPending = false;
		// 如果正在加载不需要处理，只有LOADING状态
		if (loadState == LoadState.LV_LOADING)
			return;
		switch (loadState) {
		case LV_PULL_LOAD:
			setLoadState(LoadState.LV_NORMAL);
			break;
		case LV_RELEASE_LOAD:
			scrollEnabled = false;
			setLoadState(LoadState.LV_LOADING);
			notifyLoadMore();
			break;
		}
		currentTask = new ScrollAnimTask(TYPE_LOAD);
		currentTask.execute(new Integer[] { TYPE_LOAD });
	}

	/**
	 * Shared codes for the ScrollAnimTask constructor and execute arguments and for showLoadError;
	 * the done values also mark the last progress update, so they must differ from STEP_SIZE (15).
	 */
	public static final int TYPE_REFRESH = 1;
	public static final int TYPE_LOAD = 2;
	public static final int TYPE_REFRESH_DONE = 3;
	public static final int TYPE_LOAD_DONE = 4;

	@Override
	public void onClick(View v) {
	}

	/**
	 * Hides the previous empty view before setting the new one.
	 */
	@Override
	public void setEmptyView(View emptyView) {
		if (getEmptyView() != null) {
			getEmptyView().setVisibility(GONE);
		}
		super.setEmptyView(emptyView);
	}

	// 不开启loadMore功能
	public void setFooterAble(boolean enable) {
		// The flag gates the footer touch handlers and setLoadState; the footer view is removed
		// whatever the value.
		footerEnabled = enable;
		removeFooterView(footerView);
	}

	// 不开启下拉刷新功能时使用
	public void setHeaderAble(boolean enable) {
		// The flag gates only setRefreshState, as the header touch handlers still run; the header
		// view is removed whatever the value.
		headerEnabled = enable;
		if (headerView != null)
			removeHeaderView(headerView);
	}

	/**
	 * Option. Set this listener if you want to do refresh operations
	 * 
	 * @param listener
	 */
	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	/**
	 * Option. Set this listener if you want to be knew when scroll event
	 * happened
	 * 
	 * @param listener
	 */
	public void setUserOnScrollListener(OnScrollListener listener) {
		// Receives both scroll callbacks with the same arguments, after this view has recorded the
		// visible range.
		userScrollListener = listener;
	}

}
