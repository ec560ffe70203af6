/*
 * Searches learning materials by keyword in two ways. A debounced live search runs as the user
 * types. A paged search starts from the search button, the keyboard's search action or the retry
 * button. Both call getMaterialList through ApiClient and fill the same materialList, which
 * ResultAdapter renders, and the adapter's load-more callback appends further pages through
 * loadNextPage. The flags isRequesting and liveSearchSuperseded stop live responses from replacing
 * a paged search's results, and both Rx subscriptions are disposed in onDestroy.
 */
package com.lorvalin.yuwen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.net.ApiClient;
import com.lorvalin.yuwen.net.ApiService;
import com.lorvalin.yuwen.net.bean.ConvertBasicBean;
import com.lorvalin.yuwen.net.bean.MaterialBean;
import com.lorvalin.yuwen.net.bean.MaterialListResp;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.DeviceIdUtils;
import com.lorvalin.yuwen.utils.RxSchedulers;
import com.lorvalin.yuwen.view.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The activity itself receives clicks, editor actions and text changes; onClick tells its buttons
 * apart by comparing the clicked view with the stored fields.
 */
public class LearningMaterialSearchActivity extends UserAfkActivity implements
        View.OnClickListener,
        TextView.OnEditorActionListener,
        TextWatcher {

    private View backButton;
    private EditText searchInput;
    private View clearInputButton;
    private View searchButton;
    private RecyclerView recyclerView;
    private View loadingView;
    private View failView;
    private View failRetryButton;
    private View emptyView;

    /**
     * Set when a paged search starts and cleared when its response or error arrives; while it is
     * set, live-search responses are ignored.
     */
    private boolean isRequesting;

    /**
     * True once a paged search has started, until the input text changes again. Live-search
     * results are dropped while it is set.
     */
    private boolean liveSearchSuperseded;

    private InputMethodManager inputMethodManager;
    /**
     * Created in the constructor so it exists before setupDebounceSearch subscribes to it from
     * initViews; afterTextChanged pushes the trimmed input into it on each edit.
     */
    private io.reactivex.subjects.PublishSubject<String> searchSubject;
    private io.reactivex.disposables.Disposable debounceDisposable;
    /**
     * Holds only the latest paged request; requestSearch disposes it before starting another, so
     * an older response is not delivered after a new request begins.
     */
    private io.reactivex.disposables.Disposable requestDisposable;

    private ResultAdapter resultAdapter;
    /**
     * Page numbers start at 1. currentPage is the last page requested, and hasMore, returned by
     * the adapter's isLoading, stays true while the last page came back full.
     */
    private final int pageStart = 1;
    private final int pageSize = 20;
    private int currentPage = 1;
    private boolean hasMore = true;

    public static final String EXTRA_INPUT_TEXT = "input_text";

    /**
     * Shared by both search paths and the adapter; each change here is followed by
     * notifyDataSetChanged.
     */
    private List<MaterialBean> materialList = new ArrayList<>();
    /**
     * Raw input text as of the last edit; callers trim it before searching.
     */
    private String keyword = "";

    public LearningMaterialSearchActivity() {
        searchSubject = io.reactivex.subjects.PublishSubject.create();
    }

    /**
     * Waits until the input has been quiet for 500 ms, then drops keywords under two characters
     * ("a" is skipped, "ab" is searched). switchMap abandons the live request still in flight when
     * a newer keyword arrives. onErrorResumeNext turns a failed request into an empty result, so
     * one network error does not end the outer stream and later keystrokes still search.
     */
    private void setupDebounceSearch() {
        debounceDisposable = searchSubject
                .debounce(500L, TimeUnit.MILLISECONDS)
                .filter(new io.reactivex.functions.Predicate<String>() {
                    @Override
                    public boolean test(String keyWord) throws Exception {
                        return !TextUtils.isEmpty(keyWord) && keyWord.length() > 1;
                    }
                })
                .switchMap(new io.reactivex.functions.Function<String, io.reactivex.ObservableSource<ConvertBasicBean<MaterialListResp.MaterialListBean>>>() {
                    @Override
                    public io.reactivex.ObservableSource<ConvertBasicBean<MaterialListResp.MaterialListBean>> apply(String keyWord) throws Exception {
                        // The live search always asks for page 1 with 20 items, whatever the
                        // paging state, and passes the same device id and fixed string as
                        // requestSearch.
                        return ApiClient.getInstance(LearningMaterialSearchActivity.this)
                                .getService(ApiService.class)
                                .getMaterialList(keyWord, 0, 1, 20,
                                        new DeviceIdUtils().getUuid(LearningMaterialSearchActivity.this),
                                        "kkyuwen100")
                                .onErrorResumeNext(io.reactivex.Observable.<ConvertBasicBean<MaterialListResp.MaterialListBean>>empty());
                    }
                })
                .compose(RxSchedulers.<ConvertBasicBean<MaterialListResp.MaterialListBean>>ioMainFlowableTransformer())
                .subscribe(new io.reactivex.functions.Consumer<ConvertBasicBean<MaterialListResp.MaterialListBean>>() {
                    @Override
                    public void accept(ConvertBasicBean<MaterialListResp.MaterialListBean> respData) throws Exception {
                        // Live results are applied only when no paged search has started since the
                        // text last changed, the status is 200 and the list is non-empty. Empty or
                        // failed live responses leave the current list in place. hasMore is cleared
                        // because this path never pages.
                        if (!isRequesting && !liveSearchSuperseded &&
                                respData.getStatus() == 200 &&
                                respData.getData().getMaterials() != null &&
                                respData.getData().getMaterials().size() > 0) {
                            hasMore = false;
                            materialList.clear();
                            materialList.addAll(respData.getData().getMaterials());
                            resultAdapter.notifyDataSetChanged();
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Advances currentPage before requesting. If that page fails, requestSearch steps currentPage
     * back, so the next load-more asks for the same page again: from 2 it requests 3, and a
     * failure resets it to 2.
     */
    private void loadNextPage() {
        currentPage += 1;
        requestSearch(keyword.trim(), currentPage);
    }

    /**
     * Marks a paged search as running and blocks live results until the text next changes.
     * Requesting the first page clears the list and shows the loading view, while later pages
     * append to what is already listed.
     */
    private boolean requestSearch(String keyword, final int page) {
        isRequesting = true;
        liveSearchSuperseded = true;
        // Cancel the previous paged request first, so its response cannot land in a list that is
        // being rebuilt.
        disposeRequest();
        if (page == pageStart) {
            loadingView.setVisibility(View.VISIBLE);
            materialList.clear();
            resultAdapter.notifyDataSetChanged();
        }
        requestDisposable = ApiClient.getInstance(LearningMaterialSearchActivity.this)
                .getService(ApiService.class)
                .getMaterialList(keyword, 0, page, pageSize,
                        new DeviceIdUtils().getUuid(this), "kkyuwen100")
                .compose(RxSchedulers.<ConvertBasicBean<MaterialListResp.MaterialListBean>>ioMainFlowableTransformer())
                .subscribe(new io.reactivex.functions.Consumer<ConvertBasicBean<MaterialListResp.MaterialListBean>>() {
                    @Override
                    public void accept(ConvertBasicBean<MaterialListResp.MaterialListBean> respData) throws Exception {
                        loadingView.setVisibility(View.GONE);
                        isRequesting = false;
                        if (respData.getStatus() == 200) {
                            // A full page may mean more pages exist: 20 items sets hasMore, while
                            // 7 items or a null list clears it.
                            if (respData.getData().getMaterials() != null && respData.getData().getMaterials().size() == pageSize) {
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }
                            materialList.addAll(respData.getData().getMaterials());
                            resultAdapter.notifyDataSetChanged();
                            // The empty view appears only when nothing at all is listed after the
                            // response, for example when the first page returns zero items.
                            if (materialList.isEmpty()) {
                                failView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A non-200 status on the first page shows the fail view with its
                            // retry button. On a later page the results already shown stay, and
                            // currentPage steps back so that page is requested again.
                            if (page == pageStart) {
                                failView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                            } else {
                                currentPage = page - 1;
                            }
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport errors are handled like a non-200 status. Clearing
                        // isRequesting alone does not let live results through again, because
                        // liveSearchSuperseded stays set until the text changes.
                        isRequesting = false;
                        loadingView.setVisibility(View.GONE);
                        if (page == pageStart) {
                            failView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        } else {
                            currentPage = page - 1;
                        }
                    }
                });
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view.equals(backButton)) {
            finish();
        } else if (view.equals(clearInputButton)) {
            searchInput.setText("");
        } else if (view.equals(searchButton)) {
            // Whitespace-only input counts as blank and shows the hint toast instead of searching.
            if (TextUtils.isEmpty(keyword.trim())) {
                Toast.makeText(this, R.string.learn_material_search_hint_text, Toast.LENGTH_SHORT).show();
            } else {
                // A new search hides any leftover empty or fail view and restarts from the first
                // page.
                emptyView.setVisibility(View.GONE);
                failView.setVisibility(View.GONE);
                currentPage = pageStart;
                requestSearch(keyword.trim(), currentPage);
                ErrorReporter.onEvent(this, "learning_material_search_click");
            }
        } else if (view.equals(failRetryButton)) {
            // Retry reruns the first page with the current trimmed keyword.
            emptyView.setVisibility(View.GONE);
            failView.setVisibility(View.GONE);
            currentPage = pageStart;
            requestSearch(keyword.trim(), currentPage);
            ErrorReporter.onEvent(this, "learning_material_search_click");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_learning_material_search);

        // Views and the adapter must exist before any text is set, because afterTextChanged uses
        // them.
        initViews();

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        final String inputText = getIntent().getStringExtra(EXTRA_INPUT_TEXT);
        // With text passed in the intent, setting it after 50 ms fires afterTextChanged and so the
        // debounced live search. Without it, the field is focused and the keyboard shown after 500
        // ms.
        if (!TextUtils.isEmpty(inputText)) {
            searchInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchInput.setText(inputText);
                    // Puts the cursor at the end of the prefilled text.
                    searchInput.setSelection(inputText.length());
                }
            }, 50);
        } else {
            searchInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchInput.requestFocus();
                    updateKeyboard(true);
                }
            }, 500);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        qiu.niorgai.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.app_main_color));
        ErrorReporter.onEvent(this, "learning_material_search_resume");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing both subscriptions stops callbacks from touching this activity's views after
        // it is destroyed.
        disposeRequest();
        disposeDebounceSubscription();
    }

    /**
     * Only the IME search action is handled, and it is consumed by returning true even when the
     * input is blank. Other actions return false, so the field's default handling still runs.
     */
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            if (TextUtils.isEmpty(keyword.trim())) {
                Toast.makeText(this, R.string.learn_material_search_hint_text, Toast.LENGTH_SHORT).show();
            } else {
                ErrorReporter.onEvent(this, "learning_material_search_click");
                emptyView.setVisibility(View.GONE);
                failView.setVisibility(View.GONE);
                currentPage = pageStart;
                requestSearch(keyword.trim(), currentPage);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Each edit clears liveSearchSuperseded so live results can apply again. Non-empty text, even
     * spaces alone, shows the clear button and feeds the subject, whose filter then drops anything
     * under two characters. Empty text resets the list and hides every status view.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        keyword = editable.toString();
        liveSearchSuperseded = false;
        if (keyword.length() > 0) {
            clearInputButton.setVisibility(View.VISIBLE);
            searchSubject.onNext(keyword.trim());
        } else {
            keyword = "";
            materialList.clear();
            resultAdapter.notifyDataSetChanged();
            clearInputButton.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            failView.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        backButton = findViewById(R.id.button_back);
        backButton.setOnClickListener(this);

        searchInput = (EditText) findViewById(R.id.edit_search_input);
        searchInput.setOnEditorActionListener(this);
        searchInput.addTextChangedListener(this);
        // The subscription has to exist before any text arrives, since a PublishSubject drops
        // values emitted while it has no subscriber; onCreate sets text only later through
        // postDelayed.
        setupDebounceSearch();

        clearInputButton = findViewById(R.id.button_clear_input);
        clearInputButton.setOnClickListener(this);

        searchButton = findViewById(R.id.button_do_search);
        searchButton.setOnClickListener(this);

        //设置RecyclerView 类型
        recyclerView = (RecyclerView) findViewById(R.id.search_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置adapter
        resultAdapter = new ResultAdapter();
        recyclerView.setAdapter(resultAdapter);
        // The load-more callback moves to the next page of the current keyword.
        resultAdapter.setLoadMore(true);
        resultAdapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });

        loadingView = findViewById(R.id.loading_view);

        failView = findViewById(R.id.fail_view);
        failRetryButton = findViewById(R.id.btn_fail_view);
        failRetryButton.setOnClickListener(this);

        emptyView = findViewById(R.id.empty_view);
    }

    /**
     * Showing uses toggleSoftInput, which flips the keyboard's current state; hiding uses the
     * search field's window token.
     */
    private void updateKeyboard(boolean show) {
        if (show) {
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
    }

    /**
     * Item count and bound data come from materialList. isLoading reports hasMore to
     * LoadMoreAdapter, and shouldHideFooterWhenFits returns true.
     */
    public class ResultAdapter extends LoadMoreAdapter {

        @Override
        public int getContentCount() {
            return materialList.size();
        }

        @Override
        public void bindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final SearchResultViewHolder searchHolder = (SearchResultViewHolder) holder;
            final MaterialBean material = materialList.get(position);
            searchHolder.titleView.setText(material.getTitle());
            searchHolder.summaryView.setText(material.getSummary());
            searchHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<MaterialBean> list = new ArrayList<>(1);
                    // The position is read when the item is clicked rather than the one bound
                    // earlier, because the list may have changed since binding.
                    list.add(materialList.get(searchHolder.getAdapterPosition()));
                    openMaterialList(list);
                }
            });
        }

        @Override
        public void bindContentViewHolderWithPayloads(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            // Payloads are ignored; the holder is rebound in full.
            bindContentViewHolder(holder, position);
        }

        @Override
        protected boolean isLoading() {
            return hasMore;
        }

        @Override
        public SearchResultViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_learning_material_search_result, parent, false);
            return new SearchResultViewHolder(view);
        }

        @Override
        protected boolean shouldHideFooterWhenFits() {
            return true;
        }
    }

    /**
     * Opens LearningMaterialActivity with the given list under the key param_material_list.
     * putParcelableArrayListExtra requires MaterialBean to be Parcelable.
     */
    private void openMaterialList(ArrayList<MaterialBean> list) {
        Intent intent = new Intent(LearningMaterialSearchActivity.this, LearningMaterialActivity.class);
        intent.putParcelableArrayListExtra("param_material_list", list);
        startActivity(intent);
    }

    private class SearchResultViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView summaryView;

        public SearchResultViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.text_title);
            summaryView = (TextView) itemView.findViewById(R.id.text_summary);
        }
    }

    /**
     * Skips a null subscription or one already disposed, so calling this more than once does no
     * harm.
     */
    private void disposeDebounceSubscription() {
        if (debounceDisposable != null) {
            if (!debounceDisposable.isDisposed()) {
                debounceDisposable.dispose();
            }
        }
    }

    /**
     * Used both before each paged request and in onDestroy; null or already disposed requests are
     * skipped.
     */
    private void disposeRequest() {
        if (requestDisposable != null) {
            if (!requestDisposable.isDisposed()) {
                requestDisposable.dispose();
            }
        }
    }
}
