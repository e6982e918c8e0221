/*
 * Counts customers saved in the add-only path. When the shared counter reaches the size of the
 * filtered selection, it asks the activity to refresh local groups with a callback that finishes
 * it.
 */
package com.ui

import com.model.greendao.bean.CustomerListBean
import com.util.LogUtil
import rx.Subscriber

class UpdateGroupAddCountSubscriber(val parent: UpdateGroupAddCustomerSubscriber) : Subscriber<CustomerListBean>() {

    override fun onNext(t: CustomerListBean?) {
        if (t != null) {
            LogUtil.e("jy updateGroup  updateCustomer")
            parent.count.element ++
            if (parent.count.element == parent.nonNullSelectList?.size) {
                parent.api.activity.updateLoacalGroup(UpdateGroupAddCountCallback(this))
            }
        }
    }

    override fun onCompleted() {
    }

    override fun onError(e: Throwable?) {
        LogUtil.e("jy updateGroup  updateCustomer  onError")
        e?.printStackTrace()
    }

}
