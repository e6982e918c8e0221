/*
 * Shows one category's page: an optional ad banner above a list of product groups built by
 * OutAdapter. Each of the four newInstance overloads stores its category entity under its own key,
 * and only two of them also store a store id and type. initData reads all four keys and runs the
 * same two steps for whichever entity is present: bindBanner for its ads, then filterChild for its
 * child categories. filterChild keeps children that have their own child list as separate groups
 * and puts the rest into one extra group named NO_TYPE, placed last. Tapping a banner image opens
 * a target chosen by the ad's link type.
 */
package com.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ManagerStartAc;
import com.fl.activity.R;
import com.model.goods.AdInfoEntity;
import com.model.goods.CategoryLeftInfoEntiy;
import com.model.goods.CategoryRightInfoEntity;
import com.model.goods.ShareDTO;
import com.model.mine.RedirectUrlEntity;
import com.ui.MainFMScreen;
import com.ui.adapter.OutAdapter;
import com.util.GsonUtil;
import com.util.UIUtil;
import com.widget.GlideImageLoaderClassify;
import com.widget.SpaceItemDecorationNoTop;
import com.youth.banner.Banner;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class ClassifyProductListFragment extends StateRxFragment {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.llBanner)
    LinearLayout llBanner;
    @BindView(R.id.productRecyclerView)
    RecyclerView productRecyclerView;




    /**
     * Pixel spacing read from a dimension resource in initView and used by the list's item
     * decoration.
     */
    private int offset;

    /**
     * PARAM_ARG and PARAM_ARG2 are used by the overloads that also take a store id and type, for a
     * left-side and a right-side entity. PARAM_ARG0 and PARAM_ARG1 are used by the overloads
     * without them.
     */
    public static final String PARAM_ARG1 = "param_arg1";
    public static final String PARAM_ARG2 = "param_arg2";
    private CategoryLeftInfoEntiy categoryInfoBean;
    private CategoryLeftInfoEntiy categoryInfoSecondBean;
    private CategoryRightInfoEntity categoryInfoSpecial;
    private CategoryRightInfoEntity categoryInfoFlagShip;
    /**
     * Banner image URLs, appended by bindBanner in the order of the ad list.
     */
    private List<String> bannerImgs = new ArrayList<>();
    public static final String PARAM_ARG = "param_arg";
    public static final String PARAM_ARG0 = "param_arg0";

    public static final String TYPE_IN = "type_in";
    public static final String TYPE = "type";
    public static final String STORE_ID = "storeId";
    public static final String STORE_VERSION = "storeVersion";
    public static final String NO_TYPE = "NO-TYPE";
    /**
     * storeId and type stay null when an overload without them built the fragment; both are passed
     * on to OutAdapter and to the search target.
     */
    private String storeId,type,specialtyGoodsStr,storeVersion="";
    private int typeIn;

    /**
     * All four overloads store the goods string under the literal key "goods_str", which initData
     * reads back into specialtyGoodsStr.
     */
    public static ClassifyProductListFragment newInstance(CategoryLeftInfoEntiy locationObject, String storeId,String type,int typeIn,String productCountStr,String version) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAM_ARG, locationObject);
        bundle.putString(STORE_ID, storeId);
        bundle.putString(TYPE,type);
        bundle.putInt(TYPE_IN,typeIn);
        bundle.putString(STORE_VERSION,version);
        bundle.putString("goods_str",productCountStr);
        ClassifyProductListFragment fragment = new ClassifyProductListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ClassifyProductListFragment newInstance(CategoryRightInfoEntity locationObject2, String storeId, String type, int typeIn, String productCountStr,String version) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAM_ARG2,locationObject2);
        bundle.putString(STORE_ID,storeId);
        bundle.putString(TYPE,type);
        bundle.putInt(TYPE_IN,typeIn);
        bundle.putString(STORE_VERSION,version);
        bundle.putString("goods_str",productCountStr);
        ClassifyProductListFragment fragment = new ClassifyProductListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * This overload stores no store id or type, so both read back as null in initData.
     */
    public static ClassifyProductListFragment newInstance(CategoryLeftInfoEntiy cateInfoSecondEntity, int typeIn, String goodsStr, String version) {
        Bundle args = new Bundle();
        args.putSerializable(PARAM_ARG0, cateInfoSecondEntity);
        args.putInt(TYPE_IN,typeIn);
        args.putString("goods_str",goodsStr);
        args.putString(STORE_VERSION,version);
        ClassifyProductListFragment fragment = new ClassifyProductListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    public static ClassifyProductListFragment newInstance(CategoryRightInfoEntity cateInfoSecondEntity,
                                                          int typeIn,String specialtyGoodsStr,String version) {
        Bundle args = new Bundle();
        args.putSerializable(PARAM_ARG1, cateInfoSecondEntity);
        args.putInt(TYPE_IN,typeIn);
        args.putString("goods_str",specialtyGoodsStr);
        args.putString(STORE_VERSION,version);
        ClassifyProductListFragment fragment = new ClassifyProductListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_classify_product;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Vertical scrolling is turned off in the layout manager, so the list does not scroll by
        // itself.
        productRecyclerView.setLayoutManager(new LinearLayoutManager(getInstance()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        offset = getResources().getDimensionPixelOffset(R.dimen.x17);
        productRecyclerView.addItemDecoration(new SpaceItemDecorationNoTop(offset));
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        categoryInfoBean = (CategoryLeftInfoEntiy) getArguments().getSerializable(PARAM_ARG);
        categoryInfoSecondBean = (CategoryLeftInfoEntiy) getArguments().getSerializable(PARAM_ARG0);
        categoryInfoSpecial = (CategoryRightInfoEntity) getArguments().getSerializable(PARAM_ARG1);
        categoryInfoFlagShip = (CategoryRightInfoEntity) getArguments().getSerializable(PARAM_ARG2);
        storeId = getArguments().getString(STORE_ID);
        type = getArguments().getString(TYPE);
        storeVersion = getArguments().getString(STORE_VERSION);
        // Defaults to 1 if the key is missing, although every overload sets it.
        typeIn = getArguments().getInt(TYPE_IN,1);
        specialtyGoodsStr = getArguments().getString("goods_str");

        // Each overload sets exactly one of the four entity keys, so normally only one of these
        // four identical blocks runs.
        if (null != categoryInfoBean) {
            List<AdInfoEntity> adInfo = categoryInfoBean.getAd_info();
            if (UIUtil.isListNotEmpty(adInfo)){
                llBanner.setVisibility(View.VISIBLE);
                bindBanner(adInfo);
            }else {
                llBanner.setVisibility(View.GONE);
            }
            List<CategoryRightInfoEntity> rightData = categoryInfoBean.getChild();
            List<CategoryRightInfoEntity> noTypeData = new ArrayList<>();
            // A fresh empty list is passed each time, so the NO_TYPE group holds only this
            // entity's children.
            filterChild(rightData, noTypeData);
        }

        if (null != categoryInfoSpecial) {
            List<AdInfoEntity> adInfo = categoryInfoSpecial.getAd_info();
            if (UIUtil.isListNotEmpty(adInfo)){
                llBanner.setVisibility(View.VISIBLE);
                bindBanner(adInfo);
            }else {
                llBanner.setVisibility(View.GONE);
            }
            List<CategoryRightInfoEntity> rightData = categoryInfoSpecial.getChild();
            List<CategoryRightInfoEntity> noTypeData = new ArrayList<>();
            filterChild(rightData, noTypeData);
        }
        if (null != categoryInfoSecondBean) {
            List<AdInfoEntity> adInfo = categoryInfoSecondBean.getAd_info();
            if (UIUtil.isListNotEmpty(adInfo)) {
                llBanner.setVisibility(View.VISIBLE);
                bindBanner(adInfo);
            } else {
                llBanner.setVisibility(View.GONE);
            }
            List<CategoryRightInfoEntity> rightData = categoryInfoSecondBean.getChild();
            List<CategoryRightInfoEntity> noTypeData = new ArrayList<>();
            filterChild(rightData, noTypeData);
        }
        if (null != categoryInfoFlagShip) {
            List<AdInfoEntity> adInfo = categoryInfoFlagShip.getAd_info();
            if (UIUtil.isListNotEmpty(adInfo)) {
                llBanner.setVisibility(View.VISIBLE);
                bindBanner(adInfo);
            } else {
                llBanner.setVisibility(View.GONE);
            }
            List<CategoryRightInfoEntity> rightData = categoryInfoFlagShip.getChild();
            List<CategoryRightInfoEntity> noTypeData = new ArrayList<>();
            filterChild(rightData, noTypeData);
        }
    }

    /**
     * Example: children A (has a child list), B (null child list) and C (has a child list) give
     * the groups A, C, then NO_TYPE holding B. A child with an empty but non-null list still
     * counts as a group. The NO_TYPE group is added even when no child lacks a list. If rightData
     * is null or empty, no adapter is set.
     */
    private void filterChild(List<CategoryRightInfoEntity> rightData, List<CategoryRightInfoEntity> noTypeData) {
        if (UIUtil.isListNotEmpty(rightData)) {
            for (CategoryRightInfoEntity child : rightData) {
                if(child.getChild()==null){
                    noTypeData.add(child);
                }
            }
            CategoryRightInfoEntity outChild = new CategoryRightInfoEntity();
            outChild.setChild(noTypeData);
            outChild.setName(NO_TYPE);

            // No scheduler is given, so the chain runs and the adapter is set synchronously on the
            // calling thread.
            Observable.fromIterable(rightData)
                    .filter((CategoryRightInfoEntity t) -> t.getChild()!=null)
                    .toList()
                    .map(childBeans -> {
                        childBeans.add(outChild);
                        return childBeans;
                    }).subscribe(
                    childBeans -> {
                        OutAdapter outAdapter = new OutAdapter(getInstance(),childBeans,storeId,type,typeIn,specialtyGoodsStr,storeVersion);
                        // The adapter is set only while the list view is still bound.
                        if (productRecyclerView != null) {
                            productRecyclerView.setAdapter(outAdapter);
                        }
                    }
            );
        }
    }

    public void bindBanner(List<AdInfoEntity> adInfo) {
        // The banner is filled only when its view is bound and there are ads; otherwise the else
        // branch hides its container.
        if (null != banner && UIUtil.isListNotEmpty(adInfo)) {
            for (int i = 0; i < adInfo.size(); i++) {
                // URLs are added in adInfo order, so the position the click listener receives
                // indexes the matching ad entry.
                bannerImgs.add(adInfo.get(i).getAd_url());
            }
            llBanner.setVisibility(View.VISIBLE);
            //设置图片加载器
            banner.setImageLoader(new GlideImageLoaderClassify());
            //设置图片集合
            banner.setImages(bannerImgs);
            //banner设置方法全部调用完毕时最后调用
            banner.start();
            /**
             * 1	跳转商品详情
             * 2	跳转首页相应界面(关键字：plate_type)
             * 3	跳转普通商品搜索列表
             * 4	跳转图文页面
             * 5	跳转头条详情
             */
            banner.setOnBannerListener(position-> {
                AdInfoEntity adInfoEntity = adInfo.get(position);
                if (null != adInfoEntity) {
                    int adLinkType = adInfoEntity.getAd_link_type();
                    RedirectUrlEntity redirect_url = adInfoEntity.getRedirect_url();
                    // A null redirect, or a link type with no case below, makes the tap do
                    // nothing.
                    if (null != redirect_url)
                        switch (adLinkType) {
                            case 5:
                                // The redirect id is appended to the headline page address, and
                                // the result opens in the headline web view.
                                String headLineUrl = "https://m.mall.example/Index/headline?id=" + redirect_url.getId() + "&isinapp=";
                                ManagerStartAc.toHeadLineWebView(getInstance(), headLineUrl);
                                break;
                            case 1:
                                // The product reference holds the sno, item id and store id with
                                // three empty fields, and is passed to the detail page as JSON.
                                ShareDTO product = new ShareDTO(redirect_url.getSno(), redirect_url.getItemid(), redirect_url.getStore_id(), "", "", "");
                                // Only an activity_type exactly equal to "2" opens the detail
                                // page without an activity id and type.
                                // Any other value passes both.
                                if (TextUtils.equals(redirect_url.getActivity_type(), "2")) {
                                    ManagerStartAc.toProductDetail(getInstance(), GsonUtil.toJson(product), redirect_url.getItemid(), redirect_url.getStore_id(), "", "");
                                } else {
                                    ManagerStartAc.toProductDetail(getInstance(), GsonUtil.toJson(product), redirect_url.getItemid(), redirect_url.getStore_id(), redirect_url.getActivity_id(), redirect_url.getActivity_type());
                                }
                                break;
                            case 2:
                                // A null plate type becomes "" before the switch, because
                                // switching on a null String throws NullPointerException; empty or
                                // unknown values take the default branch.
                                switch (redirect_url.getPlate_type() == null ? "" : redirect_url.getPlate_type()) {
                                    case "001":
                                        ManagerStartAc.toBuyLimitAc(getInstance(), "", true);
                                        break;
                                    case "002":
                                        ManagerStartAc.toMyFMListAc(getInstance(), 3, "", true);
                                        break;
                                    case "003":
                                        ManagerStartAc.toHomeFXActivity(getInstance(), "", true);
                                        break;
                                    case "004":
                                        Intent in04 = new Intent(getInstance(), MainFMScreen.class);
                                        // The main screen opens with will_check 1 for "004" and
                                        // with 0 in the default branch.
                                        in04.putExtra("will_check", 1);
                                        startActivity(in04);
                                        break;
                                    default:
                                        Intent in05 = new Intent(getInstance(), MainFMScreen.class);
                                        in05.putExtra("will_check", 0);
                                        startActivity(in05);
                                        break;
                                }
                                break;
                            case 3:
                                // The search gets this fragment's storeId and type, which are null
                                // when no store was given, together with the ad's category type
                                // and brand id.
                                ManagerStartAc.toClassifySearch(getInstance(), storeId, 2, type, "", redirect_url.getCate_type(), redirect_url.getBrand_id(), true);
                                break;
                            case 4:
                                // Opens the ad's URL page with a fixed title.
                                ManagerStartAc.toStoreIntroductionEditAc(getInstance(), redirect_url.getUrl(), "星河推送");
                                break;
                        }
                }
            });
        } else {
            // Reached when the banner view is not bound or there are no ads.
            llBanner.setVisibility(View.GONE);
        }
    }


}
