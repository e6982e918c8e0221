/*
 * Builds and shows custom result dialogs from inflated layouts: an icon from a drawable resource,
 * a status title and a message, plus either one confirm button or two action buttons whose clicks
 * are forwarded to caller-supplied listeners. Both dialogs use the FullScreenDialog style and take
 * three quarters of App.screenWidth as their width. In both, isBackCancel controls back-key and
 * outside-touch cancellation together. Neither function returns the Dialog, and the listeners
 * receive only the clicked View.
 */
package com.pelreDor

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.App
import com.fl.activity.R

fun showConver(activity: Activity, context:Context,img:Int,title:String,msg:String,oklistener: View.OnClickListener,isBackCancel:Boolean){

    // Locks on the passed context, so calls that share the same context run one at a time; the
    // lock is released once show() returns.
    synchronized(context){
        var conversionStatusCust: Dialog
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_layout_conversion_result, null)
        val ivConversionIcon = inflate.findViewById(R.id.ivConversionIcon) as ImageView
        val tvConversionContent = inflate.findViewById(R.id.tvConversionContent) as TextView
        val tvConversionStatus = inflate.findViewById(R.id.tvConversionStatus) as TextView
        val btnConversionSubmint = inflate.findViewById(R.id.btnConversionSubmint) as Button

        ivConversionIcon.setImageDrawable(ContextCompat.getDrawable(context,img))
        tvConversionContent.text = msg
        tvConversionStatus.text = title

        btnConversionSubmint.setOnClickListener({
            oklistener.onClick(it)
        })
        conversionStatusCust = Dialog(context, R.style.FullScreenDialog)
        conversionStatusCust.setCancelable(isBackCancel)
        conversionStatusCust.setCanceledOnTouchOutside(isBackCancel)
        // Width uses integer arithmetic that divides before multiplying: 1080 / 4 * 3 = 810, and
        // 1081 also gives 810 because the remainder is dropped.
        conversionStatusCust.setContentView(inflate,LinearLayout.LayoutParams(App.screenWidth / 4 * 3, LinearLayout.LayoutParams.MATCH_PARENT))

        conversionStatusCust.show()
    }
}

/**
 * The Activity receiver is not used inside; inflation, the drawable lookup and the dialog all use
 * the context argument.
 */
fun Activity.showEntityConver(context:Context,img:Int,title:String,msg:String,leftListener: View.OnClickListener,rightListener: View.OnClickListener,isBackCancel:Boolean){

    synchronized(context){
        var convententcustom: Dialog
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_layout_conversion_entity_result, null)
        val ivConverEntitIcon = inflate.findViewById(R.id.ivConversionIcon) as ImageView
        val tvConverEntitContent = inflate.findViewById(R.id.tvConversionContent) as TextView
        val tvConverEntitStatus = inflate.findViewById(R.id.tvConversionStatus) as TextView
        val btnConverEntitLeft = inflate.findViewById(R.id.btnIsKnow) as Button
        val btnConverEntitRight = inflate.findViewById(R.id.btnGoOrder) as Button

        ivConverEntitIcon.setImageDrawable(ContextCompat.getDrawable(context,img))
        tvConverEntitContent.text = msg
        tvConverEntitStatus.text = title

        // The left and right buttons map to the btnIsKnow and btnGoOrder views of the entity
        // layout.
        btnConverEntitLeft.setOnClickListener({
            leftListener.onClick(it)
        })
        btnConverEntitRight.setOnClickListener({
            rightListener.onClick(it)
        })
        convententcustom = Dialog(context, R.style.FullScreenDialog)
        convententcustom.setCancelable(isBackCancel)
        convententcustom.setCanceledOnTouchOutside(isBackCancel)
        convententcustom.setContentView(inflate,LinearLayout.LayoutParams(App.screenWidth / 4 * 3, LinearLayout.LayoutParams.MATCH_PARENT))

        convententcustom.show()
    }
}
