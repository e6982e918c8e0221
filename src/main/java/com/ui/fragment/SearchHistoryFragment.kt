/*
 * Shows a grid and tag cloud of hot search terms and the logged-in user's paged search history,
 * and passes any chosen term to the listener given to newInstance. Hot terms load once from
 * initView. History reloads from page 1 on every onStart and grows by one page each time the more
 * button is tapped. Deletions are sent to the server first, and hisList, which the history adapter
 * shares, changes only when the reply arrives. Several callbacks force the listener non-null, so
 * the fragment must be built through newInstance.
 */
package com.ui.fragment

import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.widget.TextView

import com.App
import com.Ralbebex.ItemSelectListener
import com.Ralbebex.SearchHistoryItemSelectListener
import com.fl.activity.R
import com.model.order.BaseInfo
import com.model.threeEightTwo.SearchHisEntity
import com.model.threeEightTwo.SearchHisKeyEntity
import com.ixsavo.api.home.SearchHisApi
import com.ixsavo.api.home.SearchHisDeleteApi
import com.ixsavo.api.home.SearchHoTApi
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.http.HttpPHPBaseNewManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.adapter.MyHisAdapter
import com.ui.adapter.SearchHotAdapter
import com.util.DialogUtils
import com.widget.flowlayout.FlowLayout
import com.widget.flowlayout.TagAdapter
import com.widget.recyclerview.DividerGridItemDecoration
import com.widget.recyclerview.MyLinearLayoutManager
import kotlinx.android.synthetic.main.fragment_start_searchview.*

import org.json.JSONException
import org.json.JSONObject

class SearchHistoryFragment : StateRxFragment() {
    //搜索历史
    private var hisAdapter: MyHisAdapter? = null
    private var hotAdapter: SearchHotAdapter? = null
    private var selectonclick: SearchHistoryItemSelectListener? = null
    /**
     * This same list instance is handed to MyHisAdapter. It is therefore changed in place and
     * followed by notify calls rather than replaced, so the adapter keeps seeing the current rows.
     */
    private var hisList: MutableList<SearchHisKeyEntity> = mutableListOf()
    /**
     * One-based number of the history page requested next. onStart resets it to 1 and the more
     * button increments it before each request.
     */
    private var hisPageIndex = 1

    override fun getContentView(): Int {
        return R.layout.fragment_start_searchview
    }

    override fun initView(view: View?) {
        super.initView(view)
        // The null check means the grid manager and divider are set up only once for this
        // RecyclerView. Adding the item decoration again would stack a second divider.
        if (recyclerViewHot.layoutManager == null) {
            recyclerViewHot.layoutManager =
                GridLayoutManager(instance, 4, GridLayoutManager.VERTICAL, false)
            recyclerViewHot.addItemDecoration(
                DividerGridItemDecoration(
                    20,
                    ContextCompat.getColor(instance, R.color.white)
                )
            )
        }
        tvHistoryMore.setOnClickListener {
            // The index moves forward before the request, and initHistory(false) appends the new
            // page without clearing the rows already loaded.
            hisPageIndex++
            initHistory(false)
        }
        tvDelete.setOnClickListener {
            DialogUtils.showCommonCenterDialog(
                instance,
                "提示",
                "确认清空搜索记录？",
                "删除",
                View.OnClickListener {
                    // Type "2" clears everything. The id and position are not sent, because
                    // deleteHis adds ids only for type "1".
                    deleteHis("2", "-1", 0)
                },
                "取消",
                View.OnClickListener {
                }
            )
        }

        initHotData()
    }

    private fun setSearchHistoryItemSelectListener(selectonclick: SearchHistoryItemSelectListener) {
        this.selectonclick = selectonclick
    }

    override fun onStart() {
        super.onStart()
        if (App.isLogin()) {
            // Each start reloads from the first page with isStart true, so onNext drops the old
            // rows before it adds the new ones.
            hisPageIndex = 1
            initHistory(true)
        }
    }

    fun deleteHisForIndex(position: Int) {
        // A position outside the list sends id "-1". onNext then removes only a row whose id
        // equals "-1", if there is one.
        val id = hisList.getOrNull(position)?.id ?: "-1"
        deleteHis("1", id, position)
    }

    /**
     * 热门搜索
     */
    private fun initHotData() {
        val api = SearchHoTApi(
            object : HttpOnNextListener<List<String>>() {
                override fun onNext(t: List<String>?) {
                    t?.let { it ->
                        if (it.isNotEmpty()) {
                            // Because each index equals the list's current size, add(index, …)
                            // appends the terms in server order.
                            val infoList: MutableList<BaseInfo> = mutableListOf()
                            it.forEachIndexed { index, string ->
                                infoList.add(index, BaseInfo(0, null, null, string, null, null, 0))
                            }
                            // One infoList feeds both the tag flow layout and the grid adapter, so
                            // both show the same terms in the same order.
                            updateFlowLayout(infoList)
                            recyclerViewHot.adapter =
                                SearchHotAdapter(
                                    infoList,
                                    selectonclick!! as ItemSelectListener
                                )
                            recyclerViewHot.adapter!!.notifyDataSetChanged()
                        }
                    }
                }
            },
            (instance as RxAppCompatActivity)
        )
        HttpManager.getInstance().doHttpDeal(api)
    }

