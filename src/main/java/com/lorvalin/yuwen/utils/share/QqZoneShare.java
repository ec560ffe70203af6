/*
 * Shares a link to QQ Zone through the QQ SDK. shareLink can save a Bitmap thumbnail as a
 * temporary PNG, places the image in a one-element imageUrl list and hands a new QzoneListener to
 * the SDK. That listener posts a result code to QzoneHandler, notifies the ShareCallback and
 * deletes the temporary file. QzoneHandler turns the code into a toast and a report event on the
 * activity. The host must forward onActivityResult here so the SDK can reach the listener from the
 * latest shareLink.
 */
package com.lorvalin.yuwen.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.UUID;

public class QqZoneShare implements ShareTarget{

    private Activity activity;
    private Tencent tencent;
    private ShareCallback callback;
    private QzoneHandler handler;

    /**
     * Replaced on each shareToQzone call, so only the most recent share's listener receives
     * results; it is null until the first share.
     */
    private QzoneListener qzoneListener;
    private void shareToQzone(Bundle params,String path) {
        qzoneListener = new QzoneListener(path);
        tencent.shareToQzone(activity,params,qzoneListener);
    }

    /**
     * path is the temporary thumbnail, or empty when the thumbnail was a URL string, in which case
     * deleteFile skips it.
     */
    private class QzoneListener implements IUiListener {

        private String path;
        public QzoneListener(String path){
            this.path = path;
        }

        /**
         * Every terminal callback follows the same order: post the result code, call the optional
         * callback, then delete the file. onWarning does none of these.
         */
        @Override
        public void onComplete(Object o) {
            Log.d("newshare_","qq zone share onComplete: ");
            Message msg = new Message();
            msg.what = RESULT_SUCCESS;
            handler.sendMessage(msg);
            if(callback != null){
                callback.onComplete();
            }
            deleteFile(path);
        }

        private void deleteFile(String file){
            if(!TextUtils.isEmpty(file)){
                File f = new File(file);
                if(f.exists()){
                    f.delete();
                }
            }
        }

        @Override
        public void onError(UiError uiError) {
            Log.d("newshare_","qq zone share onError: ");
            Message msg = new Message();
            msg.what = RESULT_FAILED;
            handler.sendMessage(msg);
            if(callback != null){
                callback.onError();
            }
            deleteFile(path);
        }

        @Override
        public void onCancel() {
            Log.d("newshare_","qq zone share onCancel: ");
            Message msg = new Message();
            msg.what = RESULT_CANCEL;
            handler.sendMessage(msg);
            if(callback != null){
                callback.onCancel();
            }
            deleteFile(path);
        }

        @Override
        public void onWarning(int i) {

        }
    };

    /**
     * callback may be null, because each listener call checks it before use.
     */
    public QqZoneShare(Activity activity,ShareCallback callback){
        this.callback = callback;
        this.activity = activity;
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID",activity,"com.lorvalin.yuwen.fileprovider");
        Tencent.setIsPermissionGranted(true);
        handler = new QzoneHandler(this.activity);
    }

    /**
     * Built on the creating thread's Looper, it holds the activity weakly and only logs the code
     * once the activity is collected. The else-if chain maps the three ShareTarget codes to toasts
     * and report events and ignores any other value.
     */
    static class QzoneHandler extends Handler {
        private final WeakReference<Activity> activityRef;

        QzoneHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg == null){
                return;
            }
            Activity activity = activityRef.get();
            if(activity == null){
                Log.d("newshare_","qq zone share return: "+msg.what);
                return;
            }

            Log.d("newshare_","qq zone share result: "+msg.what);
            if(msg.what == RESULT_FAILED){
                Toast.makeText(activity, R.string.share_faild, Toast.LENGTH_SHORT).show();
                ErrorReporter.report(activity,"share_qqzone_faild");
            }else if(msg.what == RESULT_SUCCESS){
                Toast.makeText(activity, R.string.share_success, Toast.LENGTH_SHORT).show();
                ErrorReporter.report(activity,"share_qqzone_success");
            }else if(msg.what == RESULT_CANCEL){
                Toast.makeText(activity,R.string.share_cancel, Toast.LENGTH_SHORT).show();
                ErrorReporter.report(activity,"share_qqzone_cancel");
            }
        }
    }

    /**
     * Unlike the friend share, imageUrl is a string list and no appName is set. A Bitmap thumb
     * becomes a UUID-named PNG under shareqqdir, and any other thumb is cast to String.
     */
    @Override
    public void shareLink(String title,String summary,Object thumb,String link) {
        ErrorReporter.report(activity,"share_qqzone");
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary",  summary);
        params.putString("targetUrl",  link);
        ArrayList<String> imageUrls = new ArrayList<String>();
        String path = "";
        if(thumb instanceof Bitmap){
            String dir = AppState.getRootPath()+"shareqqdir/";
            File f = new File(dir);
            if(!f.exists()){
                f.mkdir();
            }
            path = dir + UUID.randomUUID().toString() +".png";
            AppUtils.saveBitmapPng((Bitmap)thumb,path);
            if(TextUtils.isEmpty(path)){
                handler.sendEmptyMessage(RESULT_FAILED);
                return;
            }
            imageUrls.add(path);
        }else{
            imageUrls.add((String)thumb);
        }
        params.putStringArrayList("imageUrl", imageUrls);
        shareToQzone(params,path);
    }

    @Override
    public void shareLocalImage(String path) {

    }

    /**
     * Passes qzoneListener, which is null until shareLink has been called on this instance.
     */
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        Tencent.onActivityResultData(requestCode,resultCode,data,qzoneListener);
    }
}
