/*
 * Drives the "ending" countdown label of an in-progress promotion row, rewriting the text on each
 * tick and lowering the adapter's cached promotion extime as it goes.
 */
package com.ui.adapter

import android.os.CountDownTimer
import android.widget.TextView
import com.fl.activity.R
import com.util.DateUtil

class ActingCountDownTimer(private val adapter: GoodsDetailAdapter,
                           private val holder: GoodsDetailAdapter.ActingHolder,
                           private val extimeTime: Long,
                           millisInFuture: Long,
                           countDownInterval: Long): CountDownTimer(millisInFuture, countDownInterval){
    /**
     * onTick is not called with zero remaining, so the final zero display is written here.
     */
    override fun onFinish() {
        holder.itemView.findViewById<TextView>(R.id.tvActingCountDownTime).text = "距结束"+ DateUtil.senCond2Time(0L)
    }

    override fun onTick(millisUntilFinished: Long) {
        // DateUtil.senCond2Time formats the remaining milliseconds after the fixed prefix label.
        holder.itemView.findViewById<TextView>(R.id.tvActingCountDownTime).text = "距结束"+ DateUtil.senCond2Time(millisUntilFinished)
        // count the cached promotion end time down by one on each tick
        adapter.goodsDetail?.promotion?.extime = (adapter.goodsDetail?.promotion?.extime?.toLong()?.minus(1)).toString()
    }
}
