/*
 * Replaces the locally stored group tags with the list received from the server, then runs the
 * supplied callback. A non-empty list is inserted after the old tags are cleared, and the callback
 * runs from the insert result on the main thread.
 */
package com.ui

import com.Ralbebex.UpdateGroupCallback
import com.manager.DaoManager
import com.model.greendao.bean.CustomerGroupBean
import com.ixsavo.http.listener.HttpOnNextListener
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

class UpdateLocalGroupApi(private val callback: UpdateGroupCallback) : HttpOnNextListener<List<CustomerGroupBean>>() {

    override fun onNext(t: List<CustomerGroupBean>?) {
        if ((t?.size ?: 0) > 0) {
            val daoManager = DaoManager()
            daoManager.deleteAllGroupTag()
            // t is non-null here because the size check above treats null as 0.
            daoManager.insertGroupTagList(t!!)
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(object : Subscriber<Iterable<CustomerGroupBean>>() {
                        override fun onNext(t: Iterable<CustomerGroupBean>?) {
                            // The callback runs on each emission of the insert result. If the
                            // insert fails, only the stack trace is printed and the callback does
                            // not run.
                            callback.updateCallBack()
                        }

                        override fun onError(e: Throwable?) {
                            e?.printStackTrace()
                        }

                        override fun onCompleted() {
                        }
                    })
        } else {
            // Null and empty replies both land here, leaving no group tags stored before the
            // callback runs.
            DaoManager().deleteAllGroupTag()
            callback.updateCallBack()
        }
    }
}
