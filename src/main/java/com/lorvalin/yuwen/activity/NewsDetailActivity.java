/*
 * Shows a news article in a WebView, loaded from a detail URL built from the article id passed in
 * the launching intent, and lets the user share it or add it to favorites. onCreate checks the
 * intent extras, sets up the views and the WebView, and starts the page load. It then gives itself
 * three sync request ids and registers a listener with the SyncManager singleton. Each favorites
 * action (status query, add, remove) is posted with its own id, and the listener callbacks match
 * on that id to update the collected flag and the collection button. onDestroy unregisters the
 * listener.
 */
package com.lorvalin.yuwen.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvalin.sync.SyncListener;
import com.lorvalin.sync.SyncListenerAdapter;
import com.lorvalin.sync.SyncManager;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.net.ApiUrls;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.user.sync.NewsArticle;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.NetworkUtils;
import com.lorvalin.yuwen.utils.ShareHelper;
import com.lorvalin.yuwen.utils.ShareHelper.ShareChannel;
import com.lorvalin.yuwen.view.ShareDialog;

import java.util.HashMap;
import java.util.List;

public class NewsDetailActivity extends UserAfkActivity  implements View.OnClickListener{
	private static final int SYNC_SUCCESS = 1;
	private static final int SYNC_FAILURE = 2;
	private static final String APP_TAG = "kkyuwen";
	private static final String DETAIL_URL_BASE = "https://content.example/detail/viewDetailByApp.do?";
	private static final String PARAM_AID = "aid";
	private static final String PARAM_TOKEN = "token";
	private static final String PARAM_SHARE = "share";
	public static final String ARTICLE_ID_EXTRA = "artic_id";
	public static final String CATEGORY_NAME_EXTRA = "category_name";
	public static final String SHARE_TITLE_EXTRA = "share_title";
	public static final String THUMB_URL_EXTRA = "thumb_url";
	private WebView webView; 
	private View backButton; 
	private TextView titleView; 
	private String articleId; 
	private String categoryName; 
	private String shareTitle; 
	private String thumbUrl; 
	private View shareButton; // 词条分享button
	private JsBridge jsBridge;
	private List<String> categories;
	private ShareHelper shareHelper;
	private View collectionButton; // 收藏按钮
	/**
	 * Set only from SyncManager callbacks, never directly on click; onClick reads it to decide
	 * between posting a remove and posting an add.
	 */
	private boolean collected; // 是否收藏
	private NewsArticle favoriteItem = null;
	/**
	 * The three ids are hashCode() plus 0, 1 and 2, so several open instances can share one
	 * SyncManager and still tell their results apart. For example, a hashCode of 1000 gives 1000,
	 * 1001 and 1002.
	 */
	private int collectSyncId;
	private int addSyncId;
	private int removeSyncId;
	private View failView;
	private View loadingView;
	private static final String TARGET_MAIN = "Main";
	Handler handler;
	private boolean fromSplash;


	private SyncListener syncListener = null;

	/**
	 * The share URL is built before the connectivity check; with no network only a toast is shown
	 * and no dialog opens.
	 */
	private void showShareDialog() {
		final String shareUrl = buildShareUrl(articleId);
		if (!NetworkUtils.isNetworkConnected(this)) {
			Toast.makeText(this, R.string.network_disabled,
					Toast.LENGTH_SHORT).show();
		} else {
			ShareDialog dlg = new ShareDialog(this);
			dlg.setOnShareListener(new ShareDialog.OnShareListener() {

				@Override
				public void onShare(ShareChannel channel) {
					final String appName = getString(R.string.app_name);
					
					// WEIXIN_CIRCLE passes shareTitle and appName in the opposite order from every
					// other channel. Channels not listed here do nothing.
					if(channel == ShareChannel.WEIXIN_CIRCLE) {
						shareHelper.shareLink(channel, shareTitle, appName, thumbUrl, shareUrl);
					} else if (channel == ShareChannel.WEIXIN) {
						shareHelper.shareLink(channel, appName, shareTitle, thumbUrl, shareUrl);
					}else if (channel == ShareChannel.SINA) {
						shareHelper.shareLink(channel, appName, shareTitle, thumbUrl, shareUrl);
					}else if (channel == ShareChannel.QZONE) {
						shareHelper.shareLink(channel, appName, shareTitle, thumbUrl, shareUrl);
					}else if (channel == ShareChannel.QQ) {
						shareHelper.shareLink(channel, appName, shareTitle, thumbUrl, shareUrl);
					}
				}
			});
			dlg.show();
		}
	}

