/*
 * Asks for a six-character pay password twice in a centered dialog that cannot be cancelled. Text
 * watchers on both fields keep tvSure selected only while both fields hold exactly six characters,
 * and that selected state is the gate checked by its click handler. A matching pair is sent
 * through PasswordAddCodeApi with HttpManager. The close icon and tvNoRemind instead send a
 * PasswordNoRemindApi status with HttpPHPGFManager. mContext must be an activity of the types it
 * is cast to.
 */
package com.manager

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import com.App
import com.fl.activity.R
import com.ixsavo.api.login.PasswordAddCodeApi
import com.ixsavo.api.mine.PasswordNoRemindApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.http.HttpPHPGFManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.BaseActivity
import com.widget.Ts
import kotlinx.android.synthetic.main.dialog_setting_pay_password.*

class SetPayPasswordDialogManager(var mContext: Context) : Dialog(mContext, R.style.DislogStyle) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = View.inflate(mContext, R.layout.dialog_setting_pay_password, null)
        setContentView(view)
        initView(view)
        // Back presses and outside taps cannot close the dialog; it closes only through the
        // dismiss calls in the request callbacks.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    private fun initView(view: View) {
        val win = window!!
        val attributes = win.attributes
        // The width is 90% of the screen: for example, a width of 1080 gives 972.
        attributes.width = (App.screenWidth * 0.9).toInt()
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes.gravity = Gravity.CENTER
        etPwdFirst.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Each watcher pairs its own new text with the other field's current length, so an
                // edit in either field updates the state. For example, lengths 6 and 5 leave
                // tvSure unselected.
                tvSure.isSelected = s.length == 6 && (etPwdSecond.text?.length ?: 0) == 6
            }

            override fun afterTextChanged(s: Editable) {}
        })
        etPwdSecond.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                tvSure.isSelected = s.length == 6 && (etPwdFirst.text?.length ?: 0) == 6
            }

            override fun afterTextChanged(s: Editable) {}
        })
        tvSure.setOnClickListener {
            // Clicks while tvSure is not selected do nothing.
            if (tvSure.isSelected) {
                // On a mismatch a toast is shown and the dialog stays open with both entries kept.
                if (!TextUtils.equals(etPwdFirst.text, etPwdSecond.text)) {
                    Ts.s("两次密码不一致")
                    return@setOnClickListener
                }
                savePayPassword()
            }
        }
        tvNoRemind.setOnClickListener { setNoRemind("2") }
        ivClose.setOnClickListener { setNoRemind("1") }
    }

    /**
     * 设置恭喜不再提示
     * 1 点击X 可以继续提示
     * 2 选择不再做提示
     */
    private fun setNoRemind(type: String) {
        // All three callbacks dismiss, so the dialog closes whether the request succeeds or fails.
        // mContext is cast to BaseActivity, so any other context type throws a ClassCastException.
        val passwordNoRemindApi = PasswordNoRemindApi(object : HttpOnNextListener<Boolean>() {
            override fun onNext(isShow: Boolean?) {
                this@SetPayPasswordDialogManager.dismiss()
            }

            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                this@SetPayPasswordDialogManager.dismiss()
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                this@SetPayPasswordDialogManager.dismiss()
            }
        }, mContext as BaseActivity)
        passwordNoRemindApi.status = (type)
        HttpPHPGFManager.getInstance().doHttpDeal(passwordNoRemindApi)
    }

    /**
     * 保存支付密码
     */
    private fun savePayPassword() {
        // Only onNext is overridden, so a failed request leaves the dialog open. mContext must be
        // an RxAppCompatActivity.
        val api = PasswordAddCodeApi(object : HttpOnNextListener<String>() {
            override fun onNext(s: String) {
                Ts.s("设置成功")
                this@SetPayPasswordDialogManager.dismiss()
            }
        }, mContext as RxAppCompatActivity)
        // By this point both fields are known to be equal and six characters long, and each is
        // sent in its own field.
        api.code = (etPwdFirst.text.toString())
        api.securitycode = (etPwdSecond.text.toString())
        HttpManager.getInstance().doHttpDeal(api)
    }
}
