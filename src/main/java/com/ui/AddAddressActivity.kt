/*
 * Lets the user add a new address or edit an existing one. The intent extra "is_address_up" read
 * in checkIntent chooses the mode. In edit mode upDateView(false) loads the saved address and
 * fills the form, and a delete button is added to the title bar. The province tree comes from the
 * local cache in onStart, or from cityList, which fetches and caches it. The area picker started
 * from tvArea reports back through selectProvince. submit validates the form and sends an add or
 * update request; after an update, upDateView(true) reloads the address, posts it on RxBus and
 * closes the screen.
 */
package com.ui

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import anet.channel.util.Utils

import com.App
import com.Ralbebex.SelectAddressListener
import com.event.MessageEvent
import com.fl.activity.R
import com.google.gson.reflect.TypeToken
import com.jakewharton.rxbinding.widget.RxTextView
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent
import com.manager.AddressManger
import com.model.mine.AddressEntity
import com.model.mine.AreaEntity
import com.model.mine.CityEntity
import com.model.mine.ProvinceEntity
import com.model.mine.VerificationCodeResponseEntity
import com.ixsavo.api.mine.AddressCityListApi
import com.ixsavo.api.mine.AddressDeleteApi
import com.ixsavo.api.mine.AddressDetailApi
import com.ixsavo.api.mine.AddressUpdateOrAddApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.http.HttpVeriManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DensityUtil
import com.util.KeyBoardUtil
import com.util.MyUtils
import com.util.RxBus
import com.util.StrUtil
import com.util.StringUtils
import com.util.UserDataUtils
import com.widget.Dialog.MyCustomDialog
import com.widget.Ts

