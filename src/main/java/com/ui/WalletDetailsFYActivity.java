/*
 * Shows a wallet screen with two modes, 零钱 (type 1, selectType 0) and 蜂雷币 (type 2, selectType 1).
 * Each mode has a header with a balance, a pending amount and a list of transaction records.
 * initView builds the list and its header, then reads the launch type and fires two requests:
 * getData fills the record list, and getData2 caches balances and mask flags, after which
 * refreshHeadView redraws the header from that cache. Tab clicks switch the mode and refetch only
 * the records, the header radio toggles masking and reports it through doChange, and pull-down
 * reruns both requests. All three requests share one loading dialog field.
 */
package com.ui;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ManagerStartAc;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fl.activity.R;
import com.model.WalletDetailsModel;
import com.model.WalletModel;
import com.ixsavo.HttpResult;
import com.ixsavo.httpUtil.BObserver;
import com.ui.adapter.DataGroupAdapter;
import com.util.FLRetrofitUtil;
import com.util.GsonUtil;
import com.util.NetworkUtils;
import com.util.StrUtil;
import com.util.UserDataUtils;
import com.widget.DIYView.DefaultFooter;
import com.widget.DIYView.DefaultHeader;
import com.widget.DIYView.RecyclerViewDivider;
import com.widget.DIYView.RefreshView;
import com.widget.Dialog.LoadingDialog;
import com.widget.Lg;
import com.widget.Ts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述：零钱凤雷币
 */
