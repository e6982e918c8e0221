/*
 * Edits a store introduction: the field is prefilled from the updateUserName extra, and the save
 * label's selected state follows whether the field has content. Tapping save with non-empty text
 * sends it through StoreIntroductionEditApi, and a successful response shows a toast, closes the
 * keyboard and finishes.
 */
package com.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.App
import com.fl.activity.R
import com.ixsavo.api.store.StoreIntroductionEditApi
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.IEditTextChangeListener
import com.util.KeyBoardUtil
import com.util.WorksSizeCheckUtil
import com.widget.Ts
import kotlinx.android.synthetic.main.activity_store_introduce.*

/**
 * 店铺简介修改
 */
class StoreIntroductionEditActivity : BaseActivity() {
    override fun checkIntent(intent: Intent): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_store_introduce)
        setTitle("店铺简介")
        tvSave.setOnClickListener {
            // The check uses the raw text, so whitespace-only input still goes to the request.
            if (TextUtils.isEmpty(etName.text.toString())) {
                Ts.s("店铺简介不能为空")
            } else {
                editIntrodction(etName.text.toString())
            }
        }
        val userName = intent.getStringExtra("updateUserName")
        // Without the extra, the field starts empty and the label stays unselected until text is
        // typed.
        if (!TextUtils.isEmpty(userName)) {
            etName.setText(userName)
            etName.setSelection(userName.length)
            tvSave.isSelected = true
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // This watcher on etName reports content changes to the listener below; the click handler
        // checks emptiness itself whatever the selected state is.
        val listener = WorksSizeCheckUtil.textChangeListener(tvSave)
        listener.addAllEditText(etName)
        WorksSizeCheckUtil.setChangeListener(object : IEditTextChangeListener {
            override fun textChange(isHasContent: Boolean) {
                tvSave.isSelected = isHasContent
            }
        })
    }

    //修改店铺简介
    private fun editIntrodction(personalSign: String) {
        val api = StoreIntroductionEditApi(object : HttpOnNextListener<String>() {
            // The returned String is not read; success alone triggers the toast and close.
            override fun onNext(result: String) {
                Ts.s("修改成功")
                KeyBoardUtil.closeKeybord(getInstance as Activity)

                finish()
            }
        }, getInstance as RxAppCompatActivity)

        // The request carries the stored check code and user name with the new text, and these
        // must be set before doHttpDeal sends it.
        api.checkCode = App.getCheckCode()
                api.username = App.getUserName()
                api.introduction = personalSign
        HttpManager.getInstance().doHttpDeal(api)
    }

}
