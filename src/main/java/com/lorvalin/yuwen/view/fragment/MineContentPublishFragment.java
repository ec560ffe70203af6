/*
 * Loads the logged-in user's published voice records once, when the view is created, using
 * FindContentFragment's VoiceAdapter and request helper. Logged-out users see the empty view and
 * no request is sent. KewenCache changes redraw the list, so lesson names appear as they load.
 */
package com.lorvalin.yuwen.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lorvalin.yuwen.databinding.FragmentMinePublishContentBinding;
import com.lorvalin.yuwen.net.VolleyQueue;
import com.lorvalin.yuwen.net.bean.VoiceRecordResp;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.utils.KewenCache;

import java.util.List;

/**
 * 我已发布的录音（MineContentLocalFragment 是未发布的）。
 */
public class MineContentPublishFragment extends Fragment implements KewenCache.Listener {

    /**
     * Requested with no page or size parameters, so the list is exactly one response.
     */
    private static final String RELEASE_URL = "https://api.example/voice/my_release.do";

    private FragmentMinePublishContentBinding binding;
    private FindContentFragment.VoiceAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMinePublishContentBinding.inflate(inflater, container, false);
        // A null event tag means plays here send no extra event report.
        adapter = new FindContentFragment.VoiceAdapter(getActivity(), null);
        binding.mineContentList.setAdapter(adapter);
        KewenCache.getInstance().addListener(this);
        load();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KewenCache.getInstance().removeListener(this);
        VolleyQueue.initRequestQueue(getActivity()).cancelAll(this);
        binding = null;
    }

    @Override
    public void onChanged(int kewenId, int position) {
        notifyAdapterChanged();
    }

    public void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the loading image and shows either the list or the empty view.
     */
    private void showList(boolean hasRecord) {
        binding.mineContentLoadingViewImg.setVisibility(View.GONE);
        binding.mineContentList.setVisibility(hasRecord ? View.VISIBLE : View.GONE);
        binding.mineContentEmpty.setVisibility(hasRecord ? View.GONE : View.VISIBLE);
    }

    private void load() {
        if (!AccountSession.isLoggedIn()) {
            showList(false);
            return;
        }
        FindContentFragment.requestRecords(this, RELEASE_URL, new FindContentFragment.RecordsListener() {
            @Override
            public void onRecords(List<VoiceRecordResp> data) {
                // Clears first, so zero records or a null list end in the empty view.
                adapter.clear();
                adapter.addRecords(data);
                showList(adapter.getCount() > 0);
            }

            @Override
            public void onFailed() {
                // A failure keeps the existing rows. When there are none, as on this single load,
                // the empty view shows.
                showList(adapter.getCount() > 0);
            }
        });
    }
}
