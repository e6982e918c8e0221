/*
 * Hosts a two-page ViewPager with a goods list on page 0 and the user's own bargain list on page
 * 1, switched by two text tabs, plus a ViewFlipper of recent activity rows above it. Both
 * fragments receive this activity through newInstance, and the interface methods let callers
 * switch tabs, toggle the flipper, report scrolling and supply the flipper rows. tabStyle keeps
 * the title, tab colours and flipper visibility in step with the page. It sends users who are not
 * logged in to the login screen and moves them back to page 0. The flipper is shown only on page 0
 * while headlist has entries. An RxBus subscription that lasts until destroy refreshes the own
 * list or returns to page 0.
 */
package com.ui

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.App
import com.Ralbebex.BargainChangeTabListener
import com.Ralbebex.BargainListAdsCallback
import com.ManagerStartAc
import com.event.ShowCutEvent
import com.event.UpdateMyCutListEvent
import com.fl.activity.R
import com.model.bargain.BargainDynamicEntity
import com.trello.rxlifecycle.android.ActivityEvent
import com.ui.adapter.CommonViewPagerAdapter
import com.ui.fragment.BargainGoodsListFragment
import com.ui.fragment.BargainMineSelfListFragment
import com.util.GlideUtil
import com.util.RxBus
import com.util.UIUtil

import kotlinx.android.synthetic.main.activity_bargain.*

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.find

class BargainHomeActivity : BaseActivity(), BargainChangeTabListener , BargainListAdsCallback{
    /**
     * The order of the fragments fixes the page indices: 0 is the goods list and 1 is the user's
     * own list.
     */
    private val fragmentList: MutableList<Fragment>
    private var adapter: CommonViewPagerAdapter? = null
    /**
     * Stays null until setDynamic runs; null and empty are both treated as having no entries.
     */
    private var headlist: List<BargainDynamicEntity>? = null

    private var mineSelfListFragment: BargainMineSelfListFragment? = null

    /**
     * A running total of the dy values passed to scollerListener, in pixels, and nothing in this
     * class resets it.
     */
    private var startY=0
    init {
        fragmentList = ArrayList<Fragment>()
    }

