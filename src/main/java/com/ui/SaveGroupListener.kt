/*
 * Handles the server's reply to saving a group by tagging each chosen customer with the new group
 * id in the local database, then refreshing and closing the screen. For every customer in
 * labelUser it reloads the stored record by id, appends the returned GroupIdEntity id to its
 * label_path and saves it. A shared AtomicInteger counts customers as they finish, whether saved,
 * not found or failed. The customer that brings the count to labelUser's size calls
 * updateLoacalGroup, whose callback posts UpdateCustomerGroupEvent and finishes the activity.
 */
package com.ui

import com.Ralbebex.UpdateGroupCallback
import com.event.UpdateCustomerGroupEvent
import com.manager.DaoManager
import com.model.greendao.bean.CustomerListBean
import com.model.userCustomer.GroupIdEntity
import com.ixsavo.http.listener.HttpOnNextListener
import com.util.LogUtil
import com.util.RxBus
import rx.Subscriber
import rx.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicInteger

class SaveGroupListener : HttpOnNextListener<GroupIdEntity> {

    private val outer: UserCustomerGroupActivity
    /**
     * Customers to tag with the new group; when this is null or empty, no database work is done.
     */
    private val labelUser: List<CustomerListBean>?

    constructor(a: UserCustomerGroupActivity, b: List<CustomerListBean>?) {
        outer = a
        labelUser = b
    }

    override fun onNext(t: GroupIdEntity?) {
        if (t != null) {
            // Lookups and updates are observed on IO threads, so callbacks may run concurrently;
            // the atomic counter keeps increments from being lost.
            val count = AtomicInteger()
            val daoManager = DaoManager()
            // A null list counts as empty here, which sends control to the immediate refresh
            // branch.
            if ((labelUser?.size ?: 0) > 0) {
                labelUser?.forEach { dt ->
                    daoManager.findCustomerByKey(dt.id)
                        ?.observeOn(Schedulers.io())
                        ?.subscribe(object : Subscriber<CustomerListBean>() {
                            override fun onNext(cus: CustomerListBean?) {
                                LogUtil.e("jy saveGroup  findCustomerByKey  cus = ${cus?.toString()}")
                                if (cus != null) {
                                    // A customer without labels gets a new empty list before the
                                    // id is added.
                                    if (cus.label_path == null) {
                                        cus.label_path = arrayListOf()
                                    }
                                    cus.label_path.add(t.id)
                                    daoManager.updateCustomer(cus)
                                        ?.observeOn(Schedulers.io())
                                        ?.subscribe(object : Subscriber<CustomerListBean>() {
                                            override fun onNext(cus: CustomerListBean?) {
                                                LogUtil.e("jy saveGroup  updateCustomer  cus = ${cus?.toString()}")
                                                if (cus != null) {
                                                    // Example: with three customers, two saves and one
                                                    // failed lookup each raise the counter once, and
                                                    // whichever of them reaches 3 triggers the refresh.
                                                    if (count.incrementAndGet() == labelUser!!.size) {
                                                        outer.updateLoacalGroup(object : UpdateGroupCallback {
                                                            override fun updateCallBack() {
                                                                RxBus.getInstance().post(UpdateCustomerGroupEvent())
                                                                outer.finish()
                                                            }
                                                        })
                                                    }
                                                }
                                            }

                                            override fun onCompleted() {

                                            }

                                            // Errors are printed and the customer is still counted,
                                            // so the refresh still runs.
                                            override fun onError(e: Throwable?) {
                                                e?.printStackTrace()
                                                onCustomerHandled(count)
                                            }
                                        })
                                } else {
                                    // A lookup that yields no customer still counts, so it cannot
                                    // hold back the refresh.
                                    onCustomerHandled(count)
                                }
                            }

                            override fun onCompleted() {

                            }

                            override fun onError(e: Throwable?) {
                                e?.printStackTrace()
                                // A failed lookup is printed and counted like a finished customer.
                                onCustomerHandled(count)
                            }
                        })

                }
            } else {
                // With nothing to tag, the refresh and close happen right away.
                outer.updateLoacalGroup(object : UpdateGroupCallback {
                    override fun updateCallBack() {
                        RxBus.getInstance().post(UpdateCustomerGroupEvent())
                        outer.finish()
                    }
                })
            }
        }
    }

    /**
     * Counts one customer that ended without a successful save and, if it was the last, runs the
     * same refresh-and-close step as the success path. It is only reached when labelUser is
     * non-empty, so the !! holds.
     */
    private fun onCustomerHandled(count: AtomicInteger) {
        if (count.incrementAndGet() == labelUser!!.size) {
            outer.updateLoacalGroup(object : UpdateGroupCallback {
                override fun updateCallBack() {
                    RxBus.getInstance().post(UpdateCustomerGroupEvent())
                    outer.finish()
                }
            })
        }
    }
}
