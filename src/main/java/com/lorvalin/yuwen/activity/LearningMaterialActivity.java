/*
 * Shows the learning materials passed in through the launching Intent as swipeable pages, and lets
 * the user favourite, unfavourite or share the material currently on screen. onCreate reads the
 * list and a starting index, builds the pager and sets the header favourite icon. After that, page
 * changes keep mCurrentIndex and the icon in step. Header clicks act on the material at
 * mCurrentIndex and send requests through ApiService. Server results are written back into the
 * shared MaterialBean list, which the detail fragments also change through updateFavouriteStatus.
 */
package com.lorvalin.yuwen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.entity.ExitBaseModeEvent;
import com.lorvalin.yuwen.net.ApiClient;
import com.lorvalin.yuwen.net.ApiService;
import com.lorvalin.yuwen.net.bean.CommonResp;
import com.lorvalin.yuwen.net.bean.MaterialBean;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.DeviceIdUtils;
import com.lorvalin.yuwen.utils.GuidePreferences;
import com.lorvalin.yuwen.utils.RxBus;
import com.lorvalin.yuwen.utils.RxSchedulers;
import com.lorvalin.yuwen.utils.ShareHelper;
import com.lorvalin.yuwen.utils.StringUtil;
import com.lorvalin.yuwen.utils.UiUtils;
import com.lorvalin.yuwen.utils.WeakObjectCache;
import com.lorvalin.yuwen.view.ShareDialog;
import com.lorvalin.yuwen.view.dialog.ExitBaseModeDialog;
import com.lorvalin.yuwen.view.fragment.LearningMaterialDetailFragment;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

public class LearningMaterialActivity extends UserAfkActivity implements View.OnClickListener, LearningMaterialDetailFragment.FavouriteListener {

    /**
     * These are the Intent extra keys. The list must be sent as a parcelable ArrayList of
     * MaterialBean, because onCreate reads it with getParcelableArrayListExtra.
     */
    public static final String PARAM_MATERIAL_LIST = "param_material_list";
    public static final String PARAM_MATERIAL_INDEX = "param_material_index";
    /**
     * This list is shared by the pager adapter, the favourite handlers and updateFavouriteStatus.
     * onCreate makes sure it is non-null and non-empty before any of them can run.
     */
    private List<MaterialBean> mMaterials;
    private int mInitialIndex;

    private ViewPager mContentPager;
    private MaterialPagerAdapter mPagerAdapter;
    private ImageView mCloseButton, mFavButton, mShareButton;
    /**
     * Index of the page on screen. It starts at 0 and only onPageSelected changes it, so every
     * header click uses it to choose the material.
     */
    private int mCurrentIndex;
    private ShareHelper mShareHelper;

