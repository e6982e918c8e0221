/*
 * Shows the details of one purchase order, whose number arrives in the launching Intent. initData
 * passes the number to loadDetailData, which sends a FCShoppingDetailSuccessApi request through
 * HttpManager. The callback hands a non-null response to updateData, which fills the order fields
 * and the supplier section. updateData also fills the product views through updateProduct, using
 * only the first line of the order.
 */
package com.fc.ui

import android.content.Context
import android.content.Intent

import com.fc.entity.FCShoppingDetailEntity
import com.fc.entity.FCShoppingDetialListEntity
import com.fc.remote.api.FCShoppingDetailSuccessApi
import com.fl.activity.R
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.BaseActivity
import com.util.GlideUtil
import com.util.StrUtil
import kotlinx.android.synthetic.main.fc_activity_my_shopping_detail.*

class FCMyShoppingDetailActivity :BaseActivity(){
    override fun checkIntent(intent: Intent): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.fc_activity_my_shopping_detail)
        title = "采购订单详情"
    }

    override fun initData() {
        super.initData()
        getIntentData()
    }


    private fun getIntentData(){
        val orderNo = intent.getStringExtra("orderNo")
        loadDetailData(orderNo)
    }

    fun loadDetailData(orderNo:String){
        // A null response is ignored, so the views keep their layout defaults.
        val subscriber = object: HttpOnNextListener<FCShoppingDetailEntity>(){
            override fun onNext(entity: FCShoppingDetailEntity?) {
                entity?.let {
                    updateData(it)
                }
            }
        }
        val api = FCShoppingDetailSuccessApi(subscriber,getInstance as RxAppCompatActivity)
        api.orderNo = orderNo
        HttpManager.getInstance().doHttpDeal(api)
    }

    private fun updateData(entity:FCShoppingDetailEntity){
        val list = entity.orderDetailList
        // Only the first order line is shown; a null or empty list skips the product section but
        // still fills the order fields below.
        if(list != null && list.size>0){
            val productEntity=list[0]
            productEntity?.let {
                updateProduct(it)
            }
        }
        tvOrderNo!!.text=entity.orderNo
        tvSalesNum!!.text=entity.totalCount
        // The order total is formatted for display by StrUtil.getMoney, unlike the other fields,
        // which are shown as received.
        tvStockSum!!.text=StrUtil.getMoney(entity.orderTotal)
        tvCreateTime!!.text=entity.createTime
        tvCreateTime!!.text=entity.createTime
        tvPayTime!!.text=entity.payTime
        tvOrderStatus!!.text=entity.orderStatusName
        //供应商信息
        GlideUtil.uploadCircleImage(getInstance as Context, ivPerson, R.mipmap.head_bg_default, entity.supplierId,true)
        tvPersonName!!.text=entity.supplierName
    }

    private fun updateProduct(productDetial:FCShoppingDetialListEntity){
        GlideUtil.loadImgAll(getInstance as Context, ivProduct, R.drawable.bg_product_img, productDetial.productImg,true)
        tvProductName!!.text=productDetial.productName
        tvSpec!!.text=productDetial.spec
        tvUnitPrice!!.text=StrUtil.getMoney(productDetial.productPrice)
        // The count is shown with an "x" prefix, so a count of 3 appears as "x3".
        tvProductNum!!.text="x"+productDetial.productCount
    }
}
