/*
 * Shows one order-status tab of trade orders for a store and customer as a paged list inside a
 * SwipeToLoadLayout, deleting orders from the list on request. newInstance chooses the status from
 * the tab position. The first visible load checks the network and either starts the refresh
 * indicator or shows the no-network view, and loadData is called only from onRefresh (page 1) and
 * onLoadMore (next page). Each response either replaces or extends tradeList, then updates the
 * adapter and the result or indicator views. Rows are removed after a successful delete request or
 * after an RxBus delete event that matches the row last opened.
 */
package com.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.App;
import com.Constants;
import com.ManagerStartAc;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.event.TradeManageOrderDeleteEvent;
import com.fl.activity.R;
import com.model.goods.TradeManageModel;
import com.ixsavo.api.order.DeleteTradeManageOrderApi;
import com.ixsavo.api.order.TradeManageOrderApi;
import com.ixsavo.http.exception.ApiException;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.ui.adapter.SpaceItemDecoration;
import com.ui.adapter.TradeGroupAdapter;
import com.util.NetUtil;
import com.util.RxBus;
import com.util.UIUtil;
import com.widget.Ts;

import java.util.ArrayList;
import java.util.List;

public class TradeManageFragment extends StateRxFragment implements OnRefreshListener, OnLoadMoreListener{

