/*
 * A ScrollView that passes every scroll-position change to one optional listener, together with
 * the new and old offsets, after ScrollView itself has handled the change.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可单独处理Onscroll事件的ScrollView
 * 
 */
public class ObservableScrollView extends ScrollView {

	private OnScrollViewListener scrollListener = null;

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Without a listener only ScrollView acts; setting a listener replaces the previous one,
		// and null detaches it.
		if (scrollListener != null) {
			scrollListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}

	public void setOnScrollViewListener(OnScrollViewListener l) {
		this.scrollListener = l;
	}

	public interface OnScrollViewListener {
		void onScrollChanged(ObservableScrollView scrollView, int x, int y,
				int oldx, int oldy);
	}

}
