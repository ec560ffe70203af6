/*
 * Presents a report form for one learning material as a dialog pinned to the bottom of the screen,
 * and posts the report to the server. The caller passes the material id through setMaterialId
 * before the report is submitted. The six tag views and the submit button all send their taps to
 * the single onClick, which either highlights a tag or starts a submit. A tap on a tag stores that
 * tag's text in reportType. submitReport checks the tag and the description, calls the feedback
 * endpoint, toasts the outcome and closes the dialog only when the server returns status 200.
 */
package com.lorvalin.yuwen.view.learnmaterial;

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
import com.lorvalin.yuwen.utils.DeviceIdUtils;
import com.lorvalin.yuwen.utils.RxSchedulers;
import com.lorvalin.yuwen.utils.UiUtils;

import io.reactivex.functions.Consumer;

public class MaterialReportDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Stays 0 unless setMaterialId runs before submit, and is sent as is.
     */
    private int materialId;

    private TextView tagView1, tagView2, tagView3, tagView4, tagView5, tagView6;
    private EditText contentEdit;
    /**
     * reportType is null until a tag is tapped, and then holds the text that tag displays.
     * reportContent is read from the edit box again on every submit.
     */
    private String reportType, reportContent;
    private View submitButton;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.pay_config_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialog_material_report, container, false);
        setCancelable(true);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are applied in onStart because the dialog's window exists by then. The
        // sheet sits at the bottom, as wide as AppUtils reports the screen to be, and only as tall
        // as its content.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = AppUtils.getScreenWidth(getActivity());
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The fragment is the click listener for all seven views, and onClick tells them apart by
     * identity.
     */
    private void initViews(View rootView) {

        tagView1 = rootView.findViewById(R.id.text_tag_1);
        tagView2 = rootView.findViewById(R.id.text_tag_2);
        tagView3 = rootView.findViewById(R.id.text_tag_3);
        tagView4 = rootView.findViewById(R.id.text_tag_4);
        tagView5 = rootView.findViewById(R.id.text_tag_5);
        tagView6 = rootView.findViewById(R.id.text_tag_6);
        tagView1.setOnClickListener(this);
        tagView2.setOnClickListener(this);
        tagView3.setOnClickListener(this);
        tagView4.setOnClickListener(this);
        tagView5.setOnClickListener(this);
        tagView6.setOnClickListener(this);

        contentEdit = rootView.findViewById(R.id.edit_content);
        submitButton = rootView.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
    }

    /**
     * First resets all six tags to the unselected background, then highlights the tapped one, so
     * exactly one tag looks selected after any tap. The value sent to the server is the tag's
     * displayed text, not an id.
     */
    private void selectTag(TextView textView) {
        reportType = textView.getText().toString();
        tagView1.setBackground(getResources().getDrawable(R.drawable.voice_report_list_item_bg));
        tagView2.setBackground(getResources().getDrawable(R.drawable.voice_report_list_item_bg));
        tagView3.setBackground(getResources().getDrawable(R.drawable.voice_report_list_item_bg));
        tagView4.setBackground(getResources().getDrawable(R.drawable.voice_report_list_item_bg));
        tagView5.setBackground(getResources().getDrawable(R.drawable.voice_report_list_item_bg));
        tagView6.setBackground(getResources().getDrawable(R.drawable.voice_report_list_item_bg));
        textView.setBackground(getResources().getDrawable(R.drawable.voice_report_list_item_select));
    }


    /**
     * Must be called before the user submits, or the report goes out for material 0.
     */
    public void setMaterialId(int materialId) {
        this.materialId = materialId;
    }

    /**
     * A tag must be chosen first. The description is trimmed, and an empty one is allowed for the
     * first five tags but refused for the sixth, which is matched by its text. For example,
     * choosing tag 2 with "   " in the box trims to "" and sends the report with empty content.
     * Choosing tag 6 with the same input shows the hint toast and sends nothing.
     */
    private void submitReport() {
        if (TextUtils.isEmpty(reportType)) {
            Toast.makeText(getActivity(), R.string.learn_material_report_type_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        reportContent = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(reportContent)) {

            // The last tag requires a description
            if (reportType.equals(tagView6.getText().toString())) {
                Toast.makeText(getActivity(), R.string.learn_material_report_empty_hint, Toast.LENGTH_SHORT).show();
                return;
            }

            reportContent = "";
        }
        // The device uuid is sent with the report together with the material id, tag text, content
        // and a fixed string.
        String uuid = new DeviceIdUtils().getUuid(getActivity());
        ApiClient.getInstance(getActivity()).getService(ApiService.class).postMaterialFeedback(materialId, reportType, reportContent, uuid, "kkyuwen100")
                .compose(RxSchedulers.ioMainFlowableTransformer())
                .subscribe(new Consumer<CommonResp>() {
                       @Override
                       public void accept(CommonResp commonResp) throws Exception {
                           // The response can arrive after the fragment has been detached. In that
                           // case getActivity is null and no UI work is done. The toasts
                           // themselves use the application context.
                           if (getActivity() != null) {
                               if (commonResp.getStatus() == 200) {
                                   UiUtils.showShortToast(AppState.application, "举报成功");
                                   // dismissAllowingStateLoss avoids the exception a plain dismiss
                                   // would throw if the activity state has already been saved when
                                   // the response arrives. On a non-200 status the dialog stays
                                   // open so the user can try again.
                                   dismissAllowingStateLoss();
                               } else {
                                   UiUtils.showShortToast(AppState.application, "举报失败");
                               }
                           }
                       }
                   }, new Consumer<Throwable>() {
                       @Override
                       public void accept(Throwable throwable) throws Exception {
                           // Every request error, whatever its cause, shows the same network
                           // message and leaves the dialog open.
                           if (getActivity() != null) {
                               UiUtils.showShortToast(AppState.application, R.string.network_disabled);
                           }
                       }
                   }
                );
    }

    @Override
    public void onClick(View view) {
        if (view.equals(tagView1)) {
            selectTag(tagView1);
        } else if (view.equals(tagView2)) {
            selectTag(tagView2);
        } else if (view.equals(tagView3)) {
            selectTag(tagView3);
        } else if (view.equals(tagView4)) {
            selectTag(tagView4);
        } else if (view.equals(tagView5)) {
            selectTag(tagView5);
        } else if (view.equals(tagView6)) {
            selectTag(tagView6);
        } else if (view.equals(submitButton)) {
            submitReport();
        }
    }
}
