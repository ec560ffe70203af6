/*
 * Shows a paged list of voice recordings fetched from the server and lets the user pass or deny
 * each one. requestVoices fills voiceList, which AuditVoiceAdapter renders. Lesson details for
 * each row come from kewenCache, which findKewen fills lazily through fetchKewen's asynchronous
 * book lookup, rebinding the list when a record arrives. Row views carry a ClickTag with an action
 * code and row position, and itemClickListener uses it to start playback, open a profile or lesson
 * screen, or call submitAudit. Network subscriptions are bound to the view's lifetime and are
 * disposed at DESTROY_VIEW.
 */
package com.lorvalin.yuwen.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.FindUserInfoActivity;
import com.lorvalin.yuwen.activity.KewenInfoActivity;
import com.lorvalin.yuwen.db.AsyncDbDispatcher;
import com.lorvalin.yuwen.db.WorkerBase;
import com.lorvalin.yuwen.db.book.BookDao;
import com.lorvalin.yuwen.db.book.KewenDao;
import com.lorvalin.yuwen.entity.Kewen;
import com.lorvalin.yuwen.media.PlayFloatManager;
import com.lorvalin.yuwen.media.PlayItem;
import com.lorvalin.yuwen.net.ApiClient;
import com.lorvalin.yuwen.net.ApiService;
import com.lorvalin.yuwen.net.VolleyImageLoader;
import com.lorvalin.yuwen.net.bean.CommonResp;
import com.lorvalin.yuwen.net.bean.ConvertBasicBean;
import com.lorvalin.yuwen.net.bean.ListItemInfo;
import com.lorvalin.yuwen.net.bean.RecordAuditVoiceResp;
import com.lorvalin.yuwen.net.bean.VoiceRecordResp;
import com.lorvalin.yuwen.provider.SettingTable;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.NetworkUtils;
import com.lorvalin.yuwen.utils.RxSchedulers;
import com.lorvalin.yuwen.utils.ShareHelper;
import com.lorvalin.yuwen.utils.UiUtils;
import com.lorvalin.yuwen.view.CircleImageView;
import com.lorvalin.yuwen.view.MultiListView;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

public class RecordPlazaAuditVoiceFragment extends BaseFragment {

    /**
     * Hosts either AuditVoiceAdapter or, after an empty or failed first page, the one-row fail
     * adapter. It also drives pull-to-refresh and load-more.
     */
    private MultiListView listView;

    /**
     * Animated placeholder set as the list's empty view, so it is visible while the adapter has no
     * rows.
     */
    private View loadingView;
    /**
     * Inflated on the first failure and reused as the only row of the fail adapter.
     */
    private View failView;

    /**
     * Built from the host activity in initViews and receives the results forwarded by
     * onActivityResult.
     */
    private ShareHelper activityResultHelper;

    private AuditVoiceAdapter adapter;

    /**
     * Rows behind AuditVoiceAdapter; ClickTag.position indexes into this list.
     */
    private ArrayList<ListItemInfo> voiceList = new ArrayList<>();

    /**
     * Lesson records keyed by lesson id. Only fetchKewen's callback adds to it and findKewen reads
     * it; nothing here removes entries.
     */
    private SparseArray<KewenDao.KewenRecord> kewenCache = new SparseArray<>();
    private SparseArray<Integer> missingKewenIds = new SparseArray<>();

    // voice id -> audit state submitted from this screen
    private HashMap<String, Integer> auditStatusMap = new HashMap<>();

    /**
     * First page number, used by the initial load and by every refresh; requestVoices checks for
     * page 1 by literal value when deciding whether to show the fail view.
     */
    private final int PAGE_START = 1;
    /**
     * Rows requested per page.
     */
    private final int PAGE_SIZE = 10;

    /**
     * Page number of the latest request. Load-more increments it before requesting and the failure
     * paths decrement it, so a failed load-more is retried on the same page: page 2, load-more
     * asks for 3, an error restores 2.
     */
    private int page = 1;

    private boolean isRefreshing;

