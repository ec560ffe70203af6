/*
 * Runs the home screen. It routes taps on the feature grid, header and popup to other activities,
 * and it fills three lists (hot readings, learning materials and exercise categories) from network
 * requests. Each adapter reads a fragment-level list directly, so every load callback fills that
 * list and then calls a refresh method that sets section visibility and redraws. Data loads once,
 * through loadDataOnce, and is skipped while AppState.isLoggedIn is true; in that state every
 * click that onClick handles, except search, shows the exit-base-mode dialog. Opening a textbook
 * goes through loadBookForMode and messageHandler, which share the currentBook and kewenList
 * fields.
 */
package com.lorvalin.yuwen.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.BookCatalogActivity;
import com.lorvalin.yuwen.activity.ConfigureBookActivity;
import com.lorvalin.yuwen.activity.HistoryKewenActivity;
import com.lorvalin.yuwen.activity.KewenExamPaperSelectActivity;
import com.lorvalin.yuwen.activity.KewenInfoLastActivity;
import com.lorvalin.yuwen.activity.KewenPoemListActivity;
import com.lorvalin.yuwen.activity.LearningMaterialActivity;
import com.lorvalin.yuwen.activity.LearningMaterialSearchActivity;
import com.lorvalin.yuwen.activity.RecordPlazaActivity;
import com.lorvalin.yuwen.activity.SearchActivity;
import com.lorvalin.yuwen.activity.SettingActivity;
import com.lorvalin.yuwen.activity.StudentWordStrokeActivity;
import com.lorvalin.yuwen.activity.YuwenExerciseCategoryActivity;
import com.lorvalin.yuwen.db.AsyncDbDispatcher;
import com.lorvalin.yuwen.db.WorkerBase;
import com.lorvalin.yuwen.db.book.BookDao;
import com.lorvalin.yuwen.db.book.KewenDao;
import com.lorvalin.yuwen.download.DownloadHelper;
import com.lorvalin.yuwen.entity.ExitBaseModeEvent;
import com.lorvalin.yuwen.entity.Kewen;
import com.lorvalin.yuwen.media.PlayFloatManager;
import com.lorvalin.yuwen.media.PlayItem;
import com.lorvalin.yuwen.net.ApiClient;
import com.lorvalin.yuwen.net.ApiService;
import com.lorvalin.yuwen.net.VolleyImageLoader;
import com.lorvalin.yuwen.net.bean.CommonResp;
import com.lorvalin.yuwen.net.bean.ConvertBasicBean;
import com.lorvalin.yuwen.net.bean.ExerciseCategoryResp;
import com.lorvalin.yuwen.net.bean.ListItemInfo;
import com.lorvalin.yuwen.net.bean.MaterialBean;
import com.lorvalin.yuwen.net.bean.MaterialListResp;
import com.lorvalin.yuwen.net.bean.PlazaRecordResp;
import com.lorvalin.yuwen.net.bean.VoiceRecordResp;
import com.lorvalin.yuwen.net.request.GetExerciseCategoryListRequest;
import com.lorvalin.yuwen.net.request.ReadHotAudioRequest;
import com.lorvalin.yuwen.provider.ProviderRepository;
import com.lorvalin.yuwen.provider.SettingTable;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.report.ReportManager;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.DeviceIdUtils;
import com.lorvalin.yuwen.utils.GuidePreferences;
import com.lorvalin.yuwen.utils.KewenCache;
import com.lorvalin.yuwen.utils.NetworkUtils;
import com.lorvalin.yuwen.utils.RxBus;
import com.lorvalin.yuwen.utils.RxSchedulers;
import com.lorvalin.yuwen.utils.ShareHelper;
import com.lorvalin.yuwen.utils.StringUtil;
import com.lorvalin.yuwen.utils.UiUtils;
import com.lorvalin.yuwen.view.CircleImageView;
import com.lorvalin.yuwen.view.ReadDetailTextView;
import com.lorvalin.yuwen.view.ShareDialog;
import com.lorvalin.yuwen.view.TagsReadDetailTextView;
import com.lorvalin.yuwen.view.dialog.ExamPaperNewFunctionDialog;
import com.lorvalin.yuwen.view.dialog.ExitBaseModeDialog;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

// 首页
public class HomeGridFragment extends RxFragment implements View.OnClickListener, WorkerBase.ResultListener {
    private static final String TAG = "HomeGridFragment";
    /**
     * Request code for the book picker, used by checkBookSelected and by the reselect button
     * through the host activity. The REQUEST_SELECT_BOOK_* values below travel to the picker as
     * the "requestcode" extra, set in checkBookSelected and in the record branch of onClick.
     */
    public static final int REQUEST_SELECT_BOOK = 200;
    public static final int REQUEST_SELECT_BOOK_POEM = 201;
    public static final int REQUEST_SELECT_BOOK_LISTEN = 202;
    public static final int REQUEST_SELECT_BOOK_RECORD = 203;
    public static final int REQUEST_SELECT_BOOK_EXAM_PAPER = 204;
    public static final int REQUEST_SELECT_BOOK_CIZU = 205;
    public static final int REQUEST_NONE = -1;
    /**
     * Action codes passed to checkBookSelected and loadBookForMode; pendingAction keeps the last
     * one. Only ACTION_LISTEN and ACTION_KEWEN_LIST change the message that gets built; any other
     * value opens the lesson detail page.
     */
    private static final int ACTION_KEWEN = 0;
    private static final int ACTION_LISTEN = 1;
    private static final int ACTION_POEM = 3;
    private static final int ACTION_KEWEN_LIST = 4;
    /**
     * Put in Message.arg1 so that messageHandler opens BookCatalogActivity instead of
     * KewenInfoLastActivity. It is only ever compared against arg1, never against the action codes
     * beside it.
     */
    private static final int ARG_BOOK_CATALOG = 41;
    private static final int ACTION_EXAM_PAPER = 5;
    private static final int ACTION_CIZU = 6;

    /**
     * what codes for messageHandler. The three open codes share one branch, MSG_BOOK_INCOMPLETE
     * re-posts itself as MSG_RELOAD_BOOK, and MSG_RELOAD_BOOK requests the current book's detail
     * again.
     */
    private static final int MSG_OPEN_KEWEN = 100;
    private static final int MSG_OPEN_KEWEN_ALT = 101;
    private static final int MSG_OPEN_KEWEN_FROM_LISTEN = 102;
    private static final int MSG_BOOK_INCOMPLETE = 103;
    private static final int MSG_RELOAD_BOOK = 104;
    public static final int FIRST_PAGE = 1;
    public static final int PAGE_SIZE = 10;

    private MaterialAdapter materialAdapter;
    /**
     * Set by loadBookForMode and read by onResult. onResult is the listener for the reload posted
     * from MSG_RELOAD_BOOK, so a reload still opens the screen that the last grid click asked for.
     */
    private int pendingAction;     //1表示听听读，0表示课文，4表示课文列表

    private View studyMaterialHead;
    private RecyclerView studyMaterialRecyclerView;
    private View studyMaterialMore;
    private View newsDivideLine;


    private View exerciseTitleLayout;
    private RecyclerView exerciseRecyclerView;
    private TextView exerciseMoreButton;

    /**
     * Backing list for ExerciseCategoryAdapter. loadExerciseCategories only appends to it, and
     * openExerciseCategory sends the whole list to the next screen.
     */
    private ArrayList<ExerciseCategoryResp.ExerciseCategory> exerciseCategories
            = new ArrayList<ExerciseCategoryResp.ExerciseCategory>();
    /**
     * Backing list for MaterialAdapter. loadMaterialList clears it and keeps only entries whose
     * resType is 1, 2 or 3. Its indices are the positions used by PraiseShareClickListener,
     * praiseMaterial and openLearningMaterial.
     */
    private ArrayList<MaterialBean> materials
            = new ArrayList<MaterialBean>();

    private ExerciseCategoryAdapter exerciseAdapter;
    /**
     * Card backgrounds, picked by position modulo the array length: positions 0, 1, 2, 3 use
     * entries 0, 1, 2, 0.
     */
    private int[] exerciseBackgrounds = new int[]{
            R.drawable.shape_home_exercise_fea355,
            R.drawable.shape_home_exercise_12b7f6,
            R.drawable.shape_home_exercise_ff6991
    };

