/*
 * First stage of the replace path. It removes the activity's groupId from each loaded old member's
 * label_path, saves the customer, and passes the save result on the main thread to
 * UpdateGroupDeleteSubscriber, which shares this object's counter.
 */
package com.ui

import com.manager.DaoManager
import com.model.greendao.bean.CustomerListBean
import com.util.LogUtil
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

class UpdateGroupSelectSubscriber(
    val api: UpdateGroupApi,
    val daoManager: DaoManager,
    val count: kotlin.jvm.internal.Ref.IntRef
) : Subscriber<CustomerListBean>(){

    override fun onNext(cus: CustomerListBean?) {
        if (cus != null) {
            (cus.getLabel_path())?.remove(api.activity.groupId)
            val cs = daoManager.updateCustomer(cus)
            ?.observeOn(AndroidSchedulers.mainThread())
            cs?.subscribe(UpdateGroupDeleteSubscriber(this))
        }
    }

    override fun onCompleted() {
    }

    override fun onError(e: Throwable?) {
        LogUtil.e("jy updateGroup  findCustomerByKey delete onError")
        e?.printStackTrace()
    }

}
