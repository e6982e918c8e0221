/*
 * Binds a list of category goods entries into a RecyclerView, using one layout for every row at a
 * time, chosen by the mutable viewType field: 1 inflates a single-column card with an image
 * carousel, and any other value inflates a grid cell. onCreateViewHolder and onBindViewHolder
 * branch on the same value, so each row's holder class matches the initializer that casts it. Both
 * initializers choose between a campaign price and the plain sell price, open the product detail
 * screen on tap, and give only the top row a top margin. The linear card also has a more button
 * that opens either a spec dialog or an add-to-cart popup, which posts a cart-count refresh event
 * on success.
 */
package com.ui.adapter

import android.support.percent.PercentRelativeLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ManagerStartAc
import com.event.UpdateCartNumEvent
import com.fl.activity.R
import com.google.gson.Gson
import com.manager.ProductDialogManager
import com.model.classify.ClassifyGoodsEntity
import com.model.goods.ShareDTO
import com.model.order.BuyApiDTO
import com.ui.BaseActivity
import com.util.DensityUtil
import com.util.FyUtil
import com.util.GlideUtil
import com.util.RxBus
import com.util.StrUtil
import com.util.StringUtils
import com.util.UIUtil
import com.widget.PopuWindows.FMPopupwindowNew
import com.youth.banner.Banner
import com.youth.banner.Transformer
import com.youth.banner.listener.OnBannerListener

/**
 * context serves three roles: navigation, dialogs and popups, and the clickUtil tap check. list is
 * read by adapter position and never copied.
 */
