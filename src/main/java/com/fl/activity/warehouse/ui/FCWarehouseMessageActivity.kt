/*
 * Shows a paged list of warehouse messages, lets the user open the order or inventory screen a
 * message points to, and deletes messages one at a time or in bulk. onRefresh and onLoadMore set
 * pageIndex and REFRESH, then call getWareMessage, whose listener clears or appends to items and
 * redraws the adapter. Row binding reads items, isopenleft and each entity's isSelect. Every
 * delete path must set selectType and delType before calling delectMessage, which reads them while
 * building the request and calls onRefresh on success.
 */
package com.fl.activity.warehouse.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import com.ManagerStartAc
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.fc.entity.FCMSGListEntity
import com.fc.entity.FCMessageEntity
import com.fc.remote.api.FCMessageAllApi
import com.fl.activity.R
import com.ixsavo.api.mine.DeleteMessageApi
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.http.HttpPHPGFManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.StateRefreshScreen
import com.ui.adapter.CommonAdapterPR
import com.ui.adapter.ViewFmHolder
import com.util.NetUtil
import com.util.StrUtil
import com.util.UIUtil
import com.widget.Lg
import com.widget.Ts
import com.widget.recyclerview.SwipeItemLayout
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.fc_activity_warehouse_refresh_recycleview_message.*

