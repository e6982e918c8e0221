/*
 * Routes a tap on a home-page item to the screen its data describes. onClick first drops repeated
 * taps through ClickUtil, then branches on the item's type and, for type 3, on its relation id. It
 * opens a product detail, feature screen, web page or topic page through ManagerStartAc, or
 * switches tabs. The isFragmemt flag chooses between posting a tab event and calling the owner's
 * ToFmClickListener, and is passed on to launched screens.
 */
package com.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.Ralbebex.ToFmClickListener;
import com.ManagerStartAc;
import com.event.ChangeTabEvent;
import com.google.gson.Gson;
import com.model.goods.ShareDTO;
import com.model.threeSixTwo.HomeDataListNewEntity;
import com.ui.BargainHomeActivity;
import com.ui.MainFMScreen;
import com.ui.SpecialActivitiesActivity;
import com.util.ClickUtil;
import com.util.RxBus;
import com.util.StringUtils;

public class HomeClickListener implements View.OnClickListener {
    private Context context;
    private HomeDataListNewEntity data;
    private String storeId;
    /**
     * Created per listener, so repeat-tap state is not shared with other listeners; onClick asks
     * it about the tapped view's id.
     */
    private ClickUtil clickUtil;
    private boolean isFragmemt;
    private ToFmClickListener toFmClickListener;

    public HomeClickListener(ToFmClickListener toFmClickListener, boolean isFragmemt, Context context, HomeDataListNewEntity data, String storeId) {
        this.toFmClickListener = toFmClickListener;
        this.isFragmemt = isFragmemt;
        this.context = context;
        this.data = data;
        this.storeId = storeId;
        this.clickUtil = new ClickUtil();
    }

    @Override
    public void onClick(View v) {

        //防止重复点击
        if (!clickUtil.check(v.getId())) {

            String relationId = data.getRelationId();
            String type = data.getType();

            //商品详情
            if (TextUtils.equals(type, "2") && StringUtils.isNotEmpty(data.getSkuId()) && StringUtils.isNotEmpty(data.getSkuCode())) {
                ShareDTO mShareDTO = new ShareDTO(data.getSkuCode(), data.getSkuId(),  storeId, data.getImg(), data.getTitle(), "", data.getActivityId(), data.getActivityType());
                // From MainFMScreen the detail opens with the back-to-store-home variant and a
                // trailing 1; any other context gets the for-result variant. Both cast context to
                // Activity, so this branch needs an Activity context.
                if (context instanceof MainFMScreen) {
                    ManagerStartAc.toProductDetailBackStoreHome((Activity) context, new Gson().toJson(mShareDTO), data.getSkuId(), storeId, 1);
                } else {
                    ManagerStartAc.toProductDetailForResult((Activity) context, new Gson().toJson(mShareDTO), data.getSkuId(), storeId);
                }
            } else if (TextUtils.equals(type, "3")) {//功能版块
                if (TextUtils.equals(relationId, "1")) {
                    // A null or empty storeId is passed on as an empty string in these launches.
                    ManagerStartAc.toBuyLimitAc(context, StringUtils.isEmpty(storeId) ? "" : storeId, isFragmemt);
                } else if (TextUtils.equals(relationId, "2")) {
                    ManagerStartAc.toMyFMListAc(context, 3, StringUtils.isEmpty(storeId) ? "" : storeId, isFragmemt);
                } else if (TextUtils.equals(relationId, "4")) {
                    ManagerStartAc.toHomeFXActivity(context, StringUtils.isEmpty(storeId) ? "" : storeId, isFragmemt);
                } else if (TextUtils.equals(relationId, "3")) {
                    // In a fragment, a SpecialActivitiesActivity host is finished first, then
                    // ChangeTabEvent(1) is posted on RxBus. Outside a fragment the owner's
                    // callback is used, and a null callback makes the tap a no-op.
                    if (isFragmemt) {
                        if (context instanceof SpecialActivitiesActivity){
                            SpecialActivitiesActivity activity= (SpecialActivitiesActivity) context;

                            activity.finish();

                        }
                        // 跳转到分类
                        RxBus.getInstance().post(new ChangeTabEvent(1));
                    } else {
                        if (toFmClickListener != null) {
                            toFmClickListener.onClickToFm(StringUtils.isEmpty(storeId) ? "" : storeId);
                        }
                    }
                } else if (TextUtils.equals(relationId, "5")) {//自定义
                    // Relation 5 passes storeId unconverted, with "other" in a fragment and "me"
                    // otherwise.
                    ManagerStartAc.toProductcategoryAc(context, storeId, isFragmemt ? "other" : "me",1);
                }else if (TextUtils.equals(relationId, "7")) {//webview
                    // Web pages open only with a non-empty url; an empty one makes the tap do
                    // nothing.
                    if(StringUtils.isNotEmpty(data.getUrl())){
                        ManagerStartAc.toHomeWebview(context, data.getUrl(), data.getPageTitle(), data.getPageDescribe(), storeId);
                    }
                }else if (TextUtils.equals(relationId, "8")) {//砍价
                    context.startActivity(new Intent(context, BargainHomeActivity.class));
                }

            } else if (TextUtils.equals(type, "4")) { //专题活动
                ManagerStartAc.toSpecialActivitiesAc(context, data.getRelationId(), data.getSubtitle());
            } else if (TextUtils.equals(type, "5")) { //h5链接
                if(StringUtils.isNotEmpty(data.getUrl())){
                    ManagerStartAc.toHomeWebview(context, data.getUrl(), data.getPageTitle(), data.getPageDescribe(), storeId);
                }
            }
        }
    }
}
