/*
 * Shows the status of three verification entries (alipay, ID card and company) and sends each tap
 * to that entry's next step. Every onResume fetches the status through AuthStatusApi. onNext keeps
 * the whole response and sorts its groups into the three fields, then setDataToView writes each
 * entry's auth_result and styling. The click listeners registered in initData read these fields at
 * tap time. Until the first response arrives, the alipay and ID card rows do nothing, while the
 * company row calls toAuthenticationEnterprise with a null status. The is_old extra picks the hint
 * text and decides what the later button does.
 */
package com.ui

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ManagerStartAc
import com.fl.activity.R
import com.model.threeSevenTwo.AuthenticationIdCardEntity
import com.model.threeSevenTwo.AuthenticationStatusParentEntity
import com.ixsavo.api.login.AuthStatusApi
import com.ixsavo.http.http.HttpPHPGFManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.util.DialogUtils
import com.util.UIUtil

class AuthenticationAlibabaActivity : BaseActivity() {
    /**
     * These three fields are filled only by onNext and are never reset. An entry missing from a
     * newer response keeps its earlier value.
     */
    private var alipay: AuthenticationIdCardEntity? = null
    private var idcard: AuthenticationIdCardEntity? = null
    private var comapny: AuthenticationIdCardEntity? = null
    /**
     * Only "1" counts as an old member. Any other value, or a missing extra, takes the other
     * branch.
     */
    private var isOld: String? = null
    private var auParent: AuthenticationStatusParentEntity? = null
    override fun checkIntent(intent: Intent): Boolean {
        isOld = intent.getStringExtra("is_old")
        return true
    }

