/*
 * Shows a customer's personal home page. The user id from the launching intent is sent, with the
 * app's login credentials, as a JSON request; the response listener stores the entity in info and
 * fills the text and image views. The save button captures rlContent as an image, but only after
 * info has been set.
 */
package com.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.App
import com.fl.activity.R
import com.model.user.UserCustomerPersonalHomeEntity
import com.ixsavo.api.customer.UserCustomerPersonalHomeApi
import com.ixsavo.http.http.HttpPHPBaseNewManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.util.FileUtil
import com.util.GlideUtil
import com.util.ScreenShotUtils
import com.util.StrUtil
import com.widget.Ts
import kotlinx.android.synthetic.main.activity_user_customer_psersonal_home.*
import org.json.JSONException
import org.json.JSONObject

class UserCustomerPersonalHomeActivity : BaseActivity() {
    private var undlineId: String? = null
    /**
     * Always returns true. If the "user_id" extra is missing, undlineId stays null and the request
     * still goes out.
     */
    override fun checkIntent(intent: Intent?): Boolean {
        undlineId = intent?.getStringExtra("user_id")
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_user_customer_psersonal_home)
        setHasNoTitle()
        ivBack.setOnClickListener {
            finish()
        }
        tvSave.setOnClickListener {
            // info stays null until onNext runs, so a tap before the data arrives does nothing.
            if (info != null) {
                // hide the save button so it is not part of the saved image
                tvSave.visibility = View.INVISIBLE
                // The file name joins "QR", FileUtil.getImgNameClearSuffix applied to the QR code
                // URL, and the current time in milliseconds, so saves in different milliseconds
                // get different names.
                val result = ScreenShotUtils.viewSaveToImage(rlContent, "QR" + FileUtil.getImgNameClearSuffix(info?.qr_code) + "_" + System.currentTimeMillis())
                if (StrUtil.isVoid(result)) {
                    ScreenShotUtils.notifyImageChange(this, result)
                    Ts.s("保存成功")
                } else {
                    Ts.s("保存失败")

                }
                // Restored whatever the save result was.
                tvSave.visibility = View.VISIBLE
            }
        }
    }

    private var info: UserCustomerPersonalHomeEntity? = null
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val personalHomeApi = UserCustomerPersonalHomeApi(object : HttpOnNextListener<UserCustomerPersonalHomeEntity>() {
            override fun onNext(t: UserCustomerPersonalHomeEntity?) {
                // This is assigned before the null check, so a null response also turns the save
                // button off.
                info = t
                if (t != null) {
                    tvUserName.text = t.nick
                    tvPhone.text = t.mobile
                    tvMail.text = t.email
                    tvCode.text = t.invitation_code
                    tvSignature.text = t.personal_sign
                    tvNickName.text = t.nick + "的蜂店"

                    GlideUtil.uploadCircleImage(this@UserCustomerPersonalHomeActivity, ivUserImg, R.drawable.default_photo, t.pic, true)
                    GlideUtil.loadImgAll(this@UserCustomerPersonalHomeActivity, ivQRCode, R.mipmap.default_logo, t.qr_code, true)
                }
            }
        }, this)
        // The same id goes to the API object and into the JSON parameters.
        personalHomeApi.setUndlineId(undlineId)
        var prams = JSONObject()
        try {
            prams.put("username", App.userName)
            prams.put("check_code", App.checkCode)
            // With org.json, putting a null value removes the key, so a missing id leaves
            // "undlineId" out of the request.
            prams.put("undlineId", undlineId)
            prams.put("method", "CustomerLabel.customerDetailInfo")
        } catch (e: JSONException) {
            e.printStackTrace();
        }
        // The serialized parameters are set on the shared manager, which then runs the call for
        // personalHomeApi.
        HttpPHPBaseNewManager.getInstance().setDataStr(prams.toString()).doHttpDeal(personalHomeApi)
    }
}
