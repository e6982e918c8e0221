/*
 * Binds a list of goods entities to a RecyclerView, inflating the same grid item for every row and
 * filling it through initGridStyle. Each bind reads the entity at its position and sets the image,
 * title and subtitle. It picks a struck-through sell price plus an activity price when
 * actGoods.isAct is true, and the plain sell price otherwise. A deduction row appears whenever
 * deductible_cash is positive. Taps serialize a ShareDTO to JSON and open the product detail page.
 * The constructor's titleType, isFragment and storeId are shared by every row and feed the intents
 * built in initLinearStyle.
 */
package com.ui.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ManagerStartAc
import com.fl.activity.R
import com.google.gson.Gson
import com.manager.ProductDialogManager
import com.model.GoodsModel
import com.model.goods.NewGoodsListEntity
import com.model.goods.ShareDTO
import com.model.order.BuyApiDTO
import com.ui.BaseActivity
import com.ui.NewGoodsListActivity
import com.util.DensityUtil
import com.util.FyUtil
import com.util.GlideUtil
import com.util.StrUtil
import com.util.StringUtils
import com.util.UIUtil
import com.widget.Lg
import com.widget.PopuWindows.FMPopupwindowNew
import com.youth.banner.Banner
import com.youth.banner.Transformer

/**
 * getItemCount and every bind read the current list, so after list is reassigned RecyclerView only
 * shows the change once it is notified.
 */
class NewGoodsAdapter(val context: BaseActivity, var list: List<NewGoodsListEntity>, val titleType: Int = 0, val isFragment: Boolean?, var storeId: String?) : RecyclerView.Adapter<NewGoodsAdapter.ViewHolder>() {

