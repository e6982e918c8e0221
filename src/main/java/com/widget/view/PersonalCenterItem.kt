/*
 * Grid cell for a personal-center screen that shows an icon, a name, a count badge and two
 * red-point markers. The XML constructor reads the icon, name, hint and red_point attributes and
 * passes them through the same public setters that callers can use later. The count badge hides
 * itself unless the count is above zero. The two red points are toggled separately: one by a raw
 * visibility int and the other by a boolean.
 */
package com.widget.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.fl.activity.R

class PersonalCenterItem : RelativeLayout {
    private var imageView: ImageView? = null
    private var imageViewPoint: ImageView? = null
    private var redPointRight: ImageView? = null
    private var textViewName: TextView? = null
    private var textViewNum: TextView? = null
    private var pointShow = View.GONE //显示红点0，隐藏4，消失8
    private var iconDraw: Drawable? = null
    private var nameStr: String? = null
    private var numStr: String? = null


    constructor(context: Context?) : super(context) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
        val types = context?.obtainStyledAttributes(attrs, R.styleable.setting_layout_style)
        iconDraw = types?.getDrawable(R.styleable.setting_layout_style_app_setting_icon)
        nameStr = types?.getString(R.styleable.setting_layout_style_app_setting_name)
        numStr = types?.getString(R.styleable.setting_layout_style_app_setting_hint)
        // A missing red_point attribute and a null context both fall back to View.GONE, so the
        // point starts hidden.
        pointShow = types?.getInteger(R.styleable.setting_layout_style_app_red_point, View.GONE) ?: View.GONE
        setImageView(iconDraw)
        setTextViewName(nameStr)
        setTextViewNum(numStr)
        setImageViewPoint(pointShow)
        if (types != null) {
            types.recycle()
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context?) {
        View.inflate(context, R.layout.layout_home_mine_grid_item, this)
        imageView = this.findViewById(R.id.ivIcon) as ImageView
        textViewName = this.findViewById(R.id.tvName) as TextView
        textViewNum = this.findViewById(R.id.tvRedPoint) as TextView
        imageViewPoint = this.findViewById(R.id.ivPoint) as ImageView
        redPointRight = this.findViewById(R.id.redPoint) as ImageView
    }

    fun setImageView(drawable: Drawable?) {
        imageView?.setImageDrawable(drawable)
    }

    fun setTextViewName(name: String?) {
        textViewName?.text = name
    }

    fun setTextViewNum(num: String?) {
        // Every plus sign is stripped before parsing, so "99+" counts as 99 and shows the badge,
        // while null counts as 0 and hides it. Text that is still not a whole number after
        // stripping throws NumberFormatException.
        textViewNum?.visibility = if (num?.replace("+", "")?.toInt() ?: 0 > 0) View.VISIBLE else View.GONE
        textViewNum?.text = num
    }

    /**
     * Zero or a negative count hides the badge, but its text is still set to the number.
     */
    fun setTextViewNum(num: Int) {
        textViewNum?.visibility = if (num > 0) View.VISIBLE else View.GONE
        textViewNum?.text = num.toString()
    }

    /**
     * Takes a View visibility constant directly, such as VISIBLE, INVISIBLE or GONE, with no
     * mapping.
     */
    fun setImageViewPoint(pointShow: Int) {
        imageViewPoint?.visibility = pointShow
    }

    fun setImageViewPointRight(pointShow: Boolean) {
        redPointRight?.visibility = if (pointShow) View.VISIBLE else View.GONE
    }

}