    @BindView(R.id.swipe_store_list)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.trade_manage_recycleview)
    RecyclerView recyclerView;

    private TradeGroupAdapter mAdapter;

    /**
     * Tab index, used both to look up the order status and to configure the adapter.
     */
    private int position;
    private String storeId;
    private String customerId;
    private String type;
    /**
     * One-based page number sent with each request: onRefresh resets it to 1 and onLoadMore
     * increments it before requesting.
     */
    private int page = 1;
    private static final int PAGE_SIZE = 10;
    /**
     * Backing data for mAdapter; every change here is followed by a matching notify call on the
     * adapter.
     */
    private ArrayList<TradeManageModel.ListBean> tradeList = new ArrayList<>();
    public static TradeManageFragment newInstance(int position, String storeId, String customerId) {
        TradeManageFragment fragment = new TradeManageFragment();
        fragment.setPosition(position);
        fragment.setStoreId(storeId);
        fragment.customerId = customerId;
        // position must be a valid index into the TradeType list, or get throws.
        fragment.setType(Constants.TradeType.getTradeType().get(position));
        return fragment;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected int getContentView() {
        return R.layout.common_refresh_recycleview;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Pull-down calls onRefresh and pull-up calls onLoadMore on this fragment.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        // Because the root view can be reused, this guard stops each initView call from stacking
        // another item decoration on the same RecyclerView.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getInstance()));
            recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.x19)));
        }
        mAdapter = new TradeGroupAdapter(getInstance(),tradeList,position);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();
        mAdapter.setOnItemClickListener(position -> {
            // Remembers the tapped row so the TradeManageOrderDeleteEvent handler in initEvent can drop it
            // later.
            deletePos = position;
            // Guards against taps on positions the list no longer holds, for example during a
            // refresh that has just cleared it.
            if (UIUtil.isListNotEmpty(tradeList) && position < tradeList.size()) {
                TradeManageModel.ListBean listBean = tradeList.get(position);
                if (listBean != null) {
                    TradeManageModel.ListBean.OrderDetailsBean orderDetails = listBean.getOrder_details();
                    if (orderDetails != null) {
                        ManagerStartAc.toCloudOrderDetail(getInstance(), orderDetails.getOrder_no());
                    }
                }
            }
        });

        mAdapter.setOnItemChildClickListener(position -> {
            if (UIUtil.isListNotEmpty(tradeList) && position < tradeList.size()) {
                TradeManageModel.ListBean listBean = tradeList.get(position);
                if (listBean != null) {
                    TradeManageModel.ListBean.OrderDetailsBean orderDetails = listBean.getOrder_details();
                    if (orderDetails != null) {
                        // The position captured here is the one that onNext of the delete request
                        // later removes.
                        requestOrderDelete(orderDetails.getOrder_no(),position);
                    }
                }
            }
        });
    }

    @Override
    protected void downData() {
        super.downData();
        if (NetUtil.isConnected(getInstance())) {
            if (swipeToLoadLayout != null) {
                // Posting defers setting the refreshing state until the layout's message queue
                // runs; no data is requested here directly.
                swipeToLoadLayout.post(() -> showLoadingView(swipeToLoadLayout));
            }
        } else {
            // The no-network view's retry tap starts a full refresh.
            showNoWIFI(false, v -> onRefresh());
        }
    }

    @Override
    public void onRefresh() {
        if (swipeToLoadLayout != null) {
            // Re-enables paging, which an empty or failed load-more turns off.
            swipeToLoadLayout.setLoadMoreEnabled(true);
        }
        REFRESH = true;
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // The callbacks read REFRESH when the response arrives, not when the request was sent.
        REFRESH = false;
        page++;
        loadData();
    }

    private void loadData() {
        TradeManageOrderApi api = new TradeManageOrderApi(new HttpOnNextListener<TradeManageModel>(){
            @Override
            public void onNext(TradeManageModel tradeManageModel) {
                if (tradeManageModel != null && tradeManageModel.getList().size()>0) {
                    if (REFRESH) {
                        // Clearing and notifying first means the range insert below starts at
                        // index 0.
                        tradeList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    List<TradeManageModel.ListBean> list = tradeManageModel.getList();
                    tradeList.addAll(list);
                    // The insert starts at the old size: with 10 rows and a second page of 10, the
                    // new size is 20, so rows 10 to 19 are announced as inserted.
                    mAdapter.notifyItemRangeInserted(tradeList.size() - list.size(), list.size());
                    dismissLoadingView(recyclerView);
                } else {
                    // An empty first page shows the no-data view, while an empty later page marks
                    // the end of the list by turning off load-more.
                    if (REFRESH) {
                        showNoDataView(false,"暂无数据",v -> onRefresh());
                        dismissLoadingView(recyclerView);
                    } else {
                        dismissLoadingView(recyclerView);
                        swipeToLoadLayout.setLoadMoreEnabled(false);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Failures follow the same split as empty pages, so a failed load-more also stops
                // further paging.
                if (REFRESH) {
                    showNoDataView(false,"暂无数据",v -> onRefresh());
                    dismissLoadingView(recyclerView);
                } else {
                    dismissLoadingView(recyclerView);
                    swipeToLoadLayout.setLoadMoreEnabled(false);
                }
            }

            @Override
            public void onCustomError(ApiException exception) {
                super.onCustomError(exception);
                if (REFRESH) {
                    showNoDataView(false,"暂无数据",v -> onRefresh());
                    dismissLoadingView(recyclerView);
                } else {
                    dismissLoadingView(recyclerView);
                    swipeToLoadLayout.setLoadMoreEnabled(false);
                }
            }
        },getInstance());
        api.setStoreId(storeId);
        api.setCustomerId(customerId);
        // The tab's status string filters orders, and paging values are sent as strings, for
        // example page "2" with page size "10".
        api.setOrderStatus(type);
        api.setPage(String.valueOf(page));
        api.setPageSize(String.valueOf(PAGE_SIZE));
        api.setUsername(App.Companion.getUserName());
        api.setCheckCode(App.Companion.getCheckCode());
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void requestOrderDelete(String order_no, int position) {
        // Without a store id, no request is sent and the row stays.
        if (!TextUtils.isEmpty(storeId)) {
            DeleteTradeManageOrderApi api = new DeleteTradeManageOrderApi(new HttpOnNextListener<Boolean>() {
                @Override
                public void onNext(Boolean s) {
                    // Only a true result removes the row, and the no-data view appears once the
                    // last row is gone.
                    if (s) {
                        tradeList.remove(position);
                        mAdapter.notifyItemRangeRemoved(position,1);
                        if (tradeList.size() == 0) {
                            showNoDataView(false, v -> onRefresh());
                        }
                    }
                }

                @Override
                public void onCustomError(ApiException exception) {
                    super.onCustomError(exception);
                    // Every error code except "999" is shown to the user as a toast.
                    if (!TextUtils.equals("999",exception.getCode())) {
                        Ts.s(exception.getMessage());
                    }
                }
            },getInstance());
            api.setOrderNum(order_no);
            api.setStoreId(storeId);
            api.setUsername(App.Companion.getUserName());
            api.setCheckCode(App.Companion.getCheckCode());
            HttpManager.getInstance().doHttpDeal(api);
        }
    }

    /**
     * Starts above the size of any list under a million rows, so the delete event is ignored until
     * a row has been tapped.
     */
    private int deletePos = 1000000;
    @Override
    public void initEvent() {
        super.initEvent();
        // bindUntilEvent ends the subscription when the fragment is destroyed, so no events arrive
        // after that.
        RxBus.getInstance().toObserverable(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(o -> {
            if (o instanceof TradeManageOrderDeleteEvent) {
                // The order detail posts it once it has deleted the order: the row last opened through the item click goes if it is that order.
                if (deletePos < tradeList.size() && tradeList.get(deletePos).getOrder_details() != null
                        && TextUtils.equals(((TradeManageOrderDeleteEvent) o).getOrderNo(), tradeList.get(deletePos).getOrder_details().getOrder_no())) {
                    // deletePos is not cleared after this removal, so a later matching event would
                    // check whichever row has moved into that index.
                    tradeList.remove(deletePos);
                    mAdapter.notifyItemRangeRemoved(deletePos,1);
                    if (tradeList.size() == 0) {
                        showNoDataView(false, v -> onRefresh());
                    }
                }
            }
        });
    }
}
