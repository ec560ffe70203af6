/*
 * Shows the loading_view layout, and lets its padding and tip text be set from XML attributes.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvalin.yuwen.R;

public class LoadingView extends RelativeLayout {
    private Context context;
    private RelativeLayout loadingLayout;
    private TextView requestingText;

    public LoadingView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // initView must run first because the padding and text are applied to the views it looks
        // up.
        initView();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingView, 0, 0);
        // Styleable entries are read by index: index 2 becomes the top padding and index 0 the
        // bottom padding, each 0 when absent, and index 1 becomes the tip text.
        int marginTop = typedArray.getDimensionPixelSize(2, 0);
        int marginBottom = typedArray.getDimensionPixelSize(0, 0);
        String tipText = typedArray.getString(1);
        loadingLayout.setPadding(0, marginTop, 0, marginBottom);
        requestingText.setText(tipText);
        // Recycled only after every attribute has been read.
        typedArray.recycle();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.loading_view, this);
        loadingLayout = (RelativeLayout)findViewById(R.id.loading_view);
        requestingText = (TextView)findViewById(R.id.requesting_text);
    }
}
