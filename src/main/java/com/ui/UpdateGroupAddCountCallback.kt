/*
 * When updateLoacalGroup invokes this callback after the add-only path, it posts
 * UpdateCustomerGroupEvent on RxBus and finishes the activity reached through the subscriber
 * chain.
 */
package com.ui

import com.event.UpdateCustomerGroupEvent
import com.util.RxBus
import com.Ralbebex.UpdateGroupCallback

class UpdateGroupAddCountCallback(val parent: UpdateGroupAddCountSubscriber) : UpdateGroupCallback {

    override fun updateCallBack() {
        RxBus.getInstance().post(UpdateCustomerGroupEvent())
        parent.parent.api.activity.finish()
    }
}
