/*
 * Shows time-limited purchase sessions as tabs over a ViewPager, one BuyLimitFragment per session.
 * loadData fetches the session titles, rebuilds the result, tab-title and fragment lists, and
 * bumps pageGeneration so the pager adapter treats every page as new. The share icon requests
 * share data for the session under the selected tab and opens either a share screen or a bottom
 * share dialog. RxBus update and login events re-run loadData, and a store-switch result pushes
 * the new store id into the existing fragments and changes where back navigation leads.
 */
package com.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.PagerAdapter
import android.text.TextUtils
import android.view.MotionEvent
import android.widget.ImageView
import com.App
import com.ManagerStartAc
import com.event.LoginEvent
import com.event.UpdateBuyLimitTitleEvent
import com.fl.activity.R
import com.google.gson.Gson
import com.manager.CommonShareBottomDialogManager
import com.model.goods.BuyLimitTitleList
import com.model.goods.BuyLimitTitleListEntity
import com.model.threeSixFour.BuyLimitShareData
import com.ixsavo.api.home.BuyLimitListTitleApi
import com.ixsavo.api.home.BuyLimitShareApi
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.http.HttpPHPBaseNewManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.android.ActivityEvent
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.fragment.BuyLimitFragment
import com.util.FyUtil
import com.util.RxBus
import com.widget.Ts
import kotlinx.android.synthetic.main.activity_fy_buy_limit.*
import org.json.JSONException
import org.json.JSONObject

/**
 * 限时购
 */
class BuyLimitActivity : BaseActivity() {

    private var storeId :String?= null
    private var isNeedBackMyOwnStore = false  // 回到主界面  true 跳转到我的店铺
    private var isFragment = false   //是否来自于首页fragment 跳入
    private var jumpIntent : Intent? = null   //返回时要启动的页面
    private var titlePos = 0
    private var resultList :MutableList<BuyLimitTitleList> = ArrayList()
    private var tabList :MutableList<CharSequence> = ArrayList()
    private var fragmentList : MutableList<BuyLimitFragment> = ArrayList()
    private var pageGeneration = 0L

    private var pagerAdapter :ViewPagerAdapter ?= null
    var shareDialog :CommonShareBottomDialogManager?=null

    /**
     * Keeps the optional "jump_intent" extra for onBackPressed and always accepts the intent.
     */
    override fun checkIntent(intent: Intent): Boolean {
        jumpIntent = intent.getParcelableExtra("jump_intent");
        return true
    }

    /**
     * Serves pages straight from fragmentList and tabList, so both lists must be filled before the
     * adapter is attached or notified.
     */
    internal inner class ViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getCount(): Int {
            return fragmentList.size
        }

