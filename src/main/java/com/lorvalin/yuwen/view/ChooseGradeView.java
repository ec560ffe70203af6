/*
 * Offers stage buttons whose taps reach an OnGradeClickListener. The first three buttons send
 * stage numbers 1 to 3 through onGradeClick. The fourth calls onStage4Click and logs an event, and
 * it is visible only after setFromPoemPage(true) while the current book's id is non-zero. The
 * listener must be set before any tap, since onClick uses it without a check.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppState;

public class ChooseGradeView extends LinearLayout implements View.OnClickListener {
    public static final String GRADES_PRIMARY = "1,2,3,4,5,6";
    public static final String GRADES_JUNIOR = "7,8,9";
    public static final String GRADES_SENIOR = "10,11,12,13,14,15";

    public static final int STAGE_1 = 1;
    public static final int STAGE_2 = 2;
    public static final int STAGE_3 = 3;

    private TextView stage1Button;
    private TextView stage2Button;
    private TextView stage3Button;
    private TextView stage4Button;
    private ImageView stage4LineView;
    private ImageView juniorDividerView;
    private ImageView seniorDividerView;
    private ImageView seniorHighDividerView;

    private OnGradeClickListener listener;
    private Context context;
    private boolean fromListen = false;

    public ChooseGradeView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ChooseGradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.configure_grade_choose_view, this);

        // The layout was attached to this view, so the children are found on this view directly.
        stage1Button = (TextView) findViewById(R.id.view_choose_stage1);
        stage1Button.setOnClickListener(this);
        stage2Button = (TextView) findViewById(R.id.view_choose_stage2);
        stage2Button.setOnClickListener(this);
        stage3Button = (TextView) findViewById(R.id.view_choose_stage3);
        stage3Button.setOnClickListener(this);
        stage4Button = (TextView) findViewById(R.id.view_choose_stage4);
        stage4Button.setOnClickListener(this);
        stage4LineView = (ImageView) findViewById(R.id.view_choose_stage4_line);

        juniorDividerView = (ImageView) findViewById(R.id.junior_divider);
        seniorDividerView = (ImageView) findViewById(R.id.senior_divider);
        seniorHighDividerView = (ImageView) findViewById(R.id.senior_high_divider);
    }

    @Override
    public void onClick(View v) {
        // Stays 0 for the fourth button, so that tap reaches onStage4Click but never onGradeClick.
        int grade = 0;
        if (v.equals(stage1Button)) {
            grade = 1;
        } else if (v.equals(stage2Button)) {
            grade = 2;
        } else if (v.equals(stage3Button)) {
            grade = 3;
        } else if (v.equals(stage4Button)) {
            listener.onStage4Click();
            ErrorReporter.reportEvent(context, "main_search_poem_other_click");
        }
        if (grade > 0) {
            listener.onGradeClick(grade);
        }
    }

    public void setFromListen(boolean fromListen) {
        this.fromListen = fromListen;
    }

    /**
     * The fourth button and its line are always shown or hidden together. GONE takes them out of
     * the layout rather than only hiding them. The current book is read from AppState on each
     * call.
     */
    public void setFromPoemPage(boolean fromPoemPage) {
        if (fromPoemPage && AppState.getCurrentBook(context).id != 0) {
            stage4Button.setVisibility(View.VISIBLE);
            stage4LineView.setVisibility(View.VISIBLE);
        } else {
            stage4Button.setVisibility(View.GONE);
            stage4LineView.setVisibility(View.GONE);
        }
    }

    public void setOnGradeClickListener(OnGradeClickListener listener) {
        this.listener = listener;
    }

    /**
     * onGradeClick receives 1, 2 or 3, matching the first three stage buttons in order.
     */
    public interface OnGradeClickListener {
        public void onGradeClick(int stage);

        public void onStage4Click();
    }
}
