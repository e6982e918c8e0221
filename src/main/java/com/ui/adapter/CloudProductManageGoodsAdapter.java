/*
 * Lists managed goods, each row drawn over a tiled, faint watermark of the current user's nick and
 * mobile. The sale price is always shown, while cost price and profit are masked when an item is
 * hidden. BaseQuickAdapter calls convert per row. Tapping the check text makes every item hidden
 * except the tapped one and hands that item to HideCallBack, and share icon clicks go to the
 * adapter's item-child click listener. The adapter does not refresh itself after the tap, so
 * redrawing is up to the caller.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.App;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fl.activity.R;
import com.model.goods.GoodsInfoListEntity;
import com.model.user.UserInfoBean;
import com.util.FyUtil;
import com.util.GlideImageLoaderUtil;

import java.util.List;

/**
 * 商品管理商品列表界面
 */
public class CloudProductManageGoodsAdapter extends BaseQuickAdapter<GoodsInfoListEntity, CloudProductManageGoodsAdapter.ViewHolder> {

    private HideCallBack back;
    /**
     * May be null, in which case the watermark tile stays plain white. Replaced through
     * setUserInfo and seen by rows bound afterwards.
     */
    private UserInfoBean userInfo;

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public CloudProductManageGoodsAdapter(@LayoutRes int layoutResId, @Nullable List<GoodsInfoListEntity> data, UserInfoBean userInfo, HideCallBack back) {
        super(layoutResId, data);
        this.userInfo = userInfo;
        this.back = back;
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_trade_child)
        ImageView ivTradeChild;
        @BindView(R.id.iv_share_product)
        ImageView ivShareProduct;
        @BindView(R.id.tv_child_title)
        TextView tvChildTitle;
        @BindView(R.id.tv_child_prime_price)
        TextView tvChildPrimePrice;
        @BindView(R.id.tv_child_sale_price)
        TextView tvChildSalePrice;
        @BindView(R.id.tv_child_profit)
        TextView tvChildProfit;
        @BindView(R.id.tv_check)
        TextView tvCheck;
        @BindView(R.id.radio_select)
        RadioButton radio_select;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private int mSelectedPos = 0;

    @Override
    protected void convert(final ViewHolder holder, final GoodsInfoListEntity data) {
        if (data != null) {
            // Tiled watermark background with the user's nick and mobile
            Bitmap bitmap = Bitmap.createBitmap(300, 180, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);

            Paint paint = new Paint();
            paint.setColor(Color.GRAY);
            // Alpha 20 of 255 keeps the watermark text very faint behind the row content.
            paint.setAlpha(20);
            paint.setAntiAlias(true);//设置画笔的锯齿效果
            paint.setTextAlign(Paint.Align.LEFT);
            int textsize = mContext.getResources().getDimensionPixelSize(R.dimen.x25);
            paint.setTextSize(textsize);
            Path p = new Path();
            // Text follows a diagonal rising from (20,150) to (300,0) across the 300 by 180 tile.
            p.moveTo(20, 150);
            p.lineTo(300, 0);

            if (userInfo != null) {
                // An empty nick or mobile falls back to the app's user name. Both lines start 50
                // pixels along the path, and the mobile line sits 35 pixels off it.
                canvas.drawTextOnPath(TextUtils.isEmpty(userInfo.getNick()) ? App.Companion.getUserName() : userInfo.getNick(), p, 50, 0, paint);
                canvas.drawTextOnPath(TextUtils.isEmpty(userInfo.getMobile()) ? App.Companion.getUserName() : userInfo.getMobile(), p, 50, 35, paint);
            }
            BitmapDrawable bd = new BitmapDrawable(bitmap);
            // Repeats the tile in both directions to cover a row of any size.
            bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            bd.setDither(true);
            holder.itemView.setBackground(bd);

            GlideImageLoaderUtil.loadImage(mContext, data.getImg(), R.drawable.bg_product_img, holder.ivTradeChild);
            holder.tvChildTitle.setText(data.getTitle());
            holder.tvCheck.setVisibility(View.VISIBLE);

            FyUtil.priceTextWithSemicolon(holder.tvChildSalePrice,data.getSell_price());
            // Share icon taps are routed to the adapter's item-child click listener rather than
            // handled here.
            holder.addOnClickListener(R.id.iv_share_product);

            // Hidden items show the radio checked and "***" in place of cost price and profit; the
            // sale price stays visible either way.
            if (data.isHide()) {
                holder.radio_select.setChecked(true);
                holder.tvChildPrimePrice.setText("***");
                holder.tvChildProfit.setText("***");
            } else {
                FyUtil.priceTextWithSemicolon(holder.tvChildProfit,data.getProfit());
                FyUtil.priceTextWithSemicolon(holder.tvChildPrimePrice,data.getCost_price());
                holder.radio_select.setChecked(false);
            }

            // Overrides the visibility set above, so the check text shows only on hidden items.
            if (data.isHide()) {
                holder.tvCheck.setVisibility(View.VISIBLE);
            } else {
                holder.tvCheck.setVisibility(View.INVISIBLE);
            }

            holder.tvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // E.g. with three items, tapping the second leaves the first and third hidden
                    // and the second shown.
                    for (GoodsInfoListEntity entity : mData) {
                        entity.isHide = true;
                    }
                    if (mData.contains(data)) {
                        data.isHide = false;
                    }
                    // The position passed is always 0, and back must be non-null by now.
                    back.onBack(0, data);
                }
            });
        }
    }

    public interface HideCallBack<T> {
        void onBack(int position, T data);
    }
}
