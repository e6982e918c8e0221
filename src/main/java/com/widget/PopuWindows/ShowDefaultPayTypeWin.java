/*
 * Fetches the user's payment methods from the server and, when they arrive, lists them in a popup
 * at the bottom of the anchor view's window while the activity is dimmed. The popup has two modes,
 * switched by isSelectPayType. In pay mode, tapping a row reports its id through PayTypeCall and
 * closes the popup. In default mode, tapping a row marks it as the saved default, redraws the list
 * and sends the choice to the server, rolling back if that fails. A constructor starts the fetch,
 * and the popup appears only from the success handler when the reply has a non-empty list.
 * MyWinClick and changeView switch the title, the button and the close icon between the modes.
 */
package com.widget.PopuWindows;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Ralbebex.PayTypeCall;
import com.fl.activity.R;
import com.model.DefaultPayTypeModel;
import com.ixsavo.httpUtil.BObserver;
import com.ui.adapter.CommonAdapterPR;
import com.ui.adapter.SpaceItemDecoration;
import com.ui.adapter.ViewFmHolder;
import com.util.DensityUtil;
import com.util.FLRetrofitUtil;
import com.util.StrUtil;
import com.util.UserDataUtils;
import com.widget.Lg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShowDefaultPayTypeWin {
    /**
     * Created only when a list arrives, so the click handlers that dismiss it can run only after
     * it exists.
     */
    Basewindow bwin = null;
    Button btn_select_pay;
    /**
     * Holds the title for the current mode; it is reassigned whenever the mode changes and pushed
     * to the view by changeView.
     */
    String titleStr = "选择付款方式";
    TextView txt_win_title;
    /**
     * This one list is shared by the parser, the adapter and the rollback. The adapter is built
     * over it, so changing a flag here shows once the adapter is notified.
     */
    List<DefaultPayTypeModel> payData = new ArrayList<DefaultPayTypeModel>();
    private Activity mContext;
    private View v;
    private PayTypeCall payTypeCall;
    private CommonAdapterPR<DefaultPayTypeModel> commonadapter;
    /**
     * True selects pay mode and false selects default mode. Rows read it when they bind, so the
     * adapter must be refreshed after it changes.
     */
    private boolean isSelectPayType = true;
    /**
     * Index of the row that was default before the last tap in default mode, or -1 if none was;
     * the rollback in setDefaultPayTypes reads it.
     */
    private int previousDefault = -1;
    WindowManager.LayoutParams params;

    /**
     * Fetches with the origin "currency" and leaves the context, anchor and callback unset.
     */
    public ShowDefaultPayTypeWin() {
        getPayTypes("currency");
    }

    /**
     * The fields are stored before the request because the success handler shows the popup with
     * mContext and v, and pay-mode taps report to payTypeCall.
     */
    public ShowDefaultPayTypeWin(Activity mContext, View v, PayTypeCall payTypeCall, String payOrigin) {
        this.mContext = mContext;
        this.v = v;
        this.payTypeCall = payTypeCall;
        getPayTypes(payOrigin);
    }

    /**
     * Runs from the fetch's success handler on the main thread. Each call creates a new popup and
     * a new adapter over the given list.
     */
    public void ShowDefaultPayTypeWin11(List<DefaultPayTypeModel> payData, final Activity mContext, final View v) {
        this.mContext = mContext;
        this.payData = payData;
        bwin = new Basewindow(mContext, R.layout.popupwin_select_pay_all);
        bwin.showWindow();
        // The window is kept in a final local so the dismiss listener restores the same window it
        // dimmed.
        final Window window = mContext.getWindow();
        bwin.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        params = window.getAttributes();
        params.alpha = 0.7f;
        window.setAttributes(params);
        View viewRoot = bwin.getView();
        txt_win_title = (TextView) viewRoot.findViewById(R.id.txt_win_title);
        txt_win_title.setText(titleStr);
        btn_select_pay = (Button) viewRoot.findViewById(R.id.btn_select_pay);
        bwin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params = window.getAttributes();
                params.alpha = 1f;
                window.setAttributes(params);
            }
        });

        viewRoot.findViewById(R.id.img_close).setOnClickListener(MyWinClick);
        btn_select_pay.setOnClickListener(MyWinClick);

        RecyclerView rcl_paydata = (RecyclerView) viewRoot.findViewById(R.id.rcl_paydata);

        rcl_paydata.setLayoutManager(new LinearLayoutManager(mContext));
        // Rows are separated by a 0.5dp gap, converted to pixels for the current screen density.
        rcl_paydata.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(mContext, 0.5f)));

        commonadapter = new CommonAdapterPR<DefaultPayTypeModel>(mContext,
                R.layout.item_select_pay, payData) {
            @Override
            public void convert(ViewFmHolder holder, final DefaultPayTypeModel defaultPayTypeModel, final int index) {
                ImageView img_pay = (ImageView) holder.getView(R.id.img_pay);
                TextView txt_pay_name = (TextView) holder.getView(R.id.txt_pay_name);
                TextView txt_is_default = (TextView) holder.getView(R.id.txt_is_default);
                ImageView img_pay_select = (ImageView) holder.getView(R.id.img_pay_select);
                TextView txt_use_money = (TextView) holder.getView(R.id.txt_use_money);
                if (StrUtil.isVoid(defaultPayTypeModel.payMoneyStr)) {
                    txt_use_money.setText(defaultPayTypeModel.payMoneyStr);
                } else {
                    txt_use_money.setText("");
                }
                txt_pay_name.setText(defaultPayTypeModel.payTitle);
                if (!StrUtil.isVoid(defaultPayTypeModel.imgPay)) {
                    // A drawablePay of 0 means getPayImg had no icon for the id, for example id 5,
                    // so the generic money icon is shown instead.
                    if (defaultPayTypeModel.drawablePay != 0) {
                        img_pay.setImageResource(defaultPayTypeModel.drawablePay);
                    } else {
                        img_pay.setImageResource(R.mipmap.pc_money);
                    }
                }

                // In default mode the "default" tag and check mark appear only on the default row,
                // and the amount is hidden. In pay mode the check mark still marks the saved
                // default, the tag is hidden and the amount is shown.
                if (!isSelectPayType) {

                    if (defaultPayTypeModel.isDefalut) {
                        txt_is_default.setVisibility(View.VISIBLE);
                        img_pay_select.setVisibility(View.VISIBLE);
                    } else {
                        txt_is_default.setVisibility(View.GONE);
                        img_pay_select.setVisibility(View.GONE);
                    }

                    txt_use_money.setVisibility(View.GONE);

                } else {
                    if (defaultPayTypeModel.isDefalut) {
                        img_pay_select.setVisibility(View.VISIBLE);
                    } else {
                        img_pay_select.setVisibility(View.GONE);
                    }
                    txt_is_default.setVisibility(View.GONE);
                    txt_use_money.setVisibility(View.VISIBLE);
                }

                // The listener is set again on every bind, so it always captures this row's model
                // and index.
                holder.getView(R.id.ll_select).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // In pay mode the id goes to the callback with an empty second argument
                        // before the popup closes.
                        if (isSelectPayType) {
                            if (payTypeCall != null) {
                                payTypeCall.notiType(defaultPayTypeModel.payID, "");
                            }
                            bwin.dismiss();
                        } else {

                            // Only the clicked index keeps isDefalut. The list is redrawn before
                            // the server request, and the local flag is reverted if the request
                            // fails.
                            previousDefault = -1;
                            // With three rows, row 0 default and row 2 tapped, previousDefault
                            // becomes 0 and the flags become false, false, true. If several rows
                            // were flagged, the last one is the one remembered.
                            for (int m = 0; m < payData.size(); m++) {
                                DefaultPayTypeModel defaultpay = payData.get(m);
                                if (defaultpay.isDefalut) previousDefault = m;
                                defaultpay.isDefalut = index == m;
                                payData.set(m, defaultpay);
                            }

                            commonadapter.notifyDataSetChanged();

                            // The server gets the tapped method's numeric id as a string.
                            setDefaultPayTypes(String.valueOf(defaultPayTypeModel.payID));
                        }

                    }
                });
            }
        };

        rcl_paydata.setAdapter(commonadapter);

    }

    public void initView() {


    }

    /**
     * In pay mode the close icon closes the popup. In default mode it only returns to pay mode.
     * The button switches from pay mode into default mode.
     */
    private View.OnClickListener MyWinClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_close:
                    if (isSelectPayType) {
                        bwin.dismiss();
                    } else {
                        isSelectPayType = true;
                        titleStr = "选择付款方式";
                        changeView();
                    }

                    break;
                case R.id.btn_select_pay:
                    titleStr = "选择默认支付方式";
                    isSelectPayType = false;
                    changeView();
                    break;
            }
        }
    };

    /**
     * The button shows only in pay mode because it is the way into default mode. Notifying the
     * adapter makes the rows bind again with the new mode. The null check covers calls made before
     * any list has been shown.
     */
    public void changeView() {
        txt_win_title.setText(titleStr);
        if (isSelectPayType) {
            btn_select_pay.setVisibility(View.VISIBLE);
        } else {
            btn_select_pay.setVisibility(View.GONE);
        }
        if (commonadapter != null) {
            commonadapter.notifyDataSetChanged();
        }
    }

    /**
     * The request runs on the io scheduler and its callbacks arrive on the main thread. A failed
     * request is only logged and no popup appears.
     */
    public void getPayTypes(String originPay) {
        HashMap<String, String> parms = new HashMap<>();
        UserDataUtils.initrequest_check(mContext, parms);
        if (StrUtil.isVoid(originPay)) {
            parms.put("type", originPay);
        }
        FLRetrofitUtil.getRxApiService().getDefaultPay(parms).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BObserver<ResponseBody>() {
            @Override
            public void onFail(@NonNull Throwable e) {

                Lg.e("getPayTypes_onFail" + e.toString());

            }

            @Override
            public void onSuccess(@NonNull ResponseBody t) {

                try {
                    String resultstr = t.string();
                    Lg.e("getPayTypes_onSuccess:" + resultstr);
                    try {
                        JSONObject jsonRoot = new JSONObject(resultstr);
                        if (jsonRoot != null) {
                            String status = jsonRoot.optString("status", "");
                            // The result is read only when the reply's status is "0".
                            if (StrUtil.isVoid(status) && status.trim().equals("0")) {

                                jsonRoot = jsonRoot.optJSONObject("result");
                                if (jsonRoot != null) {
                                    // When default_pay_method is missing, "0" is used. A
                                    // non-numeric value throws NumberFormatException, which the
                                    // outer catch swallows, so no popup is shown.
                                    int defalutType = Integer.parseInt(jsonRoot.optString("default_pay_method", "0"));
                                    String feemoneyStr = jsonRoot.optString("feemoney", "");
                                    String balanceStr = jsonRoot.optString("balance", "");
                                    JSONArray jsArry = jsonRoot.optJSONArray("list");
                                    // When the list is missing or empty, payData keeps its old
                                    // contents and no popup is shown.
                                    if (jsArry != null && jsArry.length() > 0) {
                                        payData.clear();
                                        for (int n = 0; n < jsArry.length(); n++) {
                                            JSONObject jsItem = jsArry.optJSONObject(n);
                                            String idStr = jsItem.optString("id", "");
                                            String payNameStr = jsItem.optString("pay_name", "");
                                            DefaultPayTypeModel dePayModel = new DefaultPayTypeModel();
                                            // A blank or non-numeric id throws here and ends the
                                            // parse: payData is already cleared and partly
                                            // refilled, and the popup is not shown.
                                            dePayModel.payID = Integer.parseInt(idStr);
                                            dePayModel.payTitle = payNameStr;
                                            dePayModel.drawablePay = getPayImg(dePayModel.payID);
                                            dePayModel.payMoneyStr = "";
                                            //判断默认支付
                                            if (defalutType == dePayModel.payID) {
                                                // If default_pay_method is 3 and the ids are 1, 3
                                                // and 4, the row with id 3 becomes default. If it is
                                                // 0, the first row does. A non-zero value that
                                                // matches no id leaves no row flagged.
                                                dePayModel.isDefalut = true;
                                            } else if (defalutType == 0) {
                                                if (n == 0) {
                                                    dePayModel.isDefalut = true;
                                                }
                                            }
                                            //判断可使用金额
                                            if (dePayModel.payID == 4 && StrUtil.isVoid(balanceStr)) {
                                                // Only ids 4 and 5 can get an amount: id 4 shows the
                                                // balance after a yen sign, and id 5 shows feemoney.
                                                // Every other row keeps the empty string set above.
                                                dePayModel.payMoneyStr = "\u00A5" + balanceStr + "可用";
                                            } else if (dePayModel.payID == 5 && StrUtil.isVoid(feemoneyStr)) {
                                                dePayModel.payMoneyStr = feemoneyStr + "可用";
                                            }
                                            payData.add(dePayModel);
                                        }

                                        // The popup is built only after payData has been fully
                                        // refilled, so the adapter starts with the complete list.
                                        ShowDefaultPayTypeWin11(payData, mContext, v);

                                    }
                                }


                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the chosen default to the server. A failure restores the previous default (BObserver
     * has already toasted the error); a reply is only logged and parsed and has no effect on the
     * list.
     */
    public void setDefaultPayTypes(String pay_method) {
        HashMap<String, String> parms = new HashMap<>();
        UserDataUtils.initrequest_check(mContext, parms);
        parms.put("pay_method", pay_method);
        FLRetrofitUtil.getRxApiService().settingDefaultPay(parms).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BObserver<ResponseBody>() {
            @Override
            public void onFail(@NonNull Throwable e) {
                Lg.e("setDefaultPayTypes_onFail:" + e.toString());
                for (int m = 0; m < payData.size(); m++) {
                    // Only the remembered row gets its flag back. When previousDefault is -1,
                    // every row ends up unflagged.
                    payData.get(m).isDefalut = m == previousDefault;
                }
                if (commonadapter != null) commonadapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(@NonNull ResponseBody t) {
                try {
                    String resultstr = t.string();
                    Lg.e("setDefaultPayTypes_onSuccess:" + resultstr);
                    try {
                        new JSONObject(resultstr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Ids 1 to 4 map to their icons. Any other id, including 5, returns 0, which the row binding
     * replaces with the generic money icon.
     */
    public int getPayImg(int payType) {
        int imgRes = 0;
        switch (payType) {
            case 1://微信支付
                imgRes = R.mipmap.pc_btn_wxpay;
                break;
            case 2:
                //货到付款
                imgRes = R.mipmap.pc_cash_delivery_pay;
                break;
            case 3:
                //支付宝支付
                imgRes = R.mipmap.pc_btn_alipay;
                break;
            case 4:
                //小金库支付
                imgRes = R.mipmap.pc_pockmoney;
                break;
        }
        return imgRes;
    }

}
