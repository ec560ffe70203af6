/*
 * Crops a square-framed area out of a picture file that the user drags and pinch-zooms, and saves
 * it as a round image. onCreate decodes a downsampled bitmap, fits it on screen, and precomputes
 * the smallest and largest allowed matrices and the crop frame's pixel edges. onTouch edits the
 * shared matrix during a gesture and snaps scale and position back inside those limits when the
 * last finger lifts. onClick cuts the frame area from the image view's drawing cache, clips it to
 * a circle and writes it to image/portrait.png under the app root path. Cancel, save and back each
 * recycle the bitmap.
 */
package com.lorvalin.yuwen.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class ScreenShotImageActivity extends UserAfkActivity implements
		View.OnClickListener, View.OnTouchListener {

	/**
	 * Intent extra key for the picture's file path; if the path is missing, unreadable or fails to
	 * decode, onCreate finishes at once.
	 */
	public static final String EXTRA_IMAGE_PATH = "imaged_path";

	/**
	 * Pixel target for decoding: downsampling stops before either side would drop below this
	 * value.
	 */
	private static final int MAX_DECODE_SIZE = 384;
	/**
	 * Crop frame side in dp, multiplied by screen density for pixels; the limits in onCreate
	 * assume the frame is centered horizontally and sits 20dp above the vertical center.
	 */
	private static final int CROP_SIZE_DP = 235;

	private static final int MODE_NONE = 0;
	private static final int MODE_DRAG = 1;
	private static final int MODE_ZOOM = 2;
	/**
	 * Set by ACTION_DOWN and ACTION_POINTER_DOWN and read by ACTION_MOVE to choose between panning
	 * and zooming.
	 */
	private int mode;

	private ImageView imageView;
	private Bitmap bmp;
	private String imagePath;

	/**
	 * Shared by all touch handling and pushed to the view after every event.
	 */
	private Matrix matrix;
	/**
	 * Snapshot taken at gesture start, so each move applies its total offset or ratio from the
	 * start instead of adding to the previous move.
	 */
	private Matrix savedMatrix;
	/* --- 双指起始间距 --- */
	private float startDistance;
	/* --- 双指中点 --- */
	private PointF midPoint;
	/* --- 起始点 --- */
	private PointF startPoint;

	/**
	 * 最小图片，即与截取框大小相同的图片
	 */
	private Matrix minMatrix;
	/**
	 * 图片最大情况,放大为原来的3倍；
	 */
	private Matrix maxMatrix;

	/**
	 * 最小缩放倍数
	 */
	private float minScale;
	/**
	 * 最大缩放倍数 为ScaleFactor * 3
	 */
	private float maxScale;

	/**
	 * Decoded (sampled) bitmap size in pixels, used to work out where the image edges are under
	 * the current scale.
	 */
	private float bitmapWidth;
	private float bitmapHeight;

	/**
	 * 最小平移间距，即为中心截取框的位置
	 */
	private float minTranslateX;
	/**
	 * Right edge of the crop frame; the image's right edge (translateX + bitmapWidth * scale) must
	 * not end left of it.
	 */
	private float maxTranslateX;

	/**
	 * Top and bottom edges of the crop frame, shifted 20dp up like the frame itself.
	 */
	private float minTranslateY;
	private float maxTranslateY;

	/** 保存按钮 */
	private TextView saveButton;
	/** 取消按钮 */
	private TextView cancelButton;
	/** 截取框 */
	private ImageView cropFrame;

	/**
	 * Reads the bounds first, then shrinks both sides by 0.8 until one more step would put either
	 * side under MAX_DECODE_SIZE. The total ratio is then raised to the next power of two for
	 * inSampleSize. Example: for 2000x1500, six steps give a ratio of about 3.81. floor(log2) is
	 * 1, so the sample size is 4 and the result is 500x375. Any failure, including out of memory,
	 * is logged with this method's file and line, and null is returned.
	 */
	private Bitmap decodeSampledBitmap(File f) {
		Bitmap b = null;
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream fis = new FileInputStream(f);
			// With inJustDecodeBounds set, no pixels are decoded and only outWidth and outHeight
			// are filled, so the stream must be opened again for the real decode.
			BitmapFactory.decodeStream(fis, null, o);
			fis.close();

			float scale = 1f;
			float widthTmp = o.outWidth;
			float heightTmp = o.outHeight;
			boolean flag = false;
			while (true) {
				if (widthTmp * 0.8f < MAX_DECODE_SIZE
						|| heightTmp * 0.8f < MAX_DECODE_SIZE) {
					break;
				} else {
					widthTmp *= 0.8f;
					heightTmp *= 0.8f;
					scale /= 0.8f;
					flag = true;
				}
			}

			// Pictures already under about 480px on a side skip the loop and decode at full size
			// with a sample size of 1.
			if (flag) {
				int z = (int) (Math.log(scale) / Math.log(2));
				int zoomScale = (int) Math.pow(2, z + 1);
				scale = zoomScale;
			}
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = (int) scale;
			fis = new FileInputStream(f);
			b = BitmapFactory.decodeStream(fis, null, o2);
			fis.close();
		} catch (FileNotFoundException e) {
			StackTraceElement stack = new Throwable().getStackTrace()[0];
			ErrorReporter.logError(stack.getFileName() + ":" + stack.getLineNumber(),
					e.toString());
		} catch (OutOfMemoryError e) {
			StackTraceElement stack = new Throwable().getStackTrace()[0];
			ErrorReporter.logError(stack.getFileName() + ":" + stack.getLineNumber(),
					e.toString());
		} catch (Exception e) {
			StackTraceElement stack = new Throwable().getStackTrace()[0];
			ErrorReporter.logError(stack.getFileName() + ":" + stack.getLineNumber(),
					e.toString());
		}
		return b;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screen_shot_image);
		imagePath = getIntent().getStringExtra(EXTRA_IMAGE_PATH);

		bmp = loadBitmap(imagePath);
		if (null == bmp) {
			finish();
			return;
		}

		imageView = (ImageView) findViewById(R.id.screenshot_img);
		cropFrame = (ImageView) findViewById(R.id.screenshot);

		saveButton = (TextView) findViewById(R.id.screenshot_img_save);
		cancelButton = (TextView) findViewById(R.id.screenshot_img_cancel);
		imageView.setImageBitmap(bmp);
		imageView.setOnTouchListener(this);

		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		mode = MODE_NONE;

		matrix = new Matrix();
		minMatrix = new Matrix();
		maxMatrix = new Matrix();
		savedMatrix = new Matrix();
		startPoint = new PointF();
		midPoint = new PointF();

		bitmapWidth = bmp.getWidth();
		bitmapHeight = bmp.getHeight();
		// The starting scale fits the whole bitmap on screen, then grows if either side would be
		// smaller than the frame. Example: at density 2 the frame is 470px. A 500x375 bitmap on a
		// 1080x1920 screen gets min(2.16, 5.12) = 2.16, so it is 1080x810 and needs no raise.
		float scaleFactor1 = AppUtils.getScreenWidth(this) / bitmapWidth;
		float scaleFactor2 = AppUtils.getScreenHeight(this) / bitmapHeight;
		float scaleFactor = Math.min(scaleFactor2, scaleFactor1);
		if (bitmapWidth * scaleFactor < CROP_SIZE_DP * AppUtils.getDensity(this)) {
			// 保证图片的缩小倍数不会小于截取框
			scaleFactor = (CROP_SIZE_DP * AppUtils.getDensity(this))
					/ bitmapWidth;
		}
		if (bitmapHeight * scaleFactor < CROP_SIZE_DP
				* AppUtils.getDensity(this)) {
			scaleFactor = (CROP_SIZE_DP * AppUtils.getDensity(this))
					/ bitmapHeight;
		}
		float bitmapTransX = bitmapWidth * scaleFactor;
		float bitmapTransY = bitmapHeight * scaleFactor;

		// Centers the scaled image, then moves it 20dp up to match the frame.
		final float transX = (AppUtils.getScreenWidth(this) / 2)
				- (bitmapTransX / 2f);
		final float transY = (AppUtils.getScreenHeight(this) / 2)
				- (bitmapTransY / 2f) - 20 * AppUtils.getDensity(this);
		matrix.postScale(scaleFactor, scaleFactor);
		matrix.postTranslate(transX, transY);
		imageView.setImageMatrix(matrix);

		// minScale 设置为图片能覆盖截取框的最小缩放值
		// maxScale 设置为初始缩放值*3
		float minValue = CROP_SIZE_DP * AppUtils.getDensity(this);
		// The larger of the two ratios makes the shorter side exactly cover the frame; in the
		// example, max(0.94, 1.253) = 1.253. minMatrix uses it and is centered the same way.
		minScale = Math.max(minValue / bitmapWidth, minValue / bitmapHeight);

		bitmapTransX = bitmapWidth * minScale;
		bitmapTransY = bitmapHeight * minScale;

		final float minScaleTransX = (AppUtils.getScreenWidth(this) / 2)
				- (bitmapTransX / 2f);
		final float minScaleTransY = (AppUtils.getScreenHeight(this) / 2)
				- (bitmapTransY / 2f) - 20 * AppUtils.getDensity(this);
		minMatrix.postScale(minScale, minScale);
		minMatrix.postTranslate(minScaleTransX, minScaleTransY);

		// Three times the starting scale, 6.48 in the example; maxMatrix is centered like the
		// others.
		maxScale = scaleFactor * 3f;
		bitmapTransX = bitmapWidth * maxScale;
		bitmapTransY = bitmapHeight * maxScale;

		final float maxScaleTransX = (AppUtils.getScreenWidth(this) / 2)
				- (bitmapTransX / 2f);
		final float maxScaleTransY = (AppUtils.getScreenHeight(this) / 2)
				- (bitmapTransY / 2f) - 20 * AppUtils.getDensity(this);
		maxMatrix.postScale(maxScale, maxScale);
		maxMatrix.postTranslate(maxScaleTransX, maxScaleTransY);

		// 计算平移值
		minTranslateX = ((AppUtils.getScreenWidth(this)) - CROP_SIZE_DP
				* (AppUtils.getDensity(this))) / 2f;
		maxTranslateX = ((AppUtils.getScreenWidth(this)) + CROP_SIZE_DP
				* (AppUtils.getDensity(this))) / 2f;

		minTranslateY = ((AppUtils.getScreenHeight(this)) - CROP_SIZE_DP
				* (AppUtils.getDensity(this))) / 2f - 20
				* AppUtils.getDensity(this);
		maxTranslateY = ((AppUtils.getScreenHeight(this)) + CROP_SIZE_DP
				* (AppUtils.getDensity(this))) / 2f - 20
				* AppUtils.getDensity(this);

	}

	@Override
	protected void onResume() {
		disableDarkStatusBarIcons();
		super.onResume();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the image view is handled; returning false lets other views keep their events.
		if (!v.equals(imageView)) {
			return false;
		}

		ImageView view = (ImageView) v;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			// 手指按下
			savedMatrix.set(matrix);
			startPoint.set(event.getX(), event.getY());
			mode = MODE_DRAG;
			break;
		}
		// Checks the limits only when the last finger lifts. Index 0 of the matrix values is used
		// as the scale, which holds here because only equal x/y scales and translations are
		// applied. Out-of-range scales jump to the centered min or max matrix. Otherwise the image
		// shifts just enough to cover the frame again. Example: translateX 350 is past 305, so
		// diffX is -45. When both side checks fire, the later one sets the value.
		case MotionEvent.ACTION_UP: {
			// 手指抬起
			mode = MODE_NONE;

			float[] imageMattrix = new float[9];
			matrix.getValues(imageMattrix);
			float scale = imageMattrix[0];
			// 判断当前缩放倍数是否在最大最小值之间，如果超出边界，设置缩放值为最大值或者最小值
			if (scale < minScale) {
				// 设置为最小值
				matrix.set(minMatrix);
			} else if (scale > maxScale) {
				// 设置为最大值
				matrix.set(maxMatrix);
			} else {
				float translateX = imageMattrix[2];
				float translateY = imageMattrix[5];
				float diffX = 0f;
				float diffY = 0f;
				if (translateX > minTranslateX) {
					// 左边界不在框界内
					diffX = minTranslateX - translateX;
				}
				if (bitmapWidth * scale + translateX < maxTranslateX) {
					// 右边界不在框界内
					diffX = maxTranslateX - bitmapWidth * scale - translateX;
				}

				if (translateY > minTranslateY) {
					// 上边界不在框界内
					diffY = minTranslateY - translateY;
				}

				if (bitmapHeight * scale + translateY < maxTranslateY) {
					// 下边界不在框界内
					diffY = maxTranslateY - bitmapHeight * scale - translateY;
				}

				matrix.postTranslate(diffX, diffY);
			}
			break;
		}
		// Dropping one of two fingers ends the gesture, so the remaining finger moves nothing
		// until a new ACTION_DOWN; snapping waits for ACTION_UP.
		case MotionEvent.ACTION_POINTER_UP: {
			mode = MODE_NONE;
			break;
		}
		case MotionEvent.ACTION_POINTER_DOWN: {
			// 双指按下
			startDistance = calcSpacing(event);
			// Fingers 10px apart or closer are not taken as a zoom, so the gesture stays a drag
			// from the first finger.
			if (startDistance > 10f) {
				// 如果双指之间的间距超过10像素，认为是放大和缩小操作
				savedMatrix.set(matrix);
				calcMidPoint(midPoint, event);
				mode = MODE_ZOOM;
			}
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// 手指移动
			if (mode == MODE_DRAG) {
				// 单指平移操作
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - startPoint.x, event.getY()
						- startPoint.y);
			} else if (mode == MODE_ZOOM) {
				// 双指放大和缩小
				float endDistance = calcSpacing(event);
				if (endDistance > 10f) {
					matrix.set(savedMatrix);
					// Ratio to the starting spacing, applied around the midpoint saved at
					// pointer-down; for example, going from 200px to 300px apart gives 1.5.
					float scale = endDistance / startDistance;
					matrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}
			}
			break;
		}
		}

		view.setImageMatrix(matrix);
		return true;
	}

	/**
	 * 计算两个触控点之间的距离
	 */
	private float calcSpacing(MotionEvent event) {
		// Needs at least two pointers; it is only called on pointer-down and during zoom, when two
		// are down.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * 计算两个触点之间中点
	 */
	private void calcMidPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	public Bitmap loadBitmap(String pathName) {
		Bitmap bmp = null;
		try {
			// A null path throws NullPointerException here, which is caught, so the method returns
			// null.
			File f = new File(pathName);
			if (f.exists()) {
				bmp = decodeSampledBitmap(f);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bmp == null) {
			return null;
		} else {
			return bmp;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.equals(cancelButton)) {
			if (null != bmp) {
				bmp.recycle();
			}
			bmp = null;
			finish();
		} else if (v.equals(saveButton)) {
			// The drawing cache shows the image as it is now placed by the matrix, so the saved
			// area is exactly what the user sees inside the frame.
			imageView.setDrawingCacheEnabled(true);

			if (bmp == null || bmp.isRecycled()) {
				return;
			}
			if (imageView.getDrawingCache().isRecycled()) {
				return;
			}
			Bitmap screenFullBmp = Bitmap.createBitmap(imageView
					.getDrawingCache());

			int cropImageWidth = cropFrame.getWidth();
			int cropImageHeight = cropFrame.getHeight();

			// The frame's position in its parent is used as coordinates in the image view's cache;
			// this only matches if the image view sits at its parent's origin.
			int cropImageLeft = cropFrame.getLeft();
			int cropImageRight = cropFrame.getRight();
			int cropImageTop = cropFrame.getTop();
			int cropImageBottom = cropFrame.getBottom();

			// A new ARGB_8888 bitmap starts fully transparent, so pixels outside the circular clip
			// stay clear in the saved file.
			Bitmap bitmapPaint = Bitmap.createBitmap(cropImageWidth,
					cropImageHeight,
					Bitmap.Config.ARGB_8888);
			Canvas canvasTemp = new Canvas(bitmapPaint);
			Path clippingPath = new Path();
			clippingPath.addCircle(
					(cropImageRight - cropImageLeft) / 2,
					(cropImageBottom - cropImageTop) / 2f,
					cropImageWidth / 2,
					Path.Direction.CCW);

			canvasTemp.clipPath(clippingPath);
			canvasTemp.drawBitmap(screenFullBmp, new Rect(cropImageLeft,
					cropImageTop, cropImageRight, cropImageBottom), new Rect(0,
					0, cropImageWidth, cropImageHeight), null);

			UserInfoActivity
					.saveBitmap(bitmapPaint, AppState.getRootPath()
							+ ("image/portrait.png"));
			bitmapPaint.recycle();
			screenFullBmp.recycle();
			if (null != bmp) {
				bmp.recycle();
			}

			bmp = null;
			// The caller gets RESULT_OK with isSave true; leaving by cancel or back sets no
			// result.
			Intent intent = new Intent();
			intent.putExtra("isSave", true);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Releases the bitmap's pixels before leaving, the same as cancel does.
		if (null != bmp) {
			bmp.recycle();
		}
		bmp = null;
		super.onBackPressed();
	}
}
