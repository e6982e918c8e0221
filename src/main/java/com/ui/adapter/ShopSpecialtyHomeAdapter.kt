/*
 * Renders a store's specialty goods as a RecyclerView list whose row layout is picked by each
 * entity's type field. getItemViewType and onBindViewHolder both read goodsList at the same
 * position, so the view type used to inflate a row matches the type used to cast and fill its
 * holder: 4 is a sale row, 6 a single-goods row, and every other value a multiple-goods cell. Each
 * init method hides the delete icon and add panel, fills the image, text and price views, and
 * sends clicks to the product detail screen. Only sale rows have a more button, which starts a
 * chain: getSkuNum fetches a SKU count, and showDialogOrPopWindow then opens either the SKU choice
 * dialog or the quick-buy popup built by showSkuDialog.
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
import com.ManagerStartAc
import com.fl.activity.R
import com.google.gson.Gson
import com.manager.ProductDialogManager
import com.model.goods.ProductSkuNumCount
import com.model.goods.ShareDTO
import com.model.order.BuyApiDTO
import com.model.threeEightFour.SpecialtyGoodsEntity
import com.ixsavo.api.order.GetProductIdCountApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpJavaManagerWithoutLogin
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.BaseActivity
import com.util.DensityUtil
import com.util.FyUtil
import com.util.GlideUtil
import com.util.LogUtil
import com.util.UIUtil
import com.widget.PopuWindows.FMPopupwindowNew
import com.youth.banner.Banner
import com.youth.banner.Transformer
import com.event.UpdateCartNumEvent
import com.util.RxBus

/**
 * goodsList is held as passed in and read by position on every call. storeId may be null and is
 * passed unchanged into every ShareDTO and BuyApiDTO built here.
 */
