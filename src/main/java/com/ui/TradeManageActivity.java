/*
 * Shows a store's orders as six tab pages, one per order state, plus a badge with the store's
 * unread message count. initView reads the store id and customer id from the launching intent.
 * initData passes the values those fields hold at that moment into each TradeManageFragment it
 * builds, then links the tab strip and the ViewPager so each one follows the other. onResume
 * refreshes the badge through StoreMsgCountApi only when a store id is present. The right-hand
 * button opens the store's message details using the same id.
 */
package com.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ManagerStartAc;
import com.fl.activity.R;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.model.goods.TabEntity;
import com.ixsavo.api.store.StoreMsgCountApi;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.adapter.TradePagerAdapter;
import com.ui.fragment.TradeManageFragment;
import com.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易管理
 */
public class TradeManageActivity extends BaseActivity {

    @BindView(android.support.v4.R.id.right)
    FrameLayout right;
    @BindView(R.id.trade_Tab)
    CommonTabLayout tradeTab;
    @BindView(R.id.vp_ViewPager)
    ViewPager mViewPager;
    @BindView(android.support.v4.R.id.title)
    TextView title;

    @BindView(R.id.bottom_line)
    View bottomLine;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.tv_FyMessageNum)
    TextView tvFyMessageNum;
    @BindView(R.id.top_bar)
    RelativeLayout topBar;

    private TradePagerAdapter adapter;
    /**
     * Tab titles are All, awaiting payment, awaiting shipment, awaiting receipt, trade successful
     * and trade closed. A title's index is also the position handed to its fragment, and both icon
     * arrays are read at that same index.
     */
    private String[] mTitles = {"全部", "待付款", "待发货", "待收货", "交易成功", "交易关闭"};

    private int[] mIconUnselectIds = {
            R.drawable.trade_all_order_btn_normal, R.drawable.trade_pay_btn_normal,
            R.drawable.trade_give_btn_normal, R.drawable.trade_get_btn_normal,
            R.drawable.trade_success_btn_normal, R.drawable.trade_close_btn_normal
    };

    private int[] mIconSelectIds = {
            R.drawable.trade_all_order_btn_hig, R.drawable.trade_pay_btn_hig,
            R.drawable.trade_give_btn_hig, R.drawable.trade_get_btn_hig,
            R.drawable.trade_success_btn_hig, R.drawable.trade_close_btn_hig
    };

    /**
     * Filled in initData in the same order as mTitles; the tab strip reads its titles and icons
     * from this list.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private String storeId;
    private String customerId;

    private List<TradeManageFragment> fragmentList = new ArrayList<>();

    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }


    /**
     * Only replaces the field. Fragments already built in initData keep the id they were given,
     * while later onResume refreshes and right-button clicks use the new value.
     */
    public void setStoreId(String str) {
        this.storeId = str;

    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_fy_trade_manage);
        setHasNoTitle();
        title.setText("交易管理");
        // The extra "tradeManage" carries the store id. When it is absent the field is null, which
        // turns off both the badge refresh and the right-button action.
        storeId = getIntent().getStringExtra("tradeManage");
        customerId = getIntent().getStringExtra("customer_id");

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Index i picks the title, both icons and the fragment position, so both icon arrays must
        // be at least as long as mTitles.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
            fragmentList.add(TradeManageFragment.newInstance(i, storeId, customerId));
        }

        tradeTab.setTabData(mTabEntities);
        // Tapping a tab moves the pager, and the page listener below moves the tab when the user
        // swipes, keeping the two in step; reselecting a tab does nothing.
        tradeTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tradeTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The adapter receives the same titles and fragment list, so page i is the fragment
        // created with position i.
        adapter = new TradePagerAdapter(getSupportFragmentManager(), mTitles, fragmentList);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the count is fetched again each time the screen returns to the
        // foreground; it is skipped for a null or empty store id.
        if (!TextUtils.isEmpty(storeId)) {
            getMessageNum();
        }
    }

    private void getMessageNum() {
        StoreMsgCountApi api = new StoreMsgCountApi(new HttpOnNextListener<String>() {
            @Override
            public void onNext(String msgNum) {
                // The reply arrives as a string and is turned into a number only to choose how to
                // display it. For example, "5" is shown as "5", "120" is shown as "99+", and zero
                // or below hides the badge.
                int num = UIUtil.StringToInt(msgNum);
                if (num <= 0) {
                    tvFyMessageNum.setVisibility(View.GONE); // 消息条数
                } else {
                    tvFyMessageNum.setVisibility(View.VISIBLE); // 消息条数
                    if (num > 99) {
                        tvFyMessageNum.setText("99+");
                    } else {
                        tvFyMessageNum.setText(msgNum);
                    }
                }

            }
        }, getInstance);
        api.setStoreId(storeId);
        HttpManager.getInstance().doHttpDeal(api);
    }


    @OnClick({R.id.right, R.id.back})
    public void click(View view) {
        // The right button does nothing without a store id; the back button closes the activity.
        switch (view.getId()) {
            case R.id.right:
                if (!TextUtils.isEmpty(storeId)) {
                    ManagerStartAc.toMyCloudShopMessageDetailsAc(this,storeId);
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }
}
