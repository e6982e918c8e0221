/*
 * Fetches an order's available payment methods from the server and shows them in a non-cancelable
 * bottom sheet where the user picks one. Either constructor stores the amount, callbacks and
 * authStatus, then starts the request. The sheet appears only after onNext receives a non-null
 * entity with a non-empty list. onNext turns each server entry into a DefaultPayTypeModel in
 * payData, marks the preselected method and attaches balance or fee text. It then passes the list,
 * balance, large-payment message and prepayment amount to ShowDefaultPayTypeWin11, which builds
 * the sheet around a PayTypeApdater.
 */
package com.widget.PopuWindows;

import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Ralbebex.ClosePopCall;
import com.Ralbebex.PayTypeCall;
import com.fl.activity.R;
import com.model.order.DefaultPayTypeModel;
import com.model.order.OrderPayTypeEntity;
import com.model.order.OrderPayTypeListEntity;
import com.ixsavo.api.order.OrderPayTypeEntityApi;
import com.ixsavo.http.http.HttpPHPGFManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.BaseActivity;
import com.ui.adapter.common.PayTypeApdater;
import com.util.DensityUtil;
import com.util.FyUtil;
import com.util.StrUtil;
import com.util.UIUtil;
import com.widget.SpaceItemDecorationNoTop;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择支付方式
 */
public class ShowNewDefaultPayTypeWin {

    private BaseActivity mContext;
    private String moneyStr="";
    private PayTypeCall payTypeCall;
    /**
     * Shared with the adapter. It is cleared and refilled on each response that carries entries,
     * so a later response replaces the earlier entries.
     */
    private List<DefaultPayTypeModel> payData=new ArrayList<>();
    /**
     * Set only by the six-argument constructor. With the five-argument one it stays null, and the
     * close icon then just dismisses the sheet.
     */
    private ClosePopCall closePopCall;
    private int authStatus;

    /**
     * payOrigin is not stored; it only becomes the request type. Nothing is shown until the
     * response arrives.
     */
    public ShowNewDefaultPayTypeWin(BaseActivity mContext,String moneyStr,PayTypeCall payTypeCall,String payOrigin, int authStatus){
        this.mContext=mContext;
        this.moneyStr=moneyStr;
        this.payTypeCall=payTypeCall;
        this.authStatus = authStatus;

        getPayTypes(payOrigin);
    }

    public ShowNewDefaultPayTypeWin(BaseActivity mContext, String moneyStr, PayTypeCall payTypeCall, String payOrigin, ClosePopCall closePopCall, int authStatus) {
        this.mContext=mContext;
        this.moneyStr=moneyStr;
        this.payTypeCall=payTypeCall;
        this.closePopCall=closePopCall;
        this.authStatus = authStatus;

        getPayTypes(payOrigin);
    }

