/*
 * Appends the hot-recommendation rows to GoodsDetailActivity's list after a recommendation page
 * arrives. On page 1 a type-16 header row goes in first, and the entries are then split with
 * RxJava's buffer(2) into type-15 rows of one or two entries each. The loading view is hidden on
 * every callback. Load-more is switched off when the footer shows the last page.
 */
package com.ui

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.fl.activity.R
import com.model.goods.GoodsDetailHotRecommendEntity
import com.model.goods.GoodsDetailHotRecommendParentEntity
import com.model.goods.GoodsDetailItem
import com.ixsavo.http.exception.ApiException
import com.ixsavo.http.listener.HttpOnNextListener

import rx.Observable
import rx.Observer

class GoodsDetailLoadHotListener(private val activity: GoodsDetailActivity) : HttpOnNextListener<GoodsDetailHotRecommendParentEntity?>() {
    override fun onNext(t: GoodsDetailHotRecommendParentEntity?) {
        if ((t?.list?.size ?: 0) > 0) {
            // The header row is added only for the first page, so later pages extend the same
            // section.
            if (activity.page == 1) {
                val bannerActZone = GoodsDetailItem()
                bannerActZone.type = 16
                activity.list.add(bannerActZone)
            }

            // group the recommendations in pairs, one item per pair
            Observable.from(t?.list)
                    .buffer(2)
                    .subscribe(object : Observer<List<GoodsDetailHotRecommendEntity>> {
                        override fun onError(e: Throwable?) {
                            e?.printStackTrace()
                        }

                        // With 5 recommendations the buffers have sizes 2, 2 and 1, giving three
                        // type-15 rows, the last holding one entry.
                        override fun onNext(bufrrList: List<GoodsDetailHotRecommendEntity>?) {
                            if ((bufrrList?.size ?: 0) > 0) {
                                val info = GoodsDetailItem()
                                info.type = 15
                                val infoList = ArrayList<GoodsDetailHotRecommendEntity>()
                                infoList.add(bufrrList?.get(0) ?: throw NullPointerException())
                                if (bufrrList?.getOrNull(1) != null)
                                    infoList.add(bufrrList.get(1))
                                info.list = infoList
                                activity.list.add(info)
                            }
                        }

                        override fun onCompleted() {
                        }
                    })
            activity.adapter?.notifyDataSetChanged()

        }
        // This runs even for an empty or null list.
        activity.dismissLoadingView()
        // When both footer values are null the comparison is also true, so load-more is disabled
        // then as well.
        if (t?.foot?.currentPage == t?.foot?.totalPage) {
            activity.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)?.isLoadMoreEnabled = false
        }
    }

    override fun onCustomError(exception: ApiException?) {
        super.onCustomError(exception)
        // Only a load-more, where REFRESH is false, lowers page by one on error; a refresh leaves
        // it unchanged.
        if (!activity.REFRESH) activity.page--
        activity.dismissLoadingView()
    }

    override fun onCancel() {
        super.onCancel()
        activity.dismissLoadingView()
    }
}
