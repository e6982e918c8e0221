/*
 * Shows a store's home page with a top image banner, three product lists, two configurable entry
 * images, a store header and a cart count badge. initView sets the layout, configures the banner,
 * shows a loading dialog and two bundled banner images, then reads the store_id extra. With a
 * store id, getData sends it with type=all, parses the JSON reply on the main thread and rebuilds
 * the banner, lists, images and header; without one, the dialog is dismissed at once. onResume
 * refreshes the cart count, and each product row's popup callback repeats that request. Clicks go
 * to onClicks, which finishes the screen, opens the share, search, cart or list screens, or
 * fetches a strategy and shows it in a centred popup over a dimmed window.
 */
package com.ui;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.App;
import com.ManagerStartAc;
import com.fl.activity.R;
import com.google.gson.Gson;
import com.model.BannerModel;
import com.model.goods.FMStrategys;
import com.model.GoodsModel;
import com.model.goods.ShareDTO;
import com.ixsavo.HttpResult;
import com.ixsavo.httpUtil.BObserver;
import com.ixsavo.httpUtil.RequestService;
import com.ixsavo.httpUtil.ResponseCallBack;
import com.ixsavo.httpUtil.ResponseObserver;
import com.ixsavo.httpUtil.RetrofitFactory;
import com.ui.adapter.CarsouselGlideImageLoader;
import com.umeng.socialize.UMShareAPI;
import com.util.BitmapUtil;
import com.util.DensityUtil;
import com.util.FLRetrofitUtil;
import com.util.GlideBannerImageLoader;
import com.util.GsonUtil;
import com.util.StrUtil;
import com.util.UserDataUtils;
import com.widget.Dialog.LoadingDialog;
import com.widget.Lg;
import com.widget.PopuWindows.FMPopupwindow;
import com.widget.PopuWindows.ShareWin;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页面(逢一有购)
 */
public class CloudFMActivity extends BaseActivity {
    static String ARGUMENT = "object";

    @Bind(R.id.refresh_v)
    LinearLayout refresh_v;

    @Bind(R.id.img_banner)
    Banner img_banner;

    /**
     * Filled by updataFXView with the free_goods rows from getData.
     */
    @Bind(R.id.ll_zshopp)
    LinearLayout ll_zshopp;                //全球超市

    /**
     * Filled by updataFreeView. Each product is an inflated row followed by a spacer.
     */
    @Bind(R.id.ll_fxshopp)
    LinearLayout ll_fxshopp;                //发现好店

    /**
     * Filled by updateFullReturnView with the full_return_goods rows; a missing or empty list
     * leaves it cleared.
     */
    @Bind(R.id.ll_fm_allreturn_v)
    LinearLayout ll_fm_allreturn_v;

    /**
     * Hidden by updateFullReturnView when full_return_goods is null or empty.
     */
    @Bind(R.id.rl_all_return_title)
    RelativeLayout rl_all_return_title;
    @Bind(R.id.txt_more_zo)
    TextView txt_more_zo;                                //更多零元购商品数据
    @Bind(R.id.txt_more_all_return)
    TextView txt_more_all_return;                                //更多逢一有购商品数据

    @Bind(R.id.rl_hot_recommend_title)
    RelativeLayout rl_hot_recommend_title;
    /**
     * Cart badge. getShopCartData sets its text and visibility from the server count.
     */
    @Bind(R.id.tv_shopping_cart_num)
    TextView tv_shopping_cart_num;
    @Bind(R.id.txt_more_feeshare)
    TextView txt_more_feeshare;

    // 零元购
    @Bind(R.id.img_zero_one)
    ImageView img_zero_one;

    // 逢一有购
    @Bind(R.id.img_feelee_allreturn)
    ImageView img_feelee_allreturn;

    @Bind(R.id.img_feelee_share)
    ImageView img_feelee_share;

    /**
     * Made visible only when getData was called with a store id and the reply holds a store
     * object; otherwise it is hidden.
     */
    @Bind(R.id.ll_my_store)
    LinearLayout ll_my_store;

