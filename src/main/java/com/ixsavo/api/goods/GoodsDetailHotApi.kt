/*
 * Requests the hot-recommendation list for a page through RemoteService.hotRecommend. The page
 * number and method name go into an ordered map, and the map's string form is passed to
 * PHPLoginHeaderExtend. The returned text is sent as a plain-text body.
 */
package com.ixsavo.api.goods

import com.fc.entity.BaseHeaderEntity
import com.fc.utils.PHPLoginHeaderExtend
import com.model.goods.GoodsDetailHotRecommendParentEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import okhttp3.MediaType
import okhttp3.RequestBody
import rx.Observable

//热销商品
class GoodsDetailHotApi(listener: HttpOnNextListener<GoodsDetailHotRecommendParentEntity?>,
        rxAppCompatActivity: RxAppCompatActivity) : BaseApi<GoodsDetailHotRecommendParentEntity?>(listener, rxAppCompatActivity) {
    /**
     * page has no initializer, and the init block sets it to 1; it is a public var, so it can be
     * changed before getObservable builds the request.
     */
    var page: Int
    override fun getObservable(methods: RemoteService): Observable<HttpResult<GoodsDetailHotRecommendParentEntity?>?> {
        var map: Map<String?, String?> = LinkedHashMap()
        // page is inserted before method, so page 2 renders as {page=2,
        // method=Goods.hotRecommend}, the exact string given to both the header entity and
        // getResult.
        map += "page" to page.toString()
        map += "method" to "Goods.hotRecommend"
        val phpHeaderExtend = PHPLoginHeaderExtend<Any?>()
        val dd: BaseHeaderEntity<Any?> = BaseHeaderEntity<Any?>()
        dd.data = map.toString()
        phpHeaderExtend.addHead(null, dd)
        val result = phpHeaderExtend.getResult(map.toString())
        val body: RequestBody = RequestBody.create(MediaType.parse("text/plain"), result)
        return methods.hotRecommend(body)
    }

    override fun call(o: GoodsDetailHotRecommendParentEntity?): GoodsDetailHotRecommendParentEntity? {
        return null
    }

    init {
        setShowProgress(false)
        setCancel(false)
        page = 1
    }
}
