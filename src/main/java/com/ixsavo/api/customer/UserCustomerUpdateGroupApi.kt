/*
 * Renames a custom customer group and replaces its members through
 * RemoteService.addLabelUserByLable. The JSON holds the login fields when the user is logged in,
 * labelId and labelName, the members' ids when there are any, and the method name. That text is
 * passed through PHPLoginHeaderExtend.getResult and posted as text/plain.
 */
package com.ixsavo.api.customer

import com.App
import com.fc.entity.BaseHeaderEntity
import com.fc.utils.PHPLoginHeaderExtend
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.model.greendao.bean.CustomerListBean
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

/**
 * 更新自定义分组：名称和成员
 */
class UserCustomerUpdateGroupApi(
    listener: HttpOnNextListener<String>,
    rxAppCompatActivity: RxAppCompatActivity
) : BaseApi<String>(listener, rxAppCompatActivity) {
    init {
        isShowProgress = true
        isCancel = false
    }

    /**
     * Only each bean's user_id is sent; the other fields of CustomerListBean do not reach the
     * request.
     */
    var labelUser: List<CustomerListBean>? = null
    var labelName: String? = null
    var labelId: String? = null

    override fun call(t: String?): String? {
        return null
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<String>>? {
        val map = JsonObject()
        if (App.isLogin()) {
            map.addProperty("username", App.getUserName())
            map.addProperty("check_code", App.getCheckCode())
        }
        map.addProperty("labelId", labelId)
        map.addProperty("labelName", labelName)
        // A null or empty list omits the labelUser key entirely. Three beans, for example, give an
        // array of three ids in list order, with duplicates kept.
        if (labelUser != null && labelUser!!.size > 0) {
            val ja = JsonArray()
            labelUser!!.forEach {
                ja.add(it.user_id)
            }
            map.add("labelUser", ja)
        }
        map.addProperty("method", "CustomerLabel.addLabelUserByLable")
        val phpHeaderExtend = PHPLoginHeaderExtend<Any>()
        val dd = BaseHeaderEntity<Any>()
        dd.setData(map.toString())
        phpHeaderExtend.addHead(null, dd)
        val str = phpHeaderExtend.getResult(map.toString())
        // text/plain, matching UserCustomerPersonalHomeApi.
        val data = RequestBody.create(MediaType.parse("text/plain"), str)
        return methods.addLabelUserByLable(data)
    }
}
