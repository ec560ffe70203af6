/*
 * Shows the voice records of one lesson for a single list type, switching among five panes: a
 * login notice, a loading image, the list, a no-data pane and a retry pane. The setters must run
 * before onCreateView, because that is where load first reads requestUrl, kewenId and contentType.
 * load fetches through FindContentFragment.requestRecords, fills the shared VoiceAdapter and tells
 * the record-state listener whether any records exist. KewenCache changes only redraw the rows
 * already held; they never fetch again.
 */
package com.lorvalin.yuwen.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lorvalin.yuwen.activity.PhoneLoginActivity;
import com.lorvalin.yuwen.activity.ThirdPartyLoginActivity;
import com.lorvalin.yuwen.databinding.FragmentReleaseContentBinding;
import com.lorvalin.yuwen.net.VolleyQueue;
import com.lorvalin.yuwen.net.bean.VoiceRecordResp;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.utils.KewenCache;
import com.lorvalin.yuwen.utils.StringUtil;

import java.util.List;

/**
 * 一篇课文的录音列表：800 我的，900 朋友的，1000 别人的。
 */
public class ReleaseContentFragment extends Fragment implements KewenCache.Listener {
    private static final String TAG = "ReleaseContentFragment";

    /**
     * Receives the list type and whether it ended with records; the login notice reports false,
     * and a failed request reports nothing.
     */
    public interface OnRecordStateListener {
        void onRecordStateChanged(int type, boolean hasRecord);
    }

    private String requestUrl;
    private int contentType;
    private int kewenId;
    private boolean debugEnabled;
    private OnRecordStateListener recordStateListener;

    private FragmentReleaseContentBinding binding;
    private FindContentFragment.VoiceAdapter adapter;

    public static ReleaseContentFragment newInstance() {
        return new ReleaseContentFragment();
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setKewenId(int kewenId) {
        this.kewenId = kewenId;
    }

    public void setRecordStateListener(OnRecordStateListener listener) {
        this.recordStateListener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentReleaseContentBinding.inflate(inflater, container, false);
        // Created with null data; rows arrive only through addRecords in load.
        adapter = new FindContentFragment.VoiceAdapter(getActivity(), null);
        binding.releaseContentList.setAdapter(adapter);
        binding.noticeLoginView.noticeLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ThirdPartyLoginActivity.class));
            }
        });
        binding.noticeLoginView.noticeRegisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PhoneLoginActivity.class));
            }
        });
        // Tapping the failure pane retries the same request with the same url.
        binding.releaseContentLoadFailView.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        // Registered before the first load, so a cache change during the request already redraws
        // the rows; onDestroyView removes it again.
        KewenCache.getInstance().addListener(this);
        load();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KewenCache.getInstance().removeListener(this);
        // Volley's cancelAll(tag) drops requests tagged with this fragment before the binding is
        // nulled, since load's callbacks write into the binding.
        VolleyQueue.initRequestQueue(getActivity()).cancelAll(this);
        binding = null;
    }

    @Override
    public void onChanged(int kewenId, int position) {
        refreshAdapter();
    }

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides all five panes and then shows the given one, so exactly one is visible; this holds
     * only if the view passed is one of those panes.
     */
    private void showOnly(View view) {
        binding.contentLoadNodataView.getRoot().setVisibility(View.GONE);
        binding.noticeLoginView.getRoot().setVisibility(View.GONE);
        binding.releaseContentList.setVisibility(View.GONE);
        binding.releaseContentLoadFailView.getRoot().setVisibility(View.GONE);
        binding.releaseContentLoadingViewImg.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    private void load() {
        // 我的和朋友的录音需要登录
        if (contentType != 1000 && !AccountSession.isLoggedIn()) {
            showOnly(binding.noticeLoginView.getRoot());
            if (recordStateListener != null) {
                recordStateListener.onRecordStateChanged(contentType, false);
            }
            return;
        }
        showOnly(binding.releaseContentLoadingViewImg);
        // Adds the lesson id as the kewen parameter; for example, kewenId 42 gives requestUrl with
        // kewen=42 appended by StringUtil.appendParam.
        String url = StringUtil.appendParam(requestUrl, "kewen", String.valueOf(kewenId));
        if (debugEnabled) {
            Log.d(TAG, "load " + url);
        }
        FindContentFragment.requestRecords(this, url, new FindContentFragment.RecordsListener() {
            @Override
            public void onRecords(List<VoiceRecordResp> data) {
                // Clearing before adding replaces the earlier result, so a retry does not append
                // duplicate rows.
                adapter.clear();
                adapter.addRecords(data);
                // Counts the adapter after it is filled, so an empty answer shows the no-data pane
                // and reports false.
                boolean hasRecord = adapter.getCount() > 0;
                showOnly(hasRecord ? binding.releaseContentList : binding.contentLoadNodataView.getRoot());
                if (recordStateListener != null) {
                    recordStateListener.onRecordStateChanged(contentType, hasRecord);
                }
            }

            @Override
            public void onFailed() {
                // Only the pane changes here; rows from an earlier successful load stay in the
                // adapter, hidden.
                showOnly(binding.releaseContentLoadFailView.getRoot());
            }
        });
    }
}
