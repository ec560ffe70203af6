/*
 * Shows one learning material: the host passes a MaterialBean to setMaterialBean before the view
 * is created, and onViewCreated then fetches the full detail and the related list from ApiService.
 * Each successful detail response replaces the shared material field and goes through
 * renderMaterial, which fills the header views and then either shows the pay panel or puts an
 * article, image or download view into contentLayout. The detail is fetched again when the fail
 * view is tapped, when a login broadcast arrives, and when RxBus delivers a BuyMaterialEvent for
 * the same id. All network and bus subscriptions end at DESTROY_VIEW, and the login receiver lives
 * from onCreateView to onDestroyView.
 */
package com.lorvalin.yuwen.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.LearningMaterialActivity;
import com.lorvalin.yuwen.activity.LearningMaterialArticleListActivity;
import com.lorvalin.yuwen.activity.LearningMaterialImageListActivity;
import com.lorvalin.yuwen.activity.ThirdPartyLoginActivity;
import com.lorvalin.yuwen.entity.BuyMaterialEvent;
import com.lorvalin.yuwen.net.ApiClient;
import com.lorvalin.yuwen.net.ApiService;
import com.lorvalin.yuwen.net.VolleyImageLoader;
import com.lorvalin.yuwen.net.bean.CommonResp;
import com.lorvalin.yuwen.net.bean.ConvertBasicBean;
import com.lorvalin.yuwen.net.bean.MaterialBean;
import com.lorvalin.yuwen.net.bean.MaterialListResp;
import com.lorvalin.yuwen.provider.SettingTable;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.DeviceIdUtils;
import com.lorvalin.yuwen.utils.UiUtils;
import com.lorvalin.yuwen.utils.WeakObjectCache;
import com.lorvalin.yuwen.utils.RxBus;
import com.lorvalin.yuwen.utils.RxSchedulers;
import com.lorvalin.yuwen.view.CircleImageView;
import com.lorvalin.yuwen.view.ExpandableTextView;
import com.lorvalin.yuwen.view.dialog.CommonAlertDialog;
import com.lorvalin.yuwen.view.dialog.MaterialReportPopup;
import com.lorvalin.yuwen.view.learnmaterial.MaterialArticleView;
import com.lorvalin.yuwen.view.learnmaterial.MaterialDownloadView;
import com.lorvalin.yuwen.view.learnmaterial.MaterialImageView;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxFragment;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

/**
 * Detail screen for a single material; it also handles clicks for praise, more, start-learn and
 * pay-now through its own onClick.
 */
public class LearningMaterialDetailFragment extends RxFragment implements View.OnClickListener {

    private ImageView coverImage;
    private TextView titleText;
    private TextView rangeText;
    private TextView infoText;
    private TextView upperText;
    private TextView adText;
    private TextView priceText;
    private ExpandableTextView summaryText;
    private CircleImageView upperPortrait;
    private TextView upperNickname;
    private TextView praiseCountText;
    private TextView learnCountText;
    private Button startLearnButton;
    private LinearLayout payLayout;
    private TextView payPriceText;
    private TextView payCountText;
    private TextView payNowButton;
    private TextView videoAwardButton;
    private View moreButton;
    private FrameLayout contentLayout;
    /**
     * Set only by showDownload, and only when the material's resType is 3; the lifecycle callbacks
     * check it for null because other resource types never create it.
     */
    private MaterialDownloadView downloadView;
    private View loadingView;
    private View failView;

    private View relateDivider;
    private LinearLayout relateLayout;
    private RecyclerView relateRecyclerView;
    private RelateAdapter relateAdapter;

    /**
     * Backing list for relateAdapter; fetchRelateMaterials clears and refills it in place, so the
     * adapter always reads the current contents.
     */
    private ArrayList<MaterialBean> relateMaterials = new ArrayList<>();

    /**
     * Must be non-null before onCreateView, because the RxBus consumer, loadMaterialDetail and
     * fetchRelateMaterials all call material.getId() without checking; it is replaced by the
     * server copy after each successful detail load.
     */
    private MaterialBean material;

