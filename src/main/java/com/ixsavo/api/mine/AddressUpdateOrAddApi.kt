/*
 * Sends one address record to the server, either as an update or as a new entry depending on
 * apiType. Callers fill the fields first. getObservable then builds an ordered parameter map with
 * the credentials, a timestamp and a signature, adds the address fields, and routes the map to
 * addressUpate or addressAdd. Optional fields are sent only when set, and some of them only when
 * they are also non-empty.
 */
package com.ixsavo.api.mine

import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil
import rx.Observable

class AddressUpdateOrAddApi(listener: HttpOnNextListener<String>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<String>(listener, rxAppCompatActivity) {
    init {
        isShowProgress = true
        isCancel = false
    }

    /**
     * username
     * check_code
     * id
     * username
     * check_code
     * accept_name
     * mobile
     * phone
     * addr
     * house_number
     */

    lateinit var username: String
    lateinit var code: String
    lateinit var isDefault: String
    var id: String? = null
    lateinit var name: String
    lateinit var mobile: String
    var phone: String? = null
    lateinit var province: String
    lateinit var city: String
    lateinit var county: String
    lateinit var addr: String
    var tag: String? = null
    var sex: String? = null
    lateinit var houseNumber: String

    var tag_name: String? =null

    // 1 updates an existing address, anything else adds a new one
    var apiType = 1

    override fun getObservable(methods: RemoteService): Observable<HttpResult<String>>? {
        // Each += on this read-only Map makes a new LinkedHashMap copy with the pair added. Keys
        // therefore keep their insertion order, and a repeated key takes the later value.
        var map: Map<String, String> = linkedMapOf()
        val time = DateUtil.getUTCTime()

        // The signature input is code, then username, then time. With code "c1", username "u1" and
        // time "t1", the hashed text is "c1u1t1", and the result is lowercased.
        val sign = DataUtils.MD5(code + username + time)!!.toLowerCase()
        map += ("check_code" to code)
        map += "username" to username
        map += "sign" to sign
        map += "timestamp" to time
        if (id != null && id!!.isNotEmpty()) {
            map += "id" to id!!
        }

        //name mobile province city county addr
        map += "accept_name" to name
        if (phone!=null && phone!!.isNotEmpty()) {
            map += "mobile" to phone!!
        }
        phone?.let { map += "phone" to it }
        map += "province" to province
        map += "city" to city
        map += "county" to county
        tag_name?.let { map += "tag_name" to it }
        map += "addr" to addr
        // A tag of "-1" is left out, as are null and empty tags.
        if (tag!=null && tag!!.isNotEmpty() && tag!="-1") {
            map += "tag" to tag!!
        }
        if (sex!=null && sex!!.isNotEmpty()) {
            map += "sex" to sex!!
        }
        map += "house_number" to houseNumber
        map += "is_default" to isDefault

        return when (apiType) {
            1 -> {
                methods.addressUpate(map)
            }
            else -> {
                methods.addressAdd(map)
            }
        }
    }

    override fun call(t: String?): String {
        TODO("not implemented")
    }
}
