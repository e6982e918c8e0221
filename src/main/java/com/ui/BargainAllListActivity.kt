/*
 * Shows a fixed list of the user's bargain entries that arrives as a JSON string in the intent
 * extra "all_bargain_list". checkIntent replaces the empty default list with the parsed entries.
 * initView attaches a countdown helper to entries whose status is "1" or "2" and binds the list to
 * a RecyclerView adapter. initView uses whatever list holds at that moment, so it must run after
 * checkIntent for the passed entries to appear.
 */
package com.ui

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.fl.activity.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.model.bargain.BargainMineSelfListEntity
import com.ui.adapter.BargainMyselfAllAdapter
import com.util.DateUtil
import com.util.timeout.TimeoutManager

import kotlinx.android.synthetic.main.common_refresh_recycleview.*

class BargainAllListActivity : StateRefreshScreen() {

    private var adapter: BargainMyselfAllAdapter? = null
    // Starts as an empty list from init, so a missing or empty extra leaves nothing to show rather
    // than a null list.
    private var list: List<BargainMineSelfListEntity>
    init {
        this.list = ArrayList<BargainMineSelfListEntity>()
    }

    override fun checkIntent(intent: Intent?): Boolean {
        val listStr = intent?.getStringExtra("all_bargain_list")
        if (listStr != null && listStr.isNotEmpty()) {
            // The anonymous TypeToken subclass carries the full generic List type, so Gson builds
            // BargainMineSelfListEntity elements. Malformed JSON makes Gson throw here.
            this.list = Gson().fromJson<List<BargainMineSelfListEntity>>(listStr,
                    object : TypeToken<List<BargainMineSelfListEntity>>() {
                    }.type)
        }

        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.common_refresh_recycleview)
        title = "我的砍价"

        // The list holds only what the intent carried and nothing reloads it, so pull-to-refresh
        // and load-more stay off.
        swipeToLoadLayout.setRefreshEnabled(false)
        swipeToLoadLayout.setLoadMoreEnabled(false)

        // Status "1" reads time and status "2" reads yTime; a null field counts as 0, a
        // non-numeric one makes parseLong throw, and any other status gets no timeoutManager.
        for (entity in list) {
            if (entity.status == "1") {
                val time = if (entity.time != null) java.lang.Long.parseLong(entity.time) else 0L
                entity.timeoutManager = TimeoutManager(DateUtil.getHour(time), DateUtil.getMin(time), DateUtil.getSec(time))
            } else if (entity.status == "2") {
                val time = if (entity.yTime != null) java.lang.Long.parseLong(entity.yTime) else 0L
                entity.timeoutManager = TimeoutManager(DateUtil.getHour(time), DateUtil.getMin(time), DateUtil.getSec(time))
            }
        }

        val swipe_target = findViewById(R.id.swipe_target) as RecyclerView
        swipe_target.setBackgroundResource(R.color.white)
        // The adapter is created only when no layout manager is set yet, so running initView again
        // on the same view keeps the first adapter.
        if (swipe_target.layoutManager == null) {
            swipe_target.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            adapter = BargainMyselfAllAdapter(this, list)
            swipe_target.adapter = adapter
        }
    }

}
