/*
 * Lists the user's VIP memberships and offers ways to buy or renew. onCreateView wires the list
 * and the buttons. onViewCreated then loads the memberships and listens on RxBus for
 * VipPrivilegeEvent, reloading when an event reports an ad privilege. loadPrivileges filters the
 * server reply into the shared privileges list that PrivilegeAdapter reads. For each entry it
 * keeps, it also updates VipChecker and schedules an alarm at that entry's expiry. Purchase taps
 * go through startPurchase, which sends users who are not logged in to the login screen instead of
 * the payment screen.
 */
package com.lorvalin.yuwen.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kk.poem.vip.PayVipActivity;
import com.kk.poem.vip.VipApi;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.ThirdPartyLoginActivity;
import com.lorvalin.yuwen.entity.VipPrivilegeEvent;
import com.lorvalin.yuwen.net.ApiClient;
import com.lorvalin.yuwen.net.ApiService;
import com.lorvalin.yuwen.net.bean.BuyPrivilegeList;
import com.lorvalin.yuwen.net.bean.ConvertBasicBean;
import com.lorvalin.yuwen.user.AccountSession;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.RxBus;
import com.lorvalin.yuwen.utils.RxSchedulers;
import com.lorvalin.yuwen.utils.UiUtils;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import vip.AlarmScheduler;
import vip.VipChecker;

public class BuyPrivilegeListFragment extends RxFragment {

