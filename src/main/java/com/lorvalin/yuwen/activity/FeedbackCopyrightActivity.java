package com.lorvalin.yuwen.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.net.HttpPostUtil;
import com.lorvalin.yuwen.net.bean.BasicResp;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.BitmapUtils;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.view.dialog.CommonAlertDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 版权反馈Activity
 */
public class FeedbackCopyrightActivity extends UserAfkActivity implements View.OnClickListener{
    /**
     * Bound in initViews. onClick matches clicked views against these fields, so initViews must
     * run before any click can be handled.
     */
    private Button backButton;
    private TextView tagView1;
    private TextView tagView2;
    private TextView tagView3;
    private TextView tagView4;
    private TextView tagView5;
    private TextView tagView6;
    private EditText contentEdit;
    private View addImageButton;
    private ImageView feedbackImage;
    private EditText contactEdit;
    private View submitButton;

    /**
     * Form state shared by tag clicks, onActivityResult and the upload thread, which reads it when
     * it builds the request headers.
     */
    private FeedbackForm form;
    private FeedbackHandler handler;

    /**
     * Codes the upload callback sends to FeedbackHandler. The handler switches on these, and any
     * other value falls into its empty default branch.
     */
    private static final int MSG_SUBMITTING = 301;
    private static final int MSG_SUBMIT_SUCCESS = 302;
    private static final int MSG_SUBMIT_FAILURE = 303;
    private static final int MSG_NETWORK_DISABLED = 304;

    private final String feedbackUrl = "https://api.feedback-service.example/api/feedback/add";

