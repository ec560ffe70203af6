/*
 * Shares links and local images to a QQ friend through the QQ SDK, and turns the SDK's result
 * callbacks into toasts and report events. shareLink can save a Bitmap thumbnail as a temporary
 * PNG. It then sends through a QqLocalListener, which also notifies the ShareCallback and deletes
 * that file. shareLocalImage sends through a QqPlainListener, which only posts a result. Either
 * listener posts RESULT_SUCCESS, RESULT_FAILED or RESULT_CANCEL to ShareHandler, which shows the
 * outcome on the activity. After a share, the host must forward its onActivityResult here so the
 * SDK can deliver the result to the listener that the latest share installed.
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
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.UUID;

public class QqFriendShare implements ShareTarget{

    private Tencent tencent;
    private Activity activity;
    /**
     * Listener handed to the SDK in onActivityResult. It is refreshed there from plainListener or
     * localListener, and it keeps its last value when both are null.
     */
    private IUiListener listener;
    private ShareCallback callback;
    private ShareHandler handler;

    /**
     * Built with the implicit no-argument Handler constructor, so it runs on the Looper of the
     * thread that created this share object. It holds the activity weakly, so a pending result
     * message does not keep a finished activity reachable. Once the activity is collected, it only
     * logs the code.
     */
    static class ShareHandler extends Handler {
        private final WeakReference<Activity> activityRef;
        ShareHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            if(msg == null){
                return;
            }
            Activity activity = activityRef.get();
            if(activity == null){
                Log.d("newshare_","qq friend share result: "+msg.what);
                return;
            }

            Log.d("newshare_","qq friend share result: "+msg.what);
            // The three checks compare msg.what against the ShareTarget codes; any other value
            // gets only the log line.
            if(msg.what == RESULT_FAILED){
                Toast.makeText(activity, R.string.share_faild, Toast.LENGTH_SHORT).show();
                ErrorReporter.report(activity,"share_qq_faild");
            }
            if(msg.what == RESULT_SUCCESS){
                Toast.makeText(activity, R.string.share_success, Toast.LENGTH_SHORT).show();
                ErrorReporter.report(activity,"share_qq_success");
            }
            if(msg.what == RESULT_CANCEL){
                Toast.makeText(activity,R.string.share_cancel, Toast.LENGTH_SHORT).show();
                ErrorReporter.report(activity,"share_qq_cancel");
            }

            super.handleMessage(msg);
        }
    }

    private QqPlainListener plainListener;
    /**
     * Used for shareLocalImage. Unlike QqLocalListener, it never calls the ShareCallback and has
     * no file to delete, so the caller sees the result only as a toast.
     */
    private class QqPlainListener implements IUiListener{

        @Override
        public void onComplete(Object o) {
            Message msg = new Message();
            msg.what = RESULT_SUCCESS;
            handler.sendMessage(msg);
        }

        @Override
        public void onError(UiError uiError) {
            Log.d("newshare_","UiListener share onError: "+uiError);
            Message msg = new Message();
            msg.what = RESULT_FAILED;
            handler.sendMessage(msg);
        }

        @Override
        public void onCancel() {
            Message msg = new Message();
            msg.what = RESULT_CANCEL;
            handler.sendMessage(msg);
        }

        @Override
        public void onWarning(int i) {
        }
    };

    /**
     * Nulling localListener keeps onActivityResult from routing this share's result to a listener
     * left over from an earlier link share.
     */
    private void shareToQQPlain(Activity activity,final Bundle params) {
        plainListener = new QqPlainListener();
        localListener = null;
        tencent.shareToQQ(activity,params,plainListener);
    }

    private QqLocalListener localListener;
    /**
     * Used for link shares. path is the temporary thumbnail PNG, or an empty string when the
     * thumbnail was given as a URL string; in that case deleteFile does nothing.
     */
    private class QqLocalListener extends DefaultUiListener {

        private String path;
        public QqLocalListener(String path){
            this.path = path;
        }

        /**
         * Each terminal callback posts the toast message, then notifies the optional callback,
         * then removes the temporary thumbnail. onWarning only logs, so the file stays.
         */
        @Override
        public void onComplete(Object o) {
            Log.d("newshare_","qq friend share local uilistener onComplete: ");
            Message msg = new Message();
            msg.what = RESULT_SUCCESS;
            handler.sendMessage(msg);
            if(callback != null){
                callback.onComplete();
            }
            deleteFile(path);
        }

        /**
         * Empty paths and files that no longer exist are ignored; the boolean returned by delete
         * is not checked.
         */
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
            Log.d("newshare_","qq friend share local uilistener onError: "+uiError);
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
            Log.d("newshare_","qq friend share local uilistener  onCancel: ");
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
            Log.d("newshare_","qq friend share local uilistener onWarning: ");
        }
    };

    private void shareToQQLocal(Activity activity,Bundle params,String path) {
        localListener = new QqLocalListener(path);
        plainListener = null;
        tencent.shareToQQ(activity,params,localListener);
    }

    /**
     * Binds the SDK instance and the handler to this activity and keeps a callback. The callback
     * may be null, since every use checks it first.
     */
    public QqFriendShare(Activity activity,ShareCallback callback){
        this.callback = callback;
        this.activity = activity;
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID",activity,"com.lorvalin.yuwen.fileprovider");
        Tencent.setIsPermissionGranted(true);
        handler = new ShareHandler(this.activity);
    }

    /**
     * Without a callback, link-share results appear only as toasts and report events.
     */
    public QqFriendShare(Activity activity){
        this.activity = activity;
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID",activity,"com.lorvalin.yuwen.fileprovider");
        Tencent.setIsPermissionGranted(true);
        handler = new ShareHandler(this.activity);
    }

    /**
     * Builds a req_type 1 bundle. A Bitmap thumb is written as a PNG named by a random UUID under
     * the root path's shareqqdir folder, and that file path goes in imageUrl. Any other thumb is
     * cast to String and passed as is, so a value that is neither Bitmap nor String throws
     * ClassCastException.
     */
    @Override
    public void shareLink(String title,String summary,Object thumb,String link){
        ErrorReporter.report(activity,"share_qq");
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary",  summary);
        params.putString("targetUrl",  link);
        params.putString("appName", activity.getString(R.string.app_name));

        String path = "";
        if(thumb instanceof Bitmap){
            String dir = AppState.getRootPath()+"shareqqdir/";
            File f = new File(dir);
            // mkdir creates only this last folder, so the root path must already exist.
            if(!f.exists()){
                f.mkdir();
            }
            path = dir + UUID.randomUUID().toString() +".png";
            AppUtils.saveBitmapPng((Bitmap)thumb,path);
            if(TextUtils.isEmpty(path)){
                handler.sendEmptyMessage(RESULT_FAILED);
                return;
            }
            params.putString("imageUrl",  path);
        }else{
            params.putString("imageUrl",  (String)thumb);
        }
        shareToQQLocal(activity,params,path);
    }

    /**
     * Sends req_type 5 with the file path as imageLocalUrl. The file is not deleted afterwards,
     * since the caller supplied it.
     */
    @Override
    public void shareLocalImage(String path) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl", path);
        params.putString("appName", activity.getString(R.string.app_name));
        shareToQQPlain(activity,params);
    }

    /**
     * Each share method sets one listener and nulls the other, so at most one is non-null: the one
     * from the latest share. Before any share, listener is still null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if(plainListener != null){
            listener = plainListener;
        }else if(localListener != null){
            listener = localListener;
        }

        Tencent.onActivityResultData(requestCode,resultCode,data,listener);
    }
}