    private void ShowDefaultPayTypeWin11(List<DefaultPayTypeModel> payData, BaseActivity mContext, String blance,
                                         String bighit,String bigMoney, int authStatus){
        this.mContext=mContext;
        this.payData=payData;
        View viewRoot = LayoutInflater.from(mContext).inflate(R.layout.popupwin_select_pay_all_new, null);//view加载布局
        TextView tv_pay_final_price = (TextView) viewRoot.findViewById(R.id.tv_pay_final_price);
        RecyclerView rcl_paydata= (RecyclerView) viewRoot.findViewById(R.id.rcl_paydata);
        ImageView imageView= (ImageView) viewRoot.findViewById(R.id.iv_pop_close_order);

        // Because it is not cancelable, back presses and outside taps leave the sheet open. It
        // closes through the close icon or through the adapter, which is handed the dialog.
        BottomSheetDialog dialog=new BottomSheetDialog(mContext);
        dialog.setCancelable(false);
        dialog.setContentView(viewRoot);

        //---paydata-----
        rcl_paydata.setLayoutManager(new LinearLayoutManager(mContext));
        rcl_paydata.addItemDecoration(new SpaceItemDecorationNoTop(DensityUtil.dip2px(mContext,0.5f)));
        // The adapter gets the total, the balance string, the large-payment message and the
        // prepayment amount after StrUtil.getMoneyByStrAllDown. The callback and authStatus decide
        // how a tap is reported.
        PayTypeApdater adapter=new PayTypeApdater(mContext,payData,payTypeCall,moneyStr,blance,dialog,bighit,
                StrUtil.getMoneyByStrAllDown(bigMoney), authStatus);
        rcl_paydata.setAdapter(adapter);

        FyUtil.priceTextWithSemicolon(tv_pay_final_price,moneyStr);

        // The close callback runs before the dismiss, so a listener sees the sheet still open.
        imageView.setOnClickListener(view -> {
            if(closePopCall!=null){
                closePopCall.closePop();
            }
            dialog.dismiss();
        });
        dialog.show();
    }
    private void getPayTypes(String originPay) {
        OrderPayTypeEntityApi api=new OrderPayTypeEntityApi(new HttpOnNextListener<OrderPayTypeEntity>() {
            @Override
            public void onNext(OrderPayTypeEntity orderPayTypeEntity) {
                if(orderPayTypeEntity!=null){
                    int defalutType = orderPayTypeEntity.getDefault_pay_method();
                    String feemoneyStr = StrUtil.getMoneyByStrAll(orderPayTypeEntity.getFeemoney() + "");
                    String balanceStr=StrUtil.getMoneyByStrAll(orderPayTypeEntity.getBalance()+"");

                    List<OrderPayTypeListEntity> list = orderPayTypeEntity.getList();
                    // A null entity or an empty list leaves payData unchanged and shows no sheet.
                    if(UIUtil.isListNotEmpty(list)){
                        payData.clear();
                        for (int n = 0; n < list.size(); n++) {
                            OrderPayTypeListEntity info = list.get(n);
                            DefaultPayTypeModel dePayModel =new DefaultPayTypeModel();
                            dePayModel.setPayID(UIUtil.StringToInt(info.getId()));
                            dePayModel.setPayTitle(info.getPay_name());
                            dePayModel.setDrawablePay(getPayImg(dePayModel.getPayID()));
                            dePayModel.setPayMoneyStr("");

                            // Example: default 3 with server IDs 1, 3, 4 flags only ID 3. Default
                            // 0 flags ID 1, because n counts positions in the server list before
                            // any filtering.
                            if(defalutType == dePayModel.getPayID()){ // 首选
                                dePayModel.setDefalut(true);
                            }else if(defalutType == 0 && n == 0){ // 否则选择列表的第一项
                                dePayModel.setDefalut(true);
                            }

                            // ID 4 shows the balance with a ¥ sign and stores it as the small
                            // amount. ID 5 shows the fee amount without a sign. Both depend on
                            // StrUtil.isVoid accepting balanceStr; otherwise their money text
                            // stays empty.
                            if(dePayModel.getPayID()==4&& StrUtil.isVoid(balanceStr)){
                                dePayModel.setPayMoneyStr("¥"+StrUtil.qianweifengeWithNoFlag(balanceStr));
                                dePayModel.setSmallmoney(balanceStr);
                            }else if(dePayModel.getPayID()==5&& StrUtil.isVoid(balanceStr)){
                                dePayModel.setPayMoneyStr(StrUtil.qianweifengeWithNoFlag(feemoneyStr));
                            }

                            // authStatus为0时不显示预付款支付
                            if (!(authStatus == 0 && dePayModel.getPayID() == 7)) {
                                // The default flag is set before this filter, so a skipped ID 7
                                // can still have been flagged.
                                payData.add(dePayModel);
                            }
                        }

                        // The prepayment value goes through BigDecimal and back to a string, so
                        // the adapter receives its decimal text form.
                        ShowDefaultPayTypeWin11(payData,mContext,balanceStr,orderPayTypeEntity.getLargePay_msg_two(),
                                new BigDecimal(orderPayTypeEntity.getPrepayments())+""
                                , authStatus);
                    }
                }
            }
        },mContext);
        api.setType(originPay);
        HttpPHPGFManager.getInstance().doHttpDeal(api);

    }
    /**
     * Maps a method ID to its icon. IDs without a case, such as 5, get 0, which means no drawable.
     */
    private int getPayImg(int payType) {
        int imgRes = 0;
        switch (payType){
            case 1: // 微信支付
                imgRes = R.mipmap.pc_btn_wxpay;
                break;
            case 2: // 货到付款
                imgRes = R.mipmap.pc_cash_delivery_pay;
                break;
            case 3: // 支付宝支付
                imgRes = R.mipmap.pc_btn_alipay;
                break;
            case 4: // 余额留存
                imgRes = R.mipmap.money_icon;
                break;
            case 6:
                imgRes = R.mipmap.bank_icon;
                break;
            case 7:
                imgRes = R.mipmap.advance_payment_icon;
                break;
        }
        return imgRes;
    }

    /** PayTypeCall under the name some screens implement. */
    public interface OnClickListener extends PayTypeCall {
        /**
         * Implementations get the same type code and balance string that notiType receives.
         */
        void onClickPayType(int payTypeCode, String blance);

        @Override
        default void notiType(int payTypeCode, String blance) {
            onClickPayType(payTypeCode, blance);
        }
    }

    /** ClosePopCall under the name some screens implement. */
    public interface OnCancelClickListener extends ClosePopCall {
        void onCancelClick();

        /**
         * Forwards to onCancelClick, so the close icon reaches screens that use this name.
         */
        @Override
        default void closePop() {
            onCancelClick();
        }
    }
}
