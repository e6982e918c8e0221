/*
 * Shows one group's products as rows, each with a tiled watermark of the user's nickname and
 * mobile, an image, a title and a sale price. The cost price and profit are masked for every
 * product whose isHide flag is set. Tapping a row's check label clears isHide on that product,
 * sets it on the rest of this list and reports the product through HideCallBack, which the parent
 * adapter applies across all groups.
 */
package com.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.App;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fl.activity.R;
import com.model.goods.ProductManageData;
import com.model.user.UserInfoBean;
import com.util.FyUtil;
import com.util.GlideImageLoaderUtil;

import java.util.List;

public class CloudProductManageChildAdapter extends
        BaseQuickAdapter<ProductManageData, CloudProductManageChildAdapter.ViewHolder> {

    class ViewHolder extends BaseViewHolder {

        @Bind(R.id.iv_trade_child)
        ImageView ivTradeChild;

        @Bind(R.id.iv_share_product)
        ImageView ivShareProduct;//分享
        
        @Bind(R.id.tv_child_title)
        TextView tvChildTitle;

        @Bind(R.id.tv_child_prime_price)
        TextView tvChildPrimePrice;//成本价

        @Bind(R.id.tv_child_sale_price)
        TextView tvChildSalePrice;//出售价

        @Bind(R.id.tv_child_profit)
        TextView tvChildProfit;//利润

        @Bind(R.id.tv_check)
        TextView tvCheck;//查看
        
        @Bind(R.id.radio_select)
        RadioButton radio_select;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Set by the three-argument constructor; it stays 0 for a null or empty list.
     */
    private int mSelectedPos = 0;
    private UserInfoBean userInfo;
    /**
     * Stays null with the three-argument constructor, so check clicks then change the flags
     * without notifying anyone.
     */
    private CloudProductManageListParentAdapter.HideCallBack back;

    public CloudProductManageChildAdapter(@LayoutRes int layoutResId,
            @Nullable List<ProductManageData> data, UserInfoBean userInfo) {
        super(layoutResId, data);
        this.userInfo = userInfo;
        // A null list skips the scan. When several products are hidden, the later index overwrites
        // the earlier one: flags at 1 and 3 leave mSelectedPos at 3.
        for (int i = 0; data != null && i < data.size(); i++) {
            if (data.get(i).isHide()) {
                mSelectedPos = i;

            }
        }

    }

    public CloudProductManageChildAdapter(@LayoutRes int layoutResId,
            @Nullable List<ProductManageData> data, UserInfoBean userInfo,
            CloudProductManageListParentAdapter.HideCallBack back) {
        super(layoutResId, data);
        this.userInfo = userInfo;
        this.back = back;
    }

    @Override
    protected void convert(ViewHolder holder, final ProductManageData data) {
        if (data != null) {
            // Each bind draws a new 300 by 180 tile. Both text lines follow the same diagonal from
            // (20,150) up to (300,0), starting 50 pixels along it, and the mobile line sits 35
            // pixels off the nickname line.
            Bitmap bitmap = Bitmap.createBitmap(300, 180, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);//设置背景色为白色
            //水印画笔
            Paint paint = new Paint();
            paint.setColor(Color.GRAY);
            paint.setAlpha(20);//透明度
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.LEFT);
            int txtsize = mContext.getResources().getDimensionPixelSize(R.dimen.x25);
            paint.setTextSize(txtsize);
            //旋转路径
            Path path = new Path();
            path.moveTo(20, 150);
            path.lineTo(300, 0);
            //绘制平铺背景
            canvas.drawTextOnPath(!TextUtils.isEmpty(userInfo.getNick()) ? userInfo.getNick() : App.getUserName(), path, 50, 0, paint);
            canvas.drawTextOnPath(!TextUtils.isEmpty(userInfo.getMobile()) ? userInfo.getMobile() : App.getUserName(), path, 50, 35, paint);
            //绘制拼接的Bitmap，TileMode表示平铺模式
            BitmapDrawable bd = new BitmapDrawable(bitmap);
            bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            bd.setDither(true);
            holder.itemView.setBackground(bd);  //把画好的水印画设为背景
        
            GlideImageLoaderUtil.loadImage(mContext, data.getImg(), R.drawable.bg_product_img, holder.ivTradeChild);
            holder.tvChildTitle.setText(data.getTitle());
            holder.tvCheck.setVisibility(View.VISIBLE);
            holder.tvChildSalePrice.setText("¥"+data.getSell_price());
        
            // Registers the share icon so its taps reach the item-child click listener with this
            // row's position.
            holder.addOnClickListener(R.id.iv_share_product);
        
            // A hidden product shows a checked radio and three asterisks for cost and profit.
            // Otherwise the cost is prefixed with ¥, the profit goes through FyUtil.priceText and
            // the radio is cleared.
            if (data.isHide()) {
                holder.radio_select.setChecked(true);
                holder.tvChildPrimePrice.setText("***");
                holder.tvChildProfit.setText("***");
            } else {
                holder.tvChildPrimePrice.setText("¥"+data.getCost_price());
                FyUtil.priceText(holder.tvChildProfit, data.getProfit());
                holder.radio_select.setChecked(false);
            }
            // Overrides the VISIBLE set above: the check label appears only on hidden products,
            // and INVISIBLE keeps its space in the layout.
            if (data.isHide())
                holder.tvCheck.setVisibility(View.VISIBLE);
            else
                holder.tvCheck.setVisibility(View.INVISIBLE);
        
            holder.tvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loop variable shadows the bound product, so this loop marks every
                    // product in this list hidden. The bound product is then revealed only if
                    // mData still contains it.
                    for (ProductManageData data : mData) {
                        data.isHide = true;
                    }
                    if (mData.contains(data)) {
                        data.isHide = false;
                    }
                    if (back != null) {
                        // The index passed is the literal 0. The parent's callback ignores it and
                        // matches the product by equals.
                        back.onBack(0, data);
                    }
                }
            });
        }
    }
    
}
