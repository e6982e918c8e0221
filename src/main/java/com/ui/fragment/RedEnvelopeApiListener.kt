/*
 * Opens the outgoing red packet screen once envelope data arrives, passing userInfo and the reply
 * as Gson JSON; a null reply opens nothing.
 */
package com.ui.fragment

import com.ManagerStartAc
import com.google.gson.Gson
import com.model.mine.RedEnvelopeMainEntity
import com.ixsavo.http.listener.HttpOnNextListener

class RedEnvelopeApiListener(private val outer: RedEnvelopeClickListener) : HttpOnNextListener<RedEnvelopeMainEntity>() {
    override fun onNext(entity: RedEnvelopeMainEntity?) {
        if (entity != null) {
            ManagerStartAc.toOutingRedPacketAc(
                    outer.fragment.instance,
                    Gson().toJson(outer.fragment.userInfo),
                    Gson().toJson(entity)
            )
        }
    }
}
