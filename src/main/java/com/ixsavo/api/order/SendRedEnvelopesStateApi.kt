/*
 * Posts userId and redEnvelopesNo as a JSON body to RemoteService.dosendRedEnvelopesSate. The
 * result is left untyped as Any, and no App credentials are added.
 */
package com.ixsavo.api.order

import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.BaseActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable

class SendRedEnvelopesStateApi(listener: HttpOnNextListener<Any>,
                               rxAppCompatActivity: BaseActivity) : BaseApi<Any>(listener, rxAppCompatActivity)  {

    var userId="";
    var redEnvelopesNo="";
    override fun getObservable(methods: RemoteService): Observable<HttpResult<Any>>? {
        // Both keys are always sent, even when empty. For example, userId "" with redEnvelopesNo
        // "R1" gives {"userId":"","redEnvelopesNo":"R1"}, and the key order can vary because
        // HashMap order is not fixed.
        var parms=HashMap<String,String>()
        parms.put("userId",userId)
        parms.put("redEnvelopesNo",redEnvelopesNo)
        var josnParms= JSONObject(parms)
        var body=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),josnParms.toString())
        return  methods!!.dosendRedEnvelopesSate(body)
    }

    override fun call(t: Any?): Any {
        TODO("not implemented")
    }

    init {
        isShowProgress=true
        isCancel=false
    }
}
