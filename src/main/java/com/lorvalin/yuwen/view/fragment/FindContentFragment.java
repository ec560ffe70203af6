/*
 * Shows one tab of paged voice records in a MultiListView, requested from requestUrl plus
 * requestParams with page and size appended. The host sets the url, params, type, event tag and
 * optional header before the view is created. onCreateView wires refresh and load-more, registers
 * with KewenCache and loads page 1. Responses pass through the static requestRecords helper, which
 * drops them once the view is gone. VoiceAdapter draws the rows, and their lesson names fill in as
 * KewenCache reports loads.
 */
package com.lorvalin.yuwen.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.KewenInfoActivity;
import com.lorvalin.yuwen.activity.PhoneLoginActivity;
import com.lorvalin.yuwen.activity.ThirdPartyLoginActivity;
import com.lorvalin.yuwen.databinding.FragmentFindContentBinding;
import com.lorvalin.yuwen.db.book.KewenDao;
import com.lorvalin.yuwen.entity.Kewen;
import com.lorvalin.yuwen.media.PlayFloatManager;
import com.lorvalin.yuwen.media.PlayItem;
import com.lorvalin.yuwen.net.VolleyQueue;
import com.lorvalin.yuwen.net.bean.ListItemInfo;
import com.lorvalin.yuwen.net.bean.PlazaRecordResp;
import com.lorvalin.yuwen.net.bean.VoiceRecordResp;
import com.lorvalin.yuwen.net.request.PlazaRequest;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.report.ReportManager;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.utils.KewenCache;
import com.lorvalin.yuwen.utils.StringUtil;
import com.lorvalin.yuwen.view.MultiListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 广场的录音列表：按 requestUrl 和 requestParams 分页取录音（100 热门，200 最新，300 好友）。
 */
public class FindContentFragment extends Fragment implements KewenCache.Listener {

    /**
     * Rows requested per page. A response with fewer rows than this is treated as the last page.
     */
    private static final int PAGE_SIZE = 20;
    private static final int TYPE_FRIEND = 300;

    private String requestUrl;
    /**
     * Iterated in insertion order and appended to the url before page and size.
     */
    private LinkedHashMap<String, String> requestParams = new LinkedHashMap<>();
    /**
     * Compared only with TYPE_FRIEND, to decide whether the login notice replaces the list.
     */
    private int requestType;
    /**
     * Handed to the adapter when the view is built, and a non-empty tag is reported on each fresh
     * play. Setting it later does not reach an adapter that already exists.
     */
    private String eventTag;
    private View headerView;
    private FindMainFragment.OnTabChangeListener tabChangeListener;

    private FragmentFindContentBinding binding;
    private VoiceAdapter adapter;
    /**
     * The last page that loaded successfully. It changes only on success, so a failed load-more
     * asks for the same next page again.
     */
    private int page = 1;

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setRequestParams(LinkedHashMap<String, String> requestParams) {
        this.requestParams = requestParams;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    /**
     * setListType and setSearchKeyword only forward to setRequestType and setEventTag.
     */
    public void setListType(int listType) {
        setRequestType(listType);
    }

    public void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }

