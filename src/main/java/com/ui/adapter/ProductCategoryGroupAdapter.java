/*
 * Shows a category page as a RecyclerView with an optional ad banner header followed by one row
 * per category entry, and each row can host a nested three-column grid driven by
 * ProductCategoryListAdapter. The row count comes from data, plus one when adInfoEntities is
 * non-empty. updateBanner and updateProduct replace those inputs. View holders build the nested
 * grid when they are created, and the header holder fills the banner and sends banner clicks to
 * other screens according to the ad's link type. The grid adapter and its productList are fields
 * shared by all holders, so updateProduct feeds whichever grid adapter was created last.
 */
package com.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ManagerStartAc;
import com.fl.activity.R;
import com.model.goods.AdInfoEntity;
import com.model.goods.CategoryRightInfoEntity;
import com.model.goods.ShareDTO;
import com.model.mine.RedirectUrlEntity;
import com.ui.MainFMScreen;
import com.ui.adapter.common.BaseRVAdapter;
import com.util.GsonUtil;
import com.util.UIUtil;
import com.widget.GlideImageLoader;
import com.widget.GridItemDecoration;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class ProductCategoryGroupAdapter extends BaseRVAdapter {

    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    private List<AdInfoEntity> adInfoEntities;
    private Context context;
    /**
     * URLs rebuilt from the ad list on every header bind and handed to the banner as its images.
     */
    private List<String> bannerImgs = new ArrayList<>();
    private List<CategoryRightInfoEntity> data;
    /**
     * View whose parent supplies the layout params when the header is inflated.
     */
    private View rv;

    public ProductCategoryGroupAdapter(Context context, View rv, List<CategoryRightInfoEntity> data, List<AdInfoEntity> bannerImgs) {
        super(context, data);
        this.context = context;
        this.adInfoEntities = bannerImgs;
        this.rv = rv;
        this.data = data;
    }

    public ProductCategoryGroupAdapter(Context context, View rv, List<CategoryRightInfoEntity> data, List<AdInfoEntity> bannerImgs, String storeVersion) {
        super(context, data);
        this.context = context;
        this.data = data;
        this.adInfoEntities = bannerImgs;
        this.rv = rv;
    }

    private int pos;

    /**
     * Replaces the ad list and redraws every row, which also changes the item count and whether
     * position 0 is a header.
     */
    public void updateBanner(List<AdInfoEntity> bannerImgs) {
        this.adInfoEntities = bannerImgs;
        notifyDataSetChanged();
    }

    private ProductCategoryListAdapter productAdapter;
    /**
     * Flattened grid contents; the same list object goes to every ProductCategoryListAdapter built
     * in iniViewParams and is refilled in place by updateProduct.
     */
    private List<CategoryRightInfoEntity> productList = new ArrayList<>();

    /**
     * Flattens data into productList: each non-null entry adds its children when it has any, and
     * otherwise adds itself. For example, [A with children a1 and a2, B with none] gives [a1, a2,
     * B]. productAdapter is assigned only in iniViewParams, so a holder with an rv_group view must
     * exist before this is called.
     */
    public void updateProduct(List<CategoryRightInfoEntity> data, int position) {
        this.data = data;
        pos = position;
        // Clearing first stops entries from an earlier call from piling up, because the list is
        // reused rather than replaced.
        productList.clear();
        for (int i = 0; i < data.size(); i++) {
            CategoryRightInfoEntity parent = data.get(i);
            if (parent != null) {
                List<CategoryRightInfoEntity> child = parent.getChild();
                if (UIUtil.isListNotEmpty(child)) {
                    productList.addAll(child);
                } else {
                    productList.add(parent);
                }
            }
        }
        productAdapter.updateData(productList);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the banner header only when at least one ad exists.
        return isHeader(position) && UIUtil.isListNotEmpty(adInfoEntities) ? ITEM_VIEW_TYPE_HEADER : ITEM_VIEW_TYPE_ITEM;
    }
    @Override
    public int getItemCount() {
        // Example: four entries and a non-empty ad list give five rows, and the extra row is the
        // header at position 0.
        int itemCount = data.size();
        itemCount += UIUtil.isListNotEmpty(adInfoEntities) ? 1 : 0;
        return itemCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ProductCategotyViewHolder holder;
        switch (viewType) {
            case ITEM_VIEW_TYPE_HEADER:
                // The header is inflated against rv's parent only for its layout params and is not
                // attached there; the RecyclerView attaches it itself.
                View header = getMInflater().inflate(R.layout.header_product_category_banner, (ViewGroup) rv.getParent(), false);
                holder = new ProductCategotyViewHolder(header);
                break;
            default:
                View view = getMInflater().inflate(R.layout.item_classify_category_group, parent, false);
                holder = new ProductCategotyViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        ProductCategotyViewHolder itemHolder = (ProductCategotyViewHolder) holder;
        // isHeader ignores whether ads exist, so position 0 reaches bindHolder even with no ads.
        // In that case bindHolder does nothing when the holder has no banner view or the list is
        // null, and hides the banner when the list is empty. Other rows get no per-position data
        // here.
        if (isHeader(position)) {
            itemHolder.bindHolder(adInfoEntities);
        } else if (UIUtil.isListNotEmpty(adInfoEntities)) {
            int mPosition = position - 1;
        }
    }

    private OnItemChildClickListener listener;

    public interface OnItemChildClickListener {
        void onclick(int position);
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.listener = listener;
    }

    class ProductCategotyViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rvGroup;
        TextView tvSecondTitle;
        Banner banner;
        /**
         * The same holder class serves both layouts, so a view is null when its id is absent from
         * the inflated layout; banner and rvGroup are checked for null before use.
         */
        public ProductCategotyViewHolder(View itemView) {
            super(itemView);
            rvGroup = (RecyclerView) itemView.findViewById(R.id.rv_group);
            tvSecondTitle = (TextView) itemView.findViewById(R.id.tv_second_title);
            banner = (Banner) itemView.findViewById(R.id.banner);
            if (banner != null) {
                banner.requestFocus();
                banner.setFocusableInTouchMode(true);
            }
            // Every holder whose layout has rv_group builds a fresh grid adapter and stores it in
            // productAdapter, replacing the one from the previous holder.
            iniViewParams(rvGroup);
        }

        public void bindHolder(List<AdInfoEntity> adList) {
            if (banner != null && adList != null) {
                if (adList.size() > 0) {
                    // bannerImgs is refilled in adList order so that the banner's click position
                    // indexes the matching ad in adList.
                    bannerImgs.clear();
                    for (int i = 0; i < adList.size(); i++) {
                        bannerImgs.add(adList.get(i).getAd_url());
                    }
                    this.banner.setVisibility(View.VISIBLE);
                    this.banner.setImageLoader(new GlideImageLoader());
                    this.banner.setImages(bannerImgs);
                    this.banner.start();
                    // Link types other than 1 to 5 do nothing. Types 1 to 5 read redirect_url
                    // without a null check.
                    this.banner.setOnBannerListener(position -> {
                        // The listener captures the adList passed to this bind, so clicks resolve
                        // against that list until the header is bound again.
                        AdInfoEntity adInfoEntity = adList.get(position);
                        if (adInfoEntity != null) {
                            int ad_link_type = adInfoEntity.getAd_link_type();
                            RedirectUrlEntity redirect_url = adInfoEntity.getRedirect_url();
                            switch (ad_link_type) {
                                case 1: // 商品
                                    ShareDTO shareDTO = new ShareDTO(
                                            redirect_url.getSno(), redirect_url.getItemid(), redirect_url.getStore_id(),
                                            "","","");
                                    // An activity type of "2" opens the product detail with an
                                    // empty activity id and type; any other value forwards the
                                    // redirect's activity id and type.
                                    if (TextUtils.equals("2",redirect_url.getActivity_type())){
                                        ManagerStartAc.toProductDetail(context, GsonUtil.toJson(shareDTO), redirect_url.getItemid(), redirect_url.getStore_id(),
                                                "", "");
                                    }else {
                                        ManagerStartAc.toProductDetail(context, GsonUtil.toJson(shareDTO), redirect_url.getItemid(), redirect_url.getStore_id(),
                                                redirect_url.getActivity_id(), redirect_url.getActivity_type());
                                    }
                                    break;
                                case 2: // 专区
                                    // A null plate type, like any code not listed here, opens
                                    // the main screen.
                                    switch (redirect_url.getPlate_type() == null ? "" : redirect_url.getPlate_type()) {
                                        case "001":// 限时抢购
                                            ManagerStartAc.toBuyLimitAc(context, "", true);
                                            break;
                                        case "002":
                                            ManagerStartAc.toMyFMListAc(context, 3, "", true);
                                            break;
                                        case "003": // 分销
                                            ManagerStartAc.toHomeFXActivity(context, "", true);
                                            break;
                                        case "004":
                                            // Plate type "004" starts MainFMScreen directly, with
                                            // the extra will_check set to 1, instead of going
                                            // through ManagerStartAc.
                                            Intent intent04 = new Intent(context, MainFMScreen.class);
                                            intent04.putExtra("will_check", 1);
                                            context.startActivity(intent04);
                                            break;
                                        default: // 首页
                                            ManagerStartAc.toMainAc(context);
                                            break;
                                    }
                                    break;
                                case 3: // 图文
                                    // The rich-text page is addressed by the ad's own id rather
                                    // than the redirect's, and takes the redirect's title.
                                    ManagerStartAc.toStoreIntroductionEditAc(context, "https://m.shop.example/common/rich_text?id=" + adInfoEntity.getId() + "&type=2&isinapp=1", redirect_url.getTitle());
                                    break;
                                case 4: // 链接
                                    // Opens the redirect's URL as given, under a fixed title.
                                    ManagerStartAc.toStoreIntroductionEditAc(context, redirect_url.getUrl(), "优品推送");
                                    break;
                                case 5:// 文章
                                    ManagerStartAc.toHeadLineWebView(context, "https://m.shop.example/Index/headline?id=" + redirect_url.getId() + "&isinapp=");
                                    break;
                            }
                        }
                    });
                } else {
                    // An empty ad list hides the banner rather than starting it with no images.
                    this.banner.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Only position 0 counts, whether or not ads exist; getItemViewType adds the ad check itself.
     */
    public boolean isHeader(int position) {
        return position == 0;
    }

    /**
     * Sets up the nested grid only when the layout has one; a null rvCategory leaves
     * productAdapter unchanged.
     */
    private void iniViewParams(RecyclerView rvCategory) {
        if (rvCategory != null) {
            productAdapter = new ProductCategoryListAdapter(context, productList);
            // Three columns, which matches the itemPosition % 3 column test in the decoration
            // below.
            GridLayoutManager lm = new GridLayoutManager(context, 3);
            rvCategory.setLayoutManager(lm);
            int ps = context.getResources().getDimensionPixelSize(R.dimen.x7);
            // The gap width comes from the x7 dimension and is drawn in white.
            rvCategory.addItemDecoration(new GridItemDecoration(context, ps, ContextCompat.getColor(context, R.color.white)) {
                @Override
                public boolean[] getItemSidesIsHaveOffsets(int itemPosition) {
                    // Returns four offset flags for each grid cell, keyed on the column from
                    // itemPosition % 3. It reads the outer adapter's adInfoEntities, so the banner
                    // state also changes the inner grid's spacing.
                    boolean[] booleans = {false, false, false, false};
                    if (adInfoEntities == null || adInfoEntities.size() == 0) {
                        // With no ads, columns 0 and 1 set flag 2 and column 2 sets none. For
                        // example, itemPosition 4 gives 4 % 3 = 1, so flag 2 is set, while
                        // itemPosition 5 gives 2 and sets no flags.
                        switch (itemPosition % 3) {
                            case 0:
                                booleans[2] = true;
                                break;
                            case 1:
                                booleans[2] = true;
                                break;
                            case 2:
                                break;
                        }
                    } else {
                        // With ads, the first cell sets flags 2 and 3, and every later cell
                        // follows the same column rule as the no-ads branch.
                        if (itemPosition == 0) {
                            booleans[2] = true;
                            booleans[3] = true;
                        } else {
                            switch (itemPosition % 3) {
                                case 0:
                                    booleans[2] = true;
                                    break;
                                case 1:
                                    booleans[2] = true;
                                    break;
                                case 2:
                                    break;
                            }
                        }
                    }
                    return booleans;
                }
            });
            rvCategory.setAdapter(productAdapter);
        }
    }
}
