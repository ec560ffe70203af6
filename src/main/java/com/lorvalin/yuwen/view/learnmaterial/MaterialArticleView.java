/*
 * Builds one tappable, numbered title per article resource inside the inflated layout. A tap hands
 * the whole list to the article list screen together with the tapped position: the list goes
 * through WeakObjectCache under param_article_list, and the position goes through the intent extra
 * param_article_index.
 */
package com.lorvalin.yuwen.view.learnmaterial;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.LearningMaterialArticleListActivity;
import com.lorvalin.yuwen.databinding.ViewMaterialArticleBinding;
import com.lorvalin.yuwen.net.bean.MaterialBean;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.WeakObjectCache;

import java.util.ArrayList;

/**
 * The article titles of a material (resType 1); a title opens the article list at that article.
 */
public class MaterialArticleView extends LinearLayout {

    private final Activity activity;
    private final ViewMaterialArticleBinding binding;

    public MaterialArticleView(Activity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
        binding = ViewMaterialArticleBinding.inflate(LayoutInflater.from(activity), this, true);
    }

    public void setMaterialResList(final ArrayList<MaterialBean.MaterialResBean> resList) {
        // Removing the old views first lets the method run again with a new list without
        // duplicating titles; resList must not be null, and an empty list leaves the layout empty.
        binding.articleMultiLayout.removeAllViews();
        int padding = AppUtils.dpToPx(activity, 10);
        for (int i = 0; i < resList.size(); i++) {
            TextView title = new TextView(activity);
            title.setTextColor(getResources().getColor(R.color.app_main_color));
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_15sp));
            title.setPadding(padding, padding, padding, padding);
            // Shown numbers are one-based while the index sent is zero-based: the third title
            // reads "3. " plus its title and opens index 2.
            title.setText((i + 1) + ". " + resList.get(i).getTitle());
            final int index = i;
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same hand-off as the start button of LearningMaterialDetailFragment.
                    WeakObjectCache.getInstance().put("param_article_list", resList);
                    // The list is put in the cache at tap time, not when the titles are built, so
                    // the list of the latest tap is the one the opened screen can read.
                    Intent intent = new Intent(activity, LearningMaterialArticleListActivity.class);
                    intent.putExtra("param_article_index", index);
                    activity.startActivity(intent);
                }
            });
            binding.articleMultiLayout.addView(title);
        }
    }
}
