/*
 * Presents twelve grade buttons, passes the text of the tapped one to a LessonUserInfoDialog
 * through setGrade, and then closes. The constructor reads each button's label once and stores it
 * as the view tag, so onClick works from that tag and not from the live text.
 */
package com.lorvalin.yuwen.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.fragment.LessonUserInfoDialog;

public class StudentGradeDialog extends Dialog implements View.OnClickListener {

    /**
     * Fixed size of 12, matching the twelve button ids. The constructor fills every slot.
     */
    private TextView[] gradeButtons = new TextView[12];
    private LessonUserInfoDialog gradeListener;
    private Context context;

    public StudentGradeDialog(@NonNull Context context) {
        this(context, R.style.dialog);
    }

    public StudentGradeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_student_grade);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        gradeButtons[0] = (TextView) findViewById(R.id.btn_grade1);
        gradeButtons[1] = (TextView) findViewById(R.id.btn_grade2);
        gradeButtons[2] = (TextView) findViewById(R.id.btn_grade3);
        gradeButtons[3] = (TextView) findViewById(R.id.btn_grade4);
        gradeButtons[4] = (TextView) findViewById(R.id.btn_grade5);
        gradeButtons[5] = (TextView) findViewById(R.id.btn_grade6);
        gradeButtons[6] = (TextView) findViewById(R.id.btn_grade7);
        gradeButtons[7] = (TextView) findViewById(R.id.btn_grade8);
        gradeButtons[8] = (TextView) findViewById(R.id.btn_grade9);
        gradeButtons[9] = (TextView) findViewById(R.id.btn_grade10);
        gradeButtons[10] = (TextView) findViewById(R.id.btn_grade11);
        gradeButtons[11] = (TextView) findViewById(R.id.btn_grade12);
        // Each button carries its grade text as tag
        for (int i = 0; i < gradeButtons.length; i++) {
            TextView textView = gradeButtons[i];
            // Captured at construction, so later text changes on a button do not change the grade
            // that is sent.
            textView.setTag(textView.getText().toString());
            textView.setOnClickListener(this);
        }
    }

    public void setUserInfoDialog(LessonUserInfoDialog gradeListener) {
        this.gradeListener = gradeListener;
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        // Skips the callback when no receiver is set or the tag is empty, but still dismisses.
        if (gradeListener != null && !TextUtils.isEmpty(tag)) {
            gradeListener.setGrade(tag);
        }
        dismiss();
    }
}
