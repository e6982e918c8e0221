/*
 * Binds a mutable list of SpecialtyGoodsEntity rows into a RecyclerView, choosing an item layout
 * from each entity's type: 4 gets a banner sale card, 6 a single-goods card, 8 the multiple-goods
 * cell and any other type the four-per-row cell. getItemViewType and onBindViewHolder read the
 * same list entry, so the layout inflated in onCreateViewHolder matches the bind method chosen
 * later. Each bind method shows goods content when operate_type equals "1" and an add panel
 * otherwise. Outside preview mode, taps open ManagerStartAc.toSearchCategoryAc with the entity as
 * JSON, and delete icons report the row's current adapter position to deleteCall; in preview mode
 * listeners are cleared and delete icons hidden.
 */
package com.ui.adapter

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.App
import com.Ralbebex.ShopSpecialtyDeleteGoodsCallback
import com.ManagerStartAc
import com.fl.activity.R
import com.model.threeEightFour.SpecialtyGoodsEntity
import com.ui.BaseActivity
import com.util.FyUtil
import com.util.GlideUtil
import com.util.UIUtil
import com.youth.banner.Banner
import com.youth.banner.Transformer

/**
 * The adapter reads goodsList directly rather than holding its own copy, so code that changes the
 * list, for example after deleteCall removes an entry, must also notify the adapter. isPreview,
 * isFlagship and typeId stay fixed for the adapter's life, and typeId, "0" by default, is passed
 * unchanged to every navigation call.
 */
