/*
 * Lists the coupons that can be issued for one SKU and lets the user share a chosen coupon.
 * checkIntent first reads sku_no, skuId and productId from the launching intent. initView then
 * builds the RecyclerView and its adapter and calls getCouponData. That call either refills
 * couponList in place, reveals the empty-state layout, or shows a blocking dialog that posts
 * CouponCloseEvent and finishes. The adapter's onSend callback opens a ShareCouponWin, whose share
 * start shows a lazily created loading dialog that is reused and dismissed in onPause, while its
 * coupon-failure callback reloads the list.
 */
package com.ui

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import com.App
import com.Ralbebex.OnCouponSendListener
import com.event.CouponCloseEvent
import com.fl.activity.R
import com.model.coupon.MyCouponSendEntity
import com.model.coupon.MyCouponSendRightEntity
import com.ixsavo.api.coupon.QueryIssueGoodsCouponsApi
import com.ixsavo.http.http.HttpRedEnvelopeJavaManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.adapter.SendCouponAdapter
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.util.KeyBoardUtil
import com.util.RxBus
import com.util.UIUtil
import com.widget.Dialog.LoadingDialog
import com.widget.Dialog.MyCustomDialog
import com.widget.PopuWindows.ShareCouponWin
import com.widget.SpaceItemDecorationNoTop
import com.widget.Ts

class SendCouponActivity:BaseActivity(){
    private var dialog:Dialog? = null
    var mAdapter:SendCouponAdapter?=null
    /**
     * The adapter is built with this same list instance, so getCouponData changes its contents
     * with clear and addAll instead of reassigning it, then calls refresh.
     */
    var couponList:MutableList<MyCouponSendEntity> = mutableListOf()
    var sku_no:String = ""
    var skuId : String = ""
    var productId : String = ""
    override fun checkIntent(intent: Intent?): Boolean {
        // A missing extra or null intent becomes an empty string, so these three fields are never
        // null, and checkIntent always accepts the intent.
        sku_no = intent?.getStringExtra("sku_no")?:""
        skuId = intent?.getStringExtra("skuId")?:""
        productId = intent?.getStringExtra("productId")?:""
        return true
    }

    override fun initView() {
        setContentView(R.layout.activity_send_coupon)
        setTitle("优惠券发放")


        var rlCouponSend = findViewById<RecyclerView>(R.id.rlCouponSend)
        val linearLayoutManager = LinearLayoutManager(getInstance)
        rlCouponSend.layoutManager = linearLayoutManager
        // 10dp is converted to pixels for the spacing decoration between items.
        val px = UIUtil.dipToPixels(getInstance, 10)
        val decoration = SpaceItemDecorationNoTop(px)
        findViewById<RecyclerView>(R.id.rlCouponSend).addItemDecoration(decoration)
        mAdapter = SendCouponAdapter(getInstance, couponList, object : OnCouponSendListener{
            override fun onSend(position: Int, number:String?) {
                KeyBoardUtil.closeKeybord(getInstance as Activity)
                // getOrNull gives null instead of throwing when position is outside the list, and
                // that null entity is passed on to ShareCouponWin as is.
                val mCounSendEntity = couponList.getOrNull(position)
                val shareRedWin = ShareCouponWin(this@SendCouponActivity,productId,skuId,sku_no,number,mCounSendEntity)
                shareRedWin.isQuest = false
                shareRedWin.setUmShareListener(object : UMShareListener {
                    override fun onResult(p0: SHARE_MEDIA?) {
                        Ts.s("分享成功")
                    }

                    override fun onCancel(p0: SHARE_MEDIA?) {
                        Ts.s("分享取消")
                    }

                    override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
                        Ts.s("分享失败")
                    }

                    override fun onStart(p0: SHARE_MEDIA?) {
                        // Sharing start shows the loading dialog; the result callbacks only toast,
                        // and the dialog is hidden in onPause.
                        showDialog()
                    }

                })
                shareRedWin.setOnCouponFaildListener(object : ShareCouponWin.OnCouponFaildListener{
                    override fun onFail() {
                       // When the popup reports a coupon failure, the list is requested again,
                       // which may end in the stopped-issuing dialog.
                       getCouponData()
                    }
                })
                shareRedWin.showShares(findViewById(R.id.relative_layout_common))
            }
        })
        findViewById<RecyclerView>(R.id.rlCouponSend).setAdapter(mAdapter)
        getCouponData()
    }



    /**
     * 获取可发放的优惠券列表
     */
    internal fun getCouponData() {
        val queryIssueGoodsCouponsApi = QueryIssueGoodsCouponsApi(object : HttpOnNextListener<MyCouponSendRightEntity>() {
            override fun onNext(resp: MyCouponSendRightEntity?) {
                val status = resp?.status
                // A null response or status is ignored, and a status other than "0" or "1" matches
                // no branch, so nothing changes on screen.
                if (resp == null || status == null) {
                    return
                }
                when(status){
                    "0"-> {
                        // Only a non-empty result replaces the list; an empty result keeps any
                        // earlier entries and just makes the error layout visible.
                        if(resp.result.size>0){
                            couponList.clear()
                            couponList.addAll(resp.result)
                            mAdapter?.refresh()
                        }
                        else{
                            var icuError: LinearLayout = findViewById(R.id.icuErrowCoupon)
                            icuError.visibility = View.VISIBLE
                        }
                    }
                    "1"->{
                        //弹出提示框
                        val dialog = MyCustomDialog(this@SendCouponActivity)
                        dialog.setTitleText("提示")
                        dialog.setContentText("该优惠券已停止发放")
                        dialog.setPositiveButtonText("确定")
                        dialog.setPositiveClick(object:View.OnClickListener{
                            override fun onClick(v: View?) {
                                dialog.dismiss()
                                // The event is posted before finish so subscribers hear that this
                                // screen is closing.
                                RxBus.getInstance().post(CouponCloseEvent())
                                finish()
                            }
                        })
                        val dialog1 = dialog.showOneButtonView()
                        // Outside touches and back cannot dismiss it, so the button is the only
                        // way out, and it always closes the activity.
                        dialog1!!.setCanceledOnTouchOutside(false)
                        dialog1.setCancelable(false)
                    }
                }
            }}, getInstance as RxAppCompatActivity)
        // The request is keyed by the current user, sku_no and productId; skuId is used only for
        // sharing.
        queryIssueGoodsCouponsApi.userId = App.userName
        queryIssueGoodsCouponsApi.skuNo = sku_no
        queryIssueGoodsCouponsApi.productId = productId
        HttpRedEnvelopeJavaManager.getInstance().doHttpDeal(queryIssueGoodsCouponsApi)

    }

    internal fun showDialog() {
        // The first call creates and stores the dialog through dialogShow; later calls show that
        // same instance again.
        if (null == dialog) {
            val loadDialog = LoadingDialog.dialogShow(getInstance)
            dialog = loadDialog

        } else {
            dialog!!.show()
        }
    }

    /**
     * 隐藏Dialog
     */
    private fun hideDialog() {
        if (null != dialog) {
            dialog!!.dismiss()
        }
    }

    override fun onPause() {
        super.onPause()
        hideDialog()
    }

}