    /**
     * viewType is ignored, so every row gets item_goods_grid; attachToRoot is false because
     * RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate: View = (LayoutInflater.from(parent.context)).inflate(R.layout.item_goods_grid, parent, false)

        return ViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getOrNull turns an out-of-range index into null, and every bind step accepts a null
        // entity.
        val result: NewGoodsListEntity? = list.getOrNull(position)
        // Grid style is the only binding applied to rows.
        initGridStyle(holder, result)
    }

    /**
     * Carousel-style binder: an empty or missing sell_nums shows as 0 in the purchased-count text.
     */
    private fun initLinearStyle(holder: ViewHolder, result: NewGoodsListEntity?) {
        //init linear style
        holder.itemView.findViewById<TextView>(R.id.txt_shopp_gonum)?.text = "已购 ${if (StringUtils.isEmpty(result?.sell_nums)) "0" else result?.sell_nums} 件"

        // Each call repeats the findViewById lookup, and ?. skips the setter when the inflated
        // layout has no img_shopping view.
        holder.itemView.findViewById<Banner>(R.id.img_shopping)?.setBannerStyle(1)
        holder.itemView.findViewById<Banner>(R.id.img_shopping)?.setBannerAnimation(Transformer.Default)
        holder.itemView.findViewById<Banner>(R.id.img_shopping)?.setDelayTime(3000)
        holder.itemView.findViewById<Banner>(R.id.img_shopping)?.setIndicatorGravity(6)
        //图片
        var imglist = result?.seascapes
        // A null or empty seascapes list is replaced by a one-item list holding the large local
        // logo, so the banner always has an image to show.
        if (!UIUtil.isListNotEmpty(imglist)) {
            var imgs: List<Any> = ArrayList()
            (imgs as ArrayList).add(R.mipmap.bg_logo_big)
            holder.itemView.findViewById<Banner>(R.id.img_shopping)?.setImageLoader(CarsouselGlideImageLoader())
            holder.itemView.findViewById<Banner>(R.id.img_shopping)?.setImages(imgs)
        } else {
            holder.itemView.findViewById<Banner>(R.id.img_shopping)?.setImageLoader(CarsouselGlideImageLoader())
            holder.itemView.findViewById<Banner>(R.id.img_shopping)?.setImages(imglist)
        }
        //开始轮播
        holder.itemView.findViewById<Banner>(R.id.img_shopping)?.start()
        //图片的点击事件
        holder.itemView.findViewById<Banner>(R.id.img_shopping)?.setOnBannerListener {
            var shareDTO = ShareDTO(result?.sku_no, result?.sku_id, result?.store_id, result?.img, result?.title, result?.search_name)
            // The detail page receives the adapter's storeId here, not the entity's store_id.
            ManagerStartAc.toProductDetailForResult(context as Activity, Gson().toJson(shareDTO), result?.sku_id, storeId)
        }

        holder.itemView.findViewById<TextView>(R.id.txt_shopp_title)?.text = result?.title ?: ""
        //isAct===false--------------------------正常显示
        //isAct===true---------------------------特价图标显示
        if (result?.actGoods != null && result.actGoods!!.isAct == true) {
            holder.itemView.findViewById<TextView>(R.id.txt_money_sale_new)?.visibility = View.VISIBLE
            var txt_money_str = result?.sell_price
            if (StringUtils.isNotEmpty(txt_money_str)) FyUtil.priceTextWithSemicolon(holder.itemView.findViewById(R.id.txt_money_sale_new), StrUtil.getMoneyByStrAll(txt_money_str))
            // Assigning flags replaces every existing paint flag with just strike-through and
            // anti-aliasing.
            holder.itemView.findViewById<TextView>(R.id.txt_money_sale_new)?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            var txt_money_str_activity = result.actGoods?.productPrice
            if (StringUtils.isNotEmpty(txt_money_str_activity)) FyUtil.priceTextWithSemicolon(holder.itemView.findViewById(R.id.txt_money), StrUtil.getMoneyByStrAll(txt_money_str_activity))
        } else {
            holder.itemView.findViewById<TextView>(R.id.txt_money_sale_new)?.visibility = View.GONE
            // A null sell_price becomes "0.00", so this branch always has a non-empty string to
            // format.
            var txt_money_str = result?.sell_price?.toString() ?: "0.00"
            if (StringUtils.isNotEmpty(txt_money_str)) FyUtil.priceTextWithSemicolon(holder.itemView.findViewById(R.id.txt_money), StrUtil.getMoneyByStrAll(txt_money_str))
        }
        holder.itemView.findViewById<TextView>(R.id.txt_shopp_title_small)?.text = "${result?.search_name}"

        holder.itemView.findViewById<ImageView>(R.id.img_more)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //购买数量>1时
                if (UIUtil.StringToInt(result?.product_num) > 1) {
                    var shareDTO = ShareDTO(result?.sku_no, result?.sku_id, result?.store_id, result?.img, result?.title, result?.search_name)
                    val dialog = ProductDialogManager(context, Gson().toJson(shareDTO), result?.store_id, result?.sku_id)
                    dialog.show()
                } else {
                    try {
                        // The intent is not started here; it is handed to the popup together with
                        // the buy data.
                        val inte = Intent(context, NewGoodsListActivity::class.java)
                        inte.putExtra("fm_more_details", titleType)
                        inte.putExtra("is_home_fragment", isFragment)
                        inte.putExtra("store_id", storeId)

                        //设置购买的模块
                        var goodsModel = GoodsModel()
                        goodsModel.sku_id = result?.sku_id
                        goodsModel.sku_no = result?.sku_no
                        goodsModel.img = result?.img
                        goodsModel.title = result?.title
                        goodsModel.store_id = result?.store_id
                        // The request model always starts with a quantity of 1.
                        var buyApiDTO = BuyApiDTO(goodsModel.sku_id, goodsModel.sku_no, goodsModel.store_id, goodsModel.search_name, 1)//初始化请求服务器的数据模型
                        // The popup is anchored to lines_shop_name, and its vertical offset is 8dp
                        // plus the measured heights of the price and title views. For example, at
                        // density 3 with heights 40 and 60 this gives 24 + 40 + 60 = 124 px. A
                        // view that has not been measured yet contributes 0.
                        FMPopupwindowNew.showPopupWindows(6, context, holder.itemView.findViewById<View>(R.id.lines_shop_name), holder.itemView.findViewById<View>(R.id.lines_shop_name)?.width ?: 0, DensityUtil.dip2px(context, 8f) + holder.itemView.findViewById<TextView>(R.id.txt_money).measuredHeight + holder.itemView.findViewById<TextView>(R.id.txt_shopp_title).measuredHeight, buyApiDTO, View.OnClickListener {

                        }, inte)

                        Lg.e("v_txt:${holder.itemView.findViewById<View>(R.id.lines_shop_name)?.width}------locations:")
                    } catch (e: Exception) {
                        // Any failure while building the popup is only logged, so the tap then
                        // does nothing.
                        Lg.e("e:" + e.toString())
                    }
                }
            }

        })
    }

    /**
     * Fills the grid card and sets its click target and top margin.
     */
    @SuppressLint("SetTextI18n")
    private fun initGridStyle(holder: NewGoodsAdapter.ViewHolder, info: NewGoodsListEntity?) {
        //init grid style
        GlideUtil.loadImgAll(context, holder.itemView.findViewById<ImageView>(R.id.ivGoodsGrid), R.mipmap.bg_logo_small, info?.img, true)
        holder.itemView.findViewById<TextView>(R.id.tvGoodsGridTitle)?.text = info?.title
        holder.itemView.findViewById<TextView>(R.id.tvGoodsGridDes)?.text = info?.search_name

        // A null deductible_cash counts as 0.0, which hides the deduction row in both branches.
        val deductible_cash = (if (info?.deductible_cash != null) info.deductible_cash!!.toDouble() else 0.0)

        // Activity goods show sell_price as the crossed-out sale text and productPrice as the main
        // price.
        if (info?.actGoods != null && info.actGoods!!.isAct) {
            holder.itemView.findViewById<TextView>(R.id.tvGoodsGridPrice_sale)?.visibility = View.VISIBLE
            val saleDeductibleFinal: String = info.sell_price ?: "0.00"
            FyUtil.priceSaleText(holder.itemView.findViewById<TextView>(R.id.tvGoodsGridPrice_sale), StrUtil.getMoneyByStrAll(saleDeductibleFinal))
            val saleDeductibleFinal2: String = info.actGoods?.productPrice ?: "0.00"
            FyUtil.priceTextWithSemicolon(holder.itemView.findViewById<TextView>(R.id.tvGoodsGridPrice), StrUtil.getMoneyByStrAll(saleDeductibleFinal2))

            if (deductible_cash > 0) {
                //发现秘制有折扣
                holder.itemView.findViewById<LinearLayout>(R.id.llLeftMizhi)?.visibility = View.VISIBLE
                var dizhi = saleDeductibleFinal2.toDouble() - deductible_cash
                holder.itemView.findViewById<TextView>(R.id.tvLeftMiPrice)?.text = "￥${FyUtil.qianweifenge(dizhi)}"
                holder.itemView.findViewById<TextView>(R.id.tvLeftMizhi)?.text = "+${info?.deductible_currency}"
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.llLeftMizhi)?.visibility = View.GONE
            }
        } else {
            // 不是折扣商品
            holder.itemView.findViewById<TextView>(R.id.tvGoodsGridPrice_sale)?.visibility = View.GONE
            // Non-activity goods use sell_price, or "0.00" when it is null, both for the deduction
            // and for the main price.
            val sellPrice = info?.sell_price ?: "0.00"
            if (deductible_cash > 0) {
                //发现秘制有折扣
                holder.itemView.findViewById<LinearLayout>(R.id.llLeftMizhi)?.visibility = View.VISIBLE
                // The same subtraction as the activity branch, but based on sell_price.
                var dizhi = sellPrice.toDouble() - deductible_cash
                holder.itemView.findViewById<TextView>(R.id.tvLeftMiPrice)?.text = "￥${FyUtil.qianweifenge(dizhi)}"
                holder.itemView.findViewById<TextView>(R.id.tvLeftMizhi)?.text = "+${info?.deductible_currency}"
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.llLeftMizhi)?.visibility = View.GONE
            }
            FyUtil.priceTextWithSemicolon(holder.itemView.findViewById<TextView>(R.id.tvGoodsGridPrice), StrUtil.getMoneyByStrAll(sellPrice))
        }

        holder.itemView.findViewById<LinearLayout>(R.id.llGoodsGridContainer)?.setOnClickListener {
            // The first seascape image is used, or an empty string when there is none.
            val shareDTO = ShareDTO(info?.sku_no, info?.sku_id, info?.store_id, info?.seascapes?.getOrNull(0) ?: "", info?.search_name, info?.title)
            // Unlike the carousel binder, this passes the entity's own store_id.
            ManagerStartAc.toProductDetailForResult(context, Gson().toJson(shareDTO), info?.sku_id, info?.store_id ?: null)
        }

        // Holders are recycled, so every bind sets the top margin explicitly. Positions 0 and 1
        // get 5 px and every other position gets 0, which stops a reused holder from keeping a
        // stale margin. A holder with no adapter position (-1) falls into the 0 case.
        val layoutParams = holder.itemView.findViewById<LinearLayout>(R.id.llGoodsGridContainer)?.layoutParams as ViewGroup.MarginLayoutParams?
        if (holder.adapterPosition == 0 || holder.adapterPosition == 1) {
            layoutParams?.setMargins(0, 5, 0, 0)
        } else {
            layoutParams?.setMargins(0, 0, 0, 0)
        }
        // Assigning layoutParams back requests a new layout, so the new margins take effect.
        holder.itemView.findViewById<LinearLayout>(R.id.llGoodsGridContainer)?.layoutParams = layoutParams
    }

    /**
     * The row count is the list size, so out-of-range positions never reach onBindViewHolder
     * through normal binding.
     */
    override fun getItemCount(): Int = list.size

    /**
     * The holder caches no child views, so every bind looks up each view again with findViewById.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