public class WalletDetailsFYActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.rcy_money_list)
    RecyclerView rcy_money_list;
    @Bind(R.id.txt_money_details)
    TextView txt_money_details;
    @Bind(R.id.txt_feelee_details)
    TextView txt_feelee_details;
    @Bind(R.id.rs_money_details)
    RefreshView rs_money_details;
    @Bind(R.id.lines_small_money_details)
    View lines_small_money_details;
    @Bind(R.id.lines_feebi_details)
    View lines_feebi_details;
    /**
     * Header widgets found in getHeadView, not bound by ButterKnife; they stay null until loadView
     * has run, which is why refreshHeadView and changeView test btn_buy_fengleibi before use.
     */
    Button btn_buy_fengleibi;
    Button btn_give_fengleibi;
    TextView txt_mongye_num;
    RadioButton radio_select;
    TextView txt_in_money_num;
    TextView txt_lable_data;
    /**
     * Backing list handed to the adapter; getData clears and refills it in place, so the adapter
     * keeps the same reference.
     */
    private List<WalletDetailsModel.ListBean> datas=new ArrayList<>();
    /**
     * Sent as the request type; getIntentData resets it to 1 for any launch value other than 1 and
     * 2.
     */
    private int type=1;//1=零钱明细，2=凤雷币明细
    /**
     * Page number sent as p with the list and wallet requests; tab clicks set it back to 1.
     */
    private   int p=1;
    private Dialog dialog;
    DataGroupAdapter mAdapter=null;
    TextView tv_header_title;
    /**
     * When a flag is true, refreshHeadView masks that mode's amounts with asterisks and checks the
     * radio; getData2 sets both flags from the server, and the radio click toggles the one for the
     * current mode.
     */
    boolean smallMoneyIsShow = false;
    boolean fengLeiBiIsShow = false;
    /**
     * Drives header text, masking and button targets, while type drives the records request; tab
     * clicks keep them paired as type 1 with 0 and type 2 with 1.
     */
    int selectType = 0; //0 零钱  1 凤雷币
    /**
     * Latest wallet values cached by getData2, so switching tabs can redraw the header without a
     * new request.
     */
    private String balanceStr="";
    private String feemoneyStr="";
    private String bank_numStr="";
    private String effect_commissionStr="";
    private String effect_feeleeStr="";

    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }

    @Override
    protected void initView() {
        // The layout must be set and loadView must build the adapter and header before
        // getIntentData, because its requests notify mAdapter and refreshHeadView draws nothing
        // until the header widgets exist.
        super.initView();
        setContentView(R.layout.activity_wallet_details_fys);
        setHasNoTitle();
        loadView();
        getIntentData();
    }
    private void getIntentData() {
        // Example: extra 2 gives selectType 1 and type 2 with a header refresh; extra 0 or a
        // missing extra gives selectType 0 and type 1; extra 3 gives selectType 1 with type 1, and
        // no header refresh happens here.
        type=getIntent().getIntExtra("type",0);
        if(type==0||type==1){
            selectType = 0;
        }else{
            selectType = 1;
        }
        if(type!=1&&type!=2){
            type=1;
        }else {
            refreshHeadView();
        }
        // Both requests go out together and share the dialog, so the first callback to return
        // dismisses it.
        getData(type);
        getData2(type);
    }
    @OnClick({R.id.ib_back,R.id.txt_money_details,R.id.txt_feelee_details})
    public void viewClick(View view){
        // The two tabs set the mode pair, reset p, redraw the header from cached values and reload
        // only the records; the balances of both modes are already held from getData2.
        switch (view.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.txt_money_details:
                type=1;
                selectType = 0;
                p=1;
                refreshHeadView();
                getData(type);
                break;
            case R.id.txt_feelee_details:
                type=2;
                selectType = 1;
                p=1;
                refreshHeadView();
                getData(type);
                break;
        }
    }
    /**
     * In 零钱 mode both buttons and the label are relabelled.
     */
    public void changeView(int selectType){
        // Title and visible underline always follow the mode; the button and label texts change
        // only once the header has been inflated.
        if(selectType == 0){
            tv_header_title.setText("零钱余额");
            lines_small_money_details.setVisibility(View.VISIBLE);
            lines_feebi_details.setVisibility(View.INVISIBLE);
            if(btn_buy_fengleibi != null){
                btn_buy_fengleibi.setText("充值");
                btn_give_fengleibi.setText("充值");
                txt_lable_data.setText("零钱明细");

            }
        }else if(selectType == 1){
            tv_header_title.setText("蜂雷币余额");
            lines_feebi_details.setVisibility(View.VISIBLE);
            lines_small_money_details.setVisibility(View.INVISIBLE);
            if(btn_buy_fengleibi != null){

                btn_buy_fengleibi.setText("购买蜂雷币");
                btn_give_fengleibi.setText("赠送蜂雷币");
                txt_lable_data.setText("蜂雷币明细");
            }
        }

    }
    public View getHeadView(){
        // Inflates the list header with no parent and caches its widgets in fields; loadView adds
        // the returned view to mAdapter.
        View view= LayoutInflater.from(getInstance).inflate(R.layout.include_small_money_details,null);
        btn_buy_fengleibi= (Button) view.findViewById(R.id.btn_buy_fengleibi);
        btn_give_fengleibi= (Button) view.findViewById(R.id.btn_give_fengleibi);
        txt_mongye_num=(TextView)view.findViewById(R.id.txt_mongye_num);
        txt_in_money_num=(TextView)view.findViewById(R.id.txt_in_money_num) ;
        radio_select=(RadioButton) view.findViewById(R.id.radio_select);
        txt_lable_data = (TextView) view.findViewById(R.id.txt_lable_data);
        tv_header_title = (TextView) view.findViewById(R.id.tv_header_title);
        // Both buttons route to this activity's onClick, which picks a destination by selectType.
        btn_buy_fengleibi.setOnClickListener(this);
        btn_give_fengleibi.setOnClickListener(this);
        radio_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View buttonView) {
                // Only the current mode's flag flips, so each mode keeps its own masking; the
                // header is redrawn at once and the new state is sent through doChange without
                // waiting for its reply.
                if(selectType == 0){
                    smallMoneyIsShow = smallMoneyIsShow?false:true;
                }else{
                    fengLeiBiIsShow = fengLeiBiIsShow ?false:true;
                }
                Lg.e("WalletDetailsFYActivity_onCheckedChanged:"+smallMoneyIsShow);
                refreshHeadView();
                doChange();
            }
        });

        return view;
    }
    public void refreshHeadView(){
        // A null btn_buy_fengleibi means the header is not inflated yet, and then nothing is
        // drawn.
        if(btn_buy_fengleibi != null){
            changeView(selectType);
            if(selectType == 0){
                // A true flag shows asterisks and checks the radio; otherwise the cached amounts
                // are shown, falling back to zero text when StrUtil.isVoid rejects them, e.g.
                // balanceStr 12.50 accepted by it gives ¥12.50.
                if(smallMoneyIsShow){
                    txt_mongye_num.setText("******");
                    txt_in_money_num.setText("(入账中: ***)");
                    radio_select.setChecked(true);
                }else {
                    radio_select.setChecked(false);
                    if(txt_mongye_num!= null){
                        if(StrUtil.isVoid(balanceStr)){
                            txt_mongye_num.setText("¥"+balanceStr);
                        }else{
                            txt_mongye_num.setText("¥0.00");

                        }
                        if(StrUtil.isVoid(effect_commissionStr)){
                            txt_in_money_num.setText("(入账中:¥"+effect_commissionStr+")");
                        }else{
                            txt_in_money_num.setText("(入账中:¥0.00)");
                        }
                    }
                }
            }else{
                if(fengLeiBiIsShow){
                    txt_mongye_num.setText("******");
                    txt_in_money_num.setText("(入账中: ***)");
                    radio_select.setChecked(true);
                }else {
                    radio_select.setChecked(false);
                    if(txt_mongye_num!= null){
                        // The 蜂雷币 mode shows bare numbers, without the ¥ prefix used in the 零钱
                        // mode.
                        if(StrUtil.isVoid(feemoneyStr)){
                            txt_mongye_num.setText( feemoneyStr);
                        }else{
                            txt_mongye_num.setText("0.00");
                        }
                        if(StrUtil.isVoid(effect_feeleeStr)){
                            txt_in_money_num.setText("(入账中:"+effect_feeleeStr+")");
                        }else{
                            txt_in_money_num.setText("(入账中:0.00)");
                        }
                    }
                }
            }

        }
    }
    public void loadView(){
        // Builds the list with an adapter whose convert fills one row per ListBean, attaches the
        // header, then configures the refresh view.
        rcy_money_list.setLayoutManager(new LinearLayoutManager(getInstance));
        rcy_money_list.addItemDecoration(new RecyclerViewDivider());
        rcy_money_list.setAdapter(
                mAdapter = new DataGroupAdapter<WalletDetailsModel.ListBean>(R.layout.item_wallet_details, datas) {
                    @Override
                    public void convert(BaseViewHolder holder, WalletDetailsModel.ListBean listBean) {
                        TextView txt_msg = (TextView) holder.getView(R.id.txt_msg);
                        TextView txt_remarks = (TextView) holder.getView(R.id.txt_remarks);
                        TextView txt_change_time = (TextView) holder.getView(R.id.txt_change_time);
                        TextView txt_money_change = (TextView) holder.getView(R.id.txt_money_change);
                        TextView txt_money_overplus = (TextView) holder.getView(R.id.txt_money_overplus);
                        ImageView iv_right = (ImageView) holder.getView(R.id.iv_right);
                        LinearLayout ll_item = (LinearLayout) holder.getView(R.id.ll_item);
                        // The arrow is hidden first and shown again only for type 3, so a recycled
                        // row does not keep it from an earlier item.
                        iv_right.setVisibility(View.GONE);

                        // Concatenating with an empty string turns a null value into the text null
                        // instead of failing.
                        txt_msg.setText("" + listBean.getType_name());
                        txt_change_time.setText("" + listBean.getTime());
                        // Anything other than "in" is shown as outgoing, with "-" and green.
                        // A null getCapital_flows is also shown as outgoing.
                        if ("in".equals(listBean.getCapital_flows())) {
                            txt_money_change.setText("+" + listBean.getAmount());
                            txt_money_change.setTextColor(ContextCompat.getColor(getInstance,R.color.feelee_font_red));
                        } else {
                            txt_money_change.setText("-" + listBean.getAmount());
                            txt_money_change.setTextColor(ContextCompat.getColor(getInstance,R.color.font_green19));
                        }
                        txt_money_overplus.setText("" + listBean.getAmount_log());
                        String msgStr = "";
                        String typeStr = listBean.getType();

                        // Type handling runs only when StrUtil.isVoid accepts typeStr; otherwise
                        // msgStr stays empty and no row click listener is set here.
                        if(StrUtil.isVoid(typeStr)) {
                            if(typeStr.trim().equals("3")){
                                iv_right.setVisibility(View.VISIBLE);
                            }else {
                                iv_right.setVisibility(View.GONE);
                            }
                            // Only type 3 rows act on a tap, opening the withdrawal detail with
                            // the balance log number; other types get a listener that does
                            // nothing.
                            ll_item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if(typeStr.trim().equals("3")){//提现详情
                                        ManagerStartAc.toWithdrawDetail(getInstance,listBean.getBalance_log_no());//入参是提现单号
                                    }
                                }
                            });
                            // Builds the remark: types 0, 6 and 7 show the order number, 3 shows
                            // bank name and last digits for outflows, 5 the recipient nick, 8 the
                            // counterpart with 赠给 for out and 来自 otherwise, and 1 or any other
                            // value leaves it empty; e.g. type 5 with nick abc gives （转给:abc）.
                            switch (typeStr.trim()) {
                                case "0":
                                    msgStr = "（订单号：" + listBean.getOrder_no() + "）";
                                    break;
                                case "1":
                                    break;
                                case "3":
                                    if (listBean.getCapital_flows() != null) {
                                        if (!listBean.getCapital_flows().trim().equals("in")) {
                                            msgStr = "（" + listBean.getBank_nick()  + "尾号：" + listBean.getBank_id() + "）";
                                        }
                                    }
                                    break;
                                case "5":
                                    msgStr = "（转给:" + listBean.getNick() + "）";
                                    break;
                                case "6":
                                    msgStr = "（订单号：" + listBean.getOrder_no() + "）";
                                    break;
                                case "7":
                                    msgStr = "（订单号：" + listBean.getOrder_no() + "）";
                                    break;
                                case "8":
                                    if (listBean.getCapital_flows() != null && listBean.getCapital_flows().trim().equals("out")) {
                                        msgStr = "（赠给:" + listBean.getNick() + "）";
                                    } else {
                                        msgStr = "（来自:" + listBean.getNick() + "）";

                                    }
                                    break;
                            }

                        }
                        // The remark shows when StrUtil.isVoid accepts msgStr; otherwise the view
                        // is INVISIBLE, which keeps its space in the row.
                        if(StrUtil.isVoid(msgStr)){
                            txt_remarks.setVisibility(View.VISIBLE);
                            txt_remarks.setText(msgStr);
                        }else {
                            txt_remarks.setVisibility(View.INVISIBLE);
                        }
                    }

                }


        );
        // The header must be attached after the adapter exists and before any request calls
        // refreshHeadView, since its widgets come from getHeadView.
        mAdapter.addHeaderView(getHeadView());
        //设置刷新监听
        if (rs_money_details != null) {
            // Pull-down reruns both requests when the network is up; otherwise only a toast is
            // shown.
            rs_money_details.setListener(new RefreshView.OnFreshListener() {
                @Override
                public void onRefresh() {
                    Lg.e("RefreshAc%s", "onRefresh");
                    if(NetworkUtils.isConnected(getInstance)){
                        getData(type);
                        getData2(type);

                    }else {
                        Ts.s(R.string.check_network);
                    }

                }

                @Override
                public void onLoadmore() {
                    // Load-more fetches nothing; it ends the animation after 600 ms, and getData
                    // already asks for up to Integer.MAX_VALUE records in one page.
                    Lg.e("RefreshAc%s", "onLoadmore");
                    //加载更多.
                    rs_money_details.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Lg.e("onLoadmore");
                            stopFreshAndLoadmore();
                        }
                    }, 600);
                }
            });
            //设置样式
            rs_money_details.setType(RefreshView.Type.FOLLOW);
            rs_money_details.setGive(RefreshView.Give.BOTH);
            rs_money_details.setHeader(new DefaultHeader(getInstance));
            rs_money_details.setFooter(new DefaultFooter(getInstance));
        }
}
    /**
     * Called from load-more and request callbacks to end both animations; does nothing when the
     * refresh view is absent.
     */
    public void stopFreshAndLoadmore(){
        if (rs_money_details != null) {
            rs_money_details.onFinishFreshAndLoad();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and, through the ViewBinder's unbind, nulls the bound view
        // fields.
        ButterKnife.unbind(this);
    }

    public void getData(int type) {
        // A request creates a new dialog when none is showing. getData,
        // getData2 and doChange share it, and any of their callbacks dismisses it.
        if (dialog == null || !dialog.isShowing()) {
            dialog = LoadingDialog.dialogShow(this);
        }
        // Parameters start from UserDataUtils.initrequest_check and then carry type, page p and
        // num 2147483647, the string form of Integer.MAX_VALUE.
        HashMap<String,String> parms=new HashMap<>();
        UserDataUtils.initrequest_check(getInstance,parms);//初始化
        parms.put("type", ""+type);
        parms.put("p", ""+p);
        parms.put("num", Integer.MAX_VALUE+"");//无限制返回
        // Work runs on an IO thread and results arrive on the main thread, so the callbacks can
        // touch views and the adapter directly.
        FLRetrofitUtil.getRxApiService().getWalletDetails(parms).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BObserver<HttpResult<WalletDetailsModel>>() {
                    @Override
                    public void onSuccess(@NonNull HttpResult<WalletDetailsModel> t) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        stopFreshAndLoadmore();
                        try {
                            // The list is cleared before the status check, so a non-0 status or an
                            // empty list leaves no rows after notify; an exception here, such as
                            // from a null status, is printed and the notify is skipped.
                            datas.clear();
                            Lg.e("laodGoods:" + GsonUtil.toJson(t));
                            if (t != null && t.getStatus().equals("0")) {
                              List<WalletDetailsModel.ListBean> listBeen =  t.getResult().getList();
                                if(listBeen !=null && listBeen.size() >0){
                                    datas.addAll(t.getResult().getList());
                                }
                            }
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    @Override
                    public void onFail(@NonNull Throwable e) {

                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // On failure the rows already in datas stay on screen.
                        stopFreshAndLoadmore();
                        Lg.e("changeMessage_sendsysmsg" + e.toString());
                    }
                });
    }
    public void getData2(int type) {
        // Unlike getData, its success path leaves the refresh animation running; only its failure
        // path stops it.
        if (dialog == null || !dialog.isShowing()) {
            dialog = LoadingDialog.dialogShow(this);
        }
        HashMap<String,String> parms=new HashMap<>();
        UserDataUtils.initrequest_check(getInstance,parms);//初始化
        parms.put("type", ""+type);
        parms.put("p", ""+p);
        parms.put("num", Integer.MAX_VALUE+"");//无限制返回
        FLRetrofitUtil.getRxApiService().getUseWallet(parms).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BObserver<HttpResult<WalletModel>>() {
                    @Override
                    public void onSuccess(@NonNull HttpResult<WalletModel> t) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        try {
                            Lg.e("laodGoods:" + GsonUtil.toJson(t));
                            if (t != null && t.getStatus().equals("0")) {
                                 WalletModel resultBean =  t.getResult();
                                 if(resultBean != null){
                                     //零钱显示状态，0=开启显示，其余为关闭显示
                                     if(StrUtil.isVoid(resultBean.getBalance_status())
                                             && resultBean.getBalance_status().equals("0")){
                                         smallMoneyIsShow = false;
                                     }else {
                                         smallMoneyIsShow = true;
                                     }
                                     //蜂雷币显示状态，0=开启显示，其余为关闭显示
                                     if(StrUtil.isVoid(resultBean.getFeemoney_status())
                                             && resultBean.getFeemoney_status().equals("0")){
                                         fengLeiBiIsShow = false;
                                     }else {
                                         fengLeiBiIsShow = true;
                                     }
                                     // Both modes' values are cached at once, so the redraw below
                                     // and later tab switches use the same reply.
                                     balanceStr=  resultBean.getBalance();
                                     feemoneyStr=resultBean.getFeemoney();
                                     bank_numStr=resultBean.getBank_num();
                                     effect_commissionStr = resultBean.getEffect_commission();
                                     effect_feeleeStr = resultBean.getEffect_feelee();
                                     refreshHeadView();
                                 }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    @Override
                    public void onFail(@NonNull Throwable e) {

                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        stopFreshAndLoadmore();
                        Lg.e("changeMessage_sendsysmsg" + e.toString());
                    }
                });
    }

    public void doChange(){
        if (dialog == null || !dialog.isShowing()) {
            dialog = LoadingDialog.dialogShow(this);
        }
        HashMap<String,String> parms=new HashMap<>();
        UserDataUtils.initrequest_check(getInstance,parms);//初始化
        // Reports the masking of the current mode only: type is balance or feemoney, and
        // status=open is added just when that mode's flag is true; otherwise status is left out.
        parms.put("type",selectType == 0?"balance":"feemoney");

        if(selectType == 0){
            if(smallMoneyIsShow){
                parms.put("status","open");//开启显示
            }  //no关闭显示
        }else{
            if(fengLeiBiIsShow){
                parms.put("status","open");//开启显示
            }
        }
        FLRetrofitUtil.getRxApiService().setUseWallet(parms).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BObserver<HttpResult<Boolean>>() {
                    @Override
                    public void onSuccess(@NonNull HttpResult<Boolean> t) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        try {
                            Lg.e("laodGoods:" + GsonUtil.toJson(t));
                            if (t != null && t.getStatus().equals("0")) {
                               // The local flag set by the radio click stays as is whatever the
                               // reply holds.
                               t.getResult();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    @Override
                    public void onFail(@NonNull Throwable e) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // As in the other requests, failure ends any refresh animation still
                        // running.
                        stopFreshAndLoadmore();
                        Lg.e("changeMessage_sendsysmsg" + e.toString());
                    }
                });
    }






    @Override
    public void onClick(View v) {
        // In 零钱 mode both header buttons open the recharge screen; in 蜂雷币 mode the first opens
        // buying and the second giving.
        if(v!= null){
            switch (v.getId()){
                case R.id.btn_buy_fengleibi:
                     if(selectType == 0){//充值
                         ManagerStartAc.toSmallRechargeMoneyAc(getInstance);
                     }else{
                         ManagerStartAc.toBuyBeeleeMoneyAc(getInstance);//买蜂雷币

                     }
                    break;
                case R.id.btn_give_fengleibi:
                    if(selectType == 0){
                        ManagerStartAc.toSmallRechargeMoneyAc(getInstance);//充值
                    }else{
                        ManagerStartAc.toGiveFeeMoneyAc(getInstance);//赠送蜂雷币
                    }
                    break;
            }
        }
    }
}