    /**
     * Reports a share of material id. Both consumers are empty, so success and failure are
     * ignored. Unlike the favourite requests, this one is not bound to the DESTROY lifecycle
     * event.
     */
    private void reportMaterialView(int id) {
        ApiService service = ApiClient.getInstance(this).getService(ApiService.class);
        service.postShareMaterial(id, new DeviceIdUtils().getUuid(this), "kkyuwen100").compose(RxSchedulers.ioMainFlowableTransformer()).subscribe(new Consumer<CommonResp>() {
            @Override
            public void accept(CommonResp model) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
            }
        });
    }

    /**
     * Confirm marks the privacy guide as done and turns base mode off. It also clears
     * AppState.isLoggedIn, posts an ExitBaseModeEvent for RxBus subscribers and dismisses the
     * dialog. Cancel dismisses the dialog and closes this activity.
     */
    private void showExitBaseModeDialog(){
        final ExitBaseModeDialog dialog = new ExitBaseModeDialog();
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuidePreferences.setPrivacyGuide(LearningMaterialActivity.this,Boolean.TRUE);
                GuidePreferences.setBaseMode(LearningMaterialActivity.this,Boolean.FALSE);
                AppState.isLoggedIn = false;
                RxBus.getInstance().post(new ExitBaseModeEvent());
                dialog.dismiss();
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show(getSupportFragmentManager(),"exit_base_main");
    }

    /**
     * Makes one LearningMaterialDetailFragment per material, with the count read from mMaterials
     * on each call. FragmentPagerAdapter keeps the fragments it has created in the
     * FragmentManager, so getItem normally runs only the first time a position is needed.
     */
    private class MaterialPagerAdapter extends FragmentPagerAdapter {

        public MaterialPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            return mMaterials.size();
        }

        @Override
        public Fragment getItem(int i) {
            LearningMaterialDetailFragment detailFragment = new LearningMaterialDetailFragment();
            detailFragment.setMaterialBean(mMaterials.get(i));
            return detailFragment;
        }
    }

    /**
     * Status 1 shows the cancel-collection icon. Any other value, such as 0, shows the add icon.
     */
    private void updateFavouriteIcon(int index) {
        if (mMaterials.get(index).getFavouriteStatus() == 1) {
            mFavButton.setImageResource(R.drawable.header_cancel_collection_selector);
        } else {
            mFavButton.setImageResource(R.drawable.header_collection_selector);
        }
    }

    /**
     * The index is captured when the user clicks. If the user swipes before the reply arrives, the
     * bean at that index is still updated, but the icon is refreshed only if that page is still
     * current. Otherwise onPageSelected shows the new status when the user returns to the page.
     */
    private void addToFavourites(final int index) {
        ApiService service = ApiClient.getInstance(this).getService(ApiService.class);
        service.postAddFavourite(mMaterials.get(index).getId(), new DeviceIdUtils().getUuid(this), "kkyuwen100")
                .compose(RxSchedulers.ioMainFlowableTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<CommonResp>() {
                    @Override
                    public void accept(CommonResp model) throws Exception {
                        // Only status 200 counts as success. Any other status leaves the local
                        // favourite state unchanged and shows the failure toast.
                        if (model.getStatus() == 200) {
                            mMaterials.get(index).setFavouriteStatus(1);
                            if (index == mCurrentIndex) {
                                updateFavouriteIcon(index);
                            }
                            UiUtils.showShortToast(LearningMaterialActivity.this, R.string.sync_add_to_my_favorite);
                        } else {
                            UiUtils.showShortToast(LearningMaterialActivity.this, R.string.sync_to_my_favorite_fail);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        UiUtils.showShortToast(LearningMaterialActivity.this, R.string.network_disabled);
                    }
                });
    }

    /**
     * The delete endpoint takes a JSON array of ids, so the single id is wrapped in a one-element
     * list. For example, id 42 is sent as "[42]".
     */
    private void removeFromFavourites(final int index) {
        int id = mMaterials.get(index).getId();
        List<Integer> ids = new ArrayList<>(1);
        ids.add(id);
        ApiService service = ApiClient.getInstance(this).getService(ApiService.class);
        service.postDeleteFavouriteMaterials(new Gson().toJson(ids), new DeviceIdUtils().getUuid(this), "kkyuwen100")
                .compose(RxSchedulers.ioMainFlowableTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<CommonResp>() {
                    @Override
                    public void accept(CommonResp model) throws Exception {
                        // A reply that is not 200 changes nothing and shows no toast here. Only a
                        // thrown error shows the network toast.
                        if (model.getStatus() == 200) {
                            mMaterials.get(index).setFavouriteStatus(0);
                            if (index == mCurrentIndex) {
                                updateFavouriteIcon(index);
                            }
                            UiUtils.showShortToast(LearningMaterialActivity.this, R.string.sync_remove_from_my_favorite);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        UiUtils.showShortToast(LearningMaterialActivity.this, R.string.network_disabled);
                    }
                });
    }

    /**
     * The link carries the material id plus the "app" parameter added by StringUtil.appendParam.
     * The WEIXIN, WEIXIN_CIRCLE, QZONE and QQ channels get the app name as the description and the
     * link as the target. SINA gets the link appended to its text and an empty target.
     */
    private void showShareDialog(final int id) {
        StringBuilder builder = new StringBuilder();
        builder.append("https://static.example/material/share/index.html#/").append("material?id=").append(id);
        final String link = StringUtil.appendParam(builder.toString(), "app", "kkyuwen100");
        final String appName = getString(R.string.app_name);
        final String shareTitle = getString(R.string.share_content_learning_material);
        ShareDialog dialog = new ShareDialog(this);
        dialog.setOnShareListener(new ShareDialog.OnShareListener() {
            @Override
            public void onShare(ShareHelper.ShareChannel channel) {
                if (channel == ShareHelper.ShareChannel.WEIXIN_CIRCLE) {
                    mShareHelper.shareResource(channel, shareTitle, appName, R.drawable.no_review_content_image2, link);
                } else if (channel == ShareHelper.ShareChannel.WEIXIN) {
                    mShareHelper.shareResource(channel, shareTitle, appName, R.drawable.no_review_content_image2, link);
                } else if (channel == ShareHelper.ShareChannel.SINA) {
                    String shareContent = getString(R.string.share_content_other) + link;
                    mShareHelper.shareResource(channel, shareTitle, shareContent, R.drawable.no_review_content_image2, "");
                } else if (channel == ShareHelper.ShareChannel.QZONE) {
                    mShareHelper.shareResource(channel, shareTitle, appName, R.drawable.no_review_content_image2, link);
                } else if (channel == ShareHelper.ShareChannel.QQ) {
                    mShareHelper.shareResource(channel, shareTitle, appName, R.drawable.no_review_content_image2, link);
                }
                // This runs after the branch for whatever channel is passed, even one that no
                // branch above matches.
                reportMaterialView(id);
            }
        });
        dialog.show();
    }

    private void initViews() {
        mCloseButton = findViewById(R.id.setting_close_button_id);
        mCloseButton.setOnClickListener(this);
        mFavButton = findViewById(R.id.header_fav_button_id);
        mFavButton.setOnClickListener(this);
        mShareButton = findViewById(R.id.header_share_button_id);
        mShareButton.setOnClickListener(this);

        // The share button is made visible in code here, so its state in the layout does not
        // decide whether it shows.
        mShareButton.setVisibility(View.VISIBLE);
        mContentPager = findViewById(R.id.content_pager);
        // The listener is added before the adapter is set, so the page changes that onCreate
        // triggers later with setCurrentItem are caught.
        mContentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentIndex = position;
                updateFavouriteIcon(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // With this behaviour only the fragment on screen reaches the resumed state. The
        // neighbouring fragments the pager keeps alive stay in the started state.
        mPagerAdapter = new MaterialPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mContentPager.setAdapter(mPagerAdapter);
    }

    /**
     * Detail fragments call this method. It updates the first bean whose id matches and then
     * stops. If no id matches, nothing changes. The header icon is not redrawn here; it catches up
     * on the next page change or favourite reply.
     */
    @Override
    public void updateFavouriteStatus(int materialId, int status) {
        for (MaterialBean materialBean : mMaterials) {
            if (materialBean.getId() == materialId) {
                materialBean.setFavouriteStatus(status);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to mShareHelper after the superclass has handled it.
        mShareHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(mCloseButton)) {
            finish();
        } else if (view.equals(mFavButton)) {
            // A user who is not logged in is sent to ThirdPartyLoginActivity, and the tap does
            // nothing else. After logging in, the user has to tap the favourite button again.
            if (!AccountSession.isLoggedIn()) {
                startActivity(new Intent(this, ThirdPartyLoginActivity.class));
                return;
            }
            // Status 0 means the material is not favourited, so it is added. Any other value sends
            // a remove request.
            if (mMaterials.get(mCurrentIndex).getFavouriteStatus() == 0) {
                addToFavourites(mCurrentIndex);
            } else {
                removeFromFavourites(mCurrentIndex);
            }
        } else if (view.equals(mShareButton)) {
            showShareDialog(mMaterials.get(mCurrentIndex).getId());
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_learning_material);
        mMaterials = getIntent().getParcelableArrayListExtra(PARAM_MATERIAL_LIST);
        // With a missing or empty list, DebugAssert.fail runs and the activity finishes. The
        // return keeps initViews and ShareHelper from running on no data.
        if (mMaterials == null || mMaterials.isEmpty()) {
            DebugAssert.fail();
            finish();
            return;
        }
        mInitialIndex = getIntent().getIntExtra(PARAM_MATERIAL_INDEX, 0);
        initViews();
        // Moving to a page other than 0 fires onPageSelected, which sets mCurrentIndex and the
        // icon. Index 0 fires no page change, so the icon is set directly. ViewPager clamps an
        // index past the end to the last page. For example, index 7 with 3 materials shows page 2.
        // A negative index takes the else branch and stays on page 0.
        if (mInitialIndex > 0) {
            mContentPager.setCurrentItem(mInitialIndex);
        } else {
            updateFavouriteIcon(mCurrentIndex);
        }
        // mShareHelper is only created here, after the early return. Share clicks and
        // onActivityResult depend on it.
        mShareHelper = new ShareHelper(this);
        // The exit-base-mode dialog is shown on every creation while AppState.isLoggedIn is true,
        // including after a configuration change.
        if(AppState.isLoggedIn){
            showExitBaseModeDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the process-wide WeakObjectCache singleton each time this activity is destroyed,
        // whatever other screens have put in it.
        WeakObjectCache.getInstance().clear();
    }
}
