/*
 * Shows the details of one red envelope: a header with the sender, message, status and counts, and
 * below it a list of entries. The envelope number comes from the launching intent. It is used to
 * fetch the details, and again to request a WeChat QR code for the share dialog. The details
 * response decides which count text is shown and whether the share button and notice are visible,
 * and it fills the share fields. Sharing the QR image calls back into onSelectShare, which sends
 * the image to the chosen platform through the Umeng share API, with a loading dialog shown while
 * sharing.
 */
package com.ui

import android.app.Dialog
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.App
import com.fl.activity.R
import com.listener.OnWebViewShareMethodSelectedListener
import com.manager.RedPackWXShareDialogManager
import com.model.mine.RedPackgeWXQcodeEntity
import com.model.mine.SendRedEnvelopesDetailEntity
import com.model.mine.SendRedEnvelopesDetailListEntity
import com.ixsavo.api.order.SendRedEnvelopesDetailApi
import com.ixsavo.api.order.SendRedEnvelopesStateApi
import com.ixsavo.api.order.SendRedWXQcodeApi
import com.ixsavo.http.http.HttpRedEnvelopeJavaManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.adapter.RedEnvelopeDetailsHistorysAdapter
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.util.FyUtil
import com.util.GlideUtil
import com.util.StrUtil
import com.util.StringUtils
import com.widget.Dialog.LoadingDialog
import com.widget.Lg
import com.widget.PopuWindows.ShareRedEnvelopeWin
import com.widget.Ts
import kotlinx.android.synthetic.main.activity_red_envelope_details_content.*

import java.io.File

class RedEnvelopeDetailsActivity : BaseActivity(), OnWebViewShareMethodSelectedListener {
    /**
     * 是否活着
     */
    internal var isActive: Boolean = false
    /**
     * Created in setRecyclerViewParams over mList, so any later change to mList needs
     * notifyDataSetChanged on this adapter.
     */
    private lateinit var mAdapter: RedEnvelopeDetailsHistorysAdapter

    /**
     * 接口返回数据源
     */
    private val mList = ArrayList<SendRedEnvelopesDetailListEntity>()

    /**
     * Set once from the intent in checkIntent and copied into every request this screen sends.
     */
    internal var redEnvelopesNo = ""
    private lateinit var imgSendPic: ImageView
    private lateinit var tvSendUserName: TextView
    private lateinit var tvSendStatus: TextView
    private lateinit var tvShareRedEnvelope: TextView
    private lateinit var txtRedCount: TextView
    private lateinit var tVRedEnvelopeContent: TextView
    private lateinit var imgPing: ImageView
    var wxcodeManager: RedPackWXShareDialogManager? = null

    /**
     * The share fields are filled by setViewData from the details response and read by
     * openRedEnvelopeState, so they stay empty until the first response arrives.
     */
    private var shareUrl = ""
    private var shareContentStr = ""
    private var shareTitleStr = ""
    private var shareImgEtStr = ""
    /**
     * Starts as the intent extra but is replaced by each details response: "1" when pullRedCode is
     * present, otherwise empty. Any non-empty value selects the new-person branch of setViewData.
     */
    private var isFromNewPerson = ""
    /**
     * Both this and currentChannel are written by onSelectShare; nothing shown here reads them.
     */
    private var currentSelectShareType: String? = null
    private var currentChannel: String? = null

    /**
     * 红包类型，取自 envelopesType
     */
    internal var redPackageType: Int = 1

    override fun checkIntent(intent: Intent?): Boolean {
        // If the extra is missing, toString() on the null result gives the text "null", not an
        // empty string, and that text is then sent as the envelope number.
        redEnvelopesNo = intent?.getStringExtra("red_envelopes_no").toString()
        isFromNewPerson = intent?.getStringExtra("is_from_new_person") ?: ""
        return true
    }

