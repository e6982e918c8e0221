/*
 * Shows a mixed search result list as a RecyclerView, binding each entry as either a shop row or a
 * goods row depending on its type code. Shop rows show the owner, the shop, a horizontal strip of
 * its goods and a follow button; tapping the follow button goes through setAttation, which sends
 * SearchPerFocusApi, flips the entry's focus value and rebinds that row. Goods rows show price,
 * sales count and an image banner, open product detail on a banner tap, and open a buy popup from
 * the more icon. A null list is treated like an empty one everywhere.
 */
package com.ui.adapter

import android.app.Activity
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.App
import com.ManagerStartAc
import com.event.UpdateCartNumEvent
import com.event.UpdateFmFocusEvent
import com.fl.activity.R
import com.google.gson.Gson
import com.model.goods.ShareDTO
import com.model.order.BuyApiDTO
import com.model.threeSixFour.SearchKeyEntity
import com.ixsavo.api.home.SearchPerFocusApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.BaseActivity
import com.ui.SearchActivity
import com.util.DensityUtil
import com.util.DialogUtils
import com.util.GlideUtil
import com.util.RxBus
import com.widget.PopuWindows.FMPopupwindowNew
import com.youth.banner.Banner
import com.youth.banner.Transformer
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import org.jetbrains.anko.toast

