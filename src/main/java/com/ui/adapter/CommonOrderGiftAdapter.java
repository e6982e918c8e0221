/*
 * Fills a list of gift rows for one order line. Each row shows the gift's name, a count or the
 * "无货" label, and can open product detail on tap. The constructor copies the gift list and fixes
 * store_id, productCount and isFrom for the adapter's life, and getView reads them on every bind.
 * isFrom picks one of three ways to read an entry: 1 uses the string product fields, 2 and 3 show
 * goods_nums as it is, and any other value multiplies goods_nums by productCount and caps the
 * result by stock.
 */
package com.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ManagerStartAc;
import com.fl.activity.R;
import com.google.gson.Gson;
import com.model.goods.GiveGoodsInfo;
import com.model.goods.ShareDTO;
import com.util.StringUtils;

import java.util.ArrayList;

public class CommonOrderGiftAdapter extends BaseAdapter {

    /**
     * Private copy of the gift entries; nothing in this class changes it after construction, so a
     * row index captured by a click listener keeps pointing at the same entry.
     */
    private ArrayList<GiveGoodsInfo> giveGoods_info;

    private Context mContext;
    private String store_id;
    // 购买数量
    private int productCount;
    /**
     * Selects how getView reads each entry and, on a tap, which detail screen opens: 2 and 5 go
     * back to the store home with codes 6 and 4, and every other value uses the plain product
     * detail.
     */
    private int isFrom;

    public CommonOrderGiftAdapter(Context context, ArrayList<GiveGoodsInfo> giveGoods_info, String store_id, int productCount, int isFrom) {
        mContext = context;
        this.giveGoods_info = new ArrayList<>();
        // A null or empty list leaves the copy empty, so getCount is 0 and no rows show.
        if (giveGoods_info != null && giveGoods_info.size() > 0) {
            this.giveGoods_info.addAll(giveGoods_info);
        }
        this.store_id = store_id;
        this.productCount = productCount;
        this.isFrom = isFrom;
    }

    @Override
    public int getCount() {
        return giveGoods_info.size();
    }

