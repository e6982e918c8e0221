/*
 * Builds a screen for creating or editing a customer group, made of a name field and a five-column
 * grid of member customers. checkIntent must run before initView, which uses the mode, the parsed
 * group and the member list; initView must run before initData, which looks up views in the layout
 * that initView inflates. selectList is shared state holding the current members followed by two
 * control entries, and selectData keeps the members as they were when the screen opened. Saving,
 * and leaving the screen with unsaved changes, both strip the control entries and send a JSON
 * request whose "method" field names the remote call. The response goes to a listener object built
 * with this activity.
 */
package com.ui

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.App
import com.Ralbebex.UpdateGroupCallback
import com.fl.activity.R
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.jakewharton.rxbinding.widget.RxTextView
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent
import com.model.greendao.bean.CustomerGroupBean
import com.model.greendao.bean.CustomerListBean
import com.ixsavo.api.customer.UserCustomerDeleteGroupApi
import com.ixsavo.api.customer.UserCustomerGroupApi
import com.ixsavo.api.customer.UserCustomerSaveGroupApi
import com.ixsavo.api.customer.UserCustomerUpdateGroupApi
import com.ixsavo.http.http.HttpPHPBaseNewManager
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.adapter.UserCustomerGroupAdapter
import com.util.DialogUtils
import com.util.StringUtils
import com.util.UIUtil
import com.widget.recyclerview.DividerGridItemDecoration
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject
import rx.Observer
import rx.android.schedulers.AndroidSchedulers

class UserCustomerGroupActivity : BaseActivity() {
    /**
     * Parsed from the "group_str" extra; it stays null in add mode, so the name comparison on back
     * treats any non-empty name as changed.
     */
    private var groupEntity: CustomerGroupBean? = null
    /**
     * Taken from groupEntity; it is the label id sent by updateGroup and deleteGroup.
     */
    var groupId: String? = null
    /**
     * This list is passed to the adapter. Member entries carry dataType 1, and addBtn appends one
     * entry with dataType 2 and one with dataType 4 at the end.
     */
    var selectList: MutableList<CustomerListBean>? = ArrayList()
    /**
     * Holds the members as they were when the screen opened, without control entries. The back
     * handler compares it with selectList to decide whether to ask about saving.
     */
    var selectData: MutableList<CustomerListBean>? = ArrayList()
    private var adapter: UserCustomerGroupAdapter? = null
    /**
     * Read from the "group_add" extra. True selects saveGroup over updateGroup, changes the title
     * and hides the delete button.
     */
    private var addGroup = false

    /**
     * Always returns true. A "group_str" extra, when present, replaces any member list taken from
     * "customer_group_list".
     */
    override fun checkIntent(intent: Intent?): Boolean {
        addGroup = intent?.getBooleanExtra("group_add", false) ?: false
        var intentJson = intent?.getStringExtra("customer_group_list")
        // A null or empty extra leaves selectList as its initial empty list.
        if (intentJson?.isNotEmpty() == true) {
            selectList = Gson().fromJson(intentJson, object : TypeToken<MutableList<CustomerListBean>>() {
            }.type)
        }
        intentJson = intent?.getStringExtra("group_str")
        if (intentJson?.isNotEmpty() == true) {
            groupEntity = Gson().fromJson(intentJson, CustomerGroupBean::class.java)
            groupId = groupEntity?.id
            // Falls back to a fresh empty list when the group has no customerList, so selectList
            // is never null here.
            this!!.selectList = groupEntity?.customerList ?: ArrayList()
            if ((selectList?.size ?: 0) > 0) {
                // The JSON is parsed a second time so that selectData holds separate objects from
                // selectList. Later edits to selectList (dataType changes, clearing, control
                // entries) then leave this snapshot untouched. With no members, selectData stays
                // its initial empty list.
                val gren = Gson().fromJson(intentJson, CustomerGroupBean::class.java)
                selectData = gren?.customerList
            }
        }
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_user_customer_group)
        setHasNoTitle()
        val tvTitle = findViewById(R.id.tvTitle) as TextView
        // The title depends on addGroup, so checkIntent must have run first.
        tvTitle!!.text = if (addGroup) "保存分组" else "编辑分组"
        if (groupEntity != null) {
            (findViewById(R.id.etGroupName) as EditText).setText(groupEntity!!.name)
            (findViewById(R.id.etGroupName) as EditText).setSelection((findViewById(R.id.etGroupName) as EditText).length())
        }

