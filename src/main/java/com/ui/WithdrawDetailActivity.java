/*
 * Shows the details of one withdrawal. initView sets the layout and title, then reads the
 * balance_log_no extra. If that extra is present, it sends a WithDrawDetailApi request with the
 * user name and check code through HttpManager. The onNext callback fills the bound views from the
 * returned WithdrawDetailEntity and picks the status text, colour, strip background and icon from
 * the status code.
 */
package com.ui;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.App;
import com.fl.activity.R;
import com.model.mine.WithdrawDetailEntity;
import com.ixsavo.api.mine.WithDrawDetailApi;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.util.StrUtil;

/**
 *
 * APP - 提现详情
 */

public class WithdrawDetailActivity extends BaseActivity {
    @BindView(R.id.txt_msg)
    TextView txtMsg;
    @BindView(R.id.txt_remarks)
    TextView txtRemarks;
    @BindView(R.id.txt_money_change)
    TextView txtMoneyChange;
    @BindView(R.id.txt_change_time)
    TextView txtChangeTime;
    @BindView(R.id.txt_money_over_plus)
    TextView txtMoneyOverPlus;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_apply_time)
    TextView tvApplyTime;
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.tv_arrive_status)
    TextView tvArriveStatus;
    @BindView(R.id.tv_exception)
    TextView tvException;
    @BindView(R.id.tv_arrive_time)
    TextView tvArriveTime;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }
    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_fy_withdraw_detail);
        setTitle("提现详情");
        setBGColor("#fff6f6f6");
        // Runs after setContentView, so the layout's views are in place before any response writes
        // to them.
        getIntentData();
    }

    private void getIntentData() {
        String balance_log_no = getIntent().getStringExtra("balance_log_no");
        // A missing or empty extra sends no request, and the screen keeps the layout's default
        // texts.
        if(!TextUtils.isEmpty(balance_log_no)){
            loadRefundDetail(balance_log_no);
        }
    }

    private void loadRefundDetail(String balance_log_no) {
        WithDrawDetailApi api = new WithDrawDetailApi(new HttpOnNextListener<WithdrawDetailEntity>() {
            @Override
            public void onNext(WithdrawDetailEntity entity) {
                if(entity!=null){
                    // For example, nick "Bank" with account_id "1234" gives "Bank（尾号1234）". An
                    // empty part becomes "", so two empty parts give "（尾号）".
                    tvBankName.setText(((!TextUtils.isEmpty(entity.getNick())?entity.getNick():"") +"（尾号"+(!TextUtils.isEmpty(entity.getAccount_id())?entity.getAccount_id():"")+"）"));
                    tvApplyTime.setText(StrUtil.getString(entity.getTime()));
                    txtMsg.setText(entity.getType_name());
                    txtChangeTime.setText(entity.getLast_time());
                    // "in" adds a "+" prefix, and any other non-empty value adds "-". An empty
                    // capital_flows leaves txtMoneyChange as it was.
                    if (!TextUtils.isEmpty(entity.getCapital_flows())) {
                        if (entity.getCapital_flows().equals("in")) {
                            txtMoneyChange.setText("+" + StrUtil.cleanEndZero(entity.getAmount()));
                        } else {
                            txtMoneyChange.setText("-" + StrUtil.cleanEndZero(entity.getAmount()));
                        }
                    }
                    txtMoneyOverPlus.setText(StrUtil.cleanEndZero(entity.getAmount_log()));
                    // Status codes: "2" means arrived (yellow); "1" or "4" means pending (grey,
                    // showing the latest arrival time); "3" or "5" means failed (red, with the
                    // note). Any other code leaves the status views unchanged. getStatus() is
                    // dereferenced directly, so the response must include a status.
                    if(entity.getStatus().equals("2")){
                        tvArriveStatus.setText("已到账");
                        tvArriveStatus.setTextColor(Color.parseColor("#ffFFB30F"));
                        viewStatus.setBackground(getResources().getDrawable(R.color.txt_back_yellow));
                        ivStatus.setImageDrawable(getResources().getDrawable(R.mipmap.money_arrive_icon));
                        tvArriveTime.setText("到账时间" + entity.getLast_time());
                    }else if(entity.getStatus().equals("1")||entity.getStatus().equals("4")){
                        tvArriveStatus.setText("最迟到账时间");
                        tvArriveStatus.setTextColor(Color.parseColor("#ff333333"));
                        viewStatus.setBackground(getResources().getDrawable(R.color.color_cccccc));
                        ivStatus.setImageDrawable(getResources().getDrawable(R.mipmap.money_noarrive_icon));
                        tvArriveTime.setText(entity.getLast_time());
                    }else if(entity.getStatus().equals("3") || entity.getStatus().equals("5")){
                        tvArriveStatus.setText("提现失败");
                        tvArriveStatus.setTextColor(Color.parseColor("#ff4d5b"));
                        // Only the failure branch makes tvException visible and shows the note in
                        // it. This branch also rewrites txtChangeTime through StrUtil.getString.
                        tvException.setVisibility(View.VISIBLE);
                        txtChangeTime.setText(StrUtil.getString(entity.getLast_time()));
                        tvException.setText(StrUtil.getString(entity.getNote()));
                        viewStatus.setBackground(getResources().getDrawable(R.color.txt_back_yellow));
                        ivStatus.setImageDrawable(getResources().getDrawable(R.drawable.money_arrive_fail));
                        tvArriveTime.setText(entity.getLast_time());
                    }
                }
            }
        }, getInstance);
        // All request parameters are set before doHttpDeal submits the request.
        api.setBalance_log_no(balance_log_no);
        api.setUsername(App.Companion.getUserName());
        api.setCheckCode(App.Companion.getCheckCode());
        HttpManager.getInstance().doHttpDeal(api);
    }

}