class ClassifyGoodsApdater(val context: BaseActivity, var list: List<ClassifyGoodsEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //1.单列线性布局  2 两列9宫格

    var dialogManagerPro : ProductDialogManager?= null
    /**
     * Read again in onBindViewHolder to pick the cast, so it must still match the type each holder
     * was created with when rows are rebound.
     */
    var viewType = 1

    /**
     * A single loader instance is shared by every carousel the adapter binds.
     */
    private val carsouselGlideImageLoader = CarsouselGlideImageLoader()

    /**
     * Computed once, as 5 dp converted to pixels, and used only for the first linear row's top
     * margin.
     */
    private val topSpace = UIUtil.dipToPixels(context, 5)


    /**
     * type is whatever getItemViewType returned, so every row gets the same layout for a given
     * viewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder = if (type == 1) {
            val view = LayoutInflater.from(parent?.context).inflate(R.layout.common_sea_pictures, parent, false)
            MyLinearlayoutViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_goods_grid, parent, false)
            MyGridViewHolder(view)
        }
        return holder
    }

    /**
     * Ignores position, which is why a single setting switches the whole list between linear and
     * grid.
     */
    override fun getItemViewType(position: Int): Int {

        return viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {


        val info = list.getOrNull(position)
        // Passing adapterPosition instead of position makes no difference here, since the type
        // never depends on position.
        if (getItemViewType(holder.adapterPosition) == 1) {
            initLinearStyle(holder as MyLinearlayoutViewHolder, info!!)
        } else {
            initGridStyle(holder as MyGridViewHolder, info!!)
        }


    }

    /**
     * Views are looked up by id on every bind, because the holder classes cache nothing.
     */
    private fun initLinearStyle(holder: MyLinearlayoutViewHolder, info : ClassifyGoodsEntity) {

        holder.itemView.findViewById<TextView>(R.id.tvTitle).setText(info.title)
        holder.itemView.findViewById<TextView>(R.id.tvDescribtion).setText(info.search_name)


        // actGoods ends up true only when activity_info is non-null and isAct is true. A
        // null activity_info always takes the plain-price branch.
        var actGoods = info.activity_info == null
        if (!actGoods && info.activity_info!!.isAct) actGoods = true
        else actGoods = false
        if (actGoods) {

            // For campaign goods, sell_price goes into txt_money_sale and
            // activity_info.productPrice into tvMoney; each is written only when non-empty.
            val txt_money_str = info.sell_price
            holder.itemView.findViewById<TextView>(R.id.txt_money_sale).visibility = View.VISIBLE

            if (StringUtils.isNotEmpty(txt_money_str)) {
                FyUtil.priceSaleText(holder.itemView.findViewById(R.id.txt_money_sale) as TextView, StrUtil.getMoneyByStrAll(txt_money_str))
            }
            val txt_money_str_activity = info.activity_info!!.productPrice
            if (StringUtils.isNotEmpty(txt_money_str_activity)) {
                FyUtil.priceTextWithSemicolon(holder.itemView.findViewById(R.id.tvMoney) as TextView, StrUtil.getMoneyByStrAll(txt_money_str_activity))
            }

        } else {
            holder.itemView.findViewById<TextView>(R.id.txt_money_sale).visibility = View.GONE
            // A null sell_price is shown as "0.00".
            var txt_money_str = "0.00"
            if (info.sell_price != null) {
                txt_money_str = info.sell_price!!
            }
            if (StringUtils.isNotEmpty(txt_money_str)) {
                FyUtil.priceTextWithSemicolon(holder.itemView.findViewById(R.id.tvMoney) as TextView, StrUtil.getMoneyByStrAll(txt_money_str))
            }
        }


        //banner
        if ((info.seascapes?.size ?: 0) == 0) {

            // Swapping in a one-element placeholder list writes to the entity itself, so later
            // binds and the click handler see a non-empty seascapes.
            val listTmp = ArrayList<String>()
            listTmp.add("")
            info.seascapes = listTmp

        }

        // The Banner is reconfigured and restarted on every bind, including when the view is
        // recycled for another entry.
        holder.itemView.findViewById<Banner>(R.id.banner).setImageLoader(carsouselGlideImageLoader)
        holder.itemView.findViewById<Banner>(R.id.banner).setBannerStyle(1)//设置banner样式
        holder.itemView.findViewById<Banner>(R.id.banner).setBannerAnimation(Transformer.Default)
        // 5000 ms between automatic page changes.
        holder.itemView.findViewById<Banner>(R.id.banner).setDelayTime(5000)
        holder.itemView.findViewById<Banner>(R.id.banner).setIndicatorGravity(6)
        holder.itemView.findViewById<Banner>(R.id.banner).setImages(info.seascapes)
        holder.itemView.findViewById<Banner>(R.id.banner).start()
        holder.itemView.findViewById<Banner>(R.id.banner).startAutoPlay()
        holder.itemView.findViewById<Banner>(R.id.banner).setOnBannerListener(object : OnBannerListener {
            override fun OnBannerClick(position: Int) {

                // The detail screen receives the JSON of a ShareDTO whose image is the first
                // carousel entry, or "" if there is none.
                val shareDTO = ShareDTO(info.sku_no, info.sku_id, info.store_id, info.seascapes?.getOrNull(0) ?: ""
                        , info.spec_name, info.title)
                ManagerStartAc.toProductDetailForResult(context, Gson().toJson(shareDTO), info.sku_id, info.store_id)

            }

        })


        holder.itemView.findViewById<ImageView>(R.id.ivMore).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // When context.clickUtil.check(v) returns true, the tap is dropped before anything
                // else runs.
                if (context.clickUtil.check(v)) return

                // product_num above 1 means several specs, so a selection dialog opens; otherwise
                // one unit goes straight to the cart. For example, "3" opens the dialog and "1"
                // opens the add-to-cart popup.
                val product_num = UIUtil.StringToInt(info.product_num)
                if (product_num > 1) {
                    //有规格，弹出详情选择
                    //分享商品对话框
                    val shareDTO = ShareDTO(info.sku_no, info.sku_id, info.store_id
                            , info.img, info.title, info.search_name)
                    // A new manager is built on each such tap and replaces the previous reference
                    // held in the field.
                    dialogManagerPro = ProductDialogManager(context, Gson().toJson(shareDTO), info.store_id, info.sku_id)
                    dialogManagerPro!!.show()

                } else {
                    //无规格，加购物车




                    val buyDTO = BuyApiDTO(info.sku_id, info.sku_no, info.store_id, info.title, 1)
                    // The popup is anchored at the line view and matches its width. Its vertical
                    // offset is the measured heights of tvMoney and tvTitle plus 8 dp; for
                    // example, 40 px + 16 px (8 dp at density 2) + 50 px = 106 px. The callback
                    // posts UpdateCartNumEvent so cart counters can refresh.
                    FMPopupwindowNew.showPopupWindows(7, context, holder.itemView.findViewById<View>(R.id.line), holder.itemView.findViewById<View>(R.id.line).width, holder.itemView.findViewById<TextView>(R.id.tvMoney).measuredHeight + DensityUtil.dip2px(context, 8f) + holder.itemView.findViewById<TextView>(R.id.tvTitle).measuredHeight, buyDTO, object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            //加车成功，刷新购物车数量
                            RxBus.getInstance().post(UpdateCartNumEvent())
                        }

                    }, null)
                }


            }
        })


        //更新销量
        holder.itemView.findViewById<TextView>(R.id.tvSalesNum).setText("已购 ${info.sell_nums ?: "0"} 件")

        //头处理
        var demo: ViewGroup.MarginLayoutParams = (holder.itemView.findViewById<PercentRelativeLayout>(R.id.rlRoot).layoutParams) as ViewGroup.MarginLayoutParams
        // Recycled views keep their old params, so both branches must set the margins; otherwise a
        // reused first-row view would keep its top gap.
        if (holder.adapterPosition == 0) {
            //只有第一个，留出顶部间距
            demo.setMargins(0, topSpace, 0, 0)
        } else {
            demo.setMargins(0, 0, 0, 0)
        }

        // Reassigning the params makes the changed margins take effect.
        holder.itemView.findViewById<PercentRelativeLayout>(R.id.rlRoot).setLayoutParams(demo)


    }

    /**
     * Grid cells also show a reduced price next to the deductible amount when deductible_cash is
     * positive.
     */
    private fun initGridStyle(holder: MyGridViewHolder, info : ClassifyGoodsEntity) {
        GlideUtil.loadImgAll(context, holder.itemView.findViewById(R.id.ivGoodsGrid) as ImageView, R.mipmap.bg_logo_small, info.img, true)


        holder.itemView.findViewById<TextView>(R.id.tvGoodsGridTitle).setText(info.title)
        holder.itemView.findViewById<TextView>(R.id.tvGoodsGridDes).setText(info.search_name)
        var actGoods = info.activity_info == null
        if (!actGoods && info.activity_info!!.isAct) actGoods = true
        else actGoods = false
        // deductible_cash is parsed from its string form, and null counts as 0.0.
        val deductible_cash = info.deductible_cash?.toDouble() ?: 0.0
        if (actGoods) {
            holder.itemView.findViewById<TextView>(R.id.tvGoodsGridPrice_sale).visibility = View.VISIBLE
            val txt_money_str = info.sell_price ?: "0.00"
            FyUtil.priceSaleText(holder.itemView.findViewById(R.id.tvGoodsGridPrice_sale) as TextView, StrUtil.getMoneyByStrAll(txt_money_str))
            val txt_money_str_activity = info.activity_info!!.productPrice?:"0.00"


            FyUtil.priceTextWithSemicolon(holder.itemView.findViewById(R.id.tvGoodsGridPrice) as TextView, StrUtil.getMoneyByStrAll(txt_money_str_activity))

            // The remaining cash is the campaign price minus deductible_cash. For example, "99.00"
            // and "30" give 69.0, shown as "￥" + qianweifenge(69.0), next to "+" and
            // deductible_currency. An unparsable campaign price counts as 0.0.
            if (deductible_cash > 0) {
                holder.itemView.findViewById<LinearLayout>(R.id.llLeftMizhi)?.visibility = View.VISIBLE
                val money_left = (txt_money_str_activity.toDoubleOrNull() ?: 0.0) - deductible_cash
                holder.itemView.findViewById<TextView>(R.id.tvLeftMiPrice)?.text = "￥${FyUtil.qianweifenge(money_left)}"
                holder.itemView.findViewById<TextView>(R.id.tvLeftMizhi)?.text = "+${info.deductible_currency}"

            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.llLeftMizhi)?.visibility = View.GONE
            }
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvGoodsGridPrice_sale).visibility = View.GONE
            val txt_money_str = info.sell_price ?: "0.00"

            if (deductible_cash > 0) {
                holder.itemView.findViewById<LinearLayout>(R.id.llLeftMizhi)?.visibility = View.VISIBLE
                // Without a campaign, the deduction is taken from sell_price instead. For example,
                // "50.00" minus 10 gives 40.0.
                val money_left = txt_money_str.toDouble() - deductible_cash
                holder.itemView.findViewById<TextView>(R.id.tvLeftMiPrice)?.text = "￥${FyUtil.qianweifenge(money_left)}"
                holder.itemView.findViewById<TextView>(R.id.tvLeftMizhi)?.text = "+${info.deductible_currency}"
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.llLeftMizhi)?.visibility = View.GONE
            }


            FyUtil.priceTextWithSemicolon(holder.itemView.findViewById(R.id.tvGoodsGridPrice) as TextView, StrUtil.getMoneyByStrAll(txt_money_str))
        }

        // Tapping anywhere in the cell opens the detail screen, with the same payload as the
        // linear carousel tap.
        holder.itemView.findViewById<LinearLayout>(R.id.llGoodsGridContainer).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                val shareDTO = ShareDTO(info.sku_no, info.sku_id, info.store_id, info.seascapes?.getOrNull(0)?:""
                        , info.spec_name, info.title)
                ManagerStartAc.toProductDetailForResult(context, Gson().toJson(shareDTO)
                        , info.sku_id, info.store_id)

            }
        })


        //取子View 的布局参数
        val demo: ViewGroup.MarginLayoutParams = (holder.itemView.findViewById<LinearLayout>(R.id.llGoodsGridContainer).layoutParams) as ViewGroup.MarginLayoutParams

        //头处理
        if (holder.adapterPosition == 0 || holder.adapterPosition == 1) {
            //第一行，留出顶部间距
            demo.setMargins(0, 5, 0, 0)

        } else {
            // Cleared explicitly so that recycled top-row views lose their gap.
            demo.setMargins(0, 0, 0, 0)
        }


        holder.itemView.findViewById<LinearLayout>(R.id.llGoodsGridContainer).setLayoutParams(demo)


    }

    /**
     * One row per list entry. An empty list shows nothing.
     */
    override fun getItemCount(): Int {

        return list.size
    }


    /**
     * Used only as a type tag for the casts in onBindViewHolder.
     */
    class MyLinearlayoutViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    class MyGridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