    @Bind(R.id.tv_store_name)
    TextView tv_store_name;     //此处为我的会员 这个名字

    @Bind(R.id.iv_store_logo)
    ImageView iv_store_logo;   //这个显示商店的logoImage

    private View root;
    /**
     * Text handed to ShareWin from the share icon. It is read from the share_str extra in initView
     * and is null when that extra is absent.
     */
    private String shareStr;
    /**
     * Store id taken from the last successful getData reply. It is stored on each banner item and
     * passed to the search screen, and is null until a reply arrives.
     */
    private String storeId;
    /**
     * updateBannerView overwrites this and skuId for every banner entry, so after a rebuild they
     * hold the last entry's values.
     */
    private String skuNo;
    private String skuId;
    /**
     * Last strategy returned by changeShopCarMethod; shown in popupWindow.
     */
    private FMStrategys strategys;
    private PopupWindow popupWindow;

    /**
     * Value of the store_id extra. Null or empty means no store, which skips getData.
     */
    String storeIdStr = "";
    // 判断是否是第一次进去的
    boolean isFirst = true;
    /**
     * Loading dialog from initView. getIntentData closes it when there is no store id; otherwise
     * getData's success or failure callback closes it.
     */
    Dialog dialog = null;

    /**
     * Banner auto-play runs only while the activity is visible and is paired with the stop in
     * onStop. The null check covers calls made before the views are bound.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (img_banner != null) {
            img_banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (img_banner != null) {
            img_banner.stopAutoPlay();
        }
    }

    /**
     * Runs each time the screen returns to the foreground, so a count changed on the cart screen
     * shows here.
     */
    @Override
    public void onResume() {
        super.onResume();
        getShopCartData();// 更新购物车数量
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.fragment_home_cloud);
        setHasNoTitle();
        loadView();

        shareStr = getIntent().getStringExtra("share_str");
        // isFirst is true at this point, so the loading dialog shows and two bundled asset images
        // fill the banner until getData replaces them.
        if (isFirst) {
            dialog = LoadingDialog.dialogShow(CloudFMActivity.this);
            isFirst = true;
            List<BannerModel> dataimages = new ArrayList<>();
            dataimages.add(new BannerModel(0, "file:///android_asset/banner_01.png", "", "", "", "", ""));
            dataimages.add(new BannerModel(1, "file:///android_asset/banner_02.jpg", "", "", "", "", ""));
            // Replaces the empty image list that loadView started the banner with.
            img_banner.update(dataimages);
        }

