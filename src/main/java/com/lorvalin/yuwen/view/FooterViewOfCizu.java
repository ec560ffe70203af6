/*
 * Footer for a word list with one button, whose taps are forwarded to a FooterClickListener.
 */
package com.lorvalin.yuwen.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorvalin.yuwen.R;

public class FooterViewOfCizu extends LinearLayout implements View.OnClickListener {
    private FooterClickListener clickListener;
    private Context context;
    private Button baiduSearchButton;

    public FooterViewOfCizu(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public FooterViewOfCizu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // The context is cast to Activity, so this view must be created with an Activity context
        // or construction throws ClassCastException.
        LayoutInflater mInflater = ((Activity) context).getLayoutInflater();
        // With this view as root, the layout is attached here and inflate returns this view
        // itself.
        LinearLayout footerView = (LinearLayout) mInflater.inflate(
                R.layout.footer_cizu, this);
        baiduSearchButton = (Button) footerView
                .findViewById(R.id.footer_cizu_baidu_search_button_id);
        baiduSearchButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(baiduSearchButton)) {
            // The listener is not checked for null, so setFooterButtonClickListener must be called
            // before the button can be tapped.
            clickListener.onFooterClick();
        }
    }

    public void setFooterButtonClickListener(FooterClickListener listener) {
        this.clickListener = listener;
    }

    public interface FooterClickListener {

        void onFooterClick();
    }
}
