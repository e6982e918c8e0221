/*
 * Shows a store's goods as a paged list fetched through ProductManageApi, with pull-to-refresh and
 * load-more driven by a SpringView. The arguments set by newInstance are read back in onCreate,
 * which also sends the first page request before any view exists; initView then builds the
 * RecyclerView, the adapter and the click handlers. Each response clears goodsInfoList when page
 * is 1, appends the new goods, updates totalPage from the footer and switches between the list and
 * the error view. Item taps and share taps both pass a ShareDTO to the next screen as a Gson JSON
 * string.
 */
package com.fc.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import com.App
import com.ManagerStartAc
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fl.activity.R
import com.google.gson.Gson
import com.liaoinstan.springview.container.DefaultFooter
import com.liaoinstan.springview.container.DefaultHeader
import com.liaoinstan.springview.widget.SpringView
import com.model.goods.GoodsInfoListEntity
import com.model.goods.ListBeanEntity
import com.model.goods.ProductManageEntity
import com.model.goods.ShareDTO
import com.model.user.UserInfoBean
import com.ixsavo.api.home.ProductManageApi
import com.ixsavo.http.http.HttpManager
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import com.ui.adapter.CloudProductManageGoodsAdapter
import com.ui.fragment.BaseFragment
import com.widget.Ts
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

/**
 * Describe:商品管理
 */
class ProductManageFragment : BaseFragment() {
    /**
     * These three values come from the arguments in onCreate and are sent to the API only when
     * they are non-empty.
     */
    private var storeId: String? = null
    private var userInfo: UserInfoBean? = null
    private var type: String? = null
    private var cateType: String? = null

    //总页数
    private var totalPage: Int = 0
    //页码从1开始
    private var page: Int = 1
    /**
     * This is sent with every request; paging itself is decided by comparing page with totalPage.
     */
    private val pageSize = 10

    private var mAdapter: CloudProductManageGoodsAdapter? = null

    /**
     * This one instance is handed to the adapter and is only changed in place (clear, addAll,
     * isHide flags), never reassigned; the click handlers index into it by adapter position.
     */
    private val goodsInfoList = ArrayList<GoodsInfoListEntity>()

