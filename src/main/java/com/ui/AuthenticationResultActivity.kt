/*
 * Loads the user's verification result from the server and fills in one of two cards on the
 * screen. The source value from the intent defaults to 3 and is sent with the request. The
 * response's own source chooses the card: 2 shows the enterprise card, and any other value shows
 * the personal card. The request is sent from initView right after the layout is set.
 */
package com.ui

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.fl.activity.R
import com.model.threeSevenTwo.AuthSuccessEntity
import com.ixsavo.api.login.AuthSuccessApi
import com.ixsavo.http.http.HttpPHPGFManager
import com.ixsavo.http.listener.HttpOnNextListener

class AuthenticationResultActivity : BaseActivity() {
    /**
     * Defaults to 3 when the intent is null or has no source extra.
     */
    private var source: Int = 3

    override fun checkIntent(intent: Intent?): Boolean {
        source = intent?.getIntExtra("source",3) ?: 3
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_authentication_result)
        setTitle("认证结果")
        // Must follow setContentView, because the callback looks up views in this layout.
        getAuthSuccess()
    }

    private fun getAuthSuccess() {
        var api = AuthSuccessApi(object :HttpOnNextListener<AuthSuccessEntity>(){
            override fun onNext(t: AuthSuccessEntity?) {
                // A null response leaves both cards hidden and the title unchanged.
                if (t != null){
                    // The card follows the response, not the intent; for example, intent source 3
                    // with a response source of 2 still shows the enterprise card.
                    if (t.source == 2){
                        //企业认证成功
                        findViewById<TextView>(R.id.tvHeadTitle).text = "企业认证成功"
                        findViewById<RelativeLayout>(R.id.rlEnterprise).visibility = View.VISIBLE
                        // With string concatenation, a null company_name or mobile shows as the
                        // text "null" after the label.
                        findViewById<TextView>(R.id.tvEnterpriseName).text = "名称："+t.company_name
                        findViewById<TextView>(R.id.tvEnterpriseTel).text = "电话："+t.mobile
                        findViewById<TextView>(R.id.tvEnterpriseAddress).text = t.address
                    }else{
                        //个人认证成功
                        findViewById<TextView>(R.id.tvHeadTitle).text = "个人实名认证成功"
                        findViewById<RelativeLayout>(R.id.rlPersion).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvPersionName).text = t.real_name
                        findViewById<TextView>(R.id.tvPersionIdCard).text = t.idcard
                    }
                }
            }
        },this)
        // Set before dispatch so the request carries the intent's source.
        api.source = source
        HttpPHPGFManager.getInstance().doHttpDeal(api)
    }

}
