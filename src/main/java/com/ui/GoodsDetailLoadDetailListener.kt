/*
 * Handles the goods-detail request result for GoodsDetailActivity by writing straight into the
 * activity's fields and calling its helpers, so the activity supplies all state and this listener
 * only sequences the updates. On success it rebuilds the top of the adapter list, picks the
 * selected spec when this is the first load, refreshes the spec dialog and, for logged-in users,
 * starts the coupon and time requests. The hot-recommendation load is started last on every
 * success callback, even for a null result. Errors and cancellation always hide the loading view,
 * and one error code swaps the page for an empty-goods layout.
 */
package com.ui

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.App
import com.event.ChangeTabEvent
import com.fl.activity.R
import com.model.goods.GoodsDetailEntity
import com.model.goods.GoodsDetailItem
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.listener.HttpOnNextListener
import com.util.RxBus

/**
 * The initial flag is true only for the first load and decides whether flowPos is chosen from
 * itemId.
 */
class GoodsDetailLoadDetailListener(private val activity: GoodsDetailActivity, private val initial: Boolean) : HttpOnNextListener<GoodsDetailEntity>() {
    override fun onNext(t: GoodsDetailEntity?) {
        activity.goodsDetail = t
        if (activity.goodsDetail != null) {
            // The list is cleared only on refresh; otherwise the new banner item is appended after
            // the existing rows.
            if (activity.REFRESH) {
                activity.list.clear()
            }
            // Type 1 marks the banner row that heads the detail list.
            val bannerBean = GoodsDetailItem()
            bannerBean.type = 1
            activity.list.add(bannerBean)
            activity.adapter?.goodsDetail = activity.goodsDetail
            activity.checkGoodsIsOnLine()
            activity.settingShare()
            activity.checkActivity()
            activity.dismissLoadingView()
            activity.adapter?.notifyDataSetChanged()
        } else {
            // A null result only hides the loading view; the steps below still run with
            // goodsDetail null.
            activity.dismissLoadingView()
        }
        // The last spec whose sku_id equals itemId wins, and 0 is kept when none match or
        // goodsDetail is null. For example, with sku_ids [a, b, c] and itemId b, flowPos becomes
        // 1.
        if (initial) {
            var ind = 0
            activity.goodsDetail?.specs?.forEachIndexed { index, goodsDetailSpecsEntity ->
                if (goodsDetailSpecsEntity.sku_id == activity.itemId)
                    ind = index
            }
            activity.flowPos = ind
        }

        if (activity.customBottomDialogManager != null) {
            // The watcher is detached while the dialog is refilled and attached again afterwards,
            // so text changes made during the update do not reach it.
            activity.txtNumber?.removeTextChangedListener(activity.numberWatcher)
            activity.customBottomDialogManager?.updateSpecPopData(activity.goodsDetail, object : View.OnClickListener {
                override fun onClick(v: View) {
                    activity.dialogClick(v)
                }
            }, activity.flowPos)
            activity.txtNumber?.addTextChangedListener(activity.numberWatcher)
        }
        if (App.isLogin()) {
            activity.getProductCouponGrant()
            // The coupon price is requested only when the activity info is marked active and
            // activityType is not "1".
            if (activity.goodsDetail?.activity_info?.isAct == true && activity.activityType != "1")
                activity.getCouponPrice()
            activity.updateGoodsDetailTime()
        }
        activity.loadHot()
    }

    override fun onCustomError(exception: ApiException?) {
        super.onCustomError(exception)
        //错误
        activity.dismissLoadingView()
        // Only error code 202010 replaces the root view's children with the empty-goods layout,
        // whose button posts ChangeTabEvent(0) and opens MainFMScreen.
        if (exception?.code == "202010") {
            activity.findViewById<LinearLayout>(R.id.llDetailsRootView).removeAllViews()
            val view = LayoutInflater.from(activity).inflate(R.layout.layout_goods_detail_null, null)
            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            view.findViewById<TextView>(R.id.txtGoGoodsDetailNull).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    RxBus.getInstance().post(ChangeTabEvent(0))
                    activity.startActivity(Intent(activity.instance, MainFMScreen::class.java))
                }
            })
            activity.findViewById<LinearLayout>(R.id.llDetailsRootView).addView(view, params)
            // Removing the more icon is wrapped so an exception from removeView is only printed
            // and the empty layout stays in place.
            try {
                activity.rightView.removeView(activity.ivTileMore)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCancel() {
        super.onCancel()
        //取消
        activity.dismissLoadingView()
    }
}
