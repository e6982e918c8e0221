/*
 * Counts customers saved in the add stage of the replace path, after the old members were removed.
 * When the counter matches the filtered selection, the activity refreshes local groups.
 */
package com.ui

import com.model.greendao.bean.CustomerListBean
import com.util.LogUtil
import rx.Subscriber

class UpdateGroupAddSubscriber(val parent: UpdateGroupFindSubscriber) : Subscriber<CustomerListBean>() {

    override fun onNext(t: CustomerListBean?) {
        if (t != null) {
            LogUtil.e("jy updateGroup  updateCustomer")
            parent.count.element ++
            if (parent.count.element == parent.nonNullSelectList?.size) {
                // The parent chain here is UpdateGroupFindSubscriber, then
                // UpdateGroupDeleteSubscriber, then UpdateGroupSelectSubscriber, which holds api.
                parent.parent.parent.api.activity.updateLoacalGroup(UpdateGroupLocalCallback(this))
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
