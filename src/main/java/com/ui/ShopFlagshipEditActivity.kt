/*
 * Shows a store's goods plates either for editing or as a read-only preview, driven by the preview
 * flag and store id from the launch intent. loadData fetches the plate, merges every group's goods
 * into goodsList, and passes it to one or two ShopFlagshipEditFragment pages chosen by the
 * returned show status. typeId records which page is current, so results from the style picker and
 * goods picker reach the matching fragment. The header's "发布" button calls releasePlate, which
 * reports success and posts a ReleaseFlagshipPlateEvent over RxBus.
 */
package com.ui

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.App
import com.ManagerStartAc
import com.event.ReleaseFlagshipPlateEvent
import com.fl.activity.R
import com.model.threeEightFour.ShopDecorateMethodEntity
import com.model.threeEightFour.SpecialtyEntity
import com.model.threeEightFour.SpecialtyGoodsEntity
import com.model.threeEightFour.SpecialtyStoreInfoEntity
import com.ixsavo.api.store.ShopFlagshipPrePlateGoodsApi
import com.ixsavo.api.store.ShopFlagshipReleasePlateApi
import com.ixsavo.http.http.HttpPHPBaseNewManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.ui.adapter.TabPagerAdapter
import com.ui.fragment.ShopFlagshipEditFragment
import com.util.DialogUtils
import com.util.GlideUtil
import com.util.RxBus
import com.util.StringUtils
import com.util.UIUtil
import com.widget.Ts
import kotlinx.android.synthetic.main.activity_shop_flagship_edit.*
import org.json.JSONException
import org.json.JSONObject

class ShopFlagshipEditActivity : BaseActivity() {
	private var isPreview = false
	private var storeId: String? = null

	/**
	 * Always returns true. A missing extra leaves isPreview false and storeId null, and initView
	 * then closes the screen.
	 */
	override fun checkIntent(intent: Intent?): Boolean {
		isPreview = intent?.getBooleanExtra(IS_PREVIEW, false) ?: false
		storeId = intent?.getStringExtra(STORE_ID)
		return true
	}

	override fun initView() {
		super.initView()
		setContentView(R.layout.activity_shop_flagship_edit)
		setTitle(if (isPreview) "预览" else "蜂店装修")

		// The release button is added only when a store id exists. Otherwise the activity
		// finishes.
		if (StringUtils.isEmpty(storeId)) {
			finish()
		} else {
			initRight()
		}
	}

	override fun initData(savedInstanceState: Bundle?) {
		super.initData(savedInstanceState)
		// Preview mode turns the navigation entries into plain labels. Edit mode wires the
		// preview, style and fitment buttons. Both modes then load the plate.
		if (isPreview) {
			updateNavigate()
		} else {
			initListener()
		}
		loadData(false)
	}

	/**
	 * Inflates a text item into the header's rightView, aligned right with a 15dp margin. Tapping
	 * it publishes the plate.
	 */
	private fun initRight() {
		val view = LayoutInflater.from(baseContext).inflate(R.layout.layout_specialty_text, null)
		val textView = view.findViewById<TextView>(R.id.tvHead)
		textView.text = "发布"
		val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL)
		lp.rightMargin = UIUtil.dipToPixels(this, 15)
		rightView.addView(view, lp)