    /**
     * setRecyclerViewParams must run here, because reading headView is what assigns the lateinit
     * header views that setViewData writes to later.
     */
    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_red_envelope_details_content)
        setHasNoTitle()
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }
        setRecyclerViewParams()
    }

    /**
     * Starts the details request; the header and list are filled only when the response arrives.
     */
    override fun initData() {
        super.initData()
        loadData()
    }

    private fun setRecyclerViewParams() {
        if (recyList.layoutManager == null) {
            // The list is given a manager that refuses vertical scrolling, so the list itself
            // never scrolls. The manager is set only if none exists yet, so a second call keeps
            // the first one.
            recyList.layoutManager = object : LinearLayoutManager(getInstance) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        }

        // The adapter is built over mList itself, not a copy, so clearing and refilling mList in
        // setViewData changes what the adapter shows.
        mAdapter = RedEnvelopeDetailsHistorysAdapter(R.layout.item_red_envelope_details, mList)
        mAdapter.run {
            recyList.adapter = this
            // The header is added through the adapter, so it stays above the entries when the list
            // data is replaced.
            addHeaderView(headView)
        }
    }

    private val headView: View
        get() {
            // Every read of this property inflates a new header and rebinds all seven lateinit
            // views to it. It is read once, in setRecyclerViewParams, and a second read would
            // point the fields at a header that is not in the list.
            val headView = LayoutInflater.from(getInstance).inflate(R.layout.activity_red_envelope_details, null)
            tvSendUserName = headView.findViewById(R.id.tvSendUserName)
            tVRedEnvelopeContent = headView.findViewById(R.id.tVRedEnvelopeContent)
            tvSendStatus = headView.findViewById(R.id.tvSendStatus)
            txtRedCount = headView.findViewById(R.id.txtRedCount)
            imgSendPic = headView.findViewById(R.id.imgSendRedPic)
            imgPing = headView.findViewById(R.id.imgPing)
            tvShareRedEnvelope = headView.findViewById(R.id.tvShareRedEnvelope)
            // Tapping share starts the two-step request chain in wxQcode, not a direct share.
            tvShareRedEnvelope.setOnClickListener {
                wxQcode()
            }
            return headView
        }

    /**
     * Builds a share popup from the share fields set by setViewData, anchored to rlContent.
     */
    private fun openRedEnvelopeState() {
        val shareRedWin = ShareRedEnvelopeWin(getInstance)
        shareRedWin.setQuest(false)
        shareRedWin.shareTitleStr = shareTitleStr
        shareRedWin.shareContentStr = shareContentStr
        shareRedWin.shareUrlStr = shareUrl
        shareRedWin.setImg(shareImgEtStr)
        shareRedWin.setUmShareListener(object : UMShareListener {
            override fun onStart(share_media: SHARE_MEDIA?) {
                // When sharing starts, this reports the envelope state to the server and ignores
                // the reply; the result, error and cancel callbacks do nothing.
                val onNextListener = object : HttpOnNextListener<Any>() {

                    override fun onNext(result: Any?) {}
                }
                val api: SendRedEnvelopesStateApi? = SendRedEnvelopesStateApi(onNextListener, getInstance)
                api?.run {
                    userId = App.userName
                    redEnvelopesNo = this@RedEnvelopeDetailsActivity.redEnvelopesNo
                    HttpRedEnvelopeJavaManager.getInstance().doHttpDeal(this)
                }
            }

            override fun onResult(share_media: SHARE_MEDIA?) {}

            override fun onError(share_media: SHARE_MEDIA?, throwable: Throwable?) {}

            override fun onCancel(share_media: SHARE_MEDIA?) {}
        })
        shareRedWin.showShares(rlContent)
    }

    /**
     * 请求数据
     */
    fun loadData() {
        // On success the envelope type and the new-person flag are updated before setViewData
        // runs, because setViewData reads isFromNewPerson to choose its branch.
        val onNextListener = object : HttpOnNextListener<SendRedEnvelopesDetailEntity>() {
            override fun onNext(result: SendRedEnvelopesDetailEntity?) {

                result?.run {
                    // A null envelopesType gives type 1. A non-numeric value makes toInt() throw.
                    // The type is later passed to the QR share dialog in wxQcode.
                    redPackageType = if (this.envelopesType != null) {
                        this.envelopesType?.toInt() ?: 1
                    } else {
                        1
                    }

                    isFromNewPerson = if (this.pullRedCode != null) {
                        "1"
                    } else {
                        ""
                    }

                    setViewData(this)
                }

            }
        }
        // The request carries the current user from App.userName and the envelope number read from
        // the intent.
        val api: SendRedEnvelopesDetailApi? = SendRedEnvelopesDetailApi(onNextListener, getInstance)
        api?.run {
            userId = App.userName
            redEnvelopesNo = this@RedEnvelopeDetailsActivity.redEnvelopesNo
            HttpRedEnvelopeJavaManager.getInstance().doHttpDeal(this)
        }
    }

    /**
     * Fills the header and list from one details response. The counts line depends on
     * receivedCount, redCount, isExpired, sendStatus and, in the new-person branch only,
     * isItValid. Each branch also sets the share button and notice visibility as a side effect
     * while choosing the text.
     */
    private fun setViewData(result: SendRedEnvelopesDetailEntity) {
        shareUrl = StrUtil.getString(result.copyUrl)
        shareTitleStr = StrUtil.getString(result.redTitle)
        shareImgEtStr = StrUtil.getString(result.redImg)
        GlideUtil.uploadCircleImage(getInstance, imgSendPic, R.mipmap.pc_defult_photo, StrUtil.getString(result.headPic), true)
        // A null nickName falls back to "我 ", so the title reads as the user's own envelope.
        tvSendUserName.text = StrUtil.getString(result.nickName, "我 ") + "的红包"
        // The imgPing marker is shown only for envelope type "2".
        if (result.envelopesType == "2") {
            imgPing.visibility = View.VISIBLE
        } else {
            imgPing.visibility = View.GONE
        }
        // Only the share text gets the " \n点击领取" suffix; the header shows the bare content.
        shareContentStr = StrUtil.getString(result.content) + " \n点击领取"
        tVRedEnvelopeContent.text = StrUtil.getString(result.content)
        // Null amounts become 0.0 before FyUtil.qianweifenge formats them, so the text always has
        // a number.
        val strTotal = FyUtil.qianweifenge(result.redEnvelopesTotal?.toDouble()
                ?: 0.0)
        val strReceive = FyUtil.qianweifenge(result.receiveAmount?.toDouble() ?: 0.0)
        /**
         * 表示是新人红包
         */
        if (StringUtils.isNotEmpty(isFromNewPerson)) {
            // Only the new-person branch replaces the notice text, with the 24-hour return
            // message.
            findViewById<TextView>(R.id.tvNotice).text = "未领取的红包，24小时后系统将自动退回至创业扶持红包余额"

            // First branch: everything claimed and still valid. For example, receivedCount "3",
            // redCount "3", isExpired "0", isItValid "1" hides the share button and shows
            // "3个红包，共…元". receivedCount and redCount are compared as values, so "03" and "3" would
            // not match.
            txtRedCount.text = if (StrUtil.getString(result.receivedCount, "0").toInt() > 0 && result.receivedCount == result.redCount && StrUtil.getString(result.isExpired) != "1" && StrUtil.getString(result.isItValid) != "2") {
                /*红包已经被领取完，同时没有过期 并且 没有无效*/
                tvShareRedEnvelope.visibility = View.GONE
                "${result.redCount}个红包，共$strTotal" + "元"
            } else if (StrUtil.getString(result.receivedCount, "0").toInt() > 0 && result.receivedCount != result.redCount && (result.isExpired == "1" || StrUtil.getString(result.isItValid) == "2")) {
                // Partly claimed and expired or invalid. Expired (isExpired "1") hides both the
                // button and the notice. Otherwise the button stays visible but is disabled with
                // the text "已过期", and received over total amounts are shown.
                when {
                /*表示红包超时了*/
                    StrUtil.getString(result.isExpired) == "1" -> {
                        tvShareRedEnvelope.visibility = View.GONE
                        findViewById<TextView>(R.id.tvNotice).visibility = View.GONE
                        "该红包已超时。已领取${result.receivedCount}/${result.redCount}个，共$strReceive/$strTotal" + "元"
                    }
                    else -> {
                        // Setting isEnabled to false blocks wxQcode from this button for this
                        // state.
                        tvShareRedEnvelope.visibility = View.VISIBLE
                        tvShareRedEnvelope.text = "已过期"
                        tvShareRedEnvelope.isEnabled = false
                        findViewById<TextView>(R.id.tvNotice).visibility = View.VISIBLE
                        "已领取${result.receivedCount}/${result.redCount}个，共$strReceive/$strTotal" + "元"
                    }
                }
            } else if (result.isExpired == "1" || StrUtil.getString(result.isItValid) == "2") {
                // Expired or invalid, and the branches above did not match. A sendStatus of "1" is
                // checked before the received count, so it decides the text even when some
                // envelopes were claimed.
                when {
                    StrUtil.getString(result.sendStatus) == "1" -> {
                        when {
                            StrUtil.getString(result.isExpired) == "1" -> {
                                tvShareRedEnvelope.visibility = View.GONE
                                "该红包已超时。已领取0/${result.redCount}个，共" + "0.00/$strTotal" + "元"
                            }
                            else -> {
                                tvShareRedEnvelope.visibility = View.VISIBLE
                                tvShareRedEnvelope.text = "已过期"
                                tvShareRedEnvelope.isEnabled = false
                                findViewById<TextView>(R.id.tvNotice).visibility = View.VISIBLE
                                "${result.redCount}个红包，共$strTotal" + "元"

                            }
                        }
                    }
                    // Nothing claimed. An expired envelope shows the timed-out text with 0.00
                    // received. An invalid one disables the share button and shows a 0 count.
                    StrUtil.getString(result.receivedCount, "0").toInt() == 0 -> {
                        if (StrUtil.getString(result.isExpired) == "1") {
                            tvShareRedEnvelope.visibility = View.GONE
                            findViewById<TextView>(R.id.tvNotice).visibility = View.GONE
                            "该红包已超时。已领取0/${result.redCount}个，共" + "0.00/$strTotal" + "元"
                        } else {
                            tvShareRedEnvelope.visibility = View.VISIBLE
                            tvShareRedEnvelope.text = "已过期"
                            tvShareRedEnvelope.isEnabled = false
                            findViewById<TextView>(R.id.tvNotice).visibility = View.VISIBLE
                            "已领取0/${result.redCount}个，共" + "0.00/$strTotal" + "元"
                        }
                    }
                    else -> {
                        // The first case covers a fully claimed envelope that is expired or
                        // invalid, which the top branch did not take because that branch requires
                        // valid and unexpired.
                        when {
                            StrUtil.getString(result.receivedCount, "0").toInt() > 0 && result.receivedCount == result.redCount && (StrUtil.getString(result.isExpired) == "1" || StrUtil.getString(result.isItValid) == "2") -> {
                                tvShareRedEnvelope.visibility = View.GONE
                                "${result.redCount}个红包，共$strTotal" + "元"
                            }
                            TextUtils.equals(result.sendStatus, "1") -> {
                                tvShareRedEnvelope.visibility = View.VISIBLE
                                findViewById<TextView>(R.id.tvNotice).visibility = View.VISIBLE
                                "${result.redCount}个红包，共$strTotal" + "元"
                            }
                            else -> {
                                tvShareRedEnvelope.visibility = View.VISIBLE
                                findViewById<TextView>(R.id.tvNotice).visibility = View.VISIBLE
                                "已领取${result.receivedCount}/${result.redCount}个，共$strReceive/$strTotal" + "元"
                            }
                        }
                    }
                }

            } else {
                // Neither expired nor invalid: the button and notice are shown. sendStatus "1"
                // shows only the total, while any other value shows received over total.
                if (TextUtils.equals(result.sendStatus, "1")) {
                    tvShareRedEnvelope.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvNotice).visibility = View.VISIBLE
                    "${result.redCount}个红包，共$strTotal" + "元"
                } else {
                    tvShareRedEnvelope.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvNotice).visibility = View.VISIBLE
                    "已领取${result.receivedCount}/${result.redCount}个，共$strReceive/$strTotal" + "元"
                }
            }

            when {
                // The send-status label is visible only when sendStatus is "1".
                StrUtil.getString(result.sendStatus) == "1" -> {
                    tvSendStatus.visibility = View.VISIBLE
                }
                else -> {
                    tvSendStatus.visibility = View.GONE
                }
            }

            // The list is cleared before refilling, so each response replaces the entries instead
            // of appending. An empty or null list leaves it empty.
            mList.clear()

            if (result.list != null && result.list!!.size > 0) {
                mList.addAll(result.list!!)
            }

            mAdapter.notifyDataSetChanged()

        } else {
            // The other branch mirrors the new-person logic but ignores isItValid and uses "已过期"
            // wording. Example: receivedCount "1", redCount "3", isExpired "1" takes the second
            // case and shows "该红包已过期。已领取1/3个，共…元" with the button hidden.
            txtRedCount.text = if (StrUtil.getString(result.receivedCount, "0").toInt() > 0 && result.receivedCount == result.redCount && StrUtil.getString(result.isExpired) != "1") {
                /*红包已经被领取完，同时没有过期*/
                tvShareRedEnvelope.visibility = View.GONE
                "${result.redCount}个红包，共$strTotal" + "元"
            } else if (StrUtil.getString(result.receivedCount, "0").toInt() > 0 && result.receivedCount != result.redCount && result.isExpired == "1") {
                /*表示红包超时了*/
                tvShareRedEnvelope.visibility = View.GONE
                "该红包已过期。已领取${result.receivedCount}/${result.redCount}个，共$strReceive/$strTotal" + "元"
            } else if (result.isExpired == "1") {
                /*表示红包超时了*/
                if (StrUtil.getString(result.receivedCount, "0").toInt() == 0) {
                    // Expired with nothing claimed hides the share button and shows the 0.00
                    // amount.
                    tvShareRedEnvelope.visibility = View.GONE
                    "该红包已过期。已领取0/${result.redCount}个，共" + "0.00/$strTotal" + "元"
                } else {
                    // Expired with some claimed: sendStatus "1" hides the button and still reports
                    // 0 received.
                    if (StrUtil.getString(result.sendStatus) == "1") {
                        tvShareRedEnvelope.visibility = View.GONE
                        "该红包已过期。已领取0/${result.redCount}个，共" + "0.00/$strTotal" + "元"
                    } else {
                        if (StrUtil.getString(result.receivedCount, "0").toInt() > 0 && result.receivedCount == result.redCount && StrUtil.getString(result.isExpired) == "1") {
                            tvShareRedEnvelope.visibility = View.GONE
                            /*红包已经被领取完，同时过期*/
                            "${result.redCount}个红包，共$strTotal" + "元"
                        } else {
                            if (TextUtils.equals(result.sendStatus, "1")) {
                                tvShareRedEnvelope.visibility = View.VISIBLE
                                findViewById<TextView>(R.id.tvNotice).visibility = View.VISIBLE
                                "${result.redCount}个红包，共$strTotal" + "元"
                            } else {
                                tvShareRedEnvelope.visibility = View.VISIBLE
                                findViewById<TextView>(R.id.tvNotice).visibility = View.VISIBLE
                                "已领取${result.receivedCount}/${result.redCount}个，共$strReceive/$strTotal" + "元"
                            }
                        }
                    }
                }
            } else {
                // Not expired: the button and notice are visible, and sendStatus "1" decides
                // whether received amounts are shown.
                if (TextUtils.equals(result.sendStatus, "1")) {
                    tvShareRedEnvelope.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvNotice).visibility = View.VISIBLE
                    "${result.redCount}个红包，共$strTotal" + "元"
                } else {
                    tvShareRedEnvelope.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvNotice).visibility = View.VISIBLE
                    "已领取${result.receivedCount}/${result.redCount}个，共" + strReceive + "/$strTotal" + "元"
                }
            }

            when {
                // Same send-status rule as the new-person branch.
                StrUtil.getString(result.sendStatus) == "1" -> {
                    tvSendStatus.visibility = View.VISIBLE
                }
                else -> {
                    tvSendStatus.visibility = View.GONE
                }
            }

            mList.clear()

            if (result.list != null && result.list!!.size > 0) {
                mList.addAll(result.list!!)
            }

            mAdapter.notifyDataSetChanged()
        }
    }


    /**
     * Runs two requests in sequence: the envelope state call first, and only in its success
     * callback the QR code request. A failed first call shows no dialog.
     */
    private fun wxQcode() {
        val onNextListener = object : HttpOnNextListener<Any>() {
            override fun onNext(result: Any?) {

                // The QR request sends only the envelope number, while the state call also sends
                // the user.
                val api: SendRedWXQcodeApi? = SendRedWXQcodeApi(object : HttpOnNextListener<RedPackgeWXQcodeEntity>() {
                    override fun onNext(wxQcodeEntity: RedPackgeWXQcodeEntity?) {
                        wxQcodeEntity?.run {
                            // Each success replaces wxcodeManager with a new dialog. That dialog
                            // gets redPackageType from the last details response (1 before any),
                            // and this activity as the listener, so its choice returns through
                            // onSelectShare.
                            wxcodeManager = RedPackWXShareDialogManager(this@RedEnvelopeDetailsActivity, headPic, nickName, qrCodeUrl, content, redPackageType, this@RedEnvelopeDetailsActivity)
                            wxcodeManager?.show()
                        }

                    }
                }, this@RedEnvelopeDetailsActivity)
                api?.run {
                    redEnvelopesNo = this@RedEnvelopeDetailsActivity.redEnvelopesNo
                    HttpRedEnvelopeJavaManager.getInstance().doHttpDeal(this)
                }
            }
        }

        // The first request of the chain, carrying the user and envelope number.
        val api: SendRedEnvelopesStateApi? = SendRedEnvelopesStateApi(onNextListener, getInstance)
        api?.run {
            userId = App.userName
            this.redEnvelopesNo = this@RedEnvelopeDetailsActivity.redEnvelopesNo
            HttpRedEnvelopeJavaManager.getInstance().doHttpDeal(this)
        }

    }

    /**
     * The index order is WeChat chat, WeChat moments, Sina Weibo, then QQ. Any other index shares
     * nothing but still sets currentSelectShareType.
     */
    override fun onSelectShare(selectedMethod: Int, filePath: String) {
        currentSelectShareType = "qr_code"
        // The third argument is only the platform name used in the "please install" message.
        when (selectedMethod) {
            0 -> {
                currentChannel = "wxMessage"
                shareTwoBarCode(SHARE_MEDIA.WEIXIN, filePath, "微信")
            }
            1 -> {
                currentChannel = "wxTimeLine"
                shareTwoBarCode(SHARE_MEDIA.WEIXIN_CIRCLE, filePath, "微信")
            }
            2 -> {
                currentChannel = "tsina"
                shareTwoBarCode(SHARE_MEDIA.SINA, filePath, "新浪微博")
            }
            3 -> {
                currentChannel = "tqq"
                shareTwoBarCode(SHARE_MEDIA.QQ, filePath, "QQ")
            }
        }
    }

    private fun shareTwoBarCode(shareType: SHARE_MEDIA, filePath: String, s: String) {
        // The QR dialog is closed before sharing, whether or not the app check passes.
        if (wxcodeManager != null && wxcodeManager!!.isShowing) {
            wxcodeManager?.dismiss()
        }
        // Sina is exempt from the installed check. For the other platforms a missing app only
        // shows a toast asking to install it.
        if (shareType != SHARE_MEDIA.SINA && !UMShareAPI.get(getInstance).isInstall(this, shareType)) {
            Ts.s("请先安装$s")
        } else {
            // The same saved file is used as both the shared image and its thumbnail.
            val image = UMImage(getInstance, File(filePath))//分享图
            val thumb = UMImage(getInstance, File(filePath))//缩略图
            image.setThumb(thumb)
            image.compressStyle = UMImage.CompressStyle.QUALITY //按质量压缩

            // Progress and results of this share go to umShareListener, which drives the loading
            // dialog.
            ShareAction(this)
                    .setCallback(umShareListener)
                    .setPlatform(shareType)
                    .withMedia(image)
                    .share()
        }
    }

    /**
     * 分享回调
     */
    private val umShareListener = object : UMShareListener {
        // The loading dialog is created on the first share start and reused on later ones. Result,
        // error and cancel all dismiss it, so it is created at most once per activity.
        override fun onStart(share_media: SHARE_MEDIA) {
            if (dialog == null) {
                dialog = LoadingDialog.dialogShow(getInstance)
            } else {
                dialog?.run {
                    show()
                }
            }
        }

        // Success only logs and dismisses; nothing is sent to the server here.
        override fun onResult(share_media: SHARE_MEDIA?) {
            Lg.e("友盟___onResult")
            dialog?.run {
                dismiss()
            }
        }

        // The error is only logged with its platform, and no message is shown to the user.
        override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
            Lg.e("友盟___onError" + share_media + ":error:" + throwable.toString())
            dialog?.run {
                dismiss()
            }
        }

        override fun onCancel(share_media: SHARE_MEDIA) {
            Lg.e("友盟___onCancel")
            dialog?.run {
                dismiss()
            }
        }
    }

    /**
     * 分享dialog
     */
    private var dialog: Dialog? = null
}