    /**
     * The host activity, set in onCreate and used for intents, toasts, preferences and database
     * calls. It is null until onCreate has run.
     */
    private Context context;
    /**
     * Id of the selected textbook. It is refreshed from AppState by checkBookSelected and the
     * record branch, or set by setBookId. A value of 0 means no book, and checkBookSelected then
     * sends the user to ConfigureBookActivity.
     */
    private int currentBookId;
    /**
     * Book used to build lesson intents. The unit-detail result replaces it before messageHandler
     * reads its pressId and gradeId.
     */
    private BookDao.Book currentBook;
    /**
     * Lessons of currentBook with every null entry removed. It is rebuilt on each unit-detail
     * result and sent as the "book_catalog" extra.
     */
    private ArrayList<Kewen> kewenList;
    private View kewenGridItem;
    private View listenGrid;
    private View recordGrid;
    private View searchButton;
    private View searchNewWordButton;
    private View kewenListGrid;
    private View poemGrid;
    private TextView appNameText;
    private ShareHelper shareHelper;
    private ImageView historyButton;
    private ImageView settingButton;
    /**
     * Dropdown under settingButton that holds the setting and share entries; initPopupWindow
     * builds it once per view.
     */
    private PopupWindow headerPopup;
    private View popupSettingButton;
    private View popupShareButton;
    private View studyWordReviewButton;
    private View studyGameButton;
    private View baseModeButton;
    private View baseModeDivider;
    private TextView dailyDutyBookText;   //当前选择课本标题
    private View reselectBookButton;   //重选课本
    private View hotAudioHead;
    private RecyclerView hotAudioRecyclerView;
    /**
     * Rows of the hot-reading list. It stays null until the first status-200 hot-audio response;
     * getItemCount counts null as zero rows.
     */
    private ArrayList<ListItemInfo> hotAudioItems;
    private View hotAudioMoreButton;
    private HotAudioAdapter hotAudioAdapter;
    /**
     * Filled from ProviderRepository by loadProviderList during onCreateView.
     */
    private ArrayList<ProviderRepository.ProviderItem> providerItems;
    /**
     * The latest hot-audio response, cut to at most five records by handleHotAudioList.
     */
    private ArrayList<VoiceRecordResp> hotAudioRecords
            = new ArrayList<VoiceRecordResp>();
    /**
     * Hot-reading card backgrounds, cycled by position modulo three, like the exercise
     * backgrounds.
     */
    private int[] hotAudioBackgrounds = new int[]{
            R.drawable.shape_home_hot_audio_12b7f6,
            R.drawable.shape_home_hot_audio_00d0a5,
            R.drawable.shape_home_hot_audio_ff6991
    };
    /**
     * Makes loadDataOnce start its loads and the guide dialog at most once per fragment instance.
     * It is set only when the load really proceeds, so a call skipped while AppState.isLoggedIn is
     * true can still load later.
     */
    private boolean dataLoaded;
    /**
     * Registered with KewenCache in loadDataOnce and removed in onDestroyView. When cached lesson
     * data changes it redraws the hot-reading rows, so lesson names that arrive after the first
     * bind still appear. Both arguments are ignored.
     */
    private KewenCache.Listener adapterRefreshListener = new KewenCache.Listener() {
        @Override
        public void onChanged(int kewen, int author) {
            if (hotAudioAdapter != null) {
                hotAudioAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Built with the no-argument Handler, so it runs on the Looper of the thread that constructs
     * the fragment. Unit-detail callbacks post here, and the activity is started from this handler
     * instead of from inside the database callback.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_OPEN_KEWEN:
                case MSG_OPEN_KEWEN_ALT:
                // All three open codes share this branch. arg1 picks catalog or lesson page, and
                // MSG_OPEN_KEWEN_FROM_LISTEN also adds param_from=1. Example: a listen tap posts
                // what=MSG_OPEN_KEWEN_FROM_LISTEN with arg1 0, which opens KewenInfoLastActivity
                // with param_from 1.
                case MSG_OPEN_KEWEN_FROM_LISTEN: {
                    Intent intent;
                    if (msg.arg1 == ARG_BOOK_CATALOG) {
                        intent = new Intent(context, BookCatalogActivity.class);
                    } else {
                        intent = new Intent(context, KewenInfoLastActivity.class);
                    }
                    // kewenList and currentBook must already hold the unit-detail result. Both
                    // callbacks set them before they post the message.
                    intent.putParcelableArrayListExtra("book_catalog", kewenList);

                    intent.putExtra("book_name", AppUtils.getBookFullName(context, currentBook));
                    if (msg.what == MSG_OPEN_KEWEN_FROM_LISTEN) {
                        intent.putExtra("param_from", 1);
                    }
                    intent.putExtra("param_press_id", currentBook.pressId);
                    intent.putExtra("param_grade_id", currentBook.gradeId);
                    context.startActivity(intent);
                }
                break;
                // An incomplete book is not opened. The message is re-posted as MSG_RELOAD_BOOK,
                // so the reload starts on a later turn of the handler.
                case MSG_BOOK_INCOMPLETE: {
                    Message extraMessage = new Message();
                    extraMessage.what = MSG_RELOAD_BOOK;
                    getMessageHandler().sendMessage(extraMessage);
                }
                break;
                case MSG_RELOAD_BOOK: {
                    //用当前课本的id重新请求课本详情
                    BookDao.Book stub = new BookDao.Book();
                    // Only the id is copied into a fresh Book. The result of this request goes to
                    // this fragment's onResult, which opens the screen recorded in pendingAction.
                    stub.id = currentBook.id;
                    AsyncDbDispatcher.getInstance().requestUnitDetail(11000,
                            context, stub, 31L, HomeGridFragment.this);
                }
                break;
                default: {
                    // Any other what code is reported through DebugAssert.
                    DebugAssert.fail();
                }
                break;
            }
        }
    };

    /**
     * Returns true when the click was used up by showing the exit-base-mode dialog. While
     * AppState.isLoggedIn is true it blocks every view except search, setting and the base-mode
     * button. When the flag is false it never intercepts.
     */
    private boolean interceptBaseModeClick(View v) {
        if (!AppState.isLoggedIn) {
            return false;
        }
        if (v.equals(searchButton) || v.equals(settingButton) || v.equals(baseModeButton)) {
            return false;
        }
        showExitBaseModeDialog();
        return true;
    }

