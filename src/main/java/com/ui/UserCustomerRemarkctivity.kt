/*
 * Lets the user edit a customer's remark name and remark text, then saves them to a server and to
 * the local customer database. checkIntent parses two JSON extras into detail and customerEntity.
 * initView fills the fields from them and looks up the customer's group names in the background.
 * initData wires a debounced text watcher that turns the title-bar save button in saveBtn on or
 * off. Saving goes through updateRemark: a server request, then a local lookup and update of the
 * customer, then result code 2 with both objects re-serialized; data returned with request code 1
 * is passed back with result code 1.
 */
package com.ui

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.App
import com.ManagerStartAc
import com.fc.entity.ClientDetailEntity
import com.fc.remote.api.UserCustomerRemarkApi
import com.fl.activity.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jakewharton.rxbinding.widget.RxTextView
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent
import com.manager.DaoManager
import com.model.greendao.bean.CustomerGroupBean
import com.model.greendao.bean.CustomerListBean
import com.ixsavo.http.http.HttpPHPBaseNewManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.util.StringUtils
import com.util.UIUtil
import com.widget.Ts
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_user_customer_remark.*
import org.jetbrains.anko.doAsync
import org.json.JSONException
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class UserCustomerRemarkctivity : BaseActivity() {

    /**
     * Parsed from the "client_detail_str" extra; stays null when that extra is missing or empty,
     * in which case the name and remark fields start blank.
     */
    var detail: ClientDetailEntity? = null
    /**
     * Parsed from the "customer_str" extra; its label_path drives the group lookup, its id the
     * local update and its user_id the server request.
     */
    var customerEntity: CustomerListBean? = null


    /**
     * Always returns true, so the screen opens even when neither extra is present; malformed JSON
     * makes Gson throw here.
     */
    override fun checkIntent(intent: Intent?): Boolean {
        val detailStr = intent?.getStringExtra("client_detail_str")
        if (detailStr != null && detailStr.length > 0) {
            detail = Gson().fromJson(detailStr, ClientDetailEntity::class.java)
        }
        val cusentityStr = intent?.getStringExtra("customer_str")
        if(cusentityStr != null && cusentityStr.length > 0){
            customerEntity = Gson().fromJson(cusentityStr, CustomerListBean::class.java)
        }
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_user_customer_remark)
        setTitle("客户备注")
        initTitleRight()
        // Cached here because the text watcher switches the save button between these two colours
        // to show whether saving is enabled.
        grayColor = ContextCompat.getColor(this, R.color.color_999999)
        yellowColor = ContextCompat.getColor(this, R.color.color_ffb30f)

        val userInfo = detail?.userInfo


        // The remark name takes priority over the nick; for example remarks_name "" and nick "Tom"
        // prefills "Tom", and if both are empty the field stays blank.
        val reName = userInfo?.remarks_name
        if (reName != null && reName.length > 0) {
            tvRemarkName.setText(reName)
        } else {
            val nick = userInfo?.nick
            if (nick != null && nick.length > 0) {
                tvRemarkName.setText(nick)
            }
        }
        // Puts the cursor after the prefilled text, e.g. at index 3 for a three-character name.
        tvRemarkName.setSelection(tvRemarkName.text.toString().length)
        val remark = userInfo?.remarks
        if (remark != null && remark.length > 0) {
            etRemark.setText(remark)
        }
        // doAsync runs the lookups off the main thread, while each result is observed on the main
        // thread because it writes tvGroup; the StringBuffer is shared by all callbacks.
        doAsync {
            val stringBuilder = StringBuffer()
            val daoManager = DaoManager()
            val labelPath = customerEntity?.label_path
            // One query per group id; only the first bean of each result is used, and names are
            // joined with commas in the order results arrive, e.g. ids [3, 7] named "A" and "B"
            // give "A,B". A null label_path leaves tvGroup untouched.
            labelPath?.forEach {
                daoManager.findGroupByGroupId(it)
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe(object : Subscriber<List<CustomerGroupBean>>() {
                            override fun onNext(t: List<CustomerGroupBean>?) {
                                if (t != null && t.size > 0) {
                                    if (stringBuilder.length == 0) {
                                        stringBuilder.append(t[0].name)
                                    } else {
                                        stringBuilder.append("," + t[0].name)
                                    }
                                    tvGroup.setText(stringBuilder.toString())
                                } else {
                                    // An empty result for any id replaces the text with a fixed
                                    // hint, even after earlier names were shown; a later non-empty
                                    // result writes the accumulated names back.
                                    tvGroup.setText("通过分组给联系人进行分类")
                                }
                            }

                            override fun onCompleted() {
                            }

                            override fun onError(e: Throwable?) {
                                e?.printStackTrace()
                            }
                        })
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // debounce(400 ms) evaluates only text that has stayed unchanged for 400 ms. Whether
        // saving is enabled is expressed by two things together: the button colour and whether a
        // click listener is set.
        RxTextView.textChangeEvents(tvRemarkName)
                .debounce(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<TextViewTextChangeEvent>() {
                    override fun onNext(onTextChangeEvent: TextViewTextChangeEvent?) {
                        // The template turns a null event into the text "null", so str is never
                        // null.
                        val str = "${onTextChangeEvent?.text()}"
                        if (str.length > 0) {
                            // Text equal to the saved remark name turns saving on without the
                            // special-character and length checks below.
                            if (detail?.userInfo?.remarks_name == str || detail?.userInfo?.remarks_name == str) {
                                tvGroupNameHint.visibility = View.GONE
                                saveBtn?.setTextColor(yellowColor)
                                saveBtn?.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(p0: View?) {
                                        updateRemark()
                                    }
                                })
                                return
                            }
                            // Special characters show the hint and drop the listener but leave the
                            // button colour unchanged.
                            if (StringUtils.isSpecialChar("${onTextChangeEvent?.text()}")) {
                                tvGroupNameHint.visibility = View.VISIBLE
                                saveBtn?.setOnClickListener(null)
                                return
                            }
                            // More than five characters turns saving off.
                            if (str.length > 5) {
                                // A name that is already the saved one or the nick is not complained about
                                if (detail?.userInfo?.remarks_name != str && detail?.userInfo?.nick != str) {
                                    Ts.s("请输入不超过5个字备注名")
                                }
                                saveBtn?.setTextColor(grayColor)
                                saveBtn?.setOnClickListener(null)
                                return
                            }
                            // One to five characters turns saving on and hides the hint.
                            if (str.length <= 5) {
                                tvGroupNameHint.visibility = View.GONE
                                saveBtn?.setTextColor(yellowColor)
                                saveBtn?.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(p0: View?) {
                                        updateRemark()
                                    }
                                })
                            }

                        } else {
                            // Empty text turns saving off and hides the hint.
                            tvGroupNameHint.visibility = View.GONE
                            saveBtn?.setTextColor(grayColor)
                            saveBtn?.setOnClickListener(null)
                        }
                    }

                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable?) {

                    }

                })

        // The group screen is opened only when customerEntity exists; its result is handled in
        // onActivityResult.
        tvGroup.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (customerEntity != null) {
                    ManagerStartAc.toClientDetailGroupActivity(this@UserCustomerRemarkctivity, Gson().toJson(customerEntity))
                }
            }
        })
        // Limits the name to five characters; longer typed or pasted input is cut off.
        tvRemarkName.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(5))
    }

    /**
     * Created in initTitleRight; null until then, so every use goes through a safe call.
     */
    var saveBtn: TextView? = null
    var grayColor: Int = 0
    var yellowColor: Int = 0
    /**
     * Adds the save button to rightView, right-aligned with a 15 dp margin. It starts grey but
     * already has a listener, so saving works before the watcher first fires.
     */
    private fun initTitleRight() {

        saveBtn = TextView(this)
        saveBtn?.setText("完成")
        saveBtn?.setGravity(Gravity.CENTER)
        saveBtn?.setTextColor(ContextCompat.getColor(this, R.color.color_999999))
        val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        lp.rightMargin = UIUtil.dipToPixels(this, 15)
        rightView.addView(saveBtn, lp)
        saveBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                updateRemark()
            }
        })

    }

    /**
     * Both fields are read once here, so every later callback uses the text as it was when saving
     * started. The local database is touched only after the server request reports success through
     * onNext.
     */
    fun updateRemark() {
        val reName = tvRemarkName.text.toString()
        val remarkStr = etRemark.text.toString()
        val updateCustomerRemarkApi = UserCustomerRemarkApi(object : HttpOnNextListener<Any>() {
            override fun onNext(entity: Any?) {
                val daoManager = DaoManager()
                // Needs customerEntity set; without it no local update is made.
                daoManager.findCustomerByKey(customerEntity?.id ?: return)
                        ?.observeOn(Schedulers.io())
                        ?.subscribe(object : Subscriber<CustomerListBean>() {
                            override fun onCompleted() {
                            }

                            override fun onError(e: Throwable?) {
                            }

                            override fun onNext(cus: CustomerListBean?) {
                                if (cus != null) {
                                    // Only remarks_name is written to the local record; the remark
                                    // text reaches the caller only through detail.
                                    cus.remarks_name = reName
                                    daoManager.updateCustomer(cus)?.observeOn(Schedulers.io())?.subscribe(object : Subscriber<CustomerListBean>() {
                                        override fun onCompleted() {

                                        }

                                        override fun onError(e: Throwable?) {
                                        }

                                        override fun onNext(cs: CustomerListBean?) {
                                            if (cs != null) {
                                                val inent = Intent()
                                                // detail is updated in memory so the caller receives
                                                // the new values together with the saved customer
                                                // under result code 2.
                                                detail?.userInfo?.remarks_name = reName
                                                detail?.userInfo?.remarks = remarkStr
                                                inent.putExtra("customer_str", Gson().toJson(cs))
                                                inent.putExtra("client_detail_str", Gson().toJson(detail))
                                                setResult(2, inent)
                                                finish()
                                            }
                                        }
                                    })

                                }
                            }


                        })
            }

        }, getInstance)
        // The API object and the JSON map carry the same values; the map is what setDataStr sends.
        updateCustomerRemarkApi.undlineId = customerEntity?.user_id
        updateCustomerRemarkApi.remarksName = reName
        updateCustomerRemarkApi.remarks = remarkStr
        val map = JsonObject()
        try {
            // Login credentials are added only for a logged-in user; otherwise the request goes
            // without them.
            if (App.isLogin()) {
                val username = App.getUserName()
                val checkcode = App.getCheckCode()
                map.addProperty("username", username)
                map.addProperty("check_code", checkcode)
            }
            map.addProperty("remarks_name", reName)
            map.addProperty("undlineId", customerEntity?.user_id)
            // An empty remark is left out, e.g. "" produces no "remarks" key at all.
            if (remarkStr.length > 0)
                map.addProperty("remarks", remarkStr)
            map.addProperty("method", "CustomerLabel.addCustomerRemarks")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        HttpPHPBaseNewManager.getInstance().setDataStr(map.toString()).doHttpDeal(updateCustomerRemarkApi)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 with non-null data is handled: the returned customer JSON is
        // forwarded with result code 1 and the screen closes; anything else is ignored.
        if (requestCode == 1 && data != null) {
            val inent = Intent()
            inent.putExtra("customer_str", data.getStringExtra("customer_str"))
            setResult(1, inent)
            finish()
        }
    }
}
