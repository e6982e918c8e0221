/*
 * Activity screen that picks the customer groups for one customer or, when no groups are cached
 * locally, creates a first group for that customer. The customer arrives as JSON in the intent,
 * and the label_path ids it carries decide which locally cached groups start out checked once
 * initData loads them. Two flow-layout lists share the same CustomerGroupBean objects: allList
 * holds every group and checkedList the selected ones, and the adapter callbacks deleteGroup and
 * addGroup keep the two in step through each bean's isChecked flag. The title-bar save button
 * either sends the checked ids through update or, in name-entry mode, creates a group through
 * saveGroup. Both paths write the new label_path into the local database and finish with result
 * code 1 and the customer JSON under "customer_str".
 */
package com.ui

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.App
import com.Ralbebex.UserCustomerDeleteGroupCallback
import com.event.UpdateCustomerLocalGroupEvent
import com.fc.remote.api.UserCustomerAddUserManyLabelApi
import com.fl.activity.R
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jakewharton.rxbinding.widget.RxTextView
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent
import com.library.flowlayout.SpaceItemDecoration
import com.manager.DaoManager
import com.model.greendao.bean.CustomerGroupBean
import com.model.greendao.bean.CustomerListBean
import com.model.userCustomer.GroupIdEntity
import com.ixsavo.api.customer.UserCustomerGroupApi
import com.ixsavo.api.customer.UserCustomerSaveGroupApi
import com.ixsavo.http.http.HttpPHPBaseNewManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.adapter.UserCustomerGroupAllTagApdater
import com.ui.adapter.UserCustomerGroupTagApdater
import com.util.RxBus
import com.util.StringUtils
import com.util.UIUtil
import com.widget.Ts
import com.widget.recyclerview.MyFlowLayoutManager
import org.json.JSONException
import org.json.JSONObject
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Implements UserCustomerDeleteGroupCallback so both tag adapters can report taps back through
 * deleteGroup and addGroup.
 */
class UserCustomerUserGroupActivity : BaseActivity(), UserCustomerDeleteGroupCallback {

    /**
     * Selected groups shown in the upper list; its entries are the same objects held in allList,
     * not copies.
     */
    private val checkedList = mutableListOf<CustomerGroupBean>()

    /**
     * Every locally cached group; filled once by initData.
     */
    private val allList = mutableListOf<CustomerGroupBean>()

    private var checkedAdapter: UserCustomerGroupTagApdater? = null
    private var allAdapter: UserCustomerGroupAllTagApdater? = null
    /**
     * Used as a set of the customer's current group ids; each key maps to itself.
     */
    private val labeMap = HashMap<String, String>()

    /**
     * Created in initTitleRight; its colour and click listener are switched later by showRecycle
     * and the text watcher.
     */
    private var saveBtn: TextView? = null
    /**
     * Null when the intent carried no customer JSON; update and the create-group click dereference
     * it.
     */
    private var customerEntity: CustomerListBean? = null

    /**
     * Both colours stay 0 until initView resolves them from resources.
     */
    private var grayColor = 0
    private var yellowColor = 0

    /**
     * Always returns true, so a missing or empty extra still opens the screen, only with no
     * customer and an empty labeMap.
     */
    override fun checkIntent(intent: Intent?): Boolean {
        var customerStr: String? = null
        if (intent != null) {
            customerStr = intent.getStringExtra("client_detail_str")
        }
        if (customerStr != null && customerStr.isNotEmpty()) {
            customerEntity = Gson().fromJson(customerStr, CustomerListBean::class.java)
            // A customer with null label_path leaves labeMap empty, so no group starts checked.
            customerEntity?.label_path?.forEach {
                labeMap[it] = it
            }
        }
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_user_customer_user_group)
        super.setTitle("个性分组")
        grayColor = ContextCompat.getColor(this, R.color.color_999999)
        yellowColor = ContextCompat.getColor(this, R.color.color_ffb30f)

        // The upper list shows checkedList; the activity itself is the adapter callback target.
        val checkedRecycle = findViewById<RecyclerView>(R.id.recyclerViewChecked)
        checkedRecycle.addItemDecoration(SpaceItemDecoration(8))
        checkedRecycle.layoutManager = MyFlowLayoutManager()
        checkedAdapter = UserCustomerGroupTagApdater(this, checkedList, this)
        checkedRecycle.adapter = checkedAdapter

