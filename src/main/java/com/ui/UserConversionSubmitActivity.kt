/*
 * Runs a checkout screen that redeems a conversion code for one product. It reads the product JSON
 * and the code from the launching intent and fills the product views. It then loads the user's
 * address list and picks the default entry, or else the first one. Tapping either address panel
 * opens the address list with request code 0, and a returned result 2 carrying JSON replaces the
 * chosen address. Submitting sends the code, the SKU id and the address id, and both outcome
 * dialogs set result 2 and finish.
 */
package com.ui

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import com.App
import com.ManagerStartAc
import com.pelreDor.showConver
import com.fl.activity.R
import com.model.mine.AddressEntity
import com.model.mine.AddressParentEntity
import com.model.mine.VerificationCodeResponseEntity
import com.model.order.ConversionGoodsEntity
import com.ixsavo.api.mine.AddressListApi
import com.ixsavo.api.mine.UserConversionSubmitApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.http.HttpVeriManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.util.GlideUtil
import com.util.GsonUtil
import com.util.StringUtils
import com.widget.Ts
import kotlinx.android.synthetic.main.activity_user_comversion_submit.*

class UserConversionSubmitActivity : BaseActivity() {

    // Stays null until the list loads or a pick returns, and the submit button refuses to send
    // while it is null.
    private var address: AddressEntity? = null

    private var goodsEntity: ConversionGoodsEntity? = null

    private var code: String? = null

    override fun checkIntent(intent: Intent?): Boolean {
        // The goods are parsed only when the extra is non-empty, so an absent extra leaves
        // goodsEntity null and the product views show null-derived text.
        val goodsStr = intent?.getStringExtra("goods_str")
        if (StringUtils.isNotEmpty(goodsStr)) {
            goodsEntity = App.GSON_SDF.fromJson(goodsStr, ConversionGoodsEntity::class.java)
        }
        // The launching intent must carry "conversion_code", because the !! throws when it is
        // absent.
        code = intent?.getStringExtra("conversion_code")!!
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_user_comversion_submit)
        setTitle("兑换商品")

        // The add-address panel shows until the address request answers.
        hasAddress(false)
        initGoods()

        // Both panels open the same list with request code 0, which is the code onActivityResult
        // checks.
        ll_sure_order_has_address.setOnClickListener { ManagerStartAc.toAddressList(this, 0)
        }
        ll_sure_order_add_new_address.setOnClickListener { ManagerStartAc.toAddressList(this, 0)
        }
        btnSubmit.setOnClickListener {
            if (address == null) {
                Ts.s("请添加地址")
            } else {
                submit()
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val api = AddressListApi(object : HttpOnNextListener<AddressParentEntity>() {
            override fun onNext(parentEntity: AddressParentEntity?) {
                if (parentEntity != null) {
                    val addresses = parentEntity.list
                    // Takes entries whose is_default is "1" and uses the first of them. With none,
                    // it falls back to the list's first entry. A null or empty list leaves address
                    // null and keeps the add panel showing.
                    val first = addresses?.filter {
                        it.is_default != null && it.is_default == "1"
                    }
                    if (first != null && first.isNotEmpty())
                        address = first[0]

                    // A pick already returned from the address list is kept, because the fallback
                    // only fills a null address.
                    if (address == null)
                        address = addresses?.firstOrNull()


                    if (address != null) {
                        hasAddress(true)
                        showAddress(address!!)
                    } else {
                        hasAddress(false)
                    }
                } else {
                    hasAddress(false)
                }
            }
        }, this)
        // The session credentials come from App globals and are sent with each request here and in
        // submit.
        api.code = App.checkCode
        api.username = App.userName
        HttpManager.getInstance().doHttpDeal(api)
    }

    private fun initGoods() {
        GlideUtil.loadImgAll(this, ivChild, R.drawable.bg_product_img, goodsEntity?.good_img, false)
        tvChildName.text = goodsEntity?.good_name
        tvChildColor.text = goodsEntity?.good_properties
        tvChildPrice.text = "￥" + goodsEntity?.good_price
        tvChildPrice.setTextColor(ContextCompat.getColor(this, R.color.red))
        tvChildNum.text = "x" + goodsEntity?.num
        tvTotalHint.text = "共" + goodsEntity?.num + "件商品" + "  小计"
        tvTotalPrice.text = "￥" + goodsEntity?.good_price
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 2 for request 0 with data counts. Any other result keeps the current
        // address.
        if (requestCode == 0 && resultCode == 2 && data != null) {// 地址管理界面
            val jsonStr = data.getStringExtra("result")
            address = GsonUtil.GsonToBean(jsonStr, AddressEntity::class.java)
            if (address != null) {
                hasAddress(true)
                showAddress(address!!)
            }
        }
    }


    private fun submit() {
        val api = UserConversionSubmitApi(object : HttpOnNextListener<String>() {
            override fun onNext(json: String?) {
                val resultEntity = App.GSON_SDF.fromJson(json, VerificationCodeResponseEntity::class.java)
                // Success holds only when result parses as "true", case-insensitive. A null result
                // or entity counts as failure.
                val success = resultEntity?.result?.toBoolean() ?: false
                if (success) {
                    showConver(this@UserConversionSubmitActivity, this@UserConversionSubmitActivity, R.mipmap.success_face, "兑换成功", resultEntity.msg, View.OnClickListener {
                        // Both outcomes set result code 2 before closing the screen.
                        setResult(2)
                        finish()
                    }, false)
                } else {
                    showConver(this@UserConversionSubmitActivity, this@UserConversionSubmitActivity, R.mipmap.fail_face, "兑换失败", resultEntity.msg, View.OnClickListener {
                        setResult(2)
                        finish()
                    }, false)
                }
            }

            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                // Errors with code "999" get no toast here. Every other error shows its message.
                if (!TextUtils.equals("999", exception?.code)) {
                    Ts.s(exception?.msg)
                }
            }
        }, this)

        api.code = App.checkCode
        api.username = App.userName

        // The code, sku_id and address id must be non-null because of the !!. The submit button
        // already guarantees the address.
        api.conversionCode = code!!
        api.skuId = goodsEntity?.sku_id!!
        api.addressId = address?.id!!
        HttpVeriManager.getInstance().doHttpDeal(api)
    }


    private fun showAddress(address: AddressEntity) {
        tv_sure_order_address_name.text = address.accept_name
        tv_sure_order_address_phone.text = address.mobile
        // An empty county is dropped, so a province "A", city "B" and addr "C" read "ABC".
        val county = if (StringUtils.isNotEmpty(address.county_chinese)) address.county_chinese else ""
        tv_sure_order_address.text = address.province_chinese + address.city_chinese + county + address.addr
        // Tag "2" and tag "3" get their own labels. Any other value, including null, shows the
        // home label.
        tv_sure_order_address_tag.setText(when (address.tag) {
            "2" -> "公司"
            "3" -> "学校"
            else -> "家"
        })
    }

    // Exactly one of the two address panels is visible at any time.
    private fun hasAddress(has: Boolean) {
        if (has) {
            ll_sure_order_has_address.visibility = View.VISIBLE
            ll_sure_order_add_new_address.visibility = View.GONE
        } else {
            ll_sure_order_has_address.visibility = View.GONE
            ll_sure_order_add_new_address.visibility = View.VISIBLE
        }
    }

}
