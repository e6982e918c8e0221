/*
 * Shows two lists of goods for the SKU ids passed in the launching intent. checkIntent stores the
 * ids, then initView sets the layout and calls getData. getData posts the ids to the fee-goods
 * endpoint on an IO thread and handles the reply on the main thread. A status of "0" sends the
 * order_list array to updataFXView, which fills ll_shopp, and the more_list array to
 * updataFXViewMore, which fills ll_shopp_more. Both methods build one inflated goods row per JSON
 * object, with the same layout and the same click behaviour.
 */
package com.ui;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ManagerStartAc;
import com.fl.activity.R;
import com.google.gson.Gson;
import com.model.GoodsModel;
import com.model.goods.ShareDTO;
import com.ixsavo.httpUtil.BObserver;
import com.util.BitmapUtil;
import com.util.FLRetrofitUtil;
import com.util.UrlUtils;
import com.util.UserDataUtils;
import com.widget.Lg;
import com.widget.PopuWindows.FMPopupwindow;
import com.widget.Ts;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeeShareCommissionActivity extends BaseActivity {
    /**
     * Holds the intent extra read in checkIntent and becomes the sku_str request parameter.
     */
    String skuIds="";
    @Override
    protected boolean checkIntent(Intent intent) {
        // A missing extra leaves skuIds null, and getData then sends the literal text null as
        // sku_str.
        skuIds=intent.getStringExtra("fee_skuids");
        return true;
    }
    @Override
    protected void initView() {
        super.initView();
        setTitle("蜂享挣佣金");
        setContentView(R.layout.activity_fee_share_commission);
        // The request starts only after the content view is set, because the response callbacks
        // add rows into ll_shopp and ll_shopp_more.
        getData();
    }
    public void getData() {
        HashMap<String, String> parms = new HashMap<>();
        // Common request fields are filled in first, then type and sku_str are added to the same
        // map.
        UserDataUtils.initrequest_check(getInstance, parms);
        parms.put("type", "order");
        parms.put("sku_str",""+skuIds);
        // Network work and unsubscription run on the IO scheduler, while both callbacks run on the
        // main thread; onSuccess needs the main thread because it changes views directly.
        FLRetrofitUtil.getRxApiService().getFeeGoodsList(parms).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BObserver<ResponseBody>() {
            @Override
            public void onSuccess(@NonNull ResponseBody t) {
                try {
                    // string() reads the whole body once; if it throws an IOException, all parsing
                    // is skipped and the error is only printed.
                    String resultstr = t.string();
                    Lg.e("validateOrder_onSuccess:" + resultstr);
                    try {
                        JSONObject jsonObject= new JSONObject(resultstr);
                        String status = jsonObject.optString("status", "");
                        // Only a status of "0", after trimming, counts as success; any other
                        // status leaves both lists as they are.
                        if(jsonObject!=null&&status.trim().equals("0")){
                            JSONObject feelee_goods = jsonObject.optJSONObject("feelee_goods");
                            if(feelee_goods!=null){
                                JSONArray jArray_list= feelee_goods.optJSONArray("order_list");
                                // A missing or empty order_list skips updataFXView, so ll_shopp is
                                // neither cleared nor filled.
                                if(jArray_list!=null&&jArray_list.length()>0){
                                    updataFXView(jArray_list);
                                }
                            }
                            if(feelee_goods!=null){
                                JSONArray jArray_list= feelee_goods.optJSONArray("more_list");
                                // more_list is handled on its own, so a reply can fill one list
                                // and leave the other untouched.
                                if(jArray_list!=null&&jArray_list.length()>0){
                                    updataFXViewMore(jArray_list);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(@NonNull Throwable e) {
                // Failures are only logged and no message is shown to the user.
                Lg.e("validateOrder_onFail:" + e.toString());

            }
        });
    }
    /**
     * Rebuilds ll_shopp from the array: existing rows are removed first, so a second call replaces
     * the rows instead of duplicating them, then one row is appended per element in array order.
     */
    public void updataFXView(JSONArray array_free) throws JSONException {
        ll_shopp.removeAllViews();
        for(int m=0;m<array_free.length();m++){
            JSONObject obj=array_free.optJSONObject(m);
            // Elements that are not JSON objects make optJSONObject return null and produce no
            // row.
            GoodsModel goodsModel=new GoodsModel(obj);
            if(obj!=null){
                // Inflating with a null root drops the layout's own root params, which is why
                // match-width, wrap-height params are set explicitly before the row is added.
                final View itemview = LayoutInflater.from(getInstance).inflate(R.layout.include_home_goods, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                itemview.setLayoutParams(params);
                  /*加入的数据*/
                ll_shopp.addView(itemview);
                // The overflow button opens a popup for this row's goods, anchored to the title
                // view and given its width as measured at click time.
                itemview.findViewById(R.id.img_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View v_txt = itemview.findViewById(R.id.txt_shopp_title);
                        FMPopupwindow.showPopupWindow(getInstance, v_txt, v_txt.getWidth(), goodsModel);
                        Lg.e("locations:" + v_txt.getWidth() + "------locations:");
                    }
                });
                ImageView img_shopping= (ImageView)itemview.findViewById(R.id.img_shopping);
                TextView txt_shoppnumber= (TextView)itemview.findViewById(R.id.txt_shopp_gonum);
                TextView txt_ratio= (TextView)itemview.findViewById(R.id.txt_ratio);
                TextView txt_goods_commission= (TextView)itemview.findViewById(R.id.txt_goods_commission);
                TextView txt_shopp_title= (TextView)itemview.findViewById(R.id.txt_shopp_title);
                TextView txt_money= (TextView)itemview.findViewById(R.id.txt_money);
                String imgUrl = goodsModel.getImg();
                if (imgUrl != null && !imgUrl.trim().equals("")) {
                    // Relative image paths get a fixed host prefix; for example a path such as
                    // img/a.jpg, which UrlUtils does not treat as a URL, becomes that host
                    // followed by img/a.jpg. A blank path skips loading entirely.
                    if (!UrlUtils.isURLRequest(imgUrl)) {
                        imgUrl = "http://api.shop.example/" + goodsModel.getImg();
                    }
                    BitmapUtil.loadgridview(getInstance, img_shopping, imgUrl);
                }
                // Concatenating with an empty string shows a null title as the text null rather
                // than failing.
                txt_shopp_title.setText(""+goodsModel.title);
                // A non-blank commission such as 3.5 is shown as ￥3.5; a blank or null one hides
                // both the value and its label view.
                if(goodsModel.commission!=null&&!goodsModel.commission.trim().equals("")){
                    txt_goods_commission.setText("￥"+goodsModel.commission);
                }else{
                    txt_goods_commission.setVisibility(View.GONE);
                    itemview.findViewById(R.id.txt_chart_goods_commission).setVisibility(View.GONE);
                }
                // Ratio follows the same rule: 12 is shown as 12%, and a blank value hides both
                // the value and its label.
                if(goodsModel.ratio!=null&&!goodsModel.ratio.trim().equals("")){
                    txt_ratio.setText(goodsModel.ratio+"%");
                }else{
                    txt_ratio.setVisibility(View.GONE);
                    itemview.findViewById(R.id.txt_chart_ratio).setVisibility(View.GONE);
                }
                // Price and sales count are always set; a null field shows as the text null.
                txt_money.setText("￥ "+goodsModel.sell_price);
                txt_shoppnumber.setText("已购 "+goodsModel.sell_nums+" 件");
                // Tapping the image shows a toast with the SKU id, then opens product detail with
                // the goods' fields serialized by Gson as a ShareDTO, plus the SKU and store ids
                // passed separately.
                img_shopping.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Ts.s("setOnClickListener"+goodsModel.getSku_id());
                        ShareDTO shareDTO = new ShareDTO(goodsModel.getSku_no(), goodsModel.getSku_id(), goodsModel.getStore_id(), goodsModel.getImg(),
                                goodsModel.getTitle(),goodsModel.getSearch_name());
                        ManagerStartAc.toProductDetail(getInstance, new Gson().toJson(shareDTO), goodsModel.getSku_id(), goodsModel.getStore_id());
                    }
                });

            }
        }

    }
    /**
     * Builds rows exactly as updataFXView does, but into ll_shopp_more; change both methods
     * together so that the two lists keep looking and behaving alike.
     */
    public void updataFXViewMore(JSONArray array_free) throws JSONException {
        ll_shopp_more.removeAllViews();
        for(int m=0;m<array_free.length();m++){
            JSONObject obj=array_free.optJSONObject(m);
            GoodsModel goodsModel=new GoodsModel(obj);
            if(obj!=null){
                final View itemview = LayoutInflater.from(getInstance).inflate(R.layout.include_home_goods, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                itemview.setLayoutParams(params);
                     /*加入的数据*/
                ll_shopp_more.addView(itemview);
                itemview.findViewById(R.id.img_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View v_txt = itemview.findViewById(R.id.txt_shopp_title);
                        FMPopupwindow.showPopupWindow(getInstance, v_txt, v_txt.getWidth(), goodsModel);
                        Lg.e("locations:" + v_txt.getWidth() + "------locations:");
                    }
                });
                ImageView img_shopping= (ImageView)itemview.findViewById(R.id.img_shopping);
                TextView txt_shoppnumber= (TextView)itemview.findViewById(R.id.txt_shopp_gonum);
                TextView txt_ratio= (TextView)itemview.findViewById(R.id.txt_ratio);
                TextView txt_goods_commission= (TextView)itemview.findViewById(R.id.txt_goods_commission);
                TextView txt_shopp_title= (TextView)itemview.findViewById(R.id.txt_shopp_title);
                TextView txt_money= (TextView)itemview.findViewById(R.id.txt_money);
                String imgUrl = goodsModel.getImg();
                if (imgUrl != null && !imgUrl.trim().equals("")) {
                    if (!UrlUtils.isURLRequest(imgUrl)) {
                        imgUrl = "http://api.shop.example/" + goodsModel.getImg();
                    }
                    BitmapUtil.loadgridview(getInstance, img_shopping, imgUrl);
                }
                txt_shopp_title.setText(""+goodsModel.title);
                if(goodsModel.commission!=null&&!goodsModel.commission.trim().equals("")){
                    txt_goods_commission.setText("￥"+goodsModel.commission);
                }else{
                    txt_goods_commission.setVisibility(View.GONE);
                    itemview.findViewById(R.id.txt_chart_goods_commission).setVisibility(View.GONE);
                }
                if(goodsModel.ratio!=null&&!goodsModel.ratio.trim().equals("")){
                    txt_ratio.setText(goodsModel.ratio+"%");
                }else{
                    txt_ratio.setVisibility(View.GONE);
                    itemview.findViewById(R.id.txt_chart_ratio).setVisibility(View.GONE);
                }
                txt_money.setText("￥ "+goodsModel.sell_price);
                txt_shoppnumber.setText("已购 "+goodsModel.sell_nums+" 件");
                img_shopping.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Ts.s("setOnClickListener" + goodsModel.getSku_id());
                        ShareDTO shareDTO = new ShareDTO(goodsModel.getSku_no(), goodsModel.getSku_id(), goodsModel.getStore_id(), goodsModel.getImg(),
                                goodsModel.getTitle(), goodsModel.getSearch_name());
                        ManagerStartAc.toProductDetail(getInstance, new Gson().toJson(shareDTO), goodsModel.getSku_id(), goodsModel.getStore_id());
                    }
                });
            }
        }

    }
    /**
     * These fields are assigned by the generated ViewBinder, so they must stay non-private; they
     * are null before binding and after unbind.
     */
    @Bind(R.id.ll_shopp)
    LinearLayout ll_shopp;
    @Bind(R.id.ll_shopp_more)
    LinearLayout ll_shopp_more;
}
