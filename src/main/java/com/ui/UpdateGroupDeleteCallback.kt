/*
 * Used when the replace path finds no selected customer with an id. When updateLoacalGroup invokes
 * it, it posts UpdateCustomerGroupEvent and finishes the activity.
 */
package com.ui

import com.event.UpdateCustomerGroupEvent
import com.util.RxBus
import com.Ralbebex.UpdateGroupCallback

class UpdateGroupDeleteCallback(val parent: UpdateGroupDeleteSubscriber) : UpdateGroupCallback {

    override fun updateCallBack(){
        RxBus.getInstance().post(UpdateCustomerGroupEvent())
        parent.parent.api.activity.finish()
    }
}
