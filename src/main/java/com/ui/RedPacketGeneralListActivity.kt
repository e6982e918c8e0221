/*
 * Shows an ordinary red envelope record in two tabs, one for received envelopes and one for sent
 * envelopes. checkIntent parses the user and envelope JSON extras and accepts the intent only if
 * both are present. initView then passes both objects to the two fragments in a ViewPager, links
 * the tabs to the pager, and opens the requested tab.
 */
package com.ui

import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View

import com.App
import com.fl.activity.R
import com.google.gson.Gson
import com.model.mine.RedEnvelopeMainEntity
import com.model.user.UserModel
import com.ui.adapter.FragmentAdapter
import com.ui.fragment.RedPacketReceiveFragment
import com.ui.fragment.RedPacketSendFragment

/**
 * 普通红包记录
 */
class RedPacketGeneralListActivity: BaseActivity() {
    private var redEnvelopeMainEntity: RedEnvelopeMainEntity? = null
    private var selectIndex: Int = 0
    private var userInfo: UserModel? = null

    override fun checkIntent(intent: Intent?): Boolean {
        // The index of the tab to open: 0 is the received tab and 1 is the sent tab. A missing
        // intent or extra gives 0.
        selectIndex = intent?.getIntExtra("select_index", 0) ?: 0
        intent?.getStringExtra("user_info_str")?.let { str ->
            if (str.isNotEmpty()) {
                userInfo = Gson().fromJson(str, UserModel::class.java)
            }
        }
        intent?.getStringExtra("red_envelope_str")?.let { strs ->
            if (strs.isNotEmpty()) {
                // The envelope JSON is parsed with App.GSON_SDF, while the user JSON is parsed
                // with a plain Gson instance.
                redEnvelopeMainEntity = App.GSON_SDF.fromJson(strs, RedEnvelopeMainEntity::class.java)
            }
        }
        // Returns false when either extra is missing, empty or parses to null.
        return userInfo != null && redEnvelopeMainEntity != null
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_red_packet_general_list)
        setBottomLine(View.GONE)
        setTitle("普通红包")
        val list = ArrayList<Fragment>()
        // The fragment order must match the order of the tab titles below: received first, then
        // sent.
        list.add(RedPacketReceiveFragment.newInstance(userInfo, redEnvelopeMainEntity))
        list.add(RedPacketSendFragment.newInstance(userInfo, redEnvelopeMainEntity))
        findViewById<ViewPager>(R.id.viewpager)?.let {
            var tabLan = mutableListOf<String>("收到的红包", "发出的红包")
            it.adapter = FragmentAdapter(supportFragmentManager, list, tabLan)
        }
        findViewById<TabLayout>(R.id.tablayout)?.let {
            // setupWithViewPager builds the tabs from the pager's adapter, so the adapter has to
            // be set first.
            it.setupWithViewPager(findViewById<ViewPager>(R.id.viewpager))
        }
        findViewById<TabLayout>(R.id.tablayout)?.let {
            it.setSelectedTabIndicatorHeight(0)
        }
        // Applied last, after the tabs are linked, so the tab strip follows the selected page.
        findViewById<ViewPager>(R.id.viewpager).currentItem = selectIndex
    }
}
