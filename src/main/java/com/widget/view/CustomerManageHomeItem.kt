/*
 * Compound view for a customer-management home entry that inflates its layout and shows a name and
 * a hint text. The XML constructor applies the name and hint attributes only when they are present
 * and non-empty, then recycles the attribute array. The public setters can replace either text
 * afterwards.
 */
package com.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.fl.activity.R

class CustomerManageHomeItem : RelativeLayout {
    private var textViewName: TextView? = null
    private var textViewHint: TextView? = null


    constructor(context: Context?) : super(context) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
        val types = context?.obtainStyledAttributes(attrs, R.styleable.setting_layout_style)
        val nameStr = types?.getString(R.styleable.setting_layout_style_app_setting_name)
        val hintStr = types?.getString(R.styleable.setting_layout_style_app_setting_hint)
        if (nameStr != null && nameStr.isNotEmpty()) {
            setName(nameStr)
        }
        if (hintStr != null && hintStr.isNotEmpty()) {
            setHint(hintStr)
        }

        if (types != null) {
            types.recycle()
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    /**
     * Inflating attaches the layout to this view, so the tvName and tvHint lookups search the
     * children that were just added. This is the only step the one- and three-argument
     * constructors perform.
     */
    private fun initView(context: Context?) {
        View.inflate(context, R.layout.layout_customer_manage_item, this)
        textViewName = this.findViewById(R.id.tvName) as TextView
        textViewHint = this.findViewById(R.id.tvHint) as TextView
    }


    fun setName(name: String) {
        textViewName?.text = name
    }

    /**
     * The hint is set as given, with no empty check, unlike the XML path in the constructor.
     */
    fun setHint(hint: String) {
        textViewHint?.text = hint
    }
}
