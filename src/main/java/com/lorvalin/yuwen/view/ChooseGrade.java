/*
 * Shows six grade images and reports the first one tapped as grade 1 to 6 to an
 * OnGradeSelectedListener, also logging a matching event through ErrorReporter. After one tap,
 * every later tap is ignored until show() is called again, so a quick double tap gives at most one
 * selection. setActionListener has to be called before any tap, because onClick uses the listener
 * without a check.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.report.ErrorReporter;

public class ChooseGrade extends LinearLayout implements View.OnClickListener {
    private ImageView grade1View;
    private ImageView grade2View;
    private ImageView grade3View;
    private ImageView grade4View;
    private ImageView grade5View;
    private ImageView grade6View;

    private OnGradeSelectedListener listener;
    private Context context;
    /**
     * Set by the first tap and cleared only by show().
     */
    private boolean clickLocked;

    public ChooseGrade(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ChooseGrade(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true places the six images inside this LinearLayout.
        View rootView = inflater.inflate(R.layout.choose_grade, this, true);

        grade1View = (ImageView) rootView.findViewById(R.id.grad1);
        grade2View = (ImageView) rootView.findViewById(R.id.grad2);
        grade3View = (ImageView) rootView.findViewById(R.id.grad3);
        grade4View = (ImageView) rootView.findViewById(R.id.grad4);
        grade5View = (ImageView) rootView.findViewById(R.id.grad5);
        grade6View = (ImageView) rootView.findViewById(R.id.grad6);

        grade1View.setOnClickListener(this);
        grade2View.setOnClickListener(this);
        grade3View.setOnClickListener(this);
        grade4View.setOnClickListener(this);
        grade5View.setOnClickListener(this);
        grade6View.setOnClickListener(this);
    }

    /**
     * Makes the view visible and lets the next tap through again; without this call, later taps
     * after a selection do nothing.
     */
    public void show() {
        setVisibility(View.VISIBLE);
        clickLocked = false;
    }

    @Override
    public void onClick(View v) {
        if (clickLocked) {
            return;
        }
        // The lock is set before the id is checked, so a click whose id matches no grade still
        // blocks further taps.
        clickLocked = true;

        switch (v.getId()) {
            case R.id.grad1:
                // The listener is told first and the event is reported afterwards; each grade has
                // its own event key.
                listener.onGradeSelected(1);
                ErrorReporter.reportEvent(context, "guide_1st");
                break;
            case R.id.grad2:
                listener.onGradeSelected(2);
                ErrorReporter.reportEvent(context, "guide_2nd");
                break;
            case R.id.grad3:
                listener.onGradeSelected(3);
                ErrorReporter.reportEvent(context, "guide_3rd");
                break;
            case R.id.grad4:
                listener.onGradeSelected(4);
                ErrorReporter.reportEvent(context, "guide_4th");
                break;
            case R.id.grad5:
                listener.onGradeSelected(5);
                ErrorReporter.reportEvent(context, "guide_5th");
                break;
            case R.id.grad6:
                listener.onGradeSelected(6);
                ErrorReporter.reportEvent(context, "guide_6th");
                break;
        }
    }

    public void setActionListener(OnGradeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnGradeSelectedListener {
        public void onGradeSelected(int grade);
    }
}
