/*
 * Binds an AdsViewBinder item into the ads row of a multitype RecyclerView list. It shows a banner
 * carousel whose autoplay depends on the item's frequency, a cart badge, and search and cart
 * buttons. One GlideBannerFMImageLoader is shared by all rows. It is built in the constructor when
 * isHome is not 1, otherwise on the first bind, and later binds may overwrite its store id and
 * error image size. Because the loader is shared, its settings reflect the most recent bind.
 */
package com.ui.binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ManagerStartAc;
import com.fl.activity.R;
import com.model.dto.BannerDTO;
import com.util.DensityUtil;
import com.util.GlideBannerFMImageLoader;
import com.util.LogUtil;
import com.util.StringUtils;
import com.util.UIUtil;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class AdsViewBinderViewBinder extends ItemViewBinder<AdsViewBinder, AdsViewBinderViewBinder.ViewHolder> {

    private Context context;
    /**
     * Compared with 1 to choose "me" or "other" for search, and passed to the loader when it is
     * created.
     */
    private int isHome;
    /**
     * Created at most once per binder and reused by every row, so per-row settings set on it are
     * overwritten by the next bind.
     */
    private GlideBannerFMImageLoader glideBannerImageLoader;

    public AdsViewBinderViewBinder(Context context, int isHome) {
        this.context = context;
        this.isHome = isHome;
        // For isHome 1 creation waits for the first bind so the item's store id can go into the
        // loader.
        if (isHome != 1) {
            glideBannerImageLoader = new GlideBannerFMImageLoader(isHome);
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The parent is given for layout params only; RecyclerView attaches the row itself.
        View root = inflater.inflate(R.layout.item_fm_home_ads, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final AdsViewBinder adsViewBinder) {
        LogUtil.e("jy --- AdsViewBinderViewBinder");

        // The title row is always hidden even though its text is filled in.
        holder.rl_item_fm_sale_binder_title.setVisibility(View.GONE);
        holder.tv_item_fm_sale_binder_title.setText(adsViewBinder.getTitle());

        // On the first bind the loader gets isHome and the item's store id if that id is
        // non-empty, otherwise the no-argument form. Later binds with a non-empty store id
        // overwrite the shared loader's store id, so it follows the latest such row.
        if (StringUtils.isNotEmpty(adsViewBinder.getStoreId()) && glideBannerImageLoader == null) {
            glideBannerImageLoader = new GlideBannerFMImageLoader(isHome, adsViewBinder.getStoreId());
        } else if (glideBannerImageLoader == null) {
            glideBannerImageLoader = new GlideBannerFMImageLoader();
        } else if (StringUtils.isNotEmpty(adsViewBinder.getStoreId())) {
            glideBannerImageLoader.setStore_id(adsViewBinder.getStoreId());
        }

        // This runs after the loader is guaranteed to exist, since types 1 to 3 set its error
        // image size.
        setBannnerContainnerHeight(holder.rl_banner_containner, adsViewBinder.getType(), holder.imgBanner);
        List<BannerDTO> list = adsViewBinder.getBannerDTOList();
        // With a null or empty list no banner call is made, and the banner keeps its current
        // configuration.
        if (UIUtil.isListNotEmpty(list)) {
            holder.imgBanner.setImageLoader(glideBannerImageLoader);
            holder.imgBanner.setBannerStyle(1);
            holder.imgBanner.setBannerAnimation(Transformer.Default);

            // frequency is the autoplay interval in seconds; 0 disables autoplay
            int frequency = adsViewBinder.getFrequency();
            holder.imgBanner.isAutoPlay((frequency !=0) ? true : false);
            if (frequency != 0) {
                // For example, a frequency of 3 gives a 3000 ms delay; when the frequency is 0 no
                // delay is set.
                holder.imgBanner.setDelayTime(frequency * 1000);
            }

            holder.imgBanner.setIndicatorGravity(6);
            holder.imgBanner.setImages(list);
            holder.imgBanner.start();

        }

        int carNum = adsViewBinder.getCarNum();
        // Only positive counts show the badge. INVISIBLE keeps the badge's space in the row.
        if (carNum > 0) {
            holder.tvShoppingCartNum.setVisibility(View.VISIBLE);
            // Adding "" makes this a text value; setText with an int would look up a string
            // resource.
            holder.tvShoppingCartNum.setText("" + carNum);
        } else {
            holder.tvShoppingCartNum.setVisibility(View.INVISIBLE);
        }
        // This flag governs the search bar and cart icon; the badge above is set independently.
        if (adsViewBinder.isShowNum()) {
            holder.llSearch.setVisibility(View.VISIBLE);
            holder.imgShopping.setVisibility(View.VISIBLE);
            // The search target uses the first banner's store id, or the item's store id when the
            // banner list is null or empty.
            String storId = UIUtil.isListNotEmpty(list) ? list.get(0).getStore_id() : adsViewBinder.getStoreId();
            holder.llSearch.setOnClickListener(new MyClickListener(storId));

            holder.imgShopping.setOnClickListener(view -> {
                // Reads the item's store id at click time and passes an empty string when it is
                // null or empty.
                ManagerStartAc.toFYShoppingCartAc(context, StringUtils.isEmpty(adsViewBinder.getStoreId()) ? "" : adsViewBinder.getStoreId());
            });
        } else {
            // Listeners attached by earlier binds of this holder remain while the views are gone.
            holder.llSearch.setVisibility(View.GONE);
            holder.imgShopping.setVisibility(View.GONE);
        }
    }

    /**
     * Maps type "1", "2" and "3" to container heights of 160, 260 and 390 dp, error image sizes 0,
     * 1 and 2, and the matching background. A null or empty type becomes "2". Other strings get
     * 260 dp and the medium background without touching the loader's error image size.
     */
    private void setBannnerContainnerHeight(RelativeLayout rl_banner_containner, String type, Banner imgBanner) {
        if (TextUtils.isEmpty(type)) {
            type = "2";
        }
        // The container must sit in a LinearLayout, or this cast throws ClassCastException.
        LinearLayout.LayoutParams rlParams = (LinearLayout.LayoutParams) rl_banner_containner.getLayoutParams();
        switch (type) {
            case "1":
                rlParams.height = DensityUtil.dip2px(context, 160);
                glideBannerImageLoader.setErrorImageSize(0);
                imgBanner.setBackgroundResource(R.mipmap.banner_samll_default);
                break;
            case "2":
                rlParams.height = DensityUtil.dip2px(context, 260);
                glideBannerImageLoader.setErrorImageSize(1);
                imgBanner.setBackgroundResource(R.mipmap.banner_medium_default);
                break;
            case "3":
                rlParams.height = DensityUtil.dip2px(context, 390);
                glideBannerImageLoader.setErrorImageSize(2);
                imgBanner.setBackgroundResource(R.mipmap.banner_big);
                break;
            default:
                rlParams.height = DensityUtil.dip2px(context, 260);
                imgBanner.setBackgroundResource(R.mipmap.banner_medium_default);
                break;
        }
        // Reapplying the params triggers a fresh layout so the new height is used.
        rl_banner_containner.setLayoutParams(rlParams);
    }


    /**
     * The annotated fields are filled by ButterKnife.bind in the constructor and must stay
     * non-private for that.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_banner)
        Banner imgBanner;
        @BindView(R.id.img_shopping)
        ImageView imgShopping;
        @BindView(R.id.tv_shopping_cart_num)
        TextView tvShoppingCartNum;
        @BindView(R.id.fl_shopping)
        FrameLayout flShopping;
        @BindView(R.id.textView10)
        TextView textView10;
        @BindView(R.id.ll_search)
        LinearLayout llSearch;
        @BindView(R.id.rl_banner_containner)
        RelativeLayout rl_banner_containner;
        @BindView(R.id.rl_item_fm_sale_binder_title)
        RelativeLayout rl_item_fm_sale_binder_title;
        @BindView(R.id.tv_item_fm_sale_binder_title)
        TextView tv_item_fm_sale_binder_title;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the store id chosen at bind time, and each click opens search for it as "me" or
     * "other" depending on isHome.
     */
    private class MyClickListener implements View.OnClickListener {
        private String storId;

        public MyClickListener(String storId) {
            this.storId = storId;
        }

        @Override
        public void onClick(View view) {
            ManagerStartAc.toSearchAc(context, storId, (isHome == 1) ? "me" : "other", 1, false);
        }
    }
}
