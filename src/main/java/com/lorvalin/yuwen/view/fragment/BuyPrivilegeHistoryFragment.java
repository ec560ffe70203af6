/*
 * Shows purchase orders as a paged list, plus a line showing whether the VIP auto-renewal contract
 * is signed. onCreateView wires the list, the load-more callback and a VIP status subscription.
 * onViewCreated then requests page 1, and each load-more callback asks for the next page. Replies
 * land in the shared orders list, which the inner adapter reads directly. Every subscription ends
 * when the view is destroyed.
 */
package com.lorvalin.yuwen.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kk.poem.vip.CloseContractDialog;
import com.kk.poem.vip.VipApi;
import com.kk.poem.vip.VipModule;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.net.ApiClient;
import com.lorvalin.yuwen.net.ApiService;
import com.lorvalin.yuwen.net.bean.BuyOrderHistory;
import com.lorvalin.yuwen.net.bean.ConvertBasicBean;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.RxSchedulers;
import com.lorvalin.yuwen.view.LoadMoreAdapter;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class BuyPrivilegeHistoryFragment extends RxFragment {

    private RecyclerView historyList;
    private OrderAdapter adapter;
    private List<BuyOrderHistory.OrderInfo> orders = new ArrayList<>();
    private final int firstPage = 1;
    private final int pageSize = 10;
    /**
     * Page most recently requested. It starts at 0, loadFirstPage sets it to 1, and it is bumped
     * before each load-more request and rolled back if that request fails.
     */
    private int page;
    /**
     * Cleared once the server returns a short or empty page. The adapter reports it from
     * isLoading.
     */
    private boolean hasMore = true;
    private final int limit = 100;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_buy_privilege_history, container, false);
        historyList = root.findViewById(R.id.history_listView);
        historyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OrderAdapter();
        adapter.setLoadMore(true);
        // Load-more goes through loadNextPage, so the page counter advances once per callback.
        adapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
        historyList.setAdapter(adapter);
        root.findViewById(R.id.cl_vip_settings).setOnClickListener(this::onVipSettingsClick);
        // The status is moved to the main thread before updateVipStatus touches the view, and the
        // subscription stops when the view is destroyed.
        VipModule.INSTANCE.observeVipStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(vipStatus -> updateVipStatus(root, vipStatus));
        return root;
    }

    private void loadNextPage() {
        // Pre-increment: from page 1 this requests page 2 and leaves page at 2, which
        // requestOrders undoes if the request fails.
        requestOrders(++page, true);
    }

    private void loadFirstPage() {
        // Resets the counter so later load-more calls continue from page 2. Passing append false
        // makes the reply replace the list.
        page = firstPage;
        requestOrders(firstPage, false);
    }

    private void onVipSettingsClick(View view) {
        // Only a signed contract opens the close-contract dialog; otherwise the tap does nothing.
        if (VipModule.INSTANCE.isContractSigned()) {
            CloseContractDialog.Companion.show(getChildFragmentManager());
        }
    }

    /**
     * The label comes from isContractSigned at each emission, not from the emitted vipStatus
     * value.
     */
    private static void updateVipStatus(View root, VipApi.VipStatus vipStatus) throws Exception {
        TextView vipStatusText = root.findViewById(R.id.txt_vip_status);
        vipStatusText.setText(VipModule.INSTANCE.isContractSigned() ? "已开启" : "未开启");
    }

    /**
     * index is the page to fetch, and append chooses between adding to orders and replacing it.
     */
    private void requestOrders(final int index, final boolean append) {
        ApiService service = ApiClient.getInstance(getActivity()).getService(ApiService.class);
        service.getPayOrderList(index, pageSize, "kkyuwen100")
                .compose(RxSchedulers.ioMainFlowableTransformer())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<ConvertBasicBean<BuyOrderHistory>>() {
                    @Override
                    public void accept(ConvertBasicBean<BuyOrderHistory> bean)
                            throws Exception {
                        // Only status 200 changes the list; any other status is handled like an
                        // error.
                        if (bean.getStatus() == 200) {
                            if (!append) {
                                orders.clear();
                            }
                            if (bean.getData() != null
                                    && bean.getData().getOrders() != null) {
                                // A page shorter than pageSize is the last one. With pageSize 10,
                                // a reply of 7 orders is appended and hasMore turns false.
                                if (bean.getData().getOrders().size() < pageSize) {
                                    hasMore = false;
                                }
                                orders.addAll(bean.getData().getOrders());
                            } else {
                                // A missing data or orders field also counts as the end of the
                                // list, though a replace still leaves orders cleared.
                                hasMore = false;
                            }
                            adapter.notifyDataSetChanged();
                        } else if (append && page == index) {
                            page--;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Same rollback as a non-200 reply; a failed first-page request leaves the
                        // counter alone.
                        if (append && page == index) {
                            page--;
                        }
                    }
                });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first request runs after onCreateView, so the adapter its reply notifies already
        // exists.
        loadFirstPage();
    }

    private class OrderViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView timeText;
        public TextView feeText;

        public OrderViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name_text);
            timeText = itemView.findViewById(R.id.time_text);
            feeText = itemView.findViewById(R.id.fee_text);
        }
    }

    /**
     * Reads the fragment's orders list directly, so every change to orders has to be followed by a
     * notify call.
     */
    private class OrderAdapter extends LoadMoreAdapter {
        @Override
        protected boolean shouldHideFooterWhenFits() {
            return true;
        }

        @Override
        public int getContentCount() {
            return orders.size();
        }

        @Override
        public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
            OrderViewHolder viewHolder = (OrderViewHolder) holder;
            final BuyOrderHistory.OrderInfo order = orders.get(position);
            viewHolder.nameText.setText(order.getProduct());
            // Rows without a pay time are blanked explicitly, because a recycled holder would
            // otherwise keep an earlier row's date.
            if (order.getPayTime() > 0) {
                viewHolder.timeText.setText(AppUtils.formatDate(order.getPayTime()));
            } else {
                viewHolder.timeText.setText("");
            }
            // Fee is in hundredths: 1990 becomes 19.9f, whose string "19.9" is passed to
            // trimTrailingZeros.
            float fee = order.getFee() / 100f;

            viewHolder.feeText.setText(AppUtils.trimTrailingZeros(String.valueOf(fee)));
        }

        @Override
        public void bindContentViewHolderWithPayloads(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            // Payloads are ignored and the whole row is rebound.
            bindContentViewHolder(holder, position);
        }

        @Override
        public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
            View itemView = getLayoutInflater().inflate(R.layout.item_buy_privilege_history, parent, false);
            return new OrderViewHolder(itemView);
        }

        // whether more pages can still be loaded
        @Override
        protected boolean isLoading() {
            return hasMore;
        }
    }
}
