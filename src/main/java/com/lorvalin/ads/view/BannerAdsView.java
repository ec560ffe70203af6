/*
 * Shows a banner ad inside a container supplied by the caller. The ad comes either from its own ad
 * server or, when that server hands off, from the third-party UnifiedBannerView. The constructor
 * builds two swappable 48dp image views and an overlay with a close button and a badge, then hides
 * the container. loadAd sends the request, and loadCallback picks the path. Clicks and closes go
 * to the Listener, and every outcome is recorded through AdSession.finishWith and
 * AdEventDispatcher. clickHandled links the two: after a click, close reports are suppressed until
 * resume is called.
 */
package com.lorvalin.ads.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorvalin.ads.AdItem;
import com.lorvalin.ads.AdPosConfig;
import com.lorvalin.ads.image.config.ImageConfig;
import com.lorvalin.ads.image.loader.ImageLoader2;
import com.lorvalin.ads.util.AdEventDispatcher;
import com.lorvalin.ads.util.AdRequester;
import com.lorvalin.ads.util.AdResult;
import com.lorvalin.ads.util.AdSession;
import com.lorvalin.ads.util.ConfigureManager;
import com.lorvalin.ads.util.DigestUtil;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.lang.ref.SoftReference;
import java.util.List;

public class BannerAdsView extends AdsView implements View.OnClickListener{
	
	private RelativeLayout bannerLayout;
	private UnifiedBannerView bannerView;
	private ViewGroup adContainer;
	private View closeButton;
	
	private Listener listener;
	
	private AdPosConfig posConfig;
	private FrameLayout frameContainer;
	/**
	 * Whichever of imageA and imageB is showing; the next image always goes into the other one.
	 */
	private View currentImage;
	private ImageView imageA;
	private ImageView imageB;
	
	/**
	 * Holds the response's own list, not a copy. Only the first entry is shown and clicked, and
	 * closing clears the list.
	 */
	public List<AdItem> adList;
	
	/**
	 * Set by a click on the ad and cleared by resume. While it is set, reportClose records
	 * nothing.
	 */
	private boolean clickHandled;
	
	private boolean closedByUser;
	
	private String statName;
	
	
	/**
	 * adReporter is created before validation, so it exists even when invalid parameters stop the
	 * constructor early. In that case the views stay null, which loadCallback reports as error
	 * 101.
	 */
	public BannerAdsView(Activity activity, ViewGroup container, AdPosConfig posConfig){

		adReporter = new AdSession();;
		this.adContainer = container;
		this.activityRef = new SoftReference<Activity>(activity);
		this.posConfig = posConfig;
		
		AdPosConfig.KkcPosAd kkcPosAd = posConfig.kkcPosAd;
		if(!checkParams(activity, container, kkcPosAd.appId, "", kkcPosAd.posId, posConfig.txPosAd.posId, kkcPosAd.channel)){
			return;
		}
		
		frameContainer = new FrameLayout(activityRef.get());
		imageA = createImageView(activity, ViewGroup.LayoutParams.MATCH_PARENT,DigestUtil.dpToPx(activity, 48));
		frameContainer.addView(imageA);
		currentImage = imageA;
		
		imageB = createImageView(activity, ViewGroup.LayoutParams.MATCH_PARENT, DigestUtil.dpToPx(activity, 48));
		
		bannerLayout = createFullLayout(activity);
		closeButton = createCloseButton(activity);
		bannerLayout.addView(closeButton);
		bannerLayout.addView(createCornerBadge(activity));
		
		adContainer.setVisibility(View.GONE);
		// The whole container is the click target; onClick tells it apart from the close button.
		adContainer.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}
	
	public interface Listener {
		/**
		 * Called when the banner has been closed.
		 */
		void onClosed();

		/**
		 * Called when an ad asks to open the given url.
		 */
		void onUrlRequested(String url);
	}
	
	
	private boolean isValidParams(SoftReference<Activity> activity,
								  ViewGroup adContainer,

								  String appId, String adsPos, String posId, String txPosId, String channel) {
		if (activity == null) {
			return false;
		}
		
		return checkParams(activity.get(), adContainer,appId,adsPos,posId,txPosId,channel);
	}
	
