/*
 * Completion callback for a group update: it posts UpdateCustomerGroupEvent on RxBus for any
 * subscribers, then finishes the activity it was given.
 */
package com.ui

import com.Ralbebex.UpdateGroupCallback
import com.event.UpdateCustomerGroupEvent
import com.util.RxBus

class UpdateGroupDoneCallback : UpdateGroupCallback {

    private val outer: UserCustomerGroupActivity

    constructor(outer: UserCustomerGroupActivity) {
        this.outer = outer
    }

    override fun updateCallBack() {
        RxBus.getInstance().post(UpdateCustomerGroupEvent())
        this.outer.finish()
    }
}