    /**
     * Returns true only when a textbook is selected and the grid action may go on. While
     * AppState.isLoggedIn is true it shows the exit dialog and returns false. With book id 0 it
     * opens ConfigureBookActivity for REQUEST_SELECT_BOOK and adds a requestcode extra for poem,
     * listen, exam paper or cizu; ACTION_KEWEN adds none. As a side effect it reloads
     * currentBookId and currentBook from AppState, and loadBookForMode depends on that.
     */
    private boolean checkBookSelected(int action) {
        if (AppState.isLoggedIn) {
            showExitBaseModeDialog();
            return false;
        }
        currentBookId = AppState.getCurrentBook(context).id;
        currentBook = AppState.getCurrentBook(context);
        if (currentBookId == 0) {
            Intent intent = new Intent(context, ConfigureBookActivity.class);
            intent.putExtra("from", 2);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (action == ACTION_POEM) {
                intent.putExtra("requestcode", REQUEST_SELECT_BOOK_POEM);
            }
            if (action == ACTION_LISTEN) {
                intent.putExtra("requestcode", REQUEST_SELECT_BOOK_LISTEN);
            }
            if (action == ACTION_EXAM_PAPER) {
                intent.putExtra("requestcode", REQUEST_SELECT_BOOK_EXAM_PAPER);
            }
            if (action == ACTION_CIZU) {
                intent.putExtra("requestcode", REQUEST_SELECT_BOOK_CIZU);
            }
            // Started from the fragment, so the result returns to this fragment's
            // onActivityResult, which passes results only to shareHelper.
            startActivityForResult(intent, REQUEST_SELECT_BOOK);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sends the praise to the server through RxSchedulers.ioMainFlowableTransformer. Both the
     * response and any error are ignored. praiseMaterial updates the count on screen without
     * waiting for this request.
     */
    private void sendPraise(int materialId) {
        ApiClient.getInstance(getActivity()).getService(ApiService.class).postPraiseMaterial(materialId
                , new DeviceIdUtils().getUuid(getActivity()), "YOUR_APP_ID")
                .compose(RxSchedulers.ioMainFlowableTransformer())
                .subscribe(new Consumer<CommonResp>() {
                    @Override
                    public void accept(CommonResp commonResp) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Builds the share link from the material id and shows ShareDialog. WEIXIN_CIRCLE, WEIXIN,
     * QZONE and QQ share the same text, title, image and link. SINA instead gets the
     * share_content_other string with the link appended as its title, and an empty link argument.
     * Any channel choice then reports the share to the server, whether or not the channel matched
     * a branch.
     */
    private void showShareDialog(int id) {
        String shareUrlBase = "https://cdn.example/material/share/index.html#/material?id=" + id;
        String url = StringUtil.appendParam(shareUrlBase, "app", "YOUR_APP_ID");

        final String appName = getString(R.string.app_name);
        final String shareContent = getString(R.string.share_content_learning_material);
        ShareDialog shareDialog = new ShareDialog(getActivity());
        shareDialog.setOnShareListener(new ShareDialog.OnShareListener() {
            @Override
            public void onShare(ShareHelper.ShareChannel channel) {
                if (channel == ShareHelper.ShareChannel.WEIXIN_CIRCLE) {
                    shareHelper.shareResource(channel, shareContent, appName, R.drawable.no_review_content_image2, url);
                } else if (channel == ShareHelper.ShareChannel.WEIXIN) {
                    shareHelper.shareResource(channel, shareContent, appName, R.drawable.no_review_content_image2, url);
                } else if (channel == ShareHelper.ShareChannel.SINA) {
                    String newUrl = getString(R.string.share_content_other) + url;
                    shareHelper.shareResource(channel, shareContent, newUrl, R.drawable.no_review_content_image2, "");

                } else if (channel == ShareHelper.ShareChannel.QZONE) {
                    shareHelper.shareResource(channel, shareContent, appName, R.drawable.no_review_content_image2, url);
                } else if (channel == ShareHelper.ShareChannel.QQ) {
                    shareHelper.shareResource(channel, shareContent, appName, R.drawable.no_review_content_image2, url);
                }
                reportMaterialShare(id);
            }
        });
        shareDialog.show();
    }

    /**
     * Fetches exercise categories with a Volley request. On status 200 with data, a non-empty
     * category list is appended to exerciseCategories; otherwise a toast shows the server message,
     * or the status code when there is no message. Both paths end in refreshExerciseCategories. A
     * network error only shows a toast and logs, and leaves the section's visibility unchanged.
     */
    private void loadExerciseCategories() {
        String url = "https://api.example/api/exercise/getCategoryList.do";
        GetExerciseCategoryListRequest request = new GetExerciseCategoryListRequest(url, new Response.Listener<ExerciseCategoryResp>() {
            @Override
            public void onResponse(ExerciseCategoryResp response) {
                if (response.getStatus() == 200 && response.getData() != null) {
                    List<ExerciseCategoryResp.ExerciseCategory> categories
                            = response.getData().getCategorys();
                    if (categories != null && !categories.isEmpty()) {
                        exerciseCategories.addAll(categories);
                    }
                } else {
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        UiUtils.showShortToast(context, response.getMessage());
                    } else {
                        UiUtils.showShortToast(context, "获取习题类型失败 code:" + response.getStatus());
                    }
                }
                refreshExerciseCategories();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, R.string.network_disabled, Toast.LENGTH_SHORT).show();

                Log.d(TAG, "error:" + error.toString());
            }
        });
        request.execute();
    }

    /**
     * Asks KewenCache to load the lesson record for this book. Once the cache changes,
     * adapterRefreshListener redraws the rows with the lesson name.
     */
    private void preloadKewenAudio(int kewenId, int bookId) {
        KewenCache.getInstance().load(context, kewenId, bookId);
    }

    /**
     * Passes the chosen id together with the full category list; the more button passes id 0.
     */
    private void openExerciseCategory(int categoryId) {
        Intent intent = new Intent(context, YuwenExerciseCategoryActivity.class);
        intent.putExtra("param_category_id", categoryId);
        intent.putParcelableArrayListExtra("param_category_list", exerciseCategories);
        startActivity(intent);
    }

    /**
     * While AppState.isLoggedIn is true, search opens with no extras. Otherwise it needs the
     * book's dictionary file or a network. If the file named "book" plus the book suffix is not
     * ready, or the name is just "book" because the suffix is empty, an offline device gets a
     * toast and nothing opens.
     */
    private void openSearch() {
        if (AppState.isLoggedIn) {
            Intent intent = new Intent(context, SearchActivity.class);
            context.startActivity(intent);
        } else {
            String dbName = "book" + AppUtils.getBookDbSuffix(context, AppState.getCurrentBook(context));
            boolean dictFileReady = DownloadHelper.isDictFileReady(dbName);
            if (!dictFileReady || dbName.equals("book")) {
                boolean networkConnected = NetworkUtils.isNetworkConnected(context);
                if (!networkConnected) {
                    Toast.makeText(context, R.string.search_not_available, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            Intent intent = new Intent(context, SearchActivity.class);
            // Sends the currentBookId field as last set by a grid click or setBookId; this method
            // does not read it again from AppState.
            intent.putExtra("current_book", currentBookId);
            context.startActivity(intent);
        }
    }

    /**
     * Sets providerItems to the list returned by ProviderRepository.loadProviders.
     */
    private void loadProviderList() {
        if (providerItems != null) {
            providerItems.clear();
        } else {
            providerItems = new ArrayList<ProviderRepository.ProviderItem>();
        }
        providerItems = ProviderRepository.loadProviders(context);
    }

    /**
     * Builds the header dropdown and makes the fragment the click listener of both entries. A
     * non-null background drawable together with setFocusable(true) is what lets a PopupWindow
     * close on an outside touch or the back key.
     */
    private void initPopupWindow() {
        View popupLayout = LayoutInflater.from(context).inflate(R.layout.header_popup_home, null);
        popupSettingButton = popupLayout.findViewById(R.id.header_setting_button_id);
        popupSettingButton.setOnClickListener(this);
        popupShareButton = popupLayout.findViewById(R.id.header_share_button_id);
        popupShareButton.setOnClickListener(this);
        headerPopup = new PopupWindow(popupLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        headerPopup.setBackgroundDrawable(new BitmapDrawable());
        headerPopup.setFocusable(true);
    }

    /**
     * Finds every view, sets up the three RecyclerViews and registers the fragment as click
     * listener. It must run before any load callback or onExitBaseMode, because those write to
     * these views without null checks.
     */
    private void initViews(View root) {
        appNameText = (TextView) root.findViewById(R.id.app_name_text);
        settingButton = (ImageView) root.findViewById(R.id.main_setting_btn_id);
        historyButton = (ImageView) root.findViewById(R.id.main_history_button_id);
        kewenGridItem = root.findViewById(R.id.main_grid_kewen);
        kewenListGrid = root.findViewById(R.id.main_grid_kewen_list);
        listenGrid = root.findViewById(R.id.main_grid_listen);
        recordGrid = root.findViewById(R.id.main_grid_record);
        poemGrid = root.findViewById(R.id.main_grid_poem);
        searchButton = root.findViewById(R.id.main_search_btn_id);

        searchNewWordButton = root.findViewById(R.id.main_grid_search_new_word);
        studyWordReviewButton = root.findViewById(R.id.main_grid_study_word_review);
        studyGameButton = root.findViewById(R.id.main_grid_study_game);
        baseModeButton = root.findViewById(R.id.main_setting_base_mode);
        baseModeDivider = root.findViewById(R.id.main_setting_base_mode_divider);

        // Sets the header for the current mode: the app name shows when AppState.isLoggedIn is
        // false, and the base-mode button and divider show when it is true. onExitBaseMode and the
        // exit dialog apply the same rule again.
        if (AppState.isLoggedIn) {
            appNameText.setVisibility(View.GONE);
            baseModeButton.setVisibility(View.VISIBLE);
            baseModeDivider.setVisibility(View.VISIBLE);
        } else {
            appNameText.setVisibility(View.VISIBLE);
            baseModeButton.setVisibility(View.GONE);
            baseModeDivider.setVisibility(View.GONE);
        }
        reselectBookButton = root.findViewById(R.id.reselect_keben_tv);
        dailyDutyBookText = (TextView) root.findViewById(R.id.daily_duty_book);

        //最热朗读
        hotAudioHead = root.findViewById(R.id.read_hot_audio_head);
        hotAudioRecyclerView = (RecyclerView) root.findViewById(R.id.read_hot_audio_recyclerview);
        hotAudioRecyclerView.setNestedScrollingEnabled(false);
        // Hot readings scroll horizontally. The material list below keeps LinearLayoutManager's
        // default vertical orientation, and the exercise list is horizontal again.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotAudioRecyclerView.setLayoutManager(layoutManager);
        hotAudioRecyclerView.setItemAnimator(new DefaultItemAnimator());
        hotAudioRecyclerView.setHasFixedSize(true);
        hotAudioAdapter = new HotAudioAdapter();
        hotAudioRecyclerView.setAdapter(hotAudioAdapter);
        hotAudioMoreButton = root.findViewById(R.id.btn_read_hot_more);

        studyMaterialHead = root.findViewById(R.id.study_material_head);
        studyMaterialRecyclerView = (RecyclerView) root.findViewById(R.id.study_material_recyclerview);
        studyMaterialRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(context);
        studyMaterialRecyclerView.setLayoutManager(layoutManager2);
        studyMaterialRecyclerView.setItemAnimator(new DefaultItemAnimator());
        studyMaterialRecyclerView.setHasFixedSize(true);
        // The adapters are attached before their lists have data, so each list is drawn again only
        // when a load callback calls notifyDataSetChanged.
        materialAdapter = new MaterialAdapter();
        studyMaterialRecyclerView.setAdapter(materialAdapter);

        studyMaterialMore = root.findViewById(R.id.study_material_more);
        newsDivideLine = root.findViewById(R.id.news_divide_line);


        exerciseTitleLayout = root.findViewById(R.id.exercise_title_layout);
        exerciseRecyclerView = (RecyclerView) root.findViewById(R.id.exercise_recyclerview);
        exerciseRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(context);
        layoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);

        exerciseRecyclerView.setLayoutManager(layoutManager3);
        exerciseRecyclerView.setItemAnimator(new DefaultItemAnimator());
        exerciseRecyclerView.setHasFixedSize(true);
        exerciseAdapter = new ExerciseCategoryAdapter();
        exerciseRecyclerView.setAdapter(exerciseAdapter);

        exerciseMoreButton = (TextView) root.findViewById(R.id.btn_exercise_more);
        // The exercise more button sends category id 0 to openExerciseCategory through onClick.
        exerciseMoreButton.setOnClickListener(this);

        settingButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
        kewenGridItem.setOnClickListener(this);
        kewenListGrid.setOnClickListener(this);
        listenGrid.setOnClickListener(this);
        recordGrid.setOnClickListener(this);
        poemGrid.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        searchNewWordButton.setOnClickListener(this);
        reselectBookButton.setOnClickListener(this);
        studyWordReviewButton.setOnClickListener(this);
        studyGameButton.setOnClickListener(this);
        baseModeButton.setOnClickListener(this);
        hotAudioMoreButton.setOnClickListener(this);
        studyMaterialMore.setOnClickListener(this);

        // The history button is hidden here when no book id is stored; refreshBookTitle shows it
        // once a book is chosen.
        if (SettingTable.getCurrentBookId(context) == 0) {
            historyButton.setVisibility(View.GONE);
        }

        // Built last, so that the popup's two buttons exist before onClick can compare views
        // against them.
        initPopupWindow();
    }

    /**
     * position is an index into materials, and the whole list goes with it as param_material_list.
     */
    private void openLearningMaterial(int position) {
        Intent intent = new Intent(getActivity(), LearningMaterialActivity.class);
        intent.putExtra("param_material_index", position);
        intent.putParcelableArrayListExtra("param_material_list"
                , materials);
        startActivity(intent);
    }


    /**
     * Handles a hot-audio response. It keeps at most the first five records, preloads each
     * record's lesson into KewenCache, and wraps each record as a ListItemInfo whose PlayItem
     * carries the voice path, lesson id, reader name and, when already cached, the lesson name.
     * Example: 8 records give 5 rows, indices 0 to 4; 3 records give 3 rows. The list is cast to
     * ArrayList, so the response must supply one.
     */
    private void handleHotAudioList(List<VoiceRecordResp> list) {
        ArrayList<VoiceRecordResp> udata = (ArrayList<VoiceRecordResp>) list;
        hotAudioRecords = udata;
        if (hotAudioRecords != null) {
            int max = 5;
            if (hotAudioRecords.size() > max) {
                ArrayList<VoiceRecordResp> data = new ArrayList<VoiceRecordResp>(max);
                for (int i = 0; i < max; i++) {
                    data.add(hotAudioRecords.get(i));
                }
                hotAudioRecords = data;
            }
            // A new list is created on each call and the field is replaced before refreshHotAudio
            // redraws, so the adapter never mixes old and new rows.
            hotAudioItems = new ArrayList<ListItemInfo>();
            if (!hotAudioRecords.isEmpty()) {
                for (int i = 0, len = hotAudioRecords.size(); i < len; i++) {
                    VoiceRecordResp item = hotAudioRecords.get(i);
                    preloadKewenAudio(item.getKewen(), item.getBookId());
                    ListItemInfo listItemInfo = new ListItemInfo();
                    listItemInfo.mVoiceRecordResp = item;
                    listItemInfo.mPoemPlayInfo = new PlayItem(item.getVoice());
                    KewenDao.KewenRecord record = KewenCache.getInstance()
                            .getKewen(item.getKewen());
                    if (record != null) {
                        // The name stays unset while the lesson is not cached yet. Each bind looks
                        // it up again, and playHotAudio retries the lookup before it plays.
                        listItemInfo.mPoemPlayInfo.name = record.kewenName;
                    }
                    listItemInfo.mPoemPlayInfo.id = item.getKewen();
                    listItemInfo.mPoemPlayInfo.author = item.getUname();
                    hotAudioItems.add(listItemInfo);
                }
            }
            // hotAudioItems is assigned just above, and refreshHotAudio dereferences it, so it
            // depends on this path having run.
            refreshHotAudio();
        }
    }

    /**
     * Reports a play with the record's uid and vid, and uses an empty string in place of either
     * one when it is null.
     */
    private void reportHotAudioPlay(ListItemInfo info) {
        String userId = info.mVoiceRecordResp.getUid();
        if (userId == null) {
            userId = "";
        }
        String voiceId = info.mVoiceRecordResp.getVid();
        if (voiceId == null) {
            voiceId = "";
        }
        ReportManager.reportHotAudio(getActivity(), userId, voiceId);
    }

    /**
     * Reports a material share. As in sendPraise, the response and any error are ignored.
     */
    private void reportMaterialShare(int id) {
        ApiClient.getInstance(getActivity()).getService(ApiService.class).postShareMaterial(id,
                new DeviceIdUtils().getUuid(getActivity()), "YOUR_APP_ID")
                .compose(RxSchedulers.ioMainFlowableTransformer())
                .subscribe(new Consumer<CommonResp>() {
                    @Override
                    public void accept(CommonResp commonResp) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }

    /**
     * Requests hot readings for the current press, grade, book, unit number and lesson, page 1,
     * and does nothing while AppState.isLoggedIn is true. Only status 200 with a non-null list
     * reaches handleHotAudioList. Any other status, or a network error, leaves the section as it
     * was, and hotAudioItems may still be null.
     */
    private void loadHotAudio() {
        if (AppState.isLoggedIn) {
            return;
        }
        // The fields of both AppState results are read without checks, so both calls must return
        // objects here.
        BookDao.Book book = AppState.getCurrentBook(context);
        Kewen kewen = AppState.getCurrentKewen(context);
        String url = "https://api.example/api/audio/hotRelate.do";
        url = StringUtil.appendParam(url, "pressId", String.valueOf(book.pressId));
        url = StringUtil.appendParam(url, "gradeId", String.valueOf(book.gradeId));
        url = StringUtil.appendParam(url, "bookId", String.valueOf(book.id));
        url = StringUtil.appendParam(url, "unitId", String.valueOf(kewen.mUnitNumber));
        url = StringUtil.appendParam(url, "kewenId", String.valueOf(kewen.mKewenId));
        url = StringUtil.appendParam(url, "pageId", "1");

        ReadHotAudioRequest request = new ReadHotAudioRequest(url, new Response.Listener<PlazaRecordResp>() {
                    @Override
                    public void onResponse(PlazaRecordResp response) {
                        if (response.getStatus() == 200) {
                            List<VoiceRecordResp> list = response.getData();
                            if (list != null) {
                                handleHotAudioList(list);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        request.execute();
    }

    /**
     * Requests the material list with the fixed arguments shown and rebuilds materials. The list
     * is cleared first, so a non-200 status or a null material list empties the section. Entries
     * whose resType is not 1, 2 or 3 are dropped; for example, types [1, 4, 3] keep the first and
     * the third. A thrown error skips the callback and keeps the old list.
     */
    private void loadMaterialList() {
        ApiClient.getInstance(getActivity()).getService(ApiService.class).getMaterialListByRange(0, 1, 2
                , new DeviceIdUtils().getUuid(getActivity()), "YOUR_APP_ID")
                .compose(RxSchedulers.ioMainFlowableTransformer())
                .subscribe(new Consumer<ConvertBasicBean<MaterialListResp.MaterialListBean>>() {
                    @Override
                    public void accept(ConvertBasicBean<MaterialListResp.MaterialListBean> materialListRespMaterialResponseBean) throws Exception {

                        materials.clear();
                        if (materialListRespMaterialResponseBean.getStatus() == 200) {
                            if (materialListRespMaterialResponseBean.getData().getMaterials() != null) {
                                for (MaterialBean bean : materialListRespMaterialResponseBean.getData().getMaterials()) {
                                    if (bean.getResType() != 1 && bean.getResType() != 2 && bean.getResType() != 3) {
                                        continue;
                                    }
                                    materials.add(bean);
                                }
                            }
                        }

                        refreshMaterials();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }

    /**
     * Shows "(grade term)" for the selected book and reveals the history button. It does nothing
     * while AppState.isLoggedIn is true or while AppState's book id is 0, so the history button
     * that initViews hid stays hidden until a book exists. It reads AppState, not currentBookId.
     */
    private void refreshBookTitle() {
        if (AppState.isLoggedIn) {
            return;
        }

        if (AppState.getCurrentBook(context).id != 0) {
            BookDao.Book book = AppState.getCurrentBook(context);
            String fullName = AppUtils.getGradeAndTermName(context, book.gradeId, book.term);
            if (dailyDutyBookText != null) {
                dailyDutyBookText.setText("(" + fullName + ")");
            }
            historyButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the exam-paper guide once. The flag is saved before the dialog opens, so a dialog
     * closed early still counts as shown. Its two choices replay taps on the cizu and new-word
     * grid cells, so onClick's usual mode and book checks still run.
     */
    private void showGuideDialog() {
        boolean isGuided = GuidePreferences.getExamPaperGuide(getActivity());
        if (!isGuided) {
            GuidePreferences.setExamPaperGuide(getActivity(), true);
            ExamPaperNewFunctionDialog newFunctionDialog = new ExamPaperNewFunctionDialog(getActivity());
            newFunctionDialog.setListener(new ExamPaperNewFunctionDialog.NewFunctionListener() {
                @Override
                public void onCizuSelected() {
                    studyGameButton.performClick();
                }

                @Override
                public void onKewenSelected() {
                    searchNewWordButton.performClick();
                }
            });
            newFunctionDialog.show();
        }
    }

    /**
     * Shows the exercise header and list only when there is at least one category, then redraws
     * the list.
     */
    private void refreshExerciseCategories() {
        if (exerciseCategories != null && exerciseCategories.size() > 0) {
            exerciseTitleLayout.setVisibility(View.VISIBLE);
            exerciseRecyclerView.setVisibility(View.VISIBLE);
        } else {
            exerciseTitleLayout.setVisibility(View.GONE);
            exerciseRecyclerView.setVisibility(View.GONE);

        }
        if (exerciseAdapter != null) {
            exerciseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Confirming leaves the mode. It marks the privacy guide as seen, clears the base-mode
     * preference, sets AppState.isLoggedIn to false, posts ExitBaseModeEvent and restores this
     * header. The event also reaches this fragment's own RxBus subscription, whose onExitBaseMode
     * sets the same header again and then runs loadDataOnce.
     */
    private void showExitBaseModeDialog() {
        final ExitBaseModeDialog dialog = new ExitBaseModeDialog();
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuidePreferences.setPrivacyGuide(getActivity(), true);
                GuidePreferences.setBaseMode(getActivity(), false);
                AppState.isLoggedIn = false;
                RxBus.getInstance().post(new ExitBaseModeEvent());

                appNameText.setVisibility(View.VISIBLE);
                baseModeButton.setVisibility(View.GONE);
                baseModeDivider.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show(getChildFragmentManager(), "exit_base_main");
    }


    /**
     * The material header, list and divider show only when materials is non-empty.
     */
    private void refreshMaterials() {
        if (materials != null && materials.size() > 0) {
            studyMaterialHead.setVisibility(View.VISIBLE);
            studyMaterialRecyclerView.setVisibility(View.VISIBLE);
            newsDivideLine.setVisibility(View.VISIBLE);
        } else {
            studyMaterialHead.setVisibility(View.GONE);
            studyMaterialRecyclerView.setVisibility(View.GONE);
            newsDivideLine.setVisibility(View.GONE);
        }
        if (materialAdapter != null) {
            materialAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts home data loading once, in this order: title, cache listener, hot audio, materials,
     * exercise categories and guide dialog. It is skipped after a run that went through and while
     * AppState.isLoggedIn is true; in the second case onExitBaseMode calls it again once the mode
     * ends.
     */
    private void loadDataOnce() {
        if (dataLoaded) {
            return;
        }

        if (AppState.isLoggedIn) {
            return;
        }

        dataLoaded = true;
        refreshBookTitle();
        KewenCache.getInstance().addListener(adapterRefreshListener);
        loadHotAudio();
        loadMaterialList();
        loadExerciseCategories();
        showGuideDialog();
    }


    /**
     * Fetches the unit detail of currentBook and opens the screen for modeId. The callback checks
     * isComplete first: an incomplete book posts MSG_BOOK_INCOMPLETE, which reloads by id and
     * finishes in onResult using pendingAction. A complete book becomes currentBook and AppState's
     * book before kewenList is rebuilt. currentBook must already be set; checkBookSelected sets it
     * before each call from onClick.
     */
    public void loadBookForMode(final int modeId) {
        pendingAction = modeId;
        AsyncDbDispatcher.getInstance().requestUnitDetail(11000, context,
                currentBook, 31L, new WorkerBase.ResultListener() {

                    @Override
                    public void onResult(int requestCode, Object result) {
                        if (11000 == requestCode) {
                            Message msg = new Message();
                            BookDao.Book book = (BookDao.Book) result;
                            if (!book.isComplete()) {
                                msg.what = MSG_BOOK_INCOMPLETE;
                                getMessageHandler().sendMessage(msg);
                                return;
                            }
                            currentBook = book;
                            AppState.setCurrentBook(currentBook);
                            // A null is appended to the book's catalog, and the loop skips nulls,
                            // so kewenList holds only real lessons while the catalog keeps the
                            // extra entry. Example: catalog [A, B] becomes [A, B, null], and
                            // kewenList becomes [A, B].
                            currentBook.catalog.add(null);
                            kewenList = new ArrayList<Kewen>();
                            for (Kewen kewen : currentBook.catalog) {
                                if (kewen != null) {
                                    kewenList.add(kewen);
                                }
                            }
                            // The default opens the lesson page. Listen changes what, and the
                            // catalog action sets arg1 instead. Example: ACTION_KEWEN_LIST gives
                            // what MSG_OPEN_KEWEN with arg1 ARG_BOOK_CATALOG, so
                            // BookCatalogActivity opens.
                            msg.what = MSG_OPEN_KEWEN;
                            if (modeId == ACTION_LISTEN) {
                                //进入课文详细页
                                msg.what = MSG_OPEN_KEWEN_FROM_LISTEN;
                            } else if (modeId == ACTION_KEWEN_LIST) {
                                //进入课本目录
                                msg.arg1 = ARG_BOOK_CATALOG;
                            }
                            getMessageHandler().sendMessage(msg);
                        } else {
                            DebugAssert.failWithMessage(" My error:book is no valid。");
                        }
                    }

                });
    }

    /**
     * Lets the host tap the lesson grid cell in code, so the same mode and book checks run. It
     * does nothing before the view exists.
     */
    public void performKewenSearchClick() {
        if (kewenGridItem != null) {
            kewenGridItem.performClick();
        }
    }

    public int getCurrentBookId() {
        return currentBookId;
    }

    public Handler getMessageHandler() {
        return messageHandler;
    }

    /**
     * Receives the reload that MSG_RELOAD_BOOK starts, where this fragment is the listener. It
     * uses the book as returned and does not store it in AppState. The catalog is handled as in
     * loadBookForMode, and the target screen comes from pendingAction.
     */
    @Override
    public void onResult(int eventCode, Object obj) {
        if (11000 == eventCode) {
            Message msg = new Message();
            BookDao.Book book = (BookDao.Book) obj;
            currentBook = book;
            int size = currentBook.catalog.size();
            currentBook.catalog.add(null);
            kewenList = new ArrayList<Kewen>();
            for (Kewen kewen : currentBook.catalog) {
                if (kewen != null) {
                    kewenList.add(kewen);
                }
            }
            // Example: pendingAction ACTION_LISTEN gives what MSG_OPEN_KEWEN_FROM_LISTEN with arg1
            // 0; ACTION_KEWEN gives MSG_OPEN_KEWEN, which opens the lesson page.
            msg.what = MSG_OPEN_KEWEN;
            if (pendingAction == ACTION_LISTEN) {
                //进入课文详细页
                msg.what = MSG_OPEN_KEWEN_FROM_LISTEN;
            } else if (pendingAction == ACTION_KEWEN_LIST) {
                //进入课本目录
                msg.arg1 = ARG_BOOK_CATALOG;
            }
            getMessageHandler().sendMessage(msg);
        } else {
            DebugAssert.failWithMessage(" My error:book is no valid。");
        }
    }

    /**
     * Called from the ExitBaseModeEvent subscription. It sets the header for the current
     * AppState.isLoggedIn value and, once the flag is false, starts the one-time data load, which
     * does nothing if it already ran.
     */
    public void onExitBaseMode() {
        if (AppState.isLoggedIn) {
            appNameText.setVisibility(View.GONE);
            baseModeButton.setVisibility(View.VISIBLE);
            baseModeDivider.setVisibility(View.VISIBLE);
        } else {
            appNameText.setVisibility(View.VISIBLE);
            baseModeButton.setVisibility(View.GONE);
            baseModeDivider.setVisibility(View.GONE);
            loadDataOnce();
        }
    }

    /**
     * Stores a book chosen elsewhere. The title is refreshed only while the fragment is added, and
     * refreshBookTitle reads AppState, not this id.
     */
    public void setBookId(int bookId) {
        currentBookId = bookId;
        if (isAdded()) {
            refreshBookTitle();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to shareHelper.
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dispatches every click registered with the fragment. interceptBaseModeClick runs first, so
     * while AppState.isLoggedIn is true only search, setting and the base-mode button get through,
     * and setting then shows the dialog too. After that the view is compared with each stored
     * field, and most branches report an event through ErrorReporter and open an activity.
     */
    @Override
    public void onClick(View v) {

        if (interceptBaseModeClick(v)) {
            return;
        }
        if (v.equals(settingButton)) {
            if (AppState.isLoggedIn) {
                showExitBaseModeDialog();
                return;
            }
            // Shows the dropdown under the setting icon; the branches below handle its two
            // entries.
            headerPopup.showAsDropDown(settingButton);
        } else if (v.equals(popupSettingButton)) {
            headerPopup.dismiss();
            Intent settingIntent = new Intent(context, SettingActivity.class);
            context.startActivity(settingIntent);
            ErrorReporter.reportEvent(context, "main_setting_click");
        } else if (v.equals(historyButton)) {
            Intent historyIntent = new Intent(context, HistoryKewenActivity.class);
            historyIntent.putExtra("book_id", currentBookId);
            context.startActivity(historyIntent);
            ErrorReporter.reportEvent(context, "main_history_click");
        } else if (v.equals(popupShareButton)) {
            headerPopup.dismiss();
            AppUtils.showShareDialog(getActivity());
            ErrorReporter.reportEvent(context, "main_share_click");
        } else if (v.equals(reselectBookButton)) {
            Intent selectBookIntent = new Intent(getActivity(), ConfigureBookActivity.class);
            selectBookIntent.putExtra("from", 2);
            selectBookIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // MainActivity.onActivityResult pushes the chosen book back through setBookId.
            getActivity().startActivityForResult(selectBookIntent, REQUEST_SELECT_BOOK);
        } else if (v.equals(kewenGridItem)) {
            ErrorReporter.reportEvent(context, "main_search_kewen_click");
            // The lesson and catalog cells both check with ACTION_KEWEN, so without a book the
            // picker opens without a requestcode extra. Only the action passed to loadBookForMode
            // differs.
            if (!checkBookSelected(ACTION_KEWEN)) {
                return;
            }
            loadBookForMode(ACTION_KEWEN);
        } else if (v.equals(listenGrid)) {
            ErrorReporter.reportEvent(context, "main_search_read_click");
            if (!checkBookSelected(ACTION_LISTEN)) {
                return;
            }
            loadBookForMode(ACTION_LISTEN);
        } else if (v.equals(kewenListGrid)) {
            ErrorReporter.reportEvent(context, "main_search_kewen_list_click");
            if (!checkBookSelected(ACTION_KEWEN)) {
                return;
            }
            loadBookForMode(ACTION_KEWEN_LIST);
        } else if (v.equals(recordGrid)) {
            ErrorReporter.reportEvent(context, "main_search_record_click");
            // The record cell checks the book itself instead of calling checkBookSelected, and
            // uses REQUEST_SELECT_BOOK_RECORD both as the extra and as the request code.
            currentBookId = AppState.getCurrentBook(context).id;
            currentBook = AppState.getCurrentBook(context);
            if (currentBookId == 0) {
                Intent intent = new Intent(getActivity(), ConfigureBookActivity.class);
                intent.putExtra("from", 2);
                intent.putExtra("requestcode", REQUEST_SELECT_BOOK_RECORD);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, REQUEST_SELECT_BOOK_RECORD);
            } else {
                Intent recordIntent = new Intent(context, RecordPlazaActivity.class);
                context.startActivity(recordIntent);
            }
        } else if (v.equals(poemGrid)) {
            ErrorReporter.reportEvent(context, "main_search_poem_click");
            if (!checkBookSelected(ACTION_POEM)) {
                return;
            }
            // The poem list opens with no extras once a book is selected.
            Intent poemIntent = new Intent(context, KewenPoemListActivity.class);
            context.startActivity(poemIntent);
        } else if (v.equals(studyWordReviewButton)) {
            Intent studyIntent = new Intent(getActivity(), StudentWordStrokeActivity.class);
            startActivity(studyIntent);
        } else if (v.equals(studyGameButton)) {
            ErrorReporter.reportEvent(context, "main_exam_paper_cizu_click");
            if (AppState.isLoggedIn) {
                showExitBaseModeDialog();
                return;
            }
            if (!checkBookSelected(ACTION_CIZU)) {
                return;
            }
            Intent studyIntent = new Intent(context, KewenExamPaperSelectActivity.class);
            // param_type 1 is used for the cizu cell and 0 for the new-word cell below; both open
            // KewenExamPaperSelectActivity.
            studyIntent.putExtra("param_type", 1);
            context.startActivity(studyIntent);
        } else if (v.equals(baseModeButton)) {
            showExitBaseModeDialog();
        } else if (v.equals(searchButton)) {
            ErrorReporter.reportEvent(context, "main_search_click");
            openSearch();
        } else if (v.equals(searchNewWordButton)) {
            ErrorReporter.reportEvent(context, "main_exam_paper_click");
            if (!checkBookSelected(ACTION_EXAM_PAPER)) {
                return;
            }
            Intent studyIntent = new Intent(context, KewenExamPaperSelectActivity.class);
            studyIntent.putExtra("param_type", 0);
            context.startActivity(studyIntent);
        } else if (v.equals(exerciseMoreButton)) {
            openExerciseCategory(0);
        }else if(v.equals(studyMaterialMore)){
            // The material more button only sends a local broadcast with this action and does no
            // navigation here.
            LocalBroadcastManager.getInstance(getActivity())
                    .sendBroadcast(new Intent("broadcast_main_page_material"));
            ErrorReporter.reportEvent(context, "main_info_more_click");

        }else if(v.equals(hotAudioMoreButton)){

            Intent intent = new Intent(context, RecordPlazaActivity.class);
            context.startActivity(intent);

            ErrorReporter.reportEvent(context, "main_record_plaza_click");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From here on, context is the host activity; the view callbacks that follow use it.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.home_grid_view, null);
        initViews(root);
        // shareHelper is created with the view and must exist before onActivityResult or a share
        // choice uses it.
        shareHelper = new ShareHelper(getActivity());
        loadProviderList();
        // Listens for ExitBaseModeEvent on the main thread until the view is destroyed. A post
        // from the exit dialog here, or from anywhere else, arrives in onExitBaseMode.
        RxBus.getInstance().toObservable(ExitBaseModeEvent.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ExitBaseModeEvent>() {
                    @Override
                    public void accept(ExitBaseModeEvent exitBaseModeEvent) throws Exception {
                        onExitBaseMode();
                    }
                });
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the addListener call in loadDataOnce.
        KewenCache.getInstance().removeListener(adapterRefreshListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the floating player on pause unless the user setting lets it keep playing.
        PlayFloatManager playFloatManager = PlayFloatManager.getInstance(getActivity());
        if (!SettingTable.isAllowPlayFloat(getActivity())) {
            playFloatManager.release();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only after the views exist, because every refresh method writes to them.
        loadDataOnce();
    }

    public void refreshHotAudio() {
        // hotAudioItems must be non-null here; the section shows only when at least one row
        // exists.
        if (hotAudioItems.size() > 0) {
            hotAudioHead.setVisibility(View.VISIBLE);
            hotAudioRecyclerView.setVisibility(View.VISIBLE);
        } else {
            hotAudioHead.setVisibility(View.GONE);
            hotAudioRecyclerView.setVisibility(View.GONE);
        }
        if (hotAudioAdapter != null) {
            hotAudioAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds exerciseCategories to cards. The adapter itself is the one click listener for all
     * cards and finds the row through the holder stored as the item view's tag.
     */
    private class ExerciseCategoryAdapter extends RecyclerView.Adapter<ExerciseCategoryViewHolder>
            implements View.OnClickListener {
        @Override
        public void onBindViewHolder(ExerciseCategoryViewHolder holder, int position) {
            ExerciseCategoryResp.ExerciseCategory category = exerciseCategories.get(position);
            holder.categoryNameText.setText(category.getName());
            // Example: position 4 uses index 4 % 3 = 1.
            int backgroundId = exerciseBackgrounds[position % exerciseBackgrounds.length];
            holder.itemView.setBackgroundResource(backgroundId);
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public ExerciseCategoryViewHolder onCreateViewHolder(
                ViewGroup parent, int viewType) {
            View root = getLayoutInflater().inflate(
                    R.layout.item_ex_category, parent, false);
            return new ExerciseCategoryViewHolder(root);
        }

        @Override
        public int getItemCount() {
            return exerciseCategories.size();
        }

        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof ExerciseCategoryViewHolder) {
                // The position is read at click time, so it matches the current list rather than
                // the position at bind time.
                int adapterPosition = ((ExerciseCategoryViewHolder) v.getTag()).getAdapterPosition();
                openExerciseCategory(exerciseCategories.get(adapterPosition).getCategoryId());
            }
        }
    }

    // 习题
    private class ExerciseCategoryViewHolder extends RecyclerView.ViewHolder {
        TextView categoryNameText;

        public ExerciseCategoryViewHolder(View root) {
            super(root);
            categoryNameText = (TextView) root.findViewById(R.id.ex_category_name);
        }
    }

    /**
     * Binds materials to rows: author, price, title, tagged summary, counters and a divider.
     * Content taps use the holder's live position; praise and share use the position from bind
     * time.
     */
    private class MaterialAdapter extends RecyclerView.Adapter<MaterialViewHolder> {
        @Override
        public void onBindViewHolder(MaterialViewHolder holder, final int position) {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element
            MaterialBean item = materials.get(position);
            holder.nicknameText.setText(item.getNickname());
            VolleyImageLoader.getInstance(getActivity()).loadCircleImage(item.getAvatar()
                    , holder.avatarImage, R.drawable.news_icon_default);
            if (item.getAd() == 1) {
                holder.adText.setVisibility(View.GONE);
            } else {
                holder.adText.setVisibility(View.GONE);
            }

            // A fee of 0 shows the free label. Any other fee goes through AppUtils.formatPercent
            // into the price format string.
            if (item.getFee() == 0) {
                holder.priceText.setText(R.string.learn_material_price_free);
            } else {
                String formtStr = getString(R.string.learn_material_price_of);
                String price = String.format(formtStr, AppUtils.formatPercent(item.getFee()));
                holder.priceText.setText(price);
            }
            holder.titleText.setText(item.getTitle());
            // Tags default to an empty array, so setTagsText always gets a non-null array.
            String[] tags = new String[]{};
            if (item.getTags() != null && !item.getTags().isEmpty()) {
                tags = item.getTags().toArray(new String[]{});
            }
            holder.contentText.setTagsText(tags, item.getSummary());
            holder.contentText.setReadDetailClickListener(new ReadDetailTextView.OnExpandClickListener() {
                @Override
                public void onExpandClick() {
                    // The holder's position is read when tapped, so the matching material opens
                    // even after the list changed.
                    openLearningMaterial(holder.getAdapterPosition());
                }
            });
            holder.contentText.setTagClickListener(new TagsReadDetailTextView.OnTagClickListener() {
                @Override
                public void onTagClick(String str) {
                    // A tag tap searches learning materials for that tag text.
                    Intent intent = new Intent(getActivity(), LearningMaterialSearchActivity.class);
                    intent.putExtra("input_text", str);
                    startActivity(intent);

                    ErrorReporter.reportEvent(getActivity(), "main_learning_material_tag_click");
                }
            });
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    openLearningMaterial(holder.getAdapterPosition());
                }
            });
            // A praiseStatus of 1 shows the pressed icon; praiseMaterial sets it after a praise.
            if (item.getPraiseStatus() == 1) {
                holder.praiseCountText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_circle_like_pressed2, 0, 0, 0);
            } else {
                holder.praiseCountText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_circle_like_normal2, 0, 0, 0);
            }
            holder.praiseCountText.setText("" + item.getPraise());
            holder.shareCountText.setText("" + item.getShare());
            holder.learnCountText.setText("" + item.getView());

            // These listeners capture the bound position. Action type 1 means praise and 2 means
            // share.
            holder.praiseCountText.setOnClickListener(new PraiseShareClickListener(position, 1));
            holder.shareCountText.setOnClickListener(new PraiseShareClickListener(position, 2));

            // The last row hides its divider and every other row shows it. Both branches are
            // needed because a recycled holder keeps its earlier visibility.
            if (position == materials.size() - 1){
                holder.bottomLine.setVisibility(View.GONE);
            }else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public MaterialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemLayoutView = getLayoutInflater()
                    .inflate(R.layout.item_home_learning, parent, false);
            MaterialViewHolder vh = new MaterialViewHolder(itemLayoutView);
            return vh;
        }

        @Override
        public int getItemCount() {
            return materials.size();
        }
    }

    // 学习资料
    private class MaterialViewHolder extends RecyclerView.ViewHolder {
        public View contentLayout;
        public CircleImageView avatarImage;
        public TextView nicknameText;
        public TextView adText;
        public TextView priceText;
        public TextView titleText;
        public TagsReadDetailTextView contentText;
        public TextView praiseCountText;
        public TextView shareCountText;
        public TextView learnCountText;
        public View bottomLine;

        public MaterialViewHolder(View view) {
            super(view);
            contentLayout = view.findViewById(R.id.item_content_layout);
            avatarImage = (CircleImageView) view.findViewById(R.id.m_upper_portrait);
            nicknameText = (TextView) view.findViewById(R.id.m_upper_nickname);
            adText = (TextView) view.findViewById(R.id.m_ad_text);
            priceText = (TextView) view.findViewById(R.id.m_price_text);
            titleText = (TextView) view.findViewById(R.id.m_title_text);
            contentText = (TagsReadDetailTextView) view.findViewById(R.id.m_content_text);
            praiseCountText = (TextView) view.findViewById(R.id.m_praise_count_text);
            shareCountText = (TextView) view.findViewById(R.id.m_share_count_text);
            learnCountText = (TextView) view.findViewById(R.id.m_learn_count_text);
            bottomLine = view.findViewById(R.id.m_bottom_line);
        }
    }

    private class HotAudioAdapter extends RecyclerView.Adapter<HotAudioViewHolder> {

        /**
         * Level values compared with VoiceRecordResp.getTopmanLevel: 1 to 5 pick the matching hat
         * icon, and any other value hides it.
         */
        private final int rootColorCount = 1;
        private final int colorCount2 = 2;
        private final int colorCount3 = 3;
        private final int colorCount4 = 4;
        private final int colorCount5 = 5;

        @Override
        public void onBindViewHolder(final HotAudioViewHolder holder, final int position) {

            // - get element from your dataset at this position
            // - replace the contents of the view with that element
            VoiceRecordResp record = hotAudioItems.get(position).mVoiceRecordResp;
            KewenDao.KewenRecord kewenRecord = KewenCache.getInstance()
                    .getKewen(record.getKewen());
            if (kewenRecord != null) {
                holder.kewenNameText.setText(kewenRecord.kewenName);
            } else {
                holder.kewenNameText.setText("");
            }
            holder.authorNameText.setText("朗读者:" + record.getUname());
            // The row's PlayItem is kept as the item view's tag.
            holder.itemView.setTag(hotAudioItems.get(position).mPoemPlayInfo);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A negative position, as during a layout change, makes the tap do nothing.
                    // Otherwise the play button animates and the row's item is played or toggled.
                    int hotAudioPosition = holder.getAbsoluteAdapterPosition();
                    if (hotAudioPosition >= 0) {
                        Animation animation = AnimationUtils.loadAnimation(context, R.anim.zoomout);
                        holder.playButton.startAnimation(animation);
                        playHotAudio(hotAudioItems.get(holder.getAbsoluteAdapterPosition()));
                    }
                }
            });
            // Backgrounds cycle like the exercise cards: position 5 uses index 5 % 3 = 2.
            int backgroundId = hotAudioBackgrounds[position % hotAudioBackgrounds.length];
            holder.rootView.setBackgroundResource(backgroundId);

            ListItemInfo info = hotAudioItems.get(position);
            if (info.mVoiceRecordResp.getTopmanLevel() == rootColorCount) {
                holder.authorLevelImage.setVisibility(View.VISIBLE);
                holder.authorLevelImage.setImageResource(R.drawable.ic_ring_hat_level_1);
            } else if (info.mVoiceRecordResp.getTopmanLevel() == colorCount2) {
                holder.authorLevelImage.setVisibility(View.VISIBLE);
                holder.authorLevelImage.setImageResource(R.drawable.ic_ring_hat_level_2);
            } else if (info.mVoiceRecordResp.getTopmanLevel() == colorCount3) {
                holder.authorLevelImage.setVisibility(View.VISIBLE);
                holder.authorLevelImage.setImageResource(R.drawable.ic_ring_hat_level_3);
            } else if (info.mVoiceRecordResp.getTopmanLevel() == colorCount4) {
                holder.authorLevelImage.setVisibility(View.VISIBLE);
                holder.authorLevelImage.setImageResource(R.drawable.ic_ring_hat_level_4);
            } else if (info.mVoiceRecordResp.getTopmanLevel() == colorCount5) {
                holder.authorLevelImage.setVisibility(View.VISIBLE);
                holder.authorLevelImage.setImageResource(R.drawable.ic_ring_hat_level_5);
            } else {
                holder.authorLevelImage.setVisibility(View.GONE);
            }

        }

        @Override
        public HotAudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemLayoutView = getLayoutInflater().inflate(
                    R.layout.item_home_read_hot_audio_view, parent, false);
            HotAudioViewHolder vh = new HotAudioViewHolder(itemLayoutView);
            return vh;
        }

        @Override
        public int getItemCount() {
            // Counts null as empty, so the list can be attached before the first response arrives.
            return hotAudioItems == null ? 0 : hotAudioItems.size();
        }
    }

    /**
     * Starts a hot reading or toggles its playback; a record with an empty voice path is ignored.
     * If the active player's current path equals this row's PlayItem path, play state 3 or 6 calls
     * pausePlayer, state 4 calls pause, and the method returns. In any other case, a different
     * path included, it fills a missing lesson name from KewenCache, plays the item and reports
     * the play.
     */
    private void playHotAudio(ListItemInfo hotAudioItem) {
        if (hotAudioItem != null) {
            VoiceRecordResp record = hotAudioItem.mVoiceRecordResp;
            if (record != null) {
                String path = record.getVoice();
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                PlayFloatManager playManager = PlayFloatManager.getInstance(getActivity());
                if (playManager.isPlayerActive()) {
                    PlayItem curPlayItem = playManager.getCurrentItem();
                    if (curPlayItem != null) {
                        if (curPlayItem.getPath().equals(hotAudioItem.mPoemPlayInfo.path)) {
                            if (playManager.getPlayState() == 3
                                    || playManager.getPlayState() == 6) {
                                playManager.pausePlayer();
                                return;
                            } else if (playManager.getPlayState() == 4) {
                                playManager.pause();
                                return;
                            }
                        }
                    }
                }
                // The name may still be unset when the lesson was not cached as the row was built,
                // so it is looked up again just before playback.
                if (TextUtils.isEmpty(hotAudioItem.mPoemPlayInfo.name)) {
                    KewenDao.KewenRecord kewenRecord = KewenCache.getInstance()
                            .getKewen(hotAudioItem.mPoemPlayInfo.id);
                    if (kewenRecord != null) {
                        hotAudioItem.mPoemPlayInfo.name = kewenRecord.kewenName;
                    }
                }
                playManager.play(hotAudioItem.mPoemPlayInfo);
                reportHotAudioPlay(hotAudioItem);
            }
        }
    }

    // 最热朗读view holder
    private class HotAudioViewHolder extends RecyclerView.ViewHolder {
        TextView kewenNameText;
        TextView authorNameText;
        ImageView playButton;
        ProgressBar playProgressBar;
        View rootView;
        ImageView authorLevelImage;

        public HotAudioViewHolder(View root) {
            super(root);
            rootView = root.findViewById(R.id.root_view);
            playButton = (ImageView) root.findViewById(R.id.btn_play);
            kewenNameText = (TextView) root.findViewById(R.id.kewen_name);
            authorNameText = (TextView) root.findViewById(R.id.author_name);
            playProgressBar = (ProgressBar) root.findViewById(R.id.play_loading_progressbar);
            authorLevelImage = (ImageView) root.findViewById(R.id.author_level);
        }
    }

    /**
     * Click listener for a material's praise count (actionType 1) or share count (2), tied to the
     * row position at bind time; any other type does nothing.
     */
    private class PraiseShareClickListener implements View.OnClickListener {
        private int position;
        private int actionType;

        public PraiseShareClickListener(int position, int actionType) {
            this.position = position;
            this.actionType = actionType;
        }

        @Override
        public void onClick(View view) {
            if (actionType == 1) {
                praiseMaterial(position);
            } else if (actionType == 2) {
                shareMaterial(position);
            }
        }
    }

    /**
     * Praises once: only when praiseStatus is 0, and only for a signed-in AccountSession user
     * (others get a toast). The request is sent, and the count and status change locally at once,
     * so 7 becomes 8 with status 1. The list is then redrawn, so a second tap does nothing.
     */
    private void praiseMaterial(int position) {
        if (materials.get(position).getPraiseStatus() == 0) {
            if (!AccountSession.isLoggedIn()) {
                UiUtils.showShortToast(getActivity(), R.string.not_login);
                return;
            }
            sendPraise(materials.get(position).getId());
            int praise = materials.get(position).getPraise() + 1;
            materials.get(position).setPraise(praise);
            materials.get(position).setPraiseStatus(1);
            materialAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the share dialog for the material at this position, using its id.
     */
    private void shareMaterial(int position) {
        showShareDialog(materials.get(position).getId());
    }
}
