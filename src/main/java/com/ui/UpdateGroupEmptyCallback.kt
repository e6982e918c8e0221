/*
 * Used when selectData and labelUser are both empty. It posts UpdateCustomerGroupEvent and
 * finishes the activity.
 */
package com.ui

import com.event.UpdateCustomerGroupEvent
import com.util.RxBus
import com.Ralbebex.UpdateGroupCallback

class UpdateGroupEmptyCallback(val api: UpdateGroupApi) : UpdateGroupCallback {

    override fun updateCallBack(){
        RxBus.getInstance().post(UpdateCustomerGroupEvent())
        api.activity.finish()
    }
}
