/*
 * Builds the request that creates a custom customer group. Callers set labelName and optionally
 * labelUser. getObservable turns them into JSON along with the credentials, when logged in, and
 * the method name. It runs that JSON through PHPLoginHeaderExtend and posts the result as
 * text/plain through addLabel, whose reply is typed as GroupIdEntity.
 */
package com.ixsavo.api.customer

import com.App
import com.fc.entity.BaseHeaderEntity
import com.fc.utils.PHPLoginHeaderExtend
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.model.greendao.bean.CustomerListBean
import com.model.userCustomer.GroupIdEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

/**
 * 新增自定义分组
 */
class UserCustomerSaveGroupApi(
    listener: HttpOnNextListener<GroupIdEntity>,
    rxAppCompatActivity: RxAppCompatActivity
) : BaseApi<GroupIdEntity>(listener, rxAppCompatActivity) {
    init {
        isShowProgress = true
        isCancel = false
    }

    /**
     * Only each bean's user_id is sent, and the other bean fields are ignored.
     */
    var labelUser: List<CustomerListBean>? = null
    var labelName: String? = null


    override fun call(t: GroupIdEntity?): GroupIdEntity {
        TODO("not implemented")
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<GroupIdEntity>>? {
        val map = JsonObject()
        if (App.isLogin()) {
            val name = App.getUserName()
            val code = App.getCheckCode()
            map.addProperty("username", name)
            map.addProperty("check_code", code)
        }
        map.addProperty("labelName", labelName)
        // A null or empty list omits labelUser altogether; the !! calls are needed because a
        // mutable property cannot be smart-cast after the null check.
        if (labelUser != null && labelUser!!.size > 0) {
            val ja = JsonArray()
            labelUser!!.forEach {
                // Ids keep list order, so two beans yield a two-element array in the same order.
                ja.add(it.user_id)
            }
            map.add("labelUser", ja)
        }
        map.addProperty("method", "CustomerLabel.addLabel")
        val phpHeaderExtend = PHPLoginHeaderExtend<Any>()
        val dd = BaseHeaderEntity<Any>()
        dd.setData(map.toString())
        phpHeaderExtend.addHead(null, dd)
        val str = phpHeaderExtend.getResult(map.toString())
        val data = RequestBody.create(MediaType.parse("text/plain"), str)
        return methods.addLabel(data)
    }
}
