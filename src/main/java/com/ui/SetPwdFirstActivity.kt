/*
 * Lets the user set a login password by typing it twice and submitting it. onClick on the next
 * button reads both fields, checks each with StrUtil.isVoid and then checks that they match, and
 * only then calls doNewPwd. doNewPwd sends the stored mobile, App.checkCode and both passwords
 * through HttpManager. On a reply, invitation_code_status "602" sets App.login and opens the
 * superior-binding screen, while "603" sets App.login, posts cart and login events and calls
 * doFinishByLogin. Leaving through back closes the keyboard and the verification-code login screen
 * as well.
 */
package com.ui

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.App
import com.ManagerStartAc
import com.event.LoginEvent
import com.event.UpdateCartNumEvent
import com.fl.activity.R
import com.model.goods.NewResetPassWordEntity
import com.ixsavo.api.login.NewResetPassWordApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.KeyBoardUtil
import com.util.RxBus
import com.util.StrUtil
import com.util.UserDataUtils
import com.widget.Lg
import com.widget.Ts

class SetPwdFirstActivity : BaseActivity(), View.OnClickListener {

    private var pwdStr: String? = null//密码内容
    private var pwdAgainStr: String? = null//再次输入新密码内容

    override fun checkIntent(intent: Intent): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        setTitle("设置登录密码")
        setContentView(R.layout.activity_set_new_password_first)
        findViewById<TextView>(R.id.tv_activity_set_new_password_first_next).setOnClickListener(this)//下一步
    }

    override fun onClick(v: View?) {
        // A null view would throw here; only the next button is handled.
        when (v!!.id) {
            R.id.tv_activity_set_new_password_first_next -> {
                //下一步
                pwdStr = findViewById<EditText>(R.id.et_activity_set_new_password_first_pwd)!!.text.toString()
                pwdAgainStr = findViewById<EditText>(R.id.et_activity_set_new_password_first_pwd_again)!!.text.toString()
                // Each failed check shows its toast and returns, so the later checks and the
                // request are skipped.
                if (!StrUtil.isVoid(pwdStr)) {
                    Ts.s("请输入密码")
                    return
                }
                if (!StrUtil.isVoid(pwdAgainStr)) {
                    Ts.s("请再次输入新密码")
                    return
                }
                // TextUtils.equals compares contents and treats two nulls as equal.
                if (!TextUtils.equals(pwdStr, pwdAgainStr)) {
                    Ts.s("两次密码输入不一样")
                    return
                }
                doNewPwd()
            }
        }
    }

    override fun onBackButtonClick(view: View) {
        KeyBoardUtil.closeKeybord(findViewById(R.id.et_activity_set_new_password_first_pwd), getInstance)
        // The verification-code login activity is finished too, so going back does not return to
        // it.
        App.finishActivity(LoginForVerificationCodeActivity::class.java)
        finish()
    }

    private fun doNewPwd() {
        val newResetPassWordApi = NewResetPassWordApi(object : HttpOnNextListener<NewResetPassWordEntity>() {

            override fun onNext(orderDetail: NewResetPassWordEntity?) {

                // A null reply or any other status code does nothing; the two ifs are checked
                // separately, not as else branches.
                if (null != orderDetail) {
                    //新用户要去绑定

                    if (orderDetail.invitation_code_status == "602") {
                        App.login = true

                        ManagerStartAc.toBundingSuperior(getInstance)
                        finish()
                    }

                    if (orderDetail.invitation_code_status == "603") {
                        //老用户不用绑定
                        App.login = true

                        RxBus.getInstance().post(UpdateCartNumEvent())
                        RxBus.getInstance().post(LoginEvent())
                        ManagerStartAc.doFinishByLogin()
                    }
                }

            }

            override fun onCancel() {
                super.onCancel()
            }

            // Generic errors are only logged, while server-defined errors below are shown to the
            // user as a toast.
            override fun onError(e: Throwable) {
                super.onError(e)
                Lg.e("onError:" + e.toString())
            }

            override fun onCustomError(exception: ApiException) {
                super.onCustomError(exception)
                Ts.s(exception.message)
            }
        }, getInstance as RxAppCompatActivity?)
        newResetPassWordApi.parms.put("mobile", UserDataUtils.getUseName())
        newResetPassWordApi.parms.put("check_code", App.checkCode)
        // pwdStr and pwdAgainStr were set from the fields in onClick just before this, so the
        // typed text is sent.
        newResetPassWordApi.parms.put("password", "" + pwdStr)
        newResetPassWordApi.parms.put("r_password", "" + pwdAgainStr)

        HttpManager.getInstance().doHttpDeal(newResetPassWordApi)
    }

    /**
     * Returns both password fields' ids to the base class's hide-soft-keyboard hook.
     */
    override fun hideSoftByEditViewIds(): IntArray {
        val ids = intArrayOf(R.id.et_activity_set_new_password_first_pwd, R.id.et_activity_set_new_password_first_pwd_again)
        return ids
    }

    /**
     * The same cart and login events are posted on back before the default back result is
     * returned.
     */
    override fun onBack(): Boolean {
        RxBus.getInstance().post(UpdateCartNumEvent())
        RxBus.getInstance().post(LoginEvent())
        return super.onBack()
    }


}
