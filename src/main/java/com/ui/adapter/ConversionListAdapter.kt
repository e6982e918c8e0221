/*
 * Lists the goods a conversion code can be redeemed for and lets the user redeem each one. A row's
 * button redeems in place when good_type is "0", and otherwise opens UserConversionSubmitActivity
 * for result with the goods as JSON and the code. The in-place path sends a
 * UserConversionSubmitApi through HttpVeriManager. Both its success and failure replies reach
 * showConver with a listener that sets result 1 and finishes the hosting activity.
 */
package com.ui.adapter

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.App
import com.pelreDor.showConver
import com.fl.activity.R
import com.model.mine.VerificationCodeResponseEntity
import com.model.order.ConversionGoodsEntity
import com.ixsavo.api.mine.UserConversionSubmitApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpVeriManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.BaseActivity
import com.ui.UserConversionSubmitActivity
import com.util.GlideUtil
import com.widget.Ts

/**
 * context must also be an RxAppCompatActivity, because submit casts it to one. code is the
 * conversion code sent with each in-place redemption and forwarded to the submit screen.
 */
class ConversionListAdapter(val context: BaseActivity, var list: List<ConversionGoodsEntity>, val code: String): RecyclerView.Adapter<ConversionListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_conversion_list, null)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // An out-of-range position gives null info, so the texts are set from nulls and the count
        // reads "xnull".
        val info = list.getOrNull(position)
        GlideUtil.loadImgAll(context, holder.itemView.findViewById(R.id.ivImg), R.mipmap.bg_logo_small, info?.good_img,true)
        holder.itemView.findViewById<TextView>(R.id.tvTitle)?.text = info?.good_name
        holder.itemView.findViewById<TextView>(R.id.tvType)?.text = info?.good_properties
        holder.itemView.findViewById<TextView>(R.id.tvCount)?.text = "x${info?.num}"
        holder.itemView.findViewById<Button>(R.id.btnSubmint)?.setOnClickListener {

            // Only good_type "0" skips the submit screen; any other value, including a null info,
            // falls through to the Intent below.
            if (info?.good_type == "0"){
                submit(info,position)
                return@setOnClickListener
            }

            val intnet = Intent(context,UserConversionSubmitActivity::class.java)
            intnet.putExtra("goods_str",App.GSON_SDF.toJson(info))
            intnet.putExtra("conversion_code",code)
            context.startActivityForResult(intnet, 1)
        }
        // 设置每个子项占满屏幕宽度
        val params = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
        )
        // Only the first two positions get the top margin, given to setMargins in pixels. A fresh
        // LayoutParams replaces llContainer's own on every bind.
        if (position == 0 || position == 1) {
            params.setMargins(0, 10, 0, 0) // 设置顶部边距为10
        } else {
            params.setMargins(0, 0, 0, 0) // 不设置顶部边距
        }
        holder.itemView.findViewById<LinearLayout>(R.id.llContainer)?.layoutParams = params
    }

    private fun submit(info: ConversionGoodsEntity, position: Int) {
        val api = UserConversionSubmitApi(object :HttpOnNextListener<String>(){
            override fun onNext(str: String?) {
                val response = App.GSON_SDF.fromJson(str,VerificationCodeResponseEntity::class.java)

                // result is parsed with toBoolean, so only a case-insensitive "true" counts as
                // success. A null response or result takes the failure branch with an empty
                // message.
                if (response?.result?.toBoolean() ?: false){
                    showConver(context,context,R.mipmap.success_face,"兑换成功",response.msg, View.OnClickListener {
                        context.setResult(1)
                        context.finish()
                    },false)
                }else{
                    showConver(context,context,R.mipmap.fail_face,"兑换失败",response?.msg ?: "", View.OnClickListener {
                        context.setResult(1)
                        context.finish()
                    },false)
                }
            }

            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                // Errors with code "999" go only to the base handler; any other code also has its
                // msg passed to Ts.s.
                if (!TextUtils.equals("999" ,exception?.code)){
                    Ts.s(exception?.msg)
                }
            }
        },context as RxAppCompatActivity)
        api.code = App.getCheckCode()
        api.username = App.getUserName()
        api.conversionCode = code
        // The item must have sku_id set, since the !! throws before the request is sent when it is
        // null.
        api.skuId = info.sku_id!!
        HttpVeriManager.getInstance().doHttpDeal(api)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView)
}
