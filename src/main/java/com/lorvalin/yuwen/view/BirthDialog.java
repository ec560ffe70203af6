/*
 * Shows a titleless dialog with year, month and day wheels for picking a date, and reports the
 * choice as text. A caller registers listeners, then calls show, which binds the buttons and
 * wheels from the birth_dialog layout and passes the given date to setupWheels; the wheel fields
 * stay null until then. Year and month change listeners rebuild the day wheel's range so it
 * matches the chosen month and leap year. On confirm, getDateText turns the wheel positions into a
 * string for the listener, while the cancel button only forwards the click and leaves dismissal to
 * the caller.
 */
package com.lorvalin.yuwen.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.utils.AppUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class BirthDialog implements View.OnClickListener, DialogInterface.OnCancelListener {

    private Dialog dialog;
    private Context context;

    private Button cancelButton;
    private Button confirmButton;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    /**
     * Selects the wheel layout and output format: 0 and 1 use all three wheels, 2 hides month and
     * day. The constructor sets 1 and nothing else in the class assigns it.
     */
    private int dateType;

    /**
     * Year wheel items are offsets from MIN_YEAR, so item 0 is 1900; MAX_YEAR is the calendar year
     * read once when the class loads.
     */
    private static int MIN_YEAR = 1900;
    private static int MAX_YEAR = Calendar.getInstance().get(Calendar.YEAR);

    private View.OnClickListener cancelClickListener;
    private DialogInterface.OnCancelListener cancelListener;
    private OnConfirmListener confirmListener;

    /**
     * Callbacks for the start and end of a wheel scroll, each passing the wheel that moved.
     */
    public interface OnWheelScrollListener {
        void onScrollStart(WheelView wheel);

        void onScrollEnd(WheelView wheel);
    }

    /**
     * Values are item indexes, not the displayed numbers, which is how the listeners in
     * setupWheels treat newValue.
     */
    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, final int newValue);
    }

    /**
     * Receives the confirm button view and the text built by getDateText at the moment of the
     * click.
     */
    public interface OnConfirmListener {
        void onConfirm(View view, String dateValue);
    }

    /**
     * Builds the dialog and sets its layout at once, but the wheels and buttons are looked up only
     * in show.
     */
    public BirthDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.birth_dialog);
        this.context = context;
        dateType = 1;
    }

    /**
     * Turns wheel indexes into date text without zero padding: with dateType 1, year item 100,
     * month item 1 and day item 4 give "2000-2-5". Type 0 gives the same plus a trailing space,
     * type 2 gives only the year, and any other type gives an empty string.
     */
    private String getDateText() {
        StringBuffer dateValue = new StringBuffer();
        if (dateType == 1) {
            dateValue.append(String.valueOf(yearWheel.getCurrentItem() + MIN_YEAR));
            dateValue.append("-");
            dateValue.append(String.valueOf(monthWheel.getCurrentItem() + 1));
            dateValue.append("-");
            dateValue.append(String.valueOf(dayWheel.getCurrentItem() + 1));
        } else if (dateType == 0) {
            dateValue.append(String.valueOf(yearWheel.getCurrentItem() + MIN_YEAR));
            dateValue.append("-");
            dateValue.append(String.valueOf(monthWheel.getCurrentItem() + 1));
            dateValue.append("-");
            dateValue.append(String.valueOf(dayWheel.getCurrentItem() + 1));
            dateValue.append(" ");
        } else if (dateType == 2) {
            dateValue.append(String.valueOf(yearWheel.getCurrentItem() + MIN_YEAR));
        }
        return dateValue.toString();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Month is zero-based and day one-based, so the 5th of March 2020 is passed as (2020, 2, 5);
     * year is the full year. hour and minute are not read.
     */
    public void setupWheels(int year, int month, int day, int hour, int minute) {
        // Month numbers as strings, matched against String.valueOf(month index + 1); a month in
        // neither list is February.
        String[] month_31 = {"1", "3", "5", "7", "8", "10", "12"};
        String[] month_30 = {"4", "6", "9", "11"};
        final List<String> list_a = Arrays.asList(month_31);
        final List<String> list_b = Arrays.asList(month_30);
        // Rebuilds the day range for the current month when the year changes, which only alters
        // February: 2000 is divisible by 400 and gets 29 days, 1900 is divisible by 100 but not
        // 400 and gets 28.
        OnWheelChangedListener yearListener1 = new OnWheelChangedListener() {

            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int n_year = newValue + MIN_YEAR;
                if (list_a.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                    dayWheel.setAdapter(new NumericRangeAdapter(1, 31));
                } else if (list_b.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                    dayWheel.setAdapter(new NumericRangeAdapter(1, 30));
                } else {
                    if ((n_year % 4 == 0 && n_year % 100 != 0) || (n_year % 400 == 0)){
                        dayWheel.setAdapter(new NumericRangeAdapter(1, 29));
                    } else {
                        dayWheel.setAdapter(new NumericRangeAdapter(1, 28));
                    }
                }

            }
        };
        // Rebuilds the day range when the month changes, reading the year from the year wheel;
        // newValue 1 means February, so the leap-year test picks 28 or 29.
        OnWheelChangedListener monthListener1 = new OnWheelChangedListener() {

            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int n_month = newValue + 1;
                if (list_a.contains(String.valueOf(n_month))) {
                    dayWheel.setAdapter(new NumericRangeAdapter(1, 31));
                } else if (list_b.contains(String.valueOf(n_month))) {
                    dayWheel.setAdapter(new NumericRangeAdapter(1, 30));
                } 
                else {
                    if (((yearWheel.getCurrentItem() + MIN_YEAR) % 4 == 0 && (yearWheel.getCurrentItem() + MIN_YEAR) % 100 != 0)
                            || ((yearWheel.getCurrentItem() + MIN_YEAR) % 400 == 0)) {
                        dayWheel.setAdapter(new NumericRangeAdapter(1, 29));
                    } else {
                        dayWheel.setAdapter(new NumericRangeAdapter(1, 28));
                    }
                }


            }
        };
        // Year only: the month and day wheels are hidden and get no adapters or listeners.
        if (this.dateType == 2) {
            monthWheel.setVisibility(View.GONE);
            dayWheel.setVisibility(View.GONE);
            yearWheel.setAdapter(new NumericRangeAdapter(MIN_YEAR,
                    MAX_YEAR));
            yearWheel.setCyclic(true);// 是否可循环滑动
            yearWheel.setLabel("年");// 添加文字
            yearWheel.setCurrentItem(year - MIN_YEAR);
        } else if (this.dateType == 0) {
            yearWheel.setAdapter(new NumericRangeAdapter(MIN_YEAR,
                    MAX_YEAR));
            yearWheel.setCyclic(true);// 是否可循环滑动
            yearWheel.setLabel("年");// 添加文字
            yearWheel.setCurrentItem(year - MIN_YEAR);
            monthWheel.setAdapter(new NumericRangeAdapter(1, 12));
            monthWheel.setCyclic(true);
            monthWheel.setLabel("月");
            monthWheel.setCurrentItem(month);
            dayWheel.setCyclic(true);
            // The initial day range comes from the passed month and year, since the change
            // listeners only react to later scrolling.
            if (list_a.contains(String.valueOf(month + 1))) {
                dayWheel.setAdapter(new NumericRangeAdapter(1, 31));
            } else if (list_b.contains(String.valueOf(month + 1))) {
                dayWheel.setAdapter(new NumericRangeAdapter(1, 30));
            }
            else {
                if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                    dayWheel.setAdapter(new NumericRangeAdapter(1, 29));
                } else {
                    dayWheel.setAdapter(new NumericRangeAdapter(1, 28));
                }
            }
            dayWheel.setLabel("日");
            dayWheel.setCurrentItem(day - 1);
            // Listeners are attached after the initial items are set, so the setup steps above do
            // not trigger a day-range rebuild.
            yearWheel.addChangedListener(yearListener1);
            monthWheel.addChangedListener(monthListener1);

        } else if (this.dateType == 1) {
            yearWheel.setAdapter(new NumericRangeAdapter(MIN_YEAR,
                    MAX_YEAR));
            yearWheel.setCyclic(true);// 是否可循环滑动
            yearWheel.setLabel("年");// 添加文字
            yearWheel.setCurrentItem(year - MIN_YEAR);
            monthWheel.setAdapter(new NumericRangeAdapter(1, 12));
            monthWheel.setCyclic(true);
            monthWheel.setLabel("月");
            monthWheel.setCurrentItem(month);
            dayWheel.setCyclic(true);
            if (list_a.contains(String.valueOf(month + 1))) {
                dayWheel.setAdapter(new NumericRangeAdapter(1, 31));
            } else if (list_b.contains(String.valueOf(month + 1))) {
                dayWheel.setAdapter(new NumericRangeAdapter(1, 30));
            }
            else {
                if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                    dayWheel.setAdapter(new NumericRangeAdapter(1, 29));
                } else {
                    dayWheel.setAdapter(new NumericRangeAdapter(1, 28));
                }
            }
            dayWheel.setLabel("日");
            dayWheel.setCurrentItem(day - 1);
            yearWheel.addChangedListener(yearListener1);
            monthWheel.addChangedListener(monthListener1);
        }

        // The same value goes into every wheel's itemPadding; it stays 0 for a dateType other than
        // 0, 1 or 2.
        int fontSize = 0;
        if (this.dateType == 0) {
            // The division happens first, so a 1920 px screen gives 19 * 4 = 76 for type 1.
            fontSize = (AppUtils.getScreenHeight(context) / 100) * 3;
        } else if (this.dateType == 1) {
            fontSize = (AppUtils.getScreenHeight(context) / 100) * 4;
        } else if (this.dateType == 2) {
            fontSize = (AppUtils.getScreenHeight(context) / 100) * 6;
        }

        dayWheel.itemPadding = fontSize;
        monthWheel.itemPadding = fontSize;
        yearWheel.itemPadding = fontSize;
    }

    public void setCancelClickListener(View.OnClickListener longClickListener) {
        this.cancelClickListener = longClickListener;

    }

    public void setDialogCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
    }

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Binds the views and listeners before setupWheels, which reads the wheel fields. Arguments
     * follow setupWheels: full year, zero-based month, one-based day.
     */
    public void show(int year, int month, int day) {
        cancelButton = (Button) dialog.findViewById(R.id.button_cancel);
        confirmButton = (Button) dialog.findViewById(R.id.button_ok);
        yearWheel = (WheelView) dialog.findViewById(R.id.birth_dialog_year);
        monthWheel = (WheelView) dialog.findViewById(R.id.birth_dialog_month);
        dayWheel = (WheelView) dialog.findViewById(R.id.birth_dialog_day);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        dialog.setOnCancelListener(this);
        setupWheels(year, month, day, 0, 0);
        dialog.show();
    }

    /**
     * Runs when the Dialog is cancelled and passes the same DialogInterface on to the caller's
     * listener if one is set.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.cancelListener != null) {
            this.cancelListener.onCancel(dialog);
        }
    }

    /**
     * Only the two buttons are routed here. Neither branch dismisses the dialog, so a listener
     * must call dismiss if it should close.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(cancelButton)) {
            if (cancelClickListener != null) {
                cancelClickListener.onClick(v);
            }
        } else if (v.equals(confirmButton)) {
            if (confirmListener != null) {
                confirmListener.onConfirm(v, getDateText());
            }
        }
    }
}
