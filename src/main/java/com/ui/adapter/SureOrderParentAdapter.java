package com.ui.adapter;

import android.content.res.ColorStateList;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fl.activity.R;
import com.model.coupon.MyCouponUseEntity;
import com.model.shop.ShopCartPay;
import com.util.FyUtil;
import com.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders one row per store on an order-confirmation screen. Each row shows the store logo and
 * name, an invoice summary, the item count and subtotal, a nested list of the store's goods, the
 * coupon status matched for that store, and a note field. The row is a `SureOrderViewHolder` whose
 * views are bound by ButterKnife. `convert` fills it from a `GoodsShopBean` and looks up
 * `mCouponData` by store. Each keystroke in the note field goes through `TextSwitcher` to the
 * hosting context as a `SaveEditListener`, along with the row position that `convert` stored in
 * the field's tag.
 */
public class SureOrderParentAdapter extends BaseQuickAdapter<ShopCartPay.GoodsShopBean, SureOrderParentAdapter.SureOrderViewHolder> {
    /**
     * Coupon results looked up by `convert`. An entry applies to a row when its store id equals
     * that row's store username. The constructor replaces this list with the caller's list.
     */
    private List<MyCouponUseEntity> mCouponData = new ArrayList<>();

    public SureOrderParentAdapter(@LayoutRes int layoutResId, @Nullable List<ShopCartPay.GoodsShopBean> data, @Nullable List<MyCouponUseEntity> data1) {
        super(layoutResId, data);
        mCouponData = data1;
    }

    @Override
    protected void convert(SureOrderViewHolder helper, ShopCartPay.GoodsShopBean item) {
        // Taps on the invoice and coupon areas are reported through the base adapter's child-click
        // listener, not handled here.
        helper.addOnClickListener(R.id.ll_ticket);
        helper.addOnClickListener(R.id.ll_coupon);
        GlideUtil.uploadCircleImage(mContext, helper.ivStoreLogo, R.drawable.shop_default_icon, item.getStore().getLogoPath(), true);
        helper.tvStoreName.setText(item.getStore().getName());
        // Invoice label chosen in order. Empty ticket content gives "no invoice". Invoice_type "0"
        // gives a personal invoice: electronic if invoice_status is "2", otherwise paper. Store
        // type "2" gives an ordinary paper invoice. Anything else gives a VAT paper invoice. For
        // example, content "ABC" with invoice_type "1" and type "2" shows the ordinary label, and
        // the tax-name row is visible.
        if (!TextUtils.isEmpty(item.getStore().getTicketContent())) {
            String title = "";
            if (TextUtils.equals(item.getStore().getInvoice_type(), "0")) {
                if (TextUtils.equals(item.getStore().getInvoice_status(), "2")) {
                    title = "【电子发票】个人";
                } else {
                    title = "【纸质发票】个人";
                }
                // Personal invoices hide the tax-name row and its divider. The other two cases
                // show them.
                helper.tv_tax_name.setVisibility(View.GONE);
                helper.line_tax_name.setVisibility(View.GONE);
            } else if (TextUtils.equals(item.getStore().getType(), "2")) {
                title = "【纸质发票】普通发票";
                helper.tv_tax_name.setVisibility(View.VISIBLE);
                helper.line_tax_name.setVisibility(View.VISIBLE);
            } else {
                title = "【纸质发票】增值税发票";
                helper.tv_tax_name.setVisibility(View.VISIBLE);
                helper.line_tax_name.setVisibility(View.VISIBLE);
            }
            // The content text is set even when the row is hidden.
            helper.tv_tax_name.setText(item.getStore().getTicketContent());
            helper.tvTicket.setText(title);
        } else {
            helper.tvTicket.setText("不开发票");
            helper.tv_tax_name.setVisibility(View.GONE);
            helper.line_tax_name.setVisibility(View.GONE);
        }
        // Concatenating with "" turns the total into text before it is passed to `setText`.
        helper.tvSureOrderStoreNumber.setText(item.getStore().getTotal() + "");
        FyUtil.priceTextWithSemicolon(helper.tvSureOrderStorePrice, item.getStore().getSubtotal());
        List<ShopCartPay.GoodsShopBean.StoreBean.GoodsBean> list = item.getStore().getGoods();
        // A new child adapter is built on every bind. The layout manager and spacing were added
        // once, in the holder constructor.
        helper.recyclerViewChild.setAdapter(new SureOrderChildAdapter(R.layout.item_fy_sure_order_child, list));
        // `TextSwitcher` reads this tag back as an int to learn which row the note belongs to.
        helper.etLeaveWords.setTag(helper.getAdapterPosition());
        // Holders are recycled, so the coupon text and colour are reset to the layout's values
        // first. Without this, a row with no matching coupon would keep the text and colour of the
        // previous store.
        helper.tvCoupon.setText(helper.defaultCouponText);
        helper.tvCoupon.setTextColor(helper.defaultCouponColor);
        // Every matching entry is applied in turn, so when several entries match, the last one
        // decides what is shown.
        for (MyCouponUseEntity entity : mCouponData) {
            if (TextUtils.equals(entity.getStoreId(), item.getStore().getUsername())) {
                // Type "1" is grey, and types "2" and "3" are both red. Any other type keeps the
                // default colour, but its message is still shown.
                switch (entity.getType()) {
                    case "1":
                        helper.tvCoupon.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                        break;
                    case "2":
                        helper.tvCoupon.setTextColor(mContext.getResources().getColor(R.color.color_ff4d5b));
                        break;
                    case "3":
                        helper.tvCoupon.setTextColor(mContext.getResources().getColor(R.color.color_ff4d5b));
                        break;
                }
                helper.tvCoupon.setText(entity.getReturnMsg());
            }
        }
    }

