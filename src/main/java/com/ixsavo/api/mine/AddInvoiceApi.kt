/*
 * Builds the JSON body for the Order.add_fapiao_template call and passes it to
 * RemoteService.addInvoice, along with the session credentials from App and whichever invoice
 * fields the caller has set. A caller assigns the public properties, then getObservable reads
 * them. Each property left null or empty is left out of the body rather than sent as a blank
 * value. The init block turns the progress display on and cancelling off for this request.
 */
package com.ixsavo.api.mine

import com.App
import com.model.order.InvoiceEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable

class AddInvoiceApi(listener: HttpOnNextListener<InvoiceEntity>, activity: RxAppCompatActivity) :
        BaseApi<InvoiceEntity>(listener, activity) {

    var id: String? = null
    //fapiao_type 发票类型
    var fapiao_type: String? = null
    //company_name 单位名称
    var company_name: String? = null
    //taxpayer_no 纳税人识别号
    var taxpayer_no: String? = null
    //register_mobile 注册电话
    var register_mobile: String? = null
    //register_address 注册地址
    var register_address: String? = null
    //account_bank_no 开户行账号
    var account_bank_no: String? = null
    //account_bank 开户行
    var account_bank: String? = null
    //is_default 是否默认发票
    var is_default: String? = null


    override fun getObservable(methods: RemoteService): Observable<HttpResult<InvoiceEntity>> {
        var param = linkedMapOf<String, String>()
        // username, check_code and method are put unconditionally, so the body always carries
        // these three keys even when no invoice field is set.
        param.put("username", App.userName)
        param.put("check_code", App.checkCode)
        param.put("method", "Order.add_fapiao_template")
        // Each optional field follows the same rule; for example, with only company_name = "A" and
        // is_default = "1" set, the body holds five keys: the three fixed ones plus company_name
        // and is_default.
        if (!id.isNullOrEmpty())
            param.put("id", id!!)
        if (!fapiao_type.isNullOrEmpty())
            param.put("fapiao_type", fapiao_type!!)
        if (!company_name.isNullOrEmpty())
            param.put("company_name", company_name!!)
        if (!taxpayer_no.isNullOrEmpty())
            param.put("taxpayer_no", taxpayer_no!!)
        if (!register_mobile.isNullOrEmpty())
            param.put("register_mobile", register_mobile!!)
        if (!register_address.isNullOrEmpty())
            param.put("register_address", register_address!!)
        if (!account_bank_no.isNullOrEmpty())
            param.put("account_bank_no", account_bank_no!!)
        if (!account_bank.isNullOrEmpty())
            param.put("account_bank", account_bank!!)
        if (!is_default.isNullOrEmpty())
            param.put("is_default", is_default!!)
        // The map becomes a JSONObject, and its string form is wrapped as a UTF-8 JSON request
        // body for addInvoice.
        val jsonObject = JSONObject(param)
        val mJsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())
        return methods.addInvoice(mJsonBody)
    }


    override fun call(o: InvoiceEntity): InvoiceEntity? {
        return null
    }

    init {
        setShowProgress(true)
        setCancel(false)
    }

}
