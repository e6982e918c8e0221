/*
 * Shows a list of DefaultPayTypeModel entries as popup menu rows, each with an icon and a title,
 * and turns a tap on a row into navigation. Each matched tap first calls closeCall.closePop() and
 * then starts a screen through ManagerStartAc, passing the product, SKU, store and activity
 * identifiers held in the constructor fields. The share entry depends on ll_special_shop_root:
 * when it is null a product share screen opens, and otherwise a ShareAllWin popup built from
 * storeINFO is shown anchored to that view. A title that matches no branch does nothing.
 */
package com.ui.adapter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.Ralbebex.ClosePopCall
import com.ManagerStartAc
import com.fl.activity.R
import com.model.order.DefaultPayTypeModel
import com.model.threeEightFour.SpecialtyStoreInfoEntity
import com.ui.BaseActivity
import com.widget.PopuWindows.ShareAllWin

/**
 * list is read on every bind and by getItemCount. The identifier fields are read only inside the
 * click listener, so a value changed after a row is bound still reaches the screen that is
 * launched.
 */
class ProductNativeMenuAdapter(
        var context: BaseActivity,
        var list: List<DefaultPayTypeModel>,
        var shareStr: String?,
        var storeId: String?,
        var skuId: String?,
        var skuNo: String?,
        var flowPos: Int,
        var acticityId: String? = "",
        var ll_special_shop_root: View?,
        var storeINFO: SpecialtyStoreInfoEntity?,
        val productId: String? = "",
        val closeCall: ClosePopCall,
        val storeType: String?,

) :
        RecyclerView.Adapter<ProductNativeMenuAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_product_native_title_menu_manager, parent, false))
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // getOrNull yields null for an index past the list, leaving the row unbound and its
        // click inert.
        val info = this.list.getOrNull(position)
        info?.let {
            // The cast expects the layout's ivImg to be an ImageView, and a missing id is skipped
            // by the safe call.
            holder.itemView.findViewById<View>(R.id.ivImg)?.apply {
                (this as ImageView).setImageResource(it.drawablePay)
            }
            holder.itemView.findViewById<View>(R.id.tvTitle)?.apply {
                (this as TextView).text = it.payTitle
            }
        }
        // Menu entries are dispatched by their display title
        holder.itemView.findViewById<LinearLayout>(R.id.llMenuContainer)?.setOnClickListener {
            // The listener is set even for a null info. A null info or a null payTitle then skips
            // every branch.
            info?.payTitle?.apply {
                when (this) {
                    "优惠券发放" -> {
                        closeCall.closePop()
                        ManagerStartAc.toSendCouponAct(context, productId, skuId, skuNo)
                    }
                    "首页" -> {
                        closeCall.closePop()
                        ManagerStartAc.toHomeAcv(context, 0)
                    }
                    "客服" -> {
                        closeCall.closePop()
                        ManagerStartAc.toCustomerServiceAllAc(context)
                    }
                    "分享" -> {
                        closeCall.closePop()
                        // A null root view means there is no store page to anchor a popup to, so
                        // the product share screen is used instead.
                        when (ll_special_shop_root == null) {
                            true -> ManagerStartAc.toProductShareAc(context as Activity, shareStr)
                            else -> {

                                // A missing store url becomes an empty string. The description is
                                // wrapped in a template, so a null url_desc also becomes an empty
                                // string.
                                val shareWin = ShareAllWin(context, storeINFO?.url
                                        ?: "", "", "${storeINFO?.url_desc ?: ""}")
                                // showType and storeINFO are set before showShare so the popup can
                                // read them when it is displayed.
                                shareWin.showType = 1
                                shareWin.storeINFO = storeINFO

                                // The fixed fallback name is used when storeINFO or its store_name
                                // is null.
                                shareWin.shareTitleStr = storeINFO?.store_name ?: "示例商城"
                                shareWin.showShare(ll_special_shop_root, false)
                            }
                        }
                    }
                    "购物车" -> {
                        closeCall.closePop()
                        ManagerStartAc.toFYShoppingCartAc(context, storeId)
                    }
                    "商品综合管理" -> {
                        closeCall.closePop()
                        ManagerStartAc.toProductGeneralManagerAct(context, skuId, skuNo, flowPos, acticityId, shareStr, storeId)
                    }
                    "店铺装修" -> {
                        closeCall.closePop()

                        // Only store_version "7" opens the flagship edit screen. Any other value,
                        // including null, opens the specialty preview.
                        when (storeINFO?.store_version) {
                            "7" -> ManagerStartAc.toShopFlagshipEditAc(context, false, storeId)
                            else -> ManagerStartAc.toShopSpecialtyPreviewHome(context, false, storeId)
                        }

                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
