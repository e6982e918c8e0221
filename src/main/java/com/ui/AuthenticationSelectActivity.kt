/*
 * Shows the state of three verification routes (the "alipay"-typed entry, the other personal entry
 * and the company entry) and opens the matching next screen when a row is tapped. Every onResume
 * re-fetches the status tree through AuthStatusApi. Its onNext stores the parent and splits the
 * entries into the three fields, which setDataToView paints onto the rows and the click handlers
 * read later. A tap before the first response finds those fields null: the alipay and ID rows then
 * do nothing, while the enterprise row still opens its form with a null status. A
 * FinishSelectEvent posted on RxBus closes the screen.
 */
package com.ui

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.ManagerStartAc
import com.event.FinishSelectEvent
import com.fl.activity.R
import com.model.threeSevenTwo.AuthenticationIdCardEntity
import com.model.threeSevenTwo.AuthenticationStatusParentEntity
import com.ixsavo.api.login.AuthStatusApi
import com.ixsavo.http.http.HttpPHPGFManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.android.ActivityEvent
import com.util.DialogUtils
import com.util.RxBus
import com.util.UIUtil

class AuthenticationSelectActivity : BaseActivity() {
    /**
     * Text colours are resolved once in initView, and getStatus uses the yellow one only for
     * status "1".
     */
    private var blackColor: Int = 0
    private var yellowColor: Int = 0
    /**
     * These are set only by getAuth's onNext and are never reset, so an entry missing from a later
     * response keeps its earlier value.
     */
    private var alipay: AuthenticationIdCardEntity? = null
    private var idcard: AuthenticationIdCardEntity? = null
    private var comapny: AuthenticationIdCardEntity? = null
    private var auParent: AuthenticationStatusParentEntity? = null
    /**
     * This is read from the "is_person_data" extra, defaulting to false when the intent or extra
     * is absent, and passed on to the ID-photo and enterprise screens.
     */
    private var IS_PERSON_DATA: Boolean = false

    override fun checkIntent(intent: Intent?): Boolean {
        IS_PERSON_DATA = intent?.getBooleanExtra("is_person_data", false) ?: false
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_persion_authentication)
        setTitle("实名认证")
        yellowColor = ContextCompat.getColor(this, R.color.color_ffb30f)
        blackColor = ContextCompat.getColor(this, R.color.textcolor_gray)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        findViewById<RelativeLayout>(R.id.rvZhifubao).setOnClickListener(
                {

                    // A parent list_status of "4" locks the row, and each of the three handlers
                    // starts with this same check.
                    if (auParent?.list_status == "4") {
                        return@setOnClickListener
                    }
                    if (idcard?.status == "2" && comapny?.status == "2" && idcard?.status == "4" && comapny?.status == "4") {
                        return@setOnClickListener
                    }

                    // Status "1" opens the second alipay step and "2" opens the result page with
                    // type 1; any other value, null included, does nothing.
                    var status = alipay?.status
                    when(status){
                        "1" -> {
                            val intent = Intent(this, AuthenticationAlibabaSecondActivity::class.java)
                            startActivity(intent)
                        }
                        "2" -> {
                            ManagerStartAc.toAuthenticationResult(this, 1)
                        }
                    }

                }
        )
        findViewById<RelativeLayout>(R.id.rvPapers).setOnClickListener(
                {
                    if (auParent?.list_status == "4") {
                        return@setOnClickListener
                    }
                    if (alipay?.status == "2" && comapny?.status == "2" && alipay?.status == "4" && comapny?.status == "4") {
                        return@setOnClickListener
                    }

                    // Statuses "1" and "3" both open the ID photo screen, while "2" shows the
                    // result page with type 3.
                    var status = idcard?.status
                    when(status){
                        "1" -> {
                            ManagerStartAc.toAuthenticationIDPhoto(this, idcard?.status,idcard?.status, IS_PERSON_DATA)
                        }
                        "2" -> {
                            ManagerStartAc.toAuthenticationResult(this, 3)
                        }
                        "3" -> {
                            ManagerStartAc.toAuthenticationIDPhoto(this, idcard?.status,idcard?.status, IS_PERSON_DATA)
                        }
                    }


                }
        )

