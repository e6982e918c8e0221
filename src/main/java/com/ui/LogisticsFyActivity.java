/*
 * Shows the tracking history of one order's shipment in a list, with a header holding the carrier
 * name, the express number and a copy button. initView sets the layout and calls
 * setRecyclerViewParams, which attaches the adapter over traceList and creates the header views.
 * It then calls getIntentData, which reads the extras and writes into those header views, so this
 * order must be kept or the header fields are still null. When any required value is missing, an
 * empty state is shown and no request is made. Otherwise getLogisticsForJava sends the request,
 * and its listener refills traceList and the header from the response.
 */
package com.ui;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.App;
import com.fl.activity.R;
import com.model.user.LogisticsEntity;
import com.ixsavo.api.login.LogisticsInformationApi;
import com.ixsavo.http.exception.ApiException;
import com.ixsavo.http.http.HttpJavaLogisticsInforMationManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.adapter.LogisticsAdapter;
import com.util.ClipboardUtil;
import com.util.GsonUtil;
import com.util.StringUtils;
import com.widget.Lg;
import com.widget.Ts;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流详情页
 */

public class LogisticsFyActivity extends BaseActivity {
    @BindView(R.id.rvTrace)
    RecyclerView rvTrace;
    LinearLayout llTop;
    TextView tvLogisticsNum;
    TextView tvLogisticsName;
    ImageView ivProductLogo;
    Dialog dialog;
    TextView txtCopy;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;


    private LogisticsAdapter mAdapter;
    /**
     * Shared with mAdapter, which holds this same list instance, so updates clear and refill it in
     * place rather than replace it; the 10 is only initial capacity.
     */
    private List<LogisticsEntity.ListBean> traceList = new ArrayList<>(10);

    String userId = "";
    String orderNo = "";
    String expressNo = "";
    String expressCompany = "";
    String expressS = "";

    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }


    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_fy_logistics);
        setTitle("订单跟踪");
        setBGColor("#fff6f6f6");
        setRecyclerViewParams();
        getIntentData();
    }

    private void getIntentData() {
        orderNo = getIntent().getStringExtra("orderNo");
        expressNo = getIntent().getStringExtra("expressNo");
        expressCompany = getIntent().getStringExtra("expressCompany");
        expressS = getIntent().getStringExtra("express_s");

        // userId is read only when an order number exists; with an empty orderNo it stays "" and
        // the check below takes the empty branch.
        if (!TextUtils.isEmpty(orderNo)) {
            userId = App.Companion.getUserName();
        }

        // Any one of the four values empty, for example expressNo null, shows the empty view,
        // hides the copy button and puts "暂无信息" in the number slot without calling the server.
        if (TextUtils.isEmpty(userId)//用户id
                || TextUtils.isEmpty(orderNo)
                || TextUtils.isEmpty(expressNo)
                || TextUtils.isEmpty(expressCompany)) {
            ll_empty.setVisibility(View.VISIBLE);
            txtCopy.setVisibility(View.GONE);
            tvLogisticsName.setText(expressS);
            tvLogisticsNum.setText("暂无信息");
            return;
        } else {
            ll_empty.setVisibility(View.GONE);
        }
        tvLogisticsName.setText(expressS);
        tvLogisticsNum.setText(expressNo);
        getLogisticsForJava();

    }

    /**
     * Must run before getIntentData, since getHeadView is what assigns tvLogisticsName,
     * tvLogisticsNum and txtCopy.
     */
    private void setRecyclerViewParams() {
        rvTrace.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LogisticsAdapter(R.layout.item_fy_trace, traceList);
        rvTrace.setAdapter(mAdapter);
        mAdapter.addHeaderView(getHeadView());

    }

    //添加头部
    public View getHeadView() {
        // Inflated with a null parent, so it is not attached here; the adapter adds it as a header
        // above the trace rows.
        View views = LayoutInflater.from(this.getInstance).inflate(R.layout.header_fy_logistics, null);
        ivProductLogo = (ImageView) views.findViewById(R.id.iv_product_logo);
        tvLogisticsName = (TextView) views.findViewById(R.id.tv_logistics_name);
        tvLogisticsNum = (TextView) views.findViewById(R.id.tv_logistics_num);
        llTop = (LinearLayout) views.findViewById(R.id.ll_top);
        llTop.requestFocus();
        llTop.setFocusableInTouchMode(true);
        txtCopy = (TextView) views.findViewById(R.id.tv_copy_order_num);
        txtCopy.setOnClickListener(v -> {
            // Copies whatever the number view shows at click time: the intent's expressNo at
            // first, then the response's number once onNext has run.
            ClipboardUtil.copy(tvLogisticsNum.getText().toString(), this);
            Ts.s("已经复制到剪贴板");
        });
        return views;
    }

    private void getLogisticsForJava() {

        LogisticsInformationApi api = new LogisticsInformationApi(new HttpOnNextListener<LogisticsEntity>() {
            @Override
            public void onNext(LogisticsEntity result) {

                Lg.e(GsonUtil.toJson(result));

                // A null result hides the copy button, shows the empty view and leaves the header
                // text as getIntentData set it.
                if (result != null) {
                    tvLogisticsName.setText(expressS);
                    String no = result.getExpressNo();
                    // The number comes from the response, not the intent, and falls back to "暂无信息"
                    // when the response has none.
                    tvLogisticsNum.setText(StringUtils.isEmpty(no) ? "暂无信息" : result.getExpressNo());
                    List<LogisticsEntity.ListBean> list = result.getList();
                    traceList.clear();
                    if (null != list && list.size() > 0) {
                        ll_empty.setVisibility(View.GONE);
                        traceList.addAll(list);
                    } else {
                        ll_empty.setVisibility(View.VISIBLE);
                    }
                    // Shown whenever the response carries an express number, even when the trace
                    // list is empty.
                    txtCopy.setVisibility(StringUtils.isEmpty(no) ? View.GONE : View.VISIBLE);
                    mAdapter.notifyDataSetChanged();
                } else {
                    txtCopy.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                }

            }


            // On failure only the empty view is shown; the header text and copy button keep
            // whatever getIntentData gave them.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ll_empty.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCustomError(ApiException exception) {
                super.onCustomError(exception);
                ll_empty.setVisibility(View.VISIBLE);
            }
        }, this);
        // All four values were checked non-empty in getIntentData before this method is reached;
        // the result arrives later in the listener above.
        api.setUserId(userId);
        api.setOrderNo(orderNo);
        api.setExpressNo(expressNo);
        api.setExpressCompany(expressCompany);

        HttpJavaLogisticsInforMationManager.getInstance().doHttpDeal(api);
    }


}