        // Members are marked with dataType 1 before addBtn appends the control entries, so those
        // entries keep their own types.
        if ((selectList?.size ?: 0) > 0) for (i in 0 until selectList!!.size) {
            selectList!![i].dataType = 1
        }
        addBtn()
        val recyclerView = findViewById(R.id.recyclerView) as RecyclerView
        // Five columns per row. The decoration adds 10 dp of transparent spacing between cells.
        recyclerView.layoutManager = GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false)
        val spacingInPixels = UIUtil.dipToPixels(this, 10)
        val divider = ContextCompat.getColor(this, R.color.transparent)
        recyclerView.addItemDecoration(DividerGridItemDecoration(spacingInPixels, divider))
        // The adapter gets the selectList object itself, which onActivityResult later refills in
        // place.
        adapter = UserCustomerGroupAdapter(this, selectList as MutableList<CustomerListBean>)
        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled = false
    }

    /**
     * Wires the clear, delete, save and back buttons, and live validation of the name field.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        (findViewById(R.id.tvGroupNameClear) as ImageView).setOnClickListener {
            (findViewById(R.id.etGroupName) as EditText).setText("")
        }
        (findViewById(R.id.btnDelete) as Button).setOnClickListener(ShowDeleteGroupDialogListener(this))
        val tvSave = findViewById(R.id.tvSave) as TextView?
        tvSave?.setOnClickListener {
            val groupName = (findViewById(R.id.etGroupName) as EditText).text.toString()
            if (groupName.isEmpty()) {
                DialogUtils.oneButtonDialog(this, "分组名称不能为空")
                return@setOnClickListener
            }
            // The hint view doubles as the validity flag, because the text watcher shows it when
            // the name contains special characters. Save is silently ignored while it is shown.
            if ((findViewById(R.id.tvGroupNameHint) as TextView).visibility == View.VISIBLE) {
                return@setOnClickListener
            }
            // 去掉添加(2)和删除(4)按钮项
            val filter = selectList?.filter { it?.dataType != 2 && it?.dataType != 4  }
            val dest = filter?.toMutableList()
            if (addGroup) {
                saveGroup(groupName, dest)
            } else {
                updateGroup(groupId, groupName, dest)
            }
        }
        // Validation runs only after typing pauses for 400 ms. The debounced events are moved back
        // to the main thread before views are touched.
        RxTextView.textChangeEvents(findViewById(R.id.etGroupName) as EditText).debounce(400, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<TextViewTextChangeEvent> {
            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {

            }

            override fun onNext(onTextChangeEvent: TextViewTextChangeEvent) {
                // An empty name hides both the clear icon and the special-character hint. A
                // non-empty name shows the clear icon and sets the hint according to
                // StringUtils.isSpecialChar.
                if (onTextChangeEvent.text().toString().isNotEmpty()) {
                    (findViewById(R.id.tvGroupNameClear) as ImageView).visibility = View.VISIBLE
                    if (StringUtils.isSpecialChar(onTextChangeEvent.text().toString())) {
                        (findViewById(R.id.tvGroupNameHint) as TextView).visibility = View.VISIBLE
                    } else {
                        (findViewById(R.id.tvGroupNameHint) as TextView).visibility = View.GONE
                    }
                } else {
                    (findViewById(R.id.tvGroupNameClear) as ImageView).visibility = View.GONE
                    (findViewById(R.id.tvGroupNameHint) as TextView).visibility = View.GONE
                }
            }
        })
        // Add mode has no stored group to delete.
        if (addGroup) {
            (findViewById(R.id.btnDelete) as Button).visibility = View.GONE
        }
        (findViewById(R.id.ibBack) as ImageButton).setOnClickListener {
            // The back handler leaves without asking when the name is empty or invalid. Otherwise
            // it opens saveDialog if the name or the membership differs from the group as it was
            // first loaded.
            val groupName = ((findViewById(R.id.etGroupName)) as EditText).text.toString()
            if ((findViewById(R.id.tvGroupNameHint) as TextView).visibility == View.VISIBLE || groupName.isEmpty()) {
                finish()
                return@setOnClickListener
            }
            if (groupEntity?.name != groupName) {
                saveDialog(groupName)
                return@setOnClickListener
            }
            val filter = selectList?.filter { it?.dataType != 2 && it?.dataType != 4  }
            val dest = filter?.toMutableList()

            // These two checks catch going from no members to some, and from some members to none.
            if ((dest?.size ?: 0) > 0 && selectData?.size == 0) {
                saveDialog(groupName)
                return@setOnClickListener
            }
            if ((selectData?.size?:0) > 0 && dest?.size == 0) {
                saveDialog(groupName)
                return@setOnClickListener
            }
            // For example, 3 original members against 2 current members is a change. Equal
            // non-empty sizes fall through to the id comparison below.
            if (selectData?.size != dest?.size) {
                saveDialog(groupName)
            } else if (dest?.size == (selectData?.size ?: 0) && (dest?.size ?: 0) > 0) {
                var b = false
                // Builds a set of the original user_ids; with equal sizes, any current id missing
                // from it means membership changed. For example, original [a, b] against current
                // [a, c]: c is missing, so the dialog is shown.
                val selemap = HashMap<String, String>()
                selectData?.forEach {
                    selemap[it.user_id] = it.user_id
                }
                dest?.forEach {
                    if (selemap[it.user_id] == null) {
                        b = true
                    }
                }
                if (b) {
                    saveDialog(groupName)
                } else {
                    finish()
                }
            } else {
                // Reached when both lists are empty.
                finish()
            }
        }

    }

    /**
     * The save choice filters selectList at click time, so it reflects the members as they are
     * when the user confirms; the other choice just finishes.
     */
    private fun saveDialog(groupName:String){
        DialogUtils.showAttentionDialog(this, "是否保存分组", "保存", View.OnClickListener {
            val filter = selectList?.filter { it?.dataType != 2 && it?.dataType != 4  }
            val dest = filter?.toMutableList()
            if (addGroup) {
                saveGroup(groupName, dest)
            } else {
                updateGroup(groupId, groupName, dest)
            }
        }, "不保存", View.OnClickListener { finish() })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 carrying data is handled, and its "customer_group_list" extra is
        // expected to hold the complete new member list.
        if (requestCode == 1 && data != null) {
            var intentJson = data.getStringExtra("customer_group_list")
            val selist = Gson().fromJson(intentJson, object : TypeToken<MutableList<CustomerListBean>>() {
            }.type) as MutableList<CustomerListBean>
            // The list is refilled in place so that selectList stays the same object initView
            // passed to the adapter. The members are then marked as dataType 1 and the control
            // entries are appended again.
            selectList?.clear()
            selectList?.addAll(selist)
            selectList?.forEach { element ->
                element.dataType = 1
            }
            addBtn()
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Each call appends a new pair of control entries. Callers therefore add them only right after
     * the list has been filled with plain members.
     */
    private fun addBtn() {
        val entity = CustomerListBean()
        entity.img = R.mipmap.add_people
        entity.dataType = 2
        val entity2 = CustomerListBean()
        entity2.img = R.mipmap.reduce_people
        entity2.dataType = 4
        selectList?.add(entity)
        selectList?.add(entity2)
    }

    /**
     * 保存分组
     */
    private fun saveGroup(labelName: String, labelUser: MutableList<CustomerListBean>?) {
        // The labelName and labelUser values are stored on the api object and are also written
        // into the JSON body below.
        val api = UserCustomerSaveGroupApi(SaveGroupListener(this, labelUser), this)
        api.labelName = labelName
        api.labelUser = labelUser
        val prams = JsonObject()
        try {
            // Credentials are added only for a logged-in user; otherwise the request carries just
            // the label fields.
            if (App.isLogin()) {
                prams.addProperty("username", App.userName)
                prams.addProperty("check_code", App.checkCode)
            }
            prams.addProperty("labelName", labelName)
            // The labelUser key is left out entirely when the list is null or empty, rather than
            // sent as an empty array.
            if (labelUser != null && labelUser.size > 0) {
                val ja = JsonArray()
                for (customerListBean in labelUser) {
                    ja.add(customerListBean?.user_id)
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
     * 更新分组
     */
    private fun updateGroup(labelId: String?, labelName: String, labelUser: MutableList<CustomerListBean>?) {
        // The request goes ahead when labelId is null or non-empty, and is skipped only for an
        // empty string.
        if (labelId?.isEmpty() != true) {
            val api = UserCustomerUpdateGroupApi(UpdateGroupApi(this, labelUser), this)
            api.labelName = labelName
            api.labelUser = labelUser
            api.labelId = labelId
            val prams = JsonObject()
            try {
                if (App.isLogin()) {
                    prams.addProperty("username", App.userName)
                    prams.addProperty("check_code", App.checkCode)
                }
                prams.addProperty("labelId", labelId)
                prams.addProperty("labelName", labelName)
                if (labelUser != null && labelUser.size > 0) {
                    val ja = JsonArray()
                    for (customerListBean in labelUser) {
                        ja.add(customerListBean?.user_id)
                    }
                    prams.add("labelUser", ja)
                }
                // Unlike saveGroup, this request includes labelId to name the existing group.
                prams.addProperty("method", "CustomerLabel.addLabelUserByLable")

            } catch (e: JSONException) {
                e.printStackTrace()
            }

            HttpPHPBaseNewManager.getInstance().setDataStr(prams.toString()).doHttpDeal(api)
        }

    }

    /**
     * 删除分组
     */
    fun deleteGroup() {
        // Same guard as updateGroup: only an empty groupId skips the request.
        if (groupId?.isEmpty() != true) {
            val api = UserCustomerDeleteGroupApi(DeleteGroupListener(this), this)
            api.labelId = groupId
            val prams = JsonObject()
            try {
                if (App.isLogin()) {
                    prams.addProperty("username", App.userName)
                    prams.addProperty("check_code", App.checkCode)
                }
                // The group is identified by the key "id" here, while updateGroup uses "labelId".
                prams.addProperty("id", groupId)
                prams.addProperty("method", "CustomerLabel.del")

            } catch (e: JSONException) {
                e.printStackTrace()
            }
            HttpPHPBaseNewManager.getInstance().setDataStr(prams.toString()).doHttpDeal(api)
        }

    }

    // 更新本地分组
    fun updateLoacalGroup(callback: UpdateGroupCallback) {
        // The caller's callback is wrapped for the group-list request, which returns the full
        // label list.
        val onNext = UpdateLocalGroupApi(callback)
        // The api is bound to the activity at the top of App.activityStackTop rather than to this
        // one; the !! throws if that is null.
        val api = UserCustomerGroupApi(onNext, App.activityStackTop!! as RxAppCompatActivity)
        // Asks the api to show a progress indicator while the request runs.
        api.showProgress = true
        val prams = JSONObject()
        try {
            if (App.isLogin()) {
                prams.put("username", App.userName)
                prams.put("check_code", App.checkCode)
            }
            prams.put("method", "CustomerLabel.allUserLabel")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Here the body is built with org.json's JSONObject, whose put can throw JSONException;
        // the other requests use Gson's JsonObject.
        HttpPHPBaseNewManager.getInstance().setDataStr(prams.toString()).doHttpDeal(api)
    }
}