		view.setOnClickListener {
			releasePlate()
		}
	}

	private fun initListener() {
		findViewById<LinearLayout>(R.id.llPreview).setOnClickListener {
			// Opens this same activity again in preview mode for the same store.
			ManagerStartAc.toShopFlagshipEditAc(getInstance, true, storeId)
		}

		findViewById<LinearLayout>(R.id.llCheckStyle).setOnClickListener {
			// typeId tells the style picker which page is active. Its result arrives in
			// onActivityResult under CHECK_STYLE.
			startActivityForResult(Intent(this, ShopSpecialtyStyleActivity::class.java).apply {
				putExtra("type_id", typeId)
			}, CHECK_STYLE)
		}
		findViewById<ImageView>(R.id.ivSpecialty).visibility = View.VISIBLE
		findViewById<ImageView>(R.id.ivSpecialty).setOnClickListener {
			// shopDecorateMethod is null until loadData succeeds, so tapping the icon before then
			// does nothing.
			if (shopDecorateMethod != null) {
				DialogUtils.shopSpecialtyFitment(this@ShopFlagshipEditActivity, shopDecorateMethod)
			}
		}
	}

	private fun updateNavigate() {
		findViewById<LinearLayout>(R.id.llPreview).setOnClickListener(null)
		findViewById<LinearLayout>(R.id.llCheckStyle).setOnClickListener(null)
		findViewById<TextView>(R.id.tvPreview).text = "全部宝贝"
		findViewById<TextView>(R.id.tvCheckStyle).text = "热销TOP100"
		findViewById<ImageView>(R.id.ivPreviewLogo).visibility = View.GONE
		findViewById<ImageView>(R.id.ivCheckStyle).visibility = View.GONE
		findViewById<ImageView>(R.id.ivSpecialty).visibility = View.GONE
	}


	private var tabList = mutableListOf("特色商品", "平台商品")
	private val fragmentList = ArrayList<Fragment>()
	private var tabPagerAdapter: TabPagerAdapter<out Fragment>? = null
	private var goodsList = mutableListOf<SpecialtyGoodsEntity>()
	private var shopDecorateMethod: ShopDecorateMethodEntity? = null
	private var plateId: String? = null
	/**
	 * type is sent both on the api object and in the JSON body, and is also passed to the
	 * fragments. storeType goes only to the fragments.
	 */
	private val type = "1"
	private val storeType = "other"

	private var featureFragment: ShopFlagshipEditFragment? = null
	private var platfromFragment: ShopFlagshipEditFragment? = null
	/**
	 * 2 means the featured-goods page and 1 the platform-goods page. onActivityResult uses it to
	 * pick the fragment to update.
	 */
	private var typeId = 2

	/**
	 * When releaseFabu is false, the new goods are appended to whatever goodsList already holds.
	 * When it is true, the list is cleared first.
	 */
	private fun loadData(releaseFabu: Boolean) {
		val api = ShopFlagshipPrePlateGoodsApi(object : HttpOnNextListener<SpecialtyEntity>() {
			override fun onNext(t: SpecialtyEntity?) {
				plateId = t?.plate_id
				val specialSize = t?.list?.size ?: 0
				if (specialSize > 0) {
					if (releaseFabu) {
						goodsList.clear()
					}
					t?.list?.forEach { special ->
						val isAct1 = special.goods?.filter {
							it.activity_info?.isAct == true && (it.activity_info?.productPrice?.toDouble()
									?: 0.0) > 0
						}
						val isAct2 = (isAct1?.size ?: 0) > 0
						special.goods?.forEach {
							it.sort = special.sort
							it.hasActivityPrice = isAct2
						}
						special.goods?.let { goodsList.addAll(it) }
					}
					// Fragments and tabs are built only when the list is non-empty. The header and
					// decoration info below are applied either way.
					checkData(t?.show_status, goodsList)
				}
				headerShow(t?.store_info)
				// 特色商品装修说明
				shopDecorateMethod = t?.shop_decorate_method
				// When list_status is "1", the decoration guide dialog opens automatically after
				// loading.
				if (shopDecorateMethod != null && t?.list_status == "1") {
					DialogUtils.shopSpecialtyFitment(this@ShopFlagshipEditActivity, shopDecorateMethod)
				}
			}
		}, this)
		api.storeId = storeId
		api.type = type
		val prams = JSONObject()
		try {
			// Login credentials are added only for a logged-in user. The store, type and method
			// fields are always sent.
			if (App.isLogin()) {
				prams.put("username", App.getUserName())
				prams.put("check_code", App.getCheckCode())
			}
			prams.put("store_id", storeId)
			prams.put("type", type)
			prams.put("method", "FlagShipShopDecorate.getShopDecorateStyleOne")
		} catch (e1: JSONException) {
			e1.printStackTrace()
		}
		HttpPHPBaseNewManager.getInstance().setDataStr(prams.toString()).doHttpDeal(api)
	}


	/**
	 * Show status "0" builds no page. "1" builds only the featured page (sort 2). "2" builds only
	 * the platform page, holding the goods. "3" builds both, with the platform page given null
	 * goods. Any other value, including null, builds both pages, each holding the goods.
	 */
	private fun checkData(tempType: String?, goodsList: MutableList<SpecialtyGoodsEntity>?) {
		if (tempType != "0" && tempType != "2") {
			featureFragment = ShopFlagshipEditFragment.newInstance(plateId, storeId, type, 2, storeType, isPreview, goodsList)
			fragmentList.add(featureFragment!!)
		}


		if (tempType != "0" && tempType != "1") {
			var mGoodsList: MutableList<SpecialtyGoodsEntity>? = goodsList
			if (tempType == "3") {
				mGoodsList = null
			}
			platfromFragment = ShopFlagshipEditFragment.newInstance(plateId, storeId, type, 1, storeType, isPreview, mGoodsList)
			fragmentList.add(platfromFragment!!)
		}

		tabPagerAdapter = TabPagerAdapter(supportFragmentManager, fragmentList, tabList)
		viewpager.adapter = tabPagerAdapter
		tabLayout.setupWithViewPager(viewpager)

		// For every status except "3", the tabs are hidden and typeId stays 1. With "3", typeId
		// starts at 2 because page 0 is the featured page.
		if (tempType != "3") {
			tabLayout.visibility = View.GONE
			typeId = 1
		} else {
			typeId = 2
		}
		viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
			override fun onPageScrollStateChanged(state: Int) {

			}

			// Updated while scrolling as well as on selection, so typeId follows the page position
			// reported. Position 0 under status "3" gives 2, and anything else gives 1.
			override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
				typeId = if (tempType == "3" && position == 0) {
					2
				} else {
					1
				}
			}

			override fun onPageSelected(position: Int) {
				typeId = if (tempType == "3" && position == 0) {
					2
				} else {
					1
				}
			}

		})
		// Runs after setupWithViewPager, because that call creates the tabs that initIndicator
		// styles.
		initIndicator()
		viewpager.currentItem = 0
	}


	/**
	 * The request carries only the credentials and the method name, with no store or plate id. On
	 * success it shows a toast and posts the event, and it closes the screen only in preview mode.
	 */
	private fun releasePlate() {
		val api = ShopFlagshipReleasePlateApi(object : HttpOnNextListener<List<Any>>() {
			override fun onNext(t: List<Any>?) {
				Ts.s("该样式已发布成功")
				RxBus.getInstance().post(ReleaseFlagshipPlateEvent())
				if (isPreview) {
					finish()
				}
			}
		}, this)
		val prams = JSONObject()
		try {
			if (App.isLogin()) {
				prams.put("username", App.getUserName())
				prams.put("check_code", App.getCheckCode())
			}
			prams.put("method", "FlagShipShopDecorate.fabu")
		} catch (e1: JSONException) {
			e1.printStackTrace()
		}

		HttpPHPBaseNewManager.getInstance().setDataStr(prams.toString()).doHttpDeal(api)
	}

	/**
	 * resultCode is not checked. CHECK_STYLE makes the current page reload. SELECT_GOODS parses
	 * the "goods_str" JSON with App.GSON_SDF and hands the result to the current page. A missing
	 * or empty string is ignored.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		when (requestCode) {
			CHECK_STYLE -> {
				if (typeId == 2) {
					featureFragment?.loadData(true)
				} else {
					platfromFragment?.loadData(true)
				}
			}
			SELECT_GOODS -> {
				data?.getStringExtra("goods_str")?.let {
					if (it.isNotEmpty()) {
						val specialGoods = App.GSON_SDF.fromJson(it, SpecialtyGoodsEntity::class.java)
						if (typeId == 2) {
							featureFragment?.selectGoods(specialGoods)
						} else {
							platfromFragment?.selectGoods(specialGoods)
						}
					}
				}

			}
		}
	}

	/**
	 * A null storeInfo leaves the header unchanged.
	 */
	private fun headerShow(storeInfo: SpecialtyStoreInfoEntity?) {
		storeInfo?.let {
			GlideUtil.loadImgAll(this, ivBackground, R.drawable.default_storebg, it.bgpath, true)
			GlideUtil.uploadCircleImage(this, ivLogo, R.mipmap.shop_activate_btn, it.logopath, true)
			tvIntro.text = it.store_name
			tvIntroduction.text = it.store_desc
			txtShopCloudId.text = "店铺ID：" + it.short_number
			// Version "7" shows 旗舰版. A null version or an unlisted number such as 9 falls back to
			// 标准版. A non-numeric version throws from toInt.
			tvShopTag.text = when (it.store_version?.toInt()) {
				1 -> "标准版"
				2 -> "专业版"
				3 -> "基础版"
				4 -> "标准版"
				5 -> "高级版"
				6 -> "专业版"
				7 -> "旗舰版"
				else -> "标准版"
			}
		}
	}


	/**
	 * Posted so it runs after the tabs exist. Both titles in tabList are iterated even when only
	 * one tab was created; getTabAt returns null for the missing index, and the ?. chain then does
	 * nothing.
	 */
	private fun initIndicator() {
		tabLayout.post {
			tabList.forEachIndexed { index, s ->
				tabLayout.getTabAt(index)?.setCustomView(R.layout.tab_item)
				tabLayout.getTabAt(index)?.customView?.findViewById<TextView>(R.id.tab_text)?.text = tabList.getOrNull(index)
				if (index == 0) {
					tabLayout.getTabAt(index)?.customView?.findViewById<TextView>(R.id.tab_text)
							?.setTextColor(resources.getColor(R.color.color_333333))
					tabLayout.getTabAt(index)?.customView?.findViewById<View>(R.id.tab_text_line)
							?.setBackgroundColor(resources.getColor(R.color.transparent))
				}
			}
			// Selection only toggles the title between the 333333 and 999999 colours. The
			// underline stays transparent in every state.
			tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
				override fun onTabReselected(tab: TabLayout.Tab) {

				}

				override fun onTabUnselected(tab: TabLayout.Tab) {
					tab.customView?.findViewById<TextView>(R.id.tab_text)
							?.setTextColor(resources.getColor(R.color.color_999999))
					tab.customView?.findViewById<View>(R.id.tab_text_line)
							?.setBackgroundColor(resources.getColor(R.color.transparent))
				}

				override fun onTabSelected(tab: TabLayout.Tab) {
					tab.customView?.findViewById<TextView>(R.id.tab_text)
							?.setTextColor(resources.getColor(R.color.color_333333))
					tab.customView?.findViewById<View>(R.id.tab_text_line)
							?.setBackgroundColor(resources.getColor(R.color.transparent))

				}
			})
		}
	}

	companion object {
		private const val IS_PREVIEW = "is_preview"
		private const val STORE_ID = "store_id"
		/**
		 * Request codes for the style and goods pickers. They can be read outside but set only
		 * here.
		 */
		var CHECK_STYLE = 0x02
			private set
		var SELECT_GOODS = 0x03
			private set
	}
}