class ShopSpecialtyHomeAdapter(val context: BaseActivity, val storeId : String?, val goodsList : List<SpecialtyGoodsEntity> ) :RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * One loader instance is shared by the banner in every sale row.
     */
    private val carsouselGlideImageLoader = CarsouselGlideImageLoader()

    /**
     * Type 8 gets the three-per-row layout; any type not matched, including 9 and the 0 returned
     * for a missing entity, gets the four-per-row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : RecyclerView.ViewHolder {
        when (viewType) {
            4 -> {
                val layout = LayoutInflater.from(parent.context).inflate(R.layout.item_shop_specialty_sale, parent, false)
                return SaleViewHoder(layout)
            }
            6 ->{
                val layout = LayoutInflater.from(parent.context).inflate(R.layout.item_shop_specialty_sigle_goods, parent, false)
                return LeftAndRightViewHoder(layout)
            }
            8 ->{
                val layout = LayoutInflater.from(parent.context).inflate(R.layout.item_shop_specialty_multiple_goods, parent, false)
                return MultipleViewHoder(layout)
            }
            else ->{
                val layout = LayoutInflater.from(parent.context).inflate(R.layout.item_shop_specialty_multiple_goods_four, parent, false)
                return MultipleViewHoder(layout)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Reads the bind position, which matches the position getItemViewType was asked for.
        val shopSpecialtyEntity = goodsList.getOrNull(position)
        // A null entity binds nothing, so a recycled holder keeps whatever it showed before.
        shopSpecialtyEntity?.let {
            // These casts rely on onCreateViewHolder having made the matching holder class for the
            // same type value; types 8, 9 and any other value all share MultipleViewHoder.
            when(it.type){
                4 -> {
                    initSaleView(holder as SaleViewHoder,it)
                }
                6 ->{
                    initLeftAndRightView(holder as LeftAndRightViewHoder,it)
                }
                else -> {
                    initMultipleView(it.type,holder as MultipleViewHoder,it)
                }
            }
        }
    }

    //    促销商品
    private fun initSaleView(holder: SaleViewHoder,info: SpecialtyGoodsEntity){
        //    隐藏删除按钮
        holder.itemView.findViewById<ImageView>(R.id.ivSaleDelete).visibility = View.GONE
        holder.itemView.findViewById<LinearLayout>(R.id.llSaleAdd).visibility = View.GONE

        // The banner is configured again on every bind because holders are recycled between rows.
        // The delay is 5000 ms between slides.
        holder.itemView.findViewById<Banner>(R.id.img_shopping).setImageLoader(carsouselGlideImageLoader)
        holder.itemView.findViewById<Banner>(R.id.img_shopping).setBannerStyle(1)
        holder.itemView.findViewById<Banner>(R.id.img_shopping).setBannerAnimation(Transformer.Default)
        holder.itemView.findViewById<Banner>(R.id.img_shopping).setDelayTime(5000)
        holder.itemView.findViewById<Banner>(R.id.img_shopping).setIndicatorGravity(6)

        val imgs = info.imgs
        // With no images, autoplay is stopped and the banner is made INVISIBLE rather than GONE,
        // so the row keeps its image space.
        if (imgs != null && !imgs.isEmpty()) {
            holder.itemView.findViewById<Banner>(R.id.img_shopping).visibility = View.VISIBLE
            holder.itemView.findViewById<Banner>(R.id.img_shopping).setImages(info.imgs)
            holder.itemView.findViewById<Banner>(R.id.img_shopping).start()
            holder.itemView.findViewById<Banner>(R.id.img_shopping).startAutoPlay()
        } else {
            holder.itemView.findViewById<Banner>(R.id.img_shopping).stopAutoPlay()
            holder.itemView.findViewById<Banner>(R.id.img_shopping).visibility = View.INVISIBLE
        }

        holder.itemView.findViewById<TextView>(R.id.txt_shopp_title)?.apply { text = info.title }
        holder.itemView.findViewById<TextView>(R.id.txt_shopp_title_small)?.apply { text = info.search_name }
        val sellNums = info.sell_nums
        // A null sell_nums counts as 0; any other value goes through Integer.parseInt, so a
        // non-integer string throws from the bind. For example "12" shows 已购 12 件, while "0" hides
        // the view.
        if((if (sellNums != null) Integer.parseInt(sellNums) else 0) > 0) {
            holder.itemView.findViewById<TextView>(R.id.txt_shopp_gonum)?.apply { text = "已购 ${info.sell_nums} 件" }
            holder.itemView.findViewById<TextView>(R.id.txt_shopp_gonum)?.apply { visibility = View.VISIBLE }
        }else{
            holder.itemView.findViewById<TextView>(R.id.txt_shopp_gonum)?.apply { visibility = View.GONE }
        }
        val activityInfo = info.activity_info
        // In an active activity the main price is the activity productPrice. The original
        // sell_price appears as a second price only if productPrice parses above zero: "9.9" shows
        // both prices, while "0" or null hides the second. Outside an activity only sell_price is
        // shown.
        if(activityInfo != null && activityInfo.isAct){
            FyUtil.priceTextWithSemicolon(holder.itemView.findViewById(R.id.txt_money), info.activity_info?.productPrice)
            val productPrice = info.activity_info?.productPrice
            if ((if (productPrice != null) java.lang.Double.parseDouble(productPrice) else 0.0) > 0) {
                holder.itemView.findViewById<TextView>(R.id.txt_money_sale).setVisibility(View.VISIBLE)
                FyUtil.priceSaleText(holder.itemView.findViewById(R.id.txt_money_sale),info.sell_price )
            }else{
                holder.itemView.findViewById<TextView>(R.id.txt_money_sale).setVisibility(View.GONE)
            }
        }else{
            FyUtil.priceTextWithSemicolon(holder.itemView.findViewById(R.id.txt_money), info.sell_price)
            holder.itemView.findViewById<TextView>(R.id.txt_money_sale).setVisibility(View.GONE)
        }

        // The listener is set again on each bind so it captures this row's info; the ShareDTO is
        // sent to the detail screen as a JSON string.
        holder.itemView.setOnClickListener {
            var shareDTO = ShareDTO(info.sku_no, info.sku_id, storeId, info.img, info.short_name, info.title)
            ManagerStartAc.toProductDetail(context,Gson().toJson(shareDTO),info.sku_id,storeId)
        }

        // Sale rows only: tapping more starts the SKU lookup that decides which purchase UI opens.
        holder.itemView.findViewById<ImageView>(R.id.img_more).setOnClickListener {
            getSkuNum(info,holder)
        }
    }

    //    单商品
    private fun initLeftAndRightView(holder: LeftAndRightViewHoder,info: SpecialtyGoodsEntity){
        //    隐藏删除按钮
        holder.itemView.findViewById<ImageView>(R.id.ivSigleGoodsDelete).visibility = View.GONE
        holder.itemView.findViewById<LinearLayout>(R.id.llSigleAdd).visibility = View.GONE

        // The placeholder image shows until info.img loads, or in its place when it cannot.
        GlideUtil.loadImgAll(context, holder.itemView.findViewById<ImageView>(R.id.ivItemSigleGoods), R.mipmap.goodsecond_placeholder_360,
                info.img, true)
        holder.itemView.findViewById<TextView>(R.id.tvItemSigleGoodsName).apply { text = info.title }
        holder.itemView.findViewById<TextView>(R.id.tvItemSigleGoodsDes).apply { text = info.search_name }
        val activityInfo = info.activity_info
        if(activityInfo != null && activityInfo.isAct){
            FyUtil.priceTextWithSemicolon(holder.itemView.findViewById<TextView>(R.id.tvItemSigleGoodsPrice), info.activity_info?.productPrice)
            val productPrice = info.activity_info?.productPrice
            if ((if (productPrice != null) java.lang.Double.parseDouble(productPrice) else 0.0) > 0) {
                holder.itemView.findViewById<TextView>(R.id.tvItemSigleGoodsSalePrice).setVisibility(View.VISIBLE)
                FyUtil.priceSaleText(holder.itemView.findViewById<TextView>(R.id.tvItemSigleGoodsSalePrice),info.sell_price )
            }else{
                holder.itemView.findViewById<TextView>(R.id.tvItemSigleGoodsSalePrice).setVisibility(View.GONE)
            }
        }else{
            FyUtil.priceTextWithSemicolon(holder.itemView.findViewById<TextView>(R.id.tvItemSigleGoodsPrice), info.sell_price)
            holder.itemView.findViewById<TextView>(R.id.tvItemSigleGoodsSalePrice).setVisibility(View.GONE)
        }
        holder.itemView.setOnClickListener {
            var shareDTO = ShareDTO(info.sku_no, info.sku_id, storeId, info.img, info.short_name, info.title)
            ManagerStartAc.toProductDetail(context,Gson().toJson(shareDTO),info.sku_id,storeId)
        }
    }
    //多商品，类型 9 每行四个，其余每行三个
    private fun initMultipleView(type : Int,holder: MultipleViewHoder,info: SpecialtyGoodsEntity){
        //    隐藏删除按钮
        holder.itemView.findViewById<ImageView>(R.id.ivMultipleDelete).visibility = View.GONE
        holder.itemView.findViewById<LinearLayout>(R.id.llMultipleAdd).visibility = View.GONE

        // The title is hidden in the four-per-row cells (type 9) and shown in all others.
        holder.itemView.findViewById<TextView>(R.id.tv_item_fm_three_product_tile).visibility =  if(type == 9) View.GONE else View.VISIBLE

        GlideUtil.loadImgAll(context, holder.itemView.findViewById<ImageView>(R.id.iv_item_fm_much_product), R.mipmap.goodsecond_placeholder_360,
                info.img, true)
        holder.itemView.findViewById<TextView>(R.id.tv_item_fm_three_product_tile).setText(info.title)
        // Cell width is the screen width less count × 5 dp, split evenly. For example, on a 1080
        // px screen where 20 dp is 60 px, type 9 gives (1080 − 60) / 4 = 255 px. Where 15 dp is 45
        // px, other types give (1080 − 45) / 3 = 345 px.
        val count = if (type == 9) 4 else 3
        val shopImgLayoutParams = holder.itemView.findViewById<ImageView>(R.id.iv_item_fm_much_product).layoutParams
        shopImgLayoutParams.width = (App.screenWidth - UIUtil.dipToPixels(context, count * 5)) / count
        // Height copies width, so the image is square.
        shopImgLayoutParams.height = shopImgLayoutParams.width
        holder.itemView.findViewById<ImageView>(R.id.iv_item_fm_much_product).layoutParams = shopImgLayoutParams
        val activityInfo = info.activity_info
        if(activityInfo != null && activityInfo.isAct){
            FyUtil.priceTextWithSemicolon(holder.itemView.findViewById<TextView>(R.id.tv_item_fm_three_product_money), info.activity_info?.productPrice)
            val productPrice = info.activity_info?.productPrice
            if ((if (productPrice != null) java.lang.Double.parseDouble(productPrice) else 0.0) > 0) {
                holder.itemView.findViewById<TextView>(R.id.tv_item_fm_three_product_money_sale).setVisibility(View.VISIBLE)
                FyUtil.priceSaleText(holder.itemView.findViewById<TextView>(R.id.tv_item_fm_three_product_money_sale),info.sell_price )
            }else{
                // When hasActivityPrice is set the second price is INVISIBLE, not GONE, so this
                // cell keeps the same height as cells that do show a second price.
                holder.itemView.findViewById<TextView>(R.id.tv_item_fm_three_product_money_sale).setVisibility(if(info.hasActivityPrice) View.INVISIBLE else View.GONE)
            }
        }else{
            FyUtil.priceTextWithSemicolon(holder.itemView.findViewById<TextView>(R.id.tv_item_fm_three_product_money), info.sell_price)
            holder.itemView.findViewById<TextView>(R.id.tv_item_fm_three_product_money_sale).setVisibility(if(info.hasActivityPrice) View.INVISIBLE else View.GONE)
        }
        holder.itemView.setOnClickListener {
            var shareDTO = ShareDTO(info.sku_no, info.sku_id, storeId, info.img, info.short_name, info.title)
            ManagerStartAc.toProductDetail(context,Gson().toJson(shareDTO),info.sku_id,storeId)
        }
    }

    override fun getItemCount(): Int {
        return goodsList.size
    }

    /**
     * A position outside the list yields 0, which onCreateViewHolder maps to the four-per-row
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        val shopSpecialtyEntity = goodsList.getOrNull(position)
        return shopSpecialtyEntity?.type ?: 0
    }

    /**
     * The holders carry no fields; every bind looks its views up again with findViewById.
     */
    class SaleViewHoder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class LeftAndRightViewHoder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class MultipleViewHoder(itemView: View) : RecyclerView.ViewHolder(itemView)


    /**
     * Sends the activity productId, which is null when there is no activity_info, and sku_no to
     * the count API. Success goes on to showDialogOrPopWindow. A custom error whose message is
     * exactly "无此商品信息" falls back to the quick-buy popup, and any other failure is only logged.
     * The context must be an RxAppCompatActivity or the cast throws.
     */
    private fun getSkuNum(info: SpecialtyGoodsEntity,holder: SaleViewHoder){
        val api = GetProductIdCountApi(object : HttpOnNextListener<ProductSkuNumCount>(){
            override fun onNext(skuNumCount: ProductSkuNumCount) {
                showDialogOrPopWindow(skuNumCount,info,holder)
            }

            override fun onCustomError(exception: ApiException) {
                super.onCustomError(exception)
                if(TextUtils.equals(exception.message, "无此商品信息")){
                    showSkuDialog(info,holder)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                LogUtil.e("jy ---- getData  --" + e.message)
                e.printStackTrace()
            }
        }, context as RxAppCompatActivity)
        api.setPoroductId(info.activity_info?.productId)
        api.setSkuNo(info.sku_no)
        /**
         * The request goes through the manager used for calls made without login.
         */
        HttpJavaManagerWithoutLogin.getInstance().doHttpDeal(api)
    }

    private fun showDialogOrPopWindow(skuNumCount: ProductSkuNumCount,info: SpecialtyGoodsEntity,holder: SaleViewHoder) {
        var skuNum = skuNumCount.skuNum
        // 若商品SKU个数大于1 展示SKU选择弹窗
        if (UIUtil.StringToInt(skuNum) > 1) {
            var shareDTO = ShareDTO(info.sku_no, info.sku_id, storeId, info.img, info.title, info.search_name,
                    info.activity_info?.activityId, info.activity_info?.activityType)
            // The ShareDTO here passes title and search_name where the detail click passes
            // short_name and title.
            val dialog = ProductDialogManager(context, Gson().toJson(shareDTO), storeId, info.sku_id)
            dialog.show()
        } else {
            showSkuDialog(info,holder)
        }
    }

    private fun showSkuDialog(info: SpecialtyGoodsEntity,holder: SaleViewHoder) {
        var dto: BuyApiDTO
        // Activity id and type are added to the BuyApiDTO only when activityType is non-empty;
        // otherwise the shorter constructor is used.
        if (TextUtils.isEmpty(info.activity_info?.activityType)) {
            dto = BuyApiDTO(info.sku_id, info.sku_no, storeId, info.search_name, 1)
        } else {
            dto = BuyApiDTO(info.sku_id, info.sku_no, storeId, info.search_name, 1, info.activity_info?.activityId,
                    info.activity_info?.activityType)
        }
        // The popup is anchored to the shop name row and matches its width. The offset is the
        // price height plus 8 dp plus the title height, taken from measuredHeight, which reads 0
        // for a view that has not been measured. The click callback posts UpdateCartNumEvent on
        // RxBus so that subscribers can refresh the cart count.
        FMPopupwindowNew.showPopupWindows(8, context, holder.itemView.findViewById(R.id.lines_shop_name),
                holder.itemView.findViewById<View>(R.id.lines_shop_name).width,
                holder.itemView.findViewById<TextView>(R.id.txt_money).measuredHeight + DensityUtil.dip2px(context, 8f) +
                        holder.itemView.findViewById<TextView>(R.id.txt_shopp_title).measuredHeight,
                dto, View.OnClickListener { v-> RxBus.getInstance().post(UpdateCartNumEvent()) }, null)
    }
}
