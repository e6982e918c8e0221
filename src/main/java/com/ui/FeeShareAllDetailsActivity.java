/*
 * Shows the detail list for one promotion number that arrives in the starting intent. checkIntent
 * stores the number, and loadView attaches a generic adapter over datas. getData then requests the
 * list, and on a status of "0" it replaces datas and notifies the adapter. loadView must run
 * before getData, because the response handler writes into datas and loadView is where datas is
 * created.
 */
package com.ui;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Bind;

import com.fl.activity.R;
import com.model.FeeShareAllDetailsModel;
import com.ixsavo.httpUtil.BObserver;
import com.ui.adapter.CommonFmAdapter;
import com.ui.adapter.ViewFmHolder;
import com.util.FLRetrofitUtil;
import com.util.GsonUtil;
import com.util.NetworkUtils;
import com.util.StrUtil;
import com.util.UserDataUtils;
import com.widget.DIYView.RecyclerViewDivider;
import com.widget.Lg;
import com.widget.Ts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeeShareAllDetailsActivity extends BaseActivity {
    private CommonFmAdapter commonAdapter;
    private String orderStr;
    private List<FeeShareAllDetailsModel.ResultBean.ListBean> datas;
    @Bind(R.id.recl_share)
    RecyclerView recl_share;

    @Override
    protected boolean checkIntent(Intent intent) {
        // The intent is accepted whether or not this extra is present; when it is absent, orderStr
        // stays null.
        orderStr = intent.getStringExtra("some_bee_enjoy_detail");
       return true;
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_fee_share_all_details);
        setTitle("查看全部");

        loadView();
        getData();
    }


    /*
       * 加载适配器，绑定数据使用
       * */
    public void loadView() {
        // datas is created here, not at construction, so it exists only after loadView has run.
        datas=new ArrayList<>();
        recl_share.setLayoutManager(new LinearLayoutManager(getInstance));
        recl_share.addItemDecoration(new RecyclerViewDivider());
        // The adapter is kept in commonAdapter so that getData can notify it after replacing
        // datas.
        recl_share.setAdapter(commonAdapter = new CommonFmAdapter<FeeShareAllDetailsModel.ResultBean.ListBean>(getInstance, R.layout.item_fee_share_alldetails, datas) {
            @Override
            public void convert(ViewFmHolder holder, FeeShareAllDetailsModel.ResultBean.ListBean data) {
                TextView txt_order_no = holder.getView(R.id.txt_order_no);
                TextView txt_order_money = holder.getView(R.id.txt_order_money);

                String commissionStr = data.getCommission();
                String tidStr = data.getTid();
                if (!StrUtil.isVoid(commissionStr)) {
                    commissionStr="";
                }
                if (!StrUtil.isVoid(tidStr)) {
                    tidStr = "";
                }

                txt_order_money.setText("订单编号："+tidStr);
                txt_order_no.setText("+"+commissionStr);

            }

        });

    }

    public void getData() {
        // Without a connection no request is made and only a toast is shown; the list stays as it
        // was.
        if (NetworkUtils.isConnected(getInstance)) {
            HashMap<String, String> parms = new HashMap<>();
            // The parameter map is passed, together with the activity, to
            // UserDataUtils.initrequest_check before the promotion number is added.
            UserDataUtils.initrequest_check(getInstance, parms);
            // String concatenation turns the value into text, so a null orderStr is sent as
            // "null".
            parms.put("promotion_number", ""+orderStr);
            // The request runs and is unsubscribed on io threads, and its callbacks return on the
            // main thread so the adapter can be notified directly.
            FLRetrofitUtil.getRxApiService().getSomeBeeEnjoyDetail(parms).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BObserver<FeeShareAllDetailsModel>() {
                @Override
                public void onSuccess(@NonNull FeeShareAllDetailsModel t) {
                    try {
                        Lg.e("FeeShareAllDetailsActivity:" + GsonUtil.toJson(t));
                        if (t != null) {
                            // Only a status of "0", after trimming whitespace, counts as success;
                            // any other status leaves the list unchanged.
                            if (t.getStatus() != null && t.getStatus().trim().equals("0")) {
                                FeeShareAllDetailsModel.ResultBean resultbean = t.getResult();
                                if (resultbean != null) {
                                    List<FeeShareAllDetailsModel.ResultBean.ListBean> listBean = resultbean.getList();
                                    // A null or empty list is skipped rather than clearing the
                                    // rows, so earlier data stays on screen.
                                    if (listBean != null&&listBean.size()>0) {
                                        datas.clear();
                                        datas.addAll(listBean);
                                        if (commonAdapter != null) {
                                            commonAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }

                            }

                        }
                    }catch (Exception e){
                        // Any exception thrown while logging or updating the list is printed and
                        // swallowed, so a malformed response does not escape the callback.
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFail(@NonNull Throwable e) {
                    // Failures are only logged; the screen shows no message for them.
                    Lg.e("sendsysmsg"+e.toString());

                }
            });
        } else {
            Ts.s(R.string.newt_noconnection);
        }
    }
}
