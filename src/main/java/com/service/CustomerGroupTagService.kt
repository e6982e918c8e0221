/*
 * Refreshes the locally cached customer group tags in the background. It sends a request for all
 * user labels of the current user. A non-empty reply replaces the stored tags through DaoManager,
 * and the inserted tags are then broadcast as JSON under action_update_customer_tag. A null or
 * empty reply leaves the cache as it is.
 */
package com.service

import android.app.IntentService
import android.content.Intent

import com.App
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.manager.DaoManager
import com.model.greendao.bean.CustomerGroupBean
import com.ixsavo.api.customer.UserCustomerGroupApi
import com.ixsavo.http.http.HttpPHPBaseNewCopyManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.util.LogUtil

import org.json.JSONException

import rx.Subscriber
import rx.schedulers.Schedulers

/**
 * @Description:    客户组标签缓存更新 IntentService
 */
class CustomerGroupTagService : IntentService("CustomerGroupTagService") {

    override fun onHandleIntent(intent: Intent?) {
        // The request needs the top activity from App.activityStackTop; with none, the intent is
        // dropped and nothing is fetched.
        val activity = App.activityStackTop ?: return
        val listener = object : HttpOnNextListener<List<CustomerGroupBean>>() {
            override fun onNext(t: List<CustomerGroupBean>?) {
                // A null or empty list is skipped, so a blank reply never wipes the existing tags.
                if ((t?.size ?: 0) > 0) {
                    LogUtil.e("jycx  CustomerGroupTagService 1 ")
                    val daoManager = DaoManager()
                    daoManager.deleteAllGroupTag()
                    // Clearing greenDAO's identity scope after the delete stops previously loaded
                    // entities from being served in place of the rows inserted next.
                    App.daoSession?.customerGroupBeanDao?.detachAll()
                    daoManager.insertGroupTagList(t!!)?.observeOn(Schedulers.io())?.subscribe(object : Subscriber<Iterable<CustomerGroupBean>>() {
                        override fun onCompleted() {
                        }

                        override fun onNext(t: Iterable<CustomerGroupBean>?) {
                            LogUtil.e("jycx  CustomerGroupTagService 2")

                            val intent = Intent()
                            intent.action = "action_update_customer_tag"
                            // Receivers get the inserted tags as a JSON array string in the
                            // customer_group_tag extra.
                            intent.putExtra("customer_group_tag", Gson().toJson(t))
                            sendBroadcast(intent)
                        }

                        override fun onError(e: Throwable?) {
                            e?.printStackTrace()
                        }
                    })

                }
            }
        }
        val httpUser = UserCustomerGroupApi(listener, activity)
        // The body carries the check code, the CustomerLabel.allUserLabel method name and the user
        // name from App, and it is passed as a string through setDataStr before doHttpDeal.
        val params = JsonObject()
        try {
            params.addProperty("check_code", App.checkCode)
            params.addProperty("method", "CustomerLabel.allUserLabel")
            params.addProperty("username", App.userName)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        HttpPHPBaseNewCopyManager.getInstance().setDataStr(params.toString()).doHttpDeal(httpUser)
    }
}
