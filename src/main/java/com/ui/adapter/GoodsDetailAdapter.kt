/*
 * Shows a goods detail page as a RecyclerView whose rows are picked by each list item's numeric
 * type: banner, promotion state, price, name, logistics, SKU picker, store card, description web
 * views, activity zone, "you may like" strip and paired hot-goods rows. onCreateViewHolder turns
 * the type into a layout and holder, and onBindViewHolder sends it to one init method that reads
 * mostly from the shared goodsDetail entity. The page state lives in adapter fields: goodsDetail,
 * conponPrice, shareStr, flowPos and contentIndex. The owner must set goodsDetail before a bind
 * does anything. Countdown timers started during binding are kept in countDownMap so
 * cancelAllTimers can stop them all later.
 */
package com.ui.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.CountDownTimer
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.App
import com.Ralbebex.ImageHeightCallback
import com.ManagerStartAc
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.fl.activity.R
import com.google.gson.Gson
import com.manager.ProductImagePreviewDialogManager
import com.model.goods.GoodsDetailEntity
import com.model.goods.GoodsDetailItem
import com.model.goods.ShareDTO
import com.ui.BaseActivity
import com.ui.CommonWebViewActivity
import com.ui.GoodsDetailActivity
import com.ui.ShopFlagshipHomeActivity
import com.ui.ShopSpecialtyHomeActivity
import com.util.DensityUtil
import com.util.DialogUtils
import com.util.FyUtil
import com.util.GlideUtil
import com.util.ScreenUtil
import com.util.StringUtils
import com.util.UIUtil
import com.widget.SimpleProductLoader
import com.widget.view.GoodsInfoWebView
import com.youth.banner.Banner
import com.youth.banner.BannerConfig
import com.youth.banner.listener.OnBannerListener
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration

import java.util.ConcurrentModificationException

/**
 * Takes the hosting BaseActivity, which serves as context and for starting activities, the row
 * list that sets types and count, and a Handler that gets an empty message with what = 1 when the
 * SKU row is tapped on an online item.
 */