    /**
     * Passed to startActivityForResult. onActivityResult acts only on results that come back with
     * this code.
     */
    private final int pickRequestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_copyright);

        initViews();
        form = new FeedbackForm();
        // Built on the main thread, so the handler binds to the main looper and handleMessage runs
        // there even when the upload thread sends the messages.
        handler = new FeedbackHandler(this);
    }

    private void initViews() {
        backButton = (Button) findViewById(R.id.button_back);
        backButton.setOnClickListener(this);

        tagView1 = (TextView) findViewById(R.id.text_tag_1);
        tagView2 = (TextView) findViewById(R.id.text_tag_2);
        tagView3 = (TextView) findViewById(R.id.text_tag_3);
        tagView4 = (TextView) findViewById(R.id.text_tag_4);
        tagView5 = (TextView) findViewById(R.id.text_tag_5);
        tagView6 = (TextView) findViewById(R.id.text_tag_6);
        tagView1.setOnClickListener(this);
        tagView2.setOnClickListener(this);
        tagView3.setOnClickListener(this);
        tagView4.setOnClickListener(this);
        tagView5.setOnClickListener(this);
        tagView6.setOnClickListener(this);

        contentEdit = (EditText) findViewById(R.id.edit_content);

        addImageButton = findViewById(R.id.btn_add_img);
        addImageButton.setOnClickListener(this);
        feedbackImage = (ImageView)findViewById(R.id.feedback_img);

        contactEdit = (EditText) findViewById(R.id.edit_contact);
        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
    }

    /**
     * Stores the tag's visible text as the feedback type, so choosing another tag overwrites the
     * earlier choice. All six tags are reset to the normal background before the chosen one is
     * highlighted, which keeps exactly one tag marked.
     */
    private void selectType(TextView tag) {
        form.type = tag.getText().toString();
        tagView1.setBackground(getResources().getDrawable(R.drawable.all_book_popupwindow_item_bg));
        tagView2.setBackground(getResources().getDrawable(R.drawable.all_book_popupwindow_item_bg));
        tagView3.setBackground(getResources().getDrawable(R.drawable.all_book_popupwindow_item_bg));
        tagView4.setBackground(getResources().getDrawable(R.drawable.all_book_popupwindow_item_bg));
        tagView5.setBackground(getResources().getDrawable(R.drawable.all_book_popupwindow_item_bg));
        tagView6.setBackground(getResources().getDrawable(R.drawable.all_book_popupwindow_item_bg));
        tag.setBackground(getResources().getDrawable(R.drawable.all_book_popupwindow_item_press));
    }

    /**
     * Opens the system picker for any image MIME type, and the result comes back to
     * onActivityResult under pickRequestCode. A failure to start the activity, such as no app
     * handling ACTION_PICK, is caught, so the click does nothing instead of crashing.
     */
    private void pickImage() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, pickRequestCode);
        } catch (Exception e) {
            StackTraceElement[] ste = (new Throwable()).getStackTrace();
            String filename = ste[0].getFileName();
            int line = ste[0].getLineNumber();
            String error = e.toString();
        }
    }

    /**
     * Reached only from onClick when the API level is 33 or higher and the media permission is
     * missing. OK asks EasyPermissions with request code 0, and both buttons dismiss the dialog.
     */
    private void showPermissionDialog() {
        CommonAlertDialog dialog = new CommonAlertDialog(this);
        dialog.setTitleResId(R.string.permission_camera_images);
        dialog.setOkTextResId(R.string.ok);
        dialog.setCancelTextResId(R.string.cancel);

        dialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Above API 33 the partial-access permission READ_MEDIA_VISUAL_USER_SELECTED is
                // requested together with READ_MEDIA_IMAGES. At exactly 33 only READ_MEDIA_IMAGES
                // exists. Lower levels never open this dialog.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    // >android13的处理
                    EasyPermissions.requestPermissions(FeedbackCopyrightActivity.this, getString(R.string.rationale_permissions_images),
                            0, Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
                } else  if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                    // =android13的处理
                    EasyPermissions.requestPermissions(FeedbackCopyrightActivity.this, getString(R.string.rationale_permissions_images),
                            0, Manifest.permission.READ_MEDIA_IMAGES);
                }
                dialog.dismiss();
            }
        });

        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Decodes the chosen file off the UI thread into a square bitmap with a side of
     * FeedbackForm.imageSize dp, using Fill scaling. It is an inner class so it can pass the
     * activity as the Context for the dp conversion.
     */
    private class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
        int targetWidth, targetHeight;
        private ImageView imageView;

        public ImageLoadTask(ImageView imageView) {
            this.imageView = imageView;
            this.targetHeight = AppUtils.dpToPx(FeedbackCopyrightActivity.this, FeedbackForm.imageSize);
            this.targetWidth = targetHeight;
        }

        @Override
        protected Bitmap doInBackground(String... paths) {
            String path = paths[0];
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inScaled = false;
            opt.inSampleSize = 4;
            Bitmap result=null;
            try {
                // Any decode failure leaves result null. The picked-image view has already been
                // made visible by then, so it stays shown but empty.
                result = BitmapUtils.decodeScaledBitmap(new File(path), targetWidth, targetHeight, BitmapUtils.ScaleMode.Fill);
            } catch (Exception e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Runs on the UI thread, and it skips null or recycled bitmaps rather than handing
            // them to the view.
            if (bitmap != null && !bitmap.isRecycled() && imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    private void loadImage(String path, ImageView imageView) {
        new ImageLoadTask(imageView).execute(path);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent carries no URI, so there is nothing to read.
        if (data == null) {
            return;
        }

        if (requestCode == pickRequestCode) {
            if (data.getData() != null) {
                // Resolves the content URI to a file path, because the size check and the later
                // upload both work on a File path.
                String path = AppUtils.getPathFromUri(this, data.getData());
                File file=new File(path);
                if (!file.exists()) {
                    Toast.makeText(this,R.string.style_pic_error,Toast.LENGTH_SHORT).show();
                    return ;
                }
                // 图片大小不要超过1M
                if(file.length() > 1024*1024) {
                    Toast.makeText(this,R.string.style_pic_over_size,Toast.LENGTH_SHORT).show();
                    return ;
                }
                // The form changes only after both checks pass, so a rejected file leaves any
                // earlier selection as it was.
                form.imagePath = path;
                addImageButton.setVisibility(View.GONE);
                feedbackImage.setVisibility(View.VISIBLE);
                loadImage(form.imagePath, feedbackImage);
            }
        }
    }

    /**
     * Reads both text fields again on each tap, then checks type, content and contact in that
     * order. It shows the toast for the first empty one and stops. Only a fully filled form starts
     * a new upload thread, and each tap that passes starts another one.
     */
    private void submitFeedback() {
        form.content = contentEdit.getText().toString();
        form.contact = contactEdit.getText().toString();
        if (TextUtils.isEmpty(form.type)) {
            Toast.makeText(this, R.string.user_copyright_feedback_type_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(form.content)) {
            Toast.makeText(this, R.string.user_copyright_feedback_content_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(form.contact)) {
            Toast.makeText(this, R.string.user_copyright_feedback_contact_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        Thread requestThread = new Thread() {
            @Override
            public void run() {
                HttpPostUtil postUtil = new HttpPostUtil();
                postUtil.setListener(new HttpPostUtil.ProgressCallback() {
                    @Override
                    public void onProgress(int type, long current, long total, int state, String resp) {
                        // Callback type codes: 100 means start and shows the submitting toast, 101
                        // is progress and is ignored, 102 means finished and parses the body, and
                        // 103 means error. Any other value trips DebugAssert.
                        switch (type) {
                            case 100: // start
                                handler.sendEmptyMessage(MSG_SUBMITTING);
                                break;
                            case 101: // in progress
                                break;
                            case 102: // finished, parse the response
                                // Gson maps the body to BasicResp. A null body makes fromJson
                                // return null and malformed JSON throws, and both paths land in
                                // the catch. The catch reports a failure with the transport state
                                // as its code.
                                try {
                                    Gson gson = new Gson();
                                    BasicResp basicResp = gson.fromJson(resp, BasicResp.class);
                                    int status = basicResp.getStatus();
                                    String message = basicResp.getMessage();
                                    Message successMsg = handler.obtainMessage();
                                    successMsg.what = MSG_SUBMIT_SUCCESS;
                                    successMsg.arg1 = status;
                                    // obj is set only when the server message has text. This lets
                                    // the handler fall back to showing the numeric status.
                                    if (!TextUtils.isEmpty(message)) {
                                        successMsg.obj = message;
                                    }
                                    successMsg.sendToTarget();
                                } catch (Exception e) {
                                    Message failureMsg = handler.obtainMessage(MSG_SUBMIT_FAILURE);
                                    failureMsg.arg1 = state;
                                    handler.sendMessage(failureMsg);
                                }
                                break;
                            case 103: // error; 2000 means no network
                                if (state == 2000) {
                                    handler.sendEmptyMessage(MSG_NETWORK_DISABLED);
                                } else {
                                    Message failureMsg = handler.obtainMessage(MSG_SUBMIT_FAILURE);
                                    failureMsg.arg1 = state;
                                    handler.sendMessage(failureMsg);
                                }
                                break;
                            default:
                                DebugAssert.fail();
                                break;
                        }
                    }
                });

                // Form fields travel as request headers. The LinkedHashMap keeps them in insertion
                // order. The image headers are added only when an image was picked, because
                // imagePath defaults to an empty string.
                LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();
                headers.put("type", form.type);
                headers.put("content", form.content);
                headers.put("contact", form.contact);
                headers.put("app", "YOUR_APP_ID");
                if (!TextUtils.isEmpty(form.imagePath)) {
                    headers.put("Content-Type", "image/jpeg");
                    // header中传递Key-content-name,用来指定服务器端参数名称
                    headers.put("Key-Content-Name", "image");
                }
                postUtil.postFile(feedbackUrl,headers, form.imagePath);
            }
        };
        requestThread.start();
    }

    @Override
    public void onClick(View view) {
        // Views do not override equals, so each branch is a reference match against the stored
        // fields.
        if (view.equals(backButton)) {
            FeedbackCopyrightActivity.this.finish();
        } else if (view.equals(tagView1)) {
            selectType(tagView1);
        } else if (view.equals(tagView2)) {
            selectType(tagView2);
        } else if (view.equals(tagView3)) {
            selectType(tagView3);
        } else if (view.equals(tagView4)) {
            selectType(tagView4);
        } else if (view.equals(tagView5)) {
            selectType(tagView5);
        } else if (view.equals(tagView6)) {
            selectType(tagView6);
        } else if (view.equals(addImageButton)) {

            // On API 33 and above the media permission is checked first. Below 33 the picker opens
            // directly, and no runtime permission is requested here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !AppUtils.hasMediaImagesPermission()) {
                showPermissionDialog();
            } else {
                pickImage();
            }

        } else if (view.equals(submitButton)) {
            submitFeedback();
        }
    }

    /**
     * Static, and holds the activity only weakly, so queued messages do not keep a finished
     * activity alive. Messages that arrive after the activity has been collected are dropped.
     */
    private static class FeedbackHandler extends Handler {
        private WeakReference<FeedbackCopyrightActivity> activityRef;

        public FeedbackHandler(FeedbackCopyrightActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            FeedbackCopyrightActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_SUBMITTING:
                    Toast.makeText(activity, "正在提交反馈，请稍候...", Toast.LENGTH_SHORT).show();
                    break;
                case MSG_NETWORK_DISABLED:
                    Toast.makeText(activity, R.string.network_disabled, Toast.LENGTH_SHORT).show();
                    break;
                case MSG_SUBMIT_FAILURE:
                    // Shows the raw state number from the transport, so a state of 3 shows "提交反馈失败
                    // code(3)".
                    String failureMessage = "提交反馈失败 code(" + msg.arg1 +")";
                    Toast.makeText(activity, failureMessage, Toast.LENGTH_SHORT).show();
                    break;
                case MSG_SUBMIT_SUCCESS:
                    int status = msg.arg1;
                    Object object = msg.obj;
                    String respMessage = "";
                    if (object instanceof String) {
                        respMessage = object.toString();
                    }
                    // Only status 200 counts as success: a long toast, then the activity finishes.
                    // Any other status keeps the activity open for a retry and shows the server
                    // message, or the status code when the server sent no message.
                    if (status == 200) {
                        String successMessage = "反馈成功";
                        Toast.makeText(activity, successMessage, Toast.LENGTH_LONG).show();
                        activity.finish();
                    } else {
                        if (!TextUtils.isEmpty(respMessage)) {
                            Toast.makeText(activity, respMessage, Toast.LENGTH_SHORT).show();
                        } else {
                            String errorMessage = "提交反馈失败 code(" + status + ")";
                            Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * type stays null until a tag is chosen, which makes submitFeedback refuse to send. imagePath
     * starts as an empty string, so TextUtils.isEmpty treats "no image" the same way for headers.
     * imageSize is the thumbnail side in dp.
     */
    private class FeedbackForm {
        public static final int imageSize = 48;
        public String type;
        public String content;
        public String imagePath = "";
        public String contact;
    }

}
