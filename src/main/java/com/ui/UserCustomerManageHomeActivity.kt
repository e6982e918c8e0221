/*
 * Shows customer counts and customer group tags, keeping them in step with a local greenDAO
 * database. On start, if the database already holds customers, the counts are read locally and a
 * background download service is started. Otherwise every page of the remote customer list is
 * fetched and stored, and the counts are refreshed after the last page is inserted. Computing the
 * counts also starts the group tag service. Tag data then arrives through a broadcast routed
 * through MyHandler, or through RxBus events; each tag gets its customer count, and tagList, which
 * the adapter shares, is replaced only when every tag's count is in.
 */
package com.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.RelativeLayout
import com.App
import com.ManagerStartAc
import com.event.UpdateCustomerCountEvent
import com.event.UpdateCustomerGroupEvent
import com.event.UpdateCustomerLocalGroupEvent
import com.fl.activity.R
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.manager.DaoManager
import com.model.greendao.bean.CustomerGroupBean
import com.model.greendao.bean.CustomerListBean
import com.model.userCustomer.CustomerListParentEntity
import com.ixsavo.api.customer.UserCustomerListApi
import com.ixsavo.http.http.HttpPHPBaseNewManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.service.CustomerAllDownService
import com.service.CustomerGroupTagService
import com.trello.rxlifecycle.android.ActivityEvent
import com.ui.adapter.UserCustomerManageGroupAdapter
import com.util.LogUtil
import com.util.RxBus
import com.util.UIUtil
import com.widget.DrawableCenterTextView
import com.widget.view.CustomerManageHomeItem
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger
import org.jetbrains.anko.doAsync
import org.json.JSONException
import org.json.JSONObject
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class UserCustomerManageHomeActivity : BaseActivity() {

    /**
     * Stored update time, sent with each page request; when null or empty the dateTime field is
     * left out of the JSON body.
     */
    private var timeDate: String? = null
    /**
     * 1-based page index for the remote list, raised in saveCustomerList before the next request
     * and never reset here.
     */
    private var page = 1
    /**
     * Collects every downloaded page; entries are only appended.
     */
    private var list: MutableList<CustomerListBean> = ArrayList()
    /**
     * Same list instance the adapter draws from; it is cleared and refilled only after all tag
     * counts have arrived, so a half-counted set is never shown.
     */
    internal val tagList: MutableList<CustomerGroupBean> = ArrayList()
    internal var adapter: UserCustomerManageGroupAdapter? = null
    /**
     * Created in initView with the creating thread's looper; it receives the DOWN_ALL,
     * GROUP_SERVICE and GROUP_UPDATE codes.
     */
    internal var handler: MyHandler? = null


    /**
     * Only caches the stored update time; the intent is never inspected and the result is always
     * true.
     */
    override fun checkIntent(intent: Intent?): Boolean {
        //获取当前客户列表更新的时间点
        timeDate = App.getCustomerDateTime()
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_user_customer_manage_home)
        setTitle("客户管理")
        handler = MyHandler(this)
        initTitleRight()

        //全部搜索
        findViewById<DrawableCenterTextView>(R.id.tvSearch).setOnClickListener {
            ManagerStartAc.toCustomerListActivity(this, 6)
        }

        //今日客户
        findViewById<CustomerManageHomeItem>(R.id.itemTeday).setOnClickListener {
            ManagerStartAc.toCustomerListActivity(this, 2)
        }

        //全部客户
        findViewById<CustomerManageHomeItem>(R.id.itemAllCustomer).setOnClickListener {
            ManagerStartAc.toCustomerListActivity(this, 1)
        }

        //新开店
        findViewById<CustomerManageHomeItem>(R.id.itemNew).setOnClickListener {
            ManagerStartAc.toCustomerListActivity(this, 4)
        }

        //全部经销商
        findViewById<CustomerManageHomeItem>(R.id.itemAllStore).setOnClickListener {
            ManagerStartAc.toCustomerListActivity(this, 3)
        }

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            // The activity field is assigned first, because inside apply the bare name adapter
            // resolves to the RecyclerView's property; the next line hands that same instance to
            // the RecyclerView.
            this@UserCustomerManageHomeActivity.adapter = UserCustomerManageGroupAdapter(this@UserCustomerManageHomeActivity, tagList)
            this.adapter = this@UserCustomerManageHomeActivity.adapter
            layoutManager = LinearLayoutManager(this@UserCustomerManageHomeActivity, LinearLayoutManager.VERTICAL, false)
            // 1dp divider between group rows.
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(this@UserCustomerManageHomeActivity)
                        .size(UIUtil.dipToPixels(this@UserCustomerManageHomeActivity, 1))
                        .color(ContextCompat.getColor(this@UserCustomerManageHomeActivity, R.color.line6))
                        .build()
            )
        }

    }


    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        //设置各个数量
        val daoManager = DaoManager()
        // Decides the start path: a non-empty local table means counts come from the database and
        // the download service is started; an empty or null result means a full remote load that
        // first wipes the old rows.
        daoManager.findAllCustomer()?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Subscriber<List<CustomerListBean>>() {
            override fun onCompleted() {
            }

            override fun onError(e: Throwable?) {
                e?.printStackTrace()
            }

            override fun onNext(t: List<CustomerListBean>?) {
                // Elvis binds tighter than the comparison, so this reads (size or 0) > 0; a null
                // list gives 0 > 0, which is false, and goes to the network load.
                if (t?.size ?: 0 > 0) {
                    initLocalCustomer(daoManager)
                    handler?.sendEmptyMessage(DOWN_ALL)
                } else {
                    loadCustomerAllList(true)
                }
            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registerReceiver call in initTitleRight.
        unregisterReceiver(tagReceiver)
    }

    /**
     * Adds the right-hand title icon, which opens list type 5, and registers tagReceiver for tag
     * updates.
     */
    private fun initTitleRight() {
        val imgView = ImageView(this)
        imgView.setImageResource(R.mipmap.people_attention)
        val lp1 = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        lp1.rightMargin = UIUtil.dipToPixels(this, 15)
        getRightView().addView(imgView, lp1)
        imgView.setOnClickListener {
            ManagerStartAc.toCustomerListActivity(this, 5)
        }

        val finishIntent = IntentFilter().apply {
            addAction("action_update_customer_tag")
        }
        registerReceiver(tagReceiver, finishIntent)
    }

    //获取最新的全部客户
    private fun loadCustomerAllList(isInit: Boolean) {
        // Non-empty data is saved; isInit is true only for the first request of a fresh load, so
        // the local table is wiped once and later pages are not deleted. An empty response shows
        // counts from whatever is already stored.
        val api1 = UserCustomerListApi(object : HttpOnNextListener<CustomerListParentEntity>() {
            override fun onNext(t: CustomerListParentEntity?) {
                val daoManager = DaoManager()
                if (t?.data?.size ?: 0 > 0) {
                    if (isInit) {
                        //清空之前的所有数据
                        daoManager.deleteCustomerAll()
                    }
                    saveCustomerList(t!!, daoManager)
                } else {
                    initLocalCustomer(daoManager)
                }
            }
        }, this)
        // Page and time are set on the api object and also written into the JSON body below.
        api1.page = page
        api1.dateTime = timeDate
        val prams = JSONObject()
        try {
            // Credentials are added only for a logged-in user.
            if (App.isLogin()) {
                prams.put("username", App.getUserName())
                prams.put("check_code", App.getCheckCode())
            }
            prams.put("page", page)
            // Page size goes as the string "2000"; if the server reports totalPage 3, requests go
            // out for pages 1, 2 and 3.
            prams.put("pageSize", "2000")
            if (timeDate?.length ?: 0 > 0) {
                prams.put("dateTime", timeDate)
            }
            prams.put("method", "CustomerLabel.getCustomerList")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Sends the JSON body; the response reaches the listener on api1 above.
        HttpPHPBaseNewManager.getInstance().setDataStr(prams.toString()).doHttpDeal(api1)
    }

    /**
     * Appends the page and inserts it asynchronously. The next page is requested at once, without
     * waiting for the insert, and counts are refreshed only when the insert of the last page
     * reports success.
     */
    private fun saveCustomerList(t: CustomerListParentEntity, daoManager: DaoManager) {
        if (t.data?.size ?: 0 > 0) {
            list.addAll(t.data!!)
            //全部保存到本地

            daoManager.insertCustomerList(t.data!!)?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Subscriber<Iterable<CustomerListBean>>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable?) {
                    e?.printStackTrace()
                }

                override fun onNext(tt: Iterable<CustomerListBean>?) {
                    LogUtil.e("jycx  saveCustomerList  保存成功")
                    // t is the page captured by this closure, so only the insert of the final page
                    // triggers the refresh.
                    if (t.currentPage == t.totalPage) {
                        initLocalCustomer(daoManager)
                    }
                }
            })
        }

        // Example: currentPage 1 of 3 raises page to 2 and requests again; at 3 of 3 the server
        // time is stored, or an empty string if it is null. If currentPage exceeds totalPage,
        // neither branch runs.
        if (t.currentPage < t.totalPage) {
            page++
            //继续加载下一页
            loadCustomerAllList(false)
        } else if (t.currentPage == t.totalPage) {
            App.setCustomerDateTime(t.dateTime ?: "")
        }
    }

    /**
     * Refreshes the four count tiles from the database. Each query updates its tile on the main
     * thread when it finishes, and the four can finish in any order.
     */
    internal fun initLocalCustomer(daoManager: DaoManager) {
        // detachAll empties greenDAO's identity scope, so the queries below read rows from the
        // database instead of cached entities.
        App.getDaoSession()?.getCustomerListBeanDao()?.detachAll()
        App.getDaoSession()?.getCustomerGroupBeanDao()?.detachAll()
        //今日客户
        daoManager.findDateCustomer()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe { customerListBeen ->
                    findViewById<CustomerManageHomeItem>(R.id.itemTeday).setName(customerListBeen.size.toString())
                }
        //全部客户
        daoManager.countAllCustomer()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe { aLong -> findViewById<CustomerManageHomeItem>(R.id.itemAllCustomer).setName(aLong.toString()) }

        //新开店
        daoManager.findDateStore()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe { customerListBeen ->
                    findViewById<CustomerManageHomeItem>(R.id.itemNew).setName(customerListBeen.size.toString())
                }

        //全部经销商
        daoManager.findAllStore()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe { customerListBeen ->
                    findViewById<CustomerManageHomeItem>(R.id.itemAllStore).setName(customerListBeen.size.toString())
                }
        // Sent right after the queries are subscribed, not after they finish, so the tag service
        // starts in parallel with the counting.
        handler?.sendEmptyMessage(GROUP_SERVICE)
    }


    /**
     * A nested, non-inner class holding only a WeakReference, so queued messages do not keep the
     * activity alive.
     */
    internal class MyHandler(activity: UserCustomerManageHomeActivity) : Handler() {
        private val mReference: WeakReference<UserCustomerManageHomeActivity>

        init {
            mReference = WeakReference(activity)
        }

        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            val act = mReference.get()
            // DOWN_ALL starts the full download service from page 1.
            if (msg?.what == DOWN_ALL) {
                LogUtil.e("jycs  DOWN_ALL")
                val intent = Intent(act, CustomerAllDownService::class.java)
                intent.putExtra("page", 1)
                act?.startService(intent)
            } else if (msg?.what == GROUP_SERVICE) {
                LogUtil.e("jycs  GROUP_SERVICE")
                val intent = Intent(act, CustomerGroupTagService::class.java)
                act?.startService(intent)
            } else if (msg?.what == GROUP_UPDATE) {
                //清空之前的缓存数据
                App.getDaoSession()?.getCustomerListBeanDao()?.detachAll()
                LogUtil.e("jycs  GROUP_UPDATE")
                // obj is the JSON string taken from the tag broadcast. A null or empty string does
                // nothing, and malformed JSON is logged and yields null, leaving the list as it
                // was.
                val str = msg.obj as String?
                if (str != null && str.isNotEmpty()) {
                    val tags: MutableList<CustomerGroupBean>? = try {
                        Gson().fromJson(str, object : TypeToken<MutableList<CustomerGroupBean>>() {}.type)
                    } catch (e: JsonParseException) {
                        e.printStackTrace()
                        null
                    }
                    // An empty array gives all = 0, so no query runs and tagList stays unchanged.
                    val all = tags?.size ?: 0
                    // The counter is atomic because each tag's result is observed on
                    // Schedulers.io(), so completions can race on different threads; the one that
                    // makes it equal to all, e.g. the third of 3 tags, performs the swap.
                    val count = AtomicInteger()
                    if (tags != null) {
                        tags.forEach { tag ->
                            //获取这个标签下的客户列表
                            val manager = DaoManager()
                            manager.countGroupTagByTag(tag.id)
                                    ?.observeOn(Schedulers.io())
                                    ?.subscribe(object : Subscriber<List<CustomerListBean>>() {
                                        override fun onCompleted() {
                                        }

                                        override fun onError(e: Throwable?) {
                                            e?.printStackTrace()
                                        }

                                        override fun onNext(it: List<CustomerListBean>?) {
                                            tag.count = it?.size ?: 0
                                            tag.customerList = it
                                            if (count.incrementAndGet() == all) {
                                                // Back to the UI thread, since the adapter must be
                                                // notified there.
                                                act?.runOnUiThread {
                                                    act.tagList.clear()
                                                    act.tagList.addAll(tags)
                                                    act.adapter?.notifyDataSetChanged()
                                                    LogUtil.e("jycs  GROUP_UPDATE  notifyDataSetChanged")
                                                }

                                            }
                                        }
                                    })

                        }
                    }
                }


            }

        }
    }

    /**
     * Listens on RxBus until DESTROY. A group change reloads groups and their counts, a local
     * group change restarts the group service, and a count change recomputes the tiles.
     */
    public override fun initEvent() {
        super.initEvent()
        //标签有做改变
        RxBus.getInstance().toObserverable(
                bindUntilEvent<Any>(ActivityEvent.DESTROY))
                .subscribe(object : Action1<Any>{
                    override fun call(ob: Any) {
                        if (ob is UpdateCustomerGroupEvent) {
                            //清空之前的缓存数据
                            this@UserCustomerManageHomeActivity.doAsync {
                                val dao = DaoManager()
                                App.getDaoSession()?.getCustomerGroupBeanDao()?.detachAll()
                                LogUtil.e("jycs  initEvent  UpdateCustomerGroupEvent doAsync")
                                dao.findAllGroup()?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Subscriber<List<CustomerGroupBean>>() {
                                    override fun onCompleted() {

                                    }

                                    override fun onError(e: Throwable?) {
                                        e?.printStackTrace()
                                    }

                                    override fun onNext(tags: List<CustomerGroupBean>?) {
                                        // A plain Int is enough here because every per-tag result
                                        // is delivered on the main thread.
                                        var count = 0
                                        val all = tags?.size ?: 0
                                        if (all > 0) {
                                            // Same pattern as GROUP_UPDATE: each tag gets its
                                            // count and customer list, and the shared list is
                                            // swapped only when the last tag reports.
                                            tags?.forEach { tag ->

                                                //获取这个标签下的客户列表
                                                val manager = DaoManager()
                                                manager.countGroupTagByTag(tag.id)
                                                        ?.observeOn(AndroidSchedulers.mainThread())
                                                        ?.subscribe(object : Action1<List<CustomerListBean>>{
                                                            override fun call(it: List<CustomerListBean>) {
                                                                tag.count = it.size
                                                                tag.customerList = it
                                                                count++
                                                                if (count == all) {
                                                                    tagList.clear()
                                                                    tagList.addAll(tags!!)
                                                                    adapter?.notifyDataSetChanged()
                                                                    LogUtil.e("jycs  initEvent  UpdateCustomerGroupEvent")
                                                                }
                                                            }
                                                        })
                                            }
                                        } else {
                                            // With no groups left in the database, the list is
                                            // emptied and redrawn.
                                            tagList.clear()
                                            adapter?.notifyDataSetChanged()
                                        }

                                    }
                                })

                            }

                        } else if (ob is UpdateCustomerLocalGroupEvent) {
                            LogUtil.e("jycx UserCustomerManageHomeActivity  UpdateCustomerLocalGroupEvent")
                            // Restarts the group tag service, whose result comes back through
                            // tagReceiver.
                            handler?.sendEmptyMessage(GROUP_SERVICE)
                        } else if (ob is UpdateCustomerCountEvent) {
                            runOnUiThread {
                                // Counts are recomputed on the UI thread because the tiles are
                                // updated there.
                                initLocalCustomer(DaoManager())
                            }
                        }
                    }
                })
    }


    companion object {
        /**
         * Message codes for MyHandler; GROUP_SERVICE is internal because code outside the handler
         * sends it too.
         */
        private val DOWN_ALL = 1
        internal val GROUP_SERVICE = 2
        private val GROUP_UPDATE = 3
    }


    /**
     * Ignores broadcasts once the activity is finishing, and passes the tag JSON on to the handler
     * as a GROUP_UPDATE message, where the parsing is done.
     */
    private val tagReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            LogUtil.e("jycs  tagReceiver")
            if (isFinishing) {
                return
            }
            if (intent.action == "action_update_customer_tag") {
                val str = intent.getStringExtra("customer_group_tag")
                // If the handler is null, no message is built and nothing is sent.
                val mes: Message? = handler?.obtainMessage()
                mes?.obj = str
                mes?.what = GROUP_UPDATE
                handler?.sendMessage(mes)

            }

        }
    }


}
