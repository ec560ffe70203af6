/*
 * Presents a bottom-anchored dialog for editing a DictationConfig: reading interval, expressions
 * per read, repeat count and dictation type. showWithSettings binds every view, loads a new
 * DictationConfig built from its argument into the controls, and shows the dialog. The click and
 * seek-bar callbacks then edit that working object in place. Only OK persists it through
 * SettingTable, and only after some control was touched. OK, Cancel and back-cancel all report the
 * working object to the listener, with a flag that is true only after a successful save, so
 * setListener must be called before the dialog is shown.
 */
package com.lorvalin.yuwen.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.provider.SettingTable;
import com.lorvalin.yuwen.provider.SettingTable.DictationConfig;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.DebugAssert;

public class DictationSettingDialog implements View.OnClickListener,
        DialogInterface.OnCancelListener, SeekBar.OnSeekBarChangeListener {

    /**
     * This is the upper bound of the interval bar. onProgressChanged raises 0 to 1, so a stored
     * interval falls between 1 and 10000.
     */
    private static final int INTERVAL_MAX = 10 * 1000;

    public interface DictationSettingListener {

        void onSettingsResult(DictationConfig settingsInfo, boolean changed);

    };

    private Context mContext;

    private Dialog mDialog;

    private SeekBar mIntervalSeekBar;

    private SeekBar mExpressionCountSeekBar;

    private SeekBar mRepeatNumberSeekBar;

    private TextView mExpressionTypeView;

    private TextView mDictationTypeView;

    private TextView mCancelButton;

    private TextView mOkButton;

    private TextView mFordebugtvInterval;

    private DictationConfig mSettingInfo;

    private DictationSettingListener mDictationSettingListener;

    /**
     * Set by any type tap or bar release; OK writes the config only when this is true.
     */
    private boolean mSettingsChanged;
    private RelativeLayout expressionCountContainer;
    private RelativeLayout typeContainer;

    /**
     * Only the layout is set here. Views are looked up in showWithSettings, so setCompactMode
     * needs that call first.
     */
    public DictationSettingDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dictation_setting_dialog);
    }

    /**
     * Pins the window to the bottom edge and stretches it to full width. Decor padding is zeroed
     * so the content reaches both screen sides.
     */
    private void applyWindowLayout() {
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public void dismissDialog() {
        mDialog.dismiss();
    }

    /**
     * showWithSettings replaces this field with a new object built from its own argument.
     */
    public void setSettings(DictationConfig settings) {
        mSettingInfo = settings;
    }

    /**
     * Hides the type row and the expression-count row. Passing false leaves them as they are
     * rather than showing them.
     */
    public void setCompactMode(boolean compactMode) {
        if (compactMode) {
            typeContainer.setVisibility(View.GONE);
            expressionCountContainer.setVisibility(View.GONE);
        }
    }

    public void setListener(DictationSettingListener listener) {
        mDictationSettingListener = listener;
    }

    public void showWithSettings(DictationConfig settings) {
        mIntervalSeekBar = (SeekBar) mDialog
                .findViewById(R.id.dictation_setting_dialog_interval_seekbar);
        mExpressionCountSeekBar = (SeekBar) mDialog
                .findViewById(R.id.dictation_setting_dialog_expression_count_seekbar);
        mRepeatNumberSeekBar = (SeekBar) mDialog
                .findViewById(R.id.dictation_setting_dialog_repeat_number_seekbar);
        mExpressionTypeView = (TextView) mDialog
                .findViewById(R.id.dictation_setting_dialog_type_expression);
        mDictationTypeView = (TextView) mDialog
                .findViewById(R.id.dictation_setting_dialog_type_dictation);
        mCancelButton = (TextView) mDialog
                .findViewById(R.id.dictation_setting_dialog_button_cancel);
        mOkButton = (TextView) mDialog
                .findViewById(R.id.dictation_setting_dialog_button_ok);
        mFordebugtvInterval = (TextView) mDialog.findViewById(R.id.dictation_ceshi);
        expressionCountContainer = (RelativeLayout) mDialog.findViewById(R.id.expression_count_container);
        typeContainer = (RelativeLayout) mDialog.findViewById(R.id.type_container);
        mCancelButton.setOnClickListener(this);
        mOkButton.setOnClickListener(this);
        mExpressionTypeView.setOnClickListener(this);
        mDictationTypeView.setOnClickListener(this);
        mIntervalSeekBar.setOnSeekBarChangeListener(this);
        mExpressionCountSeekBar.setOnSeekBarChangeListener(this);
        mRepeatNumberSeekBar.setOnSeekBarChangeListener(this);
        mIntervalSeekBar.setMax(INTERVAL_MAX);
        mExpressionCountSeekBar.setMax(100);
        mRepeatNumberSeekBar.setMax(100);

        // The controls edit this object from here on, and the listener later receives it.
        mSettingInfo = new DictationConfig(settings);
        mIntervalSeekBar.setProgress(mSettingInfo.dictationInterval);
        // Counts 1, 2 and 3 map to progress 0, 50 and 100 on a 0–100 bar; for example, a count of
        // 2 places the thumb at 50.
        mExpressionCountSeekBar.setProgress((mSettingInfo.dictationExpressionCount - 1) * 50);
        mRepeatNumberSeekBar.setProgress((mSettingInfo.dictationRepeatNumber - 1) * 50);
        int mDictationTypeSet = mSettingInfo.dictationType;
        // Type 1 highlights the dictation option and type 2 the expression option. Any other value
        // trips a debug assertion and leaves both options unchanged.
        if (mDictationTypeSet == 1) {
            mDictationTypeView.setSelected(true);
            mExpressionTypeView.setSelected(false);
        } else if (mDictationTypeSet == 2) {
            mDictationTypeView.setSelected(false);
            mExpressionTypeView.setSelected(true);
        } else {
            DebugAssert.failWithMessage(" mSettingInfo.mDictationType is error!");
        }
        // The raw interval is shown in a text view that is visible only in debuggable builds.
        mFordebugtvInterval.setText("" + mSettingInfo.dictationInterval);
        applyWindowLayout();
        mDialog.setOnCancelListener(this);
        mDialog.show();
        if (DebugAssert.isDebuggable()) {
            mFordebugtvInterval.setVisibility(View.VISIBLE);
        } else {
            mFordebugtvInterval.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A back-key cancel reports the working config as unsaved.
        mDictationSettingListener.onSettingsResult(mSettingInfo, false);
    }

    @Override
    public void onClick(View v) {

        // Each type tap sets both the config value and the selection state of the two options, so
        // exactly one option appears selected.
        if (v.equals(mExpressionTypeView)) {
            mSettingsChanged = true;
            mSettingInfo.dictationType = 2;
            mDictationTypeView.setSelected(false);
            mExpressionTypeView.setSelected(true);
            ErrorReporter.reportEvent(mContext, "read_mode_word_cizu_click");
        } else if (v.equals(mDictationTypeView)) {
            mSettingsChanged = true;
            mSettingInfo.dictationType = 1;
            mDictationTypeView.setSelected(true);
            mExpressionTypeView.setSelected(false);
            ErrorReporter.reportEvent(mContext, "read_mode_cizu_onli_click");
        } else if (v.equals(mOkButton)) {
            boolean result = false;
            // Nothing is written when no control changed, and a failed write also yields false. A
            // true flag therefore means the stored config now holds these values.
            if (mSettingsChanged) {
                if (SettingTable.setDictationConfig(mContext, mSettingInfo)) {
                    result = true;
                }
            }
            mDictationSettingListener.onSettingsResult(mSettingInfo, result);
            dismissDialog();
        } else if (v.equals(mCancelButton)) {
            mDictationSettingListener.onSettingsResult(mSettingInfo, false);
            dismissDialog();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mSettingInfo == null) {
            return;
        }
        // Only the interval bar is tracked while the finger moves; the other two bars are handled
        // on release.
        if (seekBar.equals(mIntervalSeekBar)) {
            // A zero interval is lifted to 1, so the stored value is never 0.
            if (progress == 0) {
                progress = 1;
            }
            mSettingInfo.dictationInterval = progress;
            mFordebugtvInterval.setText("" + mSettingInfo.dictationInterval);
            ErrorReporter.reportEvent(mContext, "read_setting_speed_click");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Any release, including one on the interval bar, marks the settings as changed.
        mSettingsChanged = true;
        int progress = seekBar.getProgress();
        // Snap the bar to one of three steps (1, 2 or 3), 50 progress units apart.
        if (seekBar.equals(mExpressionCountSeekBar)) {
            // The bar splits at the midpoints between steps: 0–25 gives 1, 26–74 gives 2 and
            // 75–100 gives 3. For example, a release at 60 stores 2 and moves the thumb to 50.
            if (progress <= 25) {
                progress = 1;
                ErrorReporter.reportEvent(mContext, "read_setting_read_count_1_click");
            } else if (progress < 75) {
                progress = 2;
                ErrorReporter.reportEvent(mContext, "read_setting_read_count_2_click");
            } else {
                progress = 3;
                ErrorReporter.reportEvent(mContext, "read_setting_read_count_3_click");
            }
            seekBar.setProgress((progress - 1) * 50);
            mSettingInfo.dictationExpressionCount = progress;
        } else if (seekBar.equals(mRepeatNumberSeekBar)) {
            // The repeat number uses the same three-step snapping and thresholds.
            if (progress <= 25) {
                progress = 1;
                ErrorReporter.reportEvent(mContext, "read_setting_repeat_1_click");
            } else if (progress < 75) {
                progress = 2;
                ErrorReporter.reportEvent(mContext, "read_setting_repeat_2_click");
            } else {
                progress = 3;
                ErrorReporter.reportEvent(mContext, "read_setting_repeat_3_click");
            }
            seekBar.setProgress((progress - 1) * 50);
            mSettingInfo.dictationRepeatNumber = progress;
        }
    }

}
