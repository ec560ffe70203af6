/*
 * Lets the user photograph a textbook cover or scan its barcode, then pick one of the recognized
 * books as the current book. The "input" intent extra picks cover or page mode; onResume and the
 * surface callbacks open the camera through CameraManager and create a CaptureActivityHandler. A
 * barcode Result sends a Volley request, while a shutter press rotates, crops and saves the photo,
 * and RecognizeTask uploads it on a pool thread and sends the parsed list back through
 * resultHandler. The shared CameraManager mode becomes COMPLETE while a result is pending, and
 * resetScanState restores it from scanMode. captureSequence lets replies that arrive after a
 * cancel be dropped. Tapping a row's button stores that book and returns to MainActivity.
 */
package com.lorvalin.yuwen.activity;

import android.Manifest;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.RequiresPermission;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.client.android.camera.ScanMode;
import com.google.zxing.client.android.decoding.BitmapCropper;
import com.google.zxing.client.android.decoding.CaptureActivityHandler;
import com.google.zxing.client.android.decoding.InactivityTimer;
import com.google.zxing.client.android.view.ViewfinderView;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.db.book.BookDao;
import com.lorvalin.yuwen.net.HttpPostUtil;
import com.lorvalin.yuwen.net.bean.BookBarcodeResp;
import com.lorvalin.yuwen.net.bean.BookCamera;
import com.lorvalin.yuwen.net.bean.BookImageResp;
import com.lorvalin.yuwen.net.request.BookBarcodeRequest;
import com.lorvalin.yuwen.provider.AsyncResultDispatcher;
import com.lorvalin.yuwen.provider.AsyncDictDatabase;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.NetworkUtils;
import com.lorvalin.yuwen.utils.UiUtils;
import com.lorvalin.yuwen.utils.StringUtil;
import com.lorvalin.yuwen.view.ImageLoader;
import com.lorvalin.yuwen.view.LoadingView;
import com.lorvalin.yuwen.view.dialog.CommonAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class CameraActivity extends UserAfkActivity implements SurfaceHolder.Callback, View.OnClickListener {
	public static final String INPUT_BOOK = "input_book";
	public static final String INPUT_PAGE = "input_page";
	/**
	 * Key of the intent extra that must hold INPUT_BOOK or INPUT_PAGE; onCreate finishes the
	 * activity when the extra is missing, empty or any other value.
	 */
	public static final String EXTRA_INPUT = "input";
	/**
	 * Left and right gain passed to MediaPlayer.setVolume, on its 0 to 1 scale.
	 */
	private static final float BEEP_VOLUME = 0.10f;
	/**
	 * Vibration length in milliseconds.
	 */
	private static final long VIBRATE_MILLIS = 200L;
	public static final int MODE_DEFAULT = 1;

	/**
	 * Blocks a second shutter press until resetScanState clears it.
	 */
	private boolean takingPicture;
	/**
	 * Notified on each barcode hit and each photo, and shut down in onDestroy.
	 */
	private InactivityTimer decodeHandler;
	/**
	 * The mode the user chose (COVER, PAGE or BAR_CODE). It is kept apart from CameraManager's
	 * mode, which becomes COMPLETE while a result is pending, so resetScanState and onResume can
	 * restore the choice from here.
	 */
	private ScanMode scanMode;

	private String inputType;

	/**
	 * True between surfaceCreated and surfaceDestroyed; initCamera opens the camera at once only
	 * when this is true, and otherwise waits for surfaceCreated.
	 */
	private boolean hasSurface;

	/**
	 * Passed to the CaptureActivityHandler constructor; the only value this class assigns to it is
	 * null, in initCamera.
	 */
	private Vector<BarcodeFormat> decodeFormats;

	private String characterSet;

	private boolean beepEnabled;
	private boolean vibrateEnabled;
	private MediaPlayer beepPlayer;
	private ViewfinderView viewfinderView;
	private SurfaceView previewView;
	private TextView coverTab;
	private TextView barCodeTab;
	private CaptureActivityHandler captureHandler;
	private ToggleButton flashToggle;
	private TextView shotButton;
	private TextView exitButton;
	/**
	 * Counts finished captures and cancels. A photo callback or RecognizeTask that saved an older
	 * value is dropped. Example: takePicture saves 4, a double back press raises it to 5, and the
	 * callback then sees 4 != 5 and only resets.
	 */
	private int captureSequence;
	/**
	 * Time of the last back press that showed the cancel hint; it starts at 0, so the first press
	 * during loading always shows the hint.
	 */
	private long lastBackPressTime;
	private ImageView shotResultImage;
	private TextView seatLeftView;
	private TextView seatRightView;
	private View chooseOptionLine;
	private LoadingView loadingView;
	private View resultLine;
	private ListView resultList;
	/**
	 * Read directly by BookResultAdapter and filled by the barcode response and by RecognizeTask.
	 */
	private List<BookCamera> bookList;
	private BookResultAdapter resultAdapter;
	private TextView remakeButton;
	private View buttonLine;
	private TextView emptyResultView;



	/**
	 * Built with the no-argument constructor while the activity is constructed, so it runs on the
	 * main looper, and RecognizeTask's messages can touch views here.
	 */
	private final Handler resultHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// 0: 识别失败；3: 忽略；其余消息携带识别结果列表
			switch (msg.what) {
			// What 0 comes from postResult(null, 0) on any recognition failure.
			case 0: {
				showToastRes(R.string.camera_error_toast_text);
				resetScanState();
				break;
			}
			case 3:
				break;
			default: {
				// RecognizeTask sends bookList itself as obj, so this reassigns the field to the
				// same list the adapter already reads.
				bookList = (List<BookCamera>) msg.obj;

				loadingView.setVisibility(View.GONE);
				// Re-enables the controls that the photo callback disabled.
				setControlsClickable(true);
				showResultList();
				break;
			}
			}
		}

	};

	private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mp) {
			// Rewinds the beep after each play so the next start() plays it from the beginning.
			mp.seekTo(0);
		}
	};
	/**
	 * Shifts a view by its own full width; hideSideButtons reuses this one instance and sets its
	 * duration and listener on each call.
	 */
	Animation slideInAnimation = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
			1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
			0.0f);// 向右移出
	/**
	 * Mirror of slideInAnimation, shifting by minus one own width; reused by showSideButtons.
	 */
	Animation slideOutAnimation = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
			-1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
			0.0f);// 向左移出

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inputType = getIntent().getStringExtra(EXTRA_INPUT);
		if (TextUtils.isEmpty(inputType)) {
			finish();
			return;
		}
		setContentView(R.layout.activity_camera);
		// Initialized before any CameraManager.get() call in this activity.
		CameraManager.init(getApplication());
		// The shared manager and scanMode start out equal; BAR_CODE is only reached later through
		// the barcode tab.
		if (inputType.equals(INPUT_BOOK)) {
			CameraManager.get().setMode(ScanMode.COVER);
			scanMode = ScanMode.COVER;
		} else if (inputType.equals(INPUT_PAGE)) {
			CameraManager.get().setMode(ScanMode.PAGE);
			scanMode = ScanMode.PAGE;
		} else {
			// Any other non-empty extra is reported and the activity closes.
			DebugAssert.failWithMessage(inputType);
			finish();
			return;
		}

		previewView = (SurfaceView) findViewById(R.id.preview_view);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		coverTab = (TextView) findViewById(R.id.tv_shot_cover);
		barCodeTab = (TextView) findViewById(R.id.tv_shot_bar_code);
		seatLeftView = (TextView) findViewById(R.id.tv_seat_left);
		seatRightView = (TextView) findViewById(R.id.tv_seat_right);
		chooseOptionLine = findViewById(R.id.line_choose_option);

		exitButton = (TextView) findViewById(R.id.camera_exit);
		flashToggle = (ToggleButton) findViewById(R.id.camera_flash_light);
		shotButton = (TextView) findViewById(R.id.btn_shot);

		resultLine = findViewById(R.id.camera_result_line);
		buttonLine = findViewById(R.id.camera_button_line);
		remakeButton = (TextView) findViewById(R.id.camera_remake_btn);
		loadingView = (LoadingView) findViewById(R.id.camera_view_loading_info);
		resultList = (ListView) findViewById(R.id.camera_result_list);
		emptyResultView = (TextView) findViewById(R.id.camera_result_empty_list_view);
		shotResultImage = (ImageView) findViewById(R.id.camera_shot_result_image);
		// The empty view appears whenever the adapter count is zero, which is how a barcode reply
		// without a book is shown.
		resultList.setEmptyView(emptyResultView);

		coverTab.setOnClickListener(this);
		barCodeTab.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		flashToggle.setOnClickListener(this);
		shotButton.setOnClickListener(this);
		remakeButton.setOnClickListener(this);

		bookList = new ArrayList<BookCamera>();
		resultAdapter = new BookResultAdapter();
		resultList.setAdapter(resultAdapter);

		hasSurface = false;
		decodeHandler = new InactivityTimer(this);
		// Lays out the controls for the mode set above.
		updateViewsForMode();
	}

	@Override
	protected void onDestroy() {
		try {
			// Shutdown failures are ignored so super.onDestroy still runs.
			decodeHandler.shutdown();
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Decoding is stopped before the driver closes; nulling the handler makes openCamera build
		// a new one on resume.
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		CameraManager manager = CameraManager.get();
		if (manager != null) {
			// Turns the torch off so the flash does not stay lit while paused.
			manager.setTorch(false);
			manager.closeDriver();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		enableDarkStatusBarIcons();
		// BAR_CODE, COVER and PAGE reopen the camera. COMPLETE means a result was pending at pause
		// time, and only a barcode choice restarts scanning then; in cover or page mode nothing is
		// reopened here.
		if (CameraManager.get().getMode().equals(ScanMode.BAR_CODE)) {
			initCamera();
		} else if (CameraManager.get().getMode()
				.equals(ScanMode.COVER)) {
			initCamera();
		} else if (CameraManager.get().getMode().equals(ScanMode.PAGE)) {
			initCamera();
		} else if (CameraManager.get().getMode()
				.equals(ScanMode.COMPLETE)) {
			if (scanMode.equals(ScanMode.BAR_CODE)) {
				CameraManager.get().setMode(ScanMode.BAR_CODE);
				initCamera();
				updateViewsForMode();
			}
		} else {
			DebugAssert.failWithMessage(CameraManager.get().getMode().toString());
		}
		// INVISIBLE is set right after a photo is captured, so the saved photo is reloaded from
		// the fixed path that handleCoverCapture writes and shown again.
		if (shotResultImage.getVisibility() == View.INVISIBLE) {
			Bitmap bitmap = loadBitmap(AppState
					.getRootPath() + "image/search_book_img.jpg");
			if (bitmap != null) {
				shotResultImage.setImageBitmap(bitmap);
				shotResultImage.setVisibility(View.VISIBLE);
			}
		}
		ErrorReporter.onEvent(this, "camera_resume");
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps a repeated callback from opening the driver twice.
		if (!hasSurface) {
			hasSurface = true;
			openCamera(holder);
			restartPreviewAndDecode();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}


	public void redrawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	public Handler getCaptureHandler() {
		return captureHandler;
	}

	/**
	 * Returns null when the file is missing, decoding fails or any exception is thrown.
	 */
	public Bitmap loadBitmap(String path) {
		Bitmap bitmap = null;
		try {
			File file = new File(path);
			if (file.exists()) {
				bitmap = BitmapFactory.decodeStream(new FileInputStream(file));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		if (bitmap == null) {
			return null;
		}
		return bitmap;
	}

	public ViewfinderView getViewfinder() {
		return viewfinderView;
	}

	/**
	 * Chooses the branch by CameraManager's current mode, not by scanMode. takePicture calls this
	 * with a null Result and the cropped photo; the barcode branch uses only the Result.
	 */
	public void handleDecodeResult(Result result, Bitmap capturedImage) {
		// 条形码
		if (CameraManager.get().getMode() == ScanMode.BAR_CODE) {
			handleBarCodeResult(result);
			ErrorReporter.onEvent(this, "camera_bar_code");
		}
		// 封面
		else if (CameraManager.get().getMode() == ScanMode.COVER) {
			handleCoverCapture(capturedImage);
			ErrorReporter.onEvent(this, "camera_cover");
		}
		// 页面
		else if (CameraManager.get().getMode() == ScanMode.PAGE) {
			handlePageCapture(capturedImage);
			ErrorReporter.onEvent(this, "camera_page");
		} else {
			// COMPLETE or any other mode lands here: error toast, then back to scanning.
			showToastRes(R.string.camera_error_toast_text);
			resetScanState();
			DebugAssert.failWithMessage(CameraManager.get().getMode().toString());
		}
	}

	@RequiresPermission(Manifest.permission.VIBRATE)
	public void playBeepAndVibrate() {
		// The beep plays only if the ringer was normal at the last initCamera and the player
		// prepared without error.
		if (beepEnabled && beepPlayer != null) {
			beepPlayer.start();
		}
		if (vibrateEnabled) {
			try {
				Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
				if (vibrator != null) {
					vibrator.vibrate(VIBRATE_MILLIS);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onBackPressed() {
		try {
			// Back while results are shown returns to scanning instead of leaving.
			if (resultLine.getVisibility() == View.VISIBLE) {
				resetScanState();
				return;
			}
			// 识别中时，两秒内再按一次返回键取消识别
			if (loadingView.getVisibility() == View.VISIBLE) {
				// Example: a press at 10000 ms records the time and shows the hint; a press at
				// 11500 ms (1500 ≤ 2000) raises captureSequence so the pending callback or reply
				// is dropped, then resets.
				if (System.currentTimeMillis() - lastBackPressTime > 2000) {
					lastBackPressTime = System.currentTimeMillis();
					Toast.makeText(this,
							R.string.camera_back_key_up_hint_text,
							Toast.LENGTH_SHORT).show();
				} else {
					captureSequence++;
					resetScanState();
				}
				return;
			}
			// Exceptions from leaving are swallowed.
			super.onBackPressed();
		} catch (Exception e) {
		}
	}


	@Override
	public void onClick(View v) {
		// Dispatches by which of the six views was tapped; other views do nothing.
		if (v.equals(coverTab)) {
			switchToCoverMode();
			ErrorReporter.onEvent(this, "camera_cover_click");
		} else if (v.equals(barCodeTab)) {
			switchToBarCodeMode();
			ErrorReporter.onEvent(this, "camera_bar_code_click");
		} else if (v.equals(shotButton)) {
			takePicture();
		} else if (v.equals(flashToggle)) {
			toggleFlash();
			ErrorReporter.onEvent(this, "camera_flash_click");
		} else if (v.equals(exitButton)) {
			finish();
		} else if (v.equals(remakeButton)) {
			resetScanState();
		}
	}

	/**
	 * Used when switching to cover. At the end seatRightView becomes GONE and seatLeftView
	 * INVISIBLE; these states are what switchToCoverMode and switchToBarCodeMode test to tell
	 * which tab is active.
	 */
	private void hideSideButtons() {
		slideInAnimation.setDuration(250);
		seatLeftView.startAnimation(slideInAnimation);
		coverTab.startAnimation(slideInAnimation);
		barCodeTab.startAnimation(slideInAnimation);
		seatRightView.startAnimation(slideInAnimation);
		slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				seatRightView.setVisibility(View.GONE);
				seatLeftView.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * Used when switching to barcode; at the end seatLeftView becomes GONE and seatRightView
	 * VISIBLE.
	 */
	private void showSideButtons() {
		slideOutAnimation.setDuration(250);
		seatLeftView.startAnimation(slideOutAnimation);
		coverTab.startAnimation(slideOutAnimation);
		barCodeTab.startAnimation(slideOutAnimation);
		seatRightView.startAnimation(slideOutAnimation);
		slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				seatLeftView.setVisibility(View.GONE);
				seatRightView.setVisibility(View.VISIBLE);
			}
		});
	}

	private void handleBarCodeResult(Result rawResult) {
		// A null Result is ignored.
		if (rawResult == null)
			return;
		decodeHandler.onActivity();
		playBeepAndVibrate();
		// COMPLETE keeps restartPreviewAndDecode and onResume from restarting decoding while the
		// lookup runs.
		CameraManager.get().setMode(ScanMode.COMPLETE);
		viewfinderView.drawViewfinder();
		if (captureHandler != null) {
			captureHandler.stopDecoding();
		}
		// Clears the previous results first. A reply without a book shows the empty list view.
		bookList.clear();
		resultAdapter.notifyDataSetChanged();
		String barCode = rawResult.getText();
		// The scanned text is added to the search URL as the "barcode" parameter.
		String urlStr = StringUtil.appendParam(
				"https://api.textbook.example/yuwen/search/barcode", "barcode", barCode);
		BookBarcodeRequest request = new BookBarcodeRequest(
				urlStr,
				new Response.Listener<BookBarcodeResp>() {
					@Override
					public void onResponse(BookBarcodeResp response) {
						if (response.getData() != null
								&& response.getData().getBook() != null) {
							bookList.add(response.getData().getBook());
						}
						// The result line is shown even with zero books; showResultList then sizes
						// the list to one row for the empty view.
						showResultList();
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Any Volley error shows the network toast and returns to scanning.
						UiUtils.showShortToast(CameraActivity.this,
								R.string.network_disabled);
						resetScanState();
					}
				});
		request.execute();
	}

	private void handleCoverCapture(Bitmap rawResult) {
		// Same fixed path that onResume reloads into shotResultImage.
		final String path = AppState.getRootPath()
				+ "image/search_book_img.jpg";
		final LinkedHashMap<String, String> props = new LinkedHashMap<String, String>();
		props.put("platform", "android");
		props.put("Content-Type", "image/jpeg");
		props.put("Key-Content-Name", "img");
		saveBitmapAndRecognize(ScanMode.COVER, "https://api.textbook.example/yuwen/search/book",
				rawResult,
				path, props);
	}

	private void handlePageCapture(Bitmap rawResult) {
	}

	/**
	 * Writes the bitmap as a quality-100 JPEG to path and then recycles it, so callers must not
	 * use rawResult afterwards. A null bitmap or a write failure shows the error toast and resets.
	 */
	private void saveBitmapAndRecognize(ScanMode mode, String url,
			Bitmap rawResult, String path,
			LinkedHashMap<String, String> postProps) {
		if (rawResult == null) {
			showToastRes(R.string.camera_error_toast_text);
			resetScanState();
			return;
		}

		// 更新状态为完成态
		CameraManager.get().setMode(ScanMode.COMPLETE);
		File file = new File(AppState
				.getRootPath() + "image/");
		if (!file.exists()) {
			file.mkdirs();
		}
		try {
			FileOutputStream fos = new FileOutputStream(path);
			rawResult.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
			rawResult.recycle();
		} catch (Exception e) {
			// The first frame of a new Throwable is this method, giving the file name and source
			// position for the report.
			StackTraceElement trace = new Throwable().getStackTrace()[0];
			ErrorReporter.reportError(
					trace.getFileName() + ":" + trace.getLineNumber(),
					e.toString(),
					"error_report_other",
					"error_other_view");
			showToastRes(R.string.camera_error_toast_text);
			resetScanState();
			return;
		}
		// Runs only after the file is fully written and closed.
		startRecognize(mode, url, path, postProps);
	}

	private void takePicture() {
		if (takingPicture)
			return;
		// Saved before the shot so the callback can tell whether the user cancelled meanwhile.
		final int sequence = captureSequence;
		takingPicture = true;
		// The loading view also turns on the double-press cancel in onBackPressed.
		loadingView.setVisibility(View.VISIBLE);
		try {
			CameraManager.get().takePicture(
					new Camera.PictureCallback() {
						@Override
						public void onPictureTaken(byte[] data,
								Camera camera) {
							try {
								decodeHandler.onActivity();
								playBeepAndVibrate();
								// Controls stay disabled until resetScanState or a result
								// re-enables them.
								setControlsClickable(false);
								viewfinderView.drawViewfinder();
								if (captureHandler != null) {
									// Stops the decode handler; the reference is kept, so
									// resetScanState can restart it.
									captureHandler.quitSynchronously();
								}
								BitmapFactory.Options options = new BitmapFactory.Options();
								Bitmap srcBitmap = BitmapFactory
										.decodeByteArray(data, 0,
												data.length, options);
								// Drops the photo if a cancel raised captureSequence or the JPEG
								// bytes failed to decode.
								if (sequence != captureSequence
										|| srcBitmap == null) {
									resetScanState();
									return;
								}
								Matrix matrix = new Matrix();
								// Rotates the photo 90 degrees with filtering before cropping it
								// to the on-screen framing rectangle.
								matrix.setRotate(90);
								Bitmap oldBitmap = Bitmap
										.createBitmap(
												srcBitmap,
												0,
												0,
												srcBitmap
														.getWidth(),
												srcBitmap.getHeight(),
												matrix,
												true);
								// Frees the decoded original; srcBitmap now points at the rotated
								// copy, which oldBitmap also holds.
								srcBitmap.recycle();
								srcBitmap = oldBitmap;
								srcBitmap = BitmapCropper.cropToFrame(
										CameraActivity.this,
										srcBitmap,
										CameraManager
												.get()
												.getFramingRect(),
										300);
								// Second cancel check, since cropping can take time.
								if (sequence != captureSequence) {
									srcBitmap.recycle();
									resetScanState();
									return;
								}
								// The rotated copy is freed here only if it is still live, after
								// BitmapCropper.cropToFrame has produced srcBitmap.
								if (!oldBitmap.isRecycled()) {
									oldBitmap.recycle();
								}
								// INVISIBLE marks that a new photo is on disk; onResume reloads it
								// on this state, and resetScanState hides it with GONE.
								shotResultImage
										.setVisibility(View.INVISIBLE);
								// Raised before recognition, so the RecognizeTask built downstream
								// saves this new value and a later cancel makes its reply stale.
								captureSequence++;
								handleDecodeResult(null, srcBitmap);
							} catch (Error e) {
								showToastRes(R.string.camera_error_toast_text);
								resetScanState();
							} catch (Exception e) {
								e.printStackTrace();
								showToastRes(R.string.camera_error_toast_text);
								resetScanState();
							}
						}
					});
		} catch (Exception e) {
			showToastRes(R.string.camera_error_toast_text);
			resetScanState();
			DebugAssert.failWithMessage(e.getMessage());
		} catch (OutOfMemoryError e) {
			showToastRes(R.string.camera_error_toast_text);
			resetScanState();
			DebugAssert.failWithMessage(e.getMessage());
		} catch (Error e) {
			showToastRes(R.string.camera_error_toast_text);
			resetScanState();
			DebugAssert.failWithMessage(e.getMessage());
		}
	}

	private void toggleFlash() {
		// Follows the toggle's checked state after the click has flipped it.
		if (flashToggle.isChecked()) {
			CameraManager.get().setTorch(true);
		} else {
			CameraManager.get().setTorch(false);
		}
	}

	private void switchToCoverMode() {
		// seatRightView is GONE exactly when the cover layout is already showing, so repeated taps
		// do nothing.
		if (seatRightView.getVisibility() == View.GONE) {
			return;
		}
		if (CameraManager.get().getMode() != ScanMode.COVER) {
			CameraManager.get().setMode(ScanMode.COVER);
			// 设置类型为封面模式
			scanMode = ScanMode.COVER;
			viewfinderView.drawViewfinder();
			coverTab.setTextColor(getResources().getColor(
					R.color.camera_text_selected_color));
			barCodeTab.setTextColor(getResources().getColor(
					R.color.camera_text_color));
			shotButton.setVisibility(View.VISIBLE);
			hideSideButtons();
		} else {
			// Reached when the tab views say barcode but the manager already reports COVER.
			DebugAssert.fail();
		}
	}

	private void switchToBarCodeMode() {
		// seatLeftView is GONE when the barcode layout is already showing.
		if (seatLeftView.getVisibility() == View.GONE) {
			return;
		}
		if (CameraManager.get().getMode() != ScanMode.BAR_CODE) {
			CameraManager.get().setMode(ScanMode.BAR_CODE);
			scanMode = ScanMode.BAR_CODE;
			// 设置barcode模式
			viewfinderView.drawViewfinder();
			coverTab.setTextColor(getResources().getColor(R.color.camera_text_color));
			barCodeTab.setTextColor(getResources().getColor(R.color.camera_text_selected_color));
			shotButton.setVisibility(View.INVISIBLE);
			showSideButtons();
		} else {
			DebugAssert.fail();
		}
	}

	private void startRecognize(ScanMode mode, String url, String path,
			Map<String, String> postProps) {
		// Checks the path, then connectivity; either failure toasts and resets.
		if (TextUtils.isEmpty(path)) {
			showToastRes(R.string.camera_error_toast_text);
			resetScanState();
			return;
		}
		if (!NetworkUtils.isNetworkConnected(this)) {
			Toast.makeText(this, R.string.recognize_net_failed,
					Toast.LENGTH_SHORT).show();
			resetScanState();
			return;
		}
		// Runs on the thread pool so the upload does not wait behind other AsyncTasks on the
		// default serial executor.
		new RecognizeTask(mode, url, path, postProps)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private void initBeep() {
		// Builds the player once and reuses it; on any setup failure it becomes null and
		// playBeepAndVibrate skips the beep.
		if (beepEnabled && beepPlayer == null) {
			// Makes the hardware volume keys adjust the music stream that plays the beep.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			beepPlayer = new MediaPlayer();
			beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			beepPlayer.setOnCompletionListener(beepCompletionListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				beepPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				beepPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				beepPlayer.prepare();
			} catch (Exception ioe) {
				beepPlayer = null;
			}
		}
	}

	/**
	 * Opens the driver and creates the capture handler only on success; an existing handler is
	 * reused.
	 */
	private void openCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			StackTraceElement trace = new Throwable().getStackTrace()[0];
			ErrorReporter.reportError(trace.getFileName() + ":" + trace.getLineNumber(),
					ioe.toString(), "error_report_other",
					"error_other_view");
			return;
		} catch (RuntimeException e) {
			// A RuntimeException from openDriver shows a dialog whose only button closes the
			// activity.
			showAopDisabledDialog();
			StackTraceElement trace = new Throwable().getStackTrace()[0];
			ErrorReporter.reportError(trace.getFileName() + ":" + trace.getLineNumber(),
					e.toString(), "error_report_other",
					"error_other_view");
			return;
		} catch (Exception e) {
			StackTraceElement trace = new Throwable().getStackTrace()[0];
			ErrorReporter.reportError(trace.getFileName() + ":" + trace.getLineNumber(),
					e.toString(), "error_report_other",
					"error_other_view");
			return;
		}
		if (captureHandler == null) {
			captureHandler = new CaptureActivityHandler(this, decodeFormats,
					characterSet);
		}
	}

	/**
	 * Opens the camera now if the surface exists, or registers for surfaceCreated to do it. The
	 * beep is re-enabled only when the ringer is in normal mode, checked on every call.
	 */
	private void initCamera() {
		SurfaceHolder surfaceHolder = previewView.getHolder();
		if (hasSurface) {
			openCamera(surfaceHolder);
			restartPreviewAndDecode();
		} else {
			surfaceHolder.addCallback(this);
		}

		decodeFormats = null;
		characterSet = null;

		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			beepEnabled = false;
		} else {
			beepEnabled = true;
		}
		initBeep();
		vibrateEnabled = true;
	}

	/**
	 * Sets visibility per mode. The side-tab states written here are the ones the switch methods
	 * test; PAGE hides the tab line and gives the button line a fixed bottom-anchored height and
	 * padding.
	 */
	private void updateViewsForMode() {
		resultLine.setVisibility(View.GONE);
		flashToggle.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		if (CameraManager.get().getMode() == ScanMode.BAR_CODE) {
			chooseOptionLine.setVisibility(View.VISIBLE);
			shotButton.setVisibility(View.INVISIBLE);
			seatLeftView.setVisibility(View.GONE);
			seatRightView.setVisibility(View.VISIBLE);
			emptyResultView.setText(R.string.camera_result_empty_view_cover_text);
		} else if (CameraManager.get().getMode() == ScanMode.COVER) {
			seatRightView.setVisibility(View.GONE);
			seatLeftView.setVisibility(View.VISIBLE);
			chooseOptionLine.setVisibility(View.VISIBLE);
			shotButton.setVisibility(View.VISIBLE);
			emptyResultView.setText(R.string.camera_result_empty_view_cover_text);
		} else if (CameraManager.get().getMode() == ScanMode.PAGE) {
			chooseOptionLine.setVisibility(View.GONE);
			shotButton.setVisibility(View.VISIBLE);
			emptyResultView.setText(R.string.camera_result_empty_view_text);
			int buttonLineHeight = getResources().getDimensionPixelSize(
					R.dimen.camera_button_line_page_height);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					buttonLineHeight);
			params.gravity = Gravity.BOTTOM;
			int lineH = getResources().getDimensionPixelSize(
					R.dimen.camera_button_line_page_margin);
			buttonLine.setPadding(0, lineH, 0, lineH);
			buttonLine.setLayoutParams(params);
		} else {
			DebugAssert.failWithMessage(CameraManager.get().getMode().toString());
		}
	}

	/**
	 * Returns the screen to live scanning: controls enabled, overlays hidden, and CameraManager's
	 * mode restored from scanMode, which replaces COMPLETE.
	 */
	private void resetScanState() {
		setControlsClickable(true);
		takingPicture = false;
		loadingView.setVisibility(View.GONE);
		resultLine.setVisibility(View.GONE);
		flashToggle.setVisibility(View.VISIBLE);
		// GONE rather than INVISIBLE, so onResume does not reload the old photo.
		shotResultImage.setVisibility(View.GONE);
		if (scanMode.equals(ScanMode.BAR_CODE)) {
			CameraManager.get().setMode(ScanMode.BAR_CODE);
		} else if (scanMode.equals(ScanMode.COVER)) {
			CameraManager.get().setMode(ScanMode.COVER);
		} else if (scanMode.equals(ScanMode.PAGE)) {
			CameraManager.get().setMode(ScanMode.PAGE);
		} else {
			DebugAssert.failWithMessage(scanMode.toString());
		}
		viewfinderView.drawViewfinder();
		if (captureHandler != null) {
			// Restarts decoding on the kept handler, if any.
			captureHandler.restartPreviewAndDecode();
		}
	}

	private void setControlsClickable(boolean clickable) {
		exitButton.setClickable(clickable);
		remakeButton.setClickable(clickable);
		shotButton.setClickable(clickable);
		barCodeTab.setClickable(clickable);
		coverTab.setClickable(clickable);
		flashToggle.setClickable(clickable);
	}

	private void showAopDisabledDialog() {
		// The dialog cannot be cancelled and has no cancel button, so confirming, which closes the
		// activity, is the only way out.
		final CommonAlertDialog dialog = new CommonAlertDialog(this);
		dialog.setMessage(R.string.aop_disabled_description);
		dialog.setCancelable(false);
		dialog.setCancelVisible(false);
		dialog.setConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});
		dialog.setConfirmText(R.string.aop_disabled_comfirm);
		try {
			// Exceptions from show() are swallowed.
			dialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Uploads the saved photo on a pool thread; HttpPostUtil reports back through onProgress,
	 * which turns the reply into a message for resultHandler.
	 */
	private class RecognizeTask extends AsyncTask<Object, Object, Boolean> implements HttpPostUtil.ProgressCallback {
		private final ScanMode scanMode;
		private final String url;
		private final String imagePath;
		/**
		 * Set from captureSequence when the task is built, after takePicture has raised it for
		 * this capture.
		 */
		private final int sequence = captureSequence;

		public RecognizeTask(ScanMode mode, String url, String path,
				Map<String, String> postProps) {
			this.imagePath = path;
			this.scanMode = mode;
			this.url = url;
		}

		@Override
		public void onProgress(int htmlCode, long writeTime, long totalTime,
				int totalSize, String content) {
			// 100 and 101 are ignored, 102 carries the response body, 103 posts failure, and any
			// other code is reported.
			switch (htmlCode) {
			case 100:
			case 101:
				break;
			case 102:
				// 处理正常返回的响应
				if (scanMode == ScanMode.COVER) {
					// Only cover replies are parsed; a PAGE reply is ignored.
					handleResponse(sequence, content);
				} else if (scanMode == ScanMode.PAGE) {

				} else {
					DebugAssert.fail();
				}
				break;
			case 103: {
				postResult(null, 0);
				break;
			}
			default:
				DebugAssert.fail();
			}
		}

		@Override
		protected Boolean doInBackground(Object... params) {
			HttpPostUtil httpClient = new HttpPostUtil();
			httpClient.setListener(this);
			final AbstractMap<String, String> postPropMap = new LinkedHashMap<String, String>();
			postPropMap.put("Content-Type", "image/jpeg");
			postPropMap.put("Key-Content-Name", "img");
			// Sends the file with only the JPEG content type and the "img" key name.
			httpClient.postFile(url, postPropMap, imagePath);
			// Returns true whenever postFile returns, so the outcome reaches the screen through
			// onProgress rather than this value.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (!result) {
				postResult(null, 0);
			}
		}

		/**
		 * What 0 means failure and 1 success; resultHandler treats any code other than 0 and 3 as
		 * success.
		 */
		public void postResult(List<BookCamera> bookIds, int what) {
			Message msg = resultHandler.obtainMessage();
			msg.what = what;
			msg.obj = bookIds;
			msg.sendToTarget();
		}

		private void handleResponse(int currentSequence, String content) {
			// Drops the reply if a cancel raised captureSequence after this task was built;
			// nothing is posted then, since resetScanState has already run.
			if (currentSequence != captureSequence) {
				return;
			}
			if (!TextUtils.isEmpty(content)) {
				try {
					BookImageResp resp = new Gson().fromJson(content,
							BookImageResp.class);
					// Only status 200 fills the list. Any other status, or an empty or
					// unreadable body, posts failure (what 0).
					if (resp.getStatus() == 200) {
						// Fills the shared list in place and sends that same list, which
						// resultHandler then shows.
						bookList.clear();
						bookList.addAll(resp.getData().getBooks());
						postResult(bookList, 1);
					} else {
						postResult(null, 0);
					}
				} catch (Exception ex) {
					postResult(null, 0);
				}
			} else {
				postResult(null, 0);
			}
		}
	}


	private void restartPreviewAndDecode() {
		if (captureHandler == null) {
			return;
		}
		if (CameraManager.get().getMode() == ScanMode.BAR_CODE) {
			captureHandler.restartPreviewAndDecode();
		} else if (CameraManager.get().getMode() == ScanMode.COVER) {
			captureHandler.restartPreviewAndDecode();
		} else if (CameraManager.get().getMode() == ScanMode.PAGE) {
			captureHandler.restartPreviewAndDecode();
		} else if (CameraManager.get().getMode() == ScanMode.COMPLETE) {
		} else {
			DebugAssert.failWithMessage(CameraManager.get().getMode().toString());
		}
	}

	private void showResultList() {
		resultLine.setVisibility(View.VISIBLE);
		flashToggle.setVisibility(View.GONE);
		if (bookList != null) {
			resultAdapter.notifyDataSetChanged();
			int lineHeight = getResources().getDimensionPixelSize(
					R.dimen.camera_result_line_height);
			// Clamps the visible rows to 1..3: 5 books give 3 rows, 2 give 2, and 0 give 1 row for
			// the empty view. The list height is row height times that count.
			int showLines = bookList.size();
			if (showLines > 3)
				showLines = 3;
			if (showLines == 0)
				showLines = 1;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, lineHeight
							* showLines);
			resultList.setLayoutParams(params);
		}
	}

	/**
	 * Reads the activity's bookList field on every call, so the list stays current after
	 * resultHandler reassigns it.
	 */
	private class BookResultAdapter extends BaseAdapter implements View.OnClickListener {

		private final ImageLoader imageLoader;

		public BookResultAdapter() {
			this.imageLoader = ImageLoader.getInstance(getApplicationContext());
			this.imageLoader.addHeader("Referer", "http://yingyu.textbook.example/");
		}

		@Override
		public BookCamera getItem(int position) {
			return bookList.get(position);
		}

		@Override
		public int getCount() {
			return bookList.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a row only when no recycled view is given; the ViewHolder kept in the tag
			// saves repeated view lookups.
			BookCamera book = getItem(position);
			ViewHolder holder;
			if (convertView == null) {
				convertView = View
						.inflate(
								getApplicationContext(),
								R.layout.view_item_camera_result_book_list,
								null);
				holder = new ViewHolder();
				holder.coverImage = (ImageView) convertView
						.findViewById(R.id.camera_result_list_item_iamge);
				holder.bookName = (TextView) convertView
						.findViewById(R.id.camera_result_list_item_book_name_text);
				holder.pressName = (TextView) convertView
						.findViewById(R.id.camera_result_list_item_book_press_text);
				holder.settingButton = (TextView) convertView
						.findViewById(R.id.camera_result_list_item_setting_book_tv);
				holder.settingButton
						.setTextColor(getResources()
								.getColor(
										R.color.selector_color_camera_result_button_text));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Without an alias, the title is the grade name followed by the term name.
			if (TextUtils.isEmpty(book.alias)) {
				holder.bookName.setText(AppUtils
						.getGradeName(CameraActivity.this, book.grade)
						+ AppUtils
								.getTermName(CameraActivity.this,
										book.term));
			} else {
				holder.bookName.setText(book.alias);
			}
			holder.pressName.setText(book.pressName);
			imageLoader.display(book.cover, holder.coverImage,
					R.drawable.default_cover_image);
			// The listener, the tag and holder.book are reset on every bind, so a recycled row's
			// button points at the book now shown.
			holder.settingButton.setOnClickListener(this);
			holder.settingButton.setTag(holder);
			holder.book = book;
			return convertView;
		}

		class ViewHolder {
			public ImageView coverImage;
			public TextView bookName;
			public TextView pressName;
			public TextView settingButton;
			public BookCamera book;
		}

		@Override
		public void onClick(View v) {
			ViewHolder holder = (ViewHolder) v.getTag();
			final BookCamera book = holder.book;
			final int bookId = book.id;
			final int gradeId = book.grade;
			final int term = book.term;
			final int pressId = book.press;
			if (bookId <= 0)
				return;
			// The callback ignores type and resp: whatever result comes back, it makes this book
			// current and returns to MainActivity.
			AsyncDictDatabase.getInstance(CameraActivity.this).loadSettingValue(
					11003,
					CameraActivity.this, bookId,
					new AsyncResultDispatcher.Callback() {

						@Override
						public void onResult(int type, Object resp) {
							BookDao.Book book = new BookDao.Book();
							book.id = bookId;
							book.gradeId = gradeId;
							book.pressId = pressId;
							book.term = term;
							AppState.setCurrentBook(book);
							UiUtils.showShortToast(
									CameraActivity.this,
									R.string.setting_book_ok);
							Intent intent1 = new Intent(
									CameraActivity.this,
									MainActivity.class);
							// CLEAR_TOP clears any activities above an existing MainActivity, this
							// screen among them, so MainActivity is shown instead of a new copy
							// stacked on top.
							intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent1);
							// Records the chosen book id and press id as analytics events.
							ErrorReporter.onEventValue(CameraActivity.this,
									"current_book",
									"current_book_id",
									String.valueOf(bookId));
							ErrorReporter.onEventValue(CameraActivity.this,
									"current_book",
									"current_press_id",
									String.valueOf(pressId));
						}
					});
			ErrorReporter.onEvent(CameraActivity.this, "camera_set_book_click");
		}
	}


}
