/*
 * Asks RemoteService.shareRedEnvelopes for a RedPackgeWXQcodeEntity for one red envelope. It posts
 * a JSON body that holds only redEnvelopesNo, with no user credentials.
 */
package com.ixsavo.api.order

import com.model.mine.RedPackgeWXQcodeEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.BaseActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable

class SendRedWXQcodeApi(listener: HttpOnNextListener<RedPackgeWXQcodeEntity>,
                        rxAppCompatActivity: BaseActivity) :
        BaseApi<RedPackgeWXQcodeEntity>(listener, rxAppCompatActivity) {

    /**
     * The caller sets this before getObservable runs. It is sent even when empty, which gives
     * {"redEnvelopesNo":""}.
     */
    var redEnvelopesNo="";
    override fun getObservable(methods: RemoteService): Observable<HttpResult<RedPackgeWXQcodeEntity>>? {
        var parms=HashMap<String,String>()
        parms.put("redEnvelopesNo",redEnvelopesNo)
        var josnParms= JSONObject(parms)
        var body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),josnParms.toString())
        return  methods!!.shareRedEnvelopes(body)
    }

    override fun call(t: RedPackgeWXQcodeEntity?): RedPackgeWXQcodeEntity {
        TODO("not implemented")
    }

    /**
     * Although this init block sits after the members, it runs during construction, so both flags
     * are set before the request is built.
     */
    init {
        isShowProgress=true
        isCancel=false
    }

}
