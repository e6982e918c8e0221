/*
 * Shows a vertical list of goods cards for one of four categories and loads that list from the
 * server. The int extra "fm_more_details" sets titleType, and titleType picks both the screen
 * title and the request to send. initView builds the RecyclerView and adapter around the shared
 * datas list before any request goes out. On success each request callback replaces the contents
 * of datas and notifies the adapter. Each card shows an image banner that opens product details
 * and a more button that opens a popup.
 */
package com.ui;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.ManagerStartAc;
import com.fl.activity.R;
import com.google.gson.Gson;
import com.model.GoodsModel;
import com.model.goods.NewGoodsEntity;
import com.model.goods.NewGoodsListEntity;
import com.model.goods.ShareDTO;
import com.ixsavo.HttpResult;
import com.ixsavo.httpUtil.BObserver;
import com.ui.adapter.CarsouselGlideImageLoader;
import com.ui.adapter.CommonFmAdapter;
import com.ui.adapter.SpaceItemDecoration;
import com.ui.adapter.ViewFmHolder;
import com.util.DensityUtil;
import com.util.FLRetrofitUtil;
import com.util.GsonUtil;
import com.util.StrUtil;
import com.util.StringUtils;
import com.util.UserDataUtils;
import com.widget.Lg;
import com.widget.PopuWindows.FMPopupwindow;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyFMListActivity extends BaseActivity {
    @Bind(R.id.rcy_data)
    RecyclerView rcy_data;
    private CommonFmAdapter commonAdapter;
    /**
     * This is the same list object the adapter renders, so callbacks must change it in place
     * rather than assign a new list.
     */
    private List<NewGoodsListEntity> datas;
    private String storeId;
    /**
     * Category selector: 0 to 2 go through getFreeBuyBoods with different type values, and 3 goes
     * through getNewGoods.
     */
    int titleType = 0;

    @Override
    protected boolean checkIntent(Intent intent) {
        // A missing extra defaults to 0, which gives the first title and the "zero_goods" request.
        titleType = intent.getIntExtra("fm_more_details", 0);
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_my_fm_list);
        setTitle(getTitleName(titleType));
        getIntentData();
        // loadView must run before toRequest, because it creates datas and commonAdapter, and the
        // request callbacks clear and refill datas.
        loadView();
        toRequest(storeId);
    }

    private void getIntentData() {
        storeId = getIntent().getStringExtra("store_id");
    }


    /**
     * Any type outside 0 to 3, for example 7, leaves the title as the empty string.
     */
    public String getTitleName(int type) {
        String titleStrs = "";
        switch (type) {
            case 0:
                titleStrs = "'0'元购";
                break;
            case 1:
                titleStrs = "热门推荐";
                break;
            case 2:
                titleStrs = "vip专享";
                break;
            case 3:
                titleStrs = "新品发布";
                break;
        }
        return titleStrs;
    }

    public void loadView() {
        datas = new ArrayList<>();
        rcy_data.setLayoutManager(new LinearLayoutManager(getInstance));
        rcy_data.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(getInstance, 10)));
        // The adapter reads datas directly, so a later datas.clear() or addAll() shows up after
        // notifyDataSetChanged().
        rcy_data.setAdapter(commonAdapter = new CommonFmAdapter<NewGoodsListEntity>(getInstance, R.layout.include_home_goods_fm, datas) {
            @Override
            public void convert(ViewFmHolder holder, final NewGoodsListEntity result) {
                Banner img_shopping = holder.getView(R.id.img_shopping);
                TextView txt_shopp_gonum = holder.getView(R.id.txt_shopp_gonum);
                TextView txt_shopp_title = holder.getView(R.id.txt_shopp_title);
                TextView txt_shopp_title_small = holder.getView(R.id.txt_shopp_title_small);
                TextView txt_money = holder.getView(R.id.txt_money);
                ImageView img_more = holder.getView(R.id.img_more);

                // An empty sell count is shown as "0", so the text reads "已购 0 件".
                txt_shopp_gonum.setText("已购 " + (StringUtils.isEmpty(result.getSell_nums()) ? "0" : result.getSell_nums()) + " 件");
                if (result != null) {
                    List<String> imglist = result.getSeascapes();
                    // Holders are reused, so the else branch must stop auto play and hide a banner
                    // left over from an earlier item. INVISIBLE keeps the banner's layout space,
                    // so card height stays the same.
                    if (imglist != null && imglist.size() > 0) {
                        img_shopping.setImageLoader(new CarsouselGlideImageLoader());
                        img_shopping.setBannerStyle(1);
                        img_shopping.setBannerAnimation(Transformer.Default);
                        // The banner advances every 5000 ms once start() is called.
                        img_shopping.setDelayTime(5000);
                        img_shopping.setIndicatorGravity(6);
                        img_shopping.setImages(imglist);
                        img_shopping.setVisibility(View.VISIBLE);
                        img_shopping.start();
                    } else {
                        img_shopping.stopAutoPlay();
                        img_shopping.setVisibility(View.INVISIBLE);
                    }
                }
                img_shopping.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Tapping any banner page opens the same product. The ShareDTO is
                        // serialized with Gson and passed along with the sku id and the activity's
                        // storeId, not the item's own store id.
                        ShareDTO shareDTO = new ShareDTO(result.getSku_no(), result.getSku_id(), result.getStore_id(), result.getImg(), result.getTitle(), result.getSearch_name());
                        ManagerStartAc.toProductDetail(getInstance, new Gson().toJson(shareDTO), result.getSku_id(), storeId);
                    }
                });
                String title_str = "";
                // The title is shown only when StrUtil.isVoid returns true for it; otherwise the
                // field is cleared to the empty string, which also resets reused holders.
                if (StrUtil.isVoid(result.getTitle())) {
                    title_str = result.getTitle();
                }
                txt_shopp_title.setText(title_str);

                // The price falls back to "0.00", so an item without a usable price shows "¥
                // 0.00".
                String txt_money_str = "0.00";
                if (StrUtil.isVoid(result.getSell_price())) {
                    txt_money_str = StrUtil.getMoneyByStr(result.getSell_price());
                }

                txt_money.setText("¥ " + txt_money_str);
                txt_shopp_title_small.setText("" + result.getSearch_name());
                List<String> listStr = result.getSeascapes();
                if (listStr != null && listStr.size() > 0) {
                    String s = listStr.get(listStr.size() - 1);
                }
                img_more.findViewById(R.id.img_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The popup gets a GoodsModel holding just the sku, image, title and
                            // store fields copied from this item.
                            GoodsModel goodsModel = new GoodsModel();
                            goodsModel.setSku_id(result.getSku_id());
                            goodsModel.setSku_no(result.getSku_no());
                            goodsModel.setImg(result.getImg());
                            goodsModel.setTitle(result.getTitle());
                            goodsModel.setStore_id(result.getStore_id());
                            View itemview = holder.getConvertView();
                            final View img_shopping = itemview.findViewById(R.id.lines_shop_name);
                            // The popup anchors on lines_shop_name with its width. Its height is
                            // the measured heights of txt_money and txt_shopp_title plus 8dp, so
                            // 40 px, 50 px and 24 px give 114 px. Measured sizes are only non-zero
                            // once the row has been laid out.
                            FMPopupwindow.showPopupWindows(getInstance, img_shopping, img_shopping.getWidth(),
                                    itemview.findViewById(R.id.txt_money).getMeasuredHeight() + DensityUtil.dip2px(getInstance, 8) + itemview.findViewById(R.id.txt_shopp_title).getMeasuredHeight(),
                                    goodsModel, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                            Lg.e("v_txt:" + img_shopping.getWidth() + "------locations:");
                        } catch (Exception e) {
                            Lg.e("e:" + e.toString());
                        }
                    }
                });
            }
        });
    }


    public void toRequest(String storeId) {
        HashMap<String, String> parms = new HashMap<>();
        // Type values: 0 gives "zero_goods", 1 gives "freeRobList" and 2 gives "vip_goods". Type 3
        // uses a separate endpoint and returns early. Any other value sends an empty parameter
        // map.
        if (titleType == 0) {
            parms.put("type", "zero_goods");
        } else if (titleType == 1) {
            parms.put("type", "freeRobList");
        } else if (titleType == 2) {
            parms.put("type", "vip_goods");
        } else if (titleType == 3) {
            getNewGoods();
            return;
        }
        // The network call runs on the io scheduler, and callbacks are delivered on the Android
        // main thread, so datas and the adapter are only touched on the UI thread.
        FLRetrofitUtil.getRxApiService().getFreeBuyBoods(parms).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BObserver<HttpResult<List<NewGoodsListEntity>>>() {
            @Override
            public void onSuccess(HttpResult<List<NewGoodsListEntity>> result) {
                try {
                    Lg.e("laodGoods:" + GsonUtil.toJson(result));
                    if (result != null) {
                        // The list is cleared for any non-null response, so a response whose
                        // status is not "0" leaves the list empty.
                        datas.clear();
                        // Status is trimmed before comparing, so " 0 " also counts as success.
                        if (result.getStatus() != null && result.getStatus().trim().equals("0")) {
                            List<NewGoodsListEntity> listBeen = result.getResult();
                            if (listBeen != null && listBeen.size() > 0) {
                                datas.addAll(listBeen);
                            }
                        }
                    }
                    if (commonAdapter != null) {
                        commonAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(@NonNull Throwable e) {
                // On failure datas is not touched, so the list keeps whatever it showed before.
                Lg.e("changeMessage_sendsysmsg" + e.toString());
            }
        });
    }


    public void getNewGoods() {
        HashMap<String, String> parms = new HashMap<>();
        // UserDataUtils.initrequest_check fills the map first, then store_id is added on top.
        UserDataUtils.initrequest_check(parms);
        // store_id is sent only when the extra was present and non-empty; otherwise the request
        // goes out without it.
        if (!TextUtils.isEmpty(storeId)) {
            parms.put("store_id", storeId);
        }
        FLRetrofitUtil.getRxApiService().getNewGoods(parms)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BObserver<HttpResult<NewGoodsEntity>>() {
                    @Override
                    public void onSuccess(@NonNull HttpResult<NewGoodsEntity> result) {
                        try {
                            Lg.e("laodGoods:" + GsonUtil.toJson(result));
                            if (result != null) {
                                datas.clear();
                                if (result.getStatus() != null && result.getStatus().trim().equals("0")) {
                                    // This endpoint wraps the goods in NewGoodsEntity, so the list
                                    // is read from getResult().getList() instead of getResult()
                                    // directly.
                                    List<NewGoodsListEntity> listBeen = result.getResult().getList();
                                    if (listBeen != null && listBeen.size() > 0) {
                                        datas.addAll(listBeen);
                                    }
                                }
                            }
                            // The adapter is notified even when the list ended up empty, so stale
                            // rows from an earlier load disappear.
                            if (commonAdapter != null) {
                                commonAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(@NonNull Throwable e) {
                        Lg.e("changeMessage_sendsysmsg" + e.toString());
                    }
                });
    }
}
