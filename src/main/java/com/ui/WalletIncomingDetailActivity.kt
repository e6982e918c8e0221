/*
 * Shows the incoming wallet detail entries in a RecyclerView. initAdapter binds an
 * IncomingDetailAdapter to the dataEntity list, with item spacing and a vertical linear layout.
 * initData calls getDetail, which sends IncommingDetailApi through HttpPHPGFManager. A null or
 * empty result shows the icu_errow image. Otherwise the list contents are replaced, the adapter is
 * notified and the image is hidden.
 */
package com.ui

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.fc.entity.IncomingDetailEntity
import com.fc.remote.api.IncommingDetailApi
import com.fl.activity.R
import com.ixsavo.http.http.HttpPHPGFManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.adapter.IncomingDetailAdapter
import com.ui.adapter.SpaceItemDecoration

class WalletIncomingDetailActivity : BaseActivity() {

    var adapter : IncomingDetailAdapter ? = null
    /**
     * onNext refreshes the screen by clearing and refilling this same list and notifying the
     * adapter, not by assigning a new list.
     */
    var dataEntity : ArrayList<IncomingDetailEntity> = ArrayList()

    override fun checkIntent(intent: Intent?): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_incoming_detail)
        setTitle("入账中零钱明细")
        initAdapter()
    }

    private fun initAdapter() {
        adapter = IncomingDetailAdapter(getInstance,dataEntity)
        // The gap between rows is the x1 dimension converted to pixels.
        val space = resources.getDimensionPixelSize(R.dimen.x1)
        findViewById<RecyclerView>(R.id.swipe_target).addItemDecoration(SpaceItemDecoration(space))
        findViewById<RecyclerView>(R.id.swipe_target).layoutManager = LinearLayoutManager(getInstance)
        findViewById<RecyclerView>(R.id.swipe_target).adapter = adapter
    }

    override fun initData() {
        super.initData()
        getDetail()
    }

    private fun getDetail() {

       val listener = object : HttpOnNextListener<List<IncomingDetailEntity>>() {
           override fun onNext(t: List<IncomingDetailEntity>?) {

               // An empty or null result only shows the error image. Entries already in the list
               // are left in place.
               if (t.isNullOrEmpty() ) {
                   findViewById<ImageView>(R.id.icu_errow).visibility = View.VISIBLE
               } else {
                   dataEntity.clear()
                   dataEntity.addAll(t!!)
                   adapter?.notifyDataSetChanged()
                   findViewById<ImageView>(R.id.icu_errow).visibility = View.GONE
               }
           }
       }
        val api = IncommingDetailApi(listener,getInstance as RxAppCompatActivity)
        HttpPHPGFManager.getInstance().doHttpDeal(api)


    }
}
