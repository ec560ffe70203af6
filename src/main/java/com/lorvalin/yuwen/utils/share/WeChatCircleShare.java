/*
 * Sends links and local images to the WeChat timeline. Both entry points first check that WeChat
 * is installed and new enough. shareLink stores the title, description and URL in fields. It then
 * shares at once with a Bitmap thumbnail, or downloads a URL thumbnail on a new thread. The result
 * is handed back through the handler on the creating thread's looper, and sendShareRequest reads
 * the stored fields there. shareLocalImage sends the image by path with a small sampled thumbnail
 * and does not touch those fields.
 */
package com.lorvalin.yuwen.utils.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppUtils;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Shares to the WeChat timeline. Each share first requires WeChat to be installed with a supported
 * API level of at least MIN_WX_API_VERSION; otherwise it shows a toast and reports
 * "share_wxzone_faild".
 */
public class WeChatCircleShare implements ShareTarget {


    private static final int MIN_WX_API_VERSION = Build.TIMELINE_SUPPORTED_SDK_INT;
    /**
     * These two codes pass only between the download thread and the handler.
     */
    private static final int MSG_BITMAP_LOADED = 10010;
    private static final int MSG_BITMAP_FAILED = 10011;

    private Context context;

    /**
     * registerApp runs in the constructor, so every share method on this object uses an already
     * registered API.
     */
    private IWXAPI wxApi;
    /**
     * Written only by shareLink and read only by sendShareRequest, including the delayed call from
     * the handler.
     */
    private String shareTitle;
    private String shareDescription;
    private String shareUrl;

    public WeChatCircleShare(Context context) {
        this.context = context;
        this.wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void shareLink(String title, String description, Object thumbnail, String url) {
        // Logged before any check, so failed attempts are counted here too, as well as under
        // share_wxzone_faild.
        ErrorReporter.onEvent(context, "share_wxzone");
        // These are kept in fields because a URL thumbnail arrives later through the handler. A
        // second call before that happens replaces them.
        shareTitle = title;
        shareDescription = description;
        shareUrl = url;
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(context, context.getString(R.string.wx_no_install), Toast.LENGTH_LONG).show();
            ErrorReporter.onEvent(context, "share_wxzone_faild");
            return;
        }
        if (this.wxApi.getWXAppSupportAPI() < MIN_WX_API_VERSION) {
            ErrorReporter.onEvent(context, "share_wxzone_faild");
            Toast.makeText(context, context.getString(R.string.wx_version_low), Toast.LENGTH_LONG).show();
            return;
        }

        // thumbnail must be a Bitmap or a URL String; any other type fails the cast.
        if (thumbnail instanceof Bitmap) {
            sendShareRequest((Bitmap)thumbnail);
        } else {
            // A null thumbnail also lands here. new URL(null) throws, the download fails, and the
            // share goes out with share_image.
            fetchBitmap((String)thumbnail);
        }
    }

    @Override
    public void shareLocalImage(String imagePath) {
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(context, context.getString(R.string.wx_no_install), Toast.LENGTH_LONG).show();
            ErrorReporter.onEvent(context, "share_wxzone_faild");
            return;
        }
        if (this.wxApi.getWXAppSupportAPI() < MIN_WX_API_VERSION) {
            ErrorReporter.onEvent(context, "share_wxzone_faild");
            Toast.makeText(context, context.getString(R.string.wx_version_low), Toast.LENGTH_LONG).show();
            return;
        }

        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(imagePath);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        //压缩
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only pass fills outWidth and outHeight and returns null. The second decode
        // produces the real bitmap.
        options.inJustDecodeBounds = true;
        Bitmap bitmapInner = BitmapFactory.decodeFile(imagePath, options);
        // The 150x150 request only sizes the thumbnail. The path in imgObj carries the full image.
        int sampleSize = calculateSampleSize(options.outWidth, options.outHeight, 150, 150);
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        bitmapInner = BitmapFactory.decodeFile(imagePath, options);
        // The image itself travels by path in imgObj; the decoded bitmap only feeds the thumbnail.
        msg.title = context.getString(R.string.app_name);

