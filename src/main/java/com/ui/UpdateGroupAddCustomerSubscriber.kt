/*
 * Handles each customer loaded by key in the add-only path. It appends the activity's groupId to
 * the customer's label_path, saves the customer, and sends the save result on the main thread to a
 * counting subscriber.
 */
package com.ui

import com.manager.DaoManager
import com.model.greendao.bean.CustomerListBean
import com.util.LogUtil
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

class UpdateGroupAddCustomerSubscriber(
    val api: UpdateGroupApi,
    val daoManager: DaoManager,
    val count: kotlin.jvm.internal.Ref.IntRef,
    val nonNullSelectList: List<CustomerListBean>?
) : Subscriber<CustomerListBean>() {

    override fun onNext(cuss: CustomerListBean?) {
        if (cuss != null) {
            // A missing label_path is replaced with an empty list so the group id has a list to go
            // into.
            if (cuss.getLabel_path() == null) {
                cuss.setLabel_path(ArrayList())
            }
            (cuss.getLabel_path())?.add(api.activity.groupId)
            val cs = daoManager.updateCustomer(cuss)
            ?.observeOn(AndroidSchedulers.mainThread())
            // The counting subscriber reaches api, count and nonNullSelectList through this object
            // as its parent.
            cs?.subscribe(UpdateGroupAddCountSubscriber(this))
        }
    }

    override fun onCompleted() {
    }

    override fun onError(e: Throwable?) {
        LogUtil.e("jy updateGroup  findCustomerByKey  onError")
        e?.printStackTrace()
    }

}
