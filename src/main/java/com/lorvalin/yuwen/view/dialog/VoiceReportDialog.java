/*
 * Bottom sheet for reporting a voice material. The user picks one of six tag views as the report
 * type, can type a description, and submits both with the material id to the feedback endpoint.
 * selectTag records the tapped tag's text in reportType and moves the selected background to it,
 * and submitReport validates the input and posts it. Responses are shown as toasts through the
 * application context, and only a 200 status closes the dialog. setMaterialId should be called
 * before submitting, since its value is sent as-is.
 */
package com.lorvalin.yuwen.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.net.ApiClient;
import com.lorvalin.yuwen.net.ApiService;
import com.lorvalin.yuwen.net.bean.CommonResp;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.RxSchedulers;
import com.lorvalin.yuwen.utils.UiUtils;

public class VoiceReportDialog extends DialogFragment implements View.OnClickListener {

    private TextView tagView1;
    private TextView tagView2;
    private TextView tagView3;
    private TextView tagView4;
    private TextView tagView5;
    private TextView tagView6;

    private EditText contentEdit;
    private View submitButton;

    /**
     * Text of the selected tag. It stays null until a tag is tapped, and submitReport rejects that
     * state.
     */
    private String reportType;
    private String materialId;

    /**
     * Trimmed description sent with the report.
     */
    private String reportContent;

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    private void submitReport() {
        if (TextUtils.isEmpty(reportType)) {
            Toast.makeText(getActivity(), R.string.learn_material_report_type_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Trimmed, so input made only of whitespace counts as empty.
        reportContent = contentEdit.getText().toString().trim();
        // The last tag requires a description
        if (TextUtils.isEmpty(reportContent) && reportType.equals(tagView6.getText().toString())) {
            Toast.makeText(getActivity(), R.string.learn_material_report_empty_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(reportContent)) {
            reportContent = "";
        }
        ApiService apiService = ApiClient.getInstance(getActivity()).getService(ApiService.class);
        // The request is not bound to the fragment lifecycle, so callbacks can arrive after the
        // dialog is gone. The getActivity checks below skip UI work in that case.
        apiService.postVoiceFeedback(materialId, reportType, reportContent, "YOUR_API_KEY")
                .compose(RxSchedulers.<CommonResp>ioMainFlowableTransformer())
                .subscribe(new io.reactivex.functions.Consumer<CommonResp>() {
                    @Override
                    public void accept(CommonResp result) throws Exception {
                        if (getActivity() != null) {
                            if (result.getStatus() == 200) {
                                UiUtils.showShortToast(AppState.application, "举报成功");
                                // Allows state loss because the response can arrive after the host
                                // has saved its state.
                                dismissAllowingStateLoss();
                            } else {
                                // On failure the dialog stays open for a retry, and the server
                                // message is preferred over a fixed fallback text.
                                if (!TextUtils.isEmpty(result.getMessage())) {
                                    UiUtils.showShortToast(AppState.application, result.getMessage());
                                } else {
                                    UiUtils.showShortToast(AppState.application, "提交失败");
                                }
                            }
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable result) throws Exception {
                        if (getActivity() != null) {
                            UiUtils.showShortToast(AppState.application, R.string.network_disabled);
                        }
                    }
                });
    }

    private void initViews(View contentView) {
        tagView1 = (TextView) contentView.findViewById(R.id.text_tag_1);
        tagView2 = (TextView) contentView.findViewById(R.id.text_tag_2);
        tagView3 = (TextView) contentView.findViewById(R.id.text_tag_3);
        tagView4 = (TextView) contentView.findViewById(R.id.text_tag_4);
        tagView5 = (TextView) contentView.findViewById(R.id.text_tag_5);
        tagView6 = (TextView) contentView.findViewById(R.id.text_tag_6);

        tagView1.setOnClickListener(this);
        tagView2.setOnClickListener(this);
        tagView3.setOnClickListener(this);
        tagView4.setOnClickListener(this);
        tagView5.setOnClickListener(this);
        tagView6.setOnClickListener(this);

        contentEdit = (EditText) contentView.findViewById(R.id.edit_content);
        submitButton = contentView.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
    }

    /**
     * Resets all six backgrounds before highlighting the tapped one, so exactly one tag looks
     * selected. Tapping the same tag again keeps it selected.
     */
    private void selectTag(TextView tagView) {
        reportType = tagView.getText().toString();
        tagView1.setBackground(getResources().getDrawable(R.drawable.voice_report_list_item_bg));
        tagView2.setBackground(getResources().getDrawable(R.drawable.voice_report_list_item_bg));
        tagView3.setBackground(getResources().getDrawable(R.drawable.voice_report_list_item_bg));
        tagView4.setBackground(getResources().getDrawable(R.drawable.voice_report_list_item_bg));
        tagView5.setBackground(getResources().getDrawable(R.drawable.voice_report_list_item_bg));
        tagView6.setBackground(getResources().getDrawable(R.drawable.voice_report_list_item_bg));
        tagView.setBackground(getResources().getDrawable(R.drawable.voice_report_list_item_select));
    }

    @Override
    public void onClick(View v) {
        // Views are matched against the seven registered fields, and each one maps to a single
        // action.
        if (v.equals(tagView1)) {
            selectTag(tagView1);
        } else if (v.equals(tagView2)) {
            selectTag(tagView2);
        } else if (v.equals(tagView3)) {
            selectTag(tagView3);
        } else if (v.equals(tagView4)) {
            selectTag(tagView4);
        } else if (v.equals(tagView5)) {
            selectTag(tagView5);
        } else if (v.equals(tagView6)) {
            selectTag(tagView6);
        } else if (v.equals(submitButton)) {
            submitReport();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.pay_config_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        // Touching outside or pressing back closes the dialog without submitting.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_voice_report, container, false);
        setCancelable(true);
        initViews(contentView);
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            // Full screen width from AppUtils, pinned to the bottom, with height wrapping the
            // content.
            lp.width = AppUtils.getScreenWidth(getActivity());
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