        findViewById<RelativeLayout>(R.id.rlEnterprise).setOnClickListener(
                {
                    if (auParent?.list_status == "4") {
                        return@setOnClickListener
                    }
                    if (alipay?.status == "2" && idcard?.status == "2" && alipay?.status == "4" && idcard?.status == "4") {
                        return@setOnClickListener
                    }

                    // Only status "2" diverts to the result page (type 2); every other value, null
                    // included, falls through to the enterprise form.
                    var status = comapny?.status
                    when(status){
                        "2" -> {
                            ManagerStartAc.toAuthenticationResult(this, 2)
                            return@setOnClickListener
                        }
                    }

                    ManagerStartAc.toAuthenticationEnterprise(this, comapny?.status, IS_PERSON_DATA)
                }
        )

        findViewById<TextView>(R.id.tvEnterpriseHint).setOnClickListener(
                {
                    DialogUtils.showAuthenticationEnterpriseDialog(this, "https://m.sample-host.example/app/certificationtips.html",object:View.OnClickListener{
                        override fun onClick(v: View?) {
                        }
                    })
                }
        )
    }

    override fun onStart() {
        super.onStart()

    }

    /**
     * Reloading here rather than once in initData refreshes the rows after the user comes back
     * from any screen opened by the handlers.
     */
    override fun onResume() {
        super.onResume()
        getAuth()
    }

    private fun getAuth() {
        val api1 = AuthStatusApi(object : HttpOnNextListener<AuthenticationStatusParentEntity>() {
            override fun onNext(o: AuthenticationStatusParentEntity?) {
                auParent = o
                // With a null or empty list, nothing is taken from the entries and the rows keep
                // their previous text and colours, though auParent is still replaced.
                if (UIUtil.isListNotEmpty(o?.list)) {
                    o?.list?.forEach {
                        // Entries with auth_type 1 hold the personal sub-entries, split by type:
                        // "alipay" goes to alipay and anything else to idcard. With several
                        // non-alipay items, the last one wins.
                        if (it.auth_type == 1) {
                            it.list?.forEach {
                                if (it.type == "alipay") {
                                   alipay = it
                                } else {
                                    idcard = it
                                }
                            }
                        } else {
                            // Any other auth_type keeps only its first sub-entry, or null when
                            // that list is empty or missing, and a later such entry overwrites an
                            // earlier one.
                            comapny = it.list?.getOrNull(0)
                        }
                    }
                    setDataToView()
                }
            }
        }, this)
        HttpPHPGFManager.getInstance().doHttpDeal(api1)
    }

    private fun setDataToView() {
        findViewById<TextView>(R.id.tvZhifubaoStatus).text=alipay?.auth_result
        // A null status becomes "", so it falls into getStatus's else branch and the row shows
        // gray text with the arrow.
        getStatus(alipay?.status ?: "",findViewById<TextView>(R.id.tvZhifubaoStatus),findViewById<ImageView>(R.id.ivZhifubaoMore))

        findViewById<TextView>(R.id.tvPapersStatus).text=idcard?.auth_result
        getStatus(idcard?.status ?: "",findViewById<TextView>(R.id.tvPapersStatus),findViewById<ImageView>(R.id.ivPapersMore))

        findViewById<TextView>(R.id.tvEnterpriseStatus).text=comapny?.auth_result
        getStatus(comapny?.status ?: "",findViewById<TextView>(R.id.tvEnterpriseStatus),findViewById<ImageView>(R.id.IvEnterpriseMore))
    }

    /**
     * Maps a status to a row style: "1" gives yellow text with the arrow, "2" and "4" give gray
     * text with no arrow, and anything else gives gray text with the arrow. For example, "3" shows
     * gray text with the arrow visible.
     */
    private fun getStatus(status : String,textview: TextView,moreBtn:ImageView){
        when(status){
            "1" -> {
                textview.setTextColor(yellowColor)
                moreBtn.visibility= View.VISIBLE
            }
            "2" -> {
                textview.setTextColor(blackColor)
                moreBtn.visibility= View.INVISIBLE
            }
            "4" -> {
                textview.setTextColor(blackColor)
                moreBtn.visibility= View.INVISIBLE
            }
            else -> {
                textview.setTextColor(blackColor)
                moreBtn.visibility= View.VISIBLE
            }
        }
    }

    override fun initEvent() {
        super.initEvent()
        // bindUntilEvent(DESTROY) ties the subscription to the activity's lifetime, so it stops
        // when the activity is destroyed.
        RxBus.getInstance().toObserverable(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe{ ob ->
                    if(ob is FinishSelectEvent){
                        finish()
                    }
                }

    }
}
