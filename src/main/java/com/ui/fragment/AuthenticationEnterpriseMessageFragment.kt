/*
 * Shows an enterprise authentication form of seven text fields and sends it to the server as an
 * update request. newInstance stores the status and a flag. initView reads them back and wires the
 * submit button, which checks each field in turn. initData attaches one shared TextWatcher and
 * fills the fields from authInfo if it was set beforehand. onResume switches between editable and
 * read-only mode from isEdit. updateEnterpriseApi builds the request from the trimmed field text
 * and enterpriseId, and on success closes the host activity.
 */
package com.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.App
import com.event.FinishSelectEvent
import com.fl.activity.R
import com.model.threeSevenTwo.AuthenticationEnterpriseEntity
import com.ixsavo.api.mine.AuthenticationUpdateEnterpriseApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpJavaAuthManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.AuthenticationSelectActivity
import com.ui.BaseActivity
import com.util.MyUtils
import com.util.RxBus
import com.util.UIUtil
import com.widget.Ts
import kotlinx.android.synthetic.main.fragment_authentication_enterprise_message.*

class AuthenticationEnterpriseMessageFragment:BaseFragment(){
    companion object {
        /**
         * Values are set on the new instance and also kept in its arguments Bundle.
         */
        fun newInstance(status:String?,isPersionData: Boolean):AuthenticationEnterpriseMessageFragment{
            val args=AuthenticationEnterpriseMessageFragment()
            args.status=status
            args.IS_PERSION_DATA=isPersionData
            val bundle=Bundle()
            bundle.putString("status",status)
            bundle.putBoolean("isPersionData",isPersionData)
            args.arguments=bundle
            return args
        }
    }
    private var status:String?=null//当前认证状态
    // Read in onResume: true makes the fields editable and shows the submit button, false makes
    // them read-only and hides it.
    var isEdit=true
    // Java callers see the setter as setId; the value is sent as the request id in
    // updateEnterpriseApi.
    @set:JvmName("setId")
    var enterpriseId:String?=null
    // Applied to the views only in initData, so setAuthInfo has to run before initData or
    // setDataToView must be called again afterwards.
    private var authInfo:AuthenticationEnterpriseEntity?=null
    // When true, a successful update also posts FinishSelectEvent before the activity finishes.
    private var IS_PERSION_DATA=false
    override fun getContentView(): Int {
        return R.layout.fragment_authentication_enterprise_message
    }
    override fun initView(view: View?) {
        super.initView(view)
        // Each key is checked with containsKey, so a value set directly by newInstance stays when
        // the Bundle lacks that key.
        arguments?.let {
            if(it.containsKey("status")) status=it.getString("status")
            if(it.containsKey("isPersionData")) IS_PERSION_DATA=it.getBoolean("isPersionData")
        }

        // Checks run in order and only the first failing one shows a toast; for example, a filled
        // company name with a blank licence number shows only the licence prompt. The request is
        // sent only after every check and then checkAll pass.
        btnNext.setOnClickListener {
            if(etCompanyName.text.toString().trim().isEmpty()) {
                Ts.s("请填写企业全称")
            }else if(etBusinessLicense.text.toString().trim().isEmpty()){
                Ts.s("请填写营业执照注册号")
            }else if(etLegalPersonName.text.toString().trim().isEmpty()){
                Ts.s("请输入法人姓名")
            }else if(etLegalPersonCertificateNo.text.toString().trim().isEmpty()){
                Ts.s("请输入身份证号码")
            }else if(!UIUtil.isRealIDCard(etLegalPersonCertificateNo.text.toString().trim())){
                Ts.s("请输入正确身份证号码")
            }  else if(etBusinessLicense.text.toString().trim().isEmpty()){
                Ts.s("请填写营业执照注册号")
            }else if(etTelephoe.text.toString().trim().isEmpty()) {
                Ts.s("请输入手机号码")
            }else if(!MyUtils.isMobileNO(etTelephoe.text.toString().trim())){
                Ts.s("请填写负责人联系方式")
            }else if(etMobile.text.toString().trim().isEmpty()){
                Ts.s("请输入座机号码")
            }else if(etAddress.text.toString().trim().isEmpty()){
                Ts.s("请输入公司详细地址")
            }else {
                if (checkAll()){
                    updateEnterpriseApi()
                }
            }

        }



    }
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // One watcher serves all seven fields; after any edit, if checkAll passes, the button is
        // made clickable and given the yellow background.
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (checkAll()) {
                    btnNext.isClickable = true
                    btnNext.setBackgroundResource(R.drawable.shap_yellow_btn_selector)
                }
            }
        }
        etCompanyName.addTextChangedListener(textWatcher)
        etBusinessLicense.addTextChangedListener(textWatcher)
        etLegalPersonName.addTextChangedListener(textWatcher)
        etLegalPersonCertificateNo.addTextChangedListener(textWatcher)
        etTelephoe.addTextChangedListener(textWatcher)
        etMobile.addTextChangedListener(textWatcher)
        etAddress.addTextChangedListener(textWatcher)

        // Filling happens after the watchers are attached, so each setText runs afterTextChanged
        // and a complete record enables the button.
        if(authInfo!=null){
            setDataToView()
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so a change to isEdit takes effect the next time the fragment
        // resumes.
        if( isEdit)
            edit()
        else
            onlyShow()
    }
    private lateinit var textWatcher:TextWatcher
    private fun updateEnterpriseApi() {
        // On success a toast is shown, the selection event is posted if needed, and then the host
        // activity from getInstance() is finished.
        val ontNext=object:HttpOnNextListener<String>(){
            override fun onNext(data: String?) {
                Ts.s("操作成功")

                if(IS_PERSION_DATA){
                   try {
                       App.removeToActivityStack(AuthenticationSelectActivity::class.java as BaseActivity)
                   }catch (e:Exception){}
                    // Sent over RxBus so other screens subscribed to FinishSelectEvent can react
                    // to the finished update.
                    RxBus.getInstance().post(FinishSelectEvent())
               }
                getInstance().finish()
            }
            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                // Shows the exception message, or an empty string when the exception or its
                // message is null.
                Ts.s(exception?.msg?:"")
            }
        }
        val authenticationUpdateEnterpriseApi=AuthenticationUpdateEnterpriseApi(ontNext,getInstance())

        // etTelephoe is sent as contact and etMobile as telephone; every other value is the
        // trimmed text of the field with the matching name.
        authenticationUpdateEnterpriseApi.id=enterpriseId
        authenticationUpdateEnterpriseApi.userId= App.userName
        authenticationUpdateEnterpriseApi.enterpriseName=etCompanyName.text.toString().trim()
        authenticationUpdateEnterpriseApi.businessLicenseCode= etBusinessLicense.text.toString().trim()
        authenticationUpdateEnterpriseApi.contact=etTelephoe.text.toString().trim()
        authenticationUpdateEnterpriseApi.telephone=etMobile.text.toString().trim()
        authenticationUpdateEnterpriseApi.address=etAddress.text.toString().trim()
        authenticationUpdateEnterpriseApi.legalPersonName=etLegalPersonName.text.toString().trim()
        authenticationUpdateEnterpriseApi.legalPersonCertificateNo=etLegalPersonCertificateNo.text.toString().trim()
        HttpJavaAuthManager.getInstance().doHttpDeal(authenticationUpdateEnterpriseApi)
    }

    // Only stores the entity and does not touch the views.
    fun setAuthInfo(authInfo: AuthenticationEnterpriseEntity?) {
        this.authInfo = authInfo
    }

    // Returns true only when all seven fields are non-empty after trimming, so a field holding
    // only spaces counts as empty.
    private fun checkAll(): Boolean {
        if (etCompanyName.text.toString().trim().isNotEmpty() &&
                etBusinessLicense.text.toString().trim().isNotEmpty()
                && etLegalPersonName.text.toString().trim().isNotEmpty()
                && etLegalPersonCertificateNo.text.toString().trim().isNotEmpty()
                && etTelephoe.text.toString().trim().isNotEmpty()
                && etMobile.text.toString().trim().isNotEmpty()
                && etAddress.text.toString().trim().isNotEmpty()
        ) {
            return true
        }
        return false
    }

    // Each view is null-checked before use, and a null entity or null property writes an empty
    // string.
    fun setDataToView(){
        if(etCompanyName!=null){
            etCompanyName.setText(authInfo?.enterpriseName ?:"")
        }
        if(etBusinessLicense!=null){
            etBusinessLicense.setText(authInfo?.businessLicenseCode ?:"")
        }
        if(etLegalPersonName!=null){
            etLegalPersonName.setText(authInfo?.legalPersonName ?:"")
        }
        if(etLegalPersonCertificateNo!=null){
            etLegalPersonCertificateNo.setText(authInfo?.legalPersonCertificateNo ?:"")
        }
        if(etTelephoe!=null){
            etTelephoe.setText(authInfo?.contact ?:"")
        }

        if(etMobile!=null){
            etMobile.setText(authInfo?.telephone ?:"")
        }
        if(etAddress!=null){
            etAddress.setText(authInfo?.address ?:"")
        }
    }



    // Clearing both focus flags on each field stops it from taking focus or keyboard input, and
    // hiding the button prevents submission.
    fun onlyShow(){
        etCompanyName.isFocusable=false
        etCompanyName.isFocusableInTouchMode=false
        etBusinessLicense.isFocusable=false
        etBusinessLicense.isFocusableInTouchMode=false
        etLegalPersonName.isFocusable=false
        etLegalPersonName.isFocusableInTouchMode=false
        etLegalPersonCertificateNo.isFocusable=false
        etLegalPersonCertificateNo.isFocusableInTouchMode=false
        etTelephoe.isFocusable=false
        etTelephoe.isFocusableInTouchMode=false
        etMobile.isFocusable=false
        etMobile.isFocusableInTouchMode=false
        etAddress.isFocusable=false
        etAddress.isFocusableInTouchMode=false
        btnNext.visibility=View.GONE
    }


    // Restores both focus flags on all seven fields, puts focus on the company name, and shows the
    // submit button again.
    fun edit(){
        etCompanyName.isFocusableInTouchMode=true
        etCompanyName.isFocusable=true
        etCompanyName.requestFocus()
        etBusinessLicense.isFocusableInTouchMode=true
        etBusinessLicense.isFocusable=true
        etLegalPersonName.isFocusable=true
        etLegalPersonName.isFocusableInTouchMode=true
        etLegalPersonCertificateNo.isFocusable=true
        etLegalPersonCertificateNo.isFocusableInTouchMode=true
        etTelephoe.isFocusableInTouchMode=true
        etTelephoe.isFocusable=true

        etMobile.isFocusableInTouchMode=true
        etMobile.isFocusable=true
        etAddress.isFocusableInTouchMode=true
        etAddress.isFocusable=true
        btnNext.visibility=View.VISIBLE
    }

}
