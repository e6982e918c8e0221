/*
 * Shows goods as selectable grid cells, each with a title, a description, a price and a selection
 * icon. Tapping a cell copies that cell's fields into a goods entity parsed from
 * specialtyGoodsStr, passes the entity as JSON to ManagerStartAc.setResultToProductCategory,
 * finishes the hosting activity and calls App.finishActivity for ShopSpecialtyGoodsListActivity.
 * Prices depend on activity_info: an active activity shows two prices, otherwise one.
 */
package com.ui.adapter

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.App
import com.ManagerStartAc
import com.fl.activity.R
import com.model.classify.ClassifyGoodsEntity
import com.model.threeEightFour.SpecialtyGoodsEntity
import com.ui.BaseActivity
import com.ui.ShopSpecialtyGoodsListActivity
import com.util.FyUtil
import com.util.GlideUtil
import com.util.StrUtil
import com.util.StringUtils

import kotlinx.android.synthetic.main.item_goods_grid.view.*

class ShopSpecialtyGoodsSelectApdater(val context: BaseActivity,var list:MutableList<ClassifyGoodsEntity>, val specialtyGoodsStr:String?): RecyclerView.Adapter<ShopSpecialtyGoodsSelectApdater.MyGridViewHolder>() {

    override
    fun onCreateViewHolder(parent: ViewGroup, type: Int): MyGridViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_goods_grid, parent,false)
        return MyGridViewHolder(itemView)
    }

    override
    fun onBindViewHolder(holder: MyGridViewHolder, position:Int) {
        // Reads the bound position; getOrNull turns an out-of-range index into null, so every
        // field below binds as empty.
        val info = list.getOrNull(position)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Only execute below code if in main thread
            GlideUtil.loadImgAll(context,holder.itemView.ivGoodsGrid, R.mipmap.bg_logo_small,info?.img,true)
        }
        holder.itemView.tvGoodsGridTitle.text = info?.title
        holder.itemView.tvGoodsGridDes.text =  info?.search_name
        holder.itemView.ivPlateSelect.visibility = View.VISIBLE
        val actGoods = info?.activity_info
        // In an active activity, sell_price fills the separate sale view and the activity's
        // productPrice fills the main price view. Each price is written only when its string is
        // non-empty.
        if ( actGoods!=null && actGoods.isAct) {
            holder.itemView.tvGoodsGridPrice_sale.visibility = View.VISIBLE
            val txt_money_str = info?.sell_price
            if (StringUtils.isNotEmpty(txt_money_str)) {
                FyUtil.priceSaleText(holder.itemView.tvGoodsGridPrice_sale, StrUtil.getMoneyByStrAll(txt_money_str))
            }
            val txt_money_str_activity = actGoods.productPrice
            if (StringUtils.isNotEmpty(txt_money_str_activity)) {
                FyUtil.priceTextWithSemicolon(holder.itemView.tvGoodsGridPrice, StrUtil.getMoneyByStrAll(txt_money_str_activity))
            }
        }else{
            holder.itemView.tvGoodsGridPrice_sale.visibility = View.GONE
            // The "0.00" fallback applies only when the entry or its sell_price is null. An empty
            // string still fails the check below and writes nothing.
            val txt_money_str = info?.sell_price?:"0.00"
            if (StringUtils.isNotEmpty(txt_money_str)) {
                FyUtil.priceTextWithSemicolon(holder.itemView.tvGoodsGridPrice, StrUtil.getMoneyByStrAll(txt_money_str))
            }
        }

        // Only the exact string "1" shows the highlighted icon. Null or any other value shows the
        // normal one.
        if(info?.select_status=="1"){
            holder.itemView.ivPlateSelect.setImageResource(R.mipmap.choice_good_hig)
        }else{
            holder.itemView.ivPlateSelect.setImageResource(R.mipmap.choice_good_nor)
        }

        holder.itemView.llGoodsGridContainer.setOnClickListener(object : View.OnClickListener{
            override
            fun onClick(it: View?) {
                // The template is parsed again on every tap, so each tap starts from the untouched
                // specialtyGoodsStr rather than from an earlier tap's edits.
                var  goods = App.GSON_SDF.fromJson(specialtyGoodsStr,SpecialtyGoodsEntity::class.java)
                goods.sku_id = info?.sku_id
                goods.title = info?.title
                goods.search_name = info?.search_name
                goods.sell_price = info?.sell_price
                goods.sell_nums = info?.sell_nums
                goods.activity_info = info?.activity_info

                var imgStr = info?.img
                // For type 4 the cover image is the first seascapes entry. When seascapes is null
                // or empty it falls back to img, e.g. an empty list gives img.
                if (goods.type == 4) {
                    val uploadimgs = info?.seascapes
                    imgStr = uploadimgs?.getOrNull(0) ?: info?.img
                }
                goods.img = imgStr

                // For other types, imgs keeps whatever value the parsed template carried.
                if (goods.type == 4) {
                    goods.imgs = info?.seascapes
                }
                // The result is handed over before either activity is finished.
                ManagerStartAc.setResultToProductCategory(context,App.GSON_SDF.toJson(goods))
                context.finish()
                App.finishActivity(ShopSpecialtyGoodsListActivity::class.java)
            }
        })

        //布局参数
        val lp = holder.itemView.llGoodsGridContainer.layoutParams as ViewGroup.MarginLayoutParams
        // Only positions 0 and 1 get a 5-pixel top margin. The else branch resets the margin to 0,
        // because recycled holders would otherwise keep the 5 from an earlier bind.
        if(position==0||position==1)
            lp.setMargins(0,5,0,0)
        else
            lp.setMargins(0,0,0,0)
        holder.itemView.llGoodsGridContainer.layoutParams = lp
    }

    override
    fun getItemCount(): Int {
        return list.size
    }

    // Holds no fields; views are reached through the synthetic properties on itemView.
    class MyGridViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    }

}
