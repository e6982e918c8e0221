/*
 * Posts userId and redEnvelopesNo as a JSON body to RemoteService.getReciveRedEnvelopesDetail for
 * a ReciveRedEnvelopesDetailEntity. Both fields default to the empty string and are sent even when
 * empty. No credentials, sign or timestamp are added.
 */
package com.ixsavo.api.order

import com.model.mine.ReciveRedEnvelopesDetailEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.BaseActivity

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

import rx.Observable

class ReciveRedEnvelopesDetailApi(listener: HttpOnNextListener<ReciveRedEnvelopesDetailEntity>,
                                  rxAppCompatActivity: BaseActivity)
    : BaseApi<ReciveRedEnvelopesDetailEntity>(listener, rxAppCompatActivity) {
    init {
        this.setShowProgress(true)
        this.setCancel(false)
    }
    //用戶ID
    var userId: String = ""

    //红包编号
    var redEnvelopesNo: String = ""
    override fun getObservable(methods: RemoteService): Observable<HttpResult<ReciveRedEnvelopesDetailEntity?>>? {
        var parms = HashMap<String, String>()
        parms["userId"] = userId
        parms["redEnvelopesNo"] = redEnvelopesNo
        // The two map entries become one JSON object, e.g. userId "7" and redEnvelopesNo "R1" give
        // {"userId":"7","redEnvelopesNo":"R1"}; a HashMap fixes no key order.
        val josnParms = JSONObject(parms)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), josnParms.toString()
        )

        return methods.getReciveRedEnvelopesDetail(body)
    }

    override fun call(t: ReciveRedEnvelopesDetailEntity?): ReciveRedEnvelopesDetailEntity {
        TODO("not implemented")
    }
}
