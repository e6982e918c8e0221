/*
 * Binds one header row of a multitype RecyclerView list: three tab titles that switch the ranking
 * type, a link that opens a web page, and a three-slot podium filled from the item's list.
 * onBindViewHolder sets click handlers that notify the optional listener, restyle the tabs through
 * titleChange and store the choice in the item's dateType, so a later bind of the same item
 * restores that tab. Podium slots take list entries 0 to 2, and secondNull and thirdNull fill any
 * slot without an entry. The count prefix for filled slots depends on the binder-wide dataType
 * from setType, which is kept apart from each item's dateType.
 */
package com.ui.binder

import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.Ralbebex.FxHomeListener
import com.fl.activity.R
import com.model.dto.FxHomeListResultDTO
import com.ui.CommonWebViewStoreDiffrenceActivity
import com.util.GlideUtil
import com.util.UIUtil

import me.drakeet.multitype.ItemViewBinder

/**
 * 分销明细列表
 *
 */
class FxListTitleBinderViewBinder(private val context: Context,
                                  private val fxHomeListener: FxHomeListener?) : ItemViewBinder<FxListTitleBinder, FxListTitleBinderViewBinder.ViewHolder>() {
    /**
     * Colors and strings are resolved once, at construction, from the given context; yellow marks
     * the selected tab and fontColor the other two.
     */
    private val yellow: Int = ContextCompat.getColor(context, R.color.txt_back_yellow)
    private val fontColor: Int = ContextCompat.getColor(context, R.color.search_font_color)
    /**
     * baseCount and baseMoney are prefixes that UIUtil.colorTextView receives along with each
     * entry's num; filled slots pick one by dataType.
     */
    private val baseCount: String = context.resources.getString(R.string.list_index)
    private val baseMoney: String = context.resources.getString(R.string.list_index_money)
    /**
     * Starts at 1 and only setType changes it. A value of 1 selects baseCount and any other value
     * selects baseMoney. It is shared by the binder, so it applies to every item bound after the
     * change.
     */
    private var dataType = 1
    fun setType(type: Int) {
        dataType = type
    }

    /**
     * attachToRoot is false because the RecyclerView adds the row to the parent itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FxListTitleBinderViewBinder.ViewHolder {
        val root: View = inflater.inflate(R.layout.item_fx_list_binder, parent, false)
        return ViewHolder(root)
    }

    /**
     * Listeners are set again on every bind and replace those left on a recycled holder, so each
     * closure captures the item currently bound.
     */
    override fun onBindViewHolder(holder: FxListTitleBinderViewBinder.ViewHolder, fxListTitleBinder: FxListTitleBinder) {
        // Each tab handler notifies the listener first (skipped when it is null), then restyles
        // the tabs, then writes the tab number into the item's dateType. The second and third tabs
        // below repeat this with 2 and 3.
        holder.itemView.findViewById<TextView>(R.id.tvFxcount).setOnClickListener(View.OnClickListener {
            if (fxHomeListener != null) {
                fxHomeListener.changeType(1)
            }
            titleChange(holder, 1)
            fxListTitleBinder.dateType = 1
        })
        holder.itemView.findViewById<TextView>(R.id.tvFyjcount).setOnClickListener(View.OnClickListener {
            if (fxHomeListener != null) {
                fxHomeListener.changeType(2)
            }
            titleChange(holder, 2)
            fxListTitleBinder.dateType = 2
        })
        holder.itemView.findViewById<TextView>(R.id.tvProfit).setOnClickListener(View.OnClickListener {
            if (fxHomeListener != null) {
                fxHomeListener.changeType(3)
            }
            titleChange(holder, 3)
            fxListTitleBinder.dateType = 3
        })
        // Starts the web view activity from the binder's context, passing the page address and
        // title as the url and title_str extras.
        holder.itemView.findViewById<TextView>(R.id.tvPrivacy).setOnClickListener(View.OnClickListener {
            val intent = Intent(context, CommonWebViewStoreDiffrenceActivity::class.java)
            intent.putExtra("url", "https://m.shop.example/account/privacy?isInApp=1")
            intent.putExtra("title_str", "隐私政策")
            context.startActivity(intent)
        })

        // Restores tab styling from the item's stored dateType. A value other than 1, 2 or 3
        // leaves the colors and underlines the recycled view already had.
        when (fxListTitleBinder.dateType) {
            1 -> titleChange(holder, 1)
            2 -> titleChange(holder, 2)
            3 -> titleChange(holder, 3)
        }

        val list = fxListTitleBinder.list
        // When the list is null or empty, all three podium slots get placeholders.
        if (UIUtil.isListNotEmpty(list)) {
            // Example: dataType 1 shows the baseCount prefix, and dataType 2 shows baseMoney in
            // all filled slots.
            val baseStr = if (dataType == 1) baseCount else baseMoney
            // The list is non-empty here, so entry 0 always fills the first slot. Each filled slot
            // loads a round avatar with shop_activate_btn as the placeholder, then sets the name,
            // the colored count and the store tag.
            val infoOne: FxHomeListResultDTO = list!![0]
            GlideUtil.uploadCircleImage(context, holder!!.itemView.findViewById<ImageView>(R.id.ivChampion)!!, R.mipmap.shop_activate_btn, infoOne.img, false)
            holder.itemView.findViewById<TextView>(R.id.tvChampionName).text = infoOne.username
            UIUtil.colorTextView(holder.itemView.findViewById<TextView>(R.id.tvChampionCount), baseStr, infoOne.num, R.color.color_ff4d5b)
            val tvStoreNameFirst = holder!!.itemView.findViewById<TextView>(R.id.tv_store_type_first)
            // A null version_id becomes an empty string, which reaches the else branch of
            // setStoreType and hides the tag.
            setStoreType(tvStoreNameFirst, infoOne.version_id ?: "")

            // The size chooses the placeholders. Size 1 gives placeholders in slots two and three,
            // size 2 only in slot three, and size 3 or more shows entries 0 to 2 and ignores the
            // rest.
            val size = list.size
            if (size > 1) {
                val infoSecond: FxHomeListResultDTO = list!![1]
                GlideUtil.uploadCircleImage(context, holder!!.itemView.findViewById<ImageView>(R.id.ivSecondPlace)!!, R.mipmap.shop_activate_btn, infoSecond.img, false)
                holder.itemView.findViewById<TextView>(R.id.tvSecondPlaceName).text = infoSecond.username
                UIUtil.colorTextView(holder.itemView.findViewById<TextView>(R.id.tvSecondPlaceCount), baseStr, infoSecond.num, R.color.color_ffa01a)
                val tvStoreNameFirst = holder!!.itemView.findViewById<TextView>(R.id.tv_store_type_second)
                setStoreType(tvStoreNameFirst, infoSecond.version_id ?: "")

                if (size > 2) {
                    val infoThird: FxHomeListResultDTO = list!![2]
                    GlideUtil.uploadCircleImage(context, holder!!.itemView.findViewById<ImageView>(R.id.ivThirdPlace)!!, R.mipmap.shop_activate_btn, infoThird.img, false)
                    holder.itemView.findViewById<TextView>(R.id.tvThirdPlaceName).text = infoThird.username
                    UIUtil.colorTextView(holder.itemView.findViewById<TextView>(R.id.tvThirdPlaceCount), baseStr, infoThird.num, R.color.color_02c7f2)
                    val tvStoreNameFirst = holder!!.itemView.findViewById<TextView>(R.id.tv_store_type_third)
                    setStoreType(tvStoreNameFirst, infoThird.version_id ?: "")

                } else thirdNull(holder)
            } else {
                secondNull(holder)
                thirdNull(holder)
            }
        } else {
            // With no entries, the first slot uses the default head image as both placeholder and
            // source, a placeholder name and a count of "0". That count always takes the baseCount
            // prefix, whatever dataType is.
            GlideUtil.uploadCircleImage(context, holder.itemView.findViewById<ImageView>(R.id.ivChampion)!!, R.mipmap.head_bg_default, R.mipmap.head_bg_default, false)
            holder.itemView.findViewById<TextView>(R.id.tvChampionName).text = "暂无"
            UIUtil.colorTextView(holder.itemView.findViewById<TextView>(R.id.tvChampionCount), baseCount, "0", R.color.color_ff4d5b)
            holder.itemView.findViewById<TextView>(R.id.tv_store_type_first).visibility = View.GONE
            secondNull(holder)
            thirdNull(holder)
        }
    }


    /**
     * Maps the version_id strings "3" to "7" to a tag text and background drawable; any other
     * value, including an empty string, hides the tag. Each branch sets visibility itself, because
     * a recycled view may still be hidden from an earlier bind.
     */
    private fun setStoreType(tvStoreNameType: TextView, version_id: String) {

        when (version_id) {
            "3" -> {
                tvStoreNameType!!.visibility = View.VISIBLE
                tvStoreNameType.text = "基础版"
                tvStoreNameType.setBackgroundResource(R.drawable.shape_fm_shop_tag_bg_base)
            }
            "4" -> {
                tvStoreNameType!!.visibility = View.VISIBLE
                tvStoreNameType.text = "标准版"
                tvStoreNameType.setBackgroundResource(R.drawable.shape_fm_shop_tag_bg)
            }
            "5" -> {
                tvStoreNameType!!.visibility = View.VISIBLE
                tvStoreNameType.text = "高级版"
                tvStoreNameType.setBackgroundResource(R.drawable.shape_fm_shop_tag_bg_senior)
            }
            "6" -> {
                tvStoreNameType!!.visibility = View.VISIBLE
                tvStoreNameType.text = "专业版"
                tvStoreNameType.setBackgroundResource(R.drawable.shape_fm_shop_tag_bg_special)
            }
            "7" -> {
                tvStoreNameType!!.visibility = View.VISIBLE
                tvStoreNameType.text = "旗舰版"
                tvStoreNameType.setBackgroundResource(R.drawable.shape_fm_shop_tag_bg_flag_ship)
            }
            else ->
                tvStoreNameType!!.visibility = View.GONE
        }

    }

    /**
     * Highlights exactly one tab, with yellow text and a visible underline; the other two get
     * fontColor and GONE underlines. Example: showType 2 turns only the middle tab yellow. Values
     * outside 1 to 3 change nothing.
     */
    private fun titleChange(holder: FxListTitleBinderViewBinder.ViewHolder, showType: Int) {
        when (showType) {
            1 -> {
                holder.itemView.findViewById<TextView>(R.id.tvFxcount).setTextColor(yellow)
                holder.itemView.findViewById<TextView>(R.id.tvFyjcount).setTextColor(fontColor)
                holder.itemView.findViewById<TextView>(R.id.tvProfit).setTextColor(fontColor)
                holder.itemView.findViewById<View>(R.id.lineFxcount).visibility = View.VISIBLE
                holder.itemView.findViewById<View>(R.id.lineFyjcount).visibility = View.GONE
                holder.itemView.findViewById<View>(R.id.lineProfit).visibility = View.GONE
            }
            2 -> {
                holder.itemView.findViewById<TextView>(R.id.tvFxcount).setTextColor(fontColor)
                holder.itemView.findViewById<TextView>(R.id.tvFyjcount).setTextColor(yellow)
                holder.itemView.findViewById<TextView>(R.id.tvProfit).setTextColor(fontColor)
                holder.itemView.findViewById<View>(R.id.lineFxcount).visibility = View.GONE
                holder.itemView.findViewById<View>(R.id.lineFyjcount).visibility = View.VISIBLE
                holder.itemView.findViewById<View>(R.id.lineProfit).visibility = View.GONE
            }
            3 -> {
                holder.itemView.findViewById<TextView>(R.id.tvFxcount).setTextColor(fontColor)
                holder.itemView.findViewById<TextView>(R.id.tvFyjcount).setTextColor(fontColor)
                holder.itemView.findViewById<TextView>(R.id.tvProfit).setTextColor(yellow)
                holder.itemView.findViewById<View>(R.id.lineFxcount).visibility = View.GONE
                holder.itemView.findViewById<View>(R.id.lineFyjcount).visibility = View.GONE
                holder.itemView.findViewById<View>(R.id.lineProfit).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Fills the second slot when the list has fewer than two entries. It sets the default avatar,
     * the placeholder name and a "0" count with the baseCount prefix in that slot's color, and it
     * hides the tag.
     */
    private fun secondNull(holder: FxListTitleBinderViewBinder.ViewHolder) {
        GlideUtil.uploadCircleImage(context, holder!!.itemView.findViewById<ImageView>(R.id.ivSecondPlace)!!, R.mipmap.head_bg_default, R.mipmap.head_bg_default, false)
        holder.itemView.findViewById<TextView>(R.id.tvSecondPlaceName).text = "暂无"
        UIUtil.colorTextView(holder.itemView.findViewById<TextView>(R.id.tvSecondPlaceCount), baseCount, "0", R.color.color_ffa01a)
        val tvStoreNameFirst = holder!!.itemView.findViewById<TextView>(R.id.tv_store_type_second)
        tvStoreNameFirst.visibility = View.GONE
    }

    /**
     * Same as secondNull but for the third slot. It is used whenever the list has fewer than three
     * entries, empty included.
     */
    private fun thirdNull(holder: FxListTitleBinderViewBinder.ViewHolder) {
        GlideUtil.uploadCircleImage(context, holder!!.itemView.findViewById<ImageView>(R.id.ivThirdPlace)!!, R.mipmap.head_bg_default, R.mipmap.head_bg_default, false)
        holder.itemView.findViewById<TextView>(R.id.tvThirdPlaceName).text = "暂无"
        UIUtil.colorTextView(holder.itemView.findViewById<TextView>(R.id.tvThirdPlaceCount), baseCount, "0", R.color.color_02c7f2)
        val tvStoreNameFirst = holder!!.itemView.findViewById<TextView>(R.id.tv_store_type_third)
        tvStoreNameFirst.visibility = View.GONE
    }

    /**
     * Holds only the row view; every bind looks up child views with findViewById instead of
     * caching them here.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
