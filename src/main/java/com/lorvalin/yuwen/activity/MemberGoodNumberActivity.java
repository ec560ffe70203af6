/*
 * Lets the user pick one number from a server-supplied list shown in a two-column grid, then hands
 * the choice back to the caller. loadGoodNumbers replaces the shared numbers list and resets the
 * selection. NumberAdapter reads numbers and selectedPosition to draw each cell, and a tap on a
 * cell stores selectedPosition and selectedNumber. The change button reloads the list, while the
 * select button publishes the chosen number on RxBus and EventCenter and closes the page.
 */
package com.lorvalin.yuwen.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kk.poem.kotlinext.EventCenter;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.databinding.ActivityMemberGoodNumberBinding;
import com.lorvalin.yuwen.entity.MemberGoodNumberEvent;
import com.lorvalin.yuwen.net.ApiClient;
import com.lorvalin.yuwen.net.ApiService;
import com.lorvalin.yuwen.net.bean.ConvertBasicBean;
import com.lorvalin.yuwen.net.bean.MemberGoodNumber;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.RxBus;
import com.lorvalin.yuwen.utils.RxSchedulers;
import com.lorvalin.yuwen.utils.UiUtils;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

public class MemberGoodNumberActivity extends BaseActivity implements View.OnClickListener {

    private ActivityMemberGoodNumberBinding binding;

    /**
     * The adapter reads this same list object, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<String> numbers = new ArrayList<>();
    private NumberAdapter adapter;
    /**
     * -1 matches no adapter position, so with this value no cell is highlighted.
     */
    private int selectedPosition = -1;
    /**
     * Null before the first load and "" after each successful load; the select button treats both
     * as "nothing chosen".
     */
    private String selectedNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMemberGoodNumberBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initRecyclerView();
        loadGoodNumbers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ErrorReporter.reportEvent(this, "member_vip_good_number_resume");
    }

    private void initRecyclerView() {
        // 8 dp converted to pixels for the grid gaps.
        final int spacing = (int) AppUtils.dpToPx(this, 8.0F);
        binding.buttonTitle.setOnClickListener(this);
        binding.btnChange.setOnClickListener(this);
        binding.btnSelect.setOnClickListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        binding.numberRecyclerview.setLayoutManager(gridLayoutManager);
        // Every item gets the spacing on all four sides, so two neighbouring cells are 2 × 8 = 16
        // dp apart while the outer edges get 8 dp.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = spacing;
                outRect.right = spacing;
                outRect.bottom = spacing;
                outRect.top = spacing;
            }
        };
        binding.numberRecyclerview.addItemDecoration(itemDecoration);
        adapter = new NumberAdapter();
        binding.numberRecyclerview.setAdapter(adapter);
    }

    private void loadGoodNumbers() {
        ApiClient.getInstance(this).getService(ApiService.class)
                .getGoodNumbers(20, "kkyuwen100")
                .compose(RxSchedulers.ioMainFlowableTransformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ConvertBasicBean<MemberGoodNumber>>() {
                    @Override
                    public void accept(ConvertBasicBean<MemberGoodNumber> memberGoodNumberConvertBasicBean) throws Exception {
                        // The selection is reset on success because the stored position and number
                        // refer to the old list.
                        if (memberGoodNumberConvertBasicBean.getStatus() == 200) {
                            selectedPosition = -1;
                            selectedNumber = "";
                            numbers.clear();
                            numbers.addAll(memberGoodNumberConvertBasicBean.getData().getNos());
                            adapter.notifyDataSetChanged();
                        } else {
                            // For a non-200 status, a toast appears only if the server sent a
                            // non-empty message; otherwise the old list stays without any
                            // feedback.
                            if (!TextUtils.isEmpty(memberGoodNumberConvertBasicBean.getMessage())) {
                                UiUtils.showShortToast(MemberGoodNumberActivity.this, memberGoodNumberConvertBasicBean.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Every failure of the request, whatever its cause, is reported as the
                        // network-check tip.
                        UiUtils.showShortToast(MemberGoodNumberActivity.this, R.string.tips_not_network_check);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.equals(binding.buttonTitle)) {
            finish();
        } else if (v.equals(binding.btnChange)) {
            loadGoodNumbers();
        } else if (v.equals(binding.btnSelect)) {
            // Until a cell has been tapped after a load, selectedNumber is null or empty and the
            // button does nothing.
            if (!TextUtils.isEmpty(selectedNumber)) {
                RxBus.getInstance().post(new MemberGoodNumberEvent(selectedNumber));
                // The same number is also published through EventCenter under key 10, so
                // subscribers on either channel receive it.
                EventCenter.INSTANCE.publish(10, selectedNumber);
                finish();
            }
        }
    }

    private class NumberViewHolder extends RecyclerView.ViewHolder {

        private TextView numberText;

        public NumberViewHolder(View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.number_text);
        }
    }

    private class NumberAdapter extends RecyclerView.Adapter<NumberViewHolder> {

        @Override
        public NumberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_member_good_number, parent, false);
            return new NumberViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final NumberViewHolder holder, int position) {
            String number = numbers.get(position);
            // Only the cell whose position equals selectedPosition gets the highlighted
            // background; every other cell is reset, which matters because views are recycled.
            if (position == selectedPosition) {
                holder.itemView.setBackgroundResource(R.drawable.shape_rect_solid_ffe9e5_stroke_ff3b30_r4);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.shape_rect_solid_white_ff3b30_r4);
            }
            holder.numberText.setText("K号:" + number);


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens rather than captured at bind
                    // time, because a recycled or shifted holder may no longer be at the bound
                    // position; NO_POSITION clicks are ignored.
                    int clickedPosition = holder.getAdapterPosition();
                    if (clickedPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    selectedPosition = clickedPosition;
                    selectedNumber = numbers.get(selectedPosition);
                    // A full refresh is needed so the previously highlighted cell is redrawn with
                    // the normal background.
                    adapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return numbers.size();
        }
    }
}
