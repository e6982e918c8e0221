/*
 * Counts old members saved after their groupId was removed. When the counter equals the number of
 * selectData entries with an id, it starts the add stage: each selected customer with an id is
 * loaded on the io scheduler and passed to UpdateGroupFindSubscriber. If there are no such
 * customers, local groups are refreshed directly.
 */
package com.ui

import com.model.greendao.bean.CustomerListBean
import com.util.LogUtil
import rx.Subscriber
import rx.schedulers.Schedulers

class UpdateGroupDeleteSubscriber(val parent: UpdateGroupSelectSubscriber) : Subscriber<CustomerListBean>() {

    override fun onNext(t: CustomerListBean?) {
        if (t != null) {
            LogUtil.e("jy updateGroup  updateCustomer")
            parent.count.element ++
            // once every previously grouped customer with an id is updated, add the group to the selected ones
            if (parent.count.element == parent.api.activity.selectData?.count { it.id != null }) {
                // A fresh counter is needed because the add stage compares against the selection
                // size, not the removal total.
                val count = kotlin.jvm.internal.Ref.IntRef()
                count.element = 0
                val nonNullSelectList = parent.api.activity.selectList?.filter {
                    it.id != null
                }
                if ((nonNullSelectList?.size ?: 0) > 0) {
                    nonNullSelectList?.forEach {
                        if (it.id != null) {
                            parent.daoManager.findCustomerByKey(it.id)
                                ?.observeOn(Schedulers.io())
                                ?.subscribe(UpdateGroupFindSubscriber(this, count, nonNullSelectList))
                        }
                    }
                } else {
                    // Example: two old members and no selected ids means the second save reaches 2
                    // and goes straight to the refresh.
                    parent.api.activity.updateLoacalGroup(UpdateGroupDeleteCallback(this@UpdateGroupDeleteSubscriber))
                }
            }
        }
    }

    override fun onCompleted() {
    }

    override fun onError(e: Throwable?) {
        LogUtil.e("jy updateGroup  updateCustomer delete onError")
        e?.printStackTrace()
    }

}
