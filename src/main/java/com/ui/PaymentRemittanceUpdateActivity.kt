/*
 * Edits a remittance record. initData wires the amount field, the voucher image, its delete button
 * and the submit text, then loadDetail fetches the record by larId. The answer sets remindStatus,
 * rewardType and ratio, fills pic and sets the amount text. That setText runs the text watcher,
 * which refreshes tvMoneyUpper, the gift line and the submit state. Picking an image asks for
 * storage permission if needed, opens the gallery and uploads the file, and the returned path
 * becomes pic. Submit posts larId, the amount and pic, then posts UpdatePaymentRecordEvent and
 * finishes.
 */
package com.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.App
import com.event.UpdatePaymentRecordEvent
import com.fl.activity.R
import com.model.threeSevenFive.PaymentNounEntity
import com.model.threeSevenFive.TopUpDetailEntity
import com.ixsavo.api.order.PaymentNounDetailApi
import com.ixsavo.api.order.PaymentNounUpdateApi
import com.ixsavo.api.order.PaymentUploadImgApi
import com.ixsavo.http.http.HttpPHPGFManager
import com.ixsavo.http.http.HttpPHPIMGManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.util.CashierInputFilter
import com.util.FileUtils
import com.util.GlideUtil
import com.util.MoneyUtil
import com.util.PhotoUtils
import com.util.RxBus
import com.util.StrUtil
import com.util.StringUtils
import com.util.UIUtil
import com.widget.Ts

import kotlinx.android.synthetic.main.activity_remittance_info.*

import org.json.JSONObject

/**
 * 修改汇款信息: loads a remittance record by lar_id, lets the amount and the voucher image be
 * changed, and sends them back with Large.voucher_edite.
 */
class PaymentRemittanceUpdateActivity : BaseActivity() {

    /**
     * Record id from the intent; it is 0 when the extra is missing and is sent as is.
     */
    private var larId = 0
    /**
     * Server path of the voucher image; empty once the image is deleted.
     */
    private var pic: String? = null
    /**
     * Used until the detail arrives, and kept when the answer has no config; the gift line shows
     * only for 2.
     */
    private var remindStatus = 1
    /**
     * In showGift, 1 and 2 pick their own labels and any other value picks the third.
     */
    private var rewardType = 1
    /**
     * Multiplier for the gift amount; at 0.0 the gift computes to 0.
     */
    private var ratio = 0.0

