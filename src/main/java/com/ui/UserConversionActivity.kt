/*
 * Redeems a code typed by the user. initView watches the field and turns the submit button and
 * field styling on or off by whether text is present. initData wires submit and the rules link,
 * each of which closes the keyboard first. submit posts the code and reads the raw JSON body.
 * Status "0" with result "true" opens UserConversionListActivity, "false" does nothing, and any
 * other non-empty result is parsed as UserConverRedParentEntity and may show a red-envelope
 * dialog. Any other status shows the server's msg. Returning from the list with result code 1
 * clears the field.
 */
package com.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.App
import com.ManagerStartAc
import com.fl.activity.R
import com.jakewharton.rxbinding.widget.RxTextView
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent
import com.model.user.UserConverRedParentEntity
import com.ixsavo.api.mine.UserConversionApi
import com.ixsavo.http.http.HttpResponsBodyManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.GsonUtil
import com.util.KeyBoardUtil
import com.widget.Dialog.NewPersonHbDialog
import com.widget.Ts

import java.io.IOException
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_user_conversion.*

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import rx.Observer
import rx.android.schedulers.AndroidSchedulers

/**
 * @describe:兑换码
 */
class UserConversionActivity : BaseActivity() {
    override fun checkIntent(intent: Intent?): Boolean {
        return true
    }
    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_user_conversion)
        setTitle("兑换码")

        // Typing "AB" quickly gives two events within 100 ms, and only the last one passes.
        // RxJava's debounce emits on the computation scheduler, so observeOn moves handling back
        // to the main thread before any view is touched.
        RxTextView.textChangeEvents(etCode)
                .debounce(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<TextViewTextChangeEvent> {
                    override fun onNext(onTextChangeEvent: TextViewTextChangeEvent) {
                        // Non-empty text enables submit and switches to the highlighted drawables;
                        // empty text disables submit and restores the plain ones.
                        if (onTextChangeEvent.text().toString().length > 0) {
                            btnSubmint.setBackgroundResource(R.drawable.shape_submit_bg_s)
                            btnSubmint.setEnabled(true)
                            etCode.setBackgroundResource(R.drawable.shape_edit_search_yellow_stroke)
                        } else {
                            btnSubmint.setBackgroundResource(R.drawable.shape_submit_bg_n)
                            btnSubmint.setEnabled(false)
                            etCode.setBackgroundResource(R.drawable.edit_search_history)

                        }

                    }

                    override fun onCompleted() {

                    }

                    // Stream errors are ignored and no state is changed.
                    override fun onError(e: Throwable) {

                    }
                })



    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        btnSubmint.setOnClickListener {
            KeyBoardUtil.closeKeybord(getInstance)
            submit(etCode.text.toString())
        }
        tvRule.setOnClickListener {
            KeyBoardUtil.closeKeybord(getInstance)
            // Opens the in-app page screen with the rules address and its title.
            ManagerStartAc.toStoreIntroductionEditAc(this@UserConversionActivity,"https://m.shop.example/exchange/rule?isinapp=1","兑换规则")
        }
    }

    fun submit(code: String) {
        val userConversionApi = UserConversionApi(object : HttpOnNextListener<ResponseBody>() {
            override fun onNext(t: ResponseBody?) {
                var redNerEntity: UserConverRedParentEntity? = null;
                try {
                    // The body is read to a string once. Malformed JSON or a read failure goes to
                    // the catch blocks below, where it is only printed, and nothing is shown to
                    // the user.
                    val obj = JSONObject(t!!.string().toString())
                    val status = obj.optString("status")
                    val msg = obj.optString("msg")
                    // result carries either "true", "false" or a JSON object string, which decides
                    // the branch below.
                    var result = obj.optString("result")?:"";
                    // status is compared as a string, so "0" must match exactly.
                    if (status =="0"){
                        when(result){
                            "true"->{
                                val intent = Intent(getInstance, UserConversionListActivity::class.java)
                                intent.putExtra("conversion_code", code)
                                // The code is passed on so the list screen can use it. Request
                                // code 0 is not checked on return; only the result code matters.
                                startActivityForResult(intent, 0)
                            }
                            "false"->{
                            }
                            else->{
                                // An empty result under a success status does nothing.
                                if (TextUtils.isEmpty(result)){
                                }else{
                                    redNerEntity = GsonUtil.GsonToBean(result, UserConverRedParentEntity::class.java)
                                    // The dialog appears only when the parsed entity has a
                                    // RedEnvelopesModel; other payloads are dropped without
                                    // notice.
                                    if (redNerEntity?.RedEnvelopesModel!=null){
                                        val dialog = NewPersonHbDialog(getInstance as Context, redNerEntity?.RedEnvelopesModel!!)
                                        dialog.show()
                                    }
                                }
                            }
                        }
                    }else{
                        Ts.s(msg)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }, this as RxAppCompatActivity)
        userConversionApi.conversionCode = code
        userConversionApi.code = App.checkCode
        userConversionApi.username = App.userName
        HttpResponsBodyManager.getInstance().doHttpDeal(userConversionApi)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 1 from the list screen clears the field. The debounced watcher then sees
        // empty text and disables submit.
        if (resultCode==1){
            etCode.text.clear()
        }
    }

}
