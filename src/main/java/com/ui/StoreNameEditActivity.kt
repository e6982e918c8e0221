/*
 * Lets the user rename their store and sends the new name to the server. initView loads the
 * layout, fills the field from the "updateUserName" extra and wires the save button. initData
 * keeps the button's selected state in step with whether the field has text. editStoreName builds
 * a StoreNameEditApi request with the app-wide check code and user name and closes the screen on
 * success.
 */
package com.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.App
import com.fl.activity.R
import com.ixsavo.api.store.StoreNameEditApi
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.IEditTextChangeListener
import com.util.KeyBoardUtil
import com.util.WorksSizeCheckUtil
import com.widget.Ts

import kotlinx.android.synthetic.main.activity_store_name_edit.*

/**
 * @describe:修改店铺名称
 */
class StoreNameEditActivity : BaseActivity() {

    override fun checkIntent(intent: Intent): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_store_name_edit)
        setTitle("店铺名称")
        tvSave.setOnClickListener {
            // Only a non-empty name is sent; an empty field stops here without a request.
            if (TextUtils.isEmpty(etName.text.toString())) {
                Ts.s("店铺名称不能为空")
            } else {
                editStoreName(etName.text.toString())
            }
        }

        // The extra may be absent; TextUtils.isEmpty treats null as empty, so length is read only
        // from a non-empty value.
        val updateUserName = intent.getStringExtra("updateUserName")
        if (!TextUtils.isEmpty(updateUserName)) {
            etName.setText(updateUserName)
            etName.setSelection(updateUserName.length)
            // Selects the button for prefilled text, the same state the text listener gives a
            // field with content.
            tvSave.isSelected = true
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val textChangeListener = WorksSizeCheckUtil.textChangeListener(
            tvSave
        )
        textChangeListener.addAllEditText(etName)
        WorksSizeCheckUtil.setChangeListener(object : IEditTextChangeListener {
            override fun textChange(isHasContent: Boolean) {
                tvSave.isSelected = isHasContent
            }
        })
    }

    // The parameter holds the store name despite its name. Only success is handled here: the
    // keyboard is closed and the activity finishes, so failures leave the user on this screen.
    private fun editStoreName(personalSign: String) {
        val storeNameEditApi = StoreNameEditApi(object :
            HttpOnNextListener<String>() {
            override fun onNext(result: String) {
                Ts.s("修改成功")
                KeyBoardUtil.closeKeybord(getInstance)
                finish()
            }
        }, getInstance as RxAppCompatActivity)
        storeNameEditApi.checkCode = App.checkCode
        storeNameEditApi.username = App.userName
        storeNameEditApi.storeName = personalSign
        HttpManager.getInstance().doHttpDeal(storeNameEditApi)
    }

}
