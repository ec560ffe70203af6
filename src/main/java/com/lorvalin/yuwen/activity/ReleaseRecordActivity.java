/*
 * Shows a ReleaseMainFragment configured with the kewenId intent extra, and closes when the
 * fragment reports its back action. Like the plaza screen, it also shows or dismisses the volume
 * dialog from buffering play states.
 */
package com.lorvalin.yuwen.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.media.BufferListener;
import com.lorvalin.yuwen.media.PlayItem;
import com.lorvalin.yuwen.view.fragment.ReleaseMainFragment;

@Deprecated
public class ReleaseRecordActivity extends UserAfkActivity implements
    ReleaseMainFragment.BackListener, BufferListener {
    
    private static final String TAG = ReleaseRecordActivity.class.getSimpleName();
    
    private static final String RELEASE_FRAGMENT_TAG = "release_main";
    private ReleaseMainFragment releaseFragment;
    
    public void onBackClicked() {
        finish();
    }
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_release_record);
        
        // -1 marks a missing extra; without an id there is nothing to configure, so the activity
        // closes at once.
        int kewenId = getIntent().getIntExtra("kewenId", -1);
        if (kewenId == -1) {
            finish();
            return;
        }
        
        FragmentManager fragment = getSupportFragmentManager();
        FragmentTransaction trans = fragment.beginTransaction();
        
        // Reuses a fragment the manager already holds under this tag, for example after
        // recreation, and hands it the id before the replace.
        releaseFragment = (ReleaseMainFragment) fragment.findFragmentByTag(RELEASE_FRAGMENT_TAG);
        if (releaseFragment == null) {
            releaseFragment = new ReleaseMainFragment();
        }
        
        releaseFragment.setType(kewenId);
        trans.replace(R.id.release_content_layout, releaseFragment, RELEASE_FRAGMENT_TAG);
        trans.commit();
        
    }
    
    protected void onDestroy() {
        super.onDestroy();
    }
    
    protected void onPause() {
        super.onPause();
    }
    
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBuffer(final PlayItem item, int type) {
        // Same rule as the plaza screen: states 3 and 6 update the volume dialog, and any other
        // state dismisses it.
        int state = item.playState;
        if (state == 3 ||
            state == 6) {
            updateVolumeDialog(true);
        } else {
            dismissVolumeDialog();
        }
    }
}
