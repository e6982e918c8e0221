/*
 * Renders a FxHomeGoodsDTO as a product card in a multitype list. It configures and starts an
 * image banner with one shared loader, then fills in the title, the prices and the purchase count.
 * It also installs two tap handlers that turn the item into a JSON ShareDTO and pass it to
 * ManagerStartAc. The more icon opens the share screen, and a banner tap opens the product detail
 * screen for a result. The activity and the loader set in the constructor are shared by every row
 * this binder renders.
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
import com.fl.activity.R;
import com.google.gson.Gson;
import com.model.goods.FxHomeGoodsDTO;
import com.model.goods.ProductActivityInfo;
import com.model.goods.ShareDTO;
import com.ui.BaseActivity;
import com.ui.adapter.CarsouselGlideImageLoader;
import com.util.FyUtil;
import com.util.StrUtil;
import com.util.StringUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import me.drakeet.multitype.ItemViewBinder;

public class FxHotGoodsBinderViewBinder extends ItemViewBinder<FxHomeGoodsDTO, FxHotGoodsBinderViewBinder.ViewHolder> {
    private BaseActivity context;
    /**
     * Created once in the constructor and reused by the banner of every bound row.
     */
    private CarsouselGlideImageLoader carsouselGlideImageLoader;

    public FxHotGoodsBinderViewBinder(BaseActivity context) {
        this.context = context;
        carsouselGlideImageLoader = new CarsouselGlideImageLoader();
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view itself; parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.include_home_goods_fx, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull FxHomeGoodsDTO info) {
        holder.imgShopping.setImageLoader(carsouselGlideImageLoader);
        // 设置banner样式
        holder.imgShopping.setBannerStyle(1);
        // 设置banner动画效果
        holder.imgShopping.setBannerAnimation(Transformer.Default);
        // 设置轮播时间
        holder.imgShopping.setDelayTime(5000);
        // 设置指示器位置（当banner模式中有指示器时）
        holder.imgShopping.setIndicatorGravity(6);
        // The image list is handed over before start(), which builds the banner pages from it;
        // autoplay is switched on last.
        holder.imgShopping.setImages(info.getSeascapes());
        holder.imgShopping.start();
        holder.imgShopping.startAutoPlay();
        // The listener is replaced on each bind, so it captures the current info rather than that
        // of a row the holder showed earlier. Product id is not a constructor argument, so it is
        // set afterwards.
        holder.imgMore.setOnClickListener(v -> {
            ShareDTO shareDTO = new ShareDTO(
                    info.getSku_no(),
                    info.getSku_id(),
                    info.getStore_id(),
                    info.getImg(),
                    info.getTitle(),
                    info.getSearch_name());
            shareDTO.setProductId(info.getProduct_id());
            // 跳转之前把需要显示的数据放进去
            ManagerStartAc.toProductShareAc(context, new Gson().toJson(shareDTO));
        });
        holder.txtShoppTitle.setText(info.getTitle());
        // 副标题
        holder.txtShoppTitleSmall.setText(
                StrUtil.isVoid(info.getSearch_name()) ? info.getSearch_name() : "");

        // 是否有活动商品的判断
        ProductActivityInfo actGoods = info.getActGoods();
        // Only an existing actGoods that reports isAct() counts as an activity. The sell price
        // then goes to the sale view and the activity price to the main price view. An empty price
        // clears its view's text.
        if (actGoods != null && actGoods.isAct()) {
            // The sale view is shown here and hidden in the other branch, because a reused holder
            // may arrive in either state.
            holder.txt_money_sale.setVisibility(View.VISIBLE);
            String txt_money_str = info.getSell_price();
            if (StringUtils.isNotEmpty(txt_money_str)) {
                // Both prices go through the same money formatting but are written with different
                // FyUtil helpers: one for the sale view, one for the main price view.
                String txt_money_sale_str = StrUtil.getMoneyByStrAll(txt_money_str);
                FyUtil.priceSaleText(holder.txt_money_sale, txt_money_sale_str);
            } else {
                holder.txt_money_sale.setText("");
            }

            String txt_money_str_activity = actGoods.getProductPrice();
            if (StringUtils.isNotEmpty(txt_money_str_activity)) {
                String activityStr = StrUtil.getMoneyByStrAll(txt_money_str_activity);
                FyUtil.priceTextWithSemicolon(holder.txtMoney, activityStr);
            } else {
                holder.txtMoney.setText("");
            }
        } else {
            // 无活动商品
            holder.txt_money_sale.setVisibility(View.GONE);
            // A missing sell price falls back to "0.00", so the main price view is still written
            // for this row instead of keeping an earlier one.
            String txt_money_str = info.getSell_price();
            if (StringUtils.isEmpty(txt_money_str)) {
                txt_money_str = "0.00";
            }
            if (StringUtils.isNotEmpty(txt_money_str)) {
                String activityStr = StrUtil.getMoneyByStrAll(txt_money_str);
                FyUtil.priceTextWithSemicolon(holder.txtMoney, activityStr);
            }
        }
        // The detail screen receives the JSON plus the sku id and store id as separate arguments.
        // Unlike the share handler, no product id is set on this DTO.
        holder.imgShopping.setOnBannerListener(position -> {
            // 跳到商品详情
            ShareDTO shareDTO = new ShareDTO(
                    info.getSku_no(),
                    info.getSku_id(),
                    info.getStore_id(),
                    info.getImg(),
                    info.getTitle(),
                    info.getSearch_name());
            // 跳转之前把需要显示的数据放进去
            ManagerStartAc.toProductDetailForResult(context, new Gson().toJson(shareDTO), info.getSku_id(), info.getStore_id());
        });
        // 设置已购数量
        String sellNum = info.getSell_nums();
        // An empty sell count is shown as zero. For example, a null count gives "已购 0 件" and "12"
        // gives "已购 12 件".
        holder.txtShoppGonum.setText("已购 " + (StringUtils.isEmpty(sellNum) ? "0" : sellNum) + " 件");
    }

    /**
     * The fields are package-private so the binding class can assign them; ButterKnife fills them
     * from the item view when the holder is constructed.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_root)
        PercentRelativeLayout rlRoot;
        @BindView(R.id.img_more)
        ImageView imgMore;
        @BindView(R.id.txt_money)
        TextView txtMoney;
        @BindView(R.id.lines_shop_name)
        View linesShopName;
        @BindView(R.id.txt_money_sale)
        TextView txt_money_sale;

        @BindView(R.id.txt_shopp_title_small)
        TextView txtShoppTitleSmall;
        @BindView(R.id.txt_shopp_title)
        TextView txtShoppTitle;
        @BindView(R.id.img_shopp)
        Banner imgShopping;
        @BindView(R.id.rl_bottem)
        RelativeLayout rlBottem;
        @BindView(R.id.txt_shopp_gonum)
        TextView txtShoppGonum;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
