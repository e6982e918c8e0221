/*
 * Binds each order in a list to a card that shows the store logo and name, creation time, a
 * payment countdown, the total amount and a nested list of the order's goods. It then sets the
 * status label and the two action buttons from the order's numeric status. convert first resets
 * the button row, the countdown text and the cancel colour to visible defaults, because holders
 * are reused, then fills in the data and lets checkStatus hide or relabel views for that status.
 * Clicks on cancel and pay are registered as child clicks with the base adapter, and tapping a
 * goods row opens the order detail screen.
 */
package com.ui.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ManagerStartAc;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fl.activity.R;
import com.model.order.OrderListEntity;
import com.ui.BaseActivity;
import com.util.DateUtil;
import com.util.FyUtil;
import com.util.GlideUtil;
import com.util.RecyclerViewNoBugLinearLayoutManager;
import com.util.UIUtil;

import java.util.List;

public class OrderListParentAdapter extends BaseQuickAdapter<OrderListEntity.ListBean, OrderListParentAdapter.OrderListViewHolder> {

    /**
     * Supplies the child list's layout manager context and the divider dimension.
     */
    private BaseActivity activity;

    /**
     * Goods of the order bound most recently; each convert call overwrites it before handing it to
     * that row's child adapter, so it only reflects the last bound row.
     */
    private List<OrderListEntity.ListBean.GoodsBeanX.GoodsBean> goods;

