/*
 * Shows one full-cashback goods item in a multi-type RecyclerView list. onCreateViewHolder
 * inflates the item layout and the ViewHolder binds its views through ButterKnife.
 * onBindViewHolder then fills the title, subtitle, price, image banner and sold count from a
 * FullReturnGoodsDTO. Tapping the banner opens the product detail screen. Tapping the more icon
 * opens a popup anchored on the name area with a purchase request built from the item, and the
 * popup's click listener posts an UpdateCartNumEvent on RxBus. The activity passed in is shared by
 * every bound item for navigation, the popup and dp conversion.
 */
package com.ui.binder;

import android.support.annotation.NonNull;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ManagerStartAc;
import com.event.UpdateCartNumEvent;
import com.fl.activity.R;
import com.google.gson.Gson;
import com.model.dto.FullReturnGoodsDTO;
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
 * 全额返现binder
 */

public class FmFullReturnBinderViewBinder extends ItemViewBinder<FullReturnGoodsDTO, FmFullReturnBinderViewBinder.ViewHolder> {
    private BaseActivity context;
    /**
     * A single image loader, created in the constructor and reused by every banner this binder
     * binds.
     */
    private CarsouselGlideImageLoader carsouselGlideImageLoader;

    public FmFullReturnBinderViewBinder(BaseActivity context) {
        this.context = context;
        carsouselGlideImageLoader = new CarsouselGlideImageLoader();
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View root = inflater.inflate(R.layout.include_home_goods_fm, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull  final ViewHolder holder, @NonNull FullReturnGoodsDTO info) {
        holder.txtShoppTitle.setText(StrUtil.isVoid(info.getTitle()) ? info.getTitle() : "");//个人：标题
        holder.txtShoppTitleSmall.setText(StrUtil.isVoid(info.getSearch_name()) ? info.getSearch_name() : "");//个人：小标题
        // An empty price becomes "0.00"; otherwise StrUtil.getMoneyByStrAll reformats the text.
        // Either result then gets the currency sign prefix.
        String sell_price = info.getSell_price();
        if (StringUtils.isEmpty(sell_price)) {
            sell_price = "0.00";
        } else {
            sell_price = StrUtil.getMoneyByStrAll(sell_price);
        }
        holder.txtMoney.setText("¥" + sell_price);//个人：商品金额
        ((ViewHolder) holder).imgShopping.setImageLoader(carsouselGlideImageLoader);
        holder.imgShopping.setBannerStyle(1);
        holder.imgShopping.setBannerAnimation(Transformer.Default);//设置动画
        holder.imgShopping.setDelayTime(5000);
        holder.imgShopping.setIndicatorGravity(6);
        holder.imgShopping.setImages(info.getSeascapes());
        holder.imgShopping.start();
        holder.imgShopping.startAutoPlay();

        // Listeners are replaced on each bind so they capture the current info, not the item a
        // recycled holder showed before.
        holder.imgShopping.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {//跳转  商品的详细界面
                // The product's identifiers, image and titles are passed to the detail screen as
                // JSON, and the sku and store ids are also passed separately.
                ShareDTO shareDTO = new ShareDTO(info.getSku_no(), info.getSku_id(), info.getStore_id(), info.getImg(), info.getTitle(), info.getSearch_name());
                ManagerStartAc.toProductDetail(context, new Gson().toJson(shareDTO), info.getSku_id(), info.getStore_id());
            }
        });

        holder.imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//加入购物车  或者   left.arrow  操作
                BuyApiDTO buyApiDTO = new BuyApiDTO(info.getSku_id(), info.getSku_no(), info.getStore_id(), info.getSoft_text(), 1);
                // The popup height is the measured money height plus 8 dp plus the measured title
                // height. For example, 40 px + 16 px (8 dp at density 2) + 50 px gives 106 px. The
                // width matches the name area the popup is anchored to.
                FMPopupwindowNew.showPopupWindows(0, context, holder.linesShopName, holder.linesShopName.getWidth(), ((ViewHolder) holder).txtMoney.getMeasuredHeight() + DensityUtil.dip2px(context, 8) + ((ViewHolder) holder).txtShoppTitle.getMeasuredHeight(), buyApiDTO, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Runs only when the popup invokes this listener, and tells any RxBus
                        // subscriber that the cart count should be refreshed.
                        RxBus.getInstance().post(new UpdateCartNumEvent());
                    }
                }, null);
            }
        });
        String sellNum = info.getSell_nums();
        // An empty sold count is shown as 0.
        holder.txtShoppGonum.setText("已购 "+(StringUtils.isEmpty(sellNum)?"0":sellNum) + " 件");//个人：商品已购买多少件
    }
    /**
     * These field names must match the ones the ViewBinding class assigns. ButterKnife.bind in the
     * constructor fills them all before the holder is returned.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_root)
        PercentRelativeLayout rlRoot;
        @BindView(R.id.img_shopping)
        Banner imgShopping;
        @BindView(R.id.txt_shopp_gonum)
        TextView txtShoppGonum;
        @BindView(R.id.txt_shopp_title)
        TextView txtShoppTitle;
        @BindView(R.id.lines_shop_name)
        View linesShopName;
        @BindView(R.id.txt_shopp_title_small)
        TextView txtShoppTitleSmall;
        @BindView(R.id.txt_money)
        TextView txtMoney;
        @BindView(R.id.img_more)
        ImageView imgMore;
        @BindView(R.id.rl_bottem)
        RelativeLayout rlBottem;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