	/**
	 * Loads the url into the hidden image view and slides it up from the parent's bottom edge to
	 * its place over 500 ms. The view that was showing is removed when the animation ends. Because
	 * currentImage starts as imageA, the first ad goes into imageB. Every call records a show with
	 * code 201.
	 */
	private void showImageAnimated(String imageUrl) {
		ImageConfig options = new ImageConfig.Builder().build();
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(500);
        if (imageA.equals(currentImage)) {
        	currentImage = imageB;
        	adContainer.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance(options).displayImage(imageB, imageUrl, new ImageLoader2.ImageLoadListener() {

                @Override
                public void onLoaded(ImageView view, Bitmap bitmap, String url) {

                }
            });
        	animation.setAnimationListener(new RemoveViewAnimationListener(imageA));
        	imageB.startAnimation(animation);
        	// This view was detached when it last slid out. The parent check keeps it from being
        	// added twice if that removal has not happened yet.
        	if (imageB.getParent() == null) {
        		frameContainer.addView(imageB);
			}
        } else if (imageB.equals(currentImage)) {
        	currentImage = imageA;
        	adContainer.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance(options).displayImage(imageA, imageUrl, new ImageLoader2.ImageLoadListener() {

                @Override
                public void onLoaded(ImageView view, Bitmap bitmap, String url) {

                }
            });
        	animation.setAnimationListener(new RemoveViewAnimationListener(imageB));
        	imageA.startAnimation(animation);
        	if (imageA.getParent() == null) {
        		frameContainer.addView(imageA);
			}
		}
        reportShow(201);
	}
	
	/**
	 * Once the other view has finished sliding in, removes the given view from whatever parent it
	 * has, so the frame holds only the current image.
	 */
	private class RemoveViewAnimationListener implements Animation.AnimationListener {
		
		private ImageView imageView;
		
		
		public RemoveViewAnimationListener(ImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
	    	ViewParent vp = imageView.getParent();
	        if (vp instanceof ViewGroup) {
	        	((ViewGroup) vp).removeView(imageView);
	        }

		}
	}
	
	private int nextIndex(int currIndex) {
		if (adList == null || adList.size() == 0) {
			return 0;
		}
		
		int nextIndex = currIndex + 1;
		if (nextIndex < 0) {
			nextIndex = 0;
		}
		if (nextIndex >= adList.size()) {
			nextIndex = 0;
		}
		return nextIndex;
	}
	
	
	private String getStatName() {
		if(TextUtils.isEmpty(statName)){
			return "ads_banner";
		}
		return statName;
	}
	
	public void setStatName(String statName) {
		this.statName = statName;
	}
	
