/*
 * Collects an after-sales request: the user picks a type from a bottom popup list, adds an
 * explanation and at least one contact, and submits it with the order number. The popup's options
 * depend on the launch status, and the chosen option is stored only as the label's text.
 * applyAfterSales maps that text back to a numeric code before building OrderAfterSalesApi. A
 * response opens the service-detail screen and finishes this one.
 */
package com.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ManagerStartAc;
import com.fl.activity.R;
import com.model.mine.CustomServiceEntity;
import com.ixsavo.api.order.OrderAfterSalesApi;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.adapter.PopCustomServiceAdapter;
import com.util.CommonPopupWindow;
import com.util.StrUtil;
import com.util.UserDataUtils;
import com.widget.Ts;

import java.util.ArrayList;
import java.util.List;

public class CSApplyActivity extends BaseActivity implements PopCustomServiceAdapter.CheckInterface {

    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }

    @BindView(R.id.txt_select_type)
    TextView txtSelectType;
    @BindView(R.id.ed_apply_explain)
    EditText edApplyExplain;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_wx)
    EditText edWx;
    @BindView(R.id.ed_qq)
    EditText edQq;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.main_view)
    LinearLayout mainView;
    private List<CustomServiceEntity> list = new ArrayList<>();
    private PopCustomServiceAdapter mAdapter;
    private CommonPopupWindow popupWindow;
    private RecyclerView recyclerView;
    private TextView tvClose;
    private String orderNo;

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_cs_apply);
        setTitle("申请售后");
        setBGColor("#fff6f6f6");

        // Prefills the phone field with the value UserDataUtils.getUseName returns, and the user
        // can edit it.
        edPhone.setText(UserDataUtils.getUseName(this));

        getIntentData();
    }

    private void getIntentData() {
        // Example: status 5 gives three options (return-and-refund, exchange, warranty); any other
        // status, including the default 0, gives only exchange and warranty.
        int status = getIntent().getIntExtra("status", 0);
        orderNo = getIntent().getStringExtra("orderNo");
        if (status == 5) {
            list.add(new CustomServiceEntity(1, "退货退款", false));
        }
        list.add(new CustomServiceEntity(2, "换货", false));
        list.add(new CustomServiceEntity(3, "保修", false));
    }

    @OnClick({R.id.btn_submit, R.id.txt_select_type})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_submit: {
                // Without an order number the submit tap does nothing.
                if (!TextUtils.isEmpty(orderNo)) {
                    applyAfterSales(orderNo);
                }
            }
            break;
            case R.id.txt_select_type: {
//设置contentView
                if (popupWindow == null) {
                    popupWindow = new CommonPopupWindow.Builder(this)
                            .setOutsideTouchable(true)
                            .setView(R.layout.pop_fy_custom_service)
                            //设置宽高
                            .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                                @Override
                                public void getChildView(View view, int layoutResId) {
                                    recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_custom);
                                    tvClose = (TextView) view.findViewById(R.id.tv_close);
                                    setViewParams();
                                }
                            })
                            .create();
                }

                tvClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });

                // Dims the activity window behind the popup.
                backgroundAlpha(0.7f);

                popupWindow.showAtLocation((View) findViewById(R.id.main_view), Gravity.BOTTOM, 0, 0);
            }
            break;
            default:
        }

    }


    private void setViewParams() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PopCustomServiceAdapter(this, list);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setCheckInterface(this);
    }

    /**
     * Changes the whole activity window's alpha through its layout params; 1.0 is fully opaque.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void checkChanged(int position, boolean isChecked) {

        // position indexes list. Unchecking leaves the last chosen label in place.
        if (isChecked) {
            txtSelectType.setText(list.get(position).getName());
        }


    }

    private void applyAfterSales(final String orderNum) {
        String type = "";
        // Maps the label back to a code, for example "换货" becomes "2". An unmatched label other
        // than the placeholder leaves type as "" and the request still goes out.
        if (txtSelectType.getText().toString().equals("退货退款")) {
            type = "1";
        } else if (txtSelectType.getText().toString().equals("换货")) {
            type = "2";
        } else if (txtSelectType.getText().toString().equals("保修")) {
            type = "3";
        } else if (txtSelectType.getText().toString().equals("请选择")) {
            Ts.s("请选择售后类型");
            return;
        }


        String explain = edApplyExplain.getText().toString();
        String phone = edPhone.getText().toString();
        String wechat = edWx.getText().toString();
        String qq = edQq.getText().toString();

        // 手机号可不填，填写时才校验格式
        if (!TextUtils.isEmpty(phone) && !StrUtil.isMobileNum(phone)) {
            Ts.s("手机号码格式错误");
            return;
        } else if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(wechat) && TextUtils.isEmpty(qq)) {
            Ts.s("联系方式，至少填一项");
            return;
        }


        OrderAfterSalesApi api = new OrderAfterSalesApi(new HttpOnNextListener<String>() {
            @Override
            public void onNext(String response) {
                ManagerStartAc.toServiceDetailAc(CSApplyActivity.this, orderNum);
                CSApplyActivity.this.finish();
            }
        }, this);

        // All fields are set before the request is dispatched, and a response triggers onNext
        // above.
        api.setOrderNo(orderNum);
        api.setCategoryId(type);
        api.setContent(explain);
        api.setMobile(phone);
        api.setWxId(wechat);
        api.setQqId(qq);
        HttpManager.getInstance().doHttpDeal(api);


    }


}
