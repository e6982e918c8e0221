/*
 * Fetches the detail of a sent red envelope by posting a JSON body to
 * RemoteService.getSendRedEnvelopesDetail. Unlike the requests that use App, it sends no user
 * name, check code or method field. It sends only userId and redEnvelopesNo, and each one only
 * when it is non-empty.
 */
package com.ixsavo.api.order

import com.model.mine.SendRedEnvelopesDetailEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.BaseActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import rx.Observable

class SendRedEnvelopesDetailApi(listener: HttpOnNextListener<SendRedEnvelopesDetailEntity>, rxAppCompatActivity: BaseActivity) :
        BaseApi<SendRedEnvelopesDetailEntity>(listener, rxAppCompatActivity) {

    /**
     * Both fields default to empty strings, and an empty value leaves its key out of the body.
     * With both fields empty the body is {}.
     */
    var userId="";
    var redEnvelopesNo="";
    override fun getObservable(methods: RemoteService): Observable<HttpResult<SendRedEnvelopesDetailEntity>>? {
        var parms=HashMap<String,String>()
        if(userId.length>0){
            parms.put("userId",userId)
        }
        if(redEnvelopesNo.length>0){
            parms.put("redEnvelopesNo",redEnvelopesNo)
        }
        var josnParms= JSONObject(parms)
        var body= RequestBody.create(MediaType.parse("application/json; charset=utf-8"),josnParms.toString())
        return methods!!.getSendRedEnvelopesDetail(body)
    }

    override fun call(t: SendRedEnvelopesDetailEntity?): SendRedEnvelopesDetailEntity {
        TODO("not implemented")
    }

    /**
     * This init block comes after the members but still runs during construction, before any call
     * to getObservable.
     */
    init {
        isShowProgress=true
        isCancel=false
    }


}