        // The lower list shows allList with the same callback target, so taps in either list reach
        // deleteGroup or addGroup.
        val allRecycle = findViewById<RecyclerView>(R.id.recyclerViewAll)
        allRecycle.addItemDecoration(SpaceItemDecoration(8))
        allRecycle.layoutManager = MyFlowLayoutManager()
        allAdapter = UserCustomerGroupAllTagApdater(this, allList, this)
        allRecycle.adapter = allAdapter
    }

    override fun initData() {
        super.initData()
        // Loads the cached groups and delivers them on the main thread, where the adapters and
        // views are touched.
        DaoManager().findAllGroup()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Subscriber<List<CustomerGroupBean>>() {
                    override fun onNext(t: List<CustomerGroupBean>?) {
                        // A null or empty result switches the screen into create-group mode
                        // instead of selection mode.
                        if (t != null && t.isNotEmpty()) {
                            showRecycle(true)
                            allList.addAll(t)
                            allList.forEach {
                                // A group counts as already chosen only when its id is in labeMap
                                // with a non-empty value, e.g. label_path ["7"] checks the group
                                // whose id is "7".
                                if (labeMap[it.id] != null && labeMap[it.id]!!.isNotEmpty()) {
                                    it.isChecked = true
                                    checkedList.add(it)
                                }
                            }
                            if (checkedList.isNotEmpty()) {
                                checkedAdapter?.notifyDataSetChanged()
                            }
                            allAdapter?.notifyDataSetChanged()
                        } else {
                            showRecycle(false)
                        }
                    }

                    override fun onCompleted() {
                    }

                    // Errors are only printed; the lists then stay empty and no mode is chosen.
                    override fun onError(e: Throwable?) {
                        e?.printStackTrace()
                    }
                })
        // Builds the save button that showRecycle later colours and wires up.
        initTitleRight()
    }

    /**
     * Adds a grey "确定" text view, right-aligned with a 15dp margin, into the base activity's
     * rightView.
     */
    private fun initTitleRight() {
        saveBtn = TextView(this)
        saveBtn?.text = "确定"
        saveBtn?.gravity = Gravity.CENTER
        saveBtn?.setTextColor(grayColor)
        val lp1 = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        lp1.rightMargin = UIUtil.dipToPixels(this, 15)
        rightView.addView(saveBtn, lp1)
    }

    /**
     * deleteIndex is a position in checkedList; the matching entry in allList is found by autoId
     * rather than by position.
     */
    override fun deleteGroup(deleteIndex: Int, deleteInfo: CustomerGroupBean) {
        checkedList.removeAt(deleteIndex)
        checkedAdapter?.notifyDataSetChanged()

        allList.forEach {
            if (it.autoId == deleteInfo.autoId) {
                it.isChecked = false
            }
        }
        allAdapter?.notifyDataSetChanged()
    }

    /**
     * deleteInfo is the tapped group bean itself, so setting its flag also updates the copy in
     * allList.
     */
    override fun addGroup(deleteIndex: Int, deleteInfo: CustomerGroupBean) {
        checkedList.add(deleteInfo)
        checkedAdapter?.notifyDataSetChanged()

        deleteInfo.isChecked = true
        allAdapter?.notifyDataSetChanged()
    }


    /**
     * Sends the ids of every checked group as the customer's full label set, then mirrors that set
     * into the local customer record.
     */
    private fun update() {

        val label = ArrayList<String>()

        // Order of ids follows the order in which groups were checked.
        checkedList.forEach {
            label.add(it.id)
        }

        // The success handler runs only after the server call succeeds; the local record is not
        // touched on failure.
        val api = UserCustomerAddUserManyLabelApi(object : HttpOnNextListener<Any>() {
            override fun onNext(t: Any?) {
                val daoManager=DaoManager()
                // Looks the customer up by its local id, while the server request below identifies
                // it by user_id.
                daoManager.findCustomerByKey(customerEntity?.id!!)
                        ?.observeOn(Schedulers.io())
                        ?.subscribe(object : Subscriber<CustomerListBean>() {
                            override fun onNext(cus: CustomerListBean?) {
                                if (cus != null) {
                                    // Replaces the stored label_path with the exact list that was
                                    // sent, e.g. unchecking all groups stores an empty list.
                                    cus.label_path=label
                                    daoManager.updateCustomer(cus)
                                            ?.observeOn(Schedulers.io())
                                            ?.subscribe(object : Subscriber<CustomerListBean>() {
                                                override fun onNext(t: CustomerListBean?) {
                                                   val inent = Intent()
                                                    inent.putExtra("customer_str", Gson().toJson(cus))
                                                    // Result code 1 with the updated customer JSON under
                                                    // "customer_str".
                                                    setResult(1, inent)
                                                    finish()
                                                }

                                                override fun onCompleted() {
                                                }

                                                override fun onError(e: Throwable?) {
                                                    e?.printStackTrace()
                                                }

                                            })
                                }
                            }

                            override fun onCompleted() {
                            }

                            override fun onError(e: Throwable?) {
                                e?.printStackTrace()
                            }

                        })

            }
        }, this)

        // The same values go both onto the api object and into the JSON body below.
        api.label = label
        api.undlineId = customerEntity?.user_id

        val prams = JsonObject()
        try {
            prams.addProperty("undlineId", customerEntity?.user_id)

            // With no group checked the "label" key is omitted entirely instead of being sent as
            // an empty array.
            if (label.isNotEmpty()) {
                val la = JsonArray()
                label.forEach {
                    la.add(it)
                }
                prams.add("label", la)
            }
            prams.addProperty("method", "CustomerLabel.addUserManyLabel")

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The request body is the JSON string; the method name inside it selects the server
        // action.
        HttpPHPBaseNewManager.getInstance().setDataStr(prams.toString()).doHttpDeal(api)

    }

    /**
     * Creates a group named labelName on the server and, on success, assigns it to each given
     * customer, replacing any groups they had.
     */
    fun saveGroup(labelName: String, labelUser: MutableList<CustomerListBean>?) {
        val api = UserCustomerSaveGroupApi(object : HttpOnNextListener<GroupIdEntity>() {
            override fun onNext(t: GroupIdEntity?) {
                if (t != null) {
                    val daoManager = DaoManager()
                    // With no users to assign, only an event is posted so other screens reload
                    // their cached groups, and the screen closes without setting a result.
                    if(labelUser!=null && labelUser.isNotEmpty()){
                        labelUser.forEach {
                            // Each customer is looked up by local id; the request below sent their
                            // user_id values.
                            daoManager.findCustomerByKey(it.id!!)
                                    ?.observeOn(Schedulers.io())
                                    ?.subscribe(object : Subscriber<CustomerListBean>() {
                                        override fun onNext(cus: CustomerListBean?) {
                                            if (cus != null) {
                                                // The new group id becomes the customer's only
                                                // group.
                                                cus.label_path=arrayListOf(t.id)
                                                daoManager.updateCustomer(cus)
                                                        ?.observeOn(Schedulers.io())
                                                        ?.subscribe(object : Subscriber<CustomerListBean>() {
                                                            override fun onNext(t: CustomerListBean?) {
                                                                // reload all groups, cache them locally and broadcast the new list
                                                                val groupApi = UserCustomerGroupApi(object : HttpOnNextListener<List<CustomerGroupBean>>() {
                                                                    override fun onNext(groups: List<CustomerGroupBean>?) {
                                                                        if (groups != null && groups.isNotEmpty()) {
                                                                            // The local group cache is cleared and refilled only
                                                                            // when the server returns at least one group.
                                                                            daoManager.deleteAllGroupTag()
                                                                            daoManager.insertGroupTagList(groups)
                                                                                    ?.observeOn(AndroidSchedulers.mainThread())
                                                                                    ?.subscribe(Action1{
                                                                                        // The broadcast carries the full group list as JSON
                                                                                        // so listeners can refresh without querying the
                                                                                        // database.
                                                                                        val intent = Intent()
                                                                                        intent.action = "action_update_customer_tag"
                                                                                        intent.putExtra("customer_group_tag", Gson().toJson(groups))
                                                                                        sendBroadcast(intent)
                                                                                        // Same result contract as update: code 1 with the
                                                                                        // customer JSON under "customer_str".
                                                                                        val inent = Intent()
                                                                                        inent.putExtra("customer_str", Gson().toJson(cus))
                                                                                        setResult(1, inent)
                                                                                        finish()
                                                                                    })
                                                                        }
                                                                    }
                                                                }, App.activityStackTop!! as RxAppCompatActivity)
                                                                // The list request sends login fields only when
                                                                // logged in; the method name is always set.
                                                                var prams = JSONObject()
                                                                try {
                                                                    if (App.isLogin()) {
                                                                        prams.put("username", App.userName)
                                                                        prams.put("check_code", App.checkCode)
                                                                    }
                                                                    prams.put("method", "CustomerLabel.allUserLabel")

                                                                } catch (ex: JSONException) {
                                                                    ex.printStackTrace()
                                                                }

                                                                HttpPHPBaseNewManager.getInstance().setDataStr(prams.toString()).doHttpDeal(groupApi)
                                                            }

                                                            override fun onCompleted() {

                                                            }

                                                            override fun onError(e: Throwable?) {
                                                                e?.printStackTrace()
                                                            }

                                                        })
                                            }
                                        }

                                        override fun onCompleted() {
                                        }

                                        override fun onError(e: Throwable?) {
                                            e?.printStackTrace()
                                        }
                                    })

                        }
                    }else{
                        // Other screens are told to reload their local groups through the event
                        // bus.
                        RxBus.getInstance().post(UpdateCustomerLocalGroupEvent())
                        finish()
                    }
                }
            }
        }, this)
        // Values are set on the api object as well as in the JSON body built below.
        api.labelName = labelName
        api.labelUser = labelUser

        val prams = JsonObject()
        try {
            if (App.isLogin()) {
                prams.addProperty("username", App.userName)
                prams.addProperty("check_code", App.checkCode)
            }
            prams.addProperty("labelName", labelName)
            // Sends user_id values; customers without users leave out the "labelUser" key.
            if (labelUser != null && labelUser.isNotEmpty()) {
                val ja = JsonArray()
                labelUser.forEach {
                    ja.add(it.user_id)
                }
                prams.add("labelUser", ja)
            }

            prams.addProperty("method", "CustomerLabel.addLabel")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        HttpPHPBaseNewManager.getInstance().setDataStr(prams.toString()).doHttpDeal(api)
    }

    /**
     * true shows the selected-groups list and hides the name field, with save running update;
     * false shows the name field for creating a first group.
     */
    private fun showRecycle(show: Boolean) {
        if (show) {
            val checkedRecycle = findViewById<RecyclerView>(R.id.recyclerViewChecked)
            checkedRecycle.visibility = View.VISIBLE
            val editText = findViewById<EditText>(R.id.etGroupName)
            editText.visibility = View.GONE

            saveBtn?.setTextColor(yellowColor)

            // Save is active straight away in selection mode, even with nothing checked.
            saveBtn?.setOnClickListener {
                update()
            }
        } else {
            val checkedRecycle = findViewById<RecyclerView>(R.id.recyclerViewChecked)
            checkedRecycle.visibility = View.GONE
            val editText = findViewById<EditText>(R.id.etGroupName)
            editText.visibility = View.VISIBLE

            // Text changes are debounced by 400 ms, so the button state follows the field with
            // that delay.
            RxTextView.textChangeEvents(findViewById<EditText>(R.id.etGroupName))
                    .debounce(400, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Subscriber<TextViewTextChangeEvent>() {
                        override fun onNext(onTextChangeEvent: TextViewTextChangeEvent?) {
                            // Non-empty text enables the button; empty text turns it grey and
                            // removes the listener.
                            if (onTextChangeEvent?.text().toString().isNotEmpty()) {
                                saveBtn?.setTextColor(yellowColor)
                                saveBtn?.setOnClickListener {
                                    val nameET = findViewById<EditText>(R.id.etGroupName)
                                    val name = nameET.text.toString()
                                    // The name is read again at click time, so text cleared within
                                    // the 400 ms debounce window is still caught, e.g. typing "A"
                                    // then deleting it quickly and tapping.
                                    if (name.isEmpty()) {
                                        Ts.s("请输入组名")
                                    } else if (StringUtils.isSpecialChar(name)) {
                                        Ts.s("名称中不能包含标点符号和特殊字符")
                                    } else {
                                        // The new group is created for this screen's customer
                                        // only.
                                        saveGroup(name, mutableListOf(customerEntity!!))
                                    }

                                }
                            } else {
                                saveBtn?.setTextColor(grayColor)
                                saveBtn?.setOnClickListener(null)
                            }
                        }

                        override fun onCompleted() {
                        }

                        // Errors from the text stream are ignored, so the button keeps whatever
                        // state it last had.
                        override fun onError(e: Throwable?) {

                        }

                    })
        }


    }
}
