/*
 * Shows a list of trade orders as cards, one per ListBean, and each card holds a nested list of
 * its goods. onCreateViewHolder inflates a card with its rl_root area hidden. onBindHolder runs
 * its body only when a Context was supplied: it shows rl_root, fills the buyer's nick and avatar,
 * and maps the order status to a label, a colour and a set of visible buttons and panels, then
 * shows the commission. Rows are read from the shared data list by the holder's adapter position.
 * Delete taps go to the listener from setOnItemChildClickListener; goods taps go through the base
 * adapter's getListener().
 */
package com.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fl.activity.R;
import com.model.goods.TradeManageModel.ListBean;
import com.model.goods.TradeManageModel.ListBean.OrderDetailsBean;
import com.model.goods.TradeManageModel.ListBean.UserInfoBean;
import com.ui.adapter.common.BaseRVAdapter;
import com.util.FyUtil;
import com.util.GlideUtil;

import java.util.List;

public class TradeGroupAdapter extends BaseRVAdapter {

    private int argPosition;
    private Context context;
    private List<ListBean> data;
    private OnItemChildClickListener listener;

    /**
     * The list is stored by reference and also passed to BaseRVAdapter. Every bind reads rows from
     * this field.
     */
    public TradeGroupAdapter(Context context, List<ListBean> data, int position) {
        super(context, data);
        this.argPosition = position;
        this.context = context;
        this.data = data;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself. rl_root
        // stays INVISIBLE until onBindHolder shows it, and it does so only when context is
        // non-null.
        View view = getMInflater().inflate(R.layout.fy_item_trade_manage_group, parent, false);
        view.findViewById(R.id.rl_root).setVisibility(View.INVISIBLE);
        GroupViewHolder holder = new GroupViewHolder(view);
        return holder;
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // With a null context nothing is bound, so rl_root stays invisible and the other views
        // stay as inflated or as a recycled holder left them.
        if (context != null) {
            GroupViewHolder holder = (GroupViewHolder) viewHolder;
            // Builds a fresh LinearLayoutManager and TradeChildAdapter on every bind, so a
            // recycled holder never keeps the previous order's goods.
            setChildRecyclerView(holder);
            // Holders are reused: status 7 hides the profit views, while most other statuses hide
            // the delete button. These five views are reset to VISIBLE first so that each status
            // branch starts from the same state.
            holder.rl_root.setVisibility(View.VISIBLE);
            holder.btnDelete.setVisibility(View.VISIBLE);
            holder.llBottomTrade.setVisibility(View.VISIBLE);
            holder.txt_projected_profit.setVisibility(View.VISIBLE);
            holder.tvGroupProfit.setVisibility(View.VISIBLE);
            holder.llHeadFocus.setFocusableInTouchMode(true);
            holder.llHeadFocus.requestFocus();
            // Reads the row by getAdapterPosition(), not by the position argument. With no user
            // info, the name and avatar are left untouched.
            UserInfoBean userInfo = data.get(holder.getAdapterPosition()).getUser_info();
            if (userInfo != null) {
                holder.tvGroupName.setText(userInfo.getNick());
                GlideUtil.uploadCircleImage(context, holder.groupLogo, R.drawable.personal_default_icon, userInfo.getLogopath(), true);
            }
            OrderDetailsBean infoBean = data.get(holder.getAdapterPosition()).getOrder_details();
            if (infoBean != null) {
                String statusText = null;
                // Set to the estimated-profit label before the switch, so only status 6 has to
                // override it with the plain profit label.
                holder.txt_projected_profit.setText("预估利润:");
                // Status codes map to labels: 2 is awaiting payment, 3 and 4 are awaiting
                // shipment, 5 is awaiting receipt, 6 is trade succeeded, and 7 is closed with the
                // order cancelled. Every branch, default included, sets btnFyLogistics, btnDelete,
                // flEarn and llRootView.
                switch (Integer.valueOf(infoBean.getOrder_status())) {
                    case 2:
                        statusText = "待付款";
                        holder.tvTradeStatus.setTextColor(context.getResources().getColor(R.color.color_ffb30f));
                        holder.btnFyLogistics.setVisibility(View.GONE);
                        holder.btnDelete.setVisibility(View.GONE);
                        holder.flEarn.setVisibility(View.GONE);
                        holder.llRootView.setVisibility(View.GONE);
                        break;
                    case 3:
                    case 4:
                        statusText = "待发货";
                        holder.tvTradeStatus.setTextColor(context.getResources().getColor(R.color.color_333333));
                        holder.btnFyLogistics.setVisibility(View.GONE);
                        holder.flEarn.setVisibility(View.GONE);
                        holder.btnDelete.setVisibility(View.GONE);
                        holder.llRootView.setVisibility(View.GONE);
                        break;
                    case 5:
                        statusText = "待收货";
                        holder.tvTradeStatus.setTextColor(context.getResources().getColor(R.color.color_333333));
                        holder.btnFyLogistics.setVisibility(View.GONE);
                        holder.flEarn.setVisibility(View.GONE);
                        holder.btnDelete.setVisibility(View.GONE);
                        holder.llRootView.setVisibility(View.GONE);
                        break;
                    // Only a successful trade shows flEarn.
                    case 6:
                        statusText = "交易成功";
                        holder.tvTradeStatus.setTextColor(context.getResources().getColor(R.color.color_333333));
                        holder.btnFyLogistics.setVisibility(View.GONE);
                        holder.flEarn.setVisibility(View.VISIBLE);
                        holder.llRootView.setVisibility(View.GONE);
                        holder.btnDelete.setVisibility(View.GONE);
                        holder.txt_projected_profit.setText("利润");
                        break;
                    // A cancelled order hides both profit views and shows llRootView, the delete
                    // button and llBottomTrade. It is the only status that offers deletion.
                    case 7:
                        statusText = "交易关闭(订单已取消)";
                        holder.tvTradeStatus.setTextColor(context.getResources().getColor(R.color.color_999999));
                        holder.btnFyLogistics.setVisibility(View.GONE);
                        holder.flEarn.setVisibility(View.GONE);
                        holder.txt_projected_profit.setVisibility(View.GONE);
                        holder.tvGroupProfit.setVisibility(View.GONE);
                        holder.llRootView.setVisibility(View.VISIBLE);
                        holder.btnDelete.setVisibility(View.VISIBLE);
                        holder.llBottomTrade.setVisibility(View.VISIBLE);
                        break;
                    // Any other code leaves statusText null, and setText(null) shows an empty
                    // status in whatever colour the holder last had.
                    default:
                        holder.btnFyLogistics.setVisibility(View.GONE);
                        holder.btnDelete.setVisibility(View.GONE);
                        holder.flEarn.setVisibility(View.GONE);
                        holder.llRootView.setVisibility(View.GONE);
                        break;
                }
                holder.tvTradeStatus.setText(statusText);
                FyUtil.priceTextWithSemicolon(holder.tvGroupPrice, infoBean.getReal_amount());
                holder.tvFyTime.setText(infoBean.getCreate_time());
            }
            // Runs whether or not order details exist. tvEarn shows the raw commission after the
            // earn label, so a commission of 12.5 reads 赚：¥12.5.
            FyUtil.priceTextWithSemicolon(holder.tvGroupProfit,data.get(holder.getAdapterPosition()).getTotal_commission() );
            holder.tvEarn.setText("赚：¥" + data.get(holder.getAdapterPosition()).getTotal_commission());
            holder.btnDelete.setText("删除交易");
            // The position is read at tap time, not at bind time, so the callback gets the row's
            // current index even after rows above it move. Taps do nothing when no listener is
            // set.
            holder.btnDelete.setOnClickListener(v -> {
                if (listener != null)
                    listener.onclick(holder.getAdapterPosition());
            });
        }
    }