    companion object {
        // The keys written here must match the keys read in onCreate.
        fun newInstance(storeId: String, userInfo: UserInfoBean, type: String, cateType: String): ProductManageFragment {
            val args = Bundle()
            args.putString("storeId", storeId)
            args.putSerializable("userInfo", userInfo)
            args.putString("type", type)
            args.putString("cateType", cateType)
            val fragment = ProductManageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        storeId = arguments?.getString("storeId")
        type = arguments?.getString("type")
        cateType = arguments?.getString("cateType")
        // A cast to a nullable type yields null rather than throwing when the argument is missing;
        // the first page request is then started right here, before initView has run.
        userInfo = arguments?.getSerializable("userInfo") as UserInfoBean?
        loadData(type, cateType)
    }

    override fun getContentView(): Int = R.layout.fc_fragment_stock_list

    override fun initView(view: View) {
        super.initView(view)
        iniViewParams()
    }

    override fun initData(savedInstanceState: Bundle) {
        super.initData(savedInstanceState)
    }


    private fun iniViewParams() {

        //初始化刷新
        requireView().findViewById<SpringView>(R.id.springView).header = DefaultHeader(App.getInstance())
        requireView().findViewById<SpringView>(R.id.springView).footer = DefaultFooter(App.getInstance())
        //设置刷新模式
        requireView().findViewById<SpringView>(R.id.springView).type = SpringView.Type.FOLLOW

        //上拉下拉加载监听
        requireView().findViewById<SpringView>(R.id.springView).setListener(object : SpringView.OnFreshListener {
            override fun onRefresh() {
                // Going back to page 1 makes the next response clear the list before adding to it.
                page = 1
                loadData(type, cateType)
            }

            override fun onLoadmore() {
                // With totalPage 3, page 2 becomes 3 and is fetched; at page 3 no request is sent.
                if (totalPage > page) {
                    page++
                    loadData(type, cateType)
                } else {
                    // No request is made on this path, so the loading footer has to be stopped
                    // here.
                    Ts.s("没有更多数据啦~")
                    //通知manager已经加载好了，将进度条消除
                    if (requireView().findViewById<SpringView>(R.id.springView) != null) requireView().findViewById<SpringView>(R.id.springView).onFinishFreshAndLoad()
                }
            }
        })

        // The layout manager and divider are added only once, so a repeated initView on the same
        // RecyclerView does not stack extra dividers.
        if (requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager == null) {
            //初始化布局管理器
            requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(getInstance())
            //添加分隔线
            requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(HorizontalDividerItemDecoration.Builder(getInstance())
                .size(2).color(ContextCompat.getColor(getInstance(), R.color.color_e5e5e5)).build())
        }

        mAdapter = CloudProductManageGoodsAdapter(R.layout.item_fy_product_child, goodsInfoList, userInfo, object : CloudProductManageGoodsAdapter.HideCallBack<Any> {
            // Equality decides visibility: with items A, B, C and datess equal to B, A and C get
            // isHide true and only B stays shown.
            override fun onBack(dex: Int, datess: Any) {
                for (data in goodsInfoList) {
                    data.isHide = data != datess
                }
                mAdapter!!.notifyDataSetChanged()
            }
        })

        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // The RecyclerView takes focus when the list is set up.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).isFocusableInTouchMode = true
        requireView().findViewById<RecyclerView>(R.id.recyclerView).requestFocus()

        mAdapter!!.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {

                val item = goodsInfoList[position]
                if (item != null) {
                    // The detail screen gets the six listed fields as JSON plus sku_id and
                    // store_id as separate values.
                    var shareDTO = ShareDTO(item.sku_no, item.sku_id, item.store_id, item.img, item.title, item.search_name)
                    ManagerStartAc.toProductDetail(getInstance(), Gson().toJson(shareDTO), item.sku_id, item.store_id)
                }
            }
        }
        mAdapter!!.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                when (view.id) {
                    R.id.img_share -> {
                        val item = goodsInfoList[position]
                        if (item != null) {
                            var shareDTO = ShareDTO(item.sku_no, item.sku_id, item.store_id, item.img, item.title, item.search_name)
                            // Unlike the detail path, the share screen also receives product_id.
                            shareDTO.setProductId(item.product_id)
                            ManagerStartAc.toProductShareAc(getInstance() as Activity?, Gson().toJson(shareDTO))
                        }
                    }
                    else -> {
                    }
                }

            }
        }
    }


    private fun loadData(type: String?, cateType: String?) {
        val loadTagApi = ProductManageApi(object : HttpOnNextListener<ProductManageEntity?>() {
            override fun onNext(data: ProductManageEntity?) {
                // This stops both the refresh and the load-more indicator; the safe calls allow
                // for a response that arrives while there is no view.
                this@ProductManageFragment.view?.findViewById<SpringView>(R.id.springView)?.onFinishFreshAndLoad()
                if (null != data) {
                    if (null != data.list) {
                        getFooterData(data.list)
                        val tempDatas = data.list.goods_info
                        //刷新状态
                        if (page == 1) goodsInfoList.clear()
                        if (null != tempDatas && tempDatas.size > 0) {
                            goodsInfoList.addAll(tempDatas)
                        }
                        mAdapter!!.notifyDataSetChanged()
                    }
                    // The empty-state check runs even when data.list is null, so a failed page 1
                    // shows the error view if the list is empty.
                    if (this@ProductManageFragment.view != null) checkViewIsEntiy()
                }
            }
        }, getInstance() as RxAppCompatActivity?)
        // The login values are read from App on each request, so they have to be set before this
        // runs.
        loadTagApi.checkCode = App.checkCode
        loadTagApi.username = App.userName
        if (!TextUtils.isEmpty(type)) loadTagApi.type = type
        if (!TextUtils.isEmpty(cateType)) loadTagApi.cateType = cateType
        if (!TextUtils.isEmpty(storeId)) loadTagApi.storeId = storeId
        // The page is read when the call is built, so the increment in onLoadmore, done just
        // before, requests the next page.
        loadTagApi.page = page
        loadTagApi.pageSize = pageSize
        HttpManager.getInstance().doHttpDeal(loadTagApi)
    }


    /**
     * An empty goodsInfoList hides the list and shows llErrorView; any goods reverse this.
     */
    private fun checkViewIsEntiy() {
        if (goodsInfoList.size != 0) {
            if (requireView().findViewById<LinearLayout>(R.id.llErrorView) != null) requireView().findViewById<LinearLayout>(R.id.llErrorView).visibility = View.GONE
            if (requireView().findViewById<RecyclerView>(R.id.recyclerView) != null) requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
        } else {
            if (requireView().findViewById<LinearLayout>(R.id.llErrorView) != null) requireView().findViewById<LinearLayout>(R.id.llErrorView).visibility = View.VISIBLE
            if (requireView().findViewById<RecyclerView>(R.id.recyclerView) != null) requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
        }
    }


    /**
     * 服务端数据
     */
    private fun getFooterData(data: ListBeanEntity) {
        // totalPage changes only when a footer is present; if none arrives it keeps its last
        // value, starting from 0, and with 0 load-more never sends a request.
        val footEntity = data.foot
        if (footEntity != null) totalPage = footEntity.total_page
    }
}