    class SureOrderViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_store_logo)
        ImageView ivStoreLogo;
        @BindView(R.id.tv_store_name)
        TextView tvStoreName;
        @BindView(R.id.recyclerView_child)
        RecyclerView recyclerViewChild;
        @BindView(R.id.tv_sure_order_store_number)
        TextView tvSureOrderStoreNumber;
        @BindView(R.id.tv_sure_order_store_price)
        TextView tvSureOrderStorePrice;
        @BindView(R.id.tv_ticket)
        TextView tvTicket;
        @BindView(R.id.tv_tax_name)
        TextView tv_tax_name;
        @BindView(R.id.line_tax_name)
        View line_tax_name;
        @BindView(R.id.tv_coupon)
        TextView tvCoupon;
        @BindView(R.id.et_leave_words)
        EditText etLeaveWords;
        /**
         * Taken from the inflated layout once, so `convert` can restore the coupon view's original
         * look.
         */
        private CharSequence defaultCouponText;
        private ColorStateList defaultCouponColor;

        public SureOrderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            defaultCouponText = tvCoupon.getText();
            defaultCouponColor = tvCoupon.getTextColors();
            // The watcher is attached once per holder, not per bind, so a recycled holder never
            // builds up duplicate listeners.
            etLeaveWords.addTextChangedListener(new TextSwitcher(this));
            recyclerViewChild.setLayoutManager(new LinearLayoutManager(view.getContext()));
            // Spacing between child items is one `x1` dimension, in pixels.
            int space = view.getContext().getResources().getDimensionPixelSize(R.dimen.x1);
            recyclerViewChild.addItemDecoration(new SpaceItemDecoration(space));
        }

    }

    /**
     * Forwards each finished edit of a holder's note field to the hosting context. It uses the
     * holder kept from construction to read the current row tag.
     */
    class TextSwitcher implements TextWatcher {
        private SureOrderViewHolder mHolder;

        public TextSwitcher(SureOrderViewHolder holder) {
            mHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The hosting context receives the note together with the item position kept in the tag
            SaveEditListener listener = (SaveEditListener) mContext;
            if (s != null) {
                // The tag set in `convert` is turned back into an int. The whole current text is
                // sent, not only the changed part.
                listener.SaveEdit(Integer.parseInt(mHolder.etLeaveWords.getTag().toString()), s.toString());
            }
        }
    }

    /**
     * Callback the hosting context implements to receive a row position and that row's current
     * note text.
     */
    public interface SaveEditListener {
        void SaveEdit(int position,String edit);
    }

}
