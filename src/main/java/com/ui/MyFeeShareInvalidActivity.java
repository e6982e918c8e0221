/*
 * Shows a list of shared-goods records fetched from the server and lets entries be marked
 * selected, one at a time or all at once. initView sets the layout and title, attaches the list
 * adapter in loadView, then calls toRequest. toRequest fetches page 1 on an IO thread and refills
 * datas on the main thread. datas is handed to the adapter when it is built, and the fetch refills
 * that same list in place before notifying the adapter. Selection lives in each item's isSelect
 * flag; isAllSelect and the header radio button mirror it, and the edit button reveals the
 * select-all row.
 */
package com.ui;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ManagerStartAc;
import com.fl.activity.R;
import com.model.FreeShareModel;
import com.ixsavo.httpUtil.BObserver;
import com.ui.adapter.CommonAdapter;
import com.ui.adapter.ViewHolder;
import com.util.BitmapUtil;
import com.util.FLRetrofitUtil;
import com.util.GsonUtil;
import com.util.UserDataUtils;
import com.widget.Lg;
import com.widget.Ts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyFeeShareInvalidActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.txt_title)
    TextView txt_title;
    @Bind(R.id.lv_pro)
    ListView lv_pro;
    @Bind(R.id.icu_errow)
    View icu_errow;
    @Bind(R.id.txt_pro)
    TextView txt_pro;
    @Bind(R.id.txt_flure)
    TextView txt_flure;
    TextView txt_message;
    @Bind(R.id.txt_edit)
    TextView txt_edit;
    @Bind(R.id.ll_selectall)
    LinearLayout ll_selectall;
    @Bind(R.id.radio_all_select)
    RadioButton radio_all_select;
    /**
     * Whether the header radio button shows every item selected; viewClick flips it and changeData
     * recomputes it from the items' flags.
     */
    private boolean isAllSelect;
    private CommonAdapter commonAdapter;
    /**
     * The list instance given to the adapter in loadView; toRequest clears and refills this same
     * object so the adapter sees the new rows.
     */
    private List<FreeShareModel.ResultBean.InfoBean> datas = new ArrayList<FreeShareModel.ResultBean.InfoBean>();

    /**
     * Set to true by the edit button; changeText reads it to choose between showing the edit
     * button and showing the select-all row.
     */
    private boolean isopenleft = false;

    @Override
    protected boolean checkIntent(Intent intent) {
        // Accepts any intent, so the screen starts without checking extras.
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_myfee_share_invalid);
        setHasNoTitle();
        txt_title.setText("我的蜂享");
        // Order matters: loadView creates commonAdapter before toRequest starts the fetch, so the
        // response handler finds the adapter already set.
        loadView();
        toRequest();

    }

    private int visibility = View.GONE;

    /**
     * One handler for all bound click targets; it dispatches on the clicked view's id.
     */
    @OnClick({R.id.back, R.id.radio_all_select, R.id.txt_edit, R.id.img_delet})
    public void viewClick(View v) {

        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.radio_all_select://全选
                // Flipping the flag and then copying it to every item makes the header button a
                // toggle: with three items and isAllSelect false, one tap marks all three selected
                // and a second tap clears all three. The adapter refresh then redraws each row's
                // button from its item.
                isAllSelect = !isAllSelect;
                radio_all_select.setChecked(isAllSelect);
                for (FreeShareModel.ResultBean.InfoBean msg : datas) {
                    msg.isSelect = isAllSelect;
                }
                if (commonAdapter != null) {
                    commonAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.txt_edit://编辑
                // Switches into edit mode; changeText then hides the edit button and shows the
                // select-all row.
                isopenleft = true;
                visibility = View.VISIBLE;
                changeText();
                break;

        }
    }

    public void changeText() {
        // Exactly one of txt_edit and ll_selectall is visible, chosen by isopenleft.
        if (isopenleft) {
            txt_edit.setVisibility(View.GONE);
            ll_selectall.setVisibility(View.VISIBLE);
        } else {
            txt_edit.setVisibility(View.VISIBLE);
            ll_selectall.setVisibility(View.GONE);
        }
    }


    private void loadView() {

        // convert runs for each row as it is shown and may get a recycled holder, so it sets every
        // view and listener on each call.
        lv_pro.setAdapter(commonAdapter = new CommonAdapter<FreeShareModel.ResultBean.InfoBean>(getInstance, datas, R.layout.item_fee_share_invalid) {
            @Override
            public void convert(ViewHolder holder, final FreeShareModel.ResultBean.InfoBean o) {
                TextView txt_goods_name = holder.getView(R.id.txt_goods_name);
                TextView txt_share_time = holder.getView(R.id.txt_share_time);
                TextView txt_click_number = holder.getView(R.id.txt_click_number);
                TextView txt_order_number = holder.getView(R.id.txt_order_number);
                TextView txt_goods_price = holder.getView(R.id.txt_goods_price);
                ImageView img_goods_type = holder.getView(R.id.img_goods_type);
                ImageView img_goods = holder.getView(R.id.img_goods);
                TextView txt_chart_money = holder.getView(R.id.txt_chart_money);
                TextView txt_query_all = holder.getView(R.id.txt_query_all);
                final RadioButton radio_all_select_item = holder.getView(R.id.radio_all_select_item);
                // The checked state is taken from the item rather than left from the recycled
                // view, so a reused row never shows the previous item's selection.
                if (o.isSelect) {
                    radio_all_select_item.setChecked(true);
                } else {
                    radio_all_select_item.setChecked(false);
                }
                // Appending an empty string turns a null title into the text "null" instead of
                // passing null to setText.
                txt_goods_name.setText(o.getTitle() + "");
                txt_share_time.setText(o.getCreated());
                // Concatenation turns a null count into "null", so this check only replaces empty
                // or whitespace-only values with "0".
                String str_click_number = o.getChick_num() + "";
                if (str_click_number.trim().equals("")) {
                    str_click_number = "0";
                }
                txt_click_number.setText(str_click_number);
                txt_order_number.setText(o.getBuy_num());
                txt_goods_price.setText(o.getSell_price());
                txt_chart_money.setText(o.getGoods_total_money());
                // The image address is formed by appending the item's image path to a fixed base
                // address.
                BitmapUtil.load_mpc_freeShare(getInstance, img_goods, "http://api.shop.example/" + o.getImg());

                txt_query_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener captures this row's item, so a tap opens the detail screen
                        // for that item's promotion number.
                        ManagerStartAc.toFeeShareAllDetailsAc(getInstance, o.getPromotion_number() + "");
                    }
                });

                radio_all_select_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggling a row updates only this item's flag and this row's button;
                        // isAllSelect and the header button are left as they are.
                        o.isSelect = !o.isSelect;

                        radio_all_select_item.setChecked(o.isSelect);


                    }
                });
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls the generated unbind, which sets each bound field back to null.
        ButterKnife.unbind(this);
    }

    /**
     * Replaces datas with the given list and sets the header checked only when every item is
     * selected. For example, flags true, false, true clear it at the second item, so it stays
     * unchecked. An empty list counts as all selected.
     */
    public void changeData(List<FreeShareModel.ResultBean.InfoBean> list) {
        datas = list;
        boolean isAllsele = true;
        for (FreeShareModel.ResultBean.InfoBean msg : datas) {
            if (msg.isSelect != true) {
                isAllSelect = false;
                radio_all_select.setChecked(isAllSelect);
                isAllsele = false;
            }
        }
        if (isAllsele) {
            isAllSelect = true;
            radio_all_select.setChecked(isAllSelect);
        }

    }

    public void toRequest() {
        // Requests page "1" with type and cancel both set to "1"; the same map goes to
        // initrequest_check before the call is made.
        HashMap<String, String> parms = new HashMap<>();//请求参数
        parms.put("p", "1");
        parms.put("type", "1");
        parms.put("cancel", "1");
        UserDataUtils.initrequest_check(getInstance, parms);
        // The network call runs on an IO thread and results arrive on the main thread, which the
        // adapter refresh and toast need.
        FLRetrofitUtil.getRxApiService()
                .getFreeShare(parms)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BObserver<FreeShareModel>() {
                    @Override
                    public void onSuccess(@NonNull FreeShareModel t) {

                        try {
                            Lg.e("result:%s", GsonUtil.toJson(t));
                            // Only status "0" is handled and any other status leaves the rows
                            // unchanged; a null status throws inside the try and is caught below.
                            if (t != null && t.getStatus().trim().equals("0")) {
                                FreeShareModel.ResultBean resultBean = t.getResult();
                                if (resultBean != null) {
                                    List<FreeShareModel.ResultBean.InfoBean> infolist = resultBean.getInfo();
                                    // A non-empty list replaces the current rows; an empty or
                                    // missing list keeps the old rows and shows a toast instead.
                                    if (infolist != null && infolist.size() > 0) {
                                        datas.clear();
                                        datas.addAll(infolist);

                                        if (commonAdapter != null) {
                                            commonAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        Ts.s("没有新数据");
                                    }

                                }

                            }

                        } catch (Exception e) {
                            // Any exception during handling, including one from the JSON logging,
                            // is printed and the screen keeps its previous rows.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Throwable result) {
                        // Failures are only logged; the list and the rest of the screen are left
                        // as they were.
                        Lg.e("errow%s", result.toString());
                    }

                });

    }


}
