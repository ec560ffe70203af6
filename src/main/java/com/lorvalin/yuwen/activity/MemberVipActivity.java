/*
 * Shows membership packages for purchase, shows the user's current member status, and takes a
 * payment through WeChat or the Alipay SDK until the server confirms the order. onCreate wires the
 * views, a local broadcast receiver and a MemberVipViewModel whose LiveData observers fill the
 * package grid, the status text, the created order and the chosen number. Tapping pay creates an
 * order through the view model, and the order observer hands its parameters to WechatPayHelper or
 * runs an Alipay PayTask on a worker thread. Both payment paths end in queryPayOrder, which polls
 * the order status through MyHandler until it succeeds or runs out of retries, then offers another
 * query in a dialog. Click handlers, observers and the receiver share orderNo, payType,
 * selectedPackage and goodNumber, which are read when paying or polling.
 */
package com.lorvalin.yuwen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.databinding.ActivityMemberVipBinding;
import com.lorvalin.yuwen.entity.ExitBaseModeEvent;
import com.lorvalin.yuwen.entity.MemberGoodNumberEvent;
import com.lorvalin.yuwen.entity.PayResult;
import com.lorvalin.yuwen.entity.Resource;
import com.lorvalin.yuwen.entity.Status;
import com.lorvalin.yuwen.entity.VipPrivilegeEvent;
import com.lorvalin.yuwen.mvvm.model.MemberVipViewModel;
import com.lorvalin.yuwen.net.ApiClient;
import com.lorvalin.yuwen.net.ApiService;
import com.lorvalin.yuwen.net.bean.BuyPrivilegeList;
import com.lorvalin.yuwen.net.bean.BuyPrivilegeOrder;
import com.lorvalin.yuwen.net.bean.BuyPrivilegePackages;
import com.lorvalin.yuwen.net.bean.ConvertBasicBean;
import com.lorvalin.yuwen.net.bean.PayPrivilegeOrderStatus;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.GlideImageLoader;
import com.lorvalin.yuwen.utils.GuidePreferences;
import com.lorvalin.yuwen.utils.RxBus;
import com.lorvalin.yuwen.utils.RxSchedulers;
import com.lorvalin.yuwen.utils.UiUtils;
import com.lorvalin.yuwen.utils.WechatPayHelper;
import com.lorvalin.yuwen.view.dialog.CommonAlertDialog;
import com.lorvalin.yuwen.view.dialog.ExitBaseModeDialog;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import vip.AlarmScheduler;
import vip.VipChecker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MemberVipActivity extends BaseActivity implements View.OnClickListener {
  /**
   * Message codes for payResultHandler. A scheduled poll carries its remaining retry count in
   * arg1, and an Alipay result carries the SDK's result map in obj.
   */
  private static final int QUERY_PAY_ORDER_WHAT = 1;
  private static final int QUERY_AGAIN_WHAT = 2;
  private static final int ALIPAY_RESULT_WHAT = 3;
  /**
   * queryPayOrder decrements the count before testing it is above zero, so 5 means at most five
   * queries: 5, 4, 3, 2, 1, with a 3 s delay between each. initialRetryCount of 1 means a single
   * query with no reschedule.
   */
  private final int maxQueryRetries = 5;
  private final int initialRetryCount = 1;

  private ActivityMemberVipBinding binding;
  /**
   * Holds "weixin" or "alipay". It is set by the two pay-type rows and reset to "weixin" on every
   * successful package load, then sent with createOrder.
   */
  private String payType;
  /**
   * Set from the view model or from a MemberGoodNumberEvent, and only when non-empty. It is shown
   * on every package card and sent only with a permanent package.
   */
  private String goodNumber;
  private List<BuyPrivilegePackages.Package> packages = new ArrayList<>();
  private PackageAdapter adapter;
  /**
   * Stays -1 until packages load, then points at the last package. The adapter uses it to decide
   * which card is highlighted.
   */
  private int selectedIndex = -1;
  /**
   * The first privilege of type 5 from the latest list. It is never reset to null, so a later list
   * without one keeps the previous value.
   */
  private BuyPrivilegeList.PrivilegeBean selectedPrivilege;
  private BuyPrivilegePackages.Package selectedPackage;
  private ActionReceiver actionReceiver;
  private WechatPayHelper wxPayHelper;
  private MemberVipViewModel viewModel;
  /**
   * Set by the order observer before payment starts. Every pay-result path polls only when it is
   * non-empty.
   */
  private String orderNo;
  private MyHandler payResultHandler;

  private void hideLoading() {
    binding.payLoadingView.setVisibility(View.GONE);
  }

  /**
   * Registered through LocalBroadcastManager, so only broadcasts sent through that manager in this
   * process arrive. onDestroy unregisters it.
   */
  private void registerActionReceiver() {
    IntentFilter actFilter = new IntentFilter();
    actFilter.addAction("param_login_success_getuserinfo");
    actFilter.addAction("com.lorvalin.yuwen.action_broadcast_update_portarit");
    actFilter.addAction("com.lorvalin.yuwen.action_broadcast_update_uname");
    actFilter.addAction("broadcast_logout");
    actFilter.addAction("com.lorvalin.yuwen.action.broadcast_wx_pay_ok");
    actFilter.addAction("com.lorvalin.yuwen.action.broadcast_wx_pay_user_cancel");
    actFilter.addAction("com.lorvalin.yuwen.action.broadcast_wx_pay_error");
    actionReceiver = new ActionReceiver();
    LocalBroadcastManager.getInstance(MemberVipActivity.this).registerReceiver(
        actionReceiver, actFilter);
  }

  /**
   * Must run before the view model delivers data, because the observers call notifyDataSetChanged
   * on the adapter created here.
   */
  private void initRecyclerView() {
    final int padding = (int) AppUtils.dpToPx(this, 8f);
    binding.settingCloseButton.setOnClickListener(this);
    binding.userHeadPortrait.setOnClickListener(this);
    binding.userName.setOnClickListener(this);
    binding.userPayHistoryText.setOnClickListener(this);
    binding.btnPayNow.setOnClickListener(this);
    binding.payTypeWeixin.setOnClickListener(this);
    binding.payTypeAlipay.setOnClickListener(this);
    binding.btnMemberServiceProtocol.setOnClickListener(this);

    // Uses two columns, where a permanent package spans both and any other package takes one. For
    // example, [month, quarter, permanent] puts month and quarter on one row and permanent alone
    // on the next. getSpanSize indexes the same packages list the adapter shows.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        if (packages.get(position).isPermanentPackage()) {
          return 2;
        }
        return 1;
      }
    });

    // Adds 8 dp on every side of each card, so neighbouring cards are 16 dp apart and edge cards
    // sit 8 dp from the list border.
    RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = padding;
        outRect.left = padding;
        outRect.bottom = padding;
        outRect.top = padding;
      }
    };

    binding.packagePriceRecyclerview.setLayoutManager(gridLayoutManager);
    binding.packagePriceRecyclerview.addItemDecoration(itemDecoration);
    adapter = new PackageAdapter();
    binding.packagePriceRecyclerview.setAdapter(adapter);

  }

  /**
   * Logged out, it shows the placeholder. Logged in, it loads the account thumb, or a URL built by
   * AppUtils from the AppState user's uid when the thumb is empty, with the placeholder as
   * fallback.
   */
  private void loadHeaderAvatar() {
    if (!AccountSession.isLoggedIn()) {
      binding.userHeadPortrait.setImageResource(R.drawable.mine_header_portrait);
    } else {
      String thumb = AccountSession.getUserInfo().getThumb();
      GlideImageLoader.loadResource((TextUtils.isEmpty(thumb) ? AppUtils.buildImageUrl(AppState.getUserInfo().getUid()) : thumb),
          R.drawable.mine_header_portrait, binding.userHeadPortrait);
    }
  }

  /**
   * Polls the server for orderNo's payment state. Success needs both the wrapper status 200 and
   * the data status 1. Success reloads privileges, broadcasts VipPrivilegeEvent(true) on RxBus and
   * clears the two expiry prompt flags. Any other reply either reschedules itself or, once retries
   * are exhausted, toasts and opens the query-again dialog. The subscription is bound to DESTROY,
   * so no reply is handled after the activity is gone.
   */
  private void queryPayOrder(final int retryCount) {
    ApiService apiService = ApiClient.getInstance(this).getService(ApiService.class);
    apiService.postBuyPrivilegeOrderStatus(orderNo, "kkyuwen100")
        .compose(RxSchedulers.ioMainFlowableTransformer())
        .compose(bindUntilEvent(com.trello.rxlifecycle3.android.ActivityEvent.DESTROY))
        .subscribe(new Consumer<ConvertBasicBean<PayPrivilegeOrderStatus>>() {
          @Override
          public void accept(ConvertBasicBean<PayPrivilegeOrderStatus> bean) throws Exception {
            // Because of the && short-circuit, getData() is only read when the wrapper status is
            // 200.
            if (bean.getStatus() == 200 && bean.getData().getStatus() == 1) {
              hideLoading();
              UiUtils.showLongToast(MemberVipActivity.this, R.string.pay_result_success);
              viewModel.loadPrivileges();
              RxBus.getInstance().post(new VipPrivilegeEvent(true));
              GuidePreferences.setVipExpirePrompt(MemberVipActivity.this, false);
              GuidePreferences.setVipMemberEndPrompt(MemberVipActivity.this, false);
            } else {
              // For example, a call with 2 schedules one more query with 1. That query, if it
              // fails too, computes 0 and falls to the final branch.
              int retryCt = retryCount - 1;
              if (retryCt > 0) {
                // The remaining count travels in arg1, and MyHandler passes it back into this
                // method after 3 s.
                Message message = payResultHandler.obtainMessage(QUERY_PAY_ORDER_WHAT, retryCt, -1);
                payResultHandler.sendMessageDelayed(message, 3000);
              } else {
                hideLoading();
                if (!TextUtils.isEmpty(bean.getMessage())) {
                  UiUtils.showLongToast(MemberVipActivity.this, bean.getMessage());
                } else {
                  UiUtils.showLongToast(MemberVipActivity.this, getString(R.string.pay_result_order_query_fail));
                }
                // Waits 2 s after the failure toast before MyHandler opens the dialog that lets
                // the user start a fresh round of polls.
                payResultHandler.sendEmptyMessageDelayed(QUERY_AGAIN_WHAT, 2000);
              }
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            // A network error ends polling at once, with no retry and no dialog.
            hideLoading();
            UiUtils.showShortToast(MemberVipActivity.this, R.string.network_disabled);
          }
        });
  }

  @Override
  public void onClick(View v) {
    // Dispatches on view identity against the binding's views, and a view that matches none of
    // them does nothing.
    if (v.equals(binding.settingCloseButton)) {
      finish();
    } else if (v.equals(binding.payTypeWeixin)) {
      payType = "weixin";
      binding.weixinCheck.setChecked(true);
      binding.alipayCheck.setChecked(false);
    } else if (v.equals(binding.payTypeAlipay)) {
      payType = "alipay";
      binding.weixinCheck.setChecked(false);
      binding.alipayCheck.setChecked(true);
    } else if (v.equals(binding.btnMemberServiceProtocol)) {
      Intent intent = new Intent(this, UserProtocolActivity.class);
      intent.putExtra("param_url_type", 15);
      startActivity(intent);
    } else if (v.equals(binding.btnPayNow)) {
      // A logged-out user is sent to login instead, and no order is created.
      if (!AccountSession.isLoggedIn()) {
        startActivity(new Intent(this, ThirdPartyLoginActivity.class));
        return;
      }

      // For WeChat, the helper is created here before any order exists. The order observer later
      // relies on it to send the pay request.
      if ("weixin".equals(payType)) {
        if (wxPayHelper == null) {
          wxPayHelper = new WechatPayHelper(this);
        }
        if (!wxPayHelper.isWxInstalled()) {
          Toast.makeText(this, R.string.wx_no_install_to_pay, Toast.LENGTH_SHORT).show();
          return;
        }
      }

      // With an empty package list selectedPackage is null, so the button does nothing and no
      // loading view appears.
      if (selectedPackage != null) {
        String gn = "";
        // Only a permanent package carries the chosen number, and any other package sends an empty
        // string.
        if (selectedPackage.isPermanentPackage() && !TextUtils.isEmpty(goodNumber)) {
          gn = goodNumber;
        }
        // The overlay stays up until the order observer hides it, or later until polling ends.
        showLoadingView();
        viewModel.createOrder(selectedPackage.getId(), payType, gn);
      }
    } else if (v.equals(binding.userPayHistoryText)) {
      // Payment history requires login, so a logged-out user is sent to the login screen.
      if (!AccountSession.isLoggedIn()) {
        startActivityOfClass(ThirdPartyLoginActivity.class);
      } else {
        startActivityOfClass(MinePrivilegeListActivity.class);
      }
    }
  }

  /**
   * Steps run in this order. The binding comes first because everything else touches its views.
   * The handler exists before any poll can be scheduled. Observers are attached before the load
   * calls, so results reach them.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityMemberVipBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    initRecyclerView();
    refreshUserInfo();
    registerActionReceiver();
    payResultHandler = new MyHandler();

    viewModel = new ViewModelProvider(this).get(MemberVipViewModel.class);
    observeViewModel();

    // Hidden by the package observer, whatever status it receives.
    showLoadingView();
    viewModel.loadPackages();
    // Privileges are only requested for a logged-in user, so the status text keeps its layout
    // value otherwise.
    if (AccountSession.isLoggedIn()) {
      viewModel.loadPrivileges();
    }

    // Any MemberGoodNumberEvent posted on RxBus replaces goodNumber and redraws the cards, and an
    // empty number is ignored. Events are delivered on the main thread, and the subscription ends
    // at DESTROY.
    RxBus.getInstance().toObservable(MemberGoodNumberEvent.class)
        .compose(bindUntilEvent(com.trello.rxlifecycle3.android.ActivityEvent.DESTROY))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<MemberGoodNumberEvent>() {
          @Override
          public void accept(MemberGoodNumberEvent event) throws Exception {
            if (!TextUtils.isEmpty(event.getNumber())) {
              goodNumber = event.getNumber();
              adapter.notifyDataSetChanged();
            }
          }
        });

    // The dialog is shown on each creation while the AppState.isLoggedIn flag is true. Its confirm
    // button clears that flag.
    if (AppState.isLoggedIn) {
      showExitDialog();
    }
  }

  /**
   * Clearing pending messages keeps a scheduled poll or the delayed dialog from firing after the
   * activity is destroyed.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (actionReceiver != null) {
      LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
    }
    if (wxPayHelper != null) {
      wxPayHelper.release();
    }
    if (payResultHandler != null) {
      payResultHandler.removeCallbacksAndMessages(null);
    }
  }

  /**
   * Handles login, which refreshes the header and reloads privileges, and logout, which only
   * refreshes the header. It also handles WeChat pay outcomes: ok polls up to five times, cancel
   * hides loading, and error polls once. The two avatar/name actions in the filter have no branch
   * here, so they do nothing.
   */
  private class ActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (action.equals("param_login_success_getuserinfo")) {
        refreshUserInfo();
        viewModel.loadPrivileges();
      } else if (action.equals("broadcast_logout")) {
        refreshUserInfo();
      } else if ("com.lorvalin.yuwen.action.broadcast_wx_pay_ok".equals(action)) {
        // 微信支付回调
        if (!TextUtils.isEmpty(orderNo)) {
          showLoadingView();
          queryPayOrder(maxQueryRetries);
        }
      } else if ("com.lorvalin.yuwen.action.broadcast_wx_pay_user_cancel".equals(action)) {
        hideLoading();
        UiUtils.showLongToast(MemberVipActivity.this, R.string.pay_result_cancel);
      } else if ("com.lorvalin.yuwen.action.broadcast_wx_pay_error".equals(action)) {
        if (!TextUtils.isEmpty(orderNo)) {
          showLoadingView();
          queryPayOrder(initialRetryCount);
        }
      }
    }
  }

  /**
   * Confirming sets the privacy guide flag, turns base mode off, clears AppState.isLoggedIn and
   * posts ExitBaseModeEvent, then stays on this screen. Cancelling dismisses the dialog and closes
   * the activity.
   */
  private void showExitDialog() {
    ExitBaseModeDialog newDialog = new ExitBaseModeDialog();
    newDialog.setConfirmClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        GuidePreferences.setPrivacyGuide(MemberVipActivity.this, true);
        GuidePreferences.setBaseMode(MemberVipActivity.this, false);
        AppState.isLoggedIn = false;
        RxBus.getInstance().post(new ExitBaseModeEvent());
        newDialog.dismiss();
      }
    });
    newDialog.setCancelClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        newDialog.dismiss();
        MemberVipActivity.this.finish();
      }
    });
    newDialog.show(getSupportFragmentManager(), "exit_base_main");
  }

  private void showLoadingView() {
    binding.payLoadingView.setVisibility(View.VISIBLE);
  }

  /**
   * Created in onCreate with the no-argument constructor, so it runs on the main thread's looper.
   * That lets the Alipay worker thread and delayed polls reach the views through it.
   */
  private class MyHandler extends Handler {
    @Override
    public void handleMessage(@NonNull Message msg) {
      int queryRetryCount;
      switch (msg.what) {
        case QUERY_PAY_ORDER_WHAT:
          // arg1 is the remaining retry count set when the poll was scheduled.
          queryRetryCount = msg.arg1;
          queryPayOrder(queryRetryCount);
          break;
        case QUERY_AGAIN_WHAT:
          showQueryAgainDialog();
          break;
        case ALIPAY_RESULT_WHAT:
          /**
           * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
           */
          @SuppressWarnings("unchecked")
          PayResult payResult = new PayResult((Map<String, String>) msg.obj);
          /**
           * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
           */
          String resultInfo = payResult.getResult();// 同步返回需要验证的信息
          // Only the status selects a branch here. resultInfo is read but not used further.
          String resultStatus = payResult.getResultStatus();
          // 判断resultStatus 为9000则代表支付成功
          if (TextUtils.equals(resultStatus, "9000")) {
            // 支付成功
            // 需要从服务器查询订单的支付状态
            if (!TextUtils.isEmpty(orderNo)) {
              queryPayOrder(maxQueryRetries);
            }
          } else if (TextUtils.equals(resultStatus, "6001")) {
            // 用户中途取消
            hideLoading();
            UiUtils.showLongToast(MemberVipActivity.this, R.string.pay_result_cancel);
          } else {
            // Any other status runs a single server query, so the server's answer decides which
            // toast is shown.
            if (!TextUtils.isEmpty(orderNo)) {
              queryPayOrder(initialRetryCount);
            }
          }
          break;
      }
    }
  }

  /**
   * Choosing yes shows loading again and restarts polling with the full five retries.
   */
  private void showQueryAgainDialog() {
    CommonAlertDialog dialog = new CommonAlertDialog(MemberVipActivity.this);
    dialog.setMessage(R.string.pay_result_order_query_again);
    dialog.setPositiveButtonText(R.string.yes);
    dialog.setNegativeButtonText(R.string.no);
    dialog.setPositiveClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showLoadingView();
        queryPayOrder(maxQueryRetries);
        dialog.dismissDialog();
      }
    });
    dialog.showDialog();
  }

  /**
   * Attached with this activity as lifecycle owner, so callbacks only arrive while it is started
   * and stop at destroy.
   */
  private void observeViewModel() {
    viewModel.getPackages2().observe(this, new Observer<Resource<List<BuyPrivilegePackages.Package>>>() {
      @Override
      public void onChanged(Resource<List<BuyPrivilegePackages.Package>> listResource) {
        // The overlay is hidden for every status, which ends the loading started in onCreate.
        hideLoading();
        if (listResource.status == Status.SUCCESS) {
          if (listResource.code == 200) {
            // Each successful load resets the pay type to WeChat and checks its box.
            payType = "weixin";
            binding.weixinCheck.setChecked(true);
            packages.clear();
            packages.addAll(listResource.data);
            // Defaults the selection to the last package. An empty list gives -1 and a null
            // package, which disables paying.
            selectedIndex = packages.size() - 1;
            selectedPackage = selectedIndex >= 0 ? packages.get(selectedIndex) : null;
            adapter.notifyDataSetChanged();
            // The preferred number is only fetched after packages have loaded.
            viewModel.loadGoodNumber();
          } else {
            if (!TextUtils.isEmpty(listResource.message)) {
              UiUtils.showShortToast(MemberVipActivity.this, listResource.message);
            }
          }
        } else if (listResource.status == Status.FAILED) {
          UiUtils.showShortToast(MemberVipActivity.this, R.string.network_disabled);
        }
      }
    });

    viewModel.getPrivileges2().observe(this, new Observer<Resource<List<BuyPrivilegeList.PrivilegeBean>>>() {
      @Override
      public void onChanged(Resource<List<BuyPrivilegeList.PrivilegeBean>> listResource) {
        if (listResource.status == Status.SUCCESS) {
          if (listResource.code == 200) {
            List<BuyPrivilegeList.PrivilegeBean> privileges = listResource.data;
            if (privileges != null) {
              // Only the first privilege of type 5 is kept, and every other type is ignored.
              for (BuyPrivilegeList.PrivilegeBean b : privileges) {
                if (b.getType() == 5) {
                  selectedPrivilege = b;
                  break;
                }
              }
            }
            // Runs even when no type-5 privilege was found, in which case the text falls back to
            // "not open" unless an earlier value remains.
            refreshVipStatus();
          } else {
            if (!TextUtils.isEmpty(listResource.message)) {
              UiUtils.showShortToast(MemberVipActivity.this, listResource.message);
            }
          }
        } else if (listResource.status == Status.FAILED) {
          UiUtils.showShortToast(MemberVipActivity.this, R.string.network_disabled);
        }
      }
    });

    viewModel.getOrder().observe(this, new Observer<Resource<BuyPrivilegeOrder>>() {
      @Override
      public void onChanged(Resource<BuyPrivilegeOrder> buyPrivilegeOrderResource) {
        // Hides the overlay shown by the pay click before payment starts. Polling shows it again.
        hideLoading();
        if (buyPrivilegeOrderResource.status == Status.SUCCESS) {
          if (buyPrivilegeOrderResource.code == 200) {
            // orderNo is stored before payment so that the receiver and MyHandler can poll it when
            // the outcome arrives.
            orderNo = buyPrivilegeOrderResource.getData().getOrderNo();
            final BuyPrivilegeOrder.PayParamBean payParam = buyPrivilegeOrderResource.getData().getPayParam();
            // The branch follows the pay type in the server's reply rather than the payType field.
            // The WeChat branch uses the helper created in the pay click.
            if ("weixin".equals(payParam.getPaytype())) {
              // 微信支付
              wxPayHelper.sendPayRequest(MemberVipActivity.this,
                  payParam.getPrepayId(),
                  payParam.getNonceStr(),
                  payParam.getTimeStamp(),
                  payParam.getPaySign());
            } else if ("alipay".equals(payParam.getPaytype())) {
              // 支付宝支付
              Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                  // payV2 blocks until the Alipay flow finishes, which is why it runs on a new
                  // thread. Its result map goes to payResultHandler, so handling happens on the
                  // main thread.
                  Map<String, String> result = new PayTask(MemberVipActivity.this).payV2(payParam.getBody(), true);
                  Message message = new Message();
                  message.what = ALIPAY_RESULT_WHAT;
                  message.obj = result;
                  payResultHandler.sendMessage(message);
                }
              };
              Thread thread = new Thread(payRunnable);
              thread.start();
            }
          } else {
            if (!TextUtils.isEmpty(buyPrivilegeOrderResource.message)) {
              UiUtils.showLongToast(MemberVipActivity.this, buyPrivilegeOrderResource.message);
            }
          }
        } else if (buyPrivilegeOrderResource.status == Status.FAILED) {
          UiUtils.showShortToast(MemberVipActivity.this, R.string.network_disabled);
        }
      }
    });

    // Empty numbers are ignored, so an earlier choice is not cleared. A new one redraws every card
    // label.
    viewModel.getGoodNumber().observe(this, new Observer<String>() {
      @Override
      public void onChanged(String number) {
        if (!TextUtils.isEmpty(number)) {
          goodNumber = number;
          adapter.notifyDataSetChanged();
        }
      }
    });
  }

  /**
   * Status 1 means active, -1 means expired, and any other value or a missing privilege means not
   * open. The active and expired branches also update VipChecker and AlarmScheduler: active uses
   * state 1 with the expiry value, and expired uses state 0 with 0L. The not-open branches touch
   * neither.
   */
  private void refreshVipStatus() {
    if (selectedPrivilege != null) {
      if (selectedPrivilege.getStatus() == 1) {
        binding.memberTypeText.setText(R.string.member_vip);
        binding.memberTypeText.setTextColor(getResources().getColor(R.color.yellow_f5944e));
        if (selectedPrivilege.isPermanentPackage()) {
          binding.memberTimeText.setText(R.string.member_privilege_time_long);
        } else if (selectedPrivilege.getExpire() > 0) {
          // The date is shown only when expire is positive, so an active non-permanent privilege
          // with expire 0 keeps the previous time text.
          binding.memberTimeText.setText(AppUtils.formatDate(selectedPrivilege.getExpire()) + "到期");
        }
        VipChecker.setVipState(1);
        AlarmScheduler.schedule(this, 1, selectedPrivilege.getExpire());
      } else if (selectedPrivilege.getStatus() == -1) {
        binding.memberTypeText.setText(R.string.member_privilege_time_expired);
        binding.memberTypeText.setTextColor(getResources().getColor(R.color.text_gray_999999));
        if (selectedPrivilege.getExpire() > 0) {
          binding.memberTimeText.setText(AppUtils.formatDate(selectedPrivilege.getExpire()) + "到期");
        }
        VipChecker.setVipState(0);
        AlarmScheduler.schedule(this, 0, 0L);
      } else {
        binding.memberTypeText.setText(R.string.member_not_open);
        binding.memberTypeText.setTextColor(getResources().getColor(R.color.text_gray_333333));
        binding.memberTimeText.setText("");
      }
    } else {
      binding.memberTypeText.setText(R.string.member_not_open);
      binding.memberTypeText.setTextColor(getResources().getColor(R.color.text_gray_333333));
      binding.memberTimeText.setText("");
    }
  }

  /**
   * Binds the cards from the shared packages list. The same goodNumber label goes on every card,
   * and the highlight follows selectedIndex. A tap on a card moves the selection.
   */
  private class PackageAdapter extends RecyclerView.Adapter<PackageViewHolder> {
    @Override
    public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView = getLayoutInflater().inflate(R.layout.item_buy_privilege_package, parent, false);
      return new PackageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PackageViewHolder holder, final int position) {
      BuyPrivilegePackages.Package thePackage = packages.get(position);
      holder.nameText.setText(thePackage.getName());
      holder.discountText.setText(
          AppUtils.formatPercent(thePackage.getDiscountFee())
      );
      // The long-time section is shown only on permanent packages, matching their full-width span.
      if (thePackage.isPermanentPackage()) {
        holder.longTimeLayout.setVisibility(View.VISIBLE);
      } else {
        holder.longTimeLayout.setVisibility(View.GONE);
      }

      if (!TextUtils.isEmpty(goodNumber)) {
        holder.goodNumberText.setText("K号:" + goodNumber);
      } else {
        holder.goodNumberText.setText("K号:系统分配");
      }

      // Every card's button opens MemberGoodNumberActivity.
      holder.goodNumberMoreButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          startActivityOfClass(MemberGoodNumberActivity.class);
        }
      });

      // The selected card gets the coloured stroke and all others the gray one. A full redraw is
      // how the highlight moves.
      if (selectedIndex == position) {
        holder.menuLayout.setBackgroundResource(R.drawable.shape_circle_stroke_line_r4);
      } else {
        holder.menuLayout.setBackgroundResource(R.drawable.shape_circle_stroke_line_r4_gray);
      }

      holder.menuLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Reads the holder's current position rather than the position captured at bind time.
          // notifyDataSetChanged then redraws all cards with the new highlight.
          selectedIndex = holder.getAdapterPosition();
          adapter.notifyDataSetChanged();
          selectedPackage = packages.get(selectedIndex);
        }
      });
    }

    @Override
    public int getItemCount() {
      return packages.size();
    }
  }

  /**
   * Caches the card's subviews once per inflated layout so each bind only sets values.
   */
  private class PackageViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public TextView discountText;
    public LinearLayout menuLayout;
    TextView goodNumberText;
    TextView goodNumberMoreButton;
    View longTimeLayout;

    public PackageViewHolder(View itemView) {
      super(itemView);
      menuLayout = (LinearLayout) itemView.findViewById(R.id.menu_layout);
      nameText = (TextView) itemView.findViewById(R.id.text_name);
      discountText = (TextView) itemView.findViewById(R.id.text_discount_money);
      longTimeLayout = itemView.findViewById(R.id.long_time_layout);
      goodNumberText = (TextView) itemView.findViewById(R.id.package_good_number);
      goodNumberMoreButton = (TextView) itemView.findViewById(R.id.btn_good_number_more);
    }
  }

  /**
   * Logged in, it shows the user name, or when that is empty the phone number from index 6 on. An
   * 11-character phone therefore shows its last 5 characters. Logged out, it shows the placeholder
   * avatar, the login label and the login-to-pay hint.
   */
  private void refreshUserInfo() {
    loadHeaderAvatar();
    if (AccountSession.isLoggedIn()) {
      String uname = AccountSession.getUserInfo().getUname();
      if (TextUtils.isEmpty(uname)) {
        uname = AccountSession.getUserInfo().getPhone().substring(6);
      }
      binding.userName.setText(uname);
      binding.userLoginToPayText.setVisibility(View.GONE);
    } else {
      binding.userHeadPortrait.setImageResource(R.drawable.mine_header_portrait);
      binding.userName.setText(R.string.login_click);
      binding.userLoginToPayText.setVisibility(View.VISIBLE);
    }
  }

}