import rx.Observer
import rx.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class AddAddressActivity : BaseActivity(), SelectAddressListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Keeps the four tag checkboxes mutually exclusive and closes the keyboard on every change.
     * When one box becomes checked, the other three are set unchecked, and each of those
     * programmatic changes re-enters this method with isChecked false. Those nested calls only
     * re-evaluate the custom row's visibility.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        KeyBoardUtil.closeKeybord(getInstance)
        // Visibility is read from the custom box's current state, not from isChecked, so it is
        // right whichever box fired. Example: custom is checked and the user taps home. Home's
        // event unchecks custom, and custom's nested event then hides the row.
        findViewById<LinearLayout>(R.id.ll_tag_custom).visibility = if (findViewById<CheckBox>(R.id.btnTagCustom).isChecked) View.VISIBLE else View.GONE
        if (buttonView === findViewById<CheckBox>(R.id.btnTagCompany)) {
            if (isChecked) {
                findViewById<CheckBox>(R.id.btnTagCustom).isChecked = false
                findViewById<CheckBox>(R.id.btnTagHome).isChecked = false
                findViewById<CheckBox>(R.id.btnTagSchool).isChecked = false
            }
        } else if (buttonView === findViewById<CheckBox>(R.id.btnTagCustom)) {
            if (isChecked) {
                findViewById<CheckBox>(R.id.btnTagCompany).isChecked = false
                findViewById<CheckBox>(R.id.btnTagHome).isChecked = false
                findViewById<CheckBox>(R.id.btnTagSchool).isChecked = false
            }
        } else if (buttonView === findViewById<CheckBox>(R.id.btnTagHome)) {
            if (isChecked) {
                findViewById<CheckBox>(R.id.btnTagCustom).isChecked = false
                findViewById<CheckBox>(R.id.btnTagCompany).isChecked = false
                findViewById<CheckBox>(R.id.btnTagSchool).isChecked = false
            }
        } else if (buttonView === findViewById<CheckBox>(R.id.btnTagSchool)) {
            if (isChecked) {
                findViewById<CheckBox>(R.id.btnTagCustom).isChecked = false
                findViewById<CheckBox>(R.id.btnTagHome).isChecked = false
                findViewById<CheckBox>(R.id.btnTagCompany).isChecked = false
            }
        }
    }

    /**
     * Province tree used by the area picker. It stays empty until onStart reads the cache or the
     * cityList response arrives, and the tvArea click refuses to open the picker while it is
     * empty.
     */
    private var provinceList = mutableListOf<ProvinceEntity>()
    /**
     * True in edit mode. It switches the title, the delete button, the request's id and apiType,
     * and what happens after a successful submit.
     */
    private var isAddresUp = false
    /**
     * Id of the address being edited. It is sent as addrId when loading, as id when updating and
     * as id when deleting, and is only read from the intent in edit mode.
     */
    var addressStr = ""
    /**
     * Set only from the loaded address and sent back unchanged as "1" or "0". In add mode it stays
     * false, so "0" is sent.
     */
    private var isDefault: Boolean = false

    override fun checkIntent(intent: Intent): Boolean {
        isAddresUp = intent.getBooleanExtra("is_address_up", false)
        if (isAddresUp)
            addressStr = intent.getStringExtra("address_str")
        return true
    }

    override fun initView() {
        super.initView()
        // The layout must be set before upDateView and setListener, because both look up views by
        // id.
        setContentView(R.layout.activity_add_address)
        if (isAddresUp) {
            setTitle("修改地址")
            initTopRightView()
            upDateView(false)
        } else {
            setTitle("添加地址")
        }
        Utils.context = this@AddAddressActivity.applicationContext
        setListener()
    }

    private fun setListener() {
        findViewById<CheckBox>(R.id.btnTagCompany).setOnCheckedChangeListener(this)
        findViewById<CheckBox>(R.id.btnTagCustom).setOnCheckedChangeListener(this)
        findViewById<CheckBox>(R.id.btnTagHome).setOnCheckedChangeListener(this)
        findViewById<CheckBox>(R.id.btnTagSchool).setOnCheckedChangeListener(this)
    }

    /**
     * The chosen region. Both selectProvince and upDateView set all three together. Their codes
     * preselect the picker, and a null province blocks submit.
     */
    private var checkProvince: ProvinceEntity? = null
    private var checkCity: CityEntity? = null
    private var checCounty: AreaEntity? = null

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // After typing pauses for 400 ms, the name is passed through StringUtils.stringFilter. If
        // the filter changed it, the filtered text replaces the field and the cursor moves to the
        // end. That setText raises another change event, which stops once the filter returns the
        // text unchanged.
        RxTextView.textChangeEvents(findViewById(R.id.etName))
                .debounce(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<TextViewTextChangeEvent> {
                    override fun onError(e: Throwable) {
                    }

                    override fun onCompleted() {
                    }

                    override fun onNext(onTextChangeEvent: TextViewTextChangeEvent) {
                        val editable = onTextChangeEvent.text().toString()
                        if (editable.isNotEmpty()) {
                            val str = StringUtils.stringFilter(editable)
                            if (editable != str) {
                                findViewById<EditText>(R.id.etName).setText(str)
                                // 设置新的光标所在位置
                                findViewById<EditText>(R.id.etName).setSelection(str.length)
                            }
                        }
                    }
                })
        findViewById<TextView>(R.id.btnSubmit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                submit()
            }
        })
        findViewById<TextView>(R.id.tvArea).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // An empty list means neither the cache nor the network has supplied provinces
                // yet, so the user is told to retry.
                if (provinceList.size == 0) {
                    Ts.s("获取城市列表失败,请重新获取")
                } else {
                    KeyBoardUtil.closeKeybord(findViewById<EditText>(R.id.etName), getInstance)
                    // Constructing AddressManger opens the picker with this activity as its
                    // listener. The current codes, null before any choice, let it mark the
                    // existing selection.
                    AddressManger(this@AddAddressActivity, titleView, provinceList, this@AddAddressActivity, checkProvince?.code, checkCity?.code, checCounty?.code)
                }
            }
        })

        findViewById<EditText>(R.id.et_tag_custom).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Caps the custom label at 5 characters. A pasted 7-character label is cut to its
                // first 5, the cursor goes to the end and a hint is shown. The setText calls this
                // method again with length 5, which does not exceed the limit, so it does not
                // loop.
                if (s!!.length > 5) {
                    findViewById<EditText>(R.id.et_tag_custom).setText(s.toString().substring(0, 5))
                    findViewById<EditText>(R.id.et_tag_custom).setSelection(5)
                    Ts.s(getInstance, "最多只能输入5个字哦～")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the screen starts. A cached JSON list under "addressInfo" is preferred,
        // and a null result triggers the network fetch.
        val addStr = UserDataUtils.getAddressInfo("addressInfo")
        if (addStr == null) {
            cityList()
        } else {
            provinceList = App.GSON_SDF.fromJson<MutableList<ProvinceEntity>>(addStr, object : TypeToken<MutableList<ProvinceEntity>>() {}.type)
            if (provinceList.isNotEmpty()) {
                // Clears every province's select flag so the list starts with nothing marked.
                provinceList.forEach { it.select = false }
            }
        }
    }

    private fun initTopRightView() {
        // Builds the delete button and adds it to rightView, aligned to the right edge with an 8
        // dp margin. A tap opens the delete confirmation.
        val tv = layoutInflater.inflate(R.layout.right_textview, null) as TextView
        tv.text = "删除"
        tv.setTextColor(ContextCompat.getColor(getInstance, R.color.search_font_color))
        val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layoutParams.rightMargin = DensityUtil.dip2px(getInstance, 8F)
        rightView.addView(tv, layoutParams)

        tv.setOnClickListener {
            deleteAddress()
        }
    }

    /**
     * Fetches the address whose id is addressStr, and ignores a null response. With b false it
     * fills the form for editing. With b true it posts the fresh address as a MessageEvent on
     * RxBus and closes the screen.
     */
    fun upDateView(b: Boolean) {
        val addressAddApi = AddressDetailApi(object : HttpOnNextListener<AddressEntity>() {
            override fun onNext(t: AddressEntity?) {
                if (t != null) {
                    if (b) {
                        RxBus.getInstance().post(MessageEvent(t))
                        finish()
                    } else {
                        // Region entities are rebuilt from the stored names and codes with null
                        // child lists. That is enough for the picker's preselection and for
                        // submit, which reads only the codes.
                        checkProvince = ProvinceEntity(t.province_chinese, t.province, null, false)
                        checkCity = CityEntity(t.city_chinese, t.city, null, false)
                        checCounty = AreaEntity(t.county_chinese, t.county, false)
                        // Only "1" counts as default; any other value leaves isDefault false.
                        isDefault = t.is_default == "1"

                        findViewById<EditText>(R.id.etName).setText("" + t.accept_name)
                        findViewById<EditText>(R.id.etName).setText(StrUtil.getString(t.accept_name))
                        findViewById<EditText>(R.id.etTelephoe).setText(StrUtil.getString(t.mobile))
                        findViewById<EditText>(R.id.etDetailAddress).setText("" + StrUtil.getString(t.addr))
                        findViewById<EditText>(R.id.etHouseNumber).setText("" + StrUtil.getString(t.house_number))

                        var addressBuf = ""
                        // A part is appended only when StrUtil.isVoid returns true for it. The
                        // names are joined with no separator, the same way selectProvince does.
                        if (StrUtil.isVoid(t.province_chinese)) addressBuf += t.province_chinese
                        if (StrUtil.isVoid(t.city_chinese)) addressBuf += t.city_chinese
                        if (StrUtil.isVoid(t.county_chinese)) addressBuf += t.county_chinese

                        findViewById<TextView>(R.id.tvArea).setText(addressBuf)
                        // The custom row is hidden first, then restored by tag. "-1" checks
                        // nothing, "0" checks custom and shows the row, "1" checks home, "2"
                        // checks company and "3" checks school. Any other value leaves all four
                        // unchecked. Setting isChecked also fires onCheckedChanged.
                        findViewById<LinearLayout>(R.id.ll_tag_custom).visibility = View.GONE
                        when (t.tag) {
                            "-1" -> {}
                            "0" -> {
                                findViewById<CheckBox>(R.id.btnTagCustom).isChecked = true
                                findViewById<LinearLayout>(R.id.ll_tag_custom).visibility = View.VISIBLE

                            }
                            "1" -> findViewById<CheckBox>(R.id.btnTagHome).isChecked = true
                            "2" -> findViewById<CheckBox>(R.id.btnTagCompany).isChecked = true
                            "3" -> findViewById<CheckBox>(R.id.btnTagSchool).isChecked = true
                        }
                        // The stored label is filled in whatever the tag is. submit always sends
                        // this field back as tag_name.
                        findViewById<EditText>(R.id.et_tag_custom).setText(t.tag_name)
                    }
                }
            }

        }, getInstance as RxAppCompatActivity).apply {
            addrId = addressStr
        }
        HttpManager.getInstance().doHttpDeal(addressAddApi)
    }

    /**
     * Validates in a fixed order: a non-empty name, a phone number accepted by MyUtils.isMobileNO,
     * a chosen province, and a non-empty label when the custom row is visible. The first failure
     * shows a message and returns without sending anything.
     */
    private fun submit() {

        val name = findViewById<EditText>(R.id.etName).text.toString().trim()
        if (name.isEmpty()) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_LONG).show()
            Ts.s("请输入姓名")
            return
        }
        val phone = findViewById<EditText>(R.id.etTelephoe).text.toString().trim()
        if (!MyUtils.isMobileNO(phone)) {
            Ts.s("请输入正确的手机号")
            return
        }
        if (checkProvince == null) {
            Ts.s("请选择省地址")
            return
        }

        if (findViewById<LinearLayout>(R.id.ll_tag_custom).visibility == View.VISIBLE) {
            if (findViewById<EditText>(R.id.et_tag_custom).text.toString().trim().isEmpty()) {
                Ts.s("请输入自定义标签")
                return
            }
        }

        val addr = findViewById<EditText>(R.id.etDetailAddress).text.toString().trim()
        val houseNumber = findViewById<EditText>(R.id.etHouseNumber).text.toString().trim()

        // On success, add mode finishes at once. Edit mode reloads the address through
        // upDateView(true), which posts it and then finishes. An ApiException's message is shown
        // and the screen stays open.
        val addressUpdateOrAddApi = AddressUpdateOrAddApi(object : HttpOnNextListener<String>() {
            override fun onNext(t: String?) {
                KeyBoardUtil.closeKeybord(getInstance)
                if (isAddresUp) {
                    Ts.s("修改成功")
                    upDateView(true)
                } else {
                    Ts.s("添加成功")
                    finish()
                }
            }

            override fun onCustomError(exception: ApiException) {
                super.onCustomError(exception)
                Ts.s(exception.msg)
            }
        }, this@AddAddressActivity).apply {
            username = App.userName
            code = App.checkCode
            this.name = name
            this.phone = phone
            // The province check above makes checkProvince non-null here. checkCity is always set
            // alongside it, and a null county code is sent as "".
            province = checkProvince?.code!!
            city = checkCity?.code!!
            county = checCounty?.code ?: ""
            this.addr = addr
            if (isAddresUp)
                // The id is set only in edit mode; an add request carries none.
                this.id = addressStr
            // Sends the view tag of the first checked box, in the order company, home, school,
            // custom, or "-1" when none is checked. Because onCheckedChanged keeps at most one box
            // checked, the order rarely matters.
            this.tag = when {
                findViewById<CheckBox>(R.id.btnTagCompany).isChecked -> findViewById<CheckBox>(R.id.btnTagCompany).tag.toString()
                findViewById<CheckBox>(R.id.btnTagHome).isChecked -> findViewById<CheckBox>(R.id.btnTagHome).tag.toString()
                findViewById<CheckBox>(R.id.btnTagSchool).isChecked -> findViewById<CheckBox>(R.id.btnTagSchool).tag.toString()
                findViewById<CheckBox>(R.id.btnTagCustom).isChecked -> findViewById<CheckBox>(R.id.btnTagCustom).tag.toString()
                else -> "-1"
            }
            this.tag_name = findViewById<EditText>(R.id.et_tag_custom).text.toString().trim()
            this.houseNumber = houseNumber
            // The flag is converted back to the "1"/"0" form it was read in.
            this.isDefault = if (this@AddAddressActivity.isDefault) "1" else "0"
            // apiType 1 requests an update and 2 requests an add.
            this.apiType = if (isAddresUp) 1 else 2
        }
        HttpManager.getInstance().doHttpDeal(addressUpdateOrAddApi)
    }

    /**
     * Shows a confirmation dialog that cannot be dismissed by touching outside it. The positive
     * button is labelled cancel and only closes the dialog. The negative button is labelled delete
     * and sends the delete request.
     */
    fun deleteAddress() {
        val dialog = MyCustomDialog(getInstance)
        dialog.setTitleText("提示")
        dialog.setContentText("确认删除该地址吗？")
        dialog.setPositiveButtonText("取消")
        dialog.setNegativeButtonText("删除")
        dialog.setNegativeClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
                // The delete result arrives as a raw string and is parsed here as
                // VerificationCodeResponseEntity. Status "0" shows the message and closes the
                // screen, any other status shows the message and stays, and an empty response is
                // ignored.
                val apiTest = AddressDeleteApi(object : HttpOnNextListener<String>() {
                    override fun onNext(t: String?) {
                        if (StringUtils.isNotEmpty(t)) {
                            KeyBoardUtil.closeKeybord(getInstance)
                            val resultObject = App.GSON_SDF.fromJson(t, VerificationCodeResponseEntity::class.java)
                            if (resultObject.status == "0") {
                                Ts.s(resultObject.msg)
                                finish()
                            } else {
                                Ts.s(resultObject.msg)
                            }
                        }
                    }
                }, this@AddAddressActivity).apply {
                    code = App.checkCode
                    username = App.userName
                    id = addressStr
                }
                // Unlike the other requests here, this one goes through HttpVeriManager.
                HttpVeriManager.getInstance().doHttpDeal(apiTest)
            }
        })
        dialog.setPositiveClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })
        val dialogAction = dialog.showView()
        dialogAction?.setCanceledOnTouchOutside(false)
    }

    // 获取城市列表
    fun cityList() {
        // Only a non-empty response replaces provinceList and is cached as JSON under
        // "addressInfo", which onStart reads next time. A null or empty response leaves the list
        // as it was, so the picker keeps refusing to open.
        val listener = object : HttpOnNextListener<MutableList<ProvinceEntity>>() {
            override fun onNext(t: MutableList<ProvinceEntity>?) {
                if (t != null && t.isNotEmpty()) {
                    provinceList = t
                    UserDataUtils.saveAddressInfo("addressInfo", App.GSON_SDF.toJson(provinceList))
                }
            }
        }
        // The listener is cast to the List-typed listener the api takes; the generic type is not
        // checked at runtime.
        val api = AddressCityListApi(listener as HttpOnNextListener<List<ProvinceEntity>>, this)
        api.code = App.checkCode
        api.username = App.userName
        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * Picker callback. It stores all three choices, shows their names joined without separators,
     * and clears the detailed address so text entered for the old region is not submitted with the
     * new one.
     */
    override fun selectProvince(checkProvince: ProvinceEntity, checkCity: CityEntity, checkCounty: AreaEntity) {
        this.checkProvince = checkProvince
        this.checkCity = checkCity
        this.checCounty = checkCounty
        var addressBuf = ""
        if (StrUtil.isVoid(checkProvince.name)) addressBuf += checkProvince.name
        if (StrUtil.isVoid(checkCity.name)) addressBuf += checkCity.name
        if (StrUtil.isVoid(checkCounty.name)) addressBuf += checkCounty.name
        findViewById<TextView>(R.id.tvArea).setText(addressBuf)
        findViewById<EditText>(R.id.etDetailAddress).setText("")
    }
}
