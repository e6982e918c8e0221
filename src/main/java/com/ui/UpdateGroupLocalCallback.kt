/*
 * Final callback of the replace path. It posts UpdateCustomerGroupEvent and finishes the activity,
 * which is reached four parents up the subscriber chain.
 */
package com.ui

import com.event.UpdateCustomerGroupEvent
import com.util.RxBus
import com.Ralbebex.UpdateGroupCallback

class UpdateGroupLocalCallback(val parent: UpdateGroupAddSubscriber) : UpdateGroupCallback {

    override fun updateCallBack() {
        RxBus.getInstance().post(UpdateCustomerGroupEvent())
        parent.parent.parent.parent.api.activity.finish()
    }
}
