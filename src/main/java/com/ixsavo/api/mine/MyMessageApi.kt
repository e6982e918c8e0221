/*
 * Fetches the user's message list by passing a string map to RemoteService.getMessageS. Signed
 * login fields go into the map only when App reports a logged-in user. Otherwise the map stays
 * empty and the request carries no parameters.
 */
package com.ixsavo.api.mine

import com.App
import com.model.home.MessageListEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.util.DataUtils
import com.util.DateUtil
import rx.Observable

class MyMessageApi(listener: HttpOnNextListener<MessageListEntity>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<MessageListEntity>(listener, rxAppCompatActivity) {

    override fun call(t: MessageListEntity?): MessageListEntity {
        TODO("not implemented")
    }

    /**
     * Runs after the BaseApi constructor, so these flag values take precedence over its defaults.
     */
    init {
        isShowProgress = true
        isCancel = false
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<MessageListEntity>>? {

        val setParams = mutableMapOf<String, String>()
        if (App.isLogin()) {
            var name = App.getUserName()
            var code = App.getCheckCode()
            var timestamp = DateUtil.getUTCTime()
            // The lowercased MD5 of check code + username + timestamp; the hashed timestamp is the
            // one that is sent, and sign!! throws if MD5 returns null.
            var sign = DataUtils.MD5(code + name + timestamp)
            sign = sign!!.toLowerCase()

            setParams["username"] = name
            setParams["check_code"] = code
            setParams["sign"] = sign
            setParams["timestamp"] = timestamp
        }
        return methods.getMessageS(setParams)
    }

}
