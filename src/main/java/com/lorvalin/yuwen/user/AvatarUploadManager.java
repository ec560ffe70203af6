/*
 * Queues avatar uploads on TaskExecutor's shared worker threads and delivers the uploaded image
 * URL to a ResultListener. uploadAvatar packs its arguments into an array. A worker then runs
 * UploadCallback, which calls AvatarUploader synchronously and posts the result to the handler.
 */
package com.lorvalin.yuwen.user;

import android.content.Context;
import android.os.Looper;

import com.lorvalin.yuwen.utils.DebugAssert;

public class AvatarUploadManager extends TaskExecutor {

	private static final int UPLOAD_TASK = 1;

	private static AvatarUploadManager instance;

	private UploadCallback uploadCallback = new UploadCallback();

	private AvatarUploadManager(Context context) {
	}

	/**
	 * Lazily creates the singleton without locking, so it is meant for the main thread; the check
	 * only signals through DebugAssert and does not stop the call. The context is not kept.
	 */
	public static AvatarUploadManager getInstance(Context context) {

		if (Looper.myLooper() != Looper.getMainLooper()) {
			DebugAssert.failWithMessage("This can only call by UI Thread!");
		}

		if (instance == null) {
			instance = new AvatarUploadManager(context);
		}
		return instance;
	}

	public void uploadAvatar(int requestId, String token, String uid, String imagePath, ResultListener listener) {
		// With no listener nothing could receive the result, so no upload is queued.
		if (listener == null) {
			return;
		}
		Object[] params = new Object[]{requestId, token, uid, imagePath};
		enqueue(UPLOAD_TASK, uploadCallback, params, listener);
	}

	private class UploadCallback implements TaskCallback {

		private void performUpload(Object data, Object extra) {

			Object[] params = (Object[]) data;
			int requestId = (Integer) params[0];
			String token = (String) params[1];
			String uid = (String) params[2];
			String path = (String) params[3];

			String portraitUrl = AvatarUploader.getInstance().uploadFile(token, uid, path);

			// requestId becomes onResult's first argument, the listener travels as payload, and
			// the URL string arrives as the result.
			postResult(requestId, extra, portraitUrl);
		}

		@Override
		public void execute(TaskRequest request) {
			switch (request.type) {
				case UPLOAD_TASK: {
					performUpload(request.data, request.extra);
				}
				break;
				default:
					DebugAssert.failWithCode(request.type);
					break;
			}
		}
	}
}