    override fun checkIntent(intent: Intent?): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.activity_bargain)
        title = "星云砍价"

        // Kept in a field so the RxBus handler can call onRefresh on it later.
        mineSelfListFragment = BargainMineSelfListFragment.newInstance(this)
        fragmentList.add(BargainGoodsListFragment.newInstance(this))
        fragmentList.add(mineSelfListFragment!!)

        adapter = CommonViewPagerAdapter(supportFragmentManager, fragmentList)
        viewpager.adapter = adapter
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Swipes restyle the tabs through this callback, in the same way as tab clicks and
            // changeTab.
            override fun onPageSelected(position: Int) {
                tabStyle(position)
            }

        })

        tvBargainGoods.setOnClickListener { viewpager.currentItem = 0 }
        // A click reaches page 1 only when logged in; otherwise the login screen opens and the
        // page stays the same.
        tvBargainSelf.setOnClickListener {
            if (App.isLogin()) {
                viewpager.currentItem = 1
            } else {
                ManagerStartAc.toLoginAc(this)
            }
        }

        viewFlipper.visibility=View.GONE
        viewpager.currentItem=0
        // Styling page 0 directly means the first look does not depend on a page-change callback.
        tabStyle(0)
    }

    override fun changeTab(index: Int) {
        viewpager.currentItem=index
        tabStyle(index)
    }

    /**
     * Page 0 shows the flipper when headlist has entries, with the goods tab dark and the self tab
     * gray. Page 1 hides the flipper and swaps those colours if logged in, or opens login and
     * falls back to page 0. Other indices change nothing.
     */
    private fun tabStyle(index:Int){
        when (index) {
            0 -> {
                title = "星云砍价"

                if ((headlist?.size ?: 0) > 0) {
                    viewFlipper.visibility=View.VISIBLE
                } else {
                    viewFlipper.visibility=View.GONE
                }
                tvBargainGoods?.setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                UIUtil.tintDrawable(resources.getDrawable(R.mipmap.bargain_click), ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_333333)))
                tvBargainGoods.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.bargain_click, 0, 0, 0)

                tvBargainSelf?.setTextColor(ContextCompat.getColor(this, R.color.ebpay_text_gray))
                UIUtil.tintDrawable(resources.getDrawable(R.mipmap.me_click), ColorStateList.valueOf(ContextCompat.getColor(this, R.color.ebpay_text_gray)))
                tvBargainSelf.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.me_click, 0, 0, 0)
            }

            1 -> {
                title = "砍价免费拿"
                viewFlipper.visibility=View.GONE
                if (App.isLogin()) {
                    tvBargainGoods?.setTextColor(ContextCompat.getColor(this, R.color.ebpay_text_gray))
                    UIUtil.tintDrawable(resources.getDrawable(R.mipmap.bargain_click), ColorStateList.valueOf(ContextCompat.getColor(this, R.color.ebpay_text_gray)))
                    tvBargainGoods.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.bargain_click, 0, 0, 0)

                    tvBargainSelf?.setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                    UIUtil.tintDrawable(resources.getDrawable(R.mipmap.me_click), ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_333333)))
                    tvBargainSelf.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.me_click, 0, 0, 0)
                } else {
                    ManagerStartAc.toLoginAc(this)

                    // The post runs the switch back to page 0 after the current call returns,
                    // instead of changing pages inside the page-change callback.
                    viewpager.post {
                        viewpager.currentItem = 0
                        tabStyle(0)
                    }
                }
            }

            else -> {

            }
        }
    }


    /**
     * The show flag only matters on page 0 with headlist entries; in every other case the flipper
     * stays hidden.
     */
    override fun showAds(show: Boolean) {
        if (viewpager.currentItem == 0) {
            if ((headlist?.size ?: 0) > 0) {
                viewFlipper.visibility = if (show) View.VISIBLE else View.GONE
            } else {
                viewFlipper.visibility = View.GONE
            }
        } else {
            viewFlipper.visibility = View.GONE
        }
    }

    /**
     * The background alpha rises with the accumulated scroll, with a minimum of 102. With a
     * flipper height of 200, startY 50 gives 255*0.25=63.75, which is raised to 102, and startY
     * 150 gives 191. Beyond 200 the alpha is 255. If the page, visibility or list check fails, the
     * flipper is hidden and startY is left unchanged.
     */
    override fun scollerListener(dy: Int) {
        if (viewpager.currentItem == 0 && viewFlipper.visibility ==View.VISIBLE && (headlist?.size ?: 0) > 0) {
            startY+=dy
            if(startY<=0){
                viewFlipper.setBackgroundColor(Color.argb(102,255,251,243))
            }else if(startY>0&&startY<=viewFlipper.height){
                var transValue :Float = 255* (startY.toFloat()/viewFlipper.height.toFloat())
                if(transValue<102){
                    transValue = 102f
                }
                viewFlipper.setBackgroundColor(Color.argb(transValue.toInt(),255,251,243))
            }else{
                viewFlipper.setBackgroundColor(Color.argb(255,255,251,243))
            }
        }else{
            viewFlipper.visibility=View.GONE
        }

    }


    /**
     * Replaces the flipper rows with one inflated row per entry, each with a circular head image
     * and content text, and then starts flipping; an empty list hides the flipper.
     */
    override fun setDynamic(headlist: List<BargainDynamicEntity>) {
        this.headlist = headlist
        if (headlist.size > 0) {
            viewFlipper.visibility = if (viewpager.currentItem == 0) View.VISIBLE else View.GONE
            // Clearing the old rows first lets repeated calls replace the rows instead of adding
            // to them.
            if(viewFlipper.childCount>0){
                viewFlipper.removeAllViews()
            }
            for(entity in headlist){
                val topView = layoutInflater.inflate(R.layout.layout_bargain_head_run, viewFlipper, false)
                val topImg: ImageView = topView.find<ImageView>(R.id.ivHeadIcon)
                val topName: TextView = topView.find<TextView>(R.id.tvHeadContent)
                GlideUtil.uploadCircleImage(this, topImg, R.mipmap.head_bg_default, entity.headPic, false)
                topName.text= entity.content.toString()
                viewFlipper.addView(topView)
            }
            viewFlipper.startFlipping()
        }else{
            viewFlipper.visibility=View.GONE
        }
    }

    override fun initEvent() {
        super.initEvent()
        // The bindUntilEvent(DESTROY) binding ends the subscription when the activity is
        // destroyed, so events that arrive later do not reach destroyed views.
        RxBus.getInstance().toObserverable(this.bindUntilEvent(ActivityEvent.DESTROY)).subscribe({ ob ->
            if (ob is UpdateMyCutListEvent) {
                mineSelfListFragment?.onRefresh()
            }else if(ob is ShowCutEvent){
                changeTab(0)
            }
        })
    }

}