    private RecyclerView packageList;
    private PrivilegeAdapter adapter;
    private final int limit = 100;
    private LinearLayout emptyView;
    private TextView buyButton;
    /**
     * Written only by loadPrivileges and read by the adapter; cleared on each successful load.
     */
    private List<BuyPrivilegeList.PrivilegeBean> privileges = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_buy_privilege_list, container, false);
        packageList = root.findViewById(R.id.package_listView);
        packageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PrivilegeAdapter();
        packageList.setAdapter(adapter);

        emptyView = root.findViewById(R.id.empty_view);
        buyButton = root.findViewById(R.id.btn_privilege_buy);
        // This button and every row's renew button both go through startPurchase.
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPurchase();
            }
        });
        // Unlike startPurchase, this opens the payment screen with no login check and leaves the
        // host activity open.
        root.findViewById(R.id.cl_open_vip).setOnClickListener(this::onOpenVipClick);
        return root;
    }

    private void startPurchase() {
        // Not logged in: open the login screen and return, so no payment screen starts.
        if (!AccountSession.isLoggedIn()) {
            Intent intent = new Intent(getActivity(), ThirdPartyLoginActivity.class);
            startActivity(intent);
            return;
        }
        // requireActivity throws IllegalStateException if the fragment is not attached. Once the
        // payment screen is started, the host activity is finished.
        PayVipActivity.Companion.start(requireActivity(), null, 0);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void onOpenVipClick(View view) {
        PayVipActivity.Companion.start(requireActivity(), null, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private class PrivilegeViewHolder extends RecyclerView.ViewHolder {
        public TextView privilegeNameText;
        public TextView packageNameText;
        public TextView timeText;
        public TextView feeText;
        public TextView buyAgainButton;

        public PrivilegeViewHolder(View itemView) {
            super(itemView);
            privilegeNameText = itemView.findViewById(R.id.privilege_name_text);
            packageNameText = itemView.findViewById(R.id.package_name_text);
            timeText = itemView.findViewById(R.id.time_text);
            feeText = itemView.findViewById(R.id.fee_text);
            buyAgainButton = itemView.findViewById(R.id.btn_buy_again);
        }
    }

    /**
     * Reads privileges directly, so its count and rows follow whatever loadPrivileges last wrote.
     */
    private class PrivilegeAdapter extends RecyclerView.Adapter<PrivilegeViewHolder> {

        @Override
        public void onBindViewHolder(PrivilegeViewHolder holder, int position) {
            BuyPrivilegeList.PrivilegeBean privilege = privileges.get(position);
            holder.privilegeNameText.setText("VIP会员");
            holder.packageNameText.setText(privilege.getName());
            // discountFee is in hundredths: 2500 becomes 25.0f, shown as ¥ plus
            // trimTrailingZeros("25.0") plus 元.
            float fee = privilege.getDiscountFee() / 100f;
            holder.feeText.setText("¥" + AppUtils.trimTrailingZeros(String.valueOf(fee)) + "元");

            // Label priority: permanent packages first, then auto-renewing ones by billing cycle,
            // then fixed-term entries by expiry date.
            if (privilege.isPermanentPackage()) {
                holder.timeText.setText(R.string.member_privilege_time_long);
            } else if (privilege.getAutoRenewal() == 1) {
                // The cycle is compared with EBillingCycle values. A value matching none of
                // MONTHLY, QUARTERLY or YEARLY falls back to the generic auto-renewal label.
                if (privilege.getBillingCycle() == VipApi.EBillingCycle.MONTHLY.getValue()) {
                    holder.timeText.setText("连续包月，自动续费");
                } else if (privilege.getBillingCycle() == VipApi.EBillingCycle.QUARTERLY.getValue()) {
                    holder.timeText.setText("连续包季，自动续费");
                } else if (privilege.getBillingCycle() == VipApi.EBillingCycle.YEARLY.getValue()) {
                    holder.timeText.setText("连续包年，自动续费");
                } else {
                    holder.timeText.setText("自动续费");
                }
            } else {
                // An expiry of 0 or less gives an empty label, clearing any text left from a
                // recycled row.
                if (privilege.getExpire() > 0) {
                    String text = AppUtils.formatDate(privilege.getExpire()) + "到期";
                    // A non-renewing entry whose name contains 连续 gets a prefix, ahead of the
                    // date, saying signing failed or auto-renewal was cancelled.
                    if (privilege.getName().contains("连续")) {
                        text = "签约失败或已取消自动续费  •  " + text;
                    }
                    holder.timeText.setText(text);
                } else {
                    holder.timeText.setText("");
                }
            }

            // An auto-renewing entry gets a disabled, relabeled button. Both branches call
            // setEnabled because holders are recycled and keep their last state.
            if (privilege.getAutoRenewal() == 1) {
                holder.buyAgainButton.setText("自动续费");
                holder.buyAgainButton.setEnabled(false);
            } else {
                holder.buyAgainButton.setText("续费");
                holder.buyAgainButton.setEnabled(true);
            }

            // The listener is reset on every bind and uses no row data, so every row's button
            // starts the same purchase flow.
            holder.buyAgainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startPurchase();
                }
            });
        }

        @Override
        public PrivilegeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = getLayoutInflater().inflate(R.layout.item_buy_privilege_list, parent, false);
            return new PrivilegeViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return privileges.size();
        }
    }

    /**
     * Fetches the list, keeps only type 5 entries with status 1, and redraws the adapter. Failures
     * and non-200 replies only show a toast.
     */
    private void loadPrivileges() {
        ApiClient.getInstance(getActivity())
                .getService(ApiService.class)
                .postMyPrivilegeList("kkyuwen100")
                .compose(RxSchedulers.ioMainFlowableTransformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<ConvertBasicBean<BuyPrivilegeList>>() {
                    @Override
                    public void accept(ConvertBasicBean<BuyPrivilegeList> bean)
                            throws Exception {
                        if (bean.getStatus() == 200) {
                            // The list is cleared before the empty check, so an empty reply
                            // returns with the list already empty.
                            privileges.clear();
                            if (bean.getData() == null
                                    || bean.getData().getPrivileges() == null
                                    || bean.getData().getPrivileges().isEmpty()) {
                                emptyView.setVisibility(View.GONE);
                                return;
                            }
                            for (BuyPrivilegeList.PrivilegeBean privilege : bean.getData().getPrivileges()) {
                                // Example: a reply with a type-5/status-1 entry, a type-5/status-0
                                // entry and a type-3 entry keeps only the first.
                                if (privilege.getType() == 5) {
                                    if (privilege.getStatus() != 1) {
                                        continue;
                                    }
                                    privileges.add(privilege);
                                    // Each kept entry sets VIP state 1 and schedules an alarm at
                                    // its own expire value, so several kept entries mean one
                                    // schedule call each.
                                    VipChecker.setVipState(1);
                                    AlarmScheduler.schedule(getActivity(), 1, privilege.getExpire());
                                }
                            }
                            adapter.notifyDataSetChanged();
                            if (privileges.isEmpty()) {
                                emptyView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                            }
                        } else {
                            // The server message is used when present; otherwise the toast shows
                            // the status, e.g. code(500).
                            if (!TextUtils.isEmpty(bean.getMessage())) {
                                UiUtils.showShortToast(getActivity(), bean.getMessage());
                            } else {
                                UiUtils.showShortToast(getActivity(), "获取数据失败 code(" + bean.getStatus() + ")");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Every error reaching this consumer shows the network_disabled message,
                        // whatever its cause.
                        UiUtils.showShortToast(getActivity(), R.string.network_disabled);
                    }
                });
    }

    @Override
    public void onViewCreated(View view,
                              @Nullable
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load and the event subscription both start here, after onCreateView has set up
        // the adapter and views.
        loadPrivileges();

        // The subscription ends with the view. Each event with isHasAdPrivilege true triggers a
        // full reload, handled on the main thread.
        RxBus.getInstance().toObservable(VipPrivilegeEvent.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VipPrivilegeEvent>() {
                    @Override
                    public void accept(VipPrivilegeEvent vipPrivilegeEvent)
                            throws Exception {
                        if (vipPrivilegeEvent.isHasAdPrivilege()) {
                            loadPrivileges();
                        }
                    }
                });
    }
}
