/*
 * Lists twelve grade names from string resources. A tap on one opens EditActivity with that grade,
 * and the "uclass" string it returns is passed back to this activity's caller with RESULT_OK. A
 * local broadcast with the action broadcast_forced_offline closes the screen; its receiver is
 * registered in onCreate and unregistered in onDestroy. The back button finishes without setting a
 * result.
 */
package com.lorvalin.yuwen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvalin.yuwen.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseGradeActivity extends UserAfkActivity implements View.OnClickListener {

    private ListView listView;
    private TextView backButton;

    /**
     * Request code for startActivityForResult; onActivityResult matches it through the literal
     * case 1, so both must change together.
     */
    private final int requestCode = 1;
    private List<Integer> gradeIds;
    private String selectedGrade;

    private boolean isPicking;
    private OfflineReceiver offlineReceiver;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent, e.g. when EditActivity finishes without a result, leaves this screen
        // open; resultCode itself is not checked.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                finishWithGrade(data.getStringExtra("uclass"));
                break;
        }
    }

    private void finishWithGrade(String grade) {
        Intent intent = new Intent();
        intent.putExtra("uclass", grade);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(backButton)) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_grade);
        backButton = findViewById(R.id.choose_grade_back_button);
        listView = findViewById(R.id.choose_grade_list_content);

        backButton.setOnClickListener(this);
        populateGrades();
        listView.setAdapter(new GradeAdapter());
        registerOfflineReceiver();
    }

    @Override
    protected void onDestroy() {
        unregisterOfflineReceiver();
        super.onDestroy();
    }

    private void populateGrades() {
        // Stores resource ids rather than text; getView resolves them for display, and the click
        // handler resolves the chosen one again to get the string it sends on.
        gradeIds = new ArrayList<Integer>();
        gradeIds.add(R.string.gradeid1_name);
        gradeIds.add(R.string.gradeid2_name);
        gradeIds.add(R.string.gradeid3_name);
        gradeIds.add(R.string.gradeid4_name);
        gradeIds.add(R.string.gradeid5_name);
        gradeIds.add(R.string.gradeid6_name);

        gradeIds.add(R.string.grade_7_name);
        gradeIds.add(R.string.grade_8_name);
        gradeIds.add(R.string.grade_9_name);
        gradeIds.add(R.string.grade_10_name);
        gradeIds.add(R.string.grade_11_name);
        gradeIds.add(R.string.grade_12_name);
    }

    private class GradeAdapter extends BaseAdapter implements View.OnClickListener {

        @Override
        public int getCount() {
            return gradeIds.size();
        }

        @Override
        public Object getItem(int position) {
            return gradeIds.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position > gradeIds.size())
                return null;
            int stringRes = gradeIds.get(position);

            LayoutInflater inflater = (LayoutInflater) getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // A fresh row is inflated on every call, and convertView is not reused.
            View view = inflater.inflate(R.layout.location_item_view, null);
            TextView textView = view.findViewById(R.id.location_item_name);
            View lineView = view.findViewById(R.id.location_item_line);
            // The listener sits on the line view, and the resource id is stored as its tag so
            // onClick can tell which grade was tapped.
            lineView.setOnClickListener(this);
            lineView.setTag(stringRes);
            textView.setText(stringRes);
            return view;
        }

        @Override
        public void onClick(View v) {
            if (isPicking) {
                return;
            }
            isPicking = true;
            // Reads back the Integer resource id set in getView; its text is sent as the "Grade"
            // extra together with type 3.
            int stringRes = (Integer) v.getTag();
            selectedGrade = ChooseGradeActivity.this.getResources().getString(stringRes);
            Intent intent = new Intent(ChooseGradeActivity.this, EditActivity.class);
            intent.putExtra("type", 3);
            intent.putExtra("Grade", selectedGrade);
            // The chosen grade comes back through onActivityResult under requestCode 1, which then
            // finishes this screen with it.
            ChooseGradeActivity.this.startActivityForResult(intent, requestCode);
            isPicking = false;
        }
    }

    private void registerOfflineReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_forced_offline");

        offlineReceiver = new OfflineReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(offlineReceiver, filter);
    }

    private void unregisterOfflineReceiver() {
        // offlineReceiver stays null only if onCreate never reached registerOfflineReceiver, and
        // in that case unregistering is skipped.
        if (offlineReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(offlineReceiver);
    }

    private class OfflineReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only this action, so the check repeats it; finishing here returns
            // no result to the caller.
            if (intent.getAction().equals("broadcast_forced_offline")) {
                ChooseGradeActivity.this.finish();
            }
        }

    }
}