        /**
         * Puts the reload generation in the upper 32 bits so each load gives new IDs, and
         * FragmentPagerAdapter's ID-based fragment tags no longer match fragments cached from an
         * earlier load; generation 2, position 1 gives 8589934593.
         */
        override fun getItemId(position: Int): Long {
            return (pageGeneration shl 32) + position
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged drop every current page and ask getItem again,
         * which a full reload needs.
         */
        override fun getItemPosition(`object`: Any): Int {
            return PagerAdapter.POSITION_NONE
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabList[position]
        }
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_fy_buy_limit)
        setHasNoTitle()
        // The store id is read only when the screen is not opened from the home fragment, so it
        // stays null there.
        isFragment =  intent.getBooleanExtra("is_home_fragment",false)
        if(!isFragment){
            storeId = intent.getStringExtra("store_id")
        }
        // Returning false leaves the event unconsumed, so the click listener below still runs
        // after the press highlight and backView_onclik.
        ibBack.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> backView.setBackgroundColor(Color.argb(50, 0, 0, 0))
                MotionEvent.ACTION_UP -> {
                    backView.setBackgroundColor(Color.argb(0, 0, 0, 0))
                    backView_onclik()
                }
            }
            false
        }
        ibBack.setOnClickListener { finish() }
        findViewById<ImageView>(R.id.ivShare).setOnClickListener{
            getShareData()
        }
    }


    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The adapter is created here but attached to the pager only after the first non-empty
        // title list arrives.
        pagerAdapter = ViewPagerAdapter(supportFragmentManager)
        tabLayout.setupWithViewPager(viewpager)
        loadData()
    }

    /**
     *  获取分享内容
     */

    private fun getShareData(){
        // With no sessions loaded, only a toast is shown and no request is sent.
        if(resultList.size ==0){
            Ts.s("目前暂无可分享场次")
        }else{
            // getOrNull covers a selected position of -1 or one past the list; a missing or empty
            // session id sends nothing.
            val ss  = resultList.getOrNull(tabLayout.selectedTabPosition)?.id
            if(!TextUtils.isEmpty(ss)){
                val listener = object : HttpOnNextListener<BuyLimitShareData>(){
                    override fun onNext(t: BuyLimitShareData?) {
                        // Sessions with image info open a separate share screen; otherwise any
                        // dialog already showing is dismissed before a new one replaces it.
                        if(t?.hasImgInfo==true){
                            ManagerStartAc.toBuyLinitShare(getInstance,t)
                        }else{
                            if (shareDialog != null && shareDialog!!.isShowing) {
                                shareDialog?.dismiss()
                            }
                            shareDialog = CommonShareBottomDialogManager(getInstance, "",
                                    t?.baseInfo?.title ?:"",
                                    t?.baseInfo?.content ?:"   ",
                                    t?.baseInfo?.linkUrl ?:"", false)
                            shareDialog!!.show()
                        }
                    }
                }

                val httpApi = BuyLimitShareApi(listener, getInstance as RxAppCompatActivity)
                httpApi.promotionId = ss
                val jsonObject = JSONObject()
                try {
                    // Credentials are added to the request body only when logged in; the method
                    // name and promotion id are always sent.
                    if(App.isLogin()){
                        jsonObject.put("username",App.getUserName())
                        jsonObject.put("check_code",App.getCheckCode())
                    }
                    jsonObject.put("method","Share.fq")
                    jsonObject.put("promotionId",ss)
                } catch (e :JSONException) {
                    e.printStackTrace()
                }
                HttpPHPBaseNewManager.getInstance().setDataStr(jsonObject.toString()).doHttpDeal(httpApi)
            }
        }
    }

    private fun loadData(){  //获取标题

        val listener = object : HttpOnNextListener<BuyLimitTitleListEntity>() {
            override fun onNext(apiresult: BuyLimitTitleListEntity) {
                // The old lists are cleared and the generation is raised before anything else, so
                // stale fragments never survive a reload.
                resultList.clear()
                tabList.clear()
                fragmentList.clear()
                pageGeneration++

                if(tabLayout.childCount>0)tabLayout.removeAllTabs()

                // The list reference is replaced by the response's own list, so later edits to
                // resultList act on that object.
                resultList = apiresult.resultList
                var sltPos = 0; //当前选中

                // An empty result returns here with the lists cleared and the tabs removed; an
                // attached adapter is told of the change first.
                if(resultList.size ==0){
                    viewpager.adapter?.notifyDataSetChanged()
                    return
                }

                for (i in resultList.indices) {
                    val buyItem = resultList[i]

                    // Each fragment receives its index plus the whole session list as JSON, not
                    // only its own entry.
                    fragmentList.add(BuyLimitFragment.newInstance(i, Gson().toJson(resultList),storeId))  //对应fragment

                    tabList.add(FyUtil.str2Span(buyItem.startTime + "\n" + buyItem.statusName))
                    // The last session with status "1" wins; statuses "2","1","1" select index 2,
                    // and with no "1" the first tab is selected.
                    if (buyItem.status == "1") sltPos = i

                    titlePos = i
                }
                viewpager.adapter = pagerAdapter

                // Five or more sessions make the tabs scrollable; fewer share the width equally.
                if(resultList.size>=5){
                    tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
                }else tabLayout.tabMode = TabLayout.MODE_FIXED
                // This notification makes the TabLayout rebuild its tabs from the page titles, so
                // the loop below sees the new tab count.
                viewpager.adapter?.notifyDataSetChanged()
                var i: Int = 0
                val N = tabLayout.tabCount
                while (i < N) {
                    var tab: TabLayout.Tab =tabLayout.getTabAt(i)!!
                    // Each tab gets the custom layout and its index as tag; the tab is fetched
                    // again after the view is set.
                    tab.setCustomView(R.layout.tab_custom)
                    tab = tabLayout.getTabAt(i)!!
                    tab.tag = i
                    i++
                }
                tabLayout.invalidate()
                viewpager!!.setCurrentItem(sltPos)   //跳到第几页
            }
        }
        val httpApi = BuyLimitListTitleApi(listener,getInstance)
        httpApi.username =App.getUserName()
        // An empty id, such as the one set after login, is left out of the request.
        if(!TextUtils.isEmpty(storeId)) {
            httpApi.setStoreId(storeId)
        }
        httpApi.checkCode =App.getCheckCode()
        HttpManager.getInstance().doHttpDeal(httpApi)
    }

    override fun initEvent() {
        super.initEvent()
        // The subscription is bound to DESTROY, so events stop reloading once the activity is
        // gone.
        RxBus.getInstance().toObserverable(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe{ o ->
                    if (o is UpdateBuyLimitTitleEvent) {  //刷新表头
                        loadData()
                    }else if(o is LoginEvent ){
                        // After login the store filter is cleared so titles load without a store
                        // id.
                        storeId = ""
                        loadData()
                    }
                }
    }

    override fun onBackPressed() {
        // The default back handling runs first; the branches then decide what is opened next.
        super.onBackPressed()
        if (isNeedBackMyOwnStore){
            ManagerStartAc.toMainAcv(this, 0)
            finish()
        }else if(jumpIntent!=null) {
            startActivity(jumpIntent)
        } else finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result code 10000 marks a store switch; TextUtils.equals compares null ids safely, so
        // only a real change updates the fragments and sets back navigation to the main screen.
        if (resultCode == 10000) {  //店铺切换
            if (data!=null) {
                val storeid = data.getStringExtra("storeid_new")
                if (!TextUtils.equals(storeId, storeid)) {
                    storeId = storeid
                    for(item in fragmentList){
                        item.freshStoreId(storeId)
                    }
                    isNeedBackMyOwnStore =  true  //回到主界面跳转
                }
            }
        }
    }
}