class GoodsDetailAdapter(val context: BaseActivity, val list: List<GoodsDetailItem>, val handler: Handler) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Passed as is to the product share screen when the share icon in the name row is tapped; it
     * may still be null at that point.
     */
    var shareStr: String? = null
    /**
     * Index into goodsDetail.specs for the selected spec. At 0, initSkuSelect searches specs for
     * the entry whose sku_id matches goodsDetail.sku_id and stores that index. Any other value is
     * used directly.
     */
    var flowPos = 0
    /**
     * Selects which description web view initWebView shows: 0 shows content, any other value shows
     * sale_protection. The detail tab click sets it back to 0, so the choice survives rebinds of
     * the row.
     */
    var contentIndex = 0
    /**
     * Source for almost every row. While it is null, onBindViewHolder binds nothing, so set it
     * before calling notify.
     */
    var goodsDetail: GoodsDetailEntity? = null
    /**
     * Holds every countdown timer started for preheat and acting rows, keyed by the hash code of
     * the countdown TextView. A put for the same view replaces the earlier entry, so one view
     * keeps one timer in the map.
     */
    private val countDownMap = SparseArray<CountDownTimer>()
    /**
     * When non-empty, initGoodsPrice switches to the coupon layout: this value becomes the main
     * price and sell_price is shown struck through.
     */
    var conponPrice: String? = null
    /**
     * Width of each of the two hot-goods cells: the screen width minus three 5dp gaps, halved with
     * integer division. Example: 1080 px screen at density 3 gives 5dp = 15 px, so (1080 - 45) / 2
     * = 517 px.
     */
    val itemWidth = (ScreenUtil.getScreenWidth(context) - UIUtil.dipToPixels(context, 5) * 3) / 2
    /**
     * One square LayoutParams of itemWidth by itemWidth, assigned to both the left and right image
     * of every hot-goods row.
     */
    val params = RelativeLayout.LayoutParams(itemWidth, itemWidth)
    val height = UIUtil.dipToPixels(context, 55)
    /**
     * 5dp in pixels, used as the top margin of the web content block and as the bottom and start
     * margins of the hot-goods cells.
     */
    val specs = DensityUtil.dip2px(context, 5f)
    /**
     * Maps the row type to a layout and holder. The holder class chosen here must match the cast
     * in onBindViewHolder, so add a type in both places.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        return when (viewType) {
            1 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_goods_detail_banner, parent, false)
                BannerHolder(view)
            }
            // Types 2 and 12 share the preheat layout; initPreheat gets the type and tells them
            // apart.
            2, 12 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_goods_detail_activity_preheat, parent, false)
                PreheatHolder(view)
            }
            3 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_goods_detail_activity_acting, parent, false)
                ActingHolder(view)
            }
            // Types 4 and 5 share the finished layout and differ only in the label initFinish
            // writes.
            4, 5 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_goods_detail_activity_finish, parent, false)
                FinishHolder(view)
            }
            6 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_goods_detail_native_price, parent, false)
                GoodsNativePriceHolder(view)
            }
            7 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_goods_detail_goods_name, parent, false)
                GoodsNameHolder(view)
            }
            8 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_goods_detail_address_kuaidi, parent, false)
                XianGouHolder(view)
            }
            9 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_goods_detail_sku_select, parent, false)
                SkuSelectHolder(view)
            }
            10 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_goods_detail_store_show, parent, false)
                StoreShowHolder(view)
            }
            11 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.include_item_tab, parent, false)
                WebContentHolder(view)
            }
            13 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_goods_detail_act_zone, parent, false)
                ActZoneHolder(view)
            }
            14 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_goods_detail_you_may_like_parent, parent, false)
                YouLikeHolder(view)
            }
            15 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_fm_hot_goods_binder, parent, false)
                HotGoodsHolder(view)
            }
            16 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_goods_detail_hot_title, parent, false)
                HotTitleHolder(view)
            }
            else -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_goods_detail_banner, parent, false)
                BannerHolder(view)
            }
        }
    }

    /**
     * Binds only when goodsDetail is set and the position exists in list. getOrNull keeps an
     * out-of-range position from throwing. Type 16 is cast but gets no data, and types with no
     * branch are left untouched.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (null != goodsDetail) {
            val viewType = getItemViewType(position)
            val info = list.getOrNull(position)
            if(null != info) {
                when (viewType) {
                    1 -> initBanner(viewHolder as BannerHolder)
                    2, 12 -> initPreheat(viewHolder as PreheatHolder, viewType)
                    3 -> initActing(viewHolder as ActingHolder)
                    4, 5 -> initFinish(viewHolder as FinishHolder, viewType)
                    6 -> initGoodsPrice(viewHolder as GoodsNativePriceHolder)
                    7 -> initGoodsNmae(viewHolder as GoodsNameHolder)
                    8 -> initXianGou(viewHolder as XianGouHolder)
                    9 -> initSkuSelect(viewHolder as SkuSelectHolder)
                    10 -> initStoreInfo(viewHolder as StoreShowHolder)
                    11 -> initWebView(viewHolder as WebContentHolder)
                    13 -> initActZone(viewHolder as ActZoneHolder)
                    14 -> initYouMayLike(viewHolder as YouLikeHolder)
                    15 -> initHotGoods(viewHolder as HotGoodsHolder, info)
                    16 -> viewHolder as HotTitleHolder
                }
            }
        }

    }

    /**
     * Fills the name and search name from goodsDetail and sets the share icon to open the share
     * screen with shareStr. The click reads shareStr when tapped, not at bind time.
     */
    private fun initGoodsNmae(holder: GoodsNameHolder) {
        holder.itemView.findViewById<TextView>(R.id.tvProductTitle)?.run {
            text = goodsDetail?.name
        }
        holder.itemView.findViewById<TextView>(R.id.tvProductSearName)?.run {
            text = goodsDetail?.searchname
        }
        // The context is cast to Activity here; BaseActivity is the declared type, so this cast
        // relies on that.
        holder.itemView.findViewById<ImageView>(R.id.ivShareProduct)?.run {
            setOnClickListener {
                ManagerStartAc.toProductShareAc(context as Activity, shareStr)
            }
        }
    }

    /**
     * Chooses one of three price layouts. If conponPrice is set, the coupon layout is used.
     * Otherwise an active activity_info gives the activity price, and if neither applies,
     * sell_price is shown. The earnings row llPriceZhuan appears only when is_open_store is "1",
     * and outside the coupon branch only when logged in too. Each branch sets visibility both ways
     * because recycled holders may carry the state of an earlier bind.
     */
    private fun initGoodsPrice(holder: GoodsNativePriceHolder) {
        if (!conponPrice.isNullOrEmpty()) {
            holder.itemView.findViewById<TextView>(R.id.tvCouponPrice)?.run {
                visibility = View.VISIBLE
            }
            holder.itemView.findViewById<TextView>(R.id.tvProductprice)?.run {
                text = conponPrice
            }
            holder.itemView.findViewById<TextView>(R.id.tvProductSalePrice)?.run {
                text = "￥" + goodsDetail?.sell_price
            }
            holder.itemView.findViewById<TextView>(R.id.tvProductSalePrice)?.run {
                paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            }
            holder.itemView.findViewById<TextView>(R.id.tvProductSalePrice)?.run {
                visibility = View.VISIBLE
            }
            // The coupon branch checks only is_open_store, without App.isLogin, before showing the
            // earnings row.
            val isStore = goodsDetail?.is_openStore?.is_open_store
            if (isStore == "1") {
                holder.itemView.findViewById<LinearLayout>(R.id.llPriceZhuan)?.run {
                    visibility = View.VISIBLE
                }
                holder.itemView.findViewById<TextView>(R.id.tvPriceZhuanPrice).text = "￥" + FyUtil.fromat(UIUtil.sub(conponPrice?.toDouble() ?: 0.0, goodsDetail?.cost_price?.toDouble()
                        ?: 0.0))
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.llPriceZhuan)?.run {
                    visibility = View.GONE
                }
            }

        } else {
            // Hides the coupon label without a safe call, so this branch requires tvCouponPrice to
            // exist in the layout.
            holder.itemView.findViewById<TextView>(R.id.tvCouponPrice).visibility = View.GONE

            val actInfo = goodsDetail?.activity_info
            // An activity applies only when activity_info exists and isAct is true. Its
            // productPrice becomes the main price, with sell_price struck through beside it.
            if (actInfo != null && actInfo.isAct) {
                holder.itemView.findViewById<TextView>(R.id.tvProductprice)?.run {
                    text = actInfo.productPrice
                }
                holder.itemView.findViewById<TextView>(R.id.tvProductSalePrice)?.run {
                    text = "￥" + goodsDetail?.sell_price
                }
                holder.itemView.findViewById<TextView>(R.id.tvProductSalePrice)?.run {
                    paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                }
                holder.itemView.findViewById<TextView>(R.id.tvProductSalePrice)?.run {
                    visibility = View.VISIBLE
                }
                // Outside the coupon branch, the earnings row needs both a logged-in user and
                // is_open_store "1". Every other case hides it.
                if (App.isLogin()) {
                    val isStore2 = goodsDetail?.is_openStore?.is_open_store
                    if (isStore2 == "1") {
                        holder.itemView.findViewById<LinearLayout>(R.id.llPriceZhuan)?.run {
                            visibility = View.VISIBLE
                        }
                        // Activity earnings use the activity's own productPrice and costPrice,
                        // each 0.0 when null. Example: "59" and "40" pass 59.0 and 40.0 to
                        // UIUtil.sub.
                        val pri = FyUtil.fromat(UIUtil.sub(actInfo?.productPrice?.toDouble()
                                ?: 0.0, actInfo?.costPrice?.toDouble() ?: 0.0))
                        holder.itemView.findViewById<TextView>(R.id.tvPriceZhuanPrice).text = "￥$pri"
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.tvProductprice)?.run {
                            text = actInfo.productPrice
                        }
                        holder.itemView.findViewById<LinearLayout>(R.id.llPriceZhuan)?.run {
                            visibility = View.GONE
                        }
                    }
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tvProductprice)?.run {
                        text = actInfo.productPrice
                    }
                    holder.itemView.findViewById<LinearLayout>(R.id.llPriceZhuan)?.run {
                        visibility = View.GONE
                    }
                }
            } else {
                // No activity: sell_price is the main price. When logged in and is_open_store is
                // "1", the earnings row shows sell_price minus cost_price, and tvProductSalePrice
                // visibility is not changed in that branch.
                if (App.isLogin()) {
                    val isStore2 = goodsDetail?.is_openStore?.is_open_store
                    if (isStore2 == "1") {
                        holder.itemView.findViewById<LinearLayout>(R.id.llPriceZhuan)?.run {
                            visibility = View.VISIBLE
                        }
                        holder.itemView.findViewById<TextView>(R.id.tvProductprice)?.run {
                            text = goodsDetail?.sell_price
                        }
                        // Example: sell_price "100" and cost_price "70" pass 100.0 and 70.0 to
                        // UIUtil.sub before FyUtil.fromat formats the result.
                        holder.itemView.findViewById<TextView>(R.id.tvPriceZhuanPrice).text = "￥" + FyUtil.fromat(UIUtil.sub(goodsDetail?.sell_price?.toDouble()
                                ?: 0.0, goodsDetail?.cost_price?.toDouble() ?: 0.0))
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.tvProductprice)?.run {
                            text = goodsDetail?.sell_price
                        }
                        holder.itemView.findViewById<TextView>(R.id.tvProductSalePrice)?.run {
                            visibility = View.GONE
                        }
                        holder.itemView.findViewById<LinearLayout>(R.id.llPriceZhuan)?.run {
                            visibility = View.GONE
                        }
                    }
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tvProductprice)?.run {
                        text = goodsDetail?.sell_price
                    }
                    holder.itemView.findViewById<TextView>(R.id.tvProductSalePrice)?.run {
                        visibility = View.GONE
                    }
                    holder.itemView.findViewById<LinearLayout>(R.id.llPriceZhuan)?.run {
                        visibility = View.GONE
                    }
                }

            }
            // The activity name label is shown only for an active activity with a non-empty title.
            // This check runs only when there is no coupon price.
            if (actInfo != null && actInfo.isAct) {
                if (!actInfo.title.isNullOrEmpty()) {
                    holder.itemView.findViewById<TextView>(R.id.tvProductActivityName)?.run {
                        visibility = View.VISIBLE
                    }
                    holder.itemView.findViewById<TextView>(R.id.tvProductActivityName)?.run {
                        text = actInfo.title
                    }
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tvProductActivityName)?.run {
                        visibility = View.GONE
                    }
                }
            } else {
                holder.itemView.findViewById<TextView>(R.id.tvProductActivityName)?.run {
                    visibility = View.GONE
                }
            }
        }
    }

    //现货物流
    private fun initXianGou(holder: XianGouHolder) {
        // Copies shipment, sell_nums and area from goodsDetail straight into the logistics row's
        // text views.
        holder.itemView.findViewById<TextView>(R.id.tvLogisticsPrice).text = goodsDetail?.shipment
        holder.itemView.findViewById<TextView>(R.id.tvMonthSale).text = goodsDetail?.sell_nums
        holder.itemView.findViewById<TextView>(R.id.tvAddress).text = goodsDetail?.area
        // The promotion line appears only when promotion.limit_buy_desc is non-empty; a null
        // promotion also counts as empty and hides it.
        if (goodsDetail?.promotion?.limit_buy_desc.isNullOrEmpty()) {
            holder.itemView.findViewById<LinearLayout>(R.id.llPromotion).visibility = View.GONE
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.llPromotion).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tvPromotionDescribe).text = goodsDetail?.promotion?.limit_buy_desc
        }
        // Tapping the service note opens the service dialog through DialogUtils with a fixed page
        // address.
        holder.itemView.findViewById<LinearLayout>(R.id.llServiceNote).setOnClickListener { DialogUtils.goodsDetailService(context, "https://m.shop.example/app/service") }
    }

    /**
     * Sets up the image banner and the honey_juice price block, then starts autoplay. The image
     * loader reports each loaded image's height back through BannerImageHeightCallback so the
     * banner container can resize.
     */
    private fun initBanner(holder: BannerHolder) {
        holder.itemView.findViewById<Banner>(R.id.banner).setIndicatorGravity(BannerConfig.RIGHT)
        // setImages gets goodsDetail.imgs, and each image loaded by SimpleProductLoader reports
        // through a callback bound to this holder.
        holder.itemView.findViewById<Banner>(R.id.banner).setImages(goodsDetail?.imgs).setImageLoader(SimpleProductLoader(BannerImageHeightCallback(holder))).setOnBannerListener(object : OnBannerListener {
            override fun OnBannerClick(position: Int) {
                // The preview dialog opens only when imgs has at least one entry, so the !! that
                // follows cannot meet a null list there.
                if ((goodsDetail?.imgs?.size ?: 0) > 0) ProductImagePreviewDialogManager(context, goodsDetail?.imgs!!, position, 0).show()
            }
        }).start()
        //蜜汁
        if (goodsDetail?.honey_juice == null || goodsDetail?.honey_juice?.feemoney ?: 0L <= 0) {
            // Hidden when honey_juice is null or its feemoney, defaulted to 0, is zero or below.
            holder.itemView.findViewById<LinearLayout>(R.id.llMizhi).visibility = View.GONE
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.llMizhi).visibility = View.VISIBLE
            // Promotion price parsed to a double, 0.0 when null, and used to decide whether the
            // promotion price is the base for the deduction below.
            val promoteentity = goodsDetail?.promotion?.promotion_price?.toDouble() ?: 0.0
            // Base price in order of priority: the promotion price if is_promotion is "2" and that
            // price is above 0, then the activity productPrice if isAct, else sell_price.
            // honey_juice.money (0.0 if null) is subtracted and FyUtil.qianweifenge formats the
            // result. Example: no promotion or activity, sell_price "120", money 20.0 gives 100.0.
            holder.itemView.findViewById<TextView>(R.id.tvMiPrice).text = "￥${FyUtil.qianweifenge(
                    if (goodsDetail?.promotion?.is_promotion == "2" && promoteentity > 0) {
                        ((promoteentity) - (goodsDetail?.honey_juice?.money ?: 0.0))
                    } else {
                        if (goodsDetail?.activity_info?.isAct == true) {
                            ((goodsDetail?.activity_info?.productPrice?.toDouble() ?: 0.0) - (goodsDetail?.honey_juice?.money ?: 0.0))
                        } else {
                            ((goodsDetail?.sell_price?.toDouble() ?: 0.0) - (goodsDetail?.honey_juice?.money ?: 0.0))
                        }
                    }
            )}"
            holder.itemView.findViewById<TextView>(R.id.tvMizhi).text = "+${goodsDetail?.honey_juice?.feemoney}"
        }
        // Autoplay starts on every bind, after the honey block is set up.
        holder.itemView.findViewById<Banner>(R.id.banner).startAutoPlay()
    }

    /**
     * Binds a promotion row for type 12 or type 2 and then sets its countdown text or timer.
     * Prices come from goodsDetail.promotion, and the earnings row uses promotion_price minus
     * promotion cost_price, shown only when logged in and is_open_store is "1".
     */
    private fun initPreheat(holder: PreheatHolder, viewType: Int) {
        val promotionEntity = goodsDetail?.promotion
        val promoPrice = promotionEntity?.promotion_price?.toDouble() ?: 0.0
        // Type 12 always shows promotion_price (0 when absent) with sell_price struck through, and
        // hides tvPreheatYure.
        if (viewType == 12) {
            holder.itemView.findViewById<TextView>(R.id.tvPreheatYure).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.tvPreheatPrice).text = FyUtil.cutZero(promoPrice)
            FyUtil.priceTextWithSemicolon(holder.itemView.findViewById<TextView>(R.id.tvPreheatPrePrice), goodsDetail?.sell_price)
            //中划线
            holder.itemView.findViewById<TextView>(R.id.tvPreheatPrePrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            if (App.isLogin()) {
                if (goodsDetail?.is_openStore?.is_open_store == "1") {
                    holder.itemView.findViewById<LinearLayout>(R.id.llPreheatZhuanPrice).visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.tvPreheatZhuanPrice).text = "￥${FyUtil.cutZero(UIUtil.sub(promoPrice, (promotionEntity?.cost_price?.toDouble() ?: 0.0)))}"
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.llPreheatZhuanPrice).visibility = View.GONE
                }
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.llPreheatZhuanPrice).visibility = View.GONE
            }
        } else if (viewType == 2) {
            // Type 2 shows the promotion price only when it is above 0. Otherwise it falls back to
            // sell_price alone and hides the struck price and the earnings text.
            if (promoPrice > 0) {
                holder.itemView.findViewById<TextView>(R.id.tvPreheatPrice).text = FyUtil.cutZero(promoPrice)
                FyUtil.priceTextWithSemicolon(holder.itemView.findViewById<TextView>(R.id.tvPreheatPrePrice), goodsDetail?.sell_price)
                //中划线
                holder.itemView.findViewById<TextView>(R.id.tvPreheatPrePrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                if (App.isLogin()) {
                    if (goodsDetail?.is_openStore?.is_open_store == "1") {
                        holder.itemView.findViewById<LinearLayout>(R.id.llPreheatZhuanPrice).visibility = View.VISIBLE
                        holder.itemView.findViewById<TextView>(R.id.tvPreheatZhuanPrice).text = "￥${FyUtil.cutZero(UIUtil.sub(promoPrice, (promotionEntity?.cost_price?.toDouble()
                                ?: 0.0)))}"
                    } else {
                        holder.itemView.findViewById<LinearLayout>(R.id.llPreheatZhuanPrice).visibility = View.GONE
                    }
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.llPreheatZhuanPrice).visibility = View.GONE
                }
            } else {
                // Fallback display: sell_price parsed to a double (0.0 when null) and formatted
                // with FyUtil.cutZero.
                holder.itemView.findViewById<TextView>(R.id.tvPreheatPrice).text = FyUtil.cutZero(goodsDetail?.sell_price?.toDouble() ?: 0.0)
                holder.itemView.findViewById<TextView>(R.id.tvPreheatPrePrice).visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.tvPreheatZhuanPrice).visibility = View.GONE
            }
        }

        // Type 12 with activityType "3" and non-empty extime_info shows that text with a suffix
        // and starts no timer. Every other case counts down from promotion.extime, read in
        // seconds.
        var countDown = 0L
        if (viewType == 12 && null != goodsDetail?.activity_info?.activityType && goodsDetail?.activity_info?.activityType == "3"
                && promotionEntity != null && !promotionEntity.extime_info.isNullOrEmpty()) {
            holder.itemView.findViewById<TextView>(R.id.tvPreheatCountDownTime).text = "${promotionEntity.extime_info}开始"
        } else {
            // extime is parsed with toLong, so a non-integer string throws NumberFormatException;
            // null gives 0.
            countDown = promotionEntity?.extime?.toLong() ?: 0L
            val days = countDown / (24 * 60 * 60)
            // One day is 86400 seconds. Example: extime 90000 gives days = 1, so the row shows a
            // whole day count and no ticking timer, while 3600 gives 0 days and starts the timer.
            if (days >= 1) {
                holder.countDownTimer?.cancel()
                holder.itemView.findViewById<TextView>(R.id.tvPreheatCountDownTime).text = "距开始${days}天"
            } else {
                holder.countDownTimer?.cancel()
                // Any timer left on this recycled holder is cancelled first so two timers never
                // drive one view. The new one runs for extime * 1000 ms with 1000 ms ticks; for
                // example 3600 s gives 3,600,000 ms.
                holder.countDownTimer = PreheatCountDownTimer(this, holder, countDown, countDown * 1000, 1 * 1000).start()
                // Registers the timer so cancelAllTimers can stop it. The key is the countdown
                // TextView's hash code, so rebinding the same view replaces the entry.
                holder.countDownTimer?.run { countDownMap.put(holder.itemView.findViewById<TextView>(R.id.tvPreheatCountDownTime).hashCode(), this) }
            }
        }
    }

    /**
     * Binds an ongoing promotion row: the promotion price with sell_price struck through, a
     * countdown, and the earnings row under the same login and is_open_store "1" rule as the other
     * promotion rows.
     */
    private fun initActing(holder: ActingHolder) {
        val promotionEntity = goodsDetail?.promotion
        val promoPrice = promotionEntity?.promotion_price?.toDouble() ?: 0.0
        holder.itemView.findViewById<TextView>(R.id.tvActingPrice).text = FyUtil.cutZero(promoPrice)
        FyUtil.priceTextWithSemicolon(holder.itemView.findViewById<TextView>(R.id.tvActingPrePrice), goodsDetail?.sell_price)
        //中划线
        holder.itemView.findViewById<TextView>(R.id.tvActingPrePrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        var countDown = 0L
        // activityType "3" with non-empty extime_info shows that text instead of a timer. Unlike
        // the preheat row there is no whole-day case, so the timer always runs from extime
        // seconds.
        if (null != goodsDetail?.activity_info?.activityType && goodsDetail?.activity_info?.activityType == "3"
                && promotionEntity != null && !promotionEntity.extime_info.isNullOrEmpty()) {
            holder.itemView.findViewById<TextView>(R.id.tvActingCountDownTime).text = "${promotionEntity.extime_info}开始"
        } else {
            countDown = promotionEntity?.extime?.toLong() ?: 0L
            holder.countDownTimer?.cancel()
            // The previous timer on the holder is cancelled before a new one starts, and the new
            // one is stored in countDownMap under the TextView's hash code.
            holder.countDownTimer = ActingCountDownTimer(this, holder, countDown, countDown * 1000, 1 * 1000).start()
            holder.countDownTimer?.run { countDownMap.put(holder.itemView.findViewById<TextView>(R.id.tvActingCountDownTime).hashCode(), this) }
        }
        if (App.isLogin()) {
            if (goodsDetail?.is_openStore?.is_open_store == "1") {
                holder.itemView.findViewById<LinearLayout>(R.id.llActingZhuanPrice).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tvActingZhuanPrice).text = "￥${FyUtil.fromat(UIUtil.sub(promoPrice, (promotionEntity?.cost_price?.toDouble()
                        ?: 0.0)))}"
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.llActingZhuanPrice).visibility = View.GONE
            }
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.llActingZhuanPrice).visibility = View.GONE
        }
    }

    /**
     * Binds an ended promotion row with the promotion price, the struck sell_price and the login
     * and is_open_store gated earnings row. The status label depends on viewType.
     */
    private fun initFinish(holder: FinishHolder, viewType: Int) {
        val promotionEntity = goodsDetail?.promotion
        val promoPrice = promotionEntity?.promotion_price?.toDouble() ?: 0.0
        holder.itemView.findViewById<TextView>(R.id.tvFinishPrice).text = FyUtil.cutZero(promoPrice)

        FyUtil.priceTextWithSemicolon(holder.itemView.findViewById<TextView>(R.id.tvFinishPrePrice), goodsDetail?.sell_price)
        //中划线
        holder.itemView.findViewById<TextView>(R.id.tvFinishPrePrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

        if (App.isLogin()) {
            if (goodsDetail?.is_openStore?.is_open_store == "1") {
                holder.itemView.findViewById<LinearLayout>(R.id.llFinishZhuanPrice).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tvFinishZhuanPrice).text = "￥${FyUtil.fromat(UIUtil.sub(promoPrice, (promotionEntity?.cost_price?.toDouble()
                        ?: 0.0)))}"
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.llFinishZhuanPrice).visibility = View.GONE
            }
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.llFinishZhuanPrice).visibility = View.GONE
        }
        // Type 5 gets the second label. Type 4 and any other value get the first one.
        holder.itemView.findViewById<TextView>(R.id.tvFinish).text = when (viewType) {
            4 -> "已结束"
            5 -> "已抢光"
            else -> "已结束"
        }
    }

    /**
     * Shows the name of the selected spec and makes the row ask the host to open spec selection
     * through the handler.
     */
    private fun initSkuSelect(holder: SkuSelectHolder) {
        val specList = goodsDetail?.specs
        when (flowPos) {
            // While flowPos is 0, all specs are scanned for the entry whose sku_id matches
            // goodsDetail.sku_id, and that index is stored. Example: sku ids [a, b, c] with
            // current b sets flowPos to 1. A match at index 0 leaves it at 0, so the scan runs
            // again on the next bind.
            0 -> specList?.forEachIndexed { index, specsItem ->
                if (goodsDetail?.sku_id == specsItem.sku_id) {
                    flowPos = index
                    holder.itemView.findViewById<TextView>(R.id.tvCurrentGoods)?.text = specsItem.spec_name
                }
            }
            else -> {
                // A stored flowPos past the end of specs gives a null name through getOrNull
                // instead of throwing.
                holder.itemView.findViewById<TextView>(R.id.tvCurrentGoods)?.run {
                    text = goodsDetail?.specs?.getOrNull(flowPos)?.spec_name
                }
            }
        }
        // The tap sends message 1 only when is_online is "1"; otherwise it does nothing.
        holder.itemView.findViewById<LinearLayout>(R.id.llSkuSelect).setOnClickListener {
            if (goodsDetail?.is_online == "1") {
                handler.sendEmptyMessage(1)
            }
        }
    }

    /**
     * Fills the store card with the logo, brand name and store nick, and wires the brand area to a
     * web page and the store area to the right shop screen.
     */
    private fun initStoreInfo(holder: StoreShowHolder) {
        val store = goodsDetail?.store?.store_info
        GlideUtil.uploadCircleImage(context, holder.itemView.findViewById<ImageView>(R.id.ivStoreLogo), R.drawable.yundian__logo_icon, store?.logopath, true)
        holder.itemView.findViewById<TextView>(R.id.businessLicenseName).text = store?.brand_name
        // Falls back to a fixed store label when store_info or its nick is null.
        holder.itemView.findViewById<TextView>(R.id.tvStoreName).text = if (store != null && store.nick != null) store?.nick else "蜂店"
        GlideUtil.loadImgAll(context, holder.itemView.findViewById<ImageView>(R.id.ivBrandLogo), 0, store?.brand_logo_path, true)
        // Opens CommonWebViewActivity with a title and a page address built from the brand_id read
        // when tapped.
        holder.itemView.findViewById<LinearLayout>(R.id.llBrandContanier).setOnClickListener {
            val intent = Intent(context, CommonWebViewActivity::class.java)
            intent.putExtra("title_str", "供应商信息")
            intent.putExtra("url", "https://m.shop.example/goods/merchant_infos?isInApp=1&id=${goodsDetail?.store?.store_info?.brand_id}")
            context.startActivity(intent)
        }
        // The store tap reads store_info again when tapped, so it reflects any goodsDetail
        // replaced after binding.
        holder.itemView.findViewById<RelativeLayout>(R.id.llStoreData).setOnClickListener {
            val storeContent = goodsDetail?.store?.store_info
            // The store counts as the user's own when oneself_store_id equals store_info.user_id.
            // If both are null, including a missing store_info, this is also true.
            val isMyShop = goodsDetail?.is_openStore?.oneself_store_id == storeContent?.user_id
            if (isMyShop) {
                // Stores with is_advanced_store_front "1" open a shop home page. Both shop home
                // activities are finished first so only the new one stays open. version_id "7"
                // picks the flagship page and any other value picks the specialty page.
                if (storeContent?.is_advanced_store_front == "1") {
                    App.finishActivity(ShopSpecialtyHomeActivity::class.java)
                    App.finishActivity(ShopFlagshipHomeActivity::class.java)
                    if (storeContent.version_id == "7") {
                        ManagerStartAc.toShopFlagshipHomeAcNeedBack(context, storeContent.id, "me")
                    } else {
                        ManagerStartAc.toShopSpecialtyHomeAcNeedBack(context, storeContent.id, "me")
                    }
                } else {
                    ManagerStartAc.toMainAcv(context, 0)
                }
                // Only the own-store path also finishes GoodsDetailActivity after navigating.
                App.finishActivity(GoodsDetailActivity::class.java)
            } else {
                // Another user's store follows the same routing but uses the calls without
                // NeedBack and passes "other", and the detail page stays open.
                if (storeContent?.is_advanced_store_front == "1") {
                    App.finishActivity(ShopSpecialtyHomeActivity::class.java)
                    App.finishActivity(ShopFlagshipHomeActivity::class.java)
                    if (storeContent.version_id == "7") {
                        ManagerStartAc.toShopFlagshipHomeAc(context, storeContent.id, "other")
                    } else {
                        ManagerStartAc.toShopSpecialtyHomeAc(context, storeContent.id, "other")
                    }
                } else {
                    ManagerStartAc.toMainAcv(context, 0)
                }
            }
        }
    }

    /**
     * Receives the bottom position reported for a loaded banner image and makes the banner
     * container that tall.
     */
    inner class BannerImageHeightCallback(val holder: BannerHolder) : ImageHeightCallback {
        override fun onLoadImageSuccess(position: Int, bottom: Int) {
            // A new LayoutParams is set each time, with full width and the reported bottom as
            // height.
            holder.itemView.findViewById<LinearLayout>(R.id.llGoodsDetailMainBanner).layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bottom)
        }
    }

    /**
     * Rebuilds the description area on each bind with two GoodsInfoWebView instances, one for
     * content and one for sale_protection. Only the one picked by contentIndex is visible and
     * loaded.
     */
    private fun initWebView(holder: WebContentHolder) {
        val webiew = GoodsInfoWebView(context, WebViewHeightCall(this, holder))
        val webiewSale = GoodsInfoWebView(context, WebViewSaleHeightCall(this, holder))
        // Clears the web views left from an earlier bind of this recycled row before the new pair
        // is added.
        if (holder.itemView.findViewById<FrameLayout>(R.id.flWvContent).childCount != 0) {
            holder.itemView.findViewById<FrameLayout>(R.id.flWvContent).removeAllViews()
        }
        holder.itemView.findViewById<FrameLayout>(R.id.flWvContent).addView(webiew)
        holder.itemView.findViewById<FrameLayout>(R.id.flWvContent).addView(webiewSale)

        // Only the visible view calls initWebViewConfig, so the hidden one is not loaded until its
        // tab is chosen.
        if (contentIndex == 0) {
            webiew.visibility = View.VISIBLE
            webiewSale.visibility = View.GONE
            webiew.initWebViewConfig(goodsDetail?.content)
        } else {
            webiew.visibility = View.GONE
            webiewSale.visibility = View.VISIBLE
            webiewSale.initWebViewConfig(goodsDetail?.sale_protection)
        }

        // The detail tab shows and reloads the content view, sets contentIndex to 0 and recolors
        // both tab labels.
        holder.itemView.findViewById<TextView>(R.id.tvWBGoodsDetail).setOnClickListener {
            webiew.visibility = View.VISIBLE
            webiewSale.visibility = View.GONE
            webiew.initWebViewConfig(goodsDetail?.content)

            contentIndex = 0
            switchCursor(holder, contentIndex)
        }

        // The second tab uses WebViewSaleClick, which is built with this adapter, the holder and
        // both web views.
        holder.itemView.findViewById<TextView>(R.id.tvWBGoodsPacking).setOnClickListener(WebViewSaleClick(this, holder, webiew, webiewSale))
        switchCursor(holder, contentIndex)

        // Changes the margin on the existing LayoutParams object in place; it does not call
        // setLayoutParams.
        val leftPar = holder.itemView.findViewById<LinearLayout>(R.id.llWebViewContent).layoutParams as ViewGroup.MarginLayoutParams
        leftPar.topMargin = specs

    }

    /**
     * Colors the selected tab label yellow and the other grey: 0 selects the detail tab and 1 the
     * second tab. Any other value leaves both colors as they are.
     */
    fun switchCursor(holder: WebContentHolder, position: Int) {
        when (position) {
            0 -> {
                holder.itemView.findViewById<TextView>(R.id.tvWBGoodsDetail).setTextColor(ContextCompat.getColor(context, R.color.txt_back_yellow))
                holder.itemView.findViewById<TextView>(R.id.tvWBGoodsPacking).setTextColor(ContextCompat.getColor(context, R.color.color_666666))
            }
            1 -> {
                holder.itemView.findViewById<TextView>(R.id.tvWBGoodsDetail).setTextColor(ContextCompat.getColor(context, R.color.color_666666))
                holder.itemView.findViewById<TextView>(R.id.tvWBGoodsPacking).setTextColor(ContextCompat.getColor(context, R.color.txt_back_yellow))
            }
        }
    }

    /**
     * Loads the activity zone image as a bitmap, cached on disk for both source and result, into
     * ActZoneImageTarget for this holder. Tapping the image opens the special activities screen
     * with the zone id and name.
     */
    private fun initActZone(holder: ActZoneHolder) {
        Glide.with(context).load(goodsDetail?.user_info?.actZone?.img)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ActZoneImageTarget(holder))
        holder.itemView.findViewById<ImageView>(R.id.ivActZone).setOnClickListener {
            ManagerStartAc.toSpecialActivitiesAc(context, goodsDetail?.user_info?.actZone?.id, goodsDetail?.user_info?.actZone?.name)
        }
    }

    /**
     * Sets up the horizontal "you may like" list once per RecyclerView. A null layoutManager marks
     * a view not set up yet. Later binds only notify the existing adapter.
     */
    private fun initYouMayLike(holder: YouLikeHolder) {
        if (null == holder.itemView.findViewById<RecyclerView>(R.id.rvYouLikeP).layoutManager) {
            // Requires youMayAlsoLike to be non-null on first setup, or !! throws. The adapter
            // gets the list that exists at that moment and the current store id.
            val adapter = GoodsDetailMayLikeAdapter(context, goodsDetail?.store?.store_info?.id, goodsDetail?.youMayAlsoLike!!)
            holder.itemView.findViewById<RecyclerView>(R.id.rvYouLikeP).layoutManager = LinearLayoutManager(context as Context?, LinearLayoutManager.HORIZONTAL, false)
            holder.itemView.findViewById<RecyclerView>(R.id.rvYouLikeP).addItemDecoration(VerticalDividerItemDecoration.Builder(context).size(20).color(ContextCompat.getColor(context, R.color.transparent)).build())
            holder.itemView.findViewById<RecyclerView>(R.id.rvYouLikeP).adapter = adapter
            adapter.notifyDataSetChanged()
        } else {
            // On rebind the adapter keeps the list and store id it was created with; only
            // notifyDataSetChanged runs.
            val adapter = holder.itemView.findViewById<RecyclerView>(R.id.rvYouLikeP).adapter
            adapter?.run {
                notifyDataSetChanged()
            }

        }
    }

    /**
     * Binds a two-cell row from this item's own list: entry 0 goes to the left cell and entry 1,
     * if present, to the right. Each cell shows image, title, short name, an optional deduction
     * block and prices, and opens that product's detail page when tapped.
     */
    private fun initHotGoods(holder: HotGoodsHolder, info: GoodsDetailItem) {
        val itemList = info.list
        val size = itemList?.size ?: 0
        // With an empty or null list nothing is set, so the views keep whatever they showed
        // before.
        if (size > 0) {
            val leftInfo = itemList?.get(0)
            GlideUtil.loadImgAll(context, holder.itemView.findViewById<ImageView>(R.id.iv_item_fm_hot_goods_binder_left), R.mipmap.goodsecond_placeholder_360, leftInfo?.img,true)
            // Both images get the shared square params from the field params.
            holder.itemView.findViewById<ImageView>(R.id.iv_item_fm_hot_goods_binder_left).layoutParams = params
            holder.itemView.findViewById<TextView>(R.id.tv_item_fm_hot_goods_binder_left_tile).text = leftInfo?.title
            holder.itemView.findViewById<TextView>(R.id.tv_item_fm_hot_goods_binder_left_des).text = leftInfo?.short_name
            //蜜汁是否展示
            if (leftInfo?.isFlcoinDeduction == true) {//可抵扣以及蜜汁
                holder.itemView.findViewById<LinearLayout>(R.id.llLeftMizhi).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tvLeftMiPrice).text = "￥${FyUtil.qianweifenge(UIUtil.StringToDouble(if (leftInfo.flcoinDeduction == null) "0" else leftInfo.flcoinDeduction?.money.toString()))}"
                holder.itemView.findViewById<TextView>(R.id.tvLeftMizhi).text = "+${leftInfo.flcoinDeduction?.feemoney}"
            } else {
                holder.itemView.findViewById<LinearLayout>(R.id.llLeftMizhi).visibility = View.GONE
            }
            var price = leftInfo?.sell_price
            // Activity items show sell_price in the sale text view (made visible) and the activity
            // productPrice in the main money view. Other items show sell_price in the main view
            // and hide the sale view. An empty sell_price becomes "0.00" in both cases.
            if (leftInfo?.isAct == true) {//活动商品显示中划线
                val actInfo = leftInfo?.activity_info
                val actPrice:Double?=actInfo?.productPrice?.toDouble()?:0.0
                if (StringUtils.isEmpty(price)) {
                    price = "0.00"
                }
                FyUtil.priceSaleText(holder.itemView.findViewById<TextView>(R.id.txt_money_sale_left), price)
                holder.itemView.findViewById<TextView>(R.id.txt_money_sale_left).visibility = View.VISIBLE
                FyUtil.priceTextWithSemicolon(holder.itemView.findViewById<TextView>(R.id.tv_item_fm_hot_goods_binder_left_money), actPrice.toString())
            } else {
                if (StringUtils.isEmpty(price)) {
                    price = "0.00"
                }
                FyUtil.priceTextWithSemicolon(holder.itemView.findViewById<TextView>(R.id.tv_item_fm_hot_goods_binder_left_money), price)
                holder.itemView.findViewById<TextView>(R.id.txt_money_sale_left).visibility = View.GONE
            }
            val info2 = leftInfo
            // Builds a ShareDTO from the cell's sku_no, sku_id, image, short name and title plus
            // the current store id, serializes it with Gson and passes it with sku_id and sku_no
            // to the product detail screen.
            holder.itemView.findViewById<LinearLayout>(R.id.ll__item_fm_hot_goods_binder_left).setOnClickListener {
                ManagerStartAc.toProductDetail(context, Gson().toJson(ShareDTO(info2?.sku_no, info2?.sku_id, goodsDetail?.store?.store_info?.id, info2?.img, info2?.short_name, info2?.title)), info2?.sku_id, info2?.sku_no)
            }
            // Changes the bottom margin on the existing LayoutParams object in place, with the
            // same specs gap used below.
            val leftPar = holder.itemView.findViewById<LinearLayout>(R.id.ll__item_fm_hot_goods_binder_left).layoutParams as ViewGroup.MarginLayoutParams
            leftPar.bottomMargin = specs
            // Only a second entry fills the right cell. Its views, clicks and margins follow the
            // same steps as the left cell.
            if (size > 1) {
                val rightInfo = itemList?.get(1)


                GlideUtil.loadImgAll(context, holder.itemView.findViewById<ImageView>(R.id.iv_item_fm_hot_goods_binder_right), R.mipmap.goodsecond_placeholder_360, rightInfo?.img,true)
                holder.itemView.findViewById<ImageView>(R.id.iv_item_fm_hot_goods_binder_right).layoutParams = params
                holder.itemView.findViewById<TextView>(R.id.tv_item_fm_hot_goods_binder_right_title).text = rightInfo?.title
                holder.itemView.findViewById<TextView>(R.id.tv_item_fm_hot_goods_binder_right_des).text = rightInfo?.short_name

                if (rightInfo?.isFlcoinDeduction == true) {//可抵扣以及蜜汁
                    holder.itemView.findViewById<LinearLayout>(R.id.llRightMizhi).visibility = View.VISIBLE
                    // Unlike the left cell, a null flcoinDeduction passes null to
                    // UIUtil.StringToDouble instead of "0".
                    holder.itemView.findViewById<TextView>(R.id.tvRightMiPrice).text = "￥${FyUtil.qianweifenge(UIUtil.StringToDouble(rightInfo.flcoinDeduction?.money?.toString()))}"
                    holder.itemView.findViewById<TextView>(R.id.tvRightMizhi).text = "+${rightInfo.flcoinDeduction?.feemoney}"
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.llRightMizhi).visibility = View.GONE
                }

                price = rightInfo?.sell_price
                if (rightInfo?.isAct == true) {//活动商品显示中划线
                    val actInfo = rightInfo?.activity_info
                    val actPrice:Double?=actInfo?.productPrice?.toDouble()?:0.0
                    if (StringUtils.isEmpty(price)) {
                        price = "0.00"
                    }
                    FyUtil.priceSaleText(holder.itemView.findViewById<TextView>(R.id.txt_money_sale_right), price)
                    holder.itemView.findViewById<TextView>(R.id.txt_money_sale_right).visibility = View.VISIBLE
                    FyUtil.priceTextWithSemicolon(holder.itemView.findViewById<TextView>(R.id.tv_item_fm_hot_goods_binder_right_money),actPrice.toString())
                } else {
                    if (StringUtils.isEmpty(price)) {
                        price = "0.00"
                    }
                    FyUtil.priceTextWithSemicolon(holder.itemView.findViewById<TextView>(R.id.tv_item_fm_hot_goods_binder_right_money), price)
                    holder.itemView.findViewById<TextView>(R.id.txt_money_sale_right).visibility = View.GONE
                }
                // Both right containers are made visible again, since an earlier bind with one
                // entry may have hidden the right cell.
                holder.itemView.findViewById<LinearLayout>(R.id.ll_item_two_product_content_right).visibility = View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id.ll_item_fm_hot_goods_binder_right).visibility = View.VISIBLE
                val info2 = rightInfo
                holder.itemView.findViewById<LinearLayout>(R.id.ll_item_fm_hot_goods_binder_right).setOnClickListener {
                    ManagerStartAc.toProductDetail(context, Gson().toJson(ShareDTO(info2?.sku_no, info2?.sku_id, goodsDetail?.store?.store_info?.id, info2?.img, info2?.short_name, info2?.title)), info2?.sku_id, info2?.sku_no)
                }
                val rightPar = holder.itemView.findViewById<LinearLayout>(R.id.ll_item_fm_hot_goods_binder_right).layoutParams as ViewGroup.MarginLayoutParams
                rightPar.bottomMargin = specs
                rightPar.marginStart = specs
            } else {
                //没有右item
                holder.itemView.findViewById<LinearLayout>(R.id.ll_item_fm_hot_goods_binder_right).visibility = View.INVISIBLE
                // With one entry the right cell is INVISIBLE, which keeps its space, and its click
                // listener is removed so a recycled row cannot open the earlier product.
                holder.itemView.findViewById<LinearLayout>(R.id.ll_item_fm_hot_goods_binder_right).setOnClickListener(null)
            }
        }

    }

    class BannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    /**
     * Keeps the countdown started for this row so a rebind can cancel it before starting another.
     */
    class PreheatHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var countDownTimer: CountDownTimer? = null
    }

    /**
     * Keeps the countdown started for this row so a rebind can cancel it before starting another.
     */
    class ActingHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var countDownTimer: CountDownTimer? = null
    }

    class FinishHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class GoodsNameHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class GoodsNativePriceHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class XianGouHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class SkuSelectHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class StoreShowHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class WebContentHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class ActZoneHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class YouLikeHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class HotTitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class HotGoodsHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * The type comes straight from the item at that position. Indexing with [] throws for a
     * position outside list.
     */
    override fun getItemViewType(position: Int): Int {
        return list[position].type
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Cancels every timer recorded in countDownMap. Cancelled entries stay in the map.
     */
    fun cancelAllTimers() {
        // An empty map returns at once, which also keeps the range below from running as 0..-1.
        if (countDownMap.size() == 0) {
            return
        }
        with(countDownMap) {
            val size = size()
            for (i in 0..(size - 1)) {
                // The size is checked on every step, and a change while looping throws
                // ConcurrentModificationException. The throw is outside the try, so it ends the
                // loop and reaches the caller.
                if (size != size()) {// 在遍历时判断SparseArray的大小是否变化
                    throw ConcurrentModificationException()
                }
                // An exception from getting or cancelling one timer is printed, and the loop goes
                // on to the next key.
                try {
                    val cdt = countDownMap[keyAt(i)]
                    cdt?.cancel()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
