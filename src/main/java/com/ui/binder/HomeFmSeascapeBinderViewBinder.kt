/*
 * Binds a product entity into one RecyclerView row for a multitype adapter, filling title,
 * description, prices, an image banner, a sales count and two click handlers. onCreateViewHolder
 * inflates the row, and onBindViewHolder fills it again on every bind. Each view is looked up by
 * id at bind time, and every branch that hides or empties a view exists so that recycled rows
 * don't keep stale values. The banner click opens product detail, and the more button opens a
 * purchase popup that posts a cart-count event to RxBus.
 */
package com.ui.binder

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.ManagerStartAc
import com.event.UpdateCartNumEvent
import com.fl.activity.R
import com.google.gson.Gson
import com.model.goods.ShareDTO
import com.model.order.BuyApiDTO
import com.model.threeSixFour.FmPierreEntity
import com.ui.BaseActivity
import com.ui.MainFMScreen
import com.ui.adapter.CarsouselGlideImageLoader
import com.util.DensityUtil
import com.util.FyUtil
import com.util.RxBus
import com.util.StrUtil
import com.util.StringUtils
import com.widget.PopuWindows.FMPopupwindowNew
import com.youth.banner.Banner
import com.youth.banner.Transformer
import com.youth.banner.listener.OnBannerListener

import me.drakeet.multitype.ItemViewBinder

/**
 * The context is nullable and is passed unchanged to the navigation and popup helpers; its type
 * decides which detail screen is opened.
 */
class HomeFmSeascapeBinderViewBinder(val context: BaseActivity?) : ItemViewBinder<FmPierreEntity, HomeFmSeascapeBinderViewBinder.ViewHolder>()  {

    override fun onBindViewHolder(holder: ViewHolder, info: FmPierreEntity) {
        val itemView=holder.itemView
        itemView.findViewById<TextView>(R.id.tvTitle).text = info.name
        itemView.findViewById<TextView>(R.id.tvDescribtion).text = info.short_name
        // Activity pricing uses two lines: sell_price goes in txt_money_sale and the activity
        // productPrice goes in tvMoney.
        if (info.actGoods?.isAct==true){
            itemView.findViewById<TextView>(R.id.txt_money_sale).visibility=View.VISIBLE
            val txt_money_str = info.sell_price
            if (StringUtils.isNotEmpty(txt_money_str)){
                FyUtil.priceSaleText(itemView.findViewById<TextView>(R.id.txt_money_sale), StrUtil.getMoneyByStrAll(txt_money_str))
            } else {
                // The text is cleared and the view hidden because a recycled row may still show
                // the previous item's sale price.
                itemView.findViewById<TextView>(R.id.txt_money_sale).text = ""
                itemView.findViewById<TextView>(R.id.txt_money_sale).visibility=View.GONE
            }
            // The non-null assertion holds because the branch is only entered when actGoods?.isAct
            // is true, which needs actGoods to be non-null.
            val txt_money_str_activity = info.actGoods!!.productPrice
            if (StringUtils.isNotEmpty(txt_money_str_activity)){
                FyUtil.priceTextWithSemicolon(itemView.findViewById<TextView>(R.id.tvMoney), StrUtil.getMoneyByStrAll(txt_money_str_activity))
            } else {
                // Cleared so that a recycled row does not show another item's activity price.
                itemView.findViewById<TextView>(R.id.tvMoney).text = ""
            }
        }else{
            itemView.findViewById<TextView>(R.id.txt_money_sale).visibility=View.GONE
            // A null sell_price falls back to "0.00", so the row shows a zero price rather than
            // being skipped.
            val txt_money_str = info?.sell_price?.toString() ?: "0.00"
            if (StringUtils.isNotEmpty(txt_money_str)){
                FyUtil.priceTextWithSemicolon(itemView.findViewById<TextView>(R.id.tvMoney), StrUtil.getMoneyByStrAll(txt_money_str))
            }
        }
        //banner图
        if (info.seascapes?.length?:0 > 0) {
            // seascapes is one string; a null or zero-length value takes the else branch.
            itemView.findViewById<Banner>(R.id.banner).visibility = View.VISIBLE
            // The whole seascapes string becomes the only element of the list, so the banner has
            // exactly one image.
            val imgList = mutableListOf<String>(info.seascapes!!)
            //设置图片加载器
            itemView.findViewById<Banner>(R.id.banner).setImageLoader(carsouselGlideImageLoader)
            //设置banner样式
            itemView.findViewById<Banner>(R.id.banner).setBannerStyle(1)
            //设置banner动画效果
            itemView.findViewById<Banner>(R.id.banner).setBannerAnimation(Transformer.Default)
            //设置轮播时间
            itemView.findViewById<Banner>(R.id.banner).setDelayTime(5000)
            //设置指示器位置（当banner模式中有指示器时）
            itemView.findViewById<Banner>(R.id.banner).setIndicatorGravity(6)
            //设置图片集合
            itemView.findViewById<Banner>(R.id.banner).setImages(imgList)
            //banner设置方法全部调用完毕时最后调用
            itemView.findViewById<Banner>(R.id.banner).start()
            itemView.findViewById<Banner>(R.id.banner).startAutoPlay()
        } else {
            // Autoplay is stopped before hiding so that a recycled row's banner stops cycling.
            itemView.findViewById<Banner>(R.id.banner).stopAutoPlay()
            itemView.findViewById<Banner>(R.id.banner).visibility = View.GONE
        }
        // The listener is replaced on every bind, so a click always uses the item currently bound
        // to this row.
        itemView.findViewById<Banner>(R.id.banner).setOnBannerListener(object : OnBannerListener {
            override fun OnBannerClick(position: Int) {
                val shareDTO = ShareDTO(info.sku_no,info.sku_id, info.store_id, info.seascapes, info.short_name, info.name)
                if(context is MainFMScreen){
                    ManagerStartAc.toProductDetailBackStoreHome(context, Gson().toJson(shareDTO), info.sku_id, info.store_id,2)
                }else{
                    ManagerStartAc.toProductDetail(context, Gson().toJson(shareDTO), info.sku_id, info.store_id)

                }
            }
        })
        itemView.findViewById<ImageView>(R.id.ivMore).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                var buyApiDTO = BuyApiDTO(info.sku_id, info.sku_no, info.store_id, info.name, 1)
                // The popup is anchored to the line view and matches its width. Its vertical
                // offset is 8dp plus the measured heights of tvMoney and tvTitle. The callback
                // posts UpdateCartNumEvent so that cart counts can refresh.
                FMPopupwindowNew.showPopupWindows(5, context, holder.itemView.findViewById<View>(R.id.line), holder.itemView.findViewById<View>(R.id.line).width, DensityUtil.dip2px(context, 8f) + holder.itemView.findViewById<TextView>(R.id.tvMoney).measuredHeight + holder.itemView.findViewById<TextView>(R.id.tvTitle).measuredHeight, buyApiDTO, { RxBus.getInstance().post(UpdateCartNumEvent()) }, null)
            }
        })
        // A null sell_nums is shown as 0.
        itemView.findViewById<TextView>(R.id.tvSalesNum).text = "已购 " + (info.sell_nums?.toString() ?: "0") + " 件"
    }

    /**
     * The holder stores no view references, so onBindViewHolder looks up each view by id.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        /**
         * attachToRoot is false because RecyclerView adds the row to the parent itself.
         */
        val root = inflater.inflate(R.layout.common_sea_pictures, parent, false)
        return ViewHolder(root)
    }

    /**
     * A single loader instance serves every row bound by this binder.
     */
    val carsouselGlideImageLoader = CarsouselGlideImageLoader()

}
