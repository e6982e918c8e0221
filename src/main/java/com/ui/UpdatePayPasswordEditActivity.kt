/*
 * Asks for the current pay password and checks it with the server before it can be changed. The
 * next button and the forgot link both go through onClick. Next, when the field has text, sends a
 * PasswordCheckOldApi request with type "old". Success opens the pay-password edit screen with
 * argument 1, and either error callback reveals tv_edit_error. The forgot link goes straight to
 * the forgot-pay-password screen.
 */
package com.ui

import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.ManagerStartAc
import com.fl.activity.R
import com.ixsavo.api.login.PasswordCheckOldApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.FyUtil
import com.util.IEditTextChangeListener
import com.util.WorksSizeCheckUtil
import com.widget.Ts

import kotlinx.android.synthetic.main.activity_update_pwd_edit.*

class UpdatePayPasswordEditActivity : BaseActivity(), View.OnClickListener {

    override fun checkIntent(intent: Intent): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_update_pwd_edit)
        setTitle("修改支付密码")
        // Underlines the link using its own current text, so the layout's text is kept.
        FyUtil.underLineText(tv_forget_password, tv_forget_password.text.toString())
        monitorEdit()
        tv_update_pwd_next.setOnClickListener(this)
        tv_forget_password.setOnClickListener(this)
    }


    private fun oldCodeCheck() {
        val passwordCheckOldApi = PasswordCheckOldApi(object : HttpOnNextListener<String>() {
            // Only a successful check moves on; the value returned is not used.
            override fun onNext(s: String) {
                ManagerStartAc.toSettingPwdEdit(this@UpdatePayPasswordEditActivity,1)
            }

            override fun onError(e: Throwable) {
                // super runs first so the listener's default error handling still happens before
                // the inline error label is shown.
                super.onError(e)
                tv_edit_error.visibility = View.VISIBLE
            }

            override fun onCustomError(exception: ApiException) {
                // Server-reported errors show the same label as transport errors, so the user sees
                // one message for both.
                super.onCustomError(exception)
                tv_edit_error.visibility = View.VISIBLE
            }
        }, this as RxAppCompatActivity)

        passwordCheckOldApi.oldSecuritycode = et_pwd.text.toString()
        // The "old" type marks this as a check of the existing password rather than setting a new
        // one.
        passwordCheckOldApi.type = "old"
        HttpManager.getInstance().doHttpDeal(passwordCheckOldApi)

    }


    private fun monitorEdit(){
        // Ties the next button's selected look to whether et_pwd has content.
        val textChangeListener = WorksSizeCheckUtil.textChangeListener(tv_update_pwd_next)
        textChangeListener.addAllEditText(et_pwd)
        WorksSizeCheckUtil.setChangeListener(object : IEditTextChangeListener{
            override fun textChange(isHasContent: Boolean) {
                tv_update_pwd_next.isSelected = isHasContent

            }
        })
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_update_pwd_next -> {
                // An empty field never reaches the server.
                if (TextUtils.isEmpty(et_pwd.text.toString())) {
                    Ts.s(this, "密码不能为空")
                }else{
                    oldCodeCheck()
                }
            }
            R.id.tv_forget_password->{
                ManagerStartAc.toForgetPayPwd(this)
            }
        }

    }
}