	public void setCloseVisible(boolean isVisible) {
		if(closeButton != null){
			if (isVisible) {
				closeButton.setVisibility(View.VISIBLE);
			} else {
				closeButton.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Clears clickHandled so that closes are reported again. It also restarts the show time of the
	 * stored start result, but only if that result already holds a positive time.
	 */
	public void resume() {
		clickHandled = false;
		if(adReporter != null && adReporter.startResult != null){
			if(adReporter.startResult.time > 0){
				adReporter.startResult.time = System.currentTimeMillis();
			}
		}
	}

	/**
	 * Full display width at a 6.4:1 aspect ratio: a width of 1080 gives a height of round(168.75)
	 * = 169.
	 */
	private FrameLayout.LayoutParams createBannerParams(){
		Display d = activityRef.get().getWindowManager().getDefaultDisplay();
		Point p = new Point();
		d.getSize(p);

		return new FrameLayout.LayoutParams(p.x, Math.round(p.x / 6.4f));
	}

	/**
	 * Used when the server hands off to the third-party banner. The own image frame and overlay
	 * are hidden, and the new banner view is added with createBannerParams before it loads.
	 */
	private void loadUnifiedBanner(){
		adContainer.setVisibility(View.VISIBLE);
		frameContainer.setVisibility(View.GONE); //不显示营销图片容器
		bannerLayout.setVisibility(View.GONE); //不显示关闭按钮布局

		bannerView = new UnifiedBannerView(activityRef.get(),posConfig.txPosAd.posId,bannerListener);
		adContainer.addView(bannerView, createBannerParams());
		bannerView.loadAD();

		AdEventDispatcher.reportEvent(activityRef.get(),getStatName(), "ads_banner_result", "BannerAdsView");
	}

	/**
	 * Third-party callbacks map onto this class's reports. Close (505) and click (503) only close
	 * the session. No ad (701) also logs error events, under the names without the _kkc suffix
	 * because 701 is above 500.
	 */
	private UnifiedBannerADListener bannerListener = new UnifiedBannerADListener() {
		@Override
		public void onADReceive() {
			adContainer.setVisibility(View.VISIBLE);
		}

		@Override
		public void onADExposure() {

		}

		@Override
		public void onADClosed() {
			if(adContainer != null){
				adContainer.setVisibility(View.GONE);
			}
			if(listener != null){
				listener.onClosed();
			}
			reportClose(505);
		}

		@Override
		public void onADClicked() {
			reportClick(503);
		}

		@Override
		public void onADLeftApplication() {


		}

		@Override
		public void onNoAD(AdError adError) {
			reportError(701);
		}
	};

	/**
	 * Destroys the third-party banner if one was created, then reports close 205 unless a click
	 * was already handled.
	 */
	public void destroyBanner(){
		if(bannerView != null){
			bannerView.destroy();
		}
		reportClose(205);
	}

	/**
	 * Nothing is requested when checkParams fails; the result arrives in loadCallback.
	 */
	public void loadAd(){
		if(checkParams(activityRef.get(), adContainer,posConfig.kkcPosAd.appId, "", posConfig.kkcPosAd.posId, posConfig.txPosAd.posId, posConfig.kkcPosAd.channel)){
			AdRequester.startSplashRequest(activityRef.get(),
					posConfig.kkcPosAd.appId, posConfig.kkcPosAd.posId, DigestUtil.emptyString(),
					posConfig.kkcPosAd.extra, posConfig.kkcPosAd.channel, loadCallback);
		}
	}

	/**
	 * The checks run in order, and the first failure stops processing. A finishing or collected
	 * Activity returns silently; missing views report 101, a null response 102 and a non-200
	 * status 104.
	 */
	private AdRequester.ResponseListener loadCallback = new AdRequester.ResponseListener() {
		@Override
		public void onResponse(int httpStatus, AdRequester.AdResponse adResponse) {
			if (activityRef.get() == null || activityRef.get().isFinishing()) {
				return;
			}

			if(adContainer == null || frameContainer == null || imageA == null || imageB == null){
				reportError(101);
				return;
			}

			if(adResponse == null){
				reportError(102);
				return;
			} else if (httpStatus != 200) {
				reportError(104);
				return;
			}

			// The request id is recorded before the ad list is examined, so even empty responses
			// are reported under it.
			adReporter.setReqId(adResponse.reqId);

			List<AdItem> ads = adResponse.ads;
			if (ads == null || ads.size() == 0) {
				// For an empty list: openThird 1 with thirdType "tengxun" loads the third-party
				// banner, and any other thirdType does nothing. Otherwise the server's result is
				// reported with ad id -1, or error 105 if there is none, and the container is
				// hidden.
				if(adResponse.openThird == 1){
					if("tengxun".equalsIgnoreCase(adResponse.thirdType)){
						loadUnifiedBanner();
					}
				}else {

					if (adResponse.result == null) {
						reportError(105);
					} else {
						adReporter.setAdsId(-1);
						reportResult(adResponse.result);
					}

					if(adContainer != null){
						adContainer.setVisibility(View.GONE);
					}
				}
			} else {
				adContainer.setVisibility(View.VISIBLE);
				// The parent checks keep repeated responses from adding the frame and overlay
				// twice.
				if (frameContainer.getParent() == null) {
					adContainer.addView(frameContainer);
				}
				if (bannerLayout.getParent() == null) {
					adContainer.addView(bannerLayout);
				}
				adList = adResponse.ads;
				adReporter.setAdsId(adList.get(0).id);
				showImageAnimated(adList.get(0).imageUrl);
			}
		}
	};


	/**
	 * Checks, in order, the activity, the manifest configuration, the container, appId, posId,
	 * txPosId and channel, logging and returning false at the first failure. adsPos is never
	 * checked, and txPosId is required even for own ads.
	 */
	private boolean checkParams(Activity activity,
								ViewGroup adContainer,
								String appId, String adsPos, String posId, String txPosId, String channel) {
		if (activity == null) {
			Log.e("ADS", "SplashAds" + " -- checkoutSplashAdsParams" + "[" + (new Throwable()
					.getStackTrace()[0].getLineNumber()) + "]" + "  : activity == null");
			return false;
		} else if (!ConfigureManager.isConfigured(activity)) {
			Log.e("ADS", "SplashAds" + " -- SplashAds" + "[" + (new Throwable()
					.getStackTrace()[0].getLineNumber()) + "]   "
					+ ("AndroidManifest.xml" + " is no " + activity.getLocalClassName()));
            return false;
		} else if (adContainer == null) {
			Log.e("ADS", "SplashAds" + " -- checkoutSplashAdsParams" + "[" + (new Throwable()
					.getStackTrace()[0].getLineNumber()) + "]" + "  : adContainer == null");
			return false;
		}

		else if (TextUtils.isEmpty(appId)) {
			Log.e("ADS", "SplashAds" + " -- checkoutSplashAdsParams" + "[" + (new Throwable()
					.getStackTrace()[0].getLineNumber()) + "]" + "  : appId is null");
            return false;
		} else if (TextUtils.isEmpty(posId)) {
			Log.e("ADS", "SplashAds" + " -- checkoutSplashAdsParams" + "[" + (new Throwable()
					.getStackTrace()[0].getLineNumber()) + "]" + "  : posId is null");
            return false;
		} else if (TextUtils.isEmpty(txPosId)) {
			Log.e("ADS", "SplashAds" + " -- checkoutSplashAdsParams" + "[" + (new Throwable()
					.getStackTrace()[0].getLineNumber()) + "]" + "  : txPosId is null");
            return false;
		} else if (TextUtils.isEmpty(channel)) {
			Log.e("ADS", "SplashAds" + " -- checkoutSplashAdsParams" + "[" + (new Throwable()
					.getStackTrace()[0].getLineNumber()) + "]" + "  : channel is null");
            return false;
		}
		return true;
	}

	private void reportError(int error) {
		reportEvent(error, new AdResult(error));
	}
	
	/**
	 * Closes the session with the result, then logs two events. Codes above 500 go under
	 * ads_banner_result and ads_banner_error, others under the _kkc names; for example, 104 goes
	 * to ads_banner_error_kkc as "errorCode:104". Nothing happens without an Activity.
	 */
	private void reportEvent(int code, AdResult result) {
        if (activityRef.get() != null && adReporter != null) {
            adReporter.finishWith(activityRef.get(), result);
            if(code > 500){
                AdEventDispatcher.reportEvent(activityRef.get(), getStatName(), "ads_banner_result", "error");
                AdEventDispatcher.reportEvent(activityRef.get(), getStatName(), "ads_banner_error", "errorCode:" + code);
            }else{
                AdEventDispatcher.reportEvent(activityRef.get(), getStatName(), "ads_banner_result_kkc", "error");
                AdEventDispatcher.reportEvent(activityRef.get(), getStatName(), "ads_banner_error_kkc", "errorCode:" + code);
            }
        }
    }
	
	private void reportResult(AdResult result) {
		reportEvent(result.code, result);
	}
	
	/**
	 * Only closes the session; onClick sends the event for click 203 itself.
	 */
	private void reportClick(int error) {
		if (adReporter != null && activityRef.get() != null) {
			adReporter.finishWith(activityRef.get(), new AdResult(error));
		}
	}
	
	private void reportClose(int code) {
		if (!clickHandled && adReporter != null && activityRef.get() != null) {
			adReporter.finishWith(activityRef.get(), new AdResult(code));
		}
	}
	
	/**
	 * Stores the start result that resume may retime. Code 201 logs an own-ad show, 501 a
	 * third-party show, and other codes log no event.
	 */
	private void reportShow(int code) {
		adReporter.startResult = new AdResult(code);
        if(code == 201){
            AdEventDispatcher.reportEvent(activityRef.get(), getStatName(), "ads_banner_result_kkc", "show");
        }else if(code == 501){
            AdEventDispatcher.reportEvent(activityRef.get(), getStatName(), "ads_banner_result", "show");
        }
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	/**
	 * Action 2 urls go to the Listener; without one the url is dropped.
	 */
	@Override
	protected void openUrl(String url) {

		if(listener != null){
			listener.onUrlRequested(url);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.equals(closeButton)) {
			closedByUser = true;
			adContainer.setVisibility(View.GONE);
			if(adList != null){
				adList.clear();
			}
			
			if(listener != null){
				listener.onClosed();
			}
			reportClose(205);
		} else if (v.equals(adContainer)){
			if (adList == null || adList.isEmpty()) {
				reportError(111);
				return;
			}else{
				clickHandled = true;
				handleClick(adList.get(0));
				reportClick(203);
                AdEventDispatcher.reportEvent(activityRef.get(), getStatName(), "ads_banner_result_kkc", "Clicked");
			}
		}
	}

}
