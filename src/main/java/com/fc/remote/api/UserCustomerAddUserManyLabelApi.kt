/*
 * Assigns several telemarketing labels to a customer at once. getObservable builds a Gson
 * JsonObject with optional credentials, undlineId, the labels as a JSON array and the method name.
 * It passes this through PHPLoginHeaderExtend and posts the result as a text/plain body to
 * RemoteService.addUserManyLabel. A progress indicator is shown and the request cannot be
 * cancelled.
 */
package com.fc.remote.api

import com.App
import com.fc.entity.BaseHeaderEntity
import com.fc.utils.PHPLoginHeaderExtend
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.BaseActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

/**
 * 顾客电销标签多选
 */
class UserCustomerAddUserManyLabelApi(
        listener: HttpOnNextListener<Any>,
        rxAppCompatActivity: BaseActivity) : BaseApi<Any>(listener, rxAppCompatActivity) {


    var undlineId: String? = null
    /**
     * Each entry becomes one string element of the label array, in list order.
     */
    var label:List<String>? = null


    init {
        setShowProgress(true)
        setCancel(false)
    }

    override fun call(o: Any): Any? {
        return null
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<Any>> {
        val map = JsonObject()
        if (App.isLogin()) {
            val userName = App.getUserName()
            val checkCode = App.getCheckCode()
            map.addProperty("username", userName)
            map.addProperty("check_code", checkCode)
        }
        map.addProperty("undlineId", undlineId)
        // A null or empty list leaves out the label key entirely rather than sending an empty
        // array; for example listOf("a","b") becomes "label":["a","b"].
        label?.let {
            if(it.isNotEmpty()){
                val jsonArray = JsonArray()
                for (lb in it){
                    jsonArray.add(lb)
                }
                map.add("label",jsonArray)
            }
        }
        map.addProperty("method", "CustomerLabel.addUserManyLabel")

        val phpHeaderExtend = PHPLoginHeaderExtend<Any>()
        val baseHeaderEntity = BaseHeaderEntity<Any>()
        baseHeaderEntity.data = map.toString()
        phpHeaderExtend.addHead(null, baseHeaderEntity)
        val body = phpHeaderExtend.getResult(map.toString())
        val ss = RequestBody.create(MediaType.parse("text/plain"), body)
        return methods.addUserManyLabel(ss)
    }
}
