/*
 * Shows one customer's details and lets the user star the customer, edit remarks and send a red
 * packet. checkIntent parses the customer JSON from the intent into customerEntity. initView
 * builds the star toggle, and initData wires the click listeners and calls getClientDetail. That
 * response is stored in detail, fills every view and then drives initRedPacket. starClient and
 * onActivityResult later change customerEntity and detail and redraw only the parts they touch.
 * Most actions do nothing until detail has arrived, because they read from it.
 */
package com.ui

import android.content.Intent
import android.net.Uri
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import com.App
import com.ManagerStartAc
import com.event.UpdateClientEvent
import com.fc.entity.ClientDetailEntity
import com.fc.remote.api.ClientDetailApi
import com.fc.remote.api.StarClientApi
import com.fl.activity.R
import com.google.gson.Gson
import com.manager.DaoManager
import com.model.greendao.bean.CustomerGroupBean
import com.model.greendao.bean.CustomerListBean
import com.model.mine.RedPackageInfoEntity
import com.ixsavo.api.order.PushChangeCodeApi
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.http.HttpPHPBaseNewManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.ClipboardUtil
import com.util.DialogUtils
import com.util.FyUtil
import com.util.GlideUtil
import com.util.RxBus
import com.util.StrUtil
import com.util.UIUtil
import com.widget.Ts
import com.widget.Dialog.MyCustomDialog
import kotlinx.android.synthetic.main.activity_client_detail.*
import org.json.JSONException
import org.json.JSONObject
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class UserCustomerDetailActivity : BaseActivity() {
    /**
     * Resolved in initView and read by showTag, so they stay 0 until initView has run.
     */
    private var whiteColor: Int = 0
    private var greenColor: Int = 0

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_client_detail)
        setTitle("客户详情")
        whiteColor = ContextCompat.getColor(this, R.color.white)
        greenColor = ContextCompat.getColor(this, R.color.color_22ae88)
        initTitleRight()
    }

    /**
     * Always returns true: a missing or empty extra only leaves customerEntity null, and the click
     * handlers below check for that. Malformed JSON makes Gson throw instead.
     */
    override fun checkIntent(intent: Intent?): Boolean {
        val str = intent?.getStringExtra("client_detail_str")
        if (str != null && str.length > 0) {
            customerEntity = Gson().fromJson(str, CustomerListBean::class.java)
        }
        return true

    }

    override fun initData() {
        super.initData()
        // Opens the personal home page only when a customer was passed in; otherwise the tap is
        // ignored.
        tvPersonalCenter.setOnClickListener {
            if (customerEntity != null) {
                ManagerStartAc.toCustomerPersonalHomeActivity(this, customerEntity?.user_id)
            }
        }
        // Nick, remarks and group all open the same remark screen through toRemark.
        tvNick.setOnClickListener {
            toRemark()
        }
        tvRemarks.setOnClickListener {
            toRemark()
        }
        tvGroup.setOnClickListener {
            toRemark()
        }
        llOrderRecord?.setOnClickListener {
            if (customerEntity != null) {
                ManagerStartAc.toTradeManageAcFromClientDetail(getInstance, customerEntity?.user_id, App.storeId)
            }
        }

        tvAccountNum.setOnClickListener {
            // The safe-call chain makes this also return early while detail has not loaded yet.
            if (detail?.userInfo?.username.isNullOrEmpty()) {
                return@setOnClickListener
            }

            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            DialogUtils.callPhoneDialog(this, detail?.userInfo?.username, View.OnClickListener {
                val uri = Uri.parse("tel:${detail?.userInfo?.username}")
                val intent = Intent(Intent.ACTION_DIAL, uri)
                startActivity(intent)
            })
        }
        getClientDetail()
    }

    /**
     * Requires both the intent customer and the loaded detail; each is passed on as a JSON string.
     */
    private fun toRemark() {
        if (customerEntity != null && detail != null) {
            ManagerStartAc.toClientRemarkActivity(this, Gson().toJson(customerEntity), Gson().toJson(detail))
        }
    }

    private fun initTitleRight() {
        // setButtonDrawable(0) removes the check mark, so the star state shows only through the
        // background resource set in getClientDetail and starClient.
        ckStar = CheckBox(this)
        ckStar?.setButtonDrawable(0)
        ckStar?.gravity = Gravity.CENTER
        var width = UIUtil.dipToPixels(this, 22)
        var lp = RelativeLayout.LayoutParams(width, width)
        lp.addRule(RelativeLayout.CENTER_VERTICAL)
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        // The view is 22dp square, vertically centred and 15dp from the right edge of the title
        // bar's rightView.
        lp.rightMargin = UIUtil.dipToPixels(this, 15)
        rightView.addView(ckStar, lp)

        ckStar?.setOnClickListener {
            // Ignored until detail loads, because starClient picks the request type from detail's
            // current is_star.
            if (detail != null) {
                starClient()
            }
        }
    }

    /**
     * Last server response, or the copy returned with result code 2; null until the first
     * response.
     */
    var detail: ClientDetailEntity? = null

    var ckStar: CheckBox? = null

    /**
     * Called from initData and again after the red packet dialog is confirmed. undlineId goes both
     * on the API object and into the JSON body, together with the login name, check code and
     * method name.
     */
    fun getClientDetail() {
        val getUserRebateHttpOnNextListener = object : HttpOnNextListener<ClientDetailEntity>() {
            override fun onNext(entity: ClientDetailEntity?) {
                detail = entity
                //设置关注
                if (detail?.userInfo?.is_star == "1") {
                    ckStar?.setBackgroundResource(R.mipmap.fc_attention)
                } else {
                    ckStar?.setBackgroundResource(R.mipmap.fc_noattention)
                }
                GlideUtil.uploadCircleImage(getInstance, findViewById(R.id.ivPhoto), R.mipmap.default_photo, detail?.userInfo?.pic, true)
                // The star is a string here ("1" means starred), while CustomerListBean stores it
                // as an Int.
                ckStar?.isChecked = detail?.userInfo?.is_star == "1"
                tvNick?.text = detail?.userInfo?.remarks_name

                UIUtil.colorTextView(tvAccountNum, resources.getString(R.string.client_account), detail?.userInfo?.username, R.color.color_4f8ce5)
                tvUserName.text = "用户名：${detail?.userInfo?.nick}"
                // The shop tag comes from the intent's customerEntity, not from the server detail.
                showTag(ivStoreTag, customerEntity?.storeLabel)
                tvRemarks.text = detail?.userInfo?.remarks
                tvGroup.text = detail?.userInfo?.labelInfo


                // Store accounts show client and store counts, with sales and profit grouped by
                // FyUtil.qianweifenge. Other accounts show invite count and purchase total
                // instead. Any missing block shows "0", for example a null storeData gives "0" for
                // orderNum.
                if (detail?.isStore == true) {
                    itemRecommend.visibility = View.GONE
                    itemClient.visibility = View.VISIBLE
                    itemStore.visibility = View.VISIBLE
                    itemClient.setNum((detail?.storeData?.customeCount ?: 0).toString())
                    itemStore.setNum((detail?.storeData?.storeCount ?: 0).toString())
                    itemSale.setNum((FyUtil.qianweifenge(detail?.storeData?.totalBuyMoney?.toDouble() ?: 0.0)).toString())
                    itemSale.setName("销售总额")
                    itemOrder.setNum((detail?.storeData?.orderNum ?: 0).toString())
                    itemProfit.setNum(FyUtil.qianweifenge(detail?.storeData?.profit?.toDouble() ?: 0.0).toString())
                } else {
                    itemRecommend.visibility = View.VISIBLE
                    itemClient.visibility = View.GONE
                    itemStore.visibility = View.GONE
                    itemRecommend.setNum((detail?.userData?.inviteCount ?: 0).toString())
                    itemSale.setNum((detail?.userData?.totalBuyMoney ?: 0).toString())
                    itemSale.setName("购买总额")
                    itemOrder.setNum((detail?.userData?.orderNum ?: 0).toString())
                    itemProfit.setNum(FyUtil.qianweifenge(detail?.userData?.profit?.toDouble() ?: 0.0).toString())
                }

                // The order record row is shown only for non-store accounts, matching the branch
                // above.
                llOrderRecord.visibility = if (detail?.isStore == true) View.GONE else View.VISIBLE
                // Must come after detail is assigned, since initRedPacket reads detail.storeInfo.
                initRedPacket()
            }
        }

        val getUserRebateApi = ClientDetailApi(getUserRebateHttpOnNextListener, getInstance)
        getUserRebateApi.undlineId = customerEntity?.user_id
        val prams = JSONObject()
        try {
            prams.put("username", App.userName)
            prams.put("check_code", App.checkCode)
            prams.put("undlineId", customerEntity?.user_id)
            prams.put("method", "CustomerLabel.customerDetail")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The data string is set on the shared manager instance in the same chain as doHttpDeal,
        // so this request carries this body.
        HttpPHPBaseNewManager.getInstance().setDataStr(prams.toString()).doHttpDeal(getUserRebateApi)
    }

    /**
     * Has three states: no redPackageInfo hides the section; isSend true shows the change code
     * with a copy button; otherwise a send button is shown.
     */
    private fun initRedPacket() {
        if (detail?.storeInfo?.redPackageInfo != null) {
            ll_client_detail_red.visibility = View.VISIBLE
            line_client_detail.visibility = View.VISIBLE
            et_client_detail_title.setText(detail?.storeInfo?.redPackageInfo?.tips1)
            StrUtil.priceTextWithSemicolon(tv_client_detail_red_money, detail?.storeInfo?.redPackageInfo?.money)
            if (detail?.storeInfo?.redPackageInfo?.isSend == true) {
                line_client_detail_change_code.visibility = View.VISIBLE
                ll_client_detail_change_code.visibility = View.VISIBLE
                tv_client_detail_send.visibility = View.INVISIBLE
                tv_client_detail_change_code.text = detail?.storeInfo?.redPackageInfo?.changeCode

                // Copies the text currently shown in the code view, i.e. the changeCode from the
                // latest detail.
                tv_client_detail_code_copy.setOnClickListener {
                    ClipboardUtil.copy(tv_client_detail_change_code.text.toString(), getInstance)
                    Ts.s("已经复制到剪贴板")
                }

            } else {
                line_client_detail_change_code.visibility = View.GONE
                ll_client_detail_change_code.visibility = View.GONE
                tv_client_detail_send.visibility = View.VISIBLE
                // Sending goes through HttpManager with only star_id, unlike the JSON-body
                // requests above. On success a dialog shows tips3 and the returned entity.
                tv_client_detail_send.setOnClickListener {
                    val getUserRebateHttpOnNextListener = object : HttpOnNextListener<RedPackageInfoEntity>() {
                        override fun onNext(t: RedPackageInfoEntity?) {
                            if (t != null) {

                                val myCustomDialog = MyCustomDialog(getInstance)
                                myCustomDialog.titleText = "提示"
                                myCustomDialog.contentText = detail?.storeInfo?.redPackageInfo?.tips3
                                myCustomDialog.positiveButtonText = "我知道了"
                                myCustomDialog.positiveClick = View.OnClickListener {
                                    myCustomDialog.dismiss()
                                    // Refetching redraws the whole page, so the section switches
                                    // to the sent layout once the server reports isSend.
                                    getClientDetail()
                                }
                                val show = myCustomDialog.showOneButtonChangeCodeView(t)
                                // With cancel and outside-touch disabled, the positive button is
                                // the only way out, so the refresh above always runs when the
                                // dialog closes.
                                show!!.setCanceledOnTouchOutside(false)
                                show.setCancelable(false)
                            }
                        }
                    }
                    // This cast requires getInstance to be an RxAppCompatActivity; anything else
                    // throws ClassCastException.
                    val getChangeCodeApi = PushChangeCodeApi(getUserRebateHttpOnNextListener, getInstance as RxAppCompatActivity)
                    getChangeCodeApi.star_id = detail?.userInfo?.star_id
                    HttpManager.getInstance().doHttpDeal(getChangeCodeApi)
                }
            }
        } else {
            ll_client_detail_red.visibility = View.GONE
            line_client_detail.visibility = View.GONE
            tv_client_detail_send.visibility = View.GONE
        }
    }

    /**
     * 星标客户
     */
    private fun starClient() {
        // Runs after the server accepts the change. It looks up the local customer row by
        // customerEntity.id, flips its Int is_star and saves it. Once the save emits, it flips
        // detail's string is_star on the main thread, swaps the icon and posts UpdateClientEvent.
        val getUserRebateHttpOnNextListener = object : HttpOnNextListener<Any>() {

            override fun onNext(entity: Any) {
                val daoManager = DaoManager()
                // The !! throws if customerEntity or its id is null; observeOn(io) moves the
                // update and everything after it off the main thread.
                daoManager.findCustomerByKey(customerEntity?.id!!)?.observeOn(Schedulers.io())?.subscribe(object : Subscriber<CustomerListBean?>() {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable?) {
                        e?.printStackTrace()
                    }

                    override fun onNext(it: CustomerListBean?) {
                        // If the lookup emits null, neither the local row nor the icon nor detail
                        // changes.
                        if (it != null) {
                            // Int toggle: 1 becomes 0, and any other value becomes 1.
                            it.is_star = if (it.is_star == 1) 0 else 1
                            daoManager.updateCustomer(it)?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Subscriber<CustomerListBean?>() {
                                override fun onCompleted() {
                                }

                                override fun onError(e: Throwable?) {
                                    e?.printStackTrace()
                                }

                                override fun onNext(it: CustomerListBean?) {

                                    // Flipped from detail's own value, e.g. "1" becomes "0", so it
                                    // matches the type that was sent.
                                    detail?.userInfo?.is_star = if (detail?.userInfo?.is_star == "1") "0" else "1"
                                    //设置关注
                                    if (detail?.userInfo?.is_star == "1") {
                                        ckStar?.setBackgroundResource(R.mipmap.fc_attention)
                                    } else {
                                        ckStar?.setBackgroundResource(R.mipmap.fc_noattention)
                                    }
                                    // Sent through RxBus so other subscribers can react to the
                                    // changed customer.
                                    RxBus.getInstance().post(UpdateClientEvent())
                                }
                            })
                        }
                    }
                })

            }
        }

        val getUserRebateApi = StarClientApi(getUserRebateHttpOnNextListener, this)
        getUserRebateApi.undlineId = customerEntity?.user_id
        // The type is the opposite of the current state: is_star "1" sends "0" (unstar), and
        // anything else sends "1".
        getUserRebateApi.type = if (detail?.userInfo?.is_star == "1") "0" else "1"
        val prams = JSONObject()
        try {
            prams.put("username", App.userName)
            prams.put("check_code", App.checkCode)
            prams.put("undlineId", customerEntity?.user_id)
            prams.put("type", if (detail?.userInfo?.is_star == "1") "0" else "1")
            prams.put("method", "CustomerLabel.clientStar")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        HttpPHPBaseNewManager.getInstance().setDataStr(prams.toString()).doHttpDeal(getUserRebateApi)
    }

    /**
     * Set from the intent in checkIntent and replaced by the customer_str extra in
     * onActivityResult.
     */
    var customerEntity: CustomerListBean? = null

    /**
     * Result 1 replaces the customer and rebuilds the group text. Result 2 also replaces detail
     * and refreshes nick and remarks. Any other code, or null data, changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 1 && data != null) {
            val str = data.getStringExtra("customer_str")
            if (str != null && str.length > 0) {
                customerEntity = Gson().fromJson(str, CustomerListBean::class.java)
            }
            // Shared by every lookup callback below. Each label adds the first matching group's
            // name, comma-separated in arrival order, and tvGroup is rewritten after each one.
            // Example: label_path ["a","b"] with names X and Y gives "X", then "X,Y". An empty or
            // null label_path leaves tvGroup unchanged.
            var stringBuilder = StringBuffer()
            val daoManager = DaoManager()
            customerEntity?.label_path?.forEachIndexed { _, s ->
                daoManager.findGroupByGroupId(s)?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Subscriber<List<CustomerGroupBean>>() {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable?) {
                        e?.printStackTrace()
                    }

                    override fun onNext(t: List<CustomerGroupBean>?) {
                        if ((t?.size ?: 0) > 0) {
                            if (stringBuilder.isEmpty()) {
                                stringBuilder.append(t!![0].name)
                            } else {
                                stringBuilder.append(",").append(t!![0].name)
                            }
                            tvGroup.text = stringBuilder.toString()
                        }
                    }
                })
            }
        } else if (resultCode == 2 && data != null) {
            val str = data.getStringExtra("customer_str")
            if (str != null && str.length > 0) {
                customerEntity = Gson().fromJson(str, CustomerListBean::class.java)
            }
            // Unlike result 1, this branch also takes back an updated detail, so nick and remarks
            // can be redrawn without a refetch.
            val detailStr = data.getStringExtra("client_detail_str")
            if (detailStr != null && detailStr.length > 0) {
                detail = Gson().fromJson(detailStr, ClientDetailEntity::class.java)
            }
            if (detail != null) {
                tvNick?.text = detail?.userInfo?.remarks_name
                tvRemarks.text = detail?.userInfo?.remarks
            }
            // Same group-name rebuild as the result-1 branch, using the customer that was just
            // replaced.
            var stringBuilder = StringBuffer()
            val daoManager = DaoManager()
            customerEntity?.label_path?.forEachIndexed { _, s ->
                daoManager.findGroupByGroupId(s)?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Subscriber<List<CustomerGroupBean>>() {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable?) {
                        e?.printStackTrace()
                    }

                    override fun onNext(t: List<CustomerGroupBean>?) {
                        if ((t?.size ?: 0) > 0) {
                            if (stringBuilder.isEmpty()) {
                                stringBuilder.append(t!![0].name)
                            } else {
                                stringBuilder.append(",").append(t!![0].name)
                            }
                            tvGroup.text = stringBuilder.toString()
                        }
                    }
                })
            }

        }
    }

    /**
     * Makes the view visible first so an earlier GONE is undone. Codes "1" and "3" draw the same
     * base tag, and "2" and "6" share text but differ in colour and background. Null or any other
     * code hides the view.
     */
    private fun showTag(textView: TextView, tag: String?) {
        textView.visibility = View.VISIBLE
        when (tag) {
            "1" -> {
                textView.text = "基础版"
                textView.setTextColor(whiteColor)
                textView.setBackgroundResource(R.drawable.shape_fm_shop_tag_bg)

            }

            "2" -> {
                textView.text = "专业版"
                textView.setTextColor(whiteColor)
                textView.setBackgroundResource(R.drawable.shape_fm_shop_tag_bg_senior)
            }

            "3" -> {
                textView.text = "基础版"
                textView.setTextColor(whiteColor)
                textView.setBackgroundResource(R.drawable.shape_fm_shop_tag_bg)
            }

            "4" -> {
                textView.text = "标准版"
                textView.setTextColor(greenColor)
                textView.setBackgroundResource(R.drawable.shape_green_tag_bg)
            }

            "5" -> {
                textView.text = "高级版"
                textView.setTextColor(whiteColor)
                textView.setBackgroundResource(R.drawable.shape_fm_shop_tag_bg_senior)
            }

            "6" -> {
                textView.text = "专业版"
                textView.setTextColor(greenColor)
                textView.setBackgroundResource(R.drawable.shape_green_tag_bg)
            }

            "7" -> {
                textView.text = "旗舰版"
                textView.setTextColor(whiteColor)
                textView.setBackgroundResource(R.drawable.shape_fm_shop_tag_bg_flag_ship)
            }

            else -> {
                textView.visibility = View.GONE
            }
        }
    }


}