class SearchKeyAdapter(val context: BaseActivity, var list: MutableList<SearchKeyEntity>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One image loader instance shared by every goods row banner.
     */
    val carsouselGlideImageLoader: CarsouselGlideImageLoader

    init {
        carsouselGlideImageLoader = CarsouselGlideImageLoader()
    }

    override fun getItemViewType(position: Int): Int {
        // getOrNull makes a null list or an out-of-range position fall through to type 2, the
        // goods layout.
        val info = list?.getOrNull(position)
        return if (info?.type == "001") 1 else 2//1表示店铺2表示商品
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val holder: RecyclerView.ViewHolder = when (viewType) {
            1 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_home_fm_attention_binder, parent, false)
                ShopHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(context).inflate(R.layout.common_sea_pictures, parent, false)
                GoodsHolder(view)
            }
        }

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Looks the entry up by the holder's current adapter position instead of the position
        // argument; if no entry is found, the row is left as it was.
        val info = list?.getOrNull(holder.adapterPosition)

        if (info != null) {
            if (holder is ShopHolder) {
                //初始化数据
                initShopData(holder, info)
            }
            if (holder is GoodsHolder) {
                initSeaData(holder, info)
            }

        }

    }


    override fun getItemCount(): Int {
        // Both a null list and an empty list give 0; otherwise the list size.
        return if (list?.isEmpty() == true) 0 else list?.size ?: 0
    }

    //初始化店铺数据
    private fun initShopData(holder: ShopHolder, info: SearchKeyEntity) {
        //赋值
        GlideUtil.uploadCircleImage(context, holder.itemView.findViewById<View>(R.id.ivUserImg) as ImageView, R.mipmap.default_photo, info.head_sculpture, false)
        val tvUserName = holder.itemView.findViewById<View>(R.id.tvUserName) as TextView
        tvUserName.text = info.username
        val tvUserDescribe = holder.itemView.findViewById<View>(R.id.tvDescribetion) as TextView
        tvUserDescribe.text = info.personal_sign

        val tvShopName = holder.itemView.findViewById<View>(R.id.tvShopName) as TextView
        tvShopName.text = info.name
        val tvShopType = holder.itemView.findViewById<View>(R.id.tvShopType) as TextView
        // A null version shows the fixed label instead.
        tvShopType.text = info.version?.toString() ?: "专业版"


        //商品图片布局
        val imgList = info.goods
        val imgSize = imgList?.size ?: 0
        // A null goods list counts as size 0, so the strip is hidden rather than bound.
        if (imgSize > 0) {
            val goodsPicRcy = holder.itemView.findViewById<View>(R.id.recyclerView) as RecyclerView
            goodsPicRcy.visibility = View.VISIBLE
            val rcyView = holder.itemView.findViewById<View>(R.id.recyclerView) as RecyclerView
            // Holders are recycled, so the layout manager and the 20-pixel transparent divider are
            // set only on the first bind; adding the decoration on every bind would stack the
            // spacing.
            if (rcyView.layoutManager == null) {
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                holder.itemView.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
                        VerticalDividerItemDecoration.Builder(context)
                                .size(20)
                                .color(ContextCompat.getColor(context, R.color.transparent))
                                .build())
            }
            // A new goods adapter is created on each bind. The !! holds because imgSize is only
            // above 0 when imgList is non-null.
            rcyView.adapter = FmShopGoodsAdapter(context, imgList!!, info.store_id)
        } else {
            val goodsPicRcy = holder.itemView.findViewById<View>(R.id.recyclerView) as RecyclerView
            goodsPicRcy.visibility = View.GONE
        }
        //不要前往店铺按钮
        holder.itemView.findViewById<TextView>(R.id.tvGoShop).visibility = View.GONE
        // The button is hidden above but still gets a listener; the container tap below makes the
        // same shop call.
        holder.itemView.findViewById<TextView>(R.id.tvGoShop).setOnClickListener {
            //跳转到商家店铺页面
            ManagerStartAc.toMerChantShopAc(context, info.store_id, "")
        }
        holder.itemView.findViewById<RelativeLayout>(R.id.rlContainer).setOnClickListener {
            //跳转到商家店铺页面
            ManagerStartAc.toMerChantShopAc(context, info.store_id, "")
        }

        val imgAttation: ImageView
        // A null focus becomes "2", and any value other than "1" is drawn and handled as not
        // followed.
        val isAttation = info.focus?.toString() ?: "2"  //是否关注1：已关注 2:未关注
        if ("me" == info.is_self) {//自己不能关注自己  是本人的就隐藏按钮
            imgAttation = holder.itemView.findViewById<View>(R.id.tvAttention) as ImageView
            imgAttation.visibility = View.INVISIBLE
        } else {
            imgAttation = holder.itemView.findViewById<View>(R.id.tvAttention) as ImageView
            imgAttation.visibility = View.VISIBLE
            if ("1" == isAttation) {
                btnState(true, holder//已关注状态
                )
                // For a followed shop, a logged-in user must confirm first, and "是" sends status
                // "2"; the "否" action does nothing.
                holder.itemView.findViewById<View>(R.id.tvAttention).setOnClickListener {
                    if (App.isLogin()) {
                        DialogUtils.showAttentionDialog(context, "确定取消关注\"" + info.username + "\"的店铺？",
                                "是", { setAttation(holder, info, "2") }, "否", {  })
                    } else {
                        ManagerStartAc.toLoginAc(context)
                    }
                }
            } else {
                btnState(false, holder//未关注状态
                )
                holder.itemView.findViewById<View>(R.id.tvAttention).setOnClickListener {
                    if (App.isLogin()) {
                        // For a shop that is not followed, a logged-in user sends status "1" at
                        // once, with no dialog.
                        setAttation(holder, info, "1")
                    } else {
                        ManagerStartAc.toLoginAc(context)
                    }
                }
            }
        }

    }



    //切换关注按钮背景 true表示已关注 false表示未关注
    private fun btnState(isState: Boolean, holder: ShopHolder) {
        // Sets only the background drawable; the click listener is set separately by initShopData.
        if (isState) {
            holder.itemView.findViewById<ImageView>(R.id.tvAttention).setBackgroundResource(R.drawable.attention_keep)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.tvAttention).setBackgroundResource(R.drawable.attention_add)
        }
    }

    //初始化商品数据
    private fun initSeaData(holder: GoodsHolder, info: SearchKeyEntity) {
        //显示数据
        val sellPrice: String = info.sell_price?.toString() ?: "0.00"
        // sellPrice falls back to "0.00", so a null price shows as ¥0.00.
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text = info.title
        holder.itemView.findViewById<TextView>(R.id.tvDescribtion).text = info.search_name
        holder.itemView.findViewById<TextView>(R.id.tvMoney).text = "¥$sellPrice"
        // The banner is set up when there are images and cleared otherwise. The click listener
        // below is attached either way, and with no images the share picture is null.
        if (info.seascapes?.size ?: 0 > 0) {
            // Banner setup runs again on every bind of a recycled holder; each slide stays for
            // 5000 ms.
            holder.itemView.findViewById<Banner>(R.id.banner).setImageLoader(carsouselGlideImageLoader)
            holder.itemView.findViewById<Banner>(R.id.banner).setBannerStyle(1)
            //设置轮播效果
            holder.itemView.findViewById<Banner>(R.id.banner).setBannerAnimation(Transformer.Default)
            holder.itemView.findViewById<Banner>(R.id.banner).setDelayTime(5000)
            holder.itemView.findViewById<Banner>(R.id.banner).setIndicatorGravity(6)
            holder.itemView.findViewById<Banner>(R.id.banner).setImages(info.seascapes)
            holder.itemView.findViewById<Banner>(R.id.banner).start()
            holder.itemView.findViewById<Banner>(R.id.banner).startAutoPlay()
        } else {
            // Replacing the images with an empty list clears pictures left over from the entry
            // this holder showed before.
            holder.itemView.findViewById<Banner>(R.id.banner).update(mutableListOf<String>())
        }
        // The share data is built when the banner is tapped, so it reflects the entry's fields at
        // that moment.
        holder.itemView.findViewById<Banner>(R.id.banner).setOnBannerListener {
            val shareDTO = ShareDTO(info.sku_no, info.sku_id, info.store_id, info.seascapes?.getOrNull(0),
                    info.title, info.search_name)
            // Casts context to Activity and opens the product detail screen through the for-result
            // start, passing the share data as JSON.
            ManagerStartAc.toProductDetailForResult(context as Activity, Gson().toJson(shareDTO), info.sku_id, info.store_id)
        }

        // Builds a buy request with quantity 1 for this SKU.
        holder.itemView.findViewById<ImageView>(R.id.ivMore).setOnClickListener {
            //弹出购买菜单
            val buyApi = BuyApiDTO(info.sku_id, info.sku_no, info.store_id, info.search_name, 1)
            // The popup is anchored to the line view and sized to its width. Its height adds the
            // measured price and title heights to 8dp; for example 40 px + 24 px (8dp at density
            // 3) + 50 px gives 114 px. The measured heights are set once the row has been laid
            // out, which has happened by the time the icon can be tapped.
            FMPopupwindowNew.showPopupWindows(0, context, holder.itemView.findViewById<View>(R.id.line),
                    holder.itemView.findViewById<View>(R.id.line).width,
                    holder.itemView.findViewById<TextView>(R.id.tvMoney).measuredHeight + DensityUtil.dip2px(context, 8F) + holder.itemView.findViewById<TextView>(R.id.tvTitle).measuredHeight,
                    buyApi, View.OnClickListener { RxBus.getInstance().post(UpdateCartNumEvent()) }, Intent(context, SearchActivity::class.java))
        }

        // A null sales count shows as "已购 0 件".
        holder.itemView.findViewById<TextView>(R.id.tvSalesNum).text = "已购 ${info.sell_nums?.toString() ?: "0"} 件"

    }


    //添加或者取消关注
    internal fun setAttation(holder: ShopHolder, info: SearchKeyEntity, status: String) {
        // The follow event is posted on every successful response, before the result value is
        // checked.
        val api = SearchPerFocusApi(object : HttpOnNextListener<String>() {
            override fun onNext(t: String?) {
                RxBus.getInstance().post(UpdateFmFocusEvent())
                val res:String  = t?.toString() ?: "0"
                // The position is read when the response arrives, not when the request was sent,
                // so the row that is refreshed is wherever this holder sits at that moment.
                val indexF = holder.adapterPosition
                // A result of "1" sets focus to "2" and a result of "2" sets it to "1", then only
                // that one row is rebound, which redraws the button and its listener. Any other
                // result leaves the entry and the row unchanged.
                if ("1" == res) {
                    info.focus = "2"
                    notifyItemRangeChanged(indexF, 1)
                } else if ("2" == res) {
                    info.focus = "1"
                    notifyItemRangeChanged(indexF, 1)
                }
            }

            // Both error paths only show a toast; focus is not changed, so the button keeps its
            // previous state.
            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                context.toast("操作失败")
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                context.toast("操作失败")
            }
        }, context as RxAppCompatActivity)
        // Callers pass only "1" or "2"; a string that is not a number would make toInt throw. The
        // API constructor above also needs the context to be an RxAppCompatActivity, or the cast
        // fails.
        api.focusStaus = status.toInt()
        api.storeId = info.store_id
        // The request is sent on HttpManager, and the listener above handles the reply.
        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * Both holders are plain wrappers; every child view is looked up with findViewById on each
     * bind.
     */
    inner class GoodsHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class ShopHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
