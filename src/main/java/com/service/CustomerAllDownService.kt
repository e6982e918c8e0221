/*
 * Downloads the customer list one page at a time into the local database through DaoManager. Each
 * intent requests one page of up to 2000 rows, and page 1 clears the local customers before
 * saving. After saving, the service starts itself again with the next page until currentPage
 * reaches totalPage. The last page stores the server's dateTime in App.customerDateTime, which
 * later downloads send as dateTime.
 */
package com.service

import android.app.IntentService
import android.content.Intent
import com.App
import com.manager.DaoManager
import com.model.greendao.bean.CustomerListBean
import com.model.userCustomer.CustomerListParentEntity
import com.ixsavo.api.customer.UserCustomerListApi
import com.ixsavo.http.http.HttpPHPBaseNewManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.BaseActivity
import com.util.LogUtil
import com.util.RxBus
import com.event.UpdateCustomerCountEvent
import org.json.JSONException
import org.json.JSONObject
import rx.Subscriber
import rx.schedulers.Schedulers

/**
 * 在后台下载客户数据
 */
class CustomerAllDownService : IntentService {

    /**
     * The field is set on every intent so that saveCustomerList can start the next page from the
     * same activity.
     */
    private var context: BaseActivity? = null

    constructor() : super("CustomerAllDownService")

    override fun onHandleIntent(intent: Intent?) {
        // The cast yields null when the top activity is null or is not a BaseActivity.
        context = App.getActivityStackTop() as? BaseActivity
        context?.let {
            // An intent with no "page" extra starts from page 1.
            val page = intent?.getIntExtra("page", 1) ?: 1
            val listener = object : HttpOnNextListener<CustomerListParentEntity>() {
                override fun onNext(t: CustomerListParentEntity?) {
                    LogUtil.e("jycx  CustomerAll  CustomerAllDownService")
                    val daoManager = DaoManager()
                    if (t != null) {
                        // An empty or null page deletes nothing and saves nothing, and it does not
                        // chain another page, so customerDateTime stays as it was.
                        if ((t.data?.size ?: 0) > 0) {
                            if (page == 1) {//第一页时先清空本地客户库，只保留最新一次下载的数据
                                LogUtil.e("jycs  CustomerAll  deleteCustomerAll")
                                daoManager.deleteCustomerAll()
                                // detachAll clears the DAO's identity cache, so entities for the
                                // deleted rows are not returned from memory.
                                if (App.daoSession?.customerListBeanDao != null) {
                                    App.daoSession?.customerListBeanDao?.detachAll()
                                }

                            }
                            saveCustomerList(t, daoManager, page)
                        }
                    }
                }
            }

            val api: UserCustomerListApi = UserCustomerListApi(listener, it as RxAppCompatActivity)
            api.page = page
            api.dateTime = App.customerDateTime
            api.showProgress = false
            // Credentials go in only when logged in, and dateTime only when it is non-empty, so a
            // first full download sends none.
            val prams = JSONObject()
            try {
                if (App.isLogin()) {
                    prams.put("username", App.userName)
                    prams.put("check_code", App.checkCode)
                }
                prams.put("page", page)
                prams.put("pageSize", "2000")
                if (App.customerDateTime.isNotEmpty()) {
                    prams.put("dateTime", App.customerDateTime)
                }
                prams.put("method", "CustomerLabel.getCustomerList")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // The JSON body is set on the shared manager instance just before the request is sent.
            HttpPHPBaseNewManager.getInstance().setDataStr(prams.toString()).doHttpDeal(api)
        }


    }

    private fun saveCustomerList(t: CustomerListParentEntity, daoManager: DaoManager, page: Int) {
        if ((t.data?.size ?: 0) > 0) {
            // Inserting runs asynchronously, and UpdateCustomerCountEvent is posted only after the
            // last page's insert succeeds.
            daoManager.insertCustomerList(t.data!!)
                    ?.observeOn(Schedulers.io())?.subscribe(object : Subscriber<Iterable<CustomerListBean>>() {
                override fun onNext(tt: Iterable<CustomerListBean>?) {
                    LogUtil.e("jycs  ser CustomerAll  保存成功")
                    if (t.currentPage == t.totalPage)
                        RxBus.getInstance().post(UpdateCustomerCountEvent())
                }

                override fun onCompleted() {
                }

                override fun onError(e: Throwable?) {
                    e?.let {
                        it.printStackTrace()
                    }
                }

            })
        }
        // The next page is requested without waiting for this page's insert. For example,
        // currentPage 1 with totalPage 3 starts page 2.
        if (t.currentPage < t.totalPage!!) {
            LogUtil.e("jycs  CustomerAll  page + 1")
            val intent = Intent(context, CustomerAllDownService::class.java)
            intent.putExtra("page", page + 1)
            context?.startService(intent)
        } else if (t.currentPage == t.totalPage) {
            // A null dateTime is stored as "", so the next download sends no dateTime.
            App.customerDateTime = t.dateTime ?: ""
        }
    }
}