    /**
     * getItem gives null and getItemId gives 0 for every row; getView builds each row by reading
     * the list directly.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row view keeps its ViewHolder in its tag, so the findViewById lookups run
        // once per inflated view.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_shaopcar_product_gift, null);
            holder.tv_gift_name = view.findViewById(R.id.tv_gift_name);
            holder.tv_gift_count = view.findViewById(R.id.tv_gift_count);
            holder.ll_gift_root = view.findViewById(R.id.ll_gift_root);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final GiveGoodsInfo giveGoodsInfo = giveGoods_info.get(i);
        if (isFrom == 1) {
            holder.tv_gift_name.setText(StringUtils.isEmpty(giveGoodsInfo.getProductName()) ? "" : giveGoodsInfo.getProductName());
            // In this mode the count is a string. An empty value or the text "无货" itself shows
            // "无货" in color_ff4d5b, and any other text shows as "x" plus that text in
            // color_999999.
            String productCount = giveGoodsInfo.getProductCount();
            if (StringUtils.isNotEmpty(productCount)) {
                if (!TextUtils.equals(productCount, "无货")) {
                    holder.tv_gift_count.setText("x" + productCount);
                    holder.tv_gift_count.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                } else {
                    holder.tv_gift_count.setText("无货");
                    holder.tv_gift_count.setTextColor(mContext.getResources().getColor(R.color.color_ff4d5b));
                }
            } else {
                holder.tv_gift_count.setText("无货");
                holder.tv_gift_count.setTextColor(mContext.getResources().getColor(R.color.color_ff4d5b));
            }
            // Without a store id the listener is set to null, so a recycled view does not keep the
            // previous row's tap action.
            if (StringUtils.isNotEmpty(store_id)) {
                holder.ll_gift_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String sku_id = giveGoodsInfo.getSku_id();
                        // A tap on a row with an empty sku id does nothing.
                        if (!TextUtils.isEmpty(sku_id)) {
                            GiveGoodsInfo giveGoodsInfo = CommonOrderGiftAdapter.this.giveGoods_info.get(i);
                            ShareDTO shareDTO = new ShareDTO(giveGoodsInfo.getSkuCode(), sku_id, store_id, giveGoodsInfo.getProductImg(), giveGoodsInfo.getProductName(), "");
                            ManagerStartAc.toProductDetail(mContext, new Gson().toJson(shareDTO), sku_id, store_id);
                        }
                    }
                });
            } else {
                holder.ll_gift_root.setOnClickListener(null);
            }
        } else {
            holder.tv_gift_name.setText(StringUtils.isEmpty(giveGoodsInfo.getTitle()) ? "" : giveGoodsInfo.getTitle());
            int goods_nums = giveGoodsInfo.getGoods_nums();
            if (isFrom != 2 && isFrom != 3) {
                int stock_num = giveGoodsInfo.getStock_num();
                // Stock of 0 or less shows "无货", whatever the requested count.
                if (stock_num > 0) {
                    // The shown count is goods_nums times the purchase quantity, capped by stock.
                    // With goods_nums 2 and productCount 3 the product is 6, so stock 4 shows "x4"
                    // and stock 10 shows "x6". A product of 0 or less, including an int overflow
                    // to a negative value, shows the stock instead.
                    int gift_nums = goods_nums * productCount;
                    if (gift_nums > stock_num || gift_nums <= 0) {
                        holder.tv_gift_count.setText("x" + stock_num);
                    } else {
                        holder.tv_gift_count.setText("x" + gift_nums);
                    }
                    holder.tv_gift_count.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                } else {
                    holder.tv_gift_count.setText("无货");
                    holder.tv_gift_count.setTextColor(mContext.getResources().getColor(R.color.color_ff4d5b));
                }
            } else {
                // Modes 2 and 3 ignore stock and purchase quantity, and a goods_nums of 0 or less
                // counts as out of stock.
                if (goods_nums > 0) {
                    holder.tv_gift_count.setText("x" + goods_nums);
                    holder.tv_gift_count.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                } else {
                    holder.tv_gift_count.setText("无货");
                    holder.tv_gift_count.setTextColor(mContext.getResources().getColor(R.color.color_ff4d5b));
                }
            }
            if (StringUtils.isNotEmpty(store_id)) {
                holder.ll_gift_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GiveGoodsInfo giveGoodsInfo = giveGoods_info.get(i);
                        ShareDTO shareDTO = new ShareDTO(giveGoodsInfo.getSku_no(), giveGoodsInfo.getSku_id(), store_id, null, giveGoodsInfo.getTitle(), "");
                        // 去商品详情
                        if (isFrom == 2) {
                            // The cast needs mContext to be an Activity when isFrom is 2 or 5; any
                            // other kind of context throws ClassCastException on the tap.
                            ManagerStartAc.toProductDetailBackStoreHome((Activity) mContext, new Gson().toJson(shareDTO), giveGoodsInfo.getSku_id(), store_id, 6);
                        } else if (isFrom == 5) {
                            ManagerStartAc.toProductDetailBackStoreHome((Activity) mContext, new Gson().toJson(shareDTO), giveGoodsInfo.getSku_id(), store_id, 4);
                        } else {
                            ManagerStartAc.toProductDetail(mContext, new Gson().toJson(shareDTO), giveGoodsInfo.getSku_id(), store_id);
                        }
                    }
                });
            } else {
                holder.ll_gift_root.setOnClickListener(null);
            }
        }
        return view;
    }

    class ViewHolder {
        // 商品名称
        TextView tv_gift_name;
        // 购买数量
        TextView tv_gift_count;
        // 整个商品
        LinearLayout ll_gift_root;
    }
}