    public OrderListParentAdapter(@LayoutRes int layoutResId, @Nullable List<OrderListEntity.ListBean> data, BaseActivity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(OrderListViewHolder holder, OrderListEntity.ListBean data) {

        // These resets undo what checkStatus may have hidden or recoloured for the previous order
        // shown in this reused holder; without them, for example, a recycled closed-order card
        // would keep its black cancel text.
        holder.tvOrderListCancel.setVisibility(View.VISIBLE);
        holder.tvOrderListCancel.setTextColor(holder.cancelTextColors);
        holder.tvOrderListPay.setVisibility(View.VISIBLE);
        holder.llOrderButton.setVisibility(View.VISIBLE);
        holder.tvFreeTime.setVisibility(View.VISIBLE);


        // Orders without goods data get only the reset defaults, and the text views keep whatever
        // the holder showed before.
        if (data != null && data.getGoods() != null) {
            goods = data.getGoods().getGoods();

            OrderListEntity.ListBean.StoreBean store = data.getStore();

            if (store != null) {
                GlideUtil.uploadCircleImage(mContext, holder.groupLogo, R.drawable.shop_default_icon, store.getLogopath(), true);
                holder.tvGroupName.setText(store.getName());
            }

            holder.tvOrderCreateTime.setText(data.getCreate_time());

            // The deadline arrives as a string; only a positive number is converted into day text,
            // and zero or below leaves the previous countdown text in place.
            long pay_over_time = UIUtil.StringToLong(data.getPay_over_time());
            if (pay_over_time > 0) {
                String timers = DateUtil.convertSecond2Day(pay_over_time);
                holder.tvFreeTime.setText(timers);
            }

            FyUtil.priceTextWithSemicolon(holder.tvOrderListSum, data.getReal_amount());

            holder.addOnClickListener(R.id.tv_order_list_cancel)
                    .addOnClickListener(R.id.tv_order_list_pay);

            // A new child adapter is made on every bind, but the layout manager and divider are
            // added only the first time this RecyclerView has none, since calling
            // addItemDecoration on every rebind would stack the spacing.
            OrderListChildAdapter mAdapter = new OrderListChildAdapter(R.layout.item_fy_sure_order_child, goods);
            if (holder.recyclerViewChild.getLayoutManager() == null) {
                holder.recyclerViewChild.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(activity));
                int divider = activity.getResources().getDimensionPixelSize(R.dimen.x3);
                holder.recyclerViewChild.addItemDecoration(new SpaceItemDecoration(divider));
            }

            holder.recyclerViewChild.setAdapter(mAdapter);

            // Status arrives as a string and is converted to an int here; a value that matches no
            // case in checkStatus falls to its default branch.
            int status = UIUtil.StringToInt(data.getStatus());

            checkStatus(holder, status);

            // The listener captures this row's data, so a tap on any goods item opens the detail
            // of the order it belongs to, with "orderList" as the source tag.
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                ManagerStartAc.toOrderDetail(mContext, data.getOrder_no(), "orderList");
            });
        }
    }

    /**
     * Sets the status text, its colour and which action buttons show for one status value;
     * llRootView becomes visible only for status 7, and the button row only for 2, 5 and 7.
     */
    private void checkStatus(OrderListViewHolder holder, int status) {
        switch (status) {
            case 2://待付款(status=2)：【取消></,支付></】
                holder.tvOrderStatus.setText("待付款");
                holder.tvOrderStatus.setTextColor(Color.parseColor("#ffffb30f"));

                holder.tvFreeTime.setVisibility(View.INVISIBLE);

                holder.tvOrderListPay.setBackgroundResource(R.drawable.fy_circle_fdab2e);
                holder.tvOrderListPay.setTextColor(Color.parseColor("#fffdab2e"));
                holder.tvOrderListPay.setVisibility(View.VISIBLE);
                holder.tvOrderListPay.setText("支付");

                holder.tvOrderListCancel.setText("取消");
                holder.llOrderButton.setVisibility(View.VISIBLE);

                holder.llRootView.setVisibility(View.GONE);
                break;
            case 3://待发货(status=3/4)：【无操作】
            case 4:
                holder.tvOrderStatus.setTextColor(Color.parseColor("#ff666666"));
                holder.tvOrderStatus.setText("待发货");

                holder.llRootView.setVisibility(View.GONE);
                holder.tvFreeTime.setVisibility(View.INVISIBLE);

                holder.tvOrderListPay.setVisibility(View.GONE);
                holder.tvOrderListCancel.setVisibility(View.GONE);
                holder.tvOrderListCancel.setText("提醒发货");
                holder.llOrderButton.setVisibility(View.GONE);
                break;
            case 5://待收货(status=5)：【确认收货></,订单跟踪></】
                holder.tvOrderStatus.setText("待收货");
                holder.tvOrderStatus.setTextColor(Color.parseColor("#ff666666"));

                holder.tvFreeTime.setVisibility(View.INVISIBLE);

                holder.tvOrderListPay.setVisibility(View.VISIBLE);
                holder.tvOrderListPay.setText("确认收货");
                holder.tvOrderListPay.setTextColor(Color.parseColor("#fffdab2e"));
                holder.tvOrderListPay.setBackgroundResource(R.drawable.fy_circle_fdab2e);

                holder.tvOrderListCancel.setText("订单跟踪");
                holder.tvOrderListCancel.setVisibility(View.VISIBLE);
                holder.llOrderButton.setVisibility(View.VISIBLE);

                holder.llRootView.setVisibility(View.GONE);
                break;
            case 6://交易成功(status=6)：【查看物流></】
                holder.tvOrderStatus.setText("交易成功");
                holder.tvOrderStatus.setTextColor(Color.parseColor("#ff666666"));
                holder.tvFreeTime.setVisibility(View.INVISIBLE);

                holder.llRootView.setVisibility(View.GONE);
                holder.tvOrderListCancel.setVisibility(View.VISIBLE);

                holder.tvOrderListPay.setVisibility(View.GONE);
                holder.tvOrderListCancel.setText("查看物流");
                holder.llOrderButton.setVisibility(View.GONE);
                break;
            case 7://交易关闭(status=7)：【删除订单></】
                holder.tvOrderStatus.setText("交易关闭");
                holder.tvOrderStatus.setTextColor(Color.parseColor("#ff666666"));
                holder.tvOrderListPay.setVisibility(View.GONE);

                holder.llRootView.setVisibility(View.VISIBLE);
                holder.tvOrderListCancel.setTextColor(Color.parseColor("#ff000000"));
                holder.tvOrderListCancel.setVisibility(View.VISIBLE);

                holder.tvOrderListPay.setVisibility(View.GONE);
                holder.tvOrderListCancel.setText("删除订单");
                holder.tvFreeTime.setVisibility(View.INVISIBLE);
                holder.llOrderButton.setVisibility(View.VISIBLE);

                break;
            // Unknown statuses hide the row and the cancel button; pay uses INVISIBLE rather than
            // GONE, so it still takes space in the layout.
            default:
                holder.llRootView.setVisibility(View.GONE);
                holder.llOrderButton.setVisibility(View.GONE);
                holder.tvFreeTime.setVisibility(View.INVISIBLE);

                holder.tvOrderListCancel.setVisibility(View.GONE);
                holder.tvOrderListPay.setVisibility(View.INVISIBLE);
                break;
        }
    }


    /**
     * Holder whose view fields are filled by ButterKnife.bind in its constructor, through the
     * binding class in this document.
     */
    class OrderListViewHolder extends BaseViewHolder {


        @BindView(R.id.image_group_logo)
        ImageView groupLogo;
        @BindView(R.id.tv_group_name)
        TextView tvGroupName;
        @BindView(R.id.tv_order_status)
        TextView tvOrderStatus;
        @BindView(R.id.recyclerView_child)
        RecyclerView recyclerViewChild;
        @BindView(R.id.tv_order_create_time)
        TextView tvOrderCreateTime;
        @BindView(R.id.tv_order_list_sum)
        TextView tvOrderListSum;
        @BindView(R.id.tv_free_time)
        TextView tvFreeTime;
        @BindView(R.id.tv_order_list_cancel)
        TextView tvOrderListCancel;
        @BindView(R.id.tv_order_list_pay)
        TextView tvOrderListPay;
        @BindView(R.id.ll_order_button)
        LinearLayout llOrderButton;
        @BindView(R.id.ll_root_view)
        LinearLayout llRootView;

        /**
         * Original text colours of the cancel button, kept so convert can undo the black colour
         * that status 7 applies.
         */
        ColorStateList cancelTextColors;

        public OrderListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // This has to come after bind, because tvOrderListCancel is null until bind fills it.
            cancelTextColors = tvOrderListCancel.getTextColors();
        }
    }
}