    private LoginSuccessReceiver loginReceiver;

    /**
     * Null unless the host activity implements FavouriteListener; loadMaterialDetail checks it
     * before each call.
     */
    private FavouriteListener favouriteListener;

    /**
     * Has to be called before the fragment's view is created, since the first fetch in
     * onViewCreated reads the id from this bean.
     */
    public void setMaterialBean(MaterialBean material) {
        this.material = material;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only hosts that implement the interface receive favourite updates; with other hosts the
        // field stays null and updates are skipped.
        if (activity instanceof FavouriteListener) {
            this.favouriteListener = (FavouriteListener) activity;
        }
    }

    /**
     * Looks up every view once per created view and attaches click handlers; it must run before
     * renderMaterial, which writes into these fields.
     */
    private void bindViews(View rootView) {
        coverImage = (ImageView)rootView.findViewById(R.id.material_cover);

        titleText = (TextView) rootView.findViewById(R.id.material_title);
        // Debug builds: tapping the title reloads the related materials
        if (DebugAssert.isDebuggable()) {
            titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fetchRelateMaterials();
                }
            });
        }
        rangeText = (TextView) rootView.findViewById(R.id.material_range);
        infoText = (TextView) rootView.findViewById(R.id.material_info);

        upperText = rootView.findViewById(R.id.material_upper);
        adText = rootView.findViewById(R.id.m_ad_text);
        priceText = rootView.findViewById(R.id.m_price_text);
        summaryText = rootView.findViewById(R.id.material_summary);
        upperPortrait = rootView.findViewById(R.id.m_upper_portrait);
        upperNickname = rootView.findViewById(R.id.m_upper_nickname);
        praiseCountText = rootView.findViewById(R.id.m_praise_count_text);
        praiseCountText.setOnClickListener(this);
        learnCountText = rootView.findViewById(R.id.m_learn_count_text);
        learnCountText.setOnClickListener(this);

        moreButton = rootView.findViewById(R.id.material_btn_more);
        startLearnButton = rootView.findViewById(R.id.btn_start_learn);
        startLearnButton.setOnClickListener(this);

        payLayout = rootView.findViewById(R.id.material_pay_layout);
        payPriceText = rootView.findViewById(R.id.material_pay_price_text);
        payCountText = rootView.findViewById(R.id.material_pay_count_text);
        payNowButton = rootView.findViewById(R.id.material_pay_now_button);
        payNowButton.setOnClickListener(this);
        videoAwardButton = rootView.findViewById(R.id.material_video_award_button);
        videoAwardButton.setOnClickListener(this);

        contentLayout = (FrameLayout) rootView.findViewById(R.id.material_content_layout);

        relateDivider = rootView.findViewById(R.id.relate_divider);
        relateLayout = rootView.findViewById(R.id.material_relate_layout);
        relateRecyclerView = rootView.findViewById(R.id.material_relate_recyclerview);
        // Nested scrolling is disabled so the list lays out inside the surrounding scrolling page
        // instead of scrolling on its own.
        relateRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        relateRecyclerView.setNestedScrollingEnabled(false);
        relateAdapter = new RelateAdapter();
        relateRecyclerView.setAdapter(relateAdapter);

        loadingView = rootView.findViewById(R.id.material_loading_view);
        failView = rootView.findViewById(R.id.fail_view);
        // Retry path: it shows the spinner again, hides the failure view and repeats the detail
        // request, which then hides the spinner and shows either the content or the failure view
        // again.
        failView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.setVisibility(View.VISIBLE);
                failView.setVisibility(View.GONE);
                loadMaterialDetail();
            }
        });
    }

    /**
     * Listens for the login action on the local broadcast manager; onDestroyView unregisters the
     * receiver stored in loginReceiver.
     */
    private void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("param_login_success_getuserinfo");
        loginReceiver = new LoginSuccessReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(loginReceiver, filter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_learning_material_detail, container, false);
        bindViews(rootView);
        renderMaterial();
        registerLoginReceiver();

        RxBus.getInstance()
                .toObservable(BuyMaterialEvent.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BuyMaterialEvent>() {
                    @Override
                    public void accept(BuyMaterialEvent buyMaterialEvent) throws Exception {
                        // Only purchases for the material shown here start a reload; the bus
                        // subscription ends at DESTROY_VIEW, and results arrive on the main thread
                        // so the views can be touched.
                        if (buyMaterialEvent.getMaterialId() == material.getId()) {
                            loadingView.setVisibility(View.VISIBLE);
                            loadMaterialDetail();
                        }
                    }
                });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (downloadView != null) {
            // Removes the download view's temporary files when the view goes away.
            downloadView.deleteTempFiles();
        }
        if (loginReceiver != null) {
            // Pairs with registerLoginReceiver; the null check covers the case where onCreateView
            // never reached registration.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginReceiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (downloadView != null) {
            // Forwards the pause to the download view, if one exists, through its onPrepare
            // method.
            downloadView.onPrepare();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (downloadView != null) {
            // Forwards the resume to the download view, if one exists, through its onFinish
            // method.
            downloadView.onFinish();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The detail and related requests start together and run independently; only the detail
        // request controls the loading view.
        loadingView.setVisibility(View.VISIBLE);
        loadMaterialDetail();
        fetchRelateMaterials();
    }

    /**
     * Requests the material by id together with the device uuid. Work runs off the main thread,
     * results come back on it, and the request is dropped when the view is destroyed. Status 200
     * replaces the material and re-renders it; any other status or an error shows the fail view.
     */
    private void loadMaterialDetail() {
        ApiService apiService = ApiClient.getInstance(getActivity()).getService(ApiService.class);
        String uuid = new DeviceIdUtils().getUuid(getActivity());
        apiService
                .getMaterial(material.getId(), uuid, "kkyuwen100")
                .compose(RxSchedulers.<ConvertBasicBean<MaterialBean>>ioMainFlowableTransformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<ConvertBasicBean<MaterialBean>>() {
                    @Override
                    public void accept(ConvertBasicBean<MaterialBean> data) throws Exception {
                        loadingView.setVisibility(View.GONE);
                        if (data.getStatus() == 200) {
                            // The field now points at the server's bean, so later clicks and
                            // renders use its pay, praise and resource data instead of the bean
                            // passed in through setMaterialBean.
                            material = data.getData();
                            renderMaterial();
                            if (favouriteListener != null) {
                                favouriteListener.updateFavouriteStatus(material.getId(), material.getFavouriteStatus());
                            }
                            // The start-learn button appears only when the material is free or has
                            // payStatus 1, and only for resType 1 or 2; for example fee 300 with
                            // payStatus 0 leaves it as it is. This code never hides it.
                            if ((material.getFee() == 0 || material.getPayStatus() == 1)
                                    && (material.getResType() == 1 || material.getResType() == 2)) {
                                startLearnButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // For example a status of 404 gives the fail string followed by "
                            // code(404)", so the status code is visible to the user.
                            UiUtils.showShortToast(getActivity(),
                                    getString(R.string.learn_material_get_detail_fail) + " code(" + data.getStatus() + ")");
                            failView.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingView.setVisibility(View.GONE);
                        failView.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Loads related materials for the current id. A 200 response replaces the list; an empty list,
     * a non-200 status or an error hides both the divider and the section.
     */
    private void fetchRelateMaterials() {
        ApiService apiService = ApiClient.getInstance(getActivity()).getService(ApiService.class);
        String uuid = new DeviceIdUtils().getUuid(getActivity());
        apiService
                .getRelatedMaterials(material.getId(), uuid, "kkyuwen100")
                .compose(RxSchedulers.<ConvertBasicBean<MaterialListResp.MaterialListBean>>ioMainFlowableTransformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<ConvertBasicBean<MaterialListResp.MaterialListBean>>() {
                    @Override
                    public void accept(ConvertBasicBean<MaterialListResp.MaterialListBean> data) throws Exception {
                        if (data.getStatus() == 200) {
                            // Clearing before adding keeps repeated calls, such as the debug title
                            // tap, from stacking duplicate entries.
                            relateMaterials.clear();
                            relateMaterials.addAll(data.getData().getMaterials());
                            relateAdapter.notifyDataSetChanged();
                            if (!relateMaterials.isEmpty()) {
                                relateDivider.setVisibility(View.VISIBLE);
                                relateLayout.setVisibility(View.VISIBLE);
                            } else {
                                relateDivider.setVisibility(View.GONE);
                                relateLayout.setVisibility(View.GONE);
                            }
                        } else {
                            relateDivider.setVisibility(View.GONE);
                            relateLayout.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        relateDivider.setVisibility(View.GONE);
                        relateLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Does nothing when material is null. Otherwise it fills every header view from the bean and
     * then chooses between the pay panel and the content view. It can run more than once: once in
     * onCreateView and again after each successful detail load.
     */
    private void renderMaterial() {
        if (material != null) {
            if (!TextUtils.isEmpty(material.getCover())) {
                VolleyImageLoader.getInstance(getActivity()).loadImage(material.getCover(),
                        coverImage, R.drawable.news_icon_default);
            } else {
                // Hidden rather than given a placeholder when there is no cover URL. The view is
                // never made visible again in this code, even if a later bean has a cover.
                coverImage.setVisibility(View.GONE);
            }
            titleText.setText(material.getTitle());
            String range;
            // Range codes 1, 2 and 3 map to their school strings; any other value, including 0,
            // falls back to the all-school string.
            if (material.getRange() == 1) {
                range = getString(R.string.small_school);
            } else if (material.getRange() == 2) {
                range = getString(R.string.meddle_school);
            } else if (material.getRange() == 3) {
                range = getString(R.string.big_school);
            } else {
                range = getString(R.string.all_school);
            }

            range = String.format(getString(R.string.learn_material_range), range);
            rangeText.setText(range);

            // Each tag is followed by a space, so tags "a" and "b" give "a b "; no tags, or a null
            // list, leaves the builder empty and selects the empty-tags text.
            StringBuilder sbTags = new StringBuilder();
            if (material.getTags() != null && !material.getTags().isEmpty()) {
                for (String tag : material.getTags()) {
                    sbTags.append(tag).append(" ");
                }
            }
            if (!TextUtils.isEmpty(sbTags)) {
                infoText.setText(String.format(getString(R.string.learn_material_tags), sbTags));
            } else {
                infoText.setText(R.string.learn_material_tags_empty);
            }

            upperText.setText(String.format(getString(R.string.learn_material_upper), material.getNickname()));

            if (material.getAd() == 1) {
                adText.setVisibility(View.GONE);
                videoAwardButton.setVisibility(View.GONE);
            } else {
                adText.setVisibility(View.GONE);
                videoAwardButton.setVisibility(View.GONE);
            }

            // Fee 0 shows the free label; any other fee is passed through AppUtils.formatPercent
            // before being inserted into the price string.
            if (material.getFee() == 0) {
                priceText.setText(R.string.learn_material_price_free);
            } else {
                priceText.setText(String.format(getString(R.string.learn_material_price_of),
                        AppUtils.formatPercent(material.getFee())));
            }

            summaryText.setText(material.getSummary());

            VolleyImageLoader.getInstance(getActivity()).loadCircleImage(material.getAvatar(),
                    upperPortrait, R.drawable.news_icon_default);
            upperNickname.setText(material.getNickname());

            if (material.getPraiseStatus() == 1) {
                praiseCountText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_circle_like_pressed2, 0, 0, 0);
            } else {
                praiseCountText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_circle_like_normal2, 0, 0, 0);
            }
            // Concatenating with "" turns the int count into text; passing an int directly to
            // setText would be treated as a string resource id.
            praiseCountText.setText("" + material.getPraise());

            learnCountText.setText("" + material.getView());
            moreButton.setOnClickListener(this);

            // A paid material with payStatus other than 1 shows the pay panel and hides the
            // content; all other cases show the content matching resType, and a resType outside
            // 1–3 leaves contentLayout as it was.
            if (material.getFee() != 0 && material.getPayStatus() != 1) {
                payLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                payPriceText.setText(String.format(getString(R.string.learn_material_price_of),
                        AppUtils.formatPercent(material.getFee())));
                String num = String.valueOf(material.getView());
                String numText = String.format(getString(R.string.learn_material_pay_content_number), num);
                SpannableString spanText = new SpannableString(numText);
                int red = getResources().getColor(R.color.red_fe5b54);
                // Colours num.length() characters starting at index 2 of the formatted text; for
                // example a view count of 358 gives a red span over indices 2 to 5.
                spanText.setSpan(new ForegroundColorSpan(red), 2, num.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                payCountText.setText(spanText);
            } else {
                payLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                if (material.getResType() == 1) {
                    showArticles();
                } else if (material.getResType() == 2) {
                    showImages();
                } else if (material.getResType() == 3) {
                    showDownload();
                }
            }
        }
    }

    /**
     * Clears contentLayout before adding, so a re-render after reload replaces the old article
     * view instead of adding a second one.
     */
    private void showArticles() {
        contentLayout.removeAllViews();
        MaterialArticleView articleView = new MaterialArticleView(getActivity());
        articleView.setMaterialResList((ArrayList) material.getMaterialResList());
        contentLayout.addView(articleView);
    }

    private void showImages() {
        contentLayout.removeAllViews();
        MaterialImageView imageView = new MaterialImageView(getActivity());
        imageView.setMaterialTitle(material.getTitle());
        imageView.setMaterialResList((ArrayList) material.getMaterialResList());
        contentLayout.addView(imageView);
    }

    /**
     * Deletes the temporary files of any earlier download view before it is replaced, because
     * onDestroyView only sees the newest instance.
     */
    private void showDownload() {
        if (downloadView != null) {
            downloadView.deleteTempFiles();
        }
        contentLayout.removeAllViews();
        downloadView = new MaterialDownloadView(getActivity());
        String downloadUrl = "";
        // An empty resource list leaves the URL as the empty string; otherwise only the first
        // entry's download URL is used.
        if (!material.getMaterialResList().isEmpty()) {
            downloadUrl = material.getMaterialResList().get(0).getDownloadUrl();
        }
        downloadView.setMaterialInfo(material.getId(), material.getTitle(), downloadUrl);
        contentLayout.addView(downloadView);
    }

    /**
     * Sends the praise request and ignores both the response and any error; onClick has already
     * updated the count on screen.
     */
    private void sendPraise(int materialId) {
        ApiService apiService = ApiClient.getInstance(getActivity()).getService(ApiService.class);
        String uuid = new DeviceIdUtils().getUuid(getActivity());
        apiService.postPraiseMaterial(materialId, uuid, "kkyuwen100")
                .compose(RxSchedulers.<CommonResp>ioMainFlowableTransformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<CommonResp>() {
                    @Override
                    public void accept(CommonResp resp) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the bound fields, so each branch handles one
        // button and any other view does nothing.
        if (v.equals(praiseCountText)) {
            // Praise works only once: after a logged-in tap the status becomes 1, so later taps
            // skip this branch. The count is raised locally, for example from 12 to 13, without
            // waiting for the server.
            if (material.getPraiseStatus() == 0) {
                if (!AccountSession.isLoggedIn()) {
                    UiUtils.showShortToast(getActivity(), R.string.not_login);
                    return;
                }
                sendPraise(material.getId());
                material.setPraise(material.getPraise() + 1);
                material.setPraiseStatus(1);
                praiseCountText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_circle_like_pressed2, 0, 0, 0);
                praiseCountText.setText("" + material.getPraise());
            }
        } else if (v.equals(moreButton)) {
            MaterialReportPopup popup = new MaterialReportPopup(getActivity(), moreButton);
            popup.setMaterialId(material.getId());
            popup.show();
        } else if (v.equals(startLearnButton)) {
            if (material.getResType() == 1) {
                Intent intent = new Intent(getActivity(), LearningMaterialArticleListActivity.class);
                // The resource list goes through WeakObjectCache under a fixed key instead of the
                // intent, and the list activity starts at index 0.
                WeakObjectCache.getInstance().put(
                        "param_article_list", material.getMaterialResList());
                intent.putExtra("param_article_index", 0);
                startActivity(intent);
                ErrorReporter.reportEvent(getActivity(), "main_learning_material_start_learning");
            } else if (material.getResType() == 2) {
                Intent intent = new Intent(getActivity(), LearningMaterialImageListActivity.class);
                intent.putExtra("title", material.getTitle());
                intent.putExtra("index", 0);
                WeakObjectCache.getInstance().put(
                        "image_list", material.getMaterialResList());
                startActivity(intent);
                ErrorReporter.reportEvent(getActivity(), "main_learning_material_start_learning_image");
            }
        } else if (v.equals(payNowButton)) {
            // A user who is not logged in is sent to the login screen; after login the broadcast
            // receiver reloads the detail.
            if (!AccountSession.isLoggedIn()) {
                startActivity(new Intent(getActivity(), ThirdPartyLoginActivity.class));
                return;
            }
            final FragmentManager fm = getParentFragmentManager();
            final BuyLearnMaterialDialog dialog = new BuyLearnMaterialDialog();
            // The purchase dialog gets the id, title and fee and is shown on the parent fragment
            // manager.
            dialog.setPayParams(material.getId(), material.getTitle(), material.getFee());
            dialog.show(fm, "buy_learn_dialog");
        }
    }

    private void onLoginSuccess() {
    }

    /**
     * Confirm stores the mobile-network setting as true, calls onLoginSuccess and closes the
     * dialog; cancel only closes it.
     */
    private void showWifiDialog() {
        final CommonAlertDialog dialog = new CommonAlertDialog(getActivity());
        dialog.setTitleResId(R.string.tips_not_wifi);
        dialog.setOkTextResId(R.string.tips_not_wifi_confirm);
        dialog.setCancelTextResId(R.string.cancel);
        dialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingTable.setMobileAloud(getActivity(), true);
                onLoginSuccess();
                dialog.dismiss();
            }
        });
        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reloads the detail when the login broadcast arrives and shows the spinner while the request
     * is running.
     */
    private class LoginSuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("param_login_success_getuserinfo")) {
                loadingView.setVisibility(View.VISIBLE);
                loadMaterialDetail();
            }
        }
    }

    /**
     * Holds the title and uploader line for one related-material row.
     */
    private class RelateViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView upperText;

        public RelateViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            upperText = (TextView) itemView.findViewById(R.id.upper_text);
        }
    }

    /**
     * Reads relateMaterials directly, so after a refill its notifyDataSetChanged call is all that
     * is needed to redraw.
     */
    private class RelateAdapter extends RecyclerView.Adapter<RelateViewHolder> {

        @Override
        public RelateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_material_relate_list, parent, false);
            return new RelateViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RelateViewHolder holder, int position) {
            MaterialBean material = relateMaterials.get(position);
            holder.titleText.setText(material.getTitle());
            String upperText = String.format(getString(R.string.learn_material_upper), material.getNickname());
            holder.upperText.setText(upperText);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is clicked, not when it was bound, so the
                    // click still opens the right item if the list has changed since binding.
                    openMaterialActivity(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return relateMaterials.size();
        }
    }

    /**
     * Wraps the single chosen related material in a one-item list, because
     * LearningMaterialActivity receives its materials as a parcelable list extra.
     */
    private void openMaterialActivity(int position) {
        ArrayList<MaterialBean> materialList = new ArrayList<>(1);
        materialList.add(relateMaterials.get(position));
        Intent intent = new Intent(getActivity(), LearningMaterialActivity.class);
        intent.putParcelableArrayListExtra("param_material_list", materialList);
        startActivity(intent);
    }

    /**
     * Implemented by the host activity so it can show the favourite status delivered with each
     * successful detail load.
     */
    public interface FavouriteListener {
        void updateFavouriteStatus(int materialId, int favouriteStatus);
    }
}
