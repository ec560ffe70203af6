/*
 * Shows a tabbed pager with one page per exercise category, taken from an intent extra, and opens
 * on the tab whose id matches a second extra. Each page builds plain views, not fragments, when
 * the pager instantiates it and starts its own network request, filtered by category and by the
 * grade of the current book. The Volley callbacks fill that page's list or show a toast. A tap on
 * an exercise opens EventActivity with the exercise's view url. Pages are destroyed and rebuilt as
 * the pager moves, and every rebuild fetches the list again.
 */
package com.lorvalin.yuwen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.databinding.ActivityYuwenExerciseCategoryBinding;
import com.lorvalin.yuwen.databinding.FragmentExerciseCategoryBinding;
import com.lorvalin.yuwen.databinding.ItemExerciseListBinding;
import com.lorvalin.yuwen.net.bean.ExerciseCategoryResp;
import com.lorvalin.yuwen.net.bean.ExerciseDetailResp;
import com.lorvalin.yuwen.net.request.GetExerciseDetailListRequest;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 语文练习: one tab per exercise category, each listing the exercises of the current grade from the
 * server. A tap opens the exercise page.
 */
public class YuwenExerciseCategoryActivity extends UserAfkActivity implements View.OnClickListener {

    /**
     * Base endpoint; each request appends categoryId and grade to it in loadExercises.
     */
    private static final String EXERCISE_LIST_URL = "https://api.example/api/exercise/getList.do";

    private ActivityYuwenExerciseCategoryBinding binding;
    /**
     * Never null after onCreate; its size and names give the page count and the tab titles.
     */
    private ArrayList<ExerciseCategoryResp.ExerciseCategory> categories;
    /**
     * Read once in onCreate, so every page request of this screen uses the same grade.
     */
    private int gradeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityYuwenExerciseCategoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.btnBack.setOnClickListener(this);

        // A missing extra leaves an empty list, so the pager shows no pages and no tabs.
        categories = getIntent().getParcelableArrayListExtra("param_category_list");
        if (categories == null) {
            categories = new ArrayList<>();
        }
        gradeId = AppState.getCurrentBook(this).gradeId;
        binding.btnGrade.setText(AppUtils.getGradeName(this, gradeId));
        // The adapter is set before setupWithViewPager so the tab layout can build its tabs from
        // the adapter's page titles.
        binding.categoryViewpager.setAdapter(new CategoryPagerAdapter());
        binding.categoryTabLayout.setupWithViewPager(binding.categoryViewpager);
        // The default is 0. If no category has the requested id, the loop ends without a match and
        // the pager stays on page 0. For example, with ids [3, 7, 9] and a requested 7, i = 1 is
        // selected, without a scroll animation.
        int categoryId = getIntent().getIntExtra("param_category_id", 0);
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getCategoryId() == categoryId) {
                binding.categoryViewpager.setCurrentItem(i, false);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(binding.btnBack)) {
            finish();
        }
    }

    /**
     * Builds the url, for example categoryId 7 and grade 3, and fires the request. Both callbacks
     * hide the page's loading view. A response whose data or exercise list is null leaves the list
     * without an adapter, so the page stays empty.
     */
    private void loadExercises(final FragmentExerciseCategoryBinding page, int categoryId) {
        String url = StringUtil.appendParam(EXERCISE_LIST_URL, "categoryId", String.valueOf(categoryId));
        url = StringUtil.appendParam(url, "grade", String.valueOf(gradeId));
        new GetExerciseDetailListRequest(url, new Response.Listener<ExerciseDetailResp>() {
            @Override
            public void onResponse(ExerciseDetailResp response) {
                page.loadingView.setVisibility(View.GONE);
                if (response.getData() != null && response.getData().getExercises() != null) {
                    // One object serves as both the list's data source and its item click handler.
                    ExerciseAdapter adapter = new ExerciseAdapter(response.getData().getExercises());
                    page.categoryContentList.setAdapter(adapter);
                    page.categoryContentList.setOnItemClickListener(adapter);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                page.loadingView.setVisibility(View.GONE);
                // On failure the page only loses its loading view; no retry happens until the
                // pager recreates the page.
                Toast.makeText(YuwenExerciseCategoryActivity.this, R.string.network_disabled, Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    /**
     * Each page's key object is its root view, which is what lets isViewFromObject use plain
     * identity.
     */
    private class CategoryPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).getName();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToRoot false and then added explicitly, because a PagerAdapter
            // must itself add each page to the container.
            FragmentExerciseCategoryBinding page = FragmentExerciseCategoryBinding.inflate(getLayoutInflater(), container, false);
            container.addView(page.getRoot());
            // The callbacks keep this page binding, so results land in this page even if it has
            // been removed from the pager by then.
            loadExercises(page, categories.get(position).getCategoryId());
            return page.getRoot();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the root view that instantiateItem returned as the key.
            container.removeView((View) object);
        }
    }

    private class ExerciseAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

        private List<ExerciseDetailResp.ExerciseDetail> exercises;

        ExerciseAdapter(List<ExerciseDetailResp.ExerciseDetail> exercises) {
            this.exercises = exercises;
        }

        @Override
        public int getCount() {
            // Never called with a null list: loadExercises only builds this adapter after checking
            // that getExercises() is non-null.
            return exercises.size();
        }

        @Override
        public Object getItem(int position) {
            return exercises.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across data changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is re-bound instead of inflated again; every field is set below, so
            // no old content remains visible.
            ItemExerciseListBinding item = convertView == null
                    ? ItemExerciseListBinding.inflate(getLayoutInflater(), parent, false)
                    : ItemExerciseListBinding.bind(convertView);
            ExerciseDetailResp.ExerciseDetail exercise = exercises.get(position);
            item.exerciseName.setText(exercise.getName());
            // The tag shows the grade of the exercise itself, not the grade the page was requested
            // with.
            item.exerciseTag.setText(AppUtils.getGradeName(YuwenExerciseCategoryActivity.this, exercise.getGrade()));
            item.pointT.setVisibility(View.GONE);
            return item.getRoot();
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(YuwenExerciseCategoryActivity.this, EventActivity.class);
            // getItemAtPosition returns this adapter's getItem, which is the exercise; its view
            // url goes to EventActivity under "url".
            intent.putExtra("url", ((ExerciseDetailResp.ExerciseDetail) parent.getItemAtPosition(position)).getViewUrl());
            startActivity(intent);
        }
    }
}
