/*
 * Shows a coupon list handed in by the caller, lets the user pick coupons, and returns the chosen
 * summary to the hosting activity. newInstance stores the list object and the summary; initData
 * binds them to the RecyclerView and, in mode "1", shows a confirm button and a header with the
 * selected count. Item taps are only forwarded by position to the OnTitleChangeListener, while
 * upDataData replaces the summary and the list contents from JSON and redraws. The caller's list,
 * this fragment's list and the adapter's list are one object, so contents change in place.
 */
package com.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.fl.activity.R
import com.model.coupon.MyCouponUseEntity
import com.model.coupon.MyCouponUseListEntity
import com.ui.adapter.MyCouponListSelectAdapter
import com.ui.adapter.SpaceItemDecoration
import com.util.GsonUtil
import com.util.UIUtil

class MyCounponListSelectFragment : StateRxFragment() {
    /**
     * Mode string: "1" shows the confirm button and may show the selection header; other values
     * hide them.
     */
    private var type: String = ""
    private var couponList: MutableList<MyCouponUseListEntity> = ArrayList()

    private var mAdapter: MyCouponListSelectAdapter? = null
    private var couponTotalList: MyCouponUseEntity? = null

    companion object {
        fun newInstance(type: String?, useCouponTotalList: MyCouponUseEntity, useCouponList: MutableList<MyCouponUseListEntity>): MyCounponListSelectFragment {
            val list = MyCounponListSelectFragment()
            list.type = type!!
            // Keeps the caller's list object, not a copy, so the clear and addAll in upDataData
            // change the caller's list too.
            list.couponList = useCouponList
            list.couponTotalList = useCouponTotalList
            return list
        }
    }


    override
    fun getContentView(): Int {
        return R.layout.fragment_my_couponlist_select
    }

    override
    fun initData(savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.tvSureCoupon).setVisibility(if (TextUtils.equals(type, "1")) View.VISIBLE else View.GONE)
        val paddingHorizontal = UIUtil.dipToPixels(instance, 16);
        val paddingVertical = UIUtil.dipToPixels(instance, 60)
        // Mode "1" adds 60dp of bottom padding next to the 16dp sides; mode "2" pads the sides
        // only; any other mode keeps the layout's padding.
        when (type) {
            "1" ->  requireView().findViewById<RecyclerView>(R.id.swipe_target).setPadding(paddingHorizontal, 0, paddingHorizontal, paddingVertical)
            "2" -> requireView().findViewById<RecyclerView>(R.id.swipe_target).setPadding(paddingHorizontal, 0, paddingHorizontal, 0)
        }
        requireView().findViewById<RecyclerView>(R.id.swipe_target).layoutManager = LinearLayoutManager(instance)
        requireView().findViewById<RecyclerView>(R.id.swipe_target).addItemDecoration(SpaceItemDecoration(UIUtil.dipToPixels(instance, 15)))
        mAdapter = MyCouponListSelectAdapter(instance!!, couponList)
        requireView().findViewById<RecyclerView>(R.id.swipe_target).adapter = mAdapter
        //接口
        mAdapter!!.setOnCouponSelectListener(object : MyCouponListSelectAdapter.OnCouponSelectListener {
            override fun onSelect(position: Int) {
                // The tapped position goes to the listener; with no listener set, the tap has no
                // effect here.
                onTitleChangeListener?.doSomeThing(position)
            }

        })

        requireView().findViewById<TextView>(R.id.tvSureCoupon).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                var intent = Intent()
                // The summary goes back as JSON under the key "couponTotalList" with result code
                // 4546, and then the activity closes.
                intent.putExtra("couponTotalList", GsonUtil.toJson(couponTotalList))
                activity?.setResult(4546, intent)
                activity?.finish()
            }

        })

        // A null summary or an empty list shows the empty view, and the header is then left as the
        // layout defines it.
        if (couponTotalList == null || couponList.size == 0) {
            requireView().findViewById<LinearLayout>(R.id.icuErrowCoupon).setVisibility(View.VISIBLE);
        } else {//显示优惠券个数
            if (TextUtils.equals(type, "1")) {
                when (couponTotalList?.type) {
                    "2" -> {
                        requireView().findViewById<LinearLayout>(R.id.llSelectCouponTop).setVisibility(View.VISIBLE)
                        // Items whose isRead is "1" count as selected, so three marked items out
                        // of five put 3 in the label.
                        requireView().findViewById<TextView>(R.id.tvSelectCouponNum).setText("共选中优惠券" + couponList.filter {
                            it.isRead == "1"
                        }.size + "张，共可抵扣")
                        // Drops the first character of returnMsg, so "abcd" is shown as "bcd".
                        requireView().findViewById<TextView>(R.id.tvSelectCouponAcc).setText(couponTotalList?.returnMsg?.substring(1, couponTotalList?.returnMsg?.length!!))
                    }
                    else -> {
                        requireView().findViewById<LinearLayout>(R.id.llSelectCouponTop).setVisibility(View.GONE)
                    }
                }
            } else {
                requireView().findViewById<LinearLayout>(R.id.llSelectCouponTop)?.setVisibility(View.GONE)
            }
        }
    }


    private var onTitleChangeListener: OnTitleChangeListener? = null

    interface OnTitleChangeListener {
        fun doSomeThing(position: Int)
    }

    fun setOnTitleChangeListener(onListener: OnTitleChangeListener) {
        this.onTitleChangeListener = onListener
    }

    /**
     * Replaces the summary, parses useCouponListStr as a JSON list of MyCouponUseListEntity into
     * the shared list, refreshes the adapter, and then repeats the empty-view and header logic of
     * initData.
     */
    fun upDataData(useCouponTotalList: MyCouponUseEntity, useCouponListStr: String) {
        this.couponTotalList = useCouponTotalList
        couponList.clear()
        couponList.addAll(GsonUtil.jsonToList(useCouponListStr, MyCouponUseListEntity::class.java))
        mAdapter?.notifyDataSetChanged()
        if (couponList.size == 0) {
            requireView().findViewById<LinearLayout>(R.id.icuErrowCoupon).setVisibility(View.VISIBLE);
        } else {//显示优惠券个数
            // A non-empty list also hides the empty view here, which an earlier empty update may
            // have shown.
            requireView().findViewById<LinearLayout>(R.id.icuErrowCoupon).setVisibility(View.GONE)
            if (TextUtils.equals(type, "1")) {
                // The header appears only when the summary type is "2"; any other type hides it.
                when (useCouponTotalList?.type) {
                    "2" -> {
                        requireView().findViewById<LinearLayout>(R.id.llSelectCouponTop).setVisibility(View.VISIBLE)
                        requireView().findViewById<TextView>(R.id.tvSelectCouponNum).setText("共选中优惠券" + couponList.filter {
                            it.isRead == "1"
                        }.size + "张，共可抵扣")
                        requireView().findViewById<TextView>(R.id.tvSelectCouponAcc).setText(useCouponTotalList?.returnMsg?.substring(1, useCouponTotalList?.returnMsg?.length!!))

                    }
                    else -> {
                        requireView().findViewById<LinearLayout>(R.id.llSelectCouponTop).setVisibility(View.GONE)
                    }
                }
            } else {
                requireView().findViewById<LinearLayout>(R.id.llSelectCouponTop)?.setVisibility(View.GONE)
            }
        }
    }
}