        // thumbData holds the bytes AppUtils.compressBitmap returns for the sampled bitmap.
        msg.thumbData = AppUtils.compressBitmap(bitmapInner,32,true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(context.getString(R.string.share_weixin_circle));
        req.message = msg;
        // WXSceneTimeline sends to the timeline, not to a chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * created this object, not on the download thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_BITMAP_LOADED:
                    // msg.obj is the thumbnail the download thread already scaled.
                    Bitmap thumbnailBitmap = (Bitmap) msg.obj;
                    sendShareRequest(thumbnailBitmap);
                    break;
                case MSG_BITMAP_FAILED:
                    // A failed download still shares, using the bundled share_image as the
                    // thumbnail.
                    Bitmap bitmap = BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.share_image);
                    sendShareRequest(bitmap);
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * The label is the share_weixin_circle string in both callers, so ids differ only by the
     * millisecond.
     */
    private String buildTransaction(final String type) {

        // The ternary binds before the concatenation: null gives the bare millisecond time, and
        // anything else gives type followed by that time.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    private void fetchBitmap(final String imageUrl) {

        Log.d("newshare_", "fetchBitMap: " + imageUrl);

        // Each URL thumbnail gets its own thread with no cancellation. Every finished fetch
        // reaches the handler and shares once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl = null;
                try {
                    // A malformed URL leaves myFileUrl null. openConnection then throws in the
                    // next try, and its catch posts MSG_BITMAP_FAILED.
                    myFileUrl = new URL(imageUrl);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                    // Only connecting is limited to 2000 ms; no read timeout is set.
                    conn.setConnectTimeout(2000);
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();

                    Bitmap thumb = BitmapFactory.decodeStream(is);
                    thumb = AppUtils.scaleBitmapToMax(thumb, 45);

                    // A null here, from decoding or scaling, posts MSG_BITMAP_FAILED so the share
                    // falls back to share_image.
                    if (thumb != null) {
                        Message msg = new Message();
                        msg.what = MSG_BITMAP_LOADED;
                        msg.obj = thumb;
                        handler.sendMessage(msg);
                    } else {
                        Log.d("newshare_", "wechat get bitmap faild");
                        Message msg = new Message();
                        msg.what = MSG_BITMAP_FAILED;
                        handler.sendMessage(msg);
                    }

                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = MSG_BITMAP_FAILED;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * If the bounds pass failed, width and height are not positive, the smaller ratio is at most 0
     * and the loop returns 1.
     */
    private int calculateSampleSize(int width, int height, int reqWidth, int reqHeight) {
        double sampleSize = 1;

        double widthRatio = (double)width / (double)reqWidth;
        double heightRatio = (double)height / (double)reqHeight;

        double ratio = Math.min(widthRatio, heightRatio);
        sampleSize = 1.0f;

        // Picks the largest power of two not above the smaller ratio, so neither side drops below
        // the request. For 1200x900 against 150x150, ratios 8 and 6 give 4, decoding to 300x225.
        // An image with either side under 300 gives 1.
        for(float i = 1.0f; i * 2.0f <= ratio; i *= 2.0f){
            sampleSize = i * 2.0f;
        }
        // The value is always an exact power of two, so the cast loses nothing.
        return (int)sampleSize;
    }

    /**
     * Reads the link fields shareLink stored, so it only makes sense after a shareLink call.
     */
    private void sendShareRequest(Bitmap wxThumb) {
        // A null thumbnail abandons the share with only the failure event.
        if (wxThumb == null) {
            Log.d("newshare_", "sendShareRequest bitmap == null");
            ErrorReporter.onEvent(context, "share_wxzone_faild");
            return;
        }

        Log.d("newshare_", "sendShareRequest");
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareDescription;

        // Whatever size the thumbnail has, its bytes come from AppUtils.compressBitmap.
        msg.thumbData = AppUtils.compressBitmap(wxThumb,32,true);
        Log.d("newshare_", "msg.thumbData: " + msg.thumbData.length);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(context.getString(R.string.share_weixin_circle));
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
        Log.d("newshare_", "api.sendReq");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
