/*
 * Shows a ranked list of users with three tabs, where tab index select 0, 1 or 2 requests the
 * honeycomb endpoint with type 1, 2 or 3. getData sends the request and hands the raw reply to
 * handler as message 34, or 35 on failure. handler parses the reply into datas, numbers the rows
 * by position and refreshes the adapter. A button added in loadView re-sorts datas by that number
 * in either direction. The click handler, the row binder and handler all share select; handler
 * uses it to drop replies for a tab that is no longer selected.
 */
package com.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.fl.activity.R;
import com.model.BeehiveModel;
import com.ixsavo.httpUtil.BObserver;
import com.ui.adapter.CommonFmAdapter;
import com.ui.adapter.ViewFmHolder;
import com.util.DensityUtil;
import com.util.FLRetrofitUtil;
import com.util.NetworkUtils;
import com.util.UserDataUtils;
import com.widget.DIYView.RecyclerViewDivider;
import com.widget.Lg;
import com.widget.Ts;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyBeehiveActivity extends BaseActivity {
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
     * keeps the same list reference.
     */
    List<BeehiveModel> datas;
    private CommonFmAdapter commonAdapter;
    /**
     * Index of the selected tab, 0 to 2; each request uses select + 1 as its type.
     */
    private int select=0;
    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_beehivelist);
        setTitle("我的蜂窝");
        // datas must exist before loadView hands it to the adapter, and loadView must run before
        // getData, so that handler has an adapter to notify.
        datas=new ArrayList<>();
            loadView();
            getData(1);
    }

    @OnClick({R.id.txt_chart_total, R.id.txt_sum_number, R.id.txt_sum_hiremoney})
    public void viewClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.txt_sum_number:
                select = 0;
                changeSelect(select);
                getData(1);
                break;
            case R.id.txt_chart_total:
                select = 1;
                changeSelect(select);
                getData(2);
                break;
            case R.id.txt_sum_hiremoney:
                select = 2;
                changeSelect(select);
                getData(3);
                break;
        }
    }
    /**
     * One tab text gets the white colour and the other two get gray; an index outside 0 to 2
     * changes nothing.
     */
    public void changeSelect(int index) {
        switch (index) {
            case 0:
                txt_sum_number.setTextColor(ContextCompat.getColor(getInstance, R.color.txt_font_white));
                txt_chart_total.setTextColor(ContextCompat.getColor(getInstance, R.color.txt_font_gray88));
                txt_sum_hiremoney.setTextColor(ContextCompat.getColor(getInstance, R.color.txt_font_gray88));
                break;
            case 1:
                txt_sum_number.setTextColor(ContextCompat.getColor(getInstance, R.color.txt_font_gray88));
                txt_chart_total.setTextColor(ContextCompat.getColor(getInstance, R.color.txt_font_white));
                txt_sum_hiremoney.setTextColor(ContextCompat.getColor(getInstance, R.color.txt_font_gray88));
                break;
            case 2:
                txt_sum_number.setTextColor(ContextCompat.getColor(getInstance, R.color.txt_font_gray88));
                txt_chart_total.setTextColor(ContextCompat.getColor(getInstance, R.color.txt_font_gray88));
                txt_sum_hiremoney.setTextColor(ContextCompat.getColor(getInstance, R.color.txt_font_white));
                break;
        }
    }
    public void loadView() {
        rcy_honeycomb.setLayoutManager(new LinearLayoutManager(getInstance));//这里用线性显示 类似于listview
        rcy_honeycomb.addItemDecoration(new RecyclerViewDivider());
        rcy_honeycomb.setAdapter(commonAdapter = new CommonFmAdapter<BeehiveModel>(getInstance, R.layout.item_myhoneycomb, datas) {
            @Override
            public void convert(ViewFmHolder holder,BeehiveModel s) {
                TextView txt_sort_number=holder.getView(R.id.txt_sort_number);
                TextView txt_use_name=holder.getView(R.id.txt_use_name);
                TextView txt_chart_company=holder.getView(R.id.txt_chart_company);
                TextView txt_numnber=holder.getView(R.id.txt_numnber);
                ImageView view=holder.getView(R.id.img_use_pc);
                txt_sort_number.setText(""+s.sort);
                txt_use_name.setText(s.getUsername());
                txt_numnber.setText(s.getNum());
                // The unit suffix is read from select at bind time: tab 0 uses one unit and tabs 1
                // and 2 use another, so rows bound after a tab switch show the new unit even
                // before new data arrives.
                if(select==0){
                    txt_chart_company.setText("次");
                }else{
                    txt_chart_company.setText("元");
                }
            }
        });
        final ImageView imageView = new ImageView(getInstance);
        imageView.setImageResource(R.mipmap.pc_btn_sort);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The sort button is a fixed 25dp square with a 20dp right margin, converted to pixels for
        // the current density and centered in the container from getRightView.
        lp1.width = DensityUtil.dip2px(getInstance, 25);
        lp1.height = DensityUtil.dip2px(getInstance, 25);
        lp1.rightMargin = DensityUtil.dip2px(getInstance, 20);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips isAsc. When it becomes true, rows are sorted from the highest
                // sort number to the lowest and the default icon is shown; otherwise they are
                // sorted from low to high with the asc icon. Fresh data arrives numbered 1..n with
                // isAsc false, so the first tap shows n..1 and the second tap restores 1..n.
                isAsc = !isAsc;
                if(isAsc){
                    Collections.sort(datas, new Comparator<BeehiveModel>() {
                        @Override
                        public int compare(BeehiveModel o1, BeehiveModel o2) {
                            if (o1.sort > o2.sort) {
                                return -1;
                            } else if (o1.sort< o2.sort) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    imageView.setImageResource(R.mipmap.pc_btn_sort);
                }else{
                    Collections.sort(datas, new Comparator<BeehiveModel>() {
                        @Override
                        public int compare(BeehiveModel o1, BeehiveModel o2) {
                            if (o1.sort< o2.sort) {
                                return -1;
                            } else if (o1.sort> o2.sort) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    imageView.setImageResource(R.mipmap.pc_btn_sort_asc);
                }
                // Sorting reorders datas in place, so a full notifyDataSetChanged is needed to
                // redraw the rows.
                commonAdapter.notifyDataSetChanged();
            }
        });
        getRightView().addView(imageView,lp1);
    }

    private boolean isAsc=false;
    private Subscription subscription;
    public void getData(final int type) {
        if (NetworkUtils.isConnected(getInstance)) {
            if (subscription != null) {
                // Cancelling the previous request stops a slow reply for an earlier tab from
                // arriving after a newer one; replies already posted to handler are still filtered
                // by type there.
                subscription.unsubscribe();
            }
            HashMap<String, String> parms = new HashMap<>();
            UserDataUtils.initrequest_check(getInstance, parms);
            parms.put("type",""+type);
            subscription = FLRetrofitUtil.getRxApiService().getHoneycomb(parms).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BObserver<ResponseBody>() {
                @Override
                public void onSuccess(@NonNull ResponseBody t) {
                    try {
                        String resultstr = t.string();
                        Lg.e("sendsysmsg" + resultstr);
                        // The body goes to handler as a string, with the requested type in arg1,
                        // so parsing and adapter updates all happen in handleMessage.
                        Message msg = handler.obtainMessage();
                        msg.what = 34;
                        msg.arg1 = type;
                        msg.obj = "" + resultstr;
                        handler.sendMessage(msg);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A body that cannot be read is reported the same way as a network
                        // failure, through message 35.
                        handler.sendEmptyMessage(35);
                    }
                }

                @Override
                public void onFail(@NonNull Throwable e) {
                    Lg.e("sendsysmsg" + e.toString());
                    Message msg = handler.obtainMessage();
                    msg.what = 35;
                    handler.sendMessage(msg);
                }
            });
        } else {
            Ts.s(R.string.newt_noconnection);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the request and removing queued messages stops handler from touching views or
        // showing toasts after the activity is destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    @Bind(R.id.rcy_honeycomb)
    RecyclerView rcy_honeycomb;
    @Bind(R.id.txt_sum_number)
    TextView txt_sum_number;
    @Bind(R.id.txt_chart_total)
    TextView txt_chart_total;
    @Bind(R.id.txt_sum_hiremoney)
    TextView txt_sum_hiremoney;
    /**
     * The Handler is created with the activity on the main thread, so handleMessage runs there and
     * can update views and the adapter.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 34:
                    // Drops replies for a tab that is no longer selected. For example, after
                    // tapping tab 0 (type 1) and then tab 1, select + 1 is 2, so a queued type-1
                    // reply with arg1 of 1 is ignored.
                    if (msg.arg1 != select + 1) {
                        break;
                    }
                    String result = (String) msg.obj;
                    if (result != null && !result.trim().equals("")) {
                        try {
                            JSONObject object = new JSONObject(result);
                            // A missing or non-numeric status becomes -1, and any status other
                            // than 0 is ignored without a message.
                            int status = object.optInt("status", -1);
                            if (status == 0) {
                                JSONArray jsonArray = object.optJSONArray("result");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    // The list is cleared only when the new array has rows, so an
                                    // empty reply keeps the previous rows on screen and only shows
                                    // a toast.
                                    datas.clear();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jobj = jsonArray.optJSONObject(i);
                                        BeehiveModel beehiveModel = new BeehiveModel(jobj);
                                        // Rank numbers come from array position starting at 1, so
                                        // they follow the server's order; the sort button orders
                                        // rows by this number.
                                        beehiveModel.sort = (i + 1);
                                        datas.add(beehiveModel);
                                    }
                                    // Resetting isAsc matches the fresh 1..n order, so the next
                                    // tap on the sort button gives n..1.
                                    isAsc = false;
                                    commonAdapter.notifyDataSetChanged();
                                } else {
                                    Ts.s("对不起，没有数据了");
                                }
                            }
                        } catch (JSONException e) {
                            // Malformed JSON shows the same toast as a network failure.
                            e.printStackTrace();
                            Ts.s("网络有问题咯");
                        }
                    }
                    break;
                case 35:
                    Ts.s("网络有问题咯");
                    break;
            }
        }
    };

}