class FCWarehouseMessageActivity : StateRefreshScreen(), OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    // Assigned in initView; any use before then throws UninitializedPropertyAccessException.
    lateinit var adapter: CommonAdapterPR<FCMSGListEntity>
    // Select-all state: flipped by the select-all controls, recomputed from the rows after a row
    // toggle, and reset to false when a refresh succeeds.
    var isAllSelect:Boolean=false
    // Selection mode flag; set true by img_to_delete, and nothing in this class sets it back to
    // false.
    var isopenleft:Boolean=false
    var topSpace = 0
    // Backing list shared with the adapter and changed in place, so notifyDataSetChanged shows
    // every change.
    var items = ArrayList<FCMSGListEntity>()

    // Accepts any intent.
    override fun checkIntent(intent: Intent): Boolean {
        return true

    }

    // Pages start at 1; when a load-more returns no rows or fails, this is stepped back so the
    // next load-more asks for the same page again.
    private var pageIndex = 1
    // Set from each response and read only by the bulk delete, to decide whether the whole list is
    // loaded.
    private var totalPage = 1
    // Read by delectMessage together with delType; both delete paths set the pair just before the
    // call.
    private var selectType=2
    private var delType="id"

    // The layout must be set before the synthetic view references below are touched, and
    // super.initView runs last.
    override fun initView() {
        setHasNoTitle()
        setContentView(R.layout.fc_activity_warehouse_refresh_recycleview_message)

        txt_title.text = "蜂仓消息"
        swipeToLoadLayout.setOnRefreshListener(this)
        swipeToLoadLayout.setOnLoadMoreListener(this)
        swipe_target.addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(this))
        adapter = object : CommonAdapterPR<FCMSGListEntity>(getInstance, R.layout.item_fc_message_content_select, items) {
            override fun convert(holder: ViewFmHolder?, result: FCMSGListEntity?, position: Int) {
                if (holder != null && result != null) {
                    val bizType = StrUtil.getString(result.biz_type)
                    holder.getView<TextView>(R.id.txt_message_title).setText(StrUtil.getString(result.title))
                    holder.getView<TextView>(R.id.txt_message_time).setText(StrUtil.getString(result.create_time))
                    // For biz type "1" the count is appended to the content, e.g. content "abc"
                    // with count "5" gives "abc5".
                    val contenStr = StrUtil.getString(result.content +
                            if (bizType == "1") result.content_have_number else "")

                    holder.getView<TextView>(R.id.txt_message_content).setText(contenStr)
                    // Only the last character gets the red span, so it covers a single-digit
                    // count; this replaces the plain text set just above.
                    if (bizType == "1") {
                        val ss1 = SpannableString(contenStr)
                        ss1.setSpan(ForegroundColorSpan(Color.parseColor("#FF4D5B")),
                                ss1.length - 1, ss1.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                        holder.getView<TextView>(R.id.txt_message_content).setText(ss1)

                    } else {
                        holder.getView<TextView>(R.id.txt_message_content).setText(contenStr)
                    }
                    // Reset to visible on every bind because a recycled row may have been hidden
                    // by the branch below.
                    holder.getView<TextView>(R.id.txt_message_click).setVisibility(View.VISIBLE)
                    // Label: the order number for type "0", a fixed label for type "1", otherwise
                    // hidden with empty text.
                    val clickTxt = when {
                        bizType.equals("0") -> StrUtil.getString(result.order_no).toString()
                        bizType == "1" -> "立即查看"
                        else -> {
                            holder.getView<TextView>(R.id.txt_message_click).setVisibility(View.GONE)
                            ""
                        }
                    }
                    holder.getView<TextView>(R.id.txt_message_click).setText(clickTxt)
                    // Type "1" opens the inventory screen with "2" when the count is "0" and "1"
                    // otherwise; type "0" opens cloud order detail when store_type is "1", else
                    // wholesale detail; other types do nothing.
                    holder.getView<TextView>(R.id.txt_message_click).setOnClickListener {
                        if (bizType.trim() == "1") {
                            var str = StrUtil.getString(result.content_have_number);
                            if (str.trim().equals("0")) {
                                ManagerStartAc.toFCMyWareInventoryAc(getInstance, "2")
                            } else {
                                ManagerStartAc.toFCMyWareInventoryAc(getInstance, "1")
                            }

                        } else if (bizType.trim() == "0") {
                            if(result.store_type == "1"){
                               ManagerStartAc.toCloudOrderDetail(getInstance, StrUtil.getString(result.order_no))
                            }else{
                               ManagerStartAc.toWholeSaleDetailSkipAc(getInstance, StrUtil.getString(result.order_no))
                            }

                        }
                    }

                    // The selector is shown only in selection mode, checked from the entity's
                    // isSelect.
                    var radio_select = holder.getView<RadioButton>(R.id.radio_select)
                    if (isopenleft) {
                        radio_select.visibility = View.VISIBLE
                        radio_select.isChecked = result.isSelect
                    } else {
                        radio_select.visibility = View.GONE
                    }
                    holder.getView<Button>(R.id.delete).setOnClickListener {

                        if (items != null && items!!.size > 0) {
                            // Reads adapterPosition when the click happens, not the position the
                            // row was bound at. select_type and del_type are set to 2 and "id"
                            // so a single row is deleted by its id.
                            selectType = 2
                            delType = "id"
                            delectMessage(items!!.get(holder!!.adapterPosition).id)
                        }

                    }
                    // Flips the entity's flag, writes it back at the row's current adapter
                    // position, redraws all rows and syncs the select-all button with isAllCheck;
                    // any exception or error is only logged.
                    radio_select.setOnClickListener {
                        try {
                            result.isSelect = !result.isSelect
                            radio_select.isChecked = result.isSelect
                            items!!.set(holder!!.adapterPosition, result)
                            adapter.notifyDataSetChanged()
                            var button1 = findViewById<RadioButton>(R.id.radio_all_select)
                            button1.isChecked = isAllCheck()
                            isAllSelect = isAllCheck()
                        } catch (e: Exception) {
                            Lg.e("errow:" + e.toString())
                        } catch (e: Error) {
                            Lg.e("errow:" + e.toString())

                        }
                    }
                    // Only the first row gets a 15dp top margin; other rows are reset to zero
                    // because recycled views keep their old margins.
                    val viewItemR = holder!!.getView<SwipeItemLayout>(R.id.stl_rootView)
                    val p = viewItemR.layoutParams as ViewGroup.MarginLayoutParams
                    topSpace = UIUtil.dipToPixels(getInstance, 15)
                    if (position == 0) {
                        p.setMargins(0, topSpace, 0, 0)//4个参数按顺序分别是左上右下
                    } else {
                        p.setMargins(0, 0, 0, 0)//4个参数按顺序分别是左上右下
                    }
                    viewItemR.layoutParams = p
                }

            }
        }

        swipe_target.layoutManager = LinearLayoutManager(getInstance, LinearLayoutManager.VERTICAL, false)
        swipe_target.addItemDecoration(HorizontalDividerItemDecoration.Builder(getInstance)
                .build());
        swipe_target.adapter = adapter
        // All five controls go through onClick.
        img_to_delete.setOnClickListener(this)
        radio_all_select.setOnClickListener(this)
        iv_activity_my_message_details_back.setOnClickListener(this)
        txt_chart_all.setOnClickListener(this)
        img_delet.setOnClickListener(this)

        super.initView()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Online, the loading view is shown; offline, a no-network view is shown whose click posts
        // onRefresh.
        if (NetUtil.isConnected(getInstance)) {
            swipeToLoadLayout.post(Runnable { showLoadingView(swipeToLoadLayout) })

        } else {

            showNoWifiView(View.OnClickListener { swipeToLoadLayout.post(Runnable { onRefresh() }) })
        }


    }


    // True when every loaded row is selected, and also for an empty list; e.g. rows [selected,
    // unselected] return false at the second row.
    fun isAllCheck(): Boolean {
        for (listBean in items) {
            if (!listBean.isSelect) {
                return false
            } else {
                continue
            }
        }
        return true
    }

    override fun onRefresh() {
        // REFRESH tells getWareMessage's listener whether to clear the list or append, and whether
        // to roll back pageIndex on failure.
        REFRESH = true;
        pageIndex = 1
        getWareMessage()
    }

    override fun onLoadMore() {
        REFRESH = false;
        // The page is advanced before the request and rolled back in the listener if nothing
        // usable comes back.
        pageIndex++
        getWareMessage()
    }

    private fun getWareMessage() {
        val listener = object : HttpOnNextListener<FCMessageEntity>() {
            override fun onNext(result: FCMessageEntity?) {
                // A refresh clears select-all and all rows before the new page is added.
                if (REFRESH) {
                    isAllSelect=false
                    var button = findViewById<RadioButton>(R.id.radio_all_select)
                    button.isChecked = false
                    items.clear()
                }
                if (result != null) {
                    totalPage = result.total_page
                    if (result.list != null && result.list.size > 0) {
                        // Runs when every loaded row is selected, including right after a refresh
                        // cleared the list; then each new row takes isAllSelect, so after a
                        // refresh rows arrive unselected, while a load-more with select-all on
                        // arrives preselected.
                        if (isAllCheck()) {
                            for (listBean in result.list) {
                                listBean.isSelect = isAllSelect
                            }
                        }

                        items.addAll(result.list!!)
                    } else {
                        // An empty page on load-more steps the page back, e.g. 3 to 2; the toast
                        // shows on a refresh too.
                        if (!REFRESH) pageIndex--
                        Ts.s("没有更多数据了")
                    }

                }

                // The empty view shows whenever no rows are loaded after the response.
                if (items != null && items!!.size > 0) {
                    icu_errow.visibility = View.GONE
                } else {
                    icu_errow.visibility = View.VISIBLE
                }

                adapter.notifyDataSetChanged()
                dismissLoadingView()
            }

            override fun onCustomError(exception: ApiException?) {
                super.onCustomError(exception)
                // Failures roll back a load-more page the same way an empty page does.
                if (!REFRESH) pageIndex--
                dismissLoadingView()
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                if (!REFRESH) pageIndex--
                dismissLoadingView()
            }
        }
        // Requests 20 messages per page of msg_type "4", the same value the delete-by-type path
        // sends.
        val api = FCMessageAllApi(listener, getInstance)
        api.type = "duo"
        api.msg_type = "4"
        api.page = pageIndex.toString()
        api.pagesize = "20"
        HttpManager.getInstance().doHttpDeal(api)
    }

    override fun onClick(v: View?) {
        if (v != null) {
            when (v.getId()) {
                R.id.iv_activity_my_message_details_back -> {
                    finish()
                }
                // Enters selection mode: rows show their selectors and the bar swaps to the
                // select-all controls.
                R.id.img_to_delete -> {
                    isopenleft=true
                    adapter.notifyDataSetChanged()
                    changeText()
                }
                // Both controls toggle select-all and apply the new value to every loaded row.
                R.id.txt_chart_all,R.id.radio_all_select -> {
                    isAllSelect= !isAllSelect
                    var button = findViewById<RadioButton>(R.id.radio_all_select)
                    button.isChecked = isAllSelect
                    for ((n,listBeans) in items.withIndex()) {
                        listBeans.isSelect=isAllSelect
                        items.set(n, listBeans)
                    }
                    adapter.notifyDataSetChanged()
                }
                R.id.img_delet->{
                    // Selected ids are joined with a trailing comma, e.g. ids 7 and 9 give "7,9,",
                    // which the id branch trims to "7,9".
                    var str :String= ""
                    var selecteSum = 0
                    for (nn in 0 until items.size) {
                        val msgmodel = items!!.get(nn)
                        if (msgmodel.isSelect) {
                            selecteSum++
                            str = str + items!!.get(nn).id + ","
                        }
                    }
                    if (selecteSum > 0) {
                        // When every row is selected and the last page is loaded, the request
                        // deletes by type: message_ids becomes "4" (the msg_type the list is
                        // fetched with) and del_type "type". Otherwise the selected ids are sent.
                        if (selecteSum == items!!.size && pageIndex >= totalPage) {
                            // select_type 1 with del_type "type" asks for deletion by message type
                            // instead of by ids.
                            selectType = 1
                            str="4"
                            delType="type"
                        } else {
                            selectType = 2
                            str = str.substring(0, str.length - 1)
                            delType="id"
                        }
                        Lg.e("onClick_str:" + str)
                        delectMessage(str)
                    } else {
                        Ts.s("请至少选中一个")
                    }


                }

            }
        }


    }
    // Swaps the delete icon for the select-all bar in selection mode; in this class it is called
    // only after isopenleft is set true, so the else branch is not reached from here.
    fun changeText() {
        if (isopenleft) {
            var view = findViewById<ImageView>(R.id.img_to_delete)
            view.visibility = View.GONE
            var ll_selectall = findViewById<LinearLayout>(R.id.ll_selectall)
            ll_selectall.visibility = View.VISIBLE
        } else {
            var view = findViewById<ImageView>(R.id.img_to_delete)
            view.visibility = View.VISIBLE
            var ll_selectall = findViewById<LinearLayout>(R.id.ll_selectall)
            ll_selectall.visibility = View.GONE
        }
    }

    // msgtypes is either comma-separated ids or the type "4"; the request also takes the current
    // selectType and delType fields. On success, onRefresh reloads page 1, which clears the rows
    // and the select-all state; failures get only the listener's default handling.
    fun delectMessage(msgtypes: String) {
        val listener = object : HttpOnNextListener<String>() {
            override fun onNext(t: String?) {
                Ts.s("删除成功")

                onRefresh()

            }
        }
        val apiPhp = DeleteMessageApi(listener, getInstance as RxAppCompatActivity)
        apiPhp.message_ids = msgtypes
        apiPhp.select_type = selectType.toString()
        // The type sent with every delete is fixed at "2".
        apiPhp.type = "2"
        apiPhp.del_type = delType

        /* 发生网络请求*/
        HttpPHPGFManager.getInstance().doHttpDeal(apiPhp)


    }
}
