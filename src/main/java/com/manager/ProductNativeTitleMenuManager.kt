/*
 * Builds and shows drop-down popup menus for a product page and for a specialty store page. Each
 * show method creates a new CommonPopupWindow from the same layout. It fills that popup's
 * RecyclerView with a fixed item list, trimmed according to flags, and hands the list and page
 * data to ProductNativeMenuAdapter. The popup and its RecyclerView are kept in fields that each
 * call overwrites, and the adapter's close callback dismisses whichever popup those fields hold at
 * that moment.
 */
package com.manager

import android.content.res.ColorStateList
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.Ralbebex.ClosePopCall
import com.fl.activity.R
import com.model.order.DefaultPayTypeModel
import com.model.threeEightFour.SpecialtyStoreInfoEntity
import com.ui.BaseActivity
import com.ui.adapter.ProductNativeMenuAdapter
import com.util.CommonPopupWindow
import com.util.UIUtil
import com.widget.recyclerview.MyLinearLayoutManager
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

/**
 * The activity is nullable, but both show methods dereference it with !!, so constructing with
 * null makes either show method throw.
 */
class ProductNativeTitleMenuManager(private var baseActivity: BaseActivity?) {

    /**
     * Holds the most recently built popup; the close callbacks read this field when they are
     * invoked, not when they are created.
     */
    private var popupWindow: CommonPopupWindow? = null
    /**
     * Set from the popup's view callback while the popup is built; later steps use safe calls, so
     * while it is null the layout manager, divider and adapter are skipped without error.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * 显示菜单
     */
    fun showMenu(rootView: View
                 , shareStr: String?
                 , storeId: String?
                 , skuId: String?
                 , skuNo: String?
                 , productId: String?
                 , flowPos: Int
                 , acticityId: String? = ""
                 , hasOpenShopOk: Boolean //是否已经开通店铺
                 , isShowCouponSend: Boolean//是否显示我的发放
    ): CommonPopupWindow {

        // The view callback looks up the menu RecyclerView inside the inflated layout and stores
        // it in the field that the steps below configure.
        this.popupWindow = CommonPopupWindow.Builder(this.baseActivity)
                .setOutsideTouchable(true)
                .setView(R.layout.layout_product_native_title_menu_manager)
                .setWidthAndHeight(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
                .setViewOnclickListener { view, _ ->
                    this.recyclerView = view.findViewById(R.id.goods_detail_menu_rv)
                }
                .create()
        // Starts from six items in a fixed order: index 2 is the coupon entry and the last index
        // is the goods management entry, and the removals below depend on these positions.
        val list = this.createMenu()
        //未开通店铺 移除商品综合管理
        if (!hasOpenShopOk){
            // Drops the last item, the goods management entry, for users without an opened shop;
            // with both flags false the list ends as four items: home, share, cart and service.
            list.removeAt(list.size-1)
        }
        if (!isShowCouponSend) {
            // Index 2 is still the coupon entry here, because the only earlier removal took the
            // tail of the list.
            list.removeAt(2)
        }
        this.recyclerView?.layoutManager = MyLinearLayoutManager(this.baseActivity, LinearLayoutManager.VERTICAL,false)
        // Adds a 1-pixel divider in the line color between rows.
        this.recyclerView?.addItemDecoration(HorizontalDividerItemDecoration.Builder(this.baseActivity)
                .size(1)
                .color(ContextCompat.getColor(this.baseActivity!!, R.color.line))
                .build())
        // Product mode passes the SKU values, flow position and activity id, and passes null for
        // the store root layout, the store info and the store type.
        this.recyclerView?.adapter = ProductNativeMenuAdapter(
                this.baseActivity!!
                , list
                , shareStr
                , storeId
                , skuId
                , skuNo
                , flowPos
                , acticityId
                , null
                , null
                , productId
                , object :ClosePopCall{
                        override fun closePop() {
                            // Reads popupWindow at click time, so it dismisses the most recent
                            // popup shown by this manager.
                            popupWindow?.dismiss()
                        }
                }
                , null
        )

        this.popupWindow?.showAsDropDown(rootView, Gravity.BOTTOM, 0, 0)
        // The cast throws if the field is null.
        return this.popupWindow as CommonPopupWindow
    }

    /**
     * Store variant of showMenu; it also registers a dismiss listener and passes store data to the
     * adapter instead of product data.
     */
    fun showShopSpecialtyMenu(rootView: View
                              , shareStr: String?
                              , storeId: String?
                              , isMe: Boolean
                              , hasOpenShopOk: Boolean  //是否已经开通店铺
                              ,ll_special_shop_root: LinearLayout,storeInfo: SpecialtyStoreInfoEntity?,storeType : String?
    ): CommonPopupWindow {

        this.popupWindow = CommonPopupWindow.Builder(this.baseActivity)
                .setOutsideTouchable(true)
                .setView(R.layout.layout_product_native_title_menu_manager)
                .setWidthAndHeight(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
                .setViewOnclickListener { view, _ ->
                    this.recyclerView = view.findViewById(R.id.goods_detail_menu_rv)
                }
                .create()
        // On dismiss, tints the three rectangle pop drawables back to the normal title color.
        this.popupWindow?.setOnDismissListener {
            UIUtil.tintDrawable(this.baseActivity?.resources?.getDrawable(R.mipmap.rectangle_pop_gooddetails1),ColorStateList.valueOf(ContextCompat.getColor(this.baseActivity!!, R.color.goods_detail_title_nomal)))
            UIUtil.tintDrawable(this.baseActivity?.resources?.getDrawable(R.mipmap.rectangle_pop_gooddetails2),ColorStateList.valueOf(ContextCompat.getColor(this.baseActivity!!, R.color.goods_detail_title_nomal)))
            UIUtil.tintDrawable(this.baseActivity?.resources?.getDrawable(R.mipmap.rectangle_pop_gooddetails3),ColorStateList.valueOf(ContextCompat.getColor(this.baseActivity!!, R.color.goods_detail_title_nomal)))
        }
        // Four items in a fixed order; the last one is the shop decoration entry.
        val list = this.createSpecialtyMenu()
        //未开通店铺或非本人 移除店铺装修
        if (!hasOpenShopOk  || !isMe){
            // Decoration stays only when the user owns the store and has an opened shop; otherwise
            // three items remain: home, share and cart.
            list.removeAt(list.size-1)
        }
        this.recyclerView?.layoutManager = MyLinearLayoutManager(this.baseActivity, LinearLayoutManager.VERTICAL,false)
        this.recyclerView?.addItemDecoration(HorizontalDividerItemDecoration.Builder(this.baseActivity)
                .size(1)
                .color(ContextCompat.getColor(this.baseActivity!!, R.color.line))
                .build())
        // Store mode passes empty strings and 0 for the product fields and supplies the store root
        // layout, store info and store type.
        this.recyclerView?.adapter = ProductNativeMenuAdapter(
                this.baseActivity!!
                , list
                , shareStr
                , storeId
                , ""
                , ""
                , 0
                , ""
                , ll_special_shop_root
                , storeInfo
                , ""
                , object : ClosePopCall {
            override fun closePop() {
                popupWindow?.dismiss()
            }
        }
                , storeType
        )

        this.popupWindow?.showAsDropDown(rootView, Gravity.BOTTOM, -25, 0)
        return this.popupWindow as CommonPopupWindow
    }

    /**
     * Builds a new mutable list on every call, so the removals in showMenu never carry over to
     * later menus.
     */
    private fun createMenu() : MutableList<DefaultPayTypeModel> {
        val list = ArrayList<DefaultPayTypeModel>()

        list.add(DefaultPayTypeModel(payType = null,imgIconResource =  R.mipmap.productdetails_home_icon, title = "首页"))
        list.add(DefaultPayTypeModel(payType = null,imgIconResource =  R.mipmap.productdetails_share_icon, title = "分享"))
        list.add(DefaultPayTypeModel(payType = null,imgIconResource =  R.mipmap.productdetails_coupon_icon, title = "优惠券发放"))
        list.add(DefaultPayTypeModel(payType = null,imgIconResource =  R.mipmap.productdetails_shoppingcart_icon, title = "购物车"))
        list.add(DefaultPayTypeModel(payType = null,imgIconResource =  R.mipmap.productdetails_service_icon, title = "客服"))
        list.add(DefaultPayTypeModel(payType = null,imgIconResource =  R.mipmap.productdetails_goodmanage_icon, title = "商品综合管理"))
        return list
    }


    /**
     * Also a new list per call, so the removal in showShopSpecialtyMenu affects only that popup.
     */
    private fun createSpecialtyMenu() : MutableList<DefaultPayTypeModel> {
        val list = ArrayList<DefaultPayTypeModel>()

        list.add(DefaultPayTypeModel(payType = null,imgIconResource =  R.mipmap.productdetails_home_icon, title = "首页"))
        list.add(DefaultPayTypeModel(payType = null,imgIconResource =  R.mipmap.productdetails_share_icon, title = "分享"))
        list.add(DefaultPayTypeModel(payType = null,imgIconResource =  R.mipmap.productdetails_shoppingcart_icon, title = "购物车"))
        list.add(DefaultPayTypeModel(payType = null,imgIconResource =  R.mipmap.productdetails_decoration_icon, title = "店铺装修"))
        return list
    }


}
