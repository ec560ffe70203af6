/*
 * Shows one material article as HTML in a WebView. Text passed through newInstance is shown
 * directly. When that text is empty, the article is fetched by resource id while a loading view
 * shows, and a failed fetch reveals a fail view that retries when tapped. Taps inside the WebView
 * are forwarded to the host activity when it implements OnArticleLoadListener.
 */
package com.lorvalin.yuwen.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.net.ApiClient;
import com.lorvalin.yuwen.net.ApiService;
import com.lorvalin.yuwen.net.bean.ConvertBasicBean;
import com.lorvalin.yuwen.net.bean.MaterialResBeanWrapper;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.DeviceIdUtils;
import com.lorvalin.yuwen.utils.RxSchedulers;
import com.lorvalin.yuwen.view.ClickableWebView;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxFragment;

import io.reactivex.functions.Consumer;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MaterialArticleDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MaterialArticleDetailFragment extends RxFragment implements View.OnClickListener, ClickableWebView.OnWebClickListener {

    // the fragment initialization parameters
    private static final String ARG_RES_ID = "material_res_id";
    /**
     * Argument key for article HTML; when that value is non-empty, no network request is made.
     */
    private static final String ARG_RES_CONTENT = "material_res_content";

    /**
     * Read from the arguments in onCreate; it stays 0 when no arguments were set.
     */
    private int resId;
    /**
     * First holds the argument text, then is replaced by the fetched HTML after a successful load.
     */
    private String content;
    private ClickableWebView webView;

    private View loadingView;
    private View failView;

    private OnArticleLoadListener articleListener;

    /**
     * Prepares the WebView for static article HTML. JavaScript and file access are turned off and
     * three JavaScript interface names are removed. Pinch zoom works without on-screen controls,
     * and pages are laid out on a wide viewport scaled to fit the screen.
     */
    private void configureWebView(ClickableWebView webView) {
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(false);
        // 开启 DOM storage API 功能
        webView.getSettings().setDomStorageEnabled(true);
        //开启 数据库存储 API 功能
        webView.getSettings().setDatabaseEnabled(true);
        //禁用savePassword API密码保存提示显示
        webView.getSettings().setSavePassword(false);
        // 禁止访问文件系统
        webView.getSettings().setAllowFileAccess(false);

        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // WebView 安全性 -- 禁用从文件 URL 访问内容，且不能跨域提取资源
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // Lets the page load http resources alongside https ones.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // 调试环境下不使用缓存
        if (DebugAssert.isDebuggable()) {
            // Debuggable builds never read from the cache, while other builds keep the WebView's
            // default cache mode.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        //缩放操作
        webView.getSettings().setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
        webView.getSettings().setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webView.getSettings().setDisplayZoomControls(false); //隐藏原生的缩放控件
        // 其他细节操作
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);

        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

    private void loadArticle() {
        ApiService service = ApiClient.getInstance(getActivity()).getService(ApiService.class);
        String deviceid = new DeviceIdUtils().getUuid(getActivity());
        // The device id and app key are sent along with the resource id. The subscription is bound
        // to DESTROY_VIEW, so it is disposed with the view and neither callback touches views that
        // are gone.
        service.getMaterialResDetail(resId, deviceid, "YOUR_APP_KEY")
                .compose(RxSchedulers.ioMainFlowableTransformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(
                        new Consumer<ConvertBasicBean<MaterialResBeanWrapper>>() {
                            @Override
                            public void accept(ConvertBasicBean<MaterialResBeanWrapper> bean) throws Exception {
                                // Both outcomes hide the loading view. Only status 200 shows the
                                // article, and any other status shows the fail view.
                                loadingView.setVisibility(View.GONE);
                                if (bean.getStatus() == 200) {
                                    content = bean.getData().getRes().getContent();
                                    // Five line breaks are appended after the article to leave
                                    // blank space below its last line, and the page is loaded with
                                    // an empty base URL.
                                    webView.loadDataWithBaseURL("", content + "<br/><br/><br/><br/><br/>", "text/html", "UTF-8", null);
                                } else {
                                    failView.setVisibility(View.VISIBLE);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A request or parsing error is handled the same way as a non-200
                                // status.
                                loadingView.setVisibility(View.GONE);
                                failView.setVisibility(View.VISIBLE);
                            }
                        }
                );
    }

    public MaterialArticleDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment MaterialArticleDetailFragment.
     */
    public static MaterialArticleDetailFragment newInstance(int resId, String content) {
        // Both values go into the argument bundle, which the framework keeps across fragment
        // recreation; onCreate reads them back.
        MaterialArticleDetailFragment fragment = new MaterialArticleDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_RES_ID, resId);
        args.putString(ARG_RES_CONTENT, content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onWebClick(WebView webView) {
        // Any tap in the WebView calls onArticleLoaded on the host. Nothing happens when the host
        // does not implement the interface.
        if (articleListener != null) {
            articleListener.onArticleLoaded();
        }
    }

    public interface OnArticleLoadListener {
        void onArticleLoaded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The listener is taken only from the attaching activity; otherwise it stays null.
        if (activity instanceof OnArticleLoadListener) {
            articleListener = (OnArticleLoadListener) activity;
        }
    }

    @Override
    public void onClick(View v) {
        // failView is the only view registered with this listener. A tap hides it, shows the
        // loading view and requests the article again.
        if (v.equals(failView)) {
            failView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            loadArticle();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            resId = args.getInt(ARG_RES_ID);
            content = args.getString(ARG_RES_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_material_article_detail, container, false);
        webView = root.findViewById(R.id.content_webview);
        // Settings are applied here, before onViewCreated does the first load.
        configureWebView(webView);
        loadingView = root.findViewById(R.id.loading_view);
        failView = root.findViewById(R.id.fail_view);
        failView.setOnClickListener(this);

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers this fragment for WebView taps, which arrive in onWebClick.
        webView.setMyClickListener(this);
        // Non-empty argument content is rendered the same way as a fetched article; otherwise the
        // request starts with the loading view visible.
        if (!TextUtils.isEmpty(content)) {
            webView.loadDataWithBaseURL("", content + "<br/><br/><br/><br/><br/>", "text/html", "UTF-8", null);
        } else {
            loadingView.setVisibility(View.VISIBLE);
            loadArticle();
        }
    }
}
