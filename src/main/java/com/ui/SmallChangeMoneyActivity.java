/*
 * Small-change transfer screen: it loads the user's transferable and pending amounts, lets the
 * user pick or type a recipient, and submits a transfer. getPayInfo does both jobs through the
 * same doTransferMoney call. A null type means a balance load from initView, and a non-null type
 * means a transfer from the give button. Picking a friend goes through
 * SelectHoneyCombFriendActivity, and the choice comes back in onActivityResult, which fills the
 * recipient field.
 */
package com.ui;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fl.activity.R;
import com.ixsavo.httpUtil.BObserver;
import com.ui.adapter.BaseConfig;
import com.util.FLRetrofitUtil;
import com.util.UserDataUtils;
import com.widget.Lg;
import com.widget.Ts;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 零钱转账
 */
public class SmallChangeMoneyActivity extends BaseActivity{
    @Bind(R.id.txt_feemoney)
    TextView txt_feemoney;//额可兑换蜂币
    @Bind(R.id.txt_account_money)
    TextView txt_account_money;//入账中
    @Bind(R.id.edtxt_other_number)
    EditText edtxt_other_number;//其他蜂奇号
    @Bind(R.id.edtxt_feemoney_num)
    EditText edtxt_feemoney_num;//转移数量
    @Bind(R.id.edtxt_remarks)
    EditText edtxt_remarks;//备注
    @Bind(R.id.btn_give)
    Button btn_give;//赠送

    /**
     * Request code for the friend picker. It is set to 0 before each launch so that
     * onActivityResult can match it.
     */
    private  int requestCode;//返回类型

    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_small_change_money);
        setTitle("零钱转账");
        getPayInfo(null);
    }

    @OnClick({R.id.btn_myfeecomb,R.id.btn_give})
    public void viewClick(View v) {
        switch (v.getId()){
            case R.id.btn_myfeecomb://我的蜂窝
                Ts.s("我的蜂窝");
                requestCode=0;
                Intent intent = new Intent(getInstance,SelectHoneyCombFriendActivity.class);
                intent.putExtra("select_feefriend", BaseConfig.SELECTFRIEND);
                startActivityForResult(intent, requestCode);
                break;
            case R.id.btn_give:

                getPayInfo("xxxx");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views. After this, a late balance callback finds txt_feemoney null and
        // no longer takes the label-updating branch.
        ButterKnife.unbind(this);
    }

    public void getPayInfo(final String type){
        HashMap<String,String> parms = new HashMap<>();
        UserDataUtils.initrequest_check(getInstance,parms);
        // The transfer fields are added only when type is non-null. The value of type is never
        // sent; it only selects the branch in the callback.
        if (type != null) {
            parms.put("friend_name", ""+edtxt_other_number.getText().toString());
            parms.put("num",""+edtxt_feemoney_num.getText().toString());
            parms.put("note",""+edtxt_remarks.getText().toString());
            parms.put("type","second");
        }
        FLRetrofitUtil
                .getRxApiService()
                .doTransferMoney(parms)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(@NonNull ResponseBody t) {
                        try {
                            String resultstr = t.string();
                            Lg.e("changeMessage_getPayInfo"+resultstr);
                            try {
                                JSONObject jsonObject = new JSONObject(resultstr);
                                int status = jsonObject.optInt("status", -1);
                                if (status == 0) {

                                    // A successful balance load fills both amount labels and the
                                    // hint of the amount field. A successful transfer, or a
                                    // balance load that arrives after unbind, shows the server
                                    // message and closes the screen.
                                    if (type == null && txt_feemoney != null) {
                                        JSONObject result = jsonObject.optJSONObject("result");
                                        String fee_money_num = result.optString("fee_money_num");
                                        // With fee_money_num 12.5, the label reads ￥12.5 and the
                                        // hint reads 最多可转账12.5元.
                                        txt_feemoney.setText("￥" + (fee_money_num == null ? "0" : fee_money_num));
                                        edtxt_feemoney_num.setHint("最多可转账"+(fee_money_num == null ? "0" : fee_money_num)+"元");

                                        String fee_money_arrival_num = result.optString("fee_money_arrival_num");
                                        txt_account_money.setText("+" +(fee_money_arrival_num == null ? "0" : fee_money_arrival_num)+"入账中，不可用");

                                    } else {

                                        Ts.s(""+jsonObject.optString("msg"));
                                        finish();
                                    }

                                } else {
                                    // A non-zero status, or a missing status that optInt maps to
                                    // -1, shows the server msg, or 访问失败 when there is none.
                                    Ts.s(""+jsonObject.optString("msg", "访问失败"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Ts.s("访问失败");
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            Ts.s("访问失败");
                        }

                    }

                    @Override
                    public void onFail(@NonNull Throwable e) {
                        Lg.e("onFail_getPayInfo"+e.toString());
                    }
                });




    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the friend picker's request code 0 with result code 2 is handled. The chosen value
        // arrives in the result extra, and the cursor is moved past its last character.
        if(requestCode==0&&resultCode==2){//选择好友返回
            String jsonStr = data.getStringExtra("result");
            edtxt_other_number.setText(jsonStr);
            edtxt_other_number.setSelection(jsonStr.length());//将光标移到编辑框的末尾处

        }
    }
}