class ShopSpecialtyEditPreviewAdapter(val context: BaseActivity,
                                       val storeId: String?,
                                       val storeType: String?,
                                       val goodsList: MutableList<SpecialtyGoodsEntity>,
                                       val isPreview: Boolean = false,
                                       val deleteCall: ShopSpecialtyDeleteGoodsCallback?,
                                       val isFlagship:Boolean=false,
                                       val typeId:String="0"
                                      ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One loader instance is shared by every sale banner this adapter binds, and it is handed to
     * the banner again on each bind.
     */
    private val carsouselGlideImageLoader: CarsouselGlideImageLoader = CarsouselGlideImageLoader()


    /**
     * Inflating with attachToRoot false lets RecyclerView attach the view itself. Type 8 and the
     * fallback both build a MultipleViewHoder, filled by initMultipleView; only the XML differs,
     * so types such as 0 or 9 get the four-per-row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            4 -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_shop_specialty_sale, parent, false)
                SaleViewHoder(itemView)
            }
            6 -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_shop_specialty_sigle_goods, parent, false)
                LeftAndRightViewHoder(itemView)
            }
            8 -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_shop_specialty_multiple_goods, parent, false)
                MultipleViewHoder(itemView)
            }
            else -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_shop_specialty_multiple_goods_four, parent, false)
                MultipleViewHoder(itemView)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Reads the bind position, which matches the position getItemViewType was asked for. A
        // null entry leaves the row unbound.
        goodsList.getOrNull(position)?.apply {
            // The holder was built for the type getItemViewType returned, so each cast holds only
            // while an entry's type stays the same between that call and this bind; changing a
            // type without notifying the adapter makes the cast throw ClassCastException.
            when (type) {
                4 -> initSaleView(holder as SaleViewHoder, this)
                6 -> initLeftAndRightView(holder as LeftAndRightViewHoder, this)
                else -> initMultipleView(type, holder as MultipleViewHoder, this)
            }
        }
    }

    /**
     * Fills a sale card. Visibility and listeners are written in both branches because holders are
     * recycled and would otherwise keep the state of the entry they showed before.
     */
    private fun initSaleView(holder: SaleViewHoder, goods: SpecialtyGoodsEntity) {
        // TextUtils.equals is false for a null operate_type, so null and any value other than "1"
        // fall to the add panel.
        if (TextUtils.equals(goods.operate_type, "1")) {
            holder.itemView.findViewById<ImageView>(R.id.ivSaleDelete).visibility = if (isPreview) View.GONE else View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.llSaleAdd).visibility = View.GONE
            holder.itemView.findViewById<View>(R.id.includeSale).visibility = View.VISIBLE
            // Loader, style, animation, delay and indicator gravity are applied again on every
            // bind, since a recycled holder may come from any earlier entry.
            holder.itemView.findViewById<Banner>(R.id.img_shopping).setImageLoader(carsouselGlideImageLoader)
            holder.itemView.findViewById<Banner>(R.id.img_shopping).setBannerStyle(1)
            holder.itemView.findViewById<Banner>(R.id.img_shopping).setBannerAnimation(Transformer.Default)
            holder.itemView.findViewById<Banner>(R.id.img_shopping).setDelayTime(5000)
            holder.itemView.findViewById<Banner>(R.id.img_shopping).setIndicatorGravity(6)
            // With a null or empty image list, the banner is cleared and not started.
            goods.imgs?.apply {
                if (this.isNotEmpty()) {
                    holder.itemView.findViewById<Banner>(R.id.img_shopping).setImages(this)
                    holder.itemView.findViewById<Banner>(R.id.img_shopping).start()
                    holder.itemView.findViewById<Banner>(R.id.img_shopping).startAutoPlay()
                }
            }
            // Without this reset, a recycled holder's banner would keep the previous entry's
            // images.
            if (goods.imgs.isNullOrEmpty()) holder.itemView.findViewById<Banner>(R.id.img_shopping).update(mutableListOf<String>())
            holder.itemView.findViewById<TextView>(R.id.txt_shopp_title)?.text = goods.title
            holder.itemView.findViewById<TextView>(R.id.txt_shopp_title_small)?.text = goods.search_name

            // sell_nums is a string parsed to an integer and null counts as 0; the sold label
            // shows only for a positive count, so "12" shows "已购 12 件" and "0" hides it.
            if ((goods.sell_nums?.toInt() ?: 0) > 0) {
                holder.itemView.findViewById<TextView>(R.id.txt_shopp_gonum)?.text = "已购 ${goods.sell_nums} 件"
                holder.itemView.findViewById<TextView>(R.id.txt_shopp_gonum)?.visibility = View.VISIBLE
            } else {
                holder.itemView.findViewById<TextView>(R.id.txt_shopp_gonum)?.visibility = View.GONE
            }

            // With an active activity, the main price is the activity's productPrice and
            // sell_price moves to the secondary sale label, which shows only when productPrice
            // parses above 0.0; a null or "0" productPrice hides it. Without an activity, the main
            // price is sell_price and the label is hidden.
            if (goods.activity_info?.isAct==true) {
                FyUtil.priceTextWithSemicolon(holder.itemView.findViewById<TextView>(R.id.txt_money), goods.activity_info?.productPrice)
                val productPrice = goods.activity_info?.productPrice?.toDouble() ?: 0.0
                if (productPrice > 0.0) {
                    holder.itemView.findViewById<TextView>(R.id.txt_money_sale).visibility = View.VISIBLE
                    FyUtil.priceSaleText(holder.itemView.findViewById<TextView>(R.id.txt_money_sale), goods.sell_price)
                }else{
                    holder.itemView.findViewById<TextView>(R.id.txt_money_sale).visibility = View.GONE
                }
            } else {
                FyUtil.priceTextWithSemicolon(holder.itemView.findViewById<TextView>(R.id.txt_money), goods.sell_price)
                holder.itemView.findViewById<TextView>(R.id.txt_money_sale).visibility = View.GONE
            }
            // In preview mode both the card and its delete icon are left without listeners, so
            // taps do nothing.
            if (isPreview) {
                holder.itemView.setOnClickListener(null)
                holder.itemView.findViewById<ImageView>(R.id.ivSaleDelete).setOnClickListener(null)
            } else {
                // The entity is serialized with App.GSON_SDF when the card is tapped, and 6 is
                // passed when isFlagship is set, 3 otherwise, together with storeId, storeType and
                // typeId.
                holder.itemView.setOnClickListener {  if(isFlagship){
                    ManagerStartAc.toSearchCategoryAc(context, 6, App.GSON_SDF.toJson(goods), storeId, storeType,typeId)
                } else {
                    ManagerStartAc.toSearchCategoryAc(context, 3, App.GSON_SDF.toJson(goods), storeId, storeType,typeId)
                }}
                // holder.adapterPosition is read at tap time rather than captured at bind, so the
                // reported index follows items inserted or removed since this bind.
                holder.itemView.findViewById<ImageView>(R.id.ivSaleDelete).setOnClickListener { deleteCall?.deleteGoods(holder.adapterPosition) }
            }
        } else {
            // In the add state the card itself ignores taps; only llSaleAdd responds, opening the
            // same screen a filled card would.
            holder.itemView.setOnClickListener(null)
            if (isPreview) {
                holder.itemView.findViewById<LinearLayout>(R.id.llSaleAdd).setOnClickListener(null)
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.llSaleAdd).setOnClickListener {  if(isFlagship){
                    ManagerStartAc.toSearchCategoryAc(context, 6, App.GSON_SDF.toJson(goods), storeId, storeType,typeId)
                } else {
                    ManagerStartAc.toSearchCategoryAc(context, 3, App.GSON_SDF.toJson(goods), storeId, storeType,typeId)
                }}
            }
            holder.itemView.findViewById<LinearLayout>(R.id.llSaleAdd).visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.ivSaleDelete).visibility = View.GONE
            // INVISIBLE rather than GONE keeps the hidden content's space in the layout beneath
            // the add panel.
            holder.itemView.findViewById<View>(R.id.includeSale).visibility = View.INVISIBLE
        }
    }

    /**
     * Fills a single-goods card by the same rules as initSaleView, except that one image is loaded
     * through GlideUtil from goods.img in place of a banner, and no sold count is shown.
     */
    private fun initLeftAndRightView(holder: LeftAndRightViewHoder, goods: SpecialtyGoodsEntity) {
        if (TextUtils.equals(goods.operate_type, "1")) {
            holder.itemView.findViewById<ImageView>(R.id.ivSigleGoodsDelete).visibility = if (isPreview) View.GONE else View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.llSigleAdd).visibility = View.GONE
            holder.itemView.findViewById<View>(R.id.includeSigle).visibility = View.VISIBLE
            GlideUtil.loadImgAll(context, holder.itemView.findViewById<ImageView>(R.id.ivItemSigleGoods), R.mipmap.goodsecond_placeholder_360, goods.img,true)
            holder.itemView.findViewById<TextView>(R.id.tvItemSigleGoodsName).text = goods.title
            holder.itemView.findViewById<TextView>(R.id.tvItemSigleGoodsDes).text = goods.search_name
            if (goods.activity_info?.isAct==true) {
                FyUtil.priceTextWithSemicolon(holder.itemView.findViewById<TextView>(R.id.tvItemSigleGoodsPrice), goods.activity_info?.productPrice)
                val productPrice = goods.activity_info?.productPrice?.toDouble() ?: 0.0
                if (productPrice > 0.0) {
                    holder.itemView.findViewById<TextView>(R.id.tvItemSigleGoodsSalePrice).visibility = View.VISIBLE
                    FyUtil.priceSaleText(holder.itemView.findViewById<TextView>(R.id.tvItemSigleGoodsSalePrice), goods.sell_price)
                }else{
                    holder.itemView.findViewById<TextView>(R.id.tvItemSigleGoodsSalePrice).visibility = View.GONE
                }
            } else {
                FyUtil.priceTextWithSemicolon(holder.itemView.findViewById<TextView>(R.id.tvItemSigleGoodsPrice), goods.sell_price)
                holder.itemView.findViewById<TextView>(R.id.tvItemSigleGoodsSalePrice).visibility = View.GONE
            }
            if (isPreview) {
                holder.itemView.setOnClickListener(null)
                holder.itemView.findViewById<ImageView>(R.id.ivSigleGoodsDelete).setOnClickListener(null)
            } else {
                holder.itemView.setOnClickListener {  if(isFlagship){
                    ManagerStartAc.toSearchCategoryAc(context, 6, App.GSON_SDF.toJson(goods), storeId, storeType,typeId)
                } else {
                    ManagerStartAc.toSearchCategoryAc(context, 3, App.GSON_SDF.toJson(goods), storeId, storeType,typeId)
                }}
                holder.itemView.findViewById<ImageView>(R.id.ivSigleGoodsDelete).setOnClickListener { deleteCall?.deleteGoods(holder.adapterPosition) }
            }
        } else {
            // As with the sale card, the add state makes only llSigleAdd clickable and hides
            // includeSigle as INVISIBLE so its space is kept.
            holder.itemView.setOnClickListener(null)
            if (isPreview) {
                holder.itemView.findViewById<LinearLayout>(R.id.llSigleAdd).setOnClickListener(null)
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.llSigleAdd).setOnClickListener {  if(isFlagship){
                    ManagerStartAc.toSearchCategoryAc(context, 6, App.GSON_SDF.toJson(goods), storeId, storeType,typeId)
                } else {
                    ManagerStartAc.toSearchCategoryAc(context, 3, App.GSON_SDF.toJson(goods), storeId, storeType,typeId)
                } }
            }
            holder.itemView.findViewById<LinearLayout>(R.id.llSigleAdd).visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.ivSigleGoodsDelete).visibility = View.GONE
            holder.itemView.findViewById<View>(R.id.includeSigle).visibility = View.INVISIBLE
        }
    }

    /**
     * Fills a grid cell for every type other than 4 and 6. The image is sized before the state is
     * chosen, so add cells and filled cells get the same square footprint.
     */
    private fun initMultipleView(type: Int, holder: MultipleViewHoder, goods: SpecialtyGoodsEntity) {
        // type 9 lays out four items per row, the others three
        val num = if (type == 9) 4 else 3
        var params = holder.itemView.findViewById<ImageView>(R.id.iv_item_fm_much_product).layoutParams
        // The width is the screen width minus UIUtil.dipToPixels(context, 5 * num), split evenly:
        // with App.screenWidth 1080, num 3 and a returned 45, each image is (1080 - 45) / 3 = 345,
        // integer division dropping any remainder.
        params.width = (App.screenWidth - UIUtil.dipToPixels(context, 5 * num)) / num
        // Equal height makes the image square, and assigning params back on the next line applies
        // the new size to the view.
        params.height = params.width
        holder.itemView.findViewById<ImageView>(R.id.iv_item_fm_much_product).layoutParams = params
        if (TextUtils.equals(goods.operate_type, "1")) {
            holder.itemView.findViewById<ImageView>(R.id.ivMultipleDelete).visibility = if (isPreview) View.GONE else View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.llMultipleAdd).visibility = View.GONE
            holder.itemView.findViewById<View>(R.id.includeMultiple).visibility = View.VISIBLE
            // Only type 9 hides the title in a filled cell.
            holder.itemView.findViewById<TextView>(R.id.tv_item_fm_three_product_tile).visibility = if (type == 9) View.GONE else View.VISIBLE
            // FIT_XY stretches the picture over the square set above regardless of its own aspect
            // ratio.
            holder.itemView.findViewById<ImageView>(R.id.iv_item_fm_much_product).scaleType = ImageView.ScaleType.FIT_XY
            GlideUtil.loadImgAll(context, holder.itemView.findViewById<ImageView>(R.id.iv_item_fm_much_product), R.mipmap.goodsecond_placeholder_360, goods.img,true)
            holder.itemView.findViewById<TextView>(R.id.tv_item_fm_three_product_tile).text = goods.title
            // Prices follow initSaleView's rule, except that a hidden sale label becomes INVISIBLE
            // only when hasActivityPrice is true and GONE otherwise, in both the activity and
            // non-activity cases.
            if (goods.activity_info?.isAct==true) {
                FyUtil.priceTextWithSemicolon(holder.itemView.findViewById<TextView>(R.id.tv_item_fm_three_product_money), goods.activity_info?.productPrice)
                val productPrice = goods.activity_info?.productPrice?.toDouble() ?: 0.0
                if (productPrice > 0.0) {
                    holder.itemView.findViewById<TextView>(R.id.tv_item_fm_three_product_money_sale).visibility = View.VISIBLE
                    FyUtil.priceSaleText(holder.itemView.findViewById<TextView>(R.id.tv_item_fm_three_product_money_sale), goods.sell_price)
                }else{
                    // 隐藏的时候用inVisible，为了保持列表整齐划一。
                    holder.itemView.findViewById<TextView>(R.id.tv_item_fm_three_product_money_sale).visibility =
                        if (goods.hasActivityPrice) View.INVISIBLE else View.GONE
                }
            } else {
                FyUtil.priceTextWithSemicolon(holder.itemView.findViewById<TextView>(R.id.tv_item_fm_three_product_money), goods.sell_price)
                // 隐藏的时候用inVisible，为了保持列表整齐划一。
                holder.itemView.findViewById<TextView>(R.id.tv_item_fm_three_product_money_sale).visibility =
                    if (goods.hasActivityPrice) View.INVISIBLE else View.GONE
            }
            if (isPreview) {
                holder.itemView.setOnClickListener(null)
                holder.itemView.findViewById<ImageView>(R.id.ivMultipleDelete).setOnClickListener(null)
            } else {
                holder.itemView.setOnClickListener {  if(isFlagship){
                    ManagerStartAc.toSearchCategoryAc(context, 6, App.GSON_SDF.toJson(goods), storeId, storeType,typeId)
                } else {
                    ManagerStartAc.toSearchCategoryAc(context, 3, App.GSON_SDF.toJson(goods), storeId, storeType,typeId)
                } }
                holder.itemView.findViewById<ImageView>(R.id.ivMultipleDelete).setOnClickListener { deleteCall?.deleteGoods(holder.adapterPosition) }
            }
        } else {
            // The add state repeats the title and sale-label visibility rules of the filled state,
            // because a recycled cell may have come from either state.
            holder.itemView.setOnClickListener(null)
            if (isPreview) {
                holder.itemView.findViewById<LinearLayout>(R.id.llMultipleAdd).setOnClickListener(null)
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.llMultipleAdd).setOnClickListener { if(isFlagship){
                    ManagerStartAc.toSearchCategoryAc(context, 6, App.GSON_SDF.toJson(goods), storeId, storeType,typeId)
                } else {
                    ManagerStartAc.toSearchCategoryAc(context, 3, App.GSON_SDF.toJson(goods), storeId, storeType,typeId)
                } }
            }
            holder.itemView.findViewById<TextView>(R.id.tv_item_fm_three_product_tile).visibility = if (type == 9) View.GONE else View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_item_fm_three_product_money_sale).visibility =
                if (goods.hasActivityPrice) View.INVISIBLE else View.GONE
            holder.itemView.findViewById<LinearLayout>(R.id.llMultipleAdd).visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.ivMultipleDelete).visibility = View.GONE
            holder.itemView.findViewById<View>(R.id.includeMultiple).visibility = View.INVISIBLE
        }
    }

    /**
     * The three holder classes carry no fields; they only record which layout a holder was
     * inflated with, and the bind methods look views up by id on each bind.
     */
    class SaleViewHoder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class LeftAndRightViewHoder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class MultipleViewHoder(itemView: View) : RecyclerView.ViewHolder(itemView)


    /**
     * The count is read live from goodsList, so it reflects a list change as soon as it happens,
     * whether or not the adapter has been notified.
     */
    override fun getItemCount() = goodsList.size

    /**
     * getOrNull keeps an out-of-range position from throwing; such a position yields type 0, which
     * onCreateViewHolder maps to the four-per-row layout.
     */
    override fun getItemViewType(position: Int) = goodsList.getOrNull(position)?.type ?: 0
}