    public void setSearchKeyword(String keyword) {
        setEventTag(keyword);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setOnTabChangeListener(FindMainFragment.OnTabChangeListener listener) {
        this.tabChangeListener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFindContentBinding.inflate(inflater, container, false);
        // A header that still has a parent is skipped, because adding a view that already has a
        // parent throws.
        if (headerView != null && headerView.getParent() == null) {
            binding.findContentList.addHeaderView(headerView);
        }
        adapter = new VoiceAdapter(getActivity(), eventTag);
        binding.findContentList.setAdapter(adapter);
        binding.findContentList.setOnRefreshListener(new MultiListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                loadPage(page + 1);
            }
        });
        binding.noticeLoginViewLayout.noticeLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ThirdPartyLoginActivity.class));
            }
        });
        binding.noticeLoginViewLayout.noticeRegisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PhoneLoginActivity.class));
            }
        });
        // Registered before the first load, so lesson loads started by addRecords come back
        // through onChanged. It is removed in onDestroyView.
        KewenCache.getInstance().addListener(this);
        refresh();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KewenCache.getInstance().removeListener(this);
        // Cancels every request tagged with this fragment in requestRecords, so no late callback
        // reaches the null binding.
        VolleyQueue.initRequestQueue(getActivity()).cancelAll(this);
        binding = null;
    }

    @Override
    public void onChanged(int kewenId, int position) {
        notifyAdapter();
    }

    /**
     * Returns at once when no view exists, so the host may call it at any point.
     */
    public void refresh() {
        if (binding == null) {
            return;
        }
        // 好友的录音需要登录
        boolean needLogin = requestType == TYPE_FRIEND && !AccountSession.isLoggedIn();
        binding.noticeLoginViewLayout.getRoot().setVisibility(needLogin ? View.VISIBLE : View.GONE);
        binding.findContentList.setVisibility(needLogin ? View.GONE : View.VISIBLE);
        if (!needLogin) {
            loadPage(1);
        }
    }

    public void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Params are appended in map order, then page and size. For example, a load-more after page 2
     * asks for page 3 with size 20. An empty url sends nothing and leaves the list as it is.
     */
    private void loadPage(final int pageNo) {
        if (TextUtils.isEmpty(requestUrl)) {
            return;
        }
        String url = requestUrl;
        for (Map.Entry<String, String> entry : requestParams.entrySet()) {
            url = StringUtil.appendParam(url, entry.getKey(), entry.getValue());
        }
        url = StringUtil.appendParam(url, "page", String.valueOf(pageNo));
        url = StringUtil.appendParam(url, "size", String.valueOf(PAGE_SIZE));
        requestRecords(this, url, new RecordsListener() {
            @Override
            public void onRecords(List<VoiceRecordResp> data) {
                // Page 1 replaces the list and ends the pull-to-refresh. Later pages are appended.
                page = pageNo;
                if (pageNo == 1) {
                    adapter.clear();
                    binding.findContentList.finishRefreshDelayed();
                }
                adapter.addRecords(data);
                // Null or short data, for example 12 of 20 rows, ends paging. A full page of 20
                // lets load-more continue.
                if (data == null || data.size() < PAGE_SIZE) {
                    binding.findContentList.showNoMoreData();
                } else {
                    binding.findContentList.onLoadComplete();
                }
            }

            @Override
            public void onFailed() {
                // Tells the list which state to leave on error: the refresh state for page 1, the
                // load-more state otherwise.
                binding.findContentList.showLoadError(pageNo == 1 ? MultiListView.TYPE_REFRESH_DONE : MultiListView.TYPE_LOAD_DONE);
            }
        });
    }

    /**
     * 取录音的回调，视图已销毁时不回调。ReleaseContentFragment 和 MineContentPublishFragment 也用它。
     */
    interface RecordsListener {
        void onRecords(List<VoiceRecordResp> data);

        /** status 不是 200 或网络出错 */
        void onFailed();
    }

    /**
     * Static so the other record lists can use it too. The fragment serves both as the request tag
     * and as the check that its view still exists.
     */
    static void requestRecords(final Fragment fragment, String url, final RecordsListener listener) {
        PlazaRequest request = new PlazaRequest(url, new Response.Listener<PlazaRecordResp>() {
            @Override
            public void onResponse(PlazaRecordResp response) {
                if (fragment.getView() == null) {
                    return;
                }
                if (response.getStatus() != 200) {
                    listener.onFailed();
                } else {
                    listener.onRecords(response.getData());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (fragment.getView() != null) {
                    listener.onFailed();
                }
            }
        });
        // The tag lets each fragment's onDestroyView cancel all of its pending requests with one
        // cancelAll call.
        request.setTag(fragment);
        VolleyQueue.initRequestQueue(fragment.getActivity()).add(request);
    }

    /**
     * 录音列表的行（found_plaza_item）：课文名、作者、播放按钮；点行打开课文。
     * ReleaseContentFragment 和 MineContentPublishFragment 也用它。
     */
    static class VoiceAdapter extends BaseAdapter implements View.OnClickListener {
        private final Context context;
        private final String eventTag;
        /**
         * One entry per record, in response order, cleared only by clear.
         */
        private final List<ListItemInfo> items = new ArrayList<>();

        VoiceAdapter(Context context, String eventTag) {
            this.context = context;
            this.eventTag = eventTag;
        }

        void clear() {
            items.clear();
            notifyDataSetChanged();
        }

        /**
         * Each record starts a KewenCache load and gets a PlayItem whose name stays empty until
         * getView finds the lesson in the cache.
         */
        void addRecords(List<VoiceRecordResp> records) {
            if (records != null) {
                for (VoiceRecordResp resp : records) {
                    // 课文名在缓存加载后由 onChanged 刷新
                    KewenCache.getInstance().load(context, resp.getKewen(), resp.getBookId());
                    ListItemInfo info = new ListItemInfo();
                    info.mVoiceRecordResp = resp;
                    info.mPoemPlayInfo = new PlayItem(resp.getKewen(), "", resp.getUname(), resp.getVoice());
                    items.add(info);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ListItemInfo getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so the text, visibility, tag and both listeners are reset below,
            // and nothing from a previous row carries over.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.found_plaza_item, parent, false);
            }
            final ListItemInfo item = getItem(position);
            // Copies the cached lesson name into the PlayItem, so the row and the item later
            // passed to play carry the same name.
            KewenDao.KewenRecord kewen = KewenCache.getInstance().getKewen(item.mVoiceRecordResp.getKewen());
            if (kewen != null) {
                item.mPoemPlayInfo.name = kewen.kewenName;
            }
            ((TextView) convertView.findViewById(R.id.base_info_kewen_name)).setText(item.mPoemPlayInfo.name);
            ((TextView) convertView.findViewById(R.id.base_info_author)).setText(item.mVoiceRecordResp.getUname());
            convertView.findViewById(R.id.base_info_loading_progressbar).setVisibility(View.GONE);
            ImageButton playButton = convertView.findViewById(R.id.base_info_play_btn);
            // The row's item is stored on the button tag, and the single adapter-wide onClick
            // reads it back.
            playButton.setTag(item);
            playButton.setOnClickListener(this);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openKewenInfo(item.mVoiceRecordResp.getKewen());
                }
            });
            return convertView;
        }

        @Override
        public void onClick(View v) {
            ListItemInfo item = (ListItemInfo) v.getTag();
            // Records without a voice value do nothing when tapped.
            if (TextUtils.isEmpty(item.mVoiceRecordResp.getVoice())) {
                return;
            }
            PlayFloatManager player = PlayFloatManager.getInstance(context);
            PlayItem current = player.getCurrentItem();
            // 同一条录音在播放中则暂停或继续，否则从头播放
            if (player.isPlayerActive() && current != null && current.getPath().equals(item.mPoemPlayInfo.path)) {
                if (player.getPlayState() == 3 || player.getPlayState() == 6) {
                    player.pausePlayer();
                    return;
                } else if (player.getPlayState() == 4) {
                    player.pause();
                    return;
                }
            }
            player.play(item.mPoemPlayInfo);
            // A null uid or vid is reported as an empty string. Reports are sent only on this play
            // branch, never on pause.
            ReportManager.reportVoicePlay(context, item.mVoiceRecordResp.getUid() == null ? "" : item.mVoiceRecordResp.getUid(),
                    item.mVoiceRecordResp.getVid() == null ? "" : item.mVoiceRecordResp.getVid());
            if (!TextUtils.isEmpty(eventTag)) {
                ErrorReporter.reportEvent(context, eventTag);
            }
        }

        /**
         * Does nothing until the cache holds the lesson. Otherwise it opens a one-item list at
         * index 0 with the catalog hidden.
         */
        private void openKewenInfo(int kewenId) {
            KewenDao.KewenRecord record = KewenCache.getInstance().getKewen(kewenId);
            if (record == null) {
                return;
            }
            Kewen kewen = new Kewen();
            kewen.mBookId = record.bookId;
            kewen.mKewenId = record.kewenId;
            kewen.mKewenName = record.kewenName;
            kewen.mKewenNumber = record.lessionText;
            kewen.mUnitName = record.unitName;
            kewen.mUnitNumber = record.unitNumber;
            ArrayList<Kewen> kewens = new ArrayList<Kewen>();
            kewens.add(kewen);
            Intent intent = new Intent(context, KewenInfoActivity.class);
            intent.putParcelableArrayListExtra("kewen_list", kewens);
            intent.putExtra("param_catalog_show", false);
            // CLEAR_TOP finishes activities above an existing KewenInfoActivity in the task and
            // delivers the intent to it, instead of stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("kewen_list_index", 0);
            context.startActivity(intent);
        }
    }
}