    /**
     * Codes sent as the state in postVoiceApprove and stored in auditStatusMap; updateAuditState
     * treats any stored value other than AUDIT_STATE_PASS as denied.
     */
    private final int AUDIT_STATE_DENY = -1;
    private final int AUDIT_STATE_PASS = 2;

    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Rebinds the visible rows; does nothing if called before initViews has created the adapter.
     */
    public void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_record_plaza_audit_voice;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState, View rootView) {
        activityResultHelper = new ShareHelper(getActivity());

        listView = (MultiListView) rootView.findViewById(R.id.find_content_list);

        // The loading view is added to the list's parent because setEmptyView only toggles the
        // visibility of a view that is already in the hierarchy.
        loadingView = getLayoutInflater().inflate(R.layout.content_loading_view, null);
        loadingView.setVisibility(View.VISIBLE);
        final ImageView imageView = (ImageView) loadingView.findViewById(R.id.content_loading_view_img);
        // The image's drawable must be an AnimationDrawable or this cast throws; the animation is
        // started once and keeps running while the view is shown.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
        ((ViewGroup) listView.getParent()).addView(loadingView);
        listView.setEmptyView(loadingView);

        adapter = new AuditVoiceAdapter(getActivity());
        listView.setAdapter(adapter);
        // Pull-to-refresh restarts from the first page and replaces the list; scrolling to the end
        // appends the next page.
        listView.setOnRefreshListener(new MultiListView.OnRefreshListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }

            @Override
            public void onRefresh() {
                resetAndLoad();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The fail adapter's getItem always returns null, so the null check also ignores
                // clicks on the fail view row.
                ListItemInfo listItemInfo = (ListItemInfo) parent.getItemAtPosition(position);
                if (listItemInfo != null && listItemInfo.mVoiceRecordResp != null) {
                    openKewenActivity(listItemInfo.mVoiceRecordResp);
                }
            }
        });


        // The initial load is non-continuous: on success it fills the list and attaches the
        // adapter.
        page = PAGE_START;
        requestVoices(PAGE_START, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so activityResultHelper also sees results of activities started from this
        // fragment.
        activityResultHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The shared player keeps running after the view is gone only when the floating-player
        // setting allows it; otherwise it is released here.
        PlayFloatManager player = PlayFloatManager.getInstance(getActivity());
        if (!SettingTable.isAllowPlayFloat(getActivity())) {
            player.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Plays a row's recording through the shared PlayFloatManager, or pauses it when it is already
     * the loaded item. Rows with no record or an empty voice value are ignored.
     */
    private void playVoice(ListItemInfo listItem) {
        if (listItem == null) {
            return;
        }
        if (listItem.mVoiceRecordResp != null && !TextUtils.isEmpty(listItem.mVoiceRecordResp.getVoice())) {
            PlayFloatManager player = PlayFloatManager.getInstance(getActivity());
            if (player.isPlayerActive()) {
                PlayItem currentItem = player.getCurrentItem();
                // same voice already loaded: toggle its playback instead of restarting
                if (currentItem != null && currentItem.getPath().equals(listItem.mPoemPlayInfo.path)) {
                    // Play state 3 or 6 leads to pausePlayer and state 4 to pause; in any other
                    // state the same item falls through and play is called again.
                    if (player.getPlayState() == 3 || player.getPlayState() == 6) {
                        player.pausePlayer();
                        return;
                    } else if (player.getPlayState() == 4) {
                        player.pause();
                        return;
                    }
                }
            }
            // Fills a missing display name from the lesson cache. On a cache miss, findKewen only
            // starts a load, so playback begins with the name still empty.
            if (TextUtils.isEmpty(listItem.mPoemPlayInfo.name)) {
                KewenDao.KewenRecord existingKewen = findKewen(listItem.mVoiceRecordResp.getKewen(), listItem.mVoiceRecordResp.getBookId());
                if (existingKewen != null) {
                    listItem.mPoemPlayInfo.name = existingKewen.kewenName;
                }
            }
            player.play(listItem.mPoemPlayInfo);
        }
    }

    /**
     * Posts a pass or deny decision for one voice. Only a 200 status records it and rebinds the
     * rows. Other statuses show the server message if there is one, and errors show a network
     * toast; in both cases the buttons stay for another try.
     */
    private void submitAudit(final String voiceId, final int state) {
        ApiClient.getInstance(getActivity()).getService(ApiService.class)
                .postVoiceApprove(voiceId, state, "kkyuwen100")
                .compose(RxSchedulers.<CommonResp>ioMainFlowableTransformer())
                .compose(this.<CommonResp>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<CommonResp>() {
                    @Override
                    public void accept(CommonResp response) throws Exception {
                        if (response.getStatus() == 200) {
                            // Keyed by vid, so a second decision for the same voice overwrites the
                            // first.
                            auditStatusMap.put(voiceId, state);
                            adapter.notifyDataSetChanged();
                        } else {
                            if (!TextUtils.isEmpty(response.getMessage())) {
                                UiUtils.showShortToast(getActivity(), response.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        UiUtils.showShortToast(getActivity(), R.string.network_disabled);
                    }
                });
    }

    /**
     * Chooses per row between the pass/deny pair and the single result label. It must run on every
     * bind, because recycled row views would otherwise keep another voice's state.
     */
    private void updateAuditState(ListItemInfo item, ViewHolder viewHolder) {
        if (auditStatusMap.containsKey(item.mVoiceRecordResp.getVid())) {
            viewHolder.passButton.setVisibility(View.GONE);
            viewHolder.denyButton.setVisibility(View.GONE);
            viewHolder.checkButton.setVisibility(View.VISIBLE);
            if (auditStatusMap.get(item.mVoiceRecordResp.getVid()) == AUDIT_STATE_PASS) {
                viewHolder.checkButton.setText(R.string.topman_audio_check);
            } else {
                viewHolder.checkButton.setText(R.string.topman_audio_deny);
            }
        } else {
            viewHolder.passButton.setVisibility(View.VISIBLE);
            viewHolder.denyButton.setVisibility(View.VISIBLE);
            viewHolder.checkButton.setVisibility(View.GONE);
        }
    }

    private void loadNextPage() {
        // The pre-increment makes page hold the requested number, which the failure handlers
        // compare against before rolling back.
        requestVoices(++page, true);
    }

    private void resetAndLoad() {
        // page is reset before the request, so a still-running load-more that then fails finds
        // page different from its own number and leaves it unchanged.
        page = PAGE_START;
        requestVoices(PAGE_START, false);
    }

    // Returns the cached lesson, or null after starting an async load of it.
    private KewenDao.KewenRecord findKewen(int kewenId, int bookId) {
        // Ids of zero or below return null without starting a load.
        if (kewenId <= 0) {
            return null;
        }
        // indexOfKey tells a missing key from a present one. Until the record is cached, each call
        // that misses starts another fetchKewen.
        if (kewenCache.indexOfKey(kewenId) < 0) {
            fetchKewen(kewenId, bookId);
            return null;
        } else {
            return kewenCache.get(kewenId);
        }
    }

    /**
     * Opens the lesson screen with a one-element list built from the cached record. If the lesson
     * is not cached yet, nothing opens and the click only starts the load, so a later click can
     * succeed.
     */
    private void openKewenActivity(VoiceRecordResp voiceRecordResp) {
        ArrayList<Kewen> kewenList = new ArrayList<>();
        Kewen kewenArgs = new Kewen();
        KewenDao.KewenRecord existingKewen = findKewen(voiceRecordResp.getKewen(), voiceRecordResp.getBookId());
        if (existingKewen != null) {
            kewenArgs.mBookId = existingKewen.bookId;
            kewenArgs.mKewenId = existingKewen.kewenId;
            kewenArgs.mKewenName = existingKewen.kewenName;
            // lessionText maps back to mKewenNumber, the reverse of the copy in fetchKewen.
            kewenArgs.mKewenNumber = existingKewen.lessionText;
            kewenArgs.mUnitName = existingKewen.unitName;
            kewenArgs.mUnitNumber = existingKewen.unitNumber;
            kewenList.add(kewenArgs);
            Intent intent = new Intent(getActivity(), KewenInfoActivity.class);
            intent.putParcelableArrayListExtra("kewen_list", kewenList);
            intent.putExtra("param_catalog_show", false);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Index 0 selects the only entry in kewen_list.
            intent.putExtra("kewen_list_index", 0);
            startActivity(intent);
        }
    }

    private void openUserInfo(VoiceRecordResp voiceRecordResp) {
        // Passes the voice's user name, school and uid as string extras.
        Intent intent = new Intent(getActivity(), FindUserInfoActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString("user_info_name", voiceRecordResp.getUname());
        bundle.putString("user_info_school", voiceRecordResp.getUschool());
        bundle.putString("user_info_uid", voiceRecordResp.getUid());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // Loads the book's catalog and caches the lesson with the given id.
    private void fetchKewen(final int kewenId, int bookId) {
        // Both ids must be positive; otherwise a debug assertion fires and nothing is cached, so
        // findKewen keeps returning null for that row.
        if (kewenId < 1 || bookId < 1) {
            DebugAssert.fail();
            return;
        }
        // Request id 11004 comes back to onResult and is checked there, so results carrying any
        // other request id are ignored.
        AsyncDbDispatcher.getInstance().requestCurrentBook(11004,
                getActivity(),
                bookId,
                27L, new WorkerBase.ResultListener() {
                    @Override
                    public void onResult(int reqId, Object result) {
                        if (reqId == 11004) {
                            BookDao.Book book = (BookDao.Book) result;
                            // A null book caches nothing, and the row keeps blank lesson fields.
                            if (book == null) {
                                return;
                            }
                            // Scans the whole catalog. Each entry whose id matches is copied
                            // together with the book's grade, term and press, which gives getView
                            // everything it shows.
                            for (Kewen kewen : book.catalog) {
                                if (kewen.mKewenId == kewenId) {
                                    KewenDao.KewenRecord kewenRecord = new KewenDao.KewenRecord();
                                    kewenRecord.bookId = kewen.mBookId;
                                    kewenRecord.kewenId = kewen.mKewenId;
                                    kewenRecord.kewenName = kewen.mKewenName;
                                    kewenRecord.lessionText = kewen.mKewenNumber;
                                    kewenRecord.unitName = kewen.mUnitName;
                                    kewenRecord.unitNumber = kewen.mUnitNumber;
                                    kewenRecord.gradeId = book.gradeId;
                                    kewenRecord.term = book.term;
                                    kewenRecord.pressId = book.pressId;
                                    if (kewenRecord.kewenId > 0) {
                                        if (kewenId == kewenRecord.kewenId) {
                                            // Caching and then rebinding lets rows that showed
                                            // blank lesson fields fill them in.
                                            kewenCache.put(kewenRecord.kewenId, kewenRecord);
                                        } else {
                                            missingKewenIds.remove(kewenId);
                                        }
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Swaps in a one-row adapter that shows failView. The next successful non-continuous load puts
     * AuditVoiceAdapter back through setAdapter.
     */
    private void showLoadFailView() {
        if (failView == null) {
            failView = getActivity().getLayoutInflater().inflate(R.layout.content_load_fail_view, null);
            failView.setVisibility(View.VISIBLE);
        }
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return failView;
            }
        });
    }

    /**
     * Fetches one page. With isContinuous true (load-more), rows are appended and the adapter is
     * notified. With false (refresh or initial load), a success clears and refills the list and
     * reattaches the adapter.
     */
    private void requestVoices(final int currentPage, final boolean isContinuous) {
        ApiClient.getInstance(getActivity()).getService(ApiService.class)
                .getApproveVoiceList(currentPage, PAGE_SIZE, "kkyuwen100")
                .compose(RxSchedulers.<ConvertBasicBean<RecordAuditVoiceResp>>ioMainFlowableTransformer())
                .compose(this.<ConvertBasicBean<RecordAuditVoiceResp>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<ConvertBasicBean<RecordAuditVoiceResp>>() {
                    @Override
                    public void accept(ConvertBasicBean<RecordAuditVoiceResp> response) throws Exception {
                        if (response.getStatus() != 200) {
                            // Rolls back only if no later request has changed page since this one
                            // started.
                            if (isContinuous && page == currentPage) {
                                page--;
                            }
                            if (!TextUtils.isEmpty(response.getMessage())) {
                                UiUtils.showShortToast(getActivity(), response.getMessage());
                            }
                        } else {
                            // The list is cleared only on success, so a failed refresh leaves the
                            // existing rows visible.
                            if (!isContinuous) {
                                voiceList.clear();
                            }
                            for (VoiceRecordResp voice : response.getData().getVoices()) {
                                ListItemInfo item = new ListItemInfo();
                                item.mVoiceRecordResp = voice;
                                item.mPoemPlayInfo = new PlayItem(voice.getKewen(),
                                        "",
                                        voice.getUname(),
                                        voice.getVoice());
                                // The name is filled in here when the lesson is already cached;
                                // otherwise playVoice tries again at play time.
                                KewenDao.KewenRecord existingKewen = findKewen(voice.getKewen(), voice.getBookId());
                                if (existingKewen != null) {
                                    item.mPoemPlayInfo.name = existingKewen.kewenName;
                                }
                                voiceList.add(item);
                            }
                            if (!isContinuous) {
                                // Reattaching also replaces the fail adapter if showLoadFailView
                                // had installed it.
                                listView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            // An empty first page shows the fail view instead of an empty list; an
                            // empty later page just adds nothing.
                            if (currentPage == 1 && response.getData().getVoices().size() == 0) {
                                showLoadFailView();
                            }
                        }
                        // Both indicators are finished whichever gesture started the request.
                        listView.finishRefreshDelayed();
                        listView.finishLoadDelayed();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast(R.string.common_network_error);
                        if (isContinuous && page == currentPage) {
                            page--;
                        }
                        listView.finishRefreshDelayed();
                        listView.finishLoadDelayed();

                        // A failed first page shows the fail view only when no rows are held, so a
                        // failed refresh over existing rows keeps them on screen.
                        if (currentPage == 1 && voiceList.size() == 0) {
                            showLoadFailView();
                        }
                    }
                });
    }

    private void showToast(int resId) {
        // Resource ids of zero or below are ignored.
        if (resId <= 0) {
            return;
        }
        Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * One listener serves every row view. The action and position come from the ClickTag on the
     * clicked view, which getView rewrites on every bind.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ClickTag tag = (ClickTag) view.getTag();
            if (tag == null) {
                return;
            }
            // position is the row's index in voiceList at its most recent bind.
            ListItemInfo listItem = voiceList.get(tag.position);
            if (listItem == null || listItem.mVoiceRecordResp == null) {
                return;
            }
            if (tag.action == ClickTag.TAG_PLAY) {
                // Animates the tapped play button, then plays the recording or pauses it.
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoomout));
                playVoice(listItem);
            } else if (tag.action == ClickTag.TAG_HEADER) {
                // The profile opens only with a network connection; otherwise a toast shows and no
                // event is recorded.
                if (!NetworkUtils.isNetworkConnected(getActivity())) {
                    Toast.makeText(getActivity(), R.string.network_disabled, Toast.LENGTH_SHORT).show();
                    return;
                }
                openUserInfo(listItem.mVoiceRecordResp);
                // The event is recorded after the profile activity has been started.
                ErrorReporter.recordEvent(getActivity(), "plaza_user_header_click");
            } else if (tag.action == ClickTag.TAG_KEWEN) {
                openKewenActivity(listItem.mVoiceRecordResp);
            } else if (tag.action == ClickTag.TAG_PASS) {
                submitAudit(listItem.mVoiceRecordResp.getVid(), AUDIT_STATE_PASS);
            } else if (tag.action == ClickTag.TAG_DENY) {
                submitAudit(listItem.mVoiceRecordResp.getVid(), AUDIT_STATE_DENY);
            }
        }
    };

    /**
     * Renders voiceList with the ViewHolder pattern. Views, tags and listeners are set up once per
     * inflated row, and each bind rewrites texts, tag positions and audit controls.
     */
    private class AuditVoiceAdapter extends BaseAdapter {
        private Context context;

        private LayoutInflater inflater;

        public AuditVoiceAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        private ClickTag createTag(int action, int position) {
            ClickTag tag = new ClickTag(action, position);
            tag.action = action;
            tag.position = position;
            return tag;
        }

        @Override
        public ListItemInfo getItem(int position) {
            return voiceList.get(position);
        }

        @Override
        public int getCount() {
            return voiceList.size();
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_audit_voice, null);
                viewHolder = new ViewHolder();
                viewHolder.headContainer = (LinearLayout) convertView.findViewById(R.id.base_info_user_head_container);
                viewHolder.headLayout = convertView.findViewById(R.id.base_info_head_layout);
                viewHolder.head = (CircleImageView) convertView.findViewById(R.id.base_info_head);
                viewHolder.username = (TextView) convertView.findViewById(R.id.base_info_username);
                viewHolder.playButton = (ImageButton) convertView.findViewById(R.id.base_info_play_btn);
                viewHolder.loadingProgress = (ProgressBar) convertView.findViewById(R.id.base_info_loading_progressbar);
                viewHolder.bookPress = (TextView) convertView.findViewById(R.id.base_info_book_press);
                viewHolder.className = (TextView) convertView.findViewById(R.id.base_info_class);
                viewHolder.kewenName = (TextView) convertView.findViewById(R.id.base_info_kewen_name);
                viewHolder.kewenUnit = (TextView) convertView.findViewById(R.id.base_info_kewen_unit);
                viewHolder.kewenUnitNumber = (TextView) convertView.findViewById(R.id.base_info_kewen_unit_num);
                viewHolder.passButton = (TextView) convertView.findViewById(R.id.base_info_item_pass_btn);
                viewHolder.denyButton = (TextView) convertView.findViewById(R.id.base_info_item_deny_btn);
                viewHolder.checkButton = (TextView) convertView.findViewById(R.id.base_info_item_check_btn);
                convertView.setTag(viewHolder);

                // views sharing an action share one tag object, updated below on every bind
                ClickTag clickTag = createTag(ClickTag.TAG_HEADER, position);
                viewHolder.headLayout.setTag(clickTag);
                viewHolder.username.setTag(clickTag);

                clickTag = createTag(ClickTag.TAG_PLAY, position);
                viewHolder.playButton.setTag(clickTag);

                clickTag = createTag(ClickTag.TAG_PASS, position);
                viewHolder.passButton.setTag(clickTag);
                clickTag = createTag(ClickTag.TAG_DENY, position);
                viewHolder.denyButton.setTag(clickTag);

                clickTag = createTag(ClickTag.TAG_KEWEN, position);
                viewHolder.kewenName.setTag(clickTag);
                viewHolder.kewenUnit.setTag(clickTag);
                viewHolder.kewenUnitNumber.setTag(clickTag);


                // checkButton gets no tag or listener, so the result label does nothing when
                // tapped.
                viewHolder.headLayout.setOnClickListener(itemClickListener);
                viewHolder.username.setOnClickListener(itemClickListener);
                viewHolder.playButton.setOnClickListener(itemClickListener);
                viewHolder.kewenName.setOnClickListener(itemClickListener);
                viewHolder.kewenUnit.setOnClickListener(itemClickListener);
                viewHolder.kewenUnitNumber.setOnClickListener(itemClickListener);
                viewHolder.passButton.setOnClickListener(itemClickListener);
                viewHolder.denyButton.setOnClickListener(itemClickListener);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Only the first row gets top padding and every row gets bottom padding, so adjacent
            // rows are separated by a single margin.
            final int padding = getActivity().getResources().getDimensionPixelSize(R.dimen.margin);
            if (position == 0) {
                convertView.setPadding(padding, padding, padding, padding);
            } else {
                convertView.setPadding(padding, 0, padding, padding);
            }

            final ListItemInfo listItem = getItem(position);
            viewHolder.username.setText(listItem.mVoiceRecordResp.getUname());

            String headUrl = listItem.mVoiceRecordResp.getThumb();
            // An empty thumb falls back to an image URL built from the user's uid.
            if (TextUtils.isEmpty(headUrl)) {
                headUrl = AppUtils.buildImageUrl(listItem.mVoiceRecordResp.getUid());
            }
            VolleyImageLoader.getInstance(context).loadCircleImage(headUrl, viewHolder.head, R.drawable.mine_header_portrait);

            // On a cache miss the lesson fields are cleared; the row is filled in when fetchKewen
            // caches the record and rebinds the list.
            KewenDao.KewenRecord existingKewen = findKewen(listItem.mVoiceRecordResp.getKewen(), listItem.mVoiceRecordResp.getBookId());
            if (existingKewen != null) {
                String bookPressName = AppUtils.getBookNameById(getActivity(), existingKewen.pressId);
                viewHolder.bookPress.setText(bookPressName);
                String gradeAndTerm = AppUtils.getGradeAndTermName(getActivity(), existingKewen.gradeId, existingKewen.term);
                viewHolder.className.setText(gradeAndTerm);
                viewHolder.kewenName.setText(existingKewen.kewenName);
                viewHolder.kewenUnit.setText(existingKewen.unitName);
                if (!TextUtils.isEmpty(existingKewen.lessionText)) {
                    viewHolder.kewenUnitNumber.setVisibility(View.VISIBLE);
                    // A lesson text longer than two characters is shown as it is; a one- or
                    // two-character value such as "12" goes through the format_kewen_number
                    // string.
                    if (existingKewen.lessionText.length() > 2) {
                        viewHolder.kewenUnitNumber.setText(existingKewen.lessionText);
                    } else {
                        String num = String.format(getResources().getString(R.string.format_kewen_number), existingKewen.lessionText);
                        viewHolder.kewenUnitNumber.setText(num);
                    }
                } else {
                    viewHolder.kewenUnitNumber.setVisibility(View.GONE);
                }
            } else {
                viewHolder.bookPress.setText("");
                viewHolder.className.setText("");
                viewHolder.kewenName.setText("");
                viewHolder.kewenUnit.setText("");
                viewHolder.kewenUnitNumber.setVisibility(View.GONE);
            }

            // Tag objects are shared, so updating the headLayout tag also covers username, and the
            // kewenName tag also covers kewenUnit and kewenUnitNumber.
            ClickTag clickTag = (ClickTag) viewHolder.headLayout.getTag();
            clickTag.action = ClickTag.TAG_HEADER;
            clickTag.position = position;

            clickTag = (ClickTag) viewHolder.playButton.getTag();
            clickTag.action = ClickTag.TAG_PLAY;
            clickTag.position = position;

            clickTag = (ClickTag) viewHolder.passButton.getTag();
            clickTag.action = ClickTag.TAG_PASS;
            clickTag.position = position;
            clickTag = (ClickTag) viewHolder.denyButton.getTag();
            clickTag.action = ClickTag.TAG_DENY;
            clickTag.position = position;

            clickTag = (ClickTag) viewHolder.kewenName.getTag();
            clickTag.action = ClickTag.TAG_KEWEN;
            clickTag.position = position;

            // Runs after the tags are updated, so recycled rows show this voice's audit state.
            updateAuditState(listItem, viewHolder);

            return convertView;
        }
    }

    /**
     * Action code and row position attached to a view as its tag. getView mutates the same object
     * on each bind instead of replacing it.
     */
    private class ClickTag {
        /**
         * Action codes matched by itemClickListener; they only need to differ from each other.
         */
        public static final int TAG_HEADER = 10;
        public static final int TAG_PLAY = 11;
        public static final int TAG_KEWEN = 13;
        public static final int TAG_PASS = 14;
        public static final int TAG_DENY = 15;

        int action;
        int position;

        public ClickTag(int action, int position) {
            this.action = action;
            this.position = position;
        }
    }

    /**
     * Row view references found once at inflation and stored as the row view's tag.
     */
    private class ViewHolder {
        LinearLayout headContainer;
        View headLayout;
        CircleImageView head;
        TextView username;
        ImageButton playButton;
        ProgressBar loadingProgress;
        TextView bookPress;
        TextView className;
        TextView kewenName;
        TextView kewenUnit;
        TextView kewenUnitNumber;
        TextView passButton;
        TextView denyButton;
        TextView checkButton;
    }

}
