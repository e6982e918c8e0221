/*
 * Shows a product share card (shop logo and name, title, QR code, price and an image banner) in a
 * full-screen dialog, and lets the user save or share a screenshot of that card. onCreate sets the
 * layout, initView fills the views and sizes the banner, and initListener wires the buttons, in
 * that order, because both setup methods read the inflated views. The save and share paths both
 * hide the close button and banner indicator, capture rl_share_image_data to an image file, and
 * then restore them.
 */
package com.manager

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout

import com.fl.activity.R
import com.listener.OnShareMethodSelectedListener
import com.model.goods.ProductShareEntity
import com.model.goods.ShareImgsInfo
import com.util.FileUtil
import com.util.FyUtil
import com.util.GlideUtil
import com.util.ScreenShotUtils
import com.util.StrUtil
import com.util.StringUtils
import com.widget.CommonProductLoader
import com.widget.DefindBanner
import com.widget.Ts
import com.youth.banner.BannerConfig
import kotlinx.android.synthetic.main.dialog_two_bar_code_share.*

class TwoBarCodeShareDialogManager(val mContext: Context,
                                   val wxCode: String?,
                                   val shareData: ProductShareEntity?,
                                   val shareImgsInfo: ShareImgsInfo,
                                   val listener: OnShareMethodSelectedListener) : Dialog(mContext, R.style.custom_dialog) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_two_bar_code_share)
        initView()
        initListener()

    }

    private fun initView() {
        // The window attributes get bottom gravity and MATCH_PARENT for both width and height.
        val lp = window!!.attributes
        lp.gravity = Gravity.BOTTOM // 紧贴底部
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        showData()

        // make the banner square once its width is known
        banner.post {
            // The cast assumes the banner's parent is a RelativeLayout; any other parent makes it
            // throw ClassCastException.
            val para: RelativeLayout.LayoutParams = banner.layoutParams as RelativeLayout.LayoutParams
            para.width = banner.width
            para.height = banner.width
            banner.layoutParams = para

        }

        // The coin-deduction row is shown only when the flag is exactly true; on false or null,
        // llMizhi keeps its layout visibility.
        if (shareData?.baseInfo?.goodsInfo?.isflcoindeduction == true) {
            llMizhi.visibility = View.VISIBLE
            tvMiPrice.text = "￥${shareData?.baseInfo?.goodsInfo?.flcoindeduction?.money}"
            tvMizhi.text = "+${shareData?.baseInfo?.goodsInfo?.flcoindeduction?.feemoney}"
        }
        val imgList = shareImgsInfo.imgs
        // The banner is configured and started only when imgs is non-null, with autoplay off and a
        // centred indicator.
        imgList?.let {
            banner.apply {
                setIndicatorGravity(BannerConfig.CENTER)
                isAutoPlay(false)
                setImages(it)
                setImageLoader(CommonProductLoader())
                start()
            }
        }
        iv_close.setOnClickListener {
            dismiss()
        }
    }

    private fun showData() {
        val shopInfo = shareData?.baseInfo?.storeInfo
        val goodsInfo = shareData?.baseInfo?.goodsInfo

        GlideUtil.uploadCircleImage(mContext, iv_shop_logo, R.mipmap.pc_defult_photo,
                shopInfo?.logoPath ?: "", true)
        tv_shop_name_share.text = shopInfo?.name ?: ""
        tv_product_name.text = goodsInfo?.title ?: ""
        tv_search_name.text = goodsInfo?.searchName ?: ""

        // The wxCode image is used first; a null or empty wxCode falls back to the goods qrCode,
        // or to "" when that is missing.
        if (!wxCode.isNullOrEmpty()) {
            GlideUtil.loadImgAll(mContext, iv_product_two_bar_code,
                    R.mipmap.bg_logo_small, wxCode!!, true)
        } else {
            GlideUtil.loadImgAll(mContext, iv_product_two_bar_code,
                    R.mipmap.bg_logo_small, goodsInfo?.qrCode ?: "", true)
        }

        val actInfo = goodsInfo?.actInfo
        // The activity layout needs both hasAct == true and a non-null actInfo; otherwise the
        // plain retail price is shown instead.
        if (goodsInfo?.hasAct == true && actInfo != null) {
            tv_product_price_type.visibility = View.GONE
            tv_product_price.visibility = View.GONE

            ll_activity_price.visibility = View.VISIBLE
            // "限时蜂抢" is the fallback label when actInfo.name is null.
            tv_activity_type.text = actInfo.name ?: "限时蜂抢"
            tv_share_tag.text = actInfo.tag ?: ""
            tv_share_tag.visibility = if (StrUtil.isVoid(actInfo.tag)) View.VISIBLE else View.GONE
            // With no promotional price, the market price fills tv_sale_price under the retail
            // label, and the market-price row is INVISIBLE, so it still keeps its space. Otherwise
            // the promotional price is the sale price and the market price is shown beside it.
            if (StringUtils.isEmpty(actInfo.promotionalPrice)) {
                tvSharePriceDesc.text = "零售价："
                FyUtil.priceTextWithSemicolon(tv_sale_price, actInfo.marketPrice)
                llShareMarketPrice.visibility = View.INVISIBLE
            } else {
                tvSharePriceDesc.text = "活动价："
                llShareMarketPrice.visibility = View.VISIBLE
                FyUtil.priceTextWithSemicolon(tv_sale_price, actInfo.promotionalPrice)
                FyUtil.priceSaleText(tv_market_price, actInfo.marketPrice)
            }
        } else {
            tv_product_price_type.visibility = View.VISIBLE
            tv_product_price.visibility = View.VISIBLE

            ll_activity_price.visibility = View.GONE

            FyUtil.priceTextWithSemicolon(tv_product_price, goodsInfo?.retailPrice)
        }

    }

    private fun initListener() {
        // The share buttons pass codes 0, 1, 2 and 3 to goShare, in the order of ll_wx_share,
        // ll_wx_share_friend, ll_xl_share and ll_qq_share.
        ll_wx_share.setOnClickListener {
            goShare(0)
        }
        ll_wx_share_friend.setOnClickListener {
            goShare(1)
        }
        ll_xl_share.setOnClickListener {
            goShare(2)
        }
        ll_qq_share.setOnClickListener {
            goShare(3)
        }

        ll_download_image.setOnClickListener {
            iv_close.visibility = View.INVISIBLE
            banner.hideIndicator()
            val imgList = shareImgsInfo.imgs
            // The file name is "QR", then the first image's name from getImgNameClearSuffix, then
            // "_" and the current millis. For example, a cleared name "abc" at millis 123 gives
            // "QRabc_123". A null or empty image list passes null to getImgNameClearSuffix.
            val s = ScreenShotUtils.viewSaveToImage(rl_share_image_data, "QR${FileUtil.getImgNameClearSuffix(imgList?.firstOrNull())}_${System.currentTimeMillis()}")
            if (StrUtil.isVoid(s)) {
                // The saved path is passed to notifyImageChange before the success toast.
                ScreenShotUtils.notifyImageChange(mContext, s)
                Ts.s("保存成功")
            } else Ts.s("保存失败")

            iv_close.visibility = View.VISIBLE
            banner.showIndicator()
        }

    }

    // goShare is public but reads the synthetic views, so it must only run after onCreate has set
    // the layout.
    fun goShare(shareType: Int) {
        iv_close.visibility = View.INVISIBLE
        banner.hideIndicator()
        val imgList = shareImgsInfo.imgs
        val s = ScreenShotUtils.viewSaveToImage(rl_share_image_data, "QR${FileUtil.getImgNameClearSuffix(imgList?.firstOrNull())}_${System.currentTimeMillis()}")
        if (StrUtil.isVoid(s)) {
            // The listener gets the share code, the constant 2, the saved file path and the
            // original shareImgsInfo.
            listener.onSelectShareMethod(shareType, 2, s, shareImgsInfo)
        } else Ts.s("图片保存失败")

        iv_close.visibility = View.VISIBLE
        banner.showIndicator()
    }
}