    override fun checkIntent(intent: Intent): Boolean {
        larId = intent.getIntExtra("lar_id", 0)
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_remittance_info)
        setTitle("汇款信息")
        etMoneyLower.filters = arrayOf(CashierInputFilter(10000000000.0))
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        etMoneyLower.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                val money = s.toString()
                // An empty field clears the text instead of passing an empty string to the
                // converter.
                tvMoneyUpper.text = if (money.isEmpty()) "" else MoneyUtil.toChinese(money)
                // The gift line and submit state are recomputed on every change, including the
                // setText in loadDetail.
                showGift(money)
                checkSubmitData()
            }
        })
        ivRemittancePic.setOnClickListener {
            // With a voucher in place the image is only shown; a new one is picked after deleting.
            if (StringUtils.isEmpty(pic)) {
                pickImage()
            }
        }
        ivRemittancePicDelete.setOnClickListener {
            // Clearing pic turns submit off and lets the next image tap open the picker again.
            pic = null
            ivRemittancePic.setImageResource(R.mipmap.uploading_photo_da_e)
            ivRemittancePicDelete.visibility = View.GONE
            checkSubmitData()
        }
        tvCommitInfo.setOnClickListener {
            // isSelected is the submit flag that checkSubmitData sets. With no voucher a toast
            // says so; with only a bad amount the tap is ignored with no message.
            if (!tvCommitInfo.isSelected) {
                if (StringUtils.isEmpty(pic)) Ts.s("请上传凭证")
                return@setOnClickListener
            }
            val api = PaymentNounUpdateApi(object : HttpOnNextListener<String>() {
                override fun onNext(result: String?) {
                    Ts.s("提交成功")
                    RxBus.getInstance().post(UpdatePaymentRecordEvent())
                    finish()
                }
            }, this)
            api.lar_id = larId
            // The amount is sent as the typed text.
            api.amount = etMoneyLower.text.toString()
            api.pic = pic
            HttpPHPGFManager.getInstance().doHttpDeal(api)
        }
        // Runs after the watcher is attached, so the loaded amount updates the derived views.
        loadDetail()
    }

    private fun loadDetail() {
        val api = PaymentNounDetailApi(object : HttpOnNextListener<TopUpDetailEntity>() {
            override fun onNext(detail: TopUpDetailEntity?) {
                val config = detail?.config_text
                // Each missing config value falls back to the defaults in the fields.
                remindStatus = config?.remind_status ?: 1
                rewardType = config?.reward_type ?: 1
                ratio = config?.ratio ?: 0.0
                tvRemindContent.text = config?.remind_content
                tvRemindContent.visibility = if (remindStatus == 2) View.VISIBLE else View.GONE
                // Without lar_mes nothing more is filled: pic keeps its value and the amount stays
                // empty.
                val mes = detail?.lar_mes ?: return
                // pic takes the stored path even when pic_view is empty, so submit can turn on
                // with no preview shown.
                pic = mes.pic
                if (!StringUtils.isEmpty(mes.pic_view)) {
                    GlideUtil.loadImgAll(getInstance, ivRemittancePic, R.mipmap.uploading_photo_da_e, mes.pic_view, false)
                    ivRemittancePicDelete.visibility = View.VISIBLE
                }
                // Set last, so the watcher sees the config and pic already in place.
                etMoneyLower.setText(mes.amount)
            }
        }, this)
        api.lar_id = larId
        HttpPHPGFManager.getInstance().doHttpDeal(api)
    }

    /**
     * The gift line shows only when the reminder is on (status 2): amount × ratio, rounded.
     */
    private fun showGift(money: String) {
        // Hidden when the reminder is off or the field is empty.
        if (remindStatus != 2 || money.isEmpty()) {
            tvGiveAs.visibility = View.GONE
            return
        }
        // For example, an amount of 100 at ratio 0.05 gives 5.0, which UIUtil.round receives with
        // 0 before formatting.
        val value = UIUtil.round((money.toDouble() * ratio).toFloat(), 0)
        tvGiveAs.text = when (rewardType) {
            1 -> "赠送：零钱" + StrUtil.getMoneyByStrAll(value.toString()) + "元"
            2 -> "赠送：蜜汁" + StrUtil.getMoneyBy(value.toString()) + "滴"
            else -> "赠送：预付款" + StrUtil.getMoneyByStrAll(value.toString()) + "元"
        }
        tvGiveAs.visibility = View.VISIBLE
    }

    /**
     * Submit needs a voucher and an amount above zero.
     */
    private fun checkSubmitData() {
        val money = etMoneyLower.text.toString()
        // Text such as "0" or "0.00" parses to zero and keeps submit off.
        tvCommitInfo.isSelected = !StringUtils.isEmpty(pic) && money.isNotEmpty() && money.toDouble() > 0
    }

    private fun pickImage() {
        // Without read-storage permission the request goes out first, and the gallery opens from
        // onRequestPermissionsResult; a denial does nothing more.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                    STORAGE_PERMISSIONS_REQUEST_CODE)
        } else {
            PhotoUtils.openPic(this, CODE_GALLERY_REQUEST)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked, because only one permission is asked for.
        if (requestCode == STORAGE_PERMISSIONS_REQUEST_CODE && grantResults.isNotEmpty()
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            PhotoUtils.openPic(this, CODE_GALLERY_REQUEST)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick returns no data, so nothing is uploaded.
        val uri = data?.data
        if (requestCode == CODE_GALLERY_REQUEST && uri != null) {
            uploadImage(FileUtils.getRealFilePath(this, uri))
        }
    }

    private fun uploadImage(path: String) {
        // An empty path from getRealFilePath stops here.
        if (StringUtils.isEmpty(path)) return
        val api = PaymentUploadImgApi(object : HttpOnNextListener<PaymentNounEntity>() {
            override fun onNext(entity: PaymentNounEntity?) {
                // pic changes only after an upload succeeds, so a failed upload keeps the previous
                // voucher state.
                if (entity != null) {
                    pic = entity.filepath
                    // The preview loads the local file, not the server copy.
                    GlideUtil.loadImgAll(getInstance, ivRemittancePic, R.mipmap.uploading_photo_da_e, path, false)
                    ivRemittancePicDelete.visibility = View.VISIBLE
                    checkSubmitData()
                }
            }
        }, this)
        // Service type 5 marks a remittance voucher, as in PaymentRemittanceAddActivity.
        api.serviceType = 5
        api.fileName = path
        // The JSON body repeats service_type and adds the stored App credentials; setDataStr hands
        // it over before the request runs.
        val prams = JSONObject()
        prams.put("service_type", api.serviceType)
        prams.put("username", App.userName)
        prams.put("check_code", App.checkCode)
        HttpPHPIMGManager.getInstance().setDataStr(prams.toString()).doHttpDeal(api)
    }

    companion object {
        /**
         * Request codes matched in onActivityResult and onRequestPermissionsResult.
         */
        private const val CODE_GALLERY_REQUEST = 160
        private const val STORAGE_PERMISSIONS_REQUEST_CODE = 4
    }
}
