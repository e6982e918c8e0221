/*
 * Shows a drop-down brand picker below rootView as soon as the manager is constructed, and reports
 * the chosen brands through callback. The init block calls show(), which builds the popup, sizes
 * its grid, slides it in, and wires three click targets. The grid works on a copy of brandList, so
 * ticks and resets stay local until OK writes that copy back to brandList and passes the checked
 * ids to callback. gridLayout serves as a visible overlay while the popup is open, and diss()
 * slides the popup out and undoes the overlay and the background color.
 */
package com.manager

import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.Ralbebex.ClassifyBrandCallback
import com.fl.activity.R
import com.model.classify.ClassifyBrandEntity
import com.ui.BaseActivity
import com.ui.adapter.ClassifyBrandApdater
import com.util.AnimationUtil
import com.util.UIUtil
import com.util.ViewUtils

class ClassifySearchSelectorManager(val context: BaseActivity, val rootView: View, val gridLayout: View, var brandList: List<ClassifyBrandEntity>?, val callback: ClassifyBrandCallback, val linearLayout: LinearLayout, val hasOneSotre:Boolean) {
    /**
     * Holds the resolved background color applied to linearLayout while the popup is open.
     */
    private var recyColor = 0
    /**
     * Holds the resolved white color that diss() puts back on linearLayout.
     */
    private var whiteColor = 0
    /**
     * Holds the slide offset chosen in show(), which diss() reuses so the popup leaves the way it
     * came in.
     */
    private var fromYDelta = 0
    /**
     * Assigned only inside show(); the init block runs show() before any caller can reach diss().
     */
    lateinit var dialog:PopupWindow
    init {
        show()
    }

    private fun show(){
        val layout =LayoutInflater.from(context).inflate(R.layout.layout_classify_search_brand, null)
        val recyclerView = layout.findViewById<View>(R.id.rvBrand) as RecyclerView
        val btnReset = layout.findViewById<View>(R.id.btReset) as Button
        val btOK = layout.findViewById<View>(R.id.btOK) as Button

        whiteColor = ContextCompat.getColor(context,R.color.white)
        recyColor = ContextCompat.getColor(context,R.color.bg_gray_f6)


        // Grid rows are two brands wide and 40dp tall, so the height is 40dp per row. With 5
        // brands there are 3 rows, giving 120dp. A null or empty list falls to the else branch and
        // gets the largest height.
        val para = recyclerView.layoutParams
        // With hasOneSotre the height stops at 4 rows (160dp), so 9 brands get 160dp and scroll.
        // Otherwise the cap is 6 rows (240dp).
        if(hasOneSotre){
            when(brandList?.size){
                in 1..2->para.height = UIUtil.dipToPixels(context,40)
                in 3..4->para.height = UIUtil.dipToPixels(context,80)
                in 5..6->para.height = UIUtil.dipToPixels(context,120)
                else-> para.height = UIUtil.dipToPixels(context,160)
            }
        }else{
            when(brandList?.size){
                in 1..2->para.height = UIUtil.dipToPixels(context,40)
                in 3..4->para.height = UIUtil.dipToPixels(context,80)
                in 5..6->para.height = UIUtil.dipToPixels(context,120)
                in 7..8->para.height = UIUtil.dipToPixels(context,160)
                in 9..10->para.height = UIUtil.dipToPixels(context,200)
                else-> para.height = UIUtil.dipToPixels(context,240)
            }
        }

        recyclerView.layoutParams = para

        // Builds a working copy, so Reset and unconfirmed ticks leave brandList's entities
        // untouched until OK.
        val temp = ArrayList<ClassifyBrandEntity>()
        brandList?.forEach {
            val t = it.copy(id = it.id,
                    brand_name = it.brand_name, list_status = it.list_status)
            temp.add(t)
        }

        val adapter = ClassifyBrandApdater(context,temp)

        recyclerView.adapter = adapter

        recyclerView.layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)

        dialog = PopupWindow(context)
        dialog.width = ViewGroup.LayoutParams.MATCH_PARENT
        dialog.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.contentView = layout
        dialog.isOutsideTouchable = false
        dialog.isFocusable = false
        dialog.setBackgroundDrawable(ColorDrawable())
        val contentHeight = ViewUtils.getViewMeasuredHeight(layout)
        dialog.showAsDropDown(rootView, 0, 0)
        // Starts the popup one measured content height plus 50px above its final position, so it
        // slides down into view.
        fromYDelta = -contentHeight - 50
        dialog.getContentView().startAnimation(AnimationUtil.createInAnimation(context, fromYDelta))
        gridLayout.visibility = View.VISIBLE
        linearLayout.setBackgroundColor(recyColor)


        gridLayout.setOnClickListener {
            btOK.performClick()
            diss()
        }

        // Marks every brand as list_status 2, which the OK filter treats as not selected, then
        // redraws the grid.
        btnReset.setOnClickListener {
            temp.forEach { it.list_status = 2 }
            adapter.notifyDataSetChanged() }

        btOK.setOnClickListener {
            brandList = temp
            // Keeps the ids of brands whose list_status is 1. A selected brand with a null id
            // throws here.
            val te = temp.filter { it.list_status == 1 }.mapTo(ArrayList<String>()) { it.id!! }
            if(te.size>0){
                // Passes the list's toString() form, for example "[a, b]", or an empty string when
                // nothing is checked.
                callback.select(te.toString(),temp)
            }else{
                callback.select("",temp)
            }

            diss()
        }


    }

    /**
     * Skips all view work if the activity is finishing or destroyed. Otherwise it plays the
     * reverse slide, hides the overlay at once, and dismisses the popup 500ms later so the
     * animation can finish.
     */
    fun diss() {

            if (context.isFinishing || context.isDestroyed) {

            } else {
                dialog?.contentView?.startAnimation(AnimationUtil.createOutAnimation(context, fromYDelta))
                dialog?.contentView?.postDelayed(Runnable {
                    dialog?.dismiss()
                    linearLayout.setBackgroundColor(whiteColor)
                }, 500)
                gridLayout.visibility = View.GONE

            }
        }

}
