/*
 * Loads the product list and the user's info in one request and shows them through a parent-list
 * adapter, with an empty-state view when no products come back. initView sets the layout and
 * title, prepares the recycler view and adapter over the shared list, and then starts loadData.
 * The onNext callback of loadData refreshes the list, the adapter's user info and the error view.
 */
package com.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.App;
import com.fl.activity.R;
import com.model.mine.CloudProductManageEntity;
import com.model.ListBean;
import com.model.user.UserInfoBean;
import com.ixsavo.api.CloudProductManageApi;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.adapter.CloudProductManageListParentAdapter;

import java.util.ArrayList;
import java.util.List;

public class CloudProductManageActivity extends BaseActivity {
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.ll_error_view)
    LinearLayout llErrorView;
    /**
     * Shared with the adapter; loadData clears and refills it in place instead of assigning a new
     * list.
     */
    private List<ListBean> list;
    private CloudProductManageListParentAdapter mAdapter;

    public CloudProductManageActivity() {
        this.list = new ArrayList<ListBean>();
    }

    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_fy_cloud_product_detail);
        setTitle("商品管理");
        setRecyclerViewParams();
        loadData();
    }

    private void setRecyclerViewParams() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.smoothScrollToPosition(0);
        // The adapter receives this same list instance, so loadData only has to change the list's
        // contents and notify.
        mAdapter = new CloudProductManageListParentAdapter(getInstance, R.layout.item_fy_product_manage_list_parent, list);
        mRecyclerView.setAdapter(mAdapter);
    }


    private void loadData() {
        CloudProductManageApi api = new CloudProductManageApi(new HttpOnNextListener<CloudProductManageEntity>() {
            @Override
            public void onNext(CloudProductManageEntity entity) {
                // Each response replaces the list as a whole; a null product list leaves it empty.
                List<ListBean> productList = entity.getList();
                if (list != null) {
                    list.clear();
                }
                if (productList != null) {
                    list.addAll(productList);
                }
                UserInfoBean userInfo = entity.getUser_info();
                if (userInfo != null) {
                    // User info reaches the adapter only when present, so a response without it
                    // keeps whatever the adapter was given before.
                    mAdapter.setUserInfo(userInfo);
                }
                mAdapter.notifyDataSetChanged();
                // The empty-state view is visible only when no products remain after the refill.
                if (list.size() == 0) {
                    llErrorView.setVisibility(View.VISIBLE);
                } else {
                    llErrorView.setVisibility(View.GONE);
                }

            }
        }, this);

        // The check code and user name from App are set on the api object before HttpManager sends
        // it.
        api.setCheckCode(App.getCheckCode());
        api.setUsername(App.getUserName());
        HttpManager.getInstance().doHttpDeal(api);
    }


}
