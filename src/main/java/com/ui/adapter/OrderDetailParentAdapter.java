/*
 * Binds order-detail blocks whose items are plain strings; convert does not read the item's value
 * and only attaches a copy handler for the order number. OrderDetailViewHolder sets up its nested
 * product list once, in its constructor, with a vertical LinearLayoutManager and item spacing, so
 * this work is not repeated on every bind. A click on the copy view puts the text then shown in
 * tv_order_number on the clipboard.
 */
package com.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fl.activity.R;
import com.util.ClipboardUtil;
import com.widget.Ts;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailParentAdapter extends BaseQuickAdapter<String, OrderDetailParentAdapter.OrderDetailViewHolder> {
    public OrderDetailParentAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(OrderDetailViewHolder holder, String item) {
        new ArrayList<String>() {
            {
                for (int i = 0; i < 3; i++) {
                    add("1");

                }
            }
        };

        // setOnClickListener replaces any earlier listener, so setting it on each bind leaves
        // exactly one handler on a reused row.
        holder.getView(R.id.tv_copy_order_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read from the view at click time, so this copies whatever the row
                // shows at that moment, not a value captured during bind.
                ClipboardUtil.copy(((TextView) holder.getView(R.id.tv_order_number)).getText().toString(), mContext);
                Ts.s("已经复制到剪贴板");
            }
        });
    }

    class OrderDetailViewHolder extends BaseViewHolder {
        @BindView(R.id.ivStoreLogo)
        ImageView ivStoreLogo;
        @BindView(R.id.tvStoreName)
        TextView tvStoreName;
        @BindView(R.id.recyclerView_child)
        RecyclerView recyclerViewChild;
        @BindView(R.id.tv_order_detail_all_sum)
        TextView tvOrderDetailAllSum;
        @BindView(R.id.tv_order_detail_delivery_cost)
        TextView tvOrderDetailDeliveryCost;
        @BindView(R.id.tv_order_detail_deduction)
        TextView tvOrderDetailDeduction;
        @BindView(R.id.tv_order_detail_real_pay)
        TextView tvOrderDetailRealPay;
        @BindView(R.id.tvInvoiceType)
        TextView tvInvoiceType;
        @BindView(R.id.tv_distribution)
        TextView tvDistribution;
        @BindView(R.id.tv_order_number)
        TextView tvOrderNumber;
        @BindView(R.id.tv_copy_order_num)
        TextView tvCopyOrderNum;
        @BindView(R.id.tv_create_time)
        TextView tvCreateTime;

        public OrderDetailViewHolder(View view) {
            super(view);
            // Binding must come first: recyclerViewChild is null until ButterKnife fills it, and
            // the next line would throw a NullPointerException.
            ButterKnife.bind(this, view);
            recyclerViewChild.setLayoutManager(new LinearLayoutManager(view.getContext()));
            // The spacing is the x5 dimension resource converted to whole pixels.
            final int dividerSpace = view.getContext().getResources().getDimensionPixelSize(R.dimen.x5);

            // Added once per holder; doing this in convert would stack one more decoration on
            // every rebind.
            recyclerViewChild.addItemDecoration(new SpaceItemDecoration(dividerSpace));
        }
    }
}
