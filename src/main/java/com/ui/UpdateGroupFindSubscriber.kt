/*
 * In the add stage of the replace path, appends the groupId to each loaded customer's label_path
 * and saves the customer. It sends the save result on the main thread to UpdateGroupAddSubscriber.
 * The api and daoManager are reached through the delete and select subscribers above it.
 */
package com.ui

import com.model.greendao.bean.CustomerListBean
import com.util.LogUtil
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

class UpdateGroupFindSubscriber(
    val parent: UpdateGroupDeleteSubscriber,
    val count: kotlin.jvm.internal.Ref.IntRef,
    val nonNullSelectList: List<CustomerListBean>?
) : Subscriber<CustomerListBean>() {

    override fun onNext(cuss: CustomerListBean?) {
        if (cuss != null) {
            // A null label_path becomes an empty list so the add below has a list to work on.
            if (cuss.getLabel_path() == null) {
                cuss.setLabel_path(ArrayList())
            }
            (cuss.getLabel_path())?.add(parent.parent.api.activity.groupId)
            val cs = parent.parent.daoManager.updateCustomer(cuss)
            ?.observeOn(AndroidSchedulers.mainThread())
            cs?.subscribe(UpdateGroupAddSubscriber(this))
        }
    }

    override fun onCompleted() {
    }

    override fun onError(e: Throwable?) {
        LogUtil.e("jy updateGroup  findCustomerByKey  onError")
        e?.printStackTrace()
    }

}
