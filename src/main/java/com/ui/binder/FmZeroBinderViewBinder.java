/*
 * Binds one FreeGoodsDTO into a goods card: title and search name, a price and a sold count with
 * fallbacks, and a Banner carousel of the item's seascapes. Tapping a banner page serializes a
 * ShareDTO with Gson and opens the product detail through ManagerStartAc. Tapping the more icon
 * opens FMPopupwindowNew with a BuyApiDTO, and the popup callback posts UpdateCartNumEvent on the
 * RxBus. The context is a BaseActivity because both navigations receive it. One
 * CarsouselGlideImageLoader, created in the constructor, is set on every banner this binder
 * configures.
 */
package com.ui.binder;

import android.support.annotation.NonNull;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ManagerStartAc;
import com.event.UpdateCartNumEvent;
import com.fl.activity.R;
import com.google.gson.Gson;
import com.model.dto.FreeGoodsDTO;
import com.model.goods.ShareDTO;
import com.model.order.BuyApiDTO;
import com.ui.BaseActivity;
import com.ui.adapter.CarsouselGlideImageLoader;
import com.util.DensityUtil;
import com.util.RxBus;
import com.util.StrUtil;
import com.util.StringUtils;
import com.widget.PopuWindows.FMPopupwindowNew;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 首页 0元专区
 */
public class FmZeroBinderViewBinder
        extends ItemViewBinder<FreeGoodsDTO, FmZeroBinderViewBinder.ViewHolder> {

    private BaseActivity context;
    /**
     * Created once per binder and set on each bound banner, so all rows share one loader instance.
     */
    private CarsouselGlideImageLoader carsouselGlideImageLoader;

    public FmZeroBinderViewBinder(BaseActivity context) {
        this.context = context;
        carsouselGlideImageLoader = new CarsouselGlideImageLoader();
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View inflate = inflater.inflate(R.layout.include_home_goods_fm, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull FreeGoodsDTO freeGoods) {
        // Text is shown only when StrUtil.isVoid returns true for the value. Otherwise the view
        // gets empty text, which also replaces text left by a recycled row.
        holder.txtShoppTitle.setText(StrUtil.isVoid(freeGoods.getTitle()) ? freeGoods.getTitle() : "");
        holder.txtShoppTitleSmall.setText(StrUtil.isVoid(freeGoods.getSearch_name()) ? freeGoods.getSearch_name() : "");
        String sell_price = freeGoods.getSell_price();
        // An empty price falls back to "0.00", so the label reads "¥0.00"; a price of "9.90"
        // becomes "¥9.90".
        if (StringUtils.isEmpty(sell_price)) {
            sell_price = "0.00";
        }
        holder.txtMoney.setText("¥" + sell_price);

        // The banner is reconfigured and restarted on every bind because the holder may carry a
        // previous item's images. Loader, style, animation, the 5000 delay and the new images are
        // all set before start() runs.
        holder.imgShopping.setImageLoader(carsouselGlideImageLoader);
        holder.imgShopping.setBannerStyle(1);//设置指示器样式
        holder.imgShopping.setBannerAnimation(Transformer.Default);//设置切换动画
        holder.imgShopping.setDelayTime(5000);//设置轮播时间
        holder.imgShopping.setIndicatorGravity(6);
        holder.imgShopping.setImages(freeGoods.getSeascapes());
        holder.imgShopping.start();

        holder.imgShopping.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position)     {
                // Every page opens the same product, since position is ignored. The ShareDTO is
                // built from the item captured at bind time and passed as a JSON string together
                // with the sku id and store id.
                ShareDTO shareDTO = new ShareDTO(freeGoods.getSku_no(),
                        freeGoods.getSku_id(), freeGoods.getStore_id(),
                        freeGoods.getImg(), freeGoods.getTitle(), freeGoods.getSearch_name());
                ManagerStartAc.toProductDetail(context, new Gson().toJson(shareDTO),
                        freeGoods.getSku_id(),
                        freeGoods.getStore_id());
            }
        });

        holder.imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyApiDTO apiDTO = new BuyApiDTO(freeGoods.getSku_id(),
                        freeGoods.getSku_no(),
                        freeGoods.getStore_id(), freeGoods.getSoft_text(), 1);
                // The popup is anchored at linesShopName and uses its width. The offset adds the
                // measured heights of the price and the title plus dip2px(context, 8); for
                // example, heights 40 and 50 with dip2px returning 16 give 106. These sizes are
                // read at click time, after the row has been laid out.
                FMPopupwindowNew.showPopupWindows(0, context,
                        holder.linesShopName, holder.linesShopName.getWidth(), holder.txtMoney.getMeasuredHeight()
                                + DensityUtil.dip2px(context, 8) + holder.txtShoppTitle.getMeasuredHeight(), apiDTO,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Posting UpdateCartNumEvent lets RxBus subscribers react to the
                                // popup action; this binder keeps no cart state.
                                RxBus.getInstance().post(new UpdateCartNumEvent());
                            }
                        }, null);
            }
        });
        String sellNum = freeGoods.getSell_nums();
        // The sold count defaults to "0" when empty, giving text such as "已购 0 件".
        holder.textViewCount.setText("已购 " + (StringUtils.isEmpty(sellNum) ? "0" : sellNum) + " 件");
    }


    /**
     * Views are resolved by ButterKnife.bind in the constructor; each annotated id must exist in
     * include_home_goods_fm.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_include_home_goods_fm)
        LinearLayout linearLayoutCount;
        @BindView(R.id.txt_ip_shopping_count)
        TextView textViewCount;
        @BindView(R.id.img_ip_shoppImg)
        Banner imgShopping;
        @BindView(R.id.txt_nav_shopp_title)
        TextView txtShoppTitle;
        @BindView(R.id.lines_shopName)
        View linesShopName;
        @BindView(R.id.txt_classify_shoppTitle)
        TextView txtShoppTitleSmall;
        @BindView(R.id.txt_shopp_money)
        TextView txtMoney;
        @BindView(R.id.img_more)
        ImageView imgMore;
        @BindView(R.id.rl_bottem)
        RelativeLayout rlBottem;
        @BindView(R.id.rl_root)
        PercentRelativeLayout rlRoot;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
