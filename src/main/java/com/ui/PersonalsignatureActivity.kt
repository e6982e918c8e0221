/*
 * Edits the user's personal signature. The field is pre-filled from an intent extra, and the save
 * button's selected state follows whether the field has text. Saving sends the trimmed text with
 * the app's stored check code and username. A successful reply shows a toast, closes the keyboard
 * and finishes the screen.
 */
package com.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import com.App
import com.fl.activity.R
import com.ixsavo.SaveUserSignApi
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.util.IEditTextChangeListener
import com.util.KeyBoardUtil
import com.util.WorksSizeCheckUtil
import com.widget.Ts
import kotlinx.android.synthetic.main.activity_personal_signature.*

class PersonalsignatureActivity : BaseActivity() {
    // Every incoming intent is accepted, so the screen opens even without the signature extra.
    override fun checkIntent(intent: Intent): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_personal_signature)
        setTitle("个性签名")
        tvSave.setOnClickListener {
            if (!TextUtils.isEmpty(etName.text.toString().trim())) {
                // The emptiness check uses the trimmed text, so whitespace-only input is not sent.
                editSign(etName.text.toString().trim())
            }
        }

        // When the extra is absent or empty, the field stays blank and the save button keeps its
        // default state.
        intent.getStringExtra("updateUserName").let {
            if (!TextUtils.isEmpty(it)) {
                etName.setText(it.trim())
                // The cursor goes to the end of the trimmed text that was set
                etName.setSelection(it.trim().length)
                tvSave.isSelected = true
            }
        }


    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // Enter is consumed here and never reaches the default handling, while every other key
            // is passed to super.
            KeyEvent.KEYCODE_ENTER -> return true
            else -> {
                return super.onKeyDown(keyCode, event)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Registers etName for content tracking, and the listener below updates tvSave's selected
        // state as text appears or is cleared.
        WorksSizeCheckUtil.textChangeListener(tvSave).addAllEditText(etName)
        WorksSizeCheckUtil.setChangeListener(object : IEditTextChangeListener {
            override fun textChange(isHasContent: Boolean) {
                tvSave.isSelected = isHasContent
            }

        })

    }

    private fun editSign(personalSign: String) {
        var httpOnNextListener = object : HttpOnNextListener<String>() {
            // Only the success callback is overridden, so the screen stays open unless onNext
            // runs.
            override fun onNext(result: String) {
                Ts.s("修改成功")
                KeyBoardUtil.closeKeybord(getInstance as Activity)
                finish()
            }
        }
        var nickNameApi = SaveUserSignApi(httpOnNextListener, getInstance).apply {
            setCheckCode(App.checkCode)
            setUsername(App.userName)
            setPersonalSign(personalSign)
        }
        // Hands the configured request to the shared HttpManager, and onNext above receives its
        // reply.
        HttpManager.getInstance().doHttpDeal(nickNameApi)
    }
}
