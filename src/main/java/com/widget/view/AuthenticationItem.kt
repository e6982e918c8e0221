/*
 * Compound view that inflates an authentication row layout into itself and shows a name and a
 * description. Only the two-argument XML constructor reads the name and hint attributes of
 * setting_layout_style into the two text views. The other constructors only inflate, so both texts
 * stay as the layout defines them.
 */
package com.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.fl.activity.R

class AuthenticationItem : RelativeLayout {
    private var textViewName: TextView? = null
    private var textViewDes: TextView? = null
    private var nameStr: String? = null
    private var descriptionStr: String? = null


    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
        val types = context.obtainStyledAttributes(attrs, R.styleable.setting_layout_style)
        nameStr = types.getString(R.styleable.setting_layout_style_app_setting_name)
        descriptionStr = types.getString(R.styleable.setting_layout_style_app_setting_hint)
        setTextViewName(nameStr)
        setTextViewHint(descriptionStr)
        // The TypedArray is recycled only after both strings have been read and applied.
        types.recycle()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    /**
     * Every constructor runs this first, so both text view fields are set before any attribute
     * text is applied.
     */
    private fun initView(context: Context) {
        View.inflate(context, R.layout.layout_authentication_item, this)
        textViewName = this.findViewById(R.id.tvName) as TextView
        textViewDes = this.findViewById(R.id.tvDescription) as TextView
    }

    private fun setTextViewName(name: String?) {
        textViewName?.text = name
    }

    private fun setTextViewHint(des: String?) {
        textViewDes?.text = des
    }
}
