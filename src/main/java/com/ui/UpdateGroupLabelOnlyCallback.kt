/*
 * Used when labelUser is non-empty but no selected customer has an id. It posts
 * UpdateCustomerGroupEvent and finishes the activity.
 */
package com.ui

import com.event.UpdateCustomerGroupEvent
import com.util.RxBus
import com.Ralbebex.UpdateGroupCallback

class UpdateGroupLabelOnlyCallback(val api: UpdateGroupApi) : UpdateGroupCallback {

    override fun updateCallBack(){
        RxBus.getInstance().post(UpdateCustomerGroupEvent())
        api.activity.finish()
    }
}