    private void setChildRecyclerView(GroupViewHolder holder) {
        holder.fyChildRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        List<ListBean.GoodsInformationBean> goods_information = this.data.get(holder.getAdapterPosition()).getGoods_information();
        TradeChildAdapter tradeChildAdapter = new TradeChildAdapter(context, goods_information);
        holder.fyChildRecyclerView.setAdapter(tradeChildAdapter);
        // The child reports which goods item was tapped, but that index is ignored. The order's
        // index is taken from the holder when the tap happens.
        tradeChildAdapter.setOnItemClickListener(position -> {
            int dataOrderindex = holder.getAdapterPosition();
            // The index must be at least 0 and below data.size(). With 3 orders, index 2 passes (3
            // >= 3) and index 3 fails (3 >= 4), and a holder with no position (-1) fails the first
            // test.
            if (dataOrderindex >= 0 && data.size() >= dataOrderindex + 1) {
                OrderDetailsBean orderDetails = this.data.get(dataOrderindex).getOrder_details();
                // Orders without details are not reported. The call goes through getListener() of
                // the base adapter, not through the listener field set by
                // setOnItemChildClickListener.
                if (orderDetails != null) {
                    getListener().onclick(dataOrderindex); // as the row's own tap: the screen opens this order and remembers the row
                }
            }
        });
    }


    /**
     * Read only by the delete button's click handler. It may be null, in which case delete taps
     * are ignored.
     */
    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the adapter position of the tapped card, read at the moment of the tap.
     */
    public interface OnItemChildClickListener {
        void onclick(int adapterPosition);
    }

    /**
     * Holds the views of one order card. ButterKnife.bind in the constructor fills every field, so
     * each listed id must exist in the row with the matching view class.
     */
    class GroupViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.group_logo)
        ImageView groupLogo;
        @BindView(R.id.tv_group_name)
        TextView tvGroupName;
        @BindView(R.id.tv_trade_status)
        TextView tvTradeStatus;
        @BindView(R.id.fy_child_recycler_view)
        RecyclerView fyChildRecyclerView;
        @BindView(R.id.tv_fy_time)
        TextView tvFyTime;
        @BindView(R.id.tv_group_price)
        TextView tvGroupPrice;
        @BindView(R.id.btn_fy_logistics)
        Button btnFyLogistics;
        @BindView(R.id.btn_delete)
        Button btnDelete;
        @BindView(R.id.tv_group_profit)
        TextView tvGroupProfit;
        @BindView(R.id.rl_trade_item)
        LinearLayout rlTradeItem;
        @BindView(R.id.tv_earn)
        TextView tvEarn;
        @BindView(R.id.ll_root_view)
        LinearLayout llRootView;
        @BindView(R.id.ll_bottom_trade)
        LinearLayout llBottomTrade;
        @BindView(R.id.ll_head_focus)
        LinearLayout llHeadFocus;
        @BindView(R.id.fl_earn)
        FrameLayout flEarn;
        @BindView(R.id.txt_projected_profit)//预估利润
        TextView txt_projected_profit;
        @BindView(R.id.rl_root)
        RelativeLayout rl_root;

        public GroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
