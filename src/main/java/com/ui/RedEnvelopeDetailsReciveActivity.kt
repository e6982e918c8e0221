/*
 * Shows the details of one red envelope, identified by the "red_envelopes_no" intent extra, and
 * the list of who has received it. initView builds a non-scrolling RecyclerView whose adapter
 * shares mList and carries a header view; initData then calls loadData, which sends the detail
 * request. The success callback fills in the header fields, builds a summary line from the expiry
 * flag and the counts, and refills mList in place before notifying the adapter.
 */
package com.ui

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.App
import com.fl.activity.R
import com.model.mine.ReciveRedEnvelopeListEntity
import com.model.mine.ReciveRedEnvelopesDetailEntity
import com.ixsavo.api.order.ReciveRedEnvelopesDetailApi
import com.ixsavo.http.http.HttpRedEnvelopeJavaManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.adapter.RedEnvelopeDetailsHistoryAdapter
import com.util.FyUtil
import com.util.GlideUtil
import com.util.StrUtil

class RedEnvelopeDetailsReciveActivity : BaseActivity() {

    private lateinit var imgSendPic: ImageView
    private lateinit var mAdapter: RedEnvelopeDetailsHistoryAdapter
    private var mList = mutableListOf<ReciveRedEnvelopeListEntity>()
    private var redEnvelopesNo: String = ""
    override fun checkIntent(intent: Intent?): Boolean {
        // Stores the envelope number for the request in loadData. This check accepts any intent
        // because it always returns true.
        redEnvelopesNo = intent?.getStringExtra("red_envelopes_no").toString()
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_red_envelope_details_content_recive)
        setHasNoTitle()
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { finish() }
        setRecyclerViewParams()
    }

    override fun initData() {
        super.initData()
        loadData()
    }

    private fun setRecyclerViewParams() {
        // A layout manager is installed only if none is set yet. Its vertical scrolling is turned
        // off.
        if (findViewById<RecyclerView>(R.id.recyList).layoutManager == null) {
            findViewById<RecyclerView>(R.id.recyList).layoutManager = object : LinearLayoutManager(getInstance) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        }
        // The adapter holds the mList instance itself, so loadData must change that list in place
        // and not assign a new one.
        mAdapter = RedEnvelopeDetailsHistoryAdapter(R.layout.item_red_envelope_details, mList)
        findViewById<RecyclerView>(R.id.recyList).adapter = mAdapter
        // getHeadView assigns the lateinit imgSendPic, so this must run before the loadData
        // callback uses it.
        mAdapter.addHeaderView(getHeadView())
    }

    fun getHeadView(): View {
        // The header is inflated with no parent. It is attached only through addHeaderView.
        val view = LayoutInflater.from(getInstance).inflate(R.layout.activity_red_envelope_details_recive_header, null)
        imgSendPic = view.findViewById(R.id.imgSendRedPic)
        return view
    }
    fun loadData() {
        val listener = object: HttpOnNextListener<ReciveRedEnvelopesDetailEntity>() {
            // A null result leaves the screen unchanged.
            override fun onNext(result: ReciveRedEnvelopesDetailEntity?) {
                result?.let {
                    GlideUtil.uploadCircleImage(getInstance, imgSendPic, R.mipmap.pc_defult_photo, StrUtil.getString(it.headPic), true)
                    findViewById<TextView>(R.id.tvRendUserName).text = StrUtil.getString(it.nickName, "") + "的红包"
                    // imgPing is shown only when envelopesType is exactly "2".
                    if (it.envelopesType.equals("2")) {
                        findViewById<ImageView>(R.id.imgPing).visibility = View.VISIBLE
                    } else {
                        findViewById<ImageView>(R.id.imgPing).visibility = View.GONE
                    }
                    findViewById<TextView>(R.id.tvMoney).text = StrUtil.getString(it.envelopesMoney)
                    findViewById<TextView>(R.id.tvRedEnvelopeContent).text = StrUtil.getString(it.content)
                    // Null totals are formatted as 0.0 rather than failing.
                    val totalAmountStr = FyUtil.qianweifenge(it.redEnvelopesTotal?.toDouble() ?: 0.0)
                    val receiveAmountStr = FyUtil.qianweifenge(it.receiveAmount?.toDouble() ?: 0.0)
                    // Summary text depends on expiry and how many envelopes have been taken
                    var receiveNumberCircumstances = when {
                        // Branch order matters. An expired envelope that is fully taken falls
                        // through to the third branch. A null receivedCount is read as 0 here,
                        // as on the next branch.
                        it.isExpired == "1" && StrUtil.getString(it.receivedCount, "0").toInt() > 0 && it.receivedCount != it.redCount -> {
                            "该红包已过期。已领取" + it.receivedCount + "/" + it.redCount + "个，共$receiveAmountStr/$totalAmountStr" + "元"
                        }

                        it.isExpired == "1" &&  StrUtil.getString(it.receivedCount, "0").toInt() == 0 -> {
                            "该红包已过期。已领取" + 0 + "/" + it.redCount + "个，共" + "0.00" + "/$totalAmountStr" + "元"
                        }

                        // A fully taken envelope shows only the count and the total. For example,
                        // 5 of 5 gives "5个红包，共" followed by the total and "元".
                        StrUtil.getString(it.receivedCount, "0").toInt() > 0 && it.receivedCount == it.redCount -> {
                            it.redCount.toString() + "个红包" + "，共" + totalAmountStr + "元"
                        }

                        else -> {
                            // This is the only branch that changes tvNotice. The branch is reached
                            // when the envelope is not expired (isExpired is not "1") and not
                            // fully taken, including when nothing has been taken.
                            findViewById<TextView>(R.id.tvNotice).visibility = View.VISIBLE
                            "已领取" + it.receivedCount + "/" + it.redCount + "个，共" + receiveAmountStr + "/" + totalAmountStr + "元"
                        }
                    }
                    findViewById<TextView>(R.id.txtRedCount).text = receiveNumberCircumstances
                    it.envelopesMoney?.let { money ->
                        if (money.toFloat() > 0.01f) {
                            findViewById<LinearLayout>(R.id.llRedMoney).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tvRedMoneyMark).visibility = View.VISIBLE
                        } else {
                            findViewById<LinearLayout>(R.id.llRedMoney).visibility = View.GONE
                            findViewById<TextView>(R.id.tvRedMoneyMark).visibility = View.GONE
                        }
                    } ?: run {
                        findViewById<LinearLayout>(R.id.llRedMoney).visibility = View.GONE
                        findViewById<TextView>(R.id.tvRedMoneyMark).visibility = View.GONE
                    }
                    // The list is cleared first, so a response with a null or empty list leaves
                    // only the header.
                    mList.clear()
                    it.list?.let {content ->
                        if (content.isNotEmpty()) {
                            mList.addAll(content)
                        }
                    }
                    mAdapter.notifyDataSetChanged()
                }
            }
        }
        // The request carries the current user from App.getUserName and the envelope number from
        // the intent. The manager dispatches it and delivers the parsed result to the listener's
        // onNext.
        ReciveRedEnvelopesDetailApi(listener, getInstance).apply {
            this.userId = App.getUserName()
            this.redEnvelopesNo = this@RedEnvelopeDetailsReciveActivity.redEnvelopesNo
            HttpRedEnvelopeJavaManager.getInstance().doHttpDeal(this)
        }
    }
}
