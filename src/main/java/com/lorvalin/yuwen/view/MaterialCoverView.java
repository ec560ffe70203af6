/*
 * Shows a material cover with name, pinyin and detail text inflated from material_cover, and lets
 * callers pick one of three backgrounds by type. setBackground applies a plain drawable and
 * setBackgroundSelector its selector version. The text setters write straight to the TextViews
 * looked up in initView.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.utils.DebugAssert;

public class MaterialCoverView extends LinearLayout
{
    /**
     * The only three types that setBackground and setBackgroundSelector accept.
     */
    public static final int TYPE_GENERAL = 1;
    public static final int TYPE_SMALL = 2;
    public static final int TYPE_MIDDLE = 3;
    
    private Context context;

    /**
     * coverLine receives the chosen background; the three text views hold the name, pinyin and
     * detail.
     */
    private LinearLayout coverLine;
    private TextView nameText;
    private TextView pinyinText;
    private TextView detailText;

    public MaterialCoverView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MaterialCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.material_cover, this);

        coverLine = (LinearLayout) findViewById(R.id.material_cover_line);
        nameText = (TextView) findViewById(R.id.meterial_cover_name_id);
        pinyinText = (TextView) findViewById(R.id.meterial_cover_name_pinyin_id);
        detailText = (TextView) findViewById(R.id.meterial_cover_detail_id);
    }

    /**
     * This int overload sits beside View's setBackground(Drawable) and does not replace it. It
     * maps a type constant to its drawable; an unknown type is reported through DebugAssert and
     * falls back to the general drawable, since resId starts there.
     */
    public void setBackground(int type) {
        int resId = R.drawable.material_general;
        switch (type)
        {
        case TYPE_GENERAL:
            resId = R.drawable.material_general;
            break;
        case TYPE_SMALL:
            resId = R.drawable.material_small;
            break;
        case TYPE_MIDDLE:
            resId = R.drawable.material_middle;
            break;
        default:
            DebugAssert.failWithCode(type);
        }
        coverLine.setBackgroundResource(resId);
    }
    
    /**
     * Same mapping and fallback as setBackground, using the selector drawables.
     */
    public void setBackgroundSelector(int type) {
        int resId = R.drawable.material_general_selector;
        switch (type)
        {
        case TYPE_GENERAL:
            resId = R.drawable.material_general_selector;
            break;
        case TYPE_SMALL:
            resId = R.drawable.material_small_selector;
            break;
        case TYPE_MIDDLE:
            resId = R.drawable.material_middle_selector;
            break;
        default:
            DebugAssert.failWithCode(type);
        }
        coverLine.setBackgroundResource(resId);
    }

    /**
     * Each text setter writes to its own TextView and leaves the background unchanged.
     */
    public void setTextDetail(String text) {
        detailText.setText(text);
    }

    public void setTextName(String text) {
        nameText.setText(text);
    }

    public void setTextPinyin(String text) {
        pinyinText.setText(text);
    }
}
