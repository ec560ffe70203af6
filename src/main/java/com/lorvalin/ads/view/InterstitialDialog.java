/*
 * A modal dialog that shows one ad image with a close button and reports to a Callback. The ad
 * counts as presented only once the image loader reports the bitmap loaded. Either button notifies
 * the callback first and then dismisses the dialog, and show() resizes the window before
 * displaying it.
 */
package com.lorvalin.ads.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.lorvalin.ads.R;
import com.lorvalin.ads.image.config.ImageConfig;
import com.lorvalin.ads.image.loader.ImageLoader2;

public class InterstitialDialog extends Dialog implements View.OnClickListener{
	public interface Callback {
		void onADPresent();
		
		void onADClicked();
		
		void onCloseClicked();
	}
	
	private ImageView adImage;
	private ImageButton closeButton;
	private Callback listener;
	
	public InterstitialDialog(Context context) {
		this(context, R.style.dialog_untran);
	}
	
	/**
	 * Back presses and outside touches cannot dismiss the dialog; only the two buttons do. The
	 * layout must contain ad_image and close, because both are looked up and given listeners here.
	 */
	public InterstitialDialog(Context context, int theme) {
		super(context, theme);
		
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		
		setContentView(R.layout.dialog_interstitial);
		
		adImage = (ImageView) findViewById(R.id.ad_image);
		adImage.setOnClickListener(this);
		
		closeButton = (ImageButton) findViewById(R.id.close);
		closeButton.setOnClickListener(this);
	}
	
	/**
	 * Makes the window full width, as tall as its content and centered, with the decor padding
	 * removed. show() calls this before super.show().
	 */
	private void adjustWindow() {
		Window window = getWindow();
		if (window != null) {
			View content = window.getDecorView();
			content.setPadding(0, 0, 0, 0);
			
			WindowManager.LayoutParams wlp = window.getAttributes();
			wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
			wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			wlp.gravity = Gravity.CENTER;
			window.setAttributes(wlp);
		}
	}
	
	/**
	 * onADPresent fires from the loader's loaded callback, not when this method returns. The
	 * listener is read at that moment, so one set after this call but before loading finishes is
	 * still notified.
	 */
	public void loadImage(String url) {
		ImageConfig config = new ImageConfig.Builder().build();
		ImageLoader2 imageLoader = ImageLoader2.getInstance(config);
		imageLoader.displayImage(adImage, url, new ImageLoader2.ImageLoadListener() {

			@Override
			public void onLoaded(ImageView imageView, Bitmap bitmap, String url) {
				if (listener != null) {
					listener.onADPresent();
				}
			}
		});
	}
	
	public void setListener(Callback listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v.equals(closeButton)) {
			if (listener != null) {
				listener.onCloseClicked();
			}
			dismiss();
		} else if (v.equals(adImage)) {
			if (listener != null) {
				listener.onADClicked();
			}
			dismiss();
		}
	}
	
	@Override
	public void show() {
		adjustWindow();
		super.show();
	}
}