        // Runs last so the dialog already exists when getIntentData decides whether to dismiss it.
        getIntentData();
    }

    /**
     * Either starts the store load or, if there is no store id, closes the loading dialog right
     * away, because nothing else would close it.
     */
    private void getIntentData() {
        //接收首页传递过来的商店ID
        storeIdStr = getIntent().getStringExtra("store_id");
        // TextUtils.isEmpty treats null and "" alike, so a missing extra takes the dismiss branch.
        if (!TextUtils.isEmpty(storeIdStr)) {
            // 显示我的会员从店铺进去的信息
            doShowCloudShop(storeIdStr);
        } else if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Returns true for every intent; missing extras are handled later in initView and
     * getIntentData.
     */
    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }

    /**
     * Configures the top banner: a Glide image loader, style 1, the default transition, 2800 ms
     * between pages and indicator gravity 6. It starts the banner with an empty list so that later
     * update calls act on a banner that is already running.
     */
    public void loadView() {
        // 广告banner
        List<BannerModel> dataimages = new ArrayList<BannerModel>();
        GlideBannerImageLoader glideBannerImageLoader = new GlideBannerImageLoader();
        img_banner.setImageLoader(glideBannerImageLoader);
        img_banner.setBannerStyle(1);
        img_banner.setBannerAnimation(Transformer.Default);
        img_banner.setDelayTime(2800);
        img_banner.setIndicatorGravity(6);
        img_banner.setImages(dataimages);
        img_banner.start();
        // 购物车数量
        updateCartNum();
    }

    /**
     * 加载店铺的页面数据
     */
    public void doShowCloudShop(String storeIdStr) {
        getData(storeIdStr);
    }

    private void updateCartNum() {

    }



    /**
     * Receives the nine ids wired in the ViewBinder. img_zero_one and img_feelee_allreturn have no
     * case here and fall through to default.
     */
    @OnClick({R.id.img_shopping, R.id.img_left, R.id.txt_raiders_details, R.id.ll_search,
            R.id.img_shop_share, R.id.txt_more_zo, R.id.txt_more_feeshare,
            R.id.img_feelee_allreturn, R.id.img_zero_one})
    public void onClicks(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.img_shop_share://分享
                ShareWin shareWin = new ShareWin();
                // shareStr may be null when the share_str extra was absent.
                shareWin.showShare(this, findViewById(R.id.img_shop_share), shareStr);
                break;
            case R.id.ll_search:
                // storeId comes from the last getData reply and is null if none has arrived yet.
                ManagerStartAc.toSearchAc(getInstance, storeId);
                break;
            case R.id.img_shopping://购物车
                ManagerStartAc.toFYShoppingCartAc(getInstance, "");
                break;
            case R.id.txt_more_zo://更多零元购的商品数据
                // Both this case and txt_raiders_details fetch a strategy; the type string ("zero"
                // or "allBack") is passed through to FMPopupwindow.showStrategyPopupWindow.
                changeShopCarMethod("zero");
                break;
            case R.id.txt_more_feeshare://更多购和 分享 的
                ManagerStartAc.toMyFMListAc(this, 1, "");
                break;
            case R.id.txt_raiders_details://分享赚   逢一有购
                changeShopCarMethod("allBack");
                break;
            default:
                break;
        }
    }

    /**
     * 获取购物车数量
     */
    public void getShopCartData() {
        // getInstance is set to this activity before it is used as the context for the request
        // parameters.
        getInstance = CloudFMActivity.this;
        HashMap<String, String> params = new HashMap<String, String>();
        UserDataUtils.initrequest_check(getInstance, params);
        // The request runs on the IO scheduler and the result is delivered on the main thread,
        // where the badge may be changed.
        FLRetrofitUtil.getRxApiService().getShopCartNum(params)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BObserver<HttpResult<String>>() {
                    @Override
                    public void onSuccess(@NonNull HttpResult<String> t) {
                        try {
                            Lg.e("getShopCartData_onSuccess:" + GsonUtil.toJson(t));
                            if (t != null) {
                                try {
                                    // The null check on the badge guards against a reply that
                                    // arrives after unbind has cleared the fields.
                                    if (t.getStatus() != null && tv_shopping_cart_num != null) {
                                        // Status "0" means success. Any other status hides the
                                        // badge completely (GONE).
                                        if (t.getStatus().trim().equals("0")) {
                                            String resultStr = t.getResult();
                                            // The text is cleared first, so an old count never
                                            // stays visible when the result fails the
                                            // StrUtil.isVoid check.
                                            tv_shopping_cart_num.setText("");
                                            if (StrUtil.isVoid(resultStr)) {
                                                // For example, "3" shows the text 3 and makes the
                                                // badge visible, while "0" makes it INVISIBLE but
                                                // keeps its space. A non-numeric result throws
                                                // NumberFormatException, which is caught and logged
                                                // below with the text left empty.
                                                int shopCartNum = Integer.parseInt(resultStr);
                                                if (shopCartNum > 0) {
                                                    tv_shopping_cart_num.setText(resultStr);
                                                    tv_shopping_cart_num.setVisibility(View.VISIBLE);
                                                } else {
                                                    tv_shopping_cart_num.setVisibility(View.INVISIBLE);
                                                }
                                            }
                                        } else {
                                            tv_shopping_cart_num.setVisibility(View.GONE);
                                        }
                                    }
                                } catch (Exception e) {
                                    Lg.e("errow:" + e.toString());
                                } catch (Error e) {
                                    Lg.e("errow:" + e.toString());
                                }
                            }
                        } catch (Error e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(@NonNull Throwable e) {
                        Lg.e("sendsysmsg" + e.toString());
                    }
                });
    }

    /**
     * 获取页面数据
     */
    public void getData(String storeIdStr) {
        getInstance = CloudFMActivity.this;
        HashMap<String, String> params = new HashMap<String, String>();
        UserDataUtils.initrequest_check(getInstance, params);
        // store_id is sent only when StrUtil.isVoid accepts it; type=all is always sent.
        if (StrUtil.isVoid(storeIdStr)) {
            params.put("store_id", storeIdStr);
        }
        params.put("type", "all");
        FLRetrofitUtil.getRxApiService().getFMBanner(params)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(@NonNull ResponseBody t) {
                        // The dialog is dismissed before parsing, so it closes even if the reply
                        // cannot be read or parsed.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        try {
                            // The body is read once here. A read failure throws IOException, which
                            // goes to the outer catch and skips every UI update.
                            String resultstr = t.string();
                            Lg.e("laodGoods:" + resultstr);
                            if (t != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(resultstr);
                                    if (jsonObject != null) {
                                        // A missing status defaults to "-1", so only an explicit
                                        // "0" reaches the result parsing.
                                        String status = jsonObject.optString("status", "-1");
                                        if (StrUtil.isVoid(status) && status.trim().equals("0")) {
                                            jsonObject = jsonObject.optJSONObject("result");
                                            if (jsonObject != null) {
                                                JSONArray array_banner = jsonObject.optJSONArray("banner");
                                                // storeId is set before updateBannerView runs, so
                                                // each BannerModel built there carries the new store
                                                // id.
                                                storeId = jsonObject.optString("store_id");
                                                // An empty or missing banner array leaves the
                                                // current banner images, such as the asset
                                                // placeholders, in place.
                                                if (array_banner != null && array_banner.length() > 0) {
                                                    updateBannerView(array_banner);
                                                }
                                                //逢天有购
                                                JSONArray jArray_free_goods = jsonObject.optJSONArray("free_goods");
                                                // When free_goods is empty, updataFXView is not
                                                // called and any rows already in ll_zshopp stay as
                                                // they were.
                                                if (jArray_free_goods != null && jArray_free_goods.length() > 0) {
                                                    try {
                                                        updataFXView(jArray_free_goods);
                                                    } catch (Exception e) {
                                                        Lg.e("erro:" + e.toString());
                                                    }
                                                }
                                                //逢天有购2
                                                JSONArray jArray_fullreturn = jsonObject.optJSONArray("full_return_goods");

                                                if (jArray_fullreturn != null && jArray_fullreturn.length() > 0) {
                                                    try {
                                                        updateFullReturnView(jArray_fullreturn);
                                                    } catch (Exception e) {
                                                        Lg.e("erro:" + e.toString());
                                                    }
                                                } else {
                                                    // A missing or empty full_return_goods still calls
                                                    // the method with null, so the container is cleared
                                                    // and its title hidden; with null the loop never
                                                    // runs, so no JSONException can come from this call.
                                                    updateFullReturnView(null);
                                                }
                                                JSONObject img_config = jsonObject.optJSONObject("img_config");
                                                if (img_config != null) {
                                                    // Both entry images default to an empty address when
                                                    // the key is missing. BitmapUtil.loadImgAll is given
                                                    // pc_loading_fail as its fallback image.
                                                    String zero_one = img_config.optString("zero_one", "");
                                                    String fullReturnStr = img_config.optString("full_return", "");
                                                    BitmapUtil.loadImgAll(getInstance, img_zero_one, R.mipmap.pc_loading_fail, zero_one, true);
                                                    BitmapUtil.loadImgAll(getInstance, img_feelee_allreturn, R.mipmap.pc_loading_fail, fullReturnStr, true);
                                                }
                                                //我的会员的头像
                                                JSONObject jsonStore = jsonObject.optJSONObject("store");
                                                if (jsonStore != null) {
                                                    // The same StrUtil.isVoid check as the request
                                                    // decides whether the store header appears. Its name
                                                    // and logo are read from the nested store.store
                                                    // object.
                                                    if (StrUtil.isVoid(storeIdStr)) {//进来了我的店铺
                                                        ll_my_store.setVisibility(View.VISIBLE);
                                                        JSONObject jsonStoreStore = jsonStore.optJSONObject("store");
                                                        if (jsonStoreStore != null) {
                                                            String nameStr = jsonStoreStore.optString("name", "");
                                                            String logopathStr = jsonStoreStore.optString("logopath", "");
                                                            // A name that StrUtil.isVoid rejects is shown as an
                                                            // empty label.
                                                            tv_store_name.setText(StrUtil.isVoid(nameStr) ? nameStr : "");
                                                            BitmapUtil.loadImgAll(getInstance, iv_store_logo, R.mipmap.pc_loading_fail, logopathStr, true);
                                                        }
                                                    } else {//没有进来我的店铺
                                                        ll_my_store.setVisibility(View.GONE);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Lg.e("errow:" + e.toString());
                                } catch (Exception e) {
                                    Lg.e("errow:" + e.toString());
                                } catch (Error e) {
                                    Lg.e("errow:" + e.toString());
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(@NonNull Throwable e) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        Lg.e("sendsysmsg" + e.toString());
                    }
                });
    }

    /**
     * 更新顶部banner
     *
     * @param array_banner
     * @throws JSONException
     */
    public void updateBannerView(JSONArray array_banner) throws JSONException {
        if (array_banner != null) {
            List<BannerModel> list_banner = new ArrayList<BannerModel>();
            for (int i = 0; i < array_banner.length(); i++) {
                JSONObject indexobj = array_banner.getJSONObject(i);
                skuId = indexobj.optString("sku_id");
                skuNo = indexobj.optString("sku_no");
                list_banner.add(new BannerModel(i, indexobj.getString("path"), indexobj.getString("url"),
                        indexobj.getString("title"), skuId, skuNo, storeId));
            }
            // update swaps in the new list only after every entry has been parsed.
            img_banner.update(list_banner);
        }
    }

    /**
     * 更新视图0元购的
     *
     * @param array_free
     * @throws JSONException
     */
    public void updataFreeView(JSONArray array_free) throws JSONException {
        ll_fxshopp.removeAllViews();
        if (array_free == null || array_free.length() == 0) {//数据为空
            rl_hot_recommend_title.setVisibility(View.GONE);
        } else {
            // The "more" link shows only above 1000 items. For example, 20 items hide it and 1001
            // show it.
            if (array_free != null && array_free.length() > 1000) {//控制 “更多” 按钮的显示
                txt_more_feeshare.setVisibility(View.VISIBLE);
            } else {
                txt_more_feeshare.setVisibility(View.GONE);
            }
            for (int m = 0; m < array_free.length(); m++) {
                JSONObject obj = array_free.optJSONObject(m);
                final GoodsModel goodsModel = new GoodsModel(obj);
                if (obj != null) {
                    final View itemview = LayoutInflater.from(this).inflate(R.layout.include_home_goods_fm, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    itemview.setLayoutParams(params);
                    ll_fxshopp.addView(itemview);
                    View view_space = new View(this);
                    LinearLayout.LayoutParams params_lines = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getInstance, 15));
                    view_space.setLayoutParams(params_lines);
                    view_space.setBackgroundColor(ContextCompat.getColor(getInstance, R.color.lines_bg_gray_f1));
                    ll_fxshopp.addView(view_space);
                    // The popup is anchored on lines_shop_name with that view's width. Its height
                    // is txt_money's height plus 8 dp plus the title's height, and these are read
                    // at click time, after the row has been laid out.
                    itemview.findViewById(R.id.img_more).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            View img_shopping = itemview.findViewById(R.id.lines_shop_name);
                            //显示分享dialog
                            FMPopupwindow.showPopupWindows(getInstance, img_shopping, img_shopping.getWidth(),
                                    itemview.findViewById(R.id.txt_money).getMeasuredHeight() + DensityUtil.dip2px(getInstance, 8)
                                            + itemview.findViewById(R.id.txt_shopp_title).getMeasuredHeight(), goodsModel,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Callback from the popup; it refreshes the cart count
                                            // after the product has been acted on.
                                            getShopCartData();
                                        }
                                    });
                            Lg.e("v_txt:" + img_shopping.getWidth() + "------locations:");
                        }
                    });

                    TextView txt_shopp_title = (TextView) itemview.findViewById(R.id.txt_shopp_title);
                    TextView txt_money = (TextView) itemview.findViewById(R.id.txt_money);
                    Banner img_shopping = (Banner) itemview.findViewById(R.id.img_shopping);
                    JSONArray jsonArrays = goodsModel.seascapes;
                    // The row carousel is set up only when the product has images; otherwise its
                    // Banner is left unstarted.
                    if (jsonArrays != null && jsonArrays.length() > 0) {
                        List<String> carsouselDataimages = new ArrayList<String>();
                        for (int i = 0; i < jsonArrays.length(); i++) {
                            carsouselDataimages.add(jsonArrays.getString(i));
                        }
                        img_shopping.setImageLoader(new CarsouselGlideImageLoader());
                        img_shopping.setBannerStyle(1);
                        img_shopping.setBannerAnimation(Transformer.Default);
                        // Row carousels change pages every 5000 ms, slower than the 2800 ms top
                        // banner.
                        img_shopping.setDelayTime(5000);
                        img_shopping.setIndicatorGravity(6);
                        img_shopping.setImages(carsouselDataimages);
                        img_shopping.start();
                    }
                    // String concatenation turns a null title into the text "null".
                    txt_shopp_title.setText(goodsModel.title + "");
                    String sell_price = "0.00";
                    // The price shows "0.00" unless StrUtil.isVoid accepts sell_price, in which
                    // case StrUtil.getMoneyByStr formats it.
                    if (StrUtil.isVoid(goodsModel.sell_price)) {
                        sell_price = StrUtil.getMoneyByStr(goodsModel.sell_price);
                    }
                    txt_money.setText("¥" + sell_price);
                    img_shopping.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {//进入商品详情
                            ShareDTO shareDTO = new ShareDTO(goodsModel.getSku_no(), goodsModel.getSku_id(), goodsModel.getStore_id(), goodsModel.getImg(), goodsModel.getTitle(), goodsModel.getSearch_name());
                            ManagerStartAc.toProductDetail(getInstance, new Gson().toJson(shareDTO), goodsModel.getSku_id(), goodsModel.getStore_id());
                        }
                    });
                }
            }
        }
    }

    /**
     * 更新逢天有购的
     *
     * @param array_free 全球超市
     * @throws JSONException
     */
    public void updataFXView(JSONArray array_free) throws JSONException {
        ll_zshopp.removeAllViews();
        if (array_free != null) {
            for (int m = 0; m < array_free.length(); m++) {
                JSONObject obj = array_free.optJSONObject(m);
                final GoodsModel goodsModel = new GoodsModel(obj);
                if (obj != null) {
                    final View itemview = LayoutInflater.from(getInstance).inflate(R.layout.include_home_goods_fm, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    itemview.setLayoutParams(params);
                    ll_zshopp.addView(itemview);
                    View view_space = new View(getInstance);
                    LinearLayout.LayoutParams params_lines = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getInstance, 15));
                    view_space.setLayoutParams(params_lines);
                    view_space.setBackgroundColor(ContextCompat.getColor(getInstance, R.color.lines_bg_gray_f1));
                    ll_zshopp.addView(view_space);
                    itemview.findViewById(R.id.img_more).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            View v_txt = itemview.findViewById(R.id.lines_shop_name);
                            //显示分享dialog
                            FMPopupwindow.showPopupWindows(getInstance, v_txt, v_txt.getWidth(),
                                    itemview.findViewById(R.id.txt_money).getMeasuredHeight() + DensityUtil.dip2px(getInstance, 8)
                                            + itemview.findViewById(R.id.txt_shopp_title).getMeasuredHeight(), goodsModel, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            getShopCartData();
                                        }
                                    });
                            Lg.e("locations:" + v_txt.getWidth() + "------locations:");
                        }
                    });
                    Banner img_shopping = (Banner) itemview.findViewById(R.id.img_shopping);
                    TextView txt_shopp_title = (TextView) itemview.findViewById(R.id.txt_shopp_title);
                    TextView txt_shopp_title_small = (TextView) itemview.findViewById(R.id.txt_shopp_title_small);
                    TextView txt_money = (TextView) itemview.findViewById(R.id.txt_money);

                    goodsModel.getImg();
                    JSONArray jsonArrays = goodsModel.seascapes;
                    if (jsonArrays != null && jsonArrays.length() > 0) {
                        List<String> carsouselDataimages = new ArrayList<String>();
                        for (int i = 0; i < jsonArrays.length(); i++) {
                            carsouselDataimages.add(jsonArrays.getString(i));
                        }
                        img_shopping.setImageLoader(new CarsouselGlideImageLoader());
                        img_shopping.setBannerStyle(1);
                        img_shopping.setBannerAnimation(Transformer.Default);
                        img_shopping.setDelayTime(5000);
                        img_shopping.setIndicatorGravity(6);
                        img_shopping.setImages(carsouselDataimages);
                        img_shopping.start();
                    }

                    // Here a missing title or subtitle becomes an empty label instead of the text
                    // "null".
                    txt_shopp_title.setText(StrUtil.isVoid(goodsModel.title) ? goodsModel.title : "");
                    txt_shopp_title_small.setText(StrUtil.isVoid(goodsModel.search_name) ? goodsModel.search_name : "");
                    String sell_price = "0.00";
                    if (StrUtil.isVoid(goodsModel.sell_price)) {
                        sell_price = StrUtil.getMoneyByStr(goodsModel.sell_price);
                    }
                    txt_money.setText("¥" + sell_price);

                    img_shopping.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {//进入商品详情
                            ShareDTO shareDTO = new ShareDTO(goodsModel.getSku_no(), goodsModel.getSku_id(), goodsModel.getStore_id(), goodsModel.getImg(), goodsModel.getTitle(), goodsModel.getSearch_name());
                            ManagerStartAc.toProductDetail(getInstance, new Gson().toJson(shareDTO), goodsModel.getSku_id(), goodsModel.getStore_id());
                        }
                    });
                }
            }
        }
    }

    /**
     * 更新视图2
     *
     * @param array_free
     * @throws JSONException
     */
    public void updateFullReturnView(JSONArray array_free) throws JSONException {
        ll_fm_allreturn_v.removeAllViews();
        if (array_free == null || array_free.length() == 0) {
            rl_all_return_title.setVisibility(View.GONE);
        } else {
            if (array_free != null && array_free.length() > 1000) {
                txt_more_all_return.setVisibility(View.VISIBLE);
            } else {
                txt_more_all_return.setVisibility(View.GONE);
            }
            for (int m = 0; m < array_free.length(); m++) {
                JSONObject obj = array_free.optJSONObject(m);
                final GoodsModel goodsModel = new GoodsModel(obj);
                if (obj != null) {
                    final View itemview = LayoutInflater.from(getInstance).inflate(R.layout.include_home_goods_fm, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    itemview.setLayoutParams(params);
                    ll_fm_allreturn_v.addView(itemview);
                    View view_space = new View(getInstance);
                    LinearLayout.LayoutParams params_lines = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getInstance, 15));
                    view_space.setLayoutParams(params_lines);
                    view_space.setBackgroundColor(ContextCompat.getColor(getInstance, R.color.lines_bg_gray_f1));
                    ll_fm_allreturn_v.addView(view_space);
                    itemview.findViewById(R.id.img_more).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            View img_shopping = itemview.findViewById(R.id.lines_shop_name);
                            //显示分享dialog
                            FMPopupwindow.showPopupWindows(getInstance, img_shopping, img_shopping.getWidth(),
                                    itemview.findViewById(R.id.txt_money).getMeasuredHeight() + DensityUtil.dip2px(getInstance, 8)
                                            + itemview.findViewById(R.id.txt_shopp_title).getMeasuredHeight(), goodsModel,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            getShopCartData();
                                        }
                                    });
                            Lg.e("v_txt:" + img_shopping.getWidth() + "------locations:");
                        }
                    });

                    TextView txt_shopp_title = (TextView) itemview.findViewById(R.id.txt_shopp_title);
                    TextView txt_shopp_title_small = (TextView) itemview.findViewById(R.id.txt_shopp_title_small);
                    TextView txt_money = (TextView) itemview.findViewById(R.id.txt_money);
                    final Banner img_shopping = (Banner) itemview.findViewById(R.id.img_shopping);
                    JSONArray jsonArrays = goodsModel.seascapes;
                    if (jsonArrays != null && jsonArrays.length() > 0) {
                        List<String> carsouselDataimages = new ArrayList<String>();
                        for (int i = 0; i < jsonArrays.length(); i++) {
                            carsouselDataimages.add(jsonArrays.getString(i));
                        }
                        img_shopping.setImageLoader(new CarsouselGlideImageLoader());
                        img_shopping.setBannerStyle(1);
                        img_shopping.setBannerAnimation(Transformer.Default);
                        img_shopping.setDelayTime(5000);
                        img_shopping.setIndicatorGravity(6);
                        img_shopping.setImages(carsouselDataimages);
                        img_shopping.start();
                    }
                    txt_shopp_title.setText(goodsModel.title + "");

                    // A subtitle that StrUtil.isVoid rejects is shown as an empty label.
                    txt_shopp_title_small.setText(StrUtil.isVoid(goodsModel.search_name) ? goodsModel.search_name : "");
                    String sell_price = "0.00";
                    if (StrUtil.isVoid(goodsModel.sell_price)) {
                        sell_price = StrUtil.getMoneyByStr(goodsModel.sell_price);
                    }
                    txt_money.setText("¥" + sell_price);

                    img_shopping.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {//进入商品详情
                            ShareDTO shareDTO = new ShareDTO(goodsModel.getSku_no(), goodsModel.getSku_id(), goodsModel.getStore_id(), goodsModel.getImg(), goodsModel.getTitle(), goodsModel.getSearch_name());
                            ManagerStartAc.toProductDetail(getInstance, new Gson().toJson(shareDTO), goodsModel.getSku_id(), goodsModel.getStore_id());
                        }
                    });
                }
            }
        }
    }


    /**
     * 设置背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 获取战略详情并弹窗显示
     */
    private void changeShopCarMethod(final String type) {
        HashMap<String, String> params = new HashMap<String, String>();
        UserDataUtils.initrequest_check(App.getInstance(), params);
        RetrofitFactory.create().create(RequestService.class)
                .getStrategyDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(new ResponseCallBack<HttpResult<FMStrategys>>() {
                    @Override
                    public void onSuccess(HttpResult<FMStrategys> result) {
                        strategys = result.getResult();
                        // The returned window is kept in popupWindow so it stays reachable after
                        // this callback.
                        popupWindow = FMPopupwindow.showStrategyPopupWindow(CloudFMActivity.this, strategys, type);
                        // The popup is shown centred over refresh_v's window only if FMPopupwindow
                        // has not already shown it, so it is never shown twice.
                        if (!popupWindow.isShowing()) {
                            popupWindow.showAtLocation(refresh_v, Gravity.CENTER, 0, 0);
                        }
                        // The window is dimmed only after a successful reply, so a failed request
                        // leaves the screen unchanged.
                        backgroundAlpha(0.2f);
                    }

                    // Errors and failure codes are ignored: no popup, no dimming and no message.
                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onFail(String code, String message) {
                    }
                }));
    }

    /**
     * Releases the share SDK's resources tied to this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    /**
     * Results are passed on to UMShareAPI so the share SDK can finish flows that return through an
     * activity result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


}
