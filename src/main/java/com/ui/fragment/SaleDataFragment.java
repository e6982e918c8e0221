/*
 * Shows a sales summary header above a list of order groups, loaded from the server once the
 * fragment is first made visible. lazyLoad finds the RecyclerView, creates the adapter, and
 * inflates and binds the header. Only then does it register with EventBus and fetch the data,
 * because the network callback needs mAdapter and the header views to exist. Each response writes
 * money and count figures into the header and replaces the contents of orderBeanList. The first
 * server-supplied init_type becomes the request type and is reported to the host activity through
 * CallBackValue.
 */
package com.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fl.activity.R;
import com.model.goods.SaleDataEntity;
import com.ixsavo.HttpResult;
import com.ixsavo.httpUtil.RequestService;
import com.ixsavo.httpUtil.ResponseCallBack;
import com.ixsavo.httpUtil.ResponseObserver;
import com.ixsavo.httpUtil.RetrofitFactory;
import com.ui.adapter.SaleDataGroupAdapter;
import com.ui.adapter.SpaceItemDecoration;
import com.util.UserDataUtils;
import com.widget.Dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SaleDataFragment extends LazyLoadFragment implements CompoundButton.OnCheckedChangeListener{

    RecyclerView mRecyclerView;
    private static final String POSITION = "position";
    private SaleDataGroupAdapter mAdapter;
    /**
     * Created once and never reassigned, so the adapter and the response handler refer to the same
     * list object.
     */
    private List<SaleDataEntity.OrderBean> orderBeanList = new ArrayList<>();
    private int position;
    private static final String TAG = "SaleDataFragment";
    private SaleDataEntity saleData;

    @Bind(R.id.ck_sale_profit)
    CheckBox ckSaleProfit;

    @Bind(R.id.tv_add_profit)
    TextView tvAddProfit;
    @Bind(R.id.tv_sale_all)
    TextView tvSaleAll;
    @Bind(R.id.tv_to_account)
    TextView tvToAccount;
    @Bind(R.id.tv_cost_all)
    TextView tvCostAll;
    @Bind(R.id.tv_forecast_profit)
    TextView tvForecastProfit;
    @Bind(R.id.tv_cancel_all)
    TextView tvCancelAll;
    @Bind(R.id.ll_ck_profit)
    LinearLayout llCkProfit;
    @Bind(R.id.ll_profit)
    LinearLayout llProfit;
    @Bind(R.id.ck_order)
    CheckBox ckOrder;
    @Bind(R.id.tv_order_all)
    TextView tvOrderAll;
    @Bind(R.id.tv_dfh_order)
    TextView tvDfhOrder;
    @Bind(R.id.tv_success_order)
    TextView tvSuccessOrder;
    @Bind(R.id.tv_dfk_order)
    TextView tvDfkOrder;
    @Bind(R.id.tv_cancel_order)
    TextView tvCancelOrder;
    @Bind(R.id.tv_dtk_order)
    TextView tvDtkOrder;
    @Bind(R.id.ll_ck_order)
    LinearLayout llCkOrder;
    @Bind(R.id.ll_order)
    LinearLayout llOrder;
    private Dialog dialog;
    private int first = 1;
    /**
     * Sent as the "type" request parameter. It starts empty, so the first request lets the server
     * choose; onSuccess then stores the returned init_type here.
     */
    private String type = "";
    private String init_type;


    /**
     * Stores the page position in the arguments Bundle so that onCreate can read it back.
     */
    public static SaleDataFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        SaleDataFragment fragmentFirst = new SaleDataFragment();
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // callBackValue stays null unless the host activity implements CallBackValue, in which
        // case the init_type report is skipped.
        if (activity instanceof CallBackValue) {
            callBackValue = (CallBackValue) activity;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only filled by newInstance, so creating this fragment any other way
        // leaves getArguments() null and makes this line throw.
        position = getArguments().getInt(POSITION);
        Log.i(TAG, "position=======" + position);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the EventBus registration made in lazyLoad.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Shows a loading dialog, then requests sales data with the common parameters plus the current
     * type. Every callback path dismisses the dialog.
     */
    private void getSaleData() {

        dialog = LoadingDialog.dialogShow(getActivity());
        HashMap<String, String> params = new HashMap<>();
        UserDataUtils.initrequest_check(getActivity(), params);
        params.put("type", type);

        // subscribeOn(io) runs the request off the main thread, while observeOn(mainThread)
        // delivers the callbacks on the UI thread, where they update views and the adapter.
        RetrofitFactory.create().create(RequestService.class).getSalesData(params)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver(new ResponseCallBack<HttpResult<SaleDataEntity>>() {
                    @Override
                    public void onSuccess(HttpResult<SaleDataEntity> result) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        saleData = result.getResult();
                        if (saleData != null) {
                            init_type = saleData.getInit_type();
                            // Adopts init_type only while type is still empty. For example, if
                            // type is "" and init_type is non-empty, type becomes init_type and
                            // the activity is told once. Later responses keep that type even if
                            // init_type changes.
                            if (TextUtils.isEmpty(type) && !TextUtils.isEmpty(init_type)) {
                                type = init_type;
                                if (callBackValue != null) {
                                    callBackValue.SendMessageValue(init_type);
                                }
                            }
                            setHeaderData();
                            List<SaleDataEntity.OrderBean> list = saleData.getOrder();
                            // Clears and refills the existing list rather than replacing it, then
                            // notifies the adapter so the rows are redrawn.
                            if (orderBeanList != null) {
                                orderBeanList.clear();
                            }
                            orderBeanList.addAll(list);
                            mAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFail(String code, String message) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }));

    }

    /**
     * Each label is null-checked because ButterKnife.unbind sets these fields to null after
     * onDestroyView, and a response may arrive after that. Money values get a "¥" prefix, while
     * counts are shown as plain numbers.
     */
    private void setHeaderData() {
        if (tvAddProfit != null) {
            tvAddProfit.setText("¥" + saleData.getProfit());
        }
        if (tvSaleAll != null) {
            tvSaleAll.setText("¥" + saleData.getSell_amount());
        }
        if (tvToAccount != null) {
            tvToAccount.setText("¥" + saleData.getArrived_amount());
        }
        if (tvCostAll != null) {
            tvCostAll.setText("¥" + saleData.getCost_amount());
        }
        if (tvForecastProfit != null) {
            // tvForecastProfit shows the wait_arrived amount, not a separately computed forecast.
            tvForecastProfit.setText("¥" + saleData.getWait_arrived_amount());
        }
        if (tvCancelAll != null) {
            tvCancelAll.setText("¥" + saleData.getCancel_amount());
        }
        if (tvOrderAll != null) {
            tvOrderAll.setText(String.valueOf(saleData.getTotal_number()));
        }
        if (tvDfhOrder != null) {
            tvDfhOrder.setText(String.valueOf(saleData.getWait_send_num()));
        }
        if (tvSuccessOrder != null) {
            tvSuccessOrder.setText(String.valueOf(saleData.getComplete_number()));
        }
        if (tvDfkOrder != null) {
            tvDfkOrder.setText(String.valueOf(saleData.getWait_pay_num()));
        }
        if (tvCancelOrder != null) {
            tvCancelOrder.setText(String.valueOf(saleData.getCancel_number()));
        }
    }

    /**
     * 设置RecyclerView参数
     */
    private void setRecyclerViewParams() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The dimension is converted to pixels and used as the gap between list items.
        int space = getResources().getDimensionPixelSize(R.dimen.x19);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(space));
        // The adapter is built on orderBeanList, which is why getSaleData refills that list
        // instead of creating a new one.
        mAdapter = new SaleDataGroupAdapter(R.layout.fy_item_trade_manage_group, orderBeanList, (com.ui.BaseActivity) getActivity());
        mRecyclerView.setAdapter(mAdapter);
        View headerView = getHeaderView();
        mAdapter.addHeaderView(headerView);

    }

    private View getHeaderView() {
        // Passes the RecyclerView's parent so the header gets proper layout params. attachToRoot
        // is false because the adapter attaches the header itself.
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.fy_sale_data_header, (ViewGroup) mRecyclerView.getParent(), false);
        // Binds every @Bind field against the header layout. The checkbox listeners can only be
        // set after this, since the fields are null before it.
        ButterKnife.bind(this, headerView);
        ckSaleProfit.setOnCheckedChangeListener(this);
        ckOrder.setOnCheckedChangeListener(this);
        return headerView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.ck_sale_profit:
                // A checked box hides its detail row and an unchecked box shows it. So ticking
                // ck_sale_profit collapses llCkProfit.
                llCkProfit.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                break;
            case R.id.ck_order:
                llCkOrder.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which is why the view-touching code checks them for null.
        ButterKnife.unbind(this);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_fy_sale_data;
    }

    @Override
    protected void lazyLoad() {
        mRecyclerView = (RecyclerView) findViewById(R.id.sale_recyclerView);
        // Must come before getSaleData, because onSuccess calls mAdapter.notifyDataSetChanged and
        // setHeaderData needs the header bound.
        setRecyclerViewParams();
        EventBus.getDefault().register(this);
        getSaleData();


    }

    private CallBackValue callBackValue;

    /**
     * The host activity implements this to receive the init_type that the server first reports.
     */
    public interface CallBackValue {
        public void SendMessageValue(String type);
    }
}
