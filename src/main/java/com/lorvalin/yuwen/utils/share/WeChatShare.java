/*
 * Sends links, local images and mini-program cards to a WeChat chat session through the WeChat
 * open SDK. shareLink stores the title, summary and link in fields and checks that WeChat is
 * installed and recent enough. It then either uses a Bitmap thumbnail at once or downloads one on
 * a background thread. The download posts back to the handler, which calls sendWebpage with the
 * image or with a bundled fallback. shareLocalImage decodes a downsampled thumbnail from the file
 * before sending. Each request carries a thumbnail compressed by AppUtils.compressBitmap and
 * targets the session scene.
 */
package com.lorvalin.yuwen.utils.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.BitmapUtils;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class WeChatShare  implements ShareTarget{

    private IWXAPI api;
    private Context context;
    /**
     * Read by sendWebpage, which may run later after a download. A second shareLink before the
     * download finishes overwrites these fields, so the earlier image is sent with the newer text.
     */
    private String title;
    private String description;
    private String webpageUrl;
    /**
     * Compared with getWXAppSupportAPI in shareLink; an install reporting less gets the
     * version-low toast and nothing is sent.
     */
    private static final int MIN_WX_API_VERSION = 0x21020001;

    private static final int MSG_IMAGE_READY = 10010;
    private static final int MSG_IMAGE_FAILED = 10011;
    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * WeChatShare, and sendWebpage runs there too. On failure it shows a toast but still shares,
     * using the bundled share_image drawable as the thumbnail.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_IMAGE_READY:
                    sendWebpage((Bitmap)msg.obj);
                    break;
                case MSG_IMAGE_FAILED:
                    Toast.makeText(context,R.string.share_faild,Toast.LENGTH_SHORT).show();
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_image);
                    sendWebpage(bitmap);
                    break;
            }
            super.handleMessage(msg);
        }
    };



    public WeChatShare(Context context){
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * Returns the prefix followed by the current time in milliseconds, so prefix "x" at time 1000
     * gives "x1000". A null prefix gives the bare time.
     */
    private String createTransaction(String type){
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Fetches on a new thread and reports through handler. MSG_IMAGE_READY carries the scaled
     * bitmap in obj. A malformed URL, a decode that yields null, or any exception posts
     * MSG_IMAGE_FAILED.
     */
    private void downloadBitmap(final String url){
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL apkUrl = null;
                try {
                    apkUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                if(apkUrl == null){
                    Message msg = new Message();
                    msg.what = MSG_IMAGE_FAILED;
                    handler.sendMessage(msg);
                    return;
                }
                try {
                    HttpURLConnection urlConn = (HttpURLConnection)apkUrl.openConnection();
                    // Only the connect step is limited to two seconds; no read timeout is set
                    // here.
                    urlConn.setConnectTimeout(2*1000);
                    urlConn.setDoInput(true);
                    urlConn.connect();

                    final InputStream is = urlConn.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    // The decoded bitmap may be null when the stream is not an image, and the null
                    // check comes only after this scaling call.
                    bitmap = AppUtils.scaleBitmapToMax(bitmap,45);
                    if(bitmap != null){
                        Message msg = new Message();
                        msg.what = MSG_IMAGE_READY;
                        msg.obj = bitmap;
                        handler.sendMessage(msg);
                    }else{
                        Log.d("newshare_","wechat get bitmap faild");
                        Message msg = new Message();
                        msg.what = MSG_IMAGE_FAILED;
                        handler.sendMessage(msg);
                    }
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = MSG_IMAGE_FAILED;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){

    }

    /**
     * The install and version checks return early with a toast and a failure report, so nothing is
     * sent. A thumb that is not a Bitmap is treated as a URL string and downloaded.
     */
    @Override
    public void shareLink(String title, String summary, Object thumb, String link) {
        ErrorReporter.report(context,"share_wxfriend");
        this.title = title;
        this.description = summary;
        this.webpageUrl = link;
        if(!api.isWXAppInstalled()){
            Toast.makeText(context,context.getString(R.string.wx_no_install), Toast.LENGTH_LONG).show();
            ErrorReporter.report(context,"share_wxfriend_faild");
            return;
        }

        if(api.getWXAppSupportAPI() < MIN_WX_API_VERSION){
            Toast.makeText(context,context.getString(R.string.wx_version_low), Toast.LENGTH_LONG).show();
            ErrorReporter.report(context,"share_wxfriend_faild");
            return;
        }

        if(thumb instanceof Bitmap){
            sendWebpage((Bitmap)thumb);
        }else{
            downloadBitmap((String)thumb);
        }
    }

    /**
     * Checks only that WeChat is installed, not the API version. The image is passed by path, and
     * a separate thumbnail is decoded from the same file.
     */
    @Override
    public void shareLocalImage(String path) {
        if(!api.isWXAppInstalled()){
            Toast.makeText(context,context.getString(R.string.wx_no_install), Toast.LENGTH_LONG).show();
            ErrorReporter.report(context,"share_wxfriend_faild");
            return;
        }

        WXImageObject imageObject = new WXImageObject();
        imageObject.setImagePath(path);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        // This first decode fills in only the dimensions of op, so the sample size can be chosen
        // before any pixels are decoded.
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, op);

        op.inSampleSize = calculateSampleSize(op.outWidth, op.outHeight, 150, 150);
        op.inJustDecodeBounds = false;

        Bitmap bmp = BitmapFactory.decodeFile(path, op);

        msg.title =  context.getString(R.string.app_name);
        msg.thumbData = AppUtils.compressBitmap(bmp,32,true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction(context.getString(R.string.share_weixin));
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Returns the largest power of two not above the smaller of the two ratios. For a 1200x900
     * image against 150x150, the ratios are 8 and 6. The loop doubles 1 to 2 to 4 and stops,
     * because 8 exceeds 6, giving 4. An image at or below the target size, or one whose size is
     * unknown (outWidth -1), gives 1.
     */
    private int calculateSampleSize( int width,  int height,  int reqWidth,  int reqHeight) {
        double widthRatio = (double)width / (double)reqWidth;
        double heightRatio = (double)height / (double)reqHeight;
        float retRatio = 1.0f;
        while(retRatio * 2 <= Math.min(widthRatio, heightRatio)){
            retRatio *= 2;
        }
        return (int) retRatio;
    }

    /**
     * Uses the fields set by the last shareLink. The bitmap comes directly from shareLink, or from
     * the handler after the download or the fallback.
     */
    private void sendWebpage(Bitmap bitmap){
        WXWebpageObject webpageObj = new WXWebpageObject();
        webpageObj.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpageObj);
        msg.title = title;
        msg.description = description;
        msg.thumbData = AppUtils.compressBitmap(bitmap,32,true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction(context.getString(R.string.share_weixin));
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Does not check whether WeChat is installed.
     */
    public void shareMiniProgram(String title,String summary,Bitmap thumb,String wxfile,String wxpath,String link){
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();

        miniProgramObj.webpageUrl=link; //兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = wxfile;     // 小程序原始id
        // An empty wxpath leaves path at its default value.
        if(!TextUtils.isEmpty(wxpath)){
            miniProgramObj.path = wxpath;            //小程序页面路径
        }

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title
        msg.description = summary;               // 小程序消息desc

        msg.thumbData = AppUtils.compressBitmap(thumb,32,true);                    // 小程序消息封面图片

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Uses a fixed "miniProgram" prefix rather than the share_weixin string used by the other
        // requests.
        req.transaction = createTransaction("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

}