	/**
	 * The token is the MD5 hex of the article id followed by a fixed suffix, so the id goes into
	 * both the aid and token parameters. For id "42" this gives DETAIL_URL_BASE + "aid=42&token="
	 * + md5Hex of "42" plus suffix.
	 */
	private String buildDetailUrl(String articleId) {
		return DETAIL_URL_BASE + PARAM_AID + '=' + articleId + '&' + PARAM_TOKEN
				+ '=' + AppUtils.md5Hex((articleId + "YOUR_TOKEN_SALT").getBytes());
	}

	/**
	 * Same URL as buildDetailUrl with "&share=1" appended; it is static so other classes can build
	 * share links without an instance.
	 */
	public static String buildShareUrl(String articleId) {
		return DETAIL_URL_BASE + PARAM_AID + '=' + articleId + '&' + PARAM_TOKEN
				+ '=' + AppUtils.md5Hex((articleId + "YOUR_TOKEN_SALT").getBytes())
				+ '&' + PARAM_SHARE + "=1";
	}

	private class JsBridge {
		Context context;

		public JsBridge(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void openAppView(String paramString) {

			// A string with no '?' is taken as the bare target name. Otherwise the target is the
			// URI path from parseUrlParams.
			HashMap urlParams = new HashMap();
			if (paramString.contains("?"))
				urlParams = NewsDetailActivity.parseUrlParams(paramString);
			else {
				urlParams.put("target", paramString);
			}

			String name = "";
			// Only the target "Main" maps to a class name. Any other target leaves name empty,
			// Class.forName("") throws ClassNotFoundException, and the catch branch reports it.
			if (NewsDetailActivity.TARGET_MAIN.equals(urlParams.get("target"))) {
				name = "com.kk.dict.activity.MainActivity";
			}

			try {
				Class targetClass = Class.forName(name);
				Intent intent = new Intent(this.context, targetClass);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				NewsDetailActivity.this.startActivity(intent);
			} catch (ClassNotFoundException e) {
				// Frame 0 of a new Throwable is this method, so the report carries this source
				// file name and line.
				StackTraceElement target = new Throwable().getStackTrace()[0];
				String filePosition = target.getFileName() + ":"
						+ target.getLineNumber();
				ErrorReporter.reportError(filePosition, e.toString());
			}
		}

		@JavascriptInterface
		public void openUrlByBrowser(String url) {

			try {
				// Clearing the component and selector and adding CATEGORY_BROWSABLE means the
				// parsed intent can only resolve to activities that accept browsable intents. A
				// request code of -1 asks for no result.
				Intent intent = Intent.parseUri(url, 0);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setComponent(null);
				intent.setSelector(null);
				NewsDetailActivity.this.startActivityIfNeeded(intent, -1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@JavascriptInterface
		public void donwloadFromUrl(String url) {

			// The download is handed off as a broadcast with the URL in "param_download_url". This
			// class does not download anything itself.
			if ((NetworkUtils.isMobileConnected(this.context))
					|| (NetworkUtils.isNetworkConnected(this.context))) {
				Intent intent = new Intent("com.lorvalin.yuwen.action_broadcast_download_file");
				intent.putExtra("param_download_url", url);
				context.sendBroadcast(intent);
				Toast.makeText(this.context, R.string.news_startdownload, Toast.LENGTH_SHORT)
						.show();
			} else
				Toast.makeText(this.context, R.string.without_network_to_download,
						Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Keys with no matching query parameter map to null. The target is the URI path, which keeps
	 * any leading slash.
	 */
	private static HashMap<String, String> parseUrlParams(String url) {
		Uri uri = Uri.parse(url);
		HashMap urlParams = new HashMap();
		urlParams.put("target", uri.getPath());
		urlParams.put("word", uri.getQueryParameter("word"));
		urlParams.put("param1", uri.getQueryParameter("param1"));
		urlParams.put("param2", uri.getQueryParameter("param2"));
		return urlParams;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes results on so ShareHelper can finish share flows that return through an activity
		// result.
		shareHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// When the activity was opened from the splash screen, nothing sits under it in the back
		// stack, so MainActivity is started first with CLEAR_TOP. finish() runs in both cases.
		if (fromSplash) {
			Intent newIntent = new Intent(this, MainActivity.class);
			newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(newIntent);
		}
		finish();
	}

	@Override
	public void onClick(View paramView) {
		if (paramView.equals(this.backButton))
			onBackPressed();
		else if (paramView.equals(this.shareButton)) {
			showShareDialog();
			ErrorReporter.onEvent(this, "news_detail_share_clikc");
		} else if (paramView.equals(this.collectionButton)) {
			// The button background and the collected flag change only when the listener gets the
			// matching result, not here.
			if (collected)
				SyncManager.getInstance(this).postRemoveItem(removeSyncId,
						favoriteItem);
			else
				SyncManager.getInstance(this).postAddItem(addSyncId,
						favoriteItem);
			ErrorReporter.onEvent(this, "found_news_detail_collected_click");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		articleId = getIntent().getStringExtra("artic_id");
		categoryName = getIntent().getStringExtra("category_name");
		shareTitle = getIntent().getStringExtra("share_title");
		thumbUrl = getIntent().getStringExtra("thumb_url");
		fromSplash = getIntent().getBooleanExtra("from_splash", false);
		// articleId, categoryName and shareTitle are all required. If any is empty the activity
		// finishes before setContentView, so none of the views or fields below are set.
		if (TextUtils.isEmpty(articleId)) {
			finish();
			return;
		}
		if (TextUtils.isEmpty(categoryName)) {
			finish();
			return;
		}

		if (TextUtils.isEmpty(shareTitle)) {
			finish();
			return;
		}

		setContentView(R.layout.news_detail);
		this.backButton = findViewById(R.id.header_back_button_id);
		this.titleView = ((TextView) findViewById(R.id.header_title_textview_id));
		this.shareButton = findViewById(R.id.header_share_button_id);
		this.webView = ((WebView) findViewById(R.id.webView));
		this.failView = findViewById(R.id.result_faild);
		this.loadingView = findViewById(R.id.webview_loading);
		collectionButton = findViewById(R.id.header_collection_button_id);
		this.webView.getSettings().setJavaScriptEnabled(false);
		this.webView.getSettings().setSavePassword(false);
		this.webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setAllowFileAccessFromFileURLs(false);
		webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		// Lets content over plain http load inside the https detail page.
		webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		webView.getSettings().setDomStorageEnabled(true);
		this.webView.setWebViewClient(new WebClient());
		this.webView.setWebChromeClient(new WebChromeClient());
		// 移除系统注入的 JavaScript 接口
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");

		failView.setVisibility(View.GONE);
		this.shareButton.setOnClickListener(this);
		this.backButton.setOnClickListener(this);
		collectionButton.setOnClickListener(this);
		if (!TextUtils.isEmpty(this.categoryName)) {
			this.titleView.setText(this.categoryName);
		}
		this.shareHelper = new ShareHelper(this);
		categories = AppUtils.createEmptyList(this);
		webView.loadUrl(ApiUrls.resolve(buildDetailUrl(articleId)));
		ErrorReporter.onEventValue(this, "news_detail_resume", "news_detail_into_key", articleId);

		// Starts out not collected until the status query posted in initSyncListener reports back.
		collected = false;
		// favoriteItem and the request ids must be set before initSyncListener, because that
		// method posts a status query using both.
		favoriteItem = NewsArticle.create(articleId, shareTitle, categoryName, thumbUrl);

		final int requestId = hashCode();
		collectSyncId = requestId;
		addSyncId = requestId + 1;
		removeSyncId = requestId + 2;

		initSyncListener();
	}

	private void initSyncListener() {
		syncListener = new SyncListenerAdapter() {

			@Override
			public void onError(int requestId, int status) {
				// Add results come through onError. Status 0 marks the item as collected, -902
				// shows a separate failure toast, and any other status is ignored.
				if (requestId == addSyncId) {
					if (status == 0) {
						collected = true;
						collectionButton.setBackgroundResource(R.drawable.header_cancel_collection_selector);
						Toast.makeText(NewsDetailActivity.this, R.string.sync_add_to_my_favorite, Toast.LENGTH_SHORT)
								.show();
					} else if (-902 == status) {
						Toast.makeText(NewsDetailActivity.this,
								R.string.sync_add_news_item_failed_due_size_full, Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onProgress(int requestId, int progress, int totalCount) {
				// Only the first progress report (progress 0) of the status query is used. A
				// totalCount of 0 means the item is not in favorites.
				if (requestId == collectSyncId && progress == 0) {
					if (totalCount == 0) {
						collected = false;
						collectionButton.setBackgroundResource(R.drawable.header_collection_selector);
					} else {
						collected = true;
						collectionButton.setBackgroundResource(R.drawable.header_cancel_collection_selector);
					}
				}
			}

			@Override
			public void onCancelled(int requestId, int status) {
				// Remove results come through onCancelled, and only status 0 changes the state.
				if (requestId == removeSyncId && status == 0) {
					collected = false;
					collectionButton.setBackgroundResource(R.drawable.header_collection_selector);
					Toast.makeText(NewsDetailActivity.this, R.string.sync_remove_from_my_favorite, Toast.LENGTH_SHORT)
							.show();
				}
			}

		};
		// The listener must be registered before the query is posted so the first reply is not
		// missed.
		SyncManager.getInstance(this).addListener(syncListener);
		SyncManager.getInstance(this).postGetItemStatus(collectSyncId, favoriteItem);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering keeps the long-lived SyncManager from calling back into a destroyed
		// activity.
		SyncManager.getInstance(this).removeListener(syncListener);
	}

	/**
	 * Puts the screen back into its loading state and reloads the same detail URL. WebClient hides
	 * the loading view again once the page finishes or fails.
	 */
	public void onFaildClick(View view) {
		webView.setVisibility(View.VISIBLE);
		failView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		shareButton.setVisibility(View.GONE);
		webView.loadUrl(ApiUrls.resolve(buildDetailUrl(articleId)));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ErrorReporter.onEvent(this, "news_detail_resume");
	}

	/**
	 * Builds the detail URL off the main thread, treating its constructor argument as the article
	 * id, and posts the result to handler as SYNC_SUCCESS with the URL in obj, or as SYNC_FAILURE
	 * when the result is null.
	 */
	class ContentTask extends AsyncTask {
		String url;

		public ContentTask(String url) {
			this.url = url;
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return buildDetailUrl(url);
		}

		@Override
		protected void onPostExecute(Object result) {
			Message msg = new Message();
			if (result != null) {
				msg.what = SYNC_SUCCESS;
				msg.obj = result;
			}

			else
				msg.what = SYNC_FAILURE;
			handler.sendMessage(msg);
		}

	}

	private class WebClient extends WebViewClient {
		/**
		 * Reset in onPageStarted and set in onReceivedError. onPageFinished also runs after an
		 * error, so this flag keeps the fail view from being hidden in that case.
		 */
		private boolean pageLoadFailed;

		@Override
		public void onPageFinished(WebView view, String url) {
			loadingView.setVisibility(View.GONE);
			if (!pageLoadFailed)
				failView.setVisibility(View.GONE);
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			pageLoadFailed = false;
			loadingView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			pageLoadFailed = true;
			loadingView.setVisibility(View.GONE);
			failView.setVisibility(View.VISIBLE);
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			// Any resource request that is not http or https gets an empty response with null MIME
			// type, encoding and data, so nothing is loaded for it. Returning null lets the
			// WebView load http(s) resources itself.
			if (!url.startsWith("http://") && !url.startsWith("https://")) {
				return new WebResourceResponse(null, null, null);
			} else {
				return null;
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			String url = request.getUrl().toString();
			// Returning true cancels navigation to any non-http(s) scheme, and false lets the
			// WebView follow http(s) links in place. An empty URL falls back to the default
			// handling.
			if (!TextUtils.isEmpty(url)) {
				if (url.startsWith("http://") || url.startsWith("https://")) {
					return false;
				} else {
					return true;
				}
			} else {
				return super.shouldOverrideUrlLoading(view, request);
			}
		}
	}

}
