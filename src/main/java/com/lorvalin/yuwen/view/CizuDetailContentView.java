/*
 * Shows HTML in a WebView inside the container from cizu_detail_content and finds out, by polling
 * an OnWebViewLoadFinishedListener, when loading is over. Each onPageFinished resets retryCount
 * and schedules LoadPoller every 100 ms on the WebView. Polling goes on until the listener reports
 * finished, no listener is set, or the cap in retryLoad is reached. setWebContent loads HTML
 * directly. clearContent and setWebContentOfFontSizeChange first load a blank page and shrink the
 * WebView to height 0, restoring WRAP_CONTENT after 250 ms delays.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.utils.DebugAssert;

/**
 * 词组详情的内容，采用WebView进行展示，WebView放在一个线性布局容器中
 */
public class CizuDetailContentView extends FrameLayout implements View.OnTouchListener{
	public static final int SHOW_GONE = 1;
	public static final int SHOW_VISIBLE = 2;
	
	/**
	 * Each finished page, including the blank pages loaded before new content, restarts polling
	 * from a zero count.
	 */
	private class LoadFinishedClient extends WebViewClient{
		@Override
		public void onPageFinished(WebView view, String url) {	
			super.onPageFinished(view, url);
			
			retryCount = 0;
			retryLoad();
		}
	}
	
	/**
	 * Each run checks once. Polling continues only because this Runnable reschedules itself
	 * through retryLoad while the listener says loading is not finished.
	 */
	private class LoadPoller implements Runnable{
		@Override
		public void run() {
			if(loadListener != null){
				// 未加载完成则继续轮询
				if(!loadListener.isLoadFinished(CizuDetailContentView.this)){					
					retryLoad();
				}
			}
		}			
	}
	
	private LinearLayout webContainer;
	private WebView webView;
	private Context context;
	private OnWebViewLoadFinishedListener loadListener;
	private boolean emptyContent;
	/**
	 * A single Runnable instance is reused for every post.
	 */
	private LoadPoller loadPoller;
	private int retryCount;
	
	private static final int RETRY_DELAY_MS = 100;	
	private static final int MAX_RETRY_COUNT = 1000;

	public CizuDetailContentView(Context context) {
		super(context); 
		this.context = context; 
		this.initView(); 
	}
	
	public CizuDetailContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.initView();
	}
	
	/**
	 * retryCount counts both page-finish callbacks and polls, and each page finish sets it to 0. The
	 * cap therefore covers one load of this view: at most 1000 posts, about 100 seconds at 100 ms
	 * each.
	 */
	private void retryLoad(){
		++retryCount;
		if(retryCount <= MAX_RETRY_COUNT){
			webView.postDelayed(loadPoller, RETRY_DELAY_MS);
		}
	}
	
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
        FrameLayout layoutRoot = (FrameLayout)inflater.inflate(
				R.layout.cizu_detail_content, this, true);
		webView = (WebView) layoutRoot.findViewById(R.id.web_content);
		webContainer = (LinearLayout) layoutRoot.findViewById(R.id.web_content_container);
		
		// 设置缓存模式
		// 不打开js
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setJavaScriptEnabled(false);
		// Installing this client is what starts polling after each page load.
		webView.setWebViewClient(new LoadFinishedClient());
		
		loadPoller = new LoadPoller();
		retryCount = 0;
	}
	
	/**
	 * 清空内容
	 */
	public void clearContent(){
		// emptyContent is left unchanged here.
		webView.clearHistory();
		webView.clearCache(true);
		webView.loadDataWithBaseURL("", "", "text/html", "UTF-8", null);
		
		// Height 0, then WRAP_CONTENT 250 ms later, makes the WebView be measured again for the
		// blank page.
		webView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		webContainer.postDelayed(new Runnable(){
			@Override
			public void run() {
				webView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			
		}, 250);
	}
	
	public boolean isEmptyContent(){
		return emptyContent;
	}
	
	public void setOnWebViewLoadFinishedListener(OnWebViewLoadFinishedListener listener){
		loadListener = listener;
	}
	
	public void setShow(int param){
		switch(param){
		case SHOW_GONE:
			webContainer.setVisibility(View.GONE);
			break;
			
		case SHOW_VISIBLE:
			webContainer.setVisibility(View.VISIBLE);
			break;
			
		default:
			// Any value other than SHOW_GONE or SHOW_VISIBLE goes to DebugAssert.failWithCode and
			// leaves visibility unchanged.
			DebugAssert.failWithCode(param);
		}
	}
	
	public void setWebContent(String contentHtml){
		// Only this method and setWebContentOfFontSizeChange assign emptyContent, and each load
		// sets it anew.
		emptyContent = TextUtils.isEmpty(contentHtml);
		webView.loadDataWithBaseURL("", contentHtml, "text/html", "UTF-8", null);
	}
	
	public void setWebContentOfFontSizeChange(final String content){
		// The sequence takes about 500 ms. The blank page and height 0 come now, the new content
		// comes 250 ms later with height still 0, and WRAP_CONTENT is restored another 250 ms
		// after that. content is final so the delayed Runnable can load it.
		emptyContent = TextUtils.isEmpty(content);
		webView.clearHistory();
		webView.clearCache(true);
		webView.loadDataWithBaseURL("", "", "text/html",  "UTF-8", null);
		
		webView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		webContainer.postDelayed(new Runnable(){
			public void run() {
				webView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
				webView.clearHistory();
				webView.clearCache(true);
				webView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");

				webContainer.postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        webView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    }
                    
                }, 250);
			}
		}, 250);
	}

	/**
	 * 当 WebView 加载完成后的监听器
	 *
	 */
	public interface OnWebViewLoadFinishedListener{
        /**
         * WebView 是否加载完成
         */
		public boolean isLoadFinished(CizuDetailContentView view);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 消费全部触摸事件
		return true;
	}
}