    /**
     * 历史记录
     */
    private fun initHistory(isStart: Boolean) {
        val api = SearchHisApi(
            object : HttpOnNextListener<SearchHisEntity>() {
                override fun onNext(t: SearchHisEntity?) {
                    // Old rows stay visible until the new first page arrives. They are cleared
                    // only when hisAdapter already exists, since before that no adapter has shown
                    // them.
                    if (isStart) {
                        if (hisAdapter != null) {
                            hisList.clear()
                            hisAdapter?.notifyDataSetChanged()
                        }
                    }
                    // A null entity or list counts as an empty page, which hides the more button.
                    val size = t?.list?.size ?: 0
                    if (size > 0) {
                        hisList.addAll(t!!.list!!)
                        hisAdapter?.let {
                            // New rows were appended at the end, so the range starts at the first
                            // row of this page. For example, with 10 rows shown and 10 arriving,
                            // it starts at 10 with a count of 10.
                            it.notifyItemRangeInserted(hisList.size - size, size)
                        }
                        //判断页数
                        if (hisPageIndex == t.foot?.total_page) {
                            tvHistoryMore.visibility = View.GONE
                        } else {
                            tvHistoryMore.visibility = View.VISIBLE
                        }
                    } else {
                        tvHistoryMore.visibility = View.GONE
                    }
                    // The check uses the merged list, so an empty later page keeps the rows
                    // already shown.
                    if (hisList.size == 0) {
                        showHistory(false)
                    } else {
                        showHistory(true)
                        //设置adapter
                        if (recyclerViewHistory.layoutManager == null
                        ) {
                            hisAdapter = MyHisAdapter(
                                instance,
                                hisList,
                                selectonclick!!
                            )
                            recyclerViewHistory.adapter = hisAdapter
                            recyclerViewHistory.layoutManager =
                                MyLinearLayoutManager(instance, MyLinearLayoutManager.VERTICAL, false)
                            recyclerViewHistory.isNestedScrollingEnabled = false
                        }
                    }
                }
            },
            (
                    instance as RxAppCompatActivity)
        )
        // The page number travels both on the api object and inside the JSON body.
        api.page = hisPageIndex
        val prams = JSONObject()
        try {
            // Credentials are added only for a logged-in user. Otherwise the request goes out
            // without them.
            if (App.isLogin()) {
                prams.put("username", App.userName)
                prams.put("check_code", App.checkCode)
            }
            prams.put("page", " $hisPageIndex")
            prams.put("method", "Category.getSearchHistory")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The JSON string is set as the manager's data before the api is dispatched.
        HttpPHPBaseNewManager.getInstance().setDataStr(prams.toString()).doHttpDeal(api)
    }

    /**
     * 加载热门搜索
     */
    private fun updateFlowLayout(lis: List<BaseInfo>) {
        // The tag adapter is replaced only for a non-empty list. The click listener below is set
        // either way.
        if (lis.isNotEmpty()) {
            flowLayout.adapter = object : TagAdapter<BaseInfo>(lis) {
                override fun getView(parent: FlowLayout, position: Int, baseInfo: BaseInfo): View {
                    val tv: TextView = layoutInflater.inflate(
                        R.layout.flow_text,
                        flowLayout, false
                    ) as TextView
                    tv.text = baseInfo.title
                    return tv
                }
            }
        }

        // The position indexes the same list the adapter was built from, and the tag's title is
        // passed on to the history listener.
        flowLayout.setOnTagClickListener { _, position, _ ->

            selectonclick!!.selected(lis[position].title)
            false
        }
    }

    /**
     * 删除搜索记录
     * @param type 单个删除：1，全部清空：2
     * @param ids 搜索记录id
     * @param position 单个删除记录的position
     */
    fun deleteHis(type: String, ids: String, position: Int) {
        //历史记录
        val api = SearchHisDeleteApi(
            object : HttpOnNextListener<String>() {
                override fun onNext(t: String?) {
                    // Local rows are removed only after the server answers. The row is looked up
                    // by its id, since earlier removals may have shifted positions.
                    if (type == "1") {
                        val index = hisList.indexOfFirst { it.id == ids }
                        if (index >= 0) {
                            hisList.removeAt(index)
                            hisAdapter?.notifyItemRemoved(index)
                        }
                        // Once the last row is removed, the history section is hidden.
                        if (hisList.size == 0) {
                            showHistory(false)
                        }
                    } else {
                        // Clearing everything also hides the more button, because no pages remain
                        // to load.
                        hisList.clear()
                        hisAdapter?.notifyDataSetChanged()
                        tvHistoryMore.visibility = View.GONE
                        showHistory(false)
                    }
                }
            },
            (
                    instance as RxAppCompatActivity)
        )
        // Type and ids are set on the api object and repeated in the JSON body below. The ids
        // field is set only for a single delete.
        api.type = type
        if (type == "1") {
            api.ids = ids
        }
        val prams = JSONObject()
        try {
            if (App.isLogin()) {
                prams.put("username", App.userName)
                prams.put("check_code", App.checkCode)
            }
            prams.put("type", type)
            if (type == "1") {
                prams.put("ids", ids)
            }
            prams.put("method", "Category.delSearchHistory")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        HttpPHPBaseNewManager.getInstance().setDataStr(prams.toString()).doHttpDeal(api)
    }

    /**
     * 显示隐藏 搜索历史列表
     * @param show
     */
    private fun showHistory(show: Boolean) {
        if (show) {
            tvHistoryTitle.visibility = View.VISIBLE
            recyclerViewHistory.visibility = View.VISIBLE
            tvDelete.visibility = View.VISIBLE
            deleteLine.visibility = View.VISIBLE
        } else {
            if (!show) {
                tvHistoryTitle.visibility = View.GONE
                recyclerViewHistory.visibility = View.GONE
                tvDelete.visibility = View.GONE
                deleteLine.visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * The listener is set on the fresh instance before the fragment is attached, so it is
         * already in place when initView and the request callbacks read it.
         */
        fun newInstance(selectonclick: SearchHistoryItemSelectListener): SearchHistoryFragment {
            return SearchHistoryFragment().apply {
                setSearchHistoryItemSelectListener(selectonclick)
            }
        }
    }
}