    /**
     * Both colours are resolved in initView, before getStatus can apply them.
     */
    private var yellowColor: Int = 0
    private var blackColor: Int = 0
    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_real_name_auth)
        title = "实名认证"
        yellowColor = ContextCompat.getColor(this, R.color.color_ffb30f)
        blackColor = ContextCompat.getColor(this, R.color.textcolor_gray)
        // TextUtils.equals accepts null, so a missing extra simply selects the second hint.
        if (TextUtils.equals("1", isOld)) {
            findViewById<TextView>(R.id.textViewHint)!!.setText("实名认证后即可继续使用星河云店")
        } else {
            findViewById<TextView>(R.id.textViewHint)!!.setText("还差一步就可以开通星河云店啦！")
        }

        // An old member is sent to toMyCloudShopAc. Anyone else just closes this screen.
        findViewById<Button>(R.id.btnLater).setOnClickListener {
            //老会员到"我的云店"
            //新会员返回我的
            if (TextUtils.equals("1", isOld)) {
                ManagerStartAc.toMyCloudShopAc(getInstance, "")
            } else {
                finish()
            }

        }


    }




    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        findViewById<RelativeLayout>(R.id.rvZhifubao).setOnClickListener {
            // When list_status is "4", taps on all three rows are ignored.
            if (auParent?.list_status == "4") {
                return@setOnClickListener
            }
            if (idcard?.status == "2" && comapny?.status == "2") {
                if (idcard?.status == "4" && comapny?.status == "4") {
                    return@setOnClickListener
                }
            }
            // Status "1" opens the second alipay step, and "2" opens the result screen with code
            // 1. Any other status, including null, does nothing.
            when (alipay?.status) {
                "1" -> {
                    startActivity(Intent(this, AuthenticationAlibabaSecondActivity::class.java))
                }
                "2" -> {
                    ManagerStartAc.toAuthenticationResult(this, 1)
                }

            }

        }
        findViewById<RelativeLayout>(R.id.rvPapers).setOnClickListener {
            if (auParent?.list_status == "4") {
                return@setOnClickListener
            }
            if (alipay?.status == "2" && comapny?.status == "2") {
                if (alipay?.status == "4" && comapny?.status == "4") {
                    return@setOnClickListener
                }
            }
            // Statuses "1" and "3" make the same call, passing the status twice. Status "2" opens
            // the result screen with code 3.
            when (idcard?.status) {
                "1" -> {
                    ManagerStartAc.toAuthenticationIDPhoto(this, idcard
                            ?.status, idcard
                            ?.status, false)
                }
                "2" -> {
                    ManagerStartAc.toAuthenticationResult(this, 3)
                }
                "3" -> {
                    ManagerStartAc.toAuthenticationIDPhoto(this, idcard
                                ?.status, idcard
                                ?.status, false)
                }

            }

        }
        findViewById<RelativeLayout>(R.id.rlEnterprise).setOnClickListener {
            if (auParent?.list_status == "4") {
                return@setOnClickListener
            }
            if (alipay?.status == "2" && idcard?.status == "2") {
                if (alipay?.status == "4" && idcard?.status == "4") {
                    return@setOnClickListener
                }
            }
            // Any status other than "2", including null, goes to the enterprise step. For example,
            // "3" calls toAuthenticationEnterprise(this, "3", false).
            when (comapny?.status) {
                "2" -> {
                    ManagerStartAc.toAuthenticationResult(this, 2)
                }
                else -> {
                    ManagerStartAc.toAuthenticationEnterprise(this, comapny
                            ?.status, false)
                }
            }
        }
        // The dialog is given an empty click listener, so its button triggers no action here.
        findViewById<TextView>(R.id.tvEnterpriseHint).setOnClickListener {
            DialogUtils.showAuthenticationEnterpriseDialog(this, "https://m.shop.example/app/certificationtips.html", View.OnClickListener {
            })
        }
    }


    /**
     * Re-fetching on every resume lets the rows reflect changes made in the screens launched from
     * this one.
     */
    override fun onResume() {
        super.onResume()
        getAuth()
    }

    private fun getAuth() {
        var auth = AuthStatusApi(object : HttpOnNextListener<AuthenticationStatusParentEntity>() {
            override fun onNext(t: AuthenticationStatusParentEntity?) {
                auParent = t
                // For an empty or null list, auParent is updated but the three fields and the
                // views stay as they were.
                if (UIUtil.isListNotEmpty(t?.list)) {
                    t?.list?.forEach {
                        // Any group whose auth_type is not 1 sets the company entry. If several
                        // such groups arrive, the last one wins.
                        if (it.auth_type != 1) {
                            // getOrNull yields null for an empty list, and the safe call yields
                            // null for a missing one. Either way, the previously stored company
                            // entry is cleared.
                            comapny = it.list?.getOrNull(0)
                        } else {
                            // Within the auth_type 1 group, "alipay" entries go to alipay and
                            // every other type goes to idcard. For example, entries typed "alipay"
                            // and "idcard" fill one field each, and a second non-alipay entry
                            // would overwrite idcard.
                            it.list?.forEach {
                                if (it.type == "alipay") {
                                    alipay = it
                                } else {
                                    idcard = it
                                }
                            }
                        }

                    }
                    setDataToView()
                }
            }

        }, this)
        // The request runs asynchronously, so setDataToView only happens later, inside onNext.
        HttpPHPGFManager.getInstance().doHttpDeal(auth)
    }

    /**
     * Each row gets its entry's auth_result text, then getStatus styles it. A null entry leaves
     * the row's text empty.
     */
    private fun setDataToView() {
        val zhifubaoStatus = findViewById<TextView>(R.id.tvZhifubaoStatus)
        zhifubaoStatus.text = alipay?.auth_result
        // A missing entry or status is styled like any other unrecognised status.
        getStatus(alipay?.status ?: "", zhifubaoStatus, findViewById(R.id.ivZhifubaoMore))
        val papersStatus = findViewById<TextView>(R.id.tvPapersStatus)
        papersStatus.text = idcard?.auth_result
        getStatus(idcard?.status ?: "", papersStatus, findViewById(R.id.ivPapersMore))
        val enterpriseStatus = findViewById<TextView>(R.id.tvEnterpriseStatus)
        enterpriseStatus.text = comapny?.auth_result
        getStatus(comapny?.status ?: "", enterpriseStatus, findViewById(R.id.IvEnterpriseMore))
    }

    /**
     * "1" gets the highlight colour with the arrow shown. "2" and "4" are grey with the arrow
     * hidden. Anything else is grey with the arrow shown, so an ID card with status "3" still
     * looks tappable, matching its click branch.
     */
    private fun getStatus(status: String, textview: TextView, moreBtn: ImageView) {
        when (status) {
            "1" -> {
                textview.setTextColor(yellowColor)
                moreBtn.visibility = View.VISIBLE
                return
            }
            "4" -> {
                textview.setTextColor(blackColor)
                moreBtn.visibility = View.INVISIBLE
                return
            }
            "2" -> {
                textview.setTextColor(blackColor)
                moreBtn.visibility = View.INVISIBLE
                return
            }
            else -> {
                textview.setTextColor(blackColor)
                moreBtn.visibility = View.VISIBLE
                return
            }
        }
    }
}
