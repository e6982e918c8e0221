/*
 * Shows the user's revenue details as an expandable list grouped by date, each group listing order
 * numbers with their commission. initView starts the request and then sets up the list; the
 * activity and MyExpandableAdapter share one datas list, which the request callback refills before
 * notifying the adapter and expanding every group. Group taps are consumed, so groups stay open,
 * and the request's subscription is cancelled when the activity is destroyed.
 */
package com.ui;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fl.activity.R;
import com.model.FeeShareDetailModel;
import com.ixsavo.httpUtil.BObserver;
import com.util.DateUtil;
import com.util.FLRetrofitUtil;
import com.util.GsonUtil;
import com.util.StrUtil;
import com.util.UserDataUtils;
import com.widget.Lg;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 查看收入明细
 */
public class ViewRevenueDetailsActivity extends BaseActivity {
    @Bind(R.id.exlv_feedetails)
    ExpandableListView exlv_feedetails;
    private MyExpandableAdapter myExpandableAdapter;
    /**
     * Created in loadView and shared by reference with the adapter, so filling this list is what
     * changes the displayed rows.
     */
    List<FeeShareDetailModel.ResultBean> datas= null;
    /**
     * Kept so onDestroy can unsubscribe a request still in flight.
     */
    private Subscription subscription;

    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("蜂享收入明细");
        setContentView(R.layout.activity_view_revenue_details);
        // The request starts before loadView, but its reply is posted to the main thread after
        // initView returns, by which time datas and the adapter exist.
        toRequestCart();
        loadView();
    }


    public void loadView() {
        datas=new ArrayList<>();
        exlv_feedetails.setAdapter(myExpandableAdapter = new MyExpandableAdapter(getInstance,datas));
        exlv_feedetails.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the tap, so the default expand and collapse never run
                // and groups expanded by the request stay open.
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (subscription != null) {
            // Stops delivery of a pending reply so the callback does not touch views of a
            // destroyed activity.
            subscription.unsubscribe();
        }
        super.onDestroy();
        // Clears exlv_feedetails through the generated binder's unbind.
        ButterKnife.unbind(this);
    }


    public void toRequestCart() {
        final HashMap<String, String> parms = new HashMap<>();
        // No keys beyond those added by initrequest_check are put in parms.
        UserDataUtils.initrequest_check(getInstance, parms);
        subscription = FLRetrofitUtil.getRxApiService().getMyBeeEnjoyDetail(parms)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BObserver<FeeShareDetailModel>() {
                    @Override
                    public void onSuccess(@NonNull FeeShareDetailModel t) {
                        try {
                            Lg.e("laodGoods:" + GsonUtil.toJson(t));
                            String status = t.getStatus();
                            // The reply counts as success only when StrUtil.isVoid accepts the
                            // status and the trimmed status is "0".
                            if(StrUtil.isVoid(status)&&status.trim().equals("0")){
                                //请求成功
                                List<FeeShareDetailModel.ResultBean> resultBeanList = t.getResult();
                                // An empty or null result keeps the rows from an earlier load
                                // instead of clearing them.
                                if(resultBeanList!=null&&resultBeanList.size()>0){
                                    datas.clear();
                                    datas.addAll(resultBeanList);
                               }
                                if(myExpandableAdapter!=null){
                                    myExpandableAdapter.notifyDataSetChanged();
                                }
                                // Every group is expanded after each successful reply, since the
                                // list cannot be opened by tapping.
                                for (int i = 0; i < myExpandableAdapter.getGroupCount(); i++) {
                                    exlv_feedetails.expandGroup(i);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(@NonNull Throwable e) {
                        Lg.e("changeMessage_sendsysmsg" + e.toString());
                    }
                });
    }

    /**
     * Reads groups and children straight from the list it was constructed with; group i is datas
     * item i and its children are that item's info list.
     */
    private class MyExpandableAdapter extends BaseExpandableListAdapter {

        List<FeeShareDetailModel.ResultBean> datas;
        /**
         * Holds the most recently inflated row; each getGroupView and getChildView call overwrites
         * it.
         */
        View view;
        private Context getInstance;
        public MyExpandableAdapter(Context getInstance, List<FeeShareDetailModel.ResultBean> datas) {
            this.getInstance=getInstance;
            this.datas=datas;
        }

        /**
         * 获取组的数量
         */
        @Override
        public int getGroupCount() {
            return datas==null?0:datas.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null group or a null info list counts as zero children.
            if(datas!=null&&datas.size()>0){
                FeeShareDetailModel.ResultBean resultBean = datas.get(groupPosition);
                if(resultBean!=null){
                    if(resultBean.getInfo()!=null){
                        return resultBean.getInfo().size();
                    }
                }
            }
            return 0;
        }

        /**
         * 获取组的信息
         */
        @Override
        public Object getGroup(int groupPosition) {
            if(datas!=null&&datas.size()>0){
                FeeShareDetailModel.ResultBean resultBean = datas.get(groupPosition);
                if(resultBean!=null){
                   return resultBean;
                }
            }
            return null;
        }

        /**
         * 获取孩子的信息
         */
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            if(datas!=null&&datas.size()>0){
                FeeShareDetailModel.ResultBean resultBean = datas.get(groupPosition);
                if(resultBean!=null){
                    if(resultBean.getInfo()!=null){
                        List<FeeShareDetailModel.ResultBean.InfoBean> beaninfo = resultBean.getInfo();
                        // An empty info list yields null rather than an index error.
                        if(beaninfo!=null&&beaninfo.size()>0){
                            return beaninfo.get(childPosition);
                        }
                    }
                }
            }
            return null;
        }

        /**
         * 获取组的id
         */
        @Override
        public long getGroupId(int groupPosition) {
            // Ids are just positions, matching hasStableIds returning false.
            return groupPosition;
        }

        /**
         * 获取孩子的id
         */
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * id是否稳定
         */
        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * 获取组的视图
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // convertView is not reused; a new row is inflated on every call.
            view = LayoutInflater.from(getInstance).inflate(R.layout.item_free_share_deatils, null);
            TextView txt_month = (TextView) view.findViewById(R.id.txt_month);
            TextView txt_year_day = (TextView) view.findViewById(R.id.txt_year_day);
            String dateStr = datas.get(groupPosition).getDate();
            if (dateStr != null) {
                // DateUtil turns the group's date string into a Date; only month and year are
                // shown.
                Date data = DateUtil.getDateByStr(dateStr);
                Calendar cal = Calendar.getInstance();
                cal.setTime(data);
                // Calendar.MONTH 从0开始
                String monthStr = "" + (cal.get(Calendar.MONTH) + 1);
                txt_month.setText("" + monthStr);
                String yuearStr = "" + cal.get(Calendar.YEAR);
                // For a date whose Calendar.MONTH is 2, the month text reads 3, and the year text
                // wraps the four-digit year in fixed labels.
                txt_year_day.setText("月/" + yuearStr + "年");
            }
            return view;
        }

        /**
         * 获取孩子的视图
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            view = LayoutInflater.from(getInstance).inflate(R.layout.item_fee_share_details, null);
            TextView txt_orider_no= (TextView) view.findViewById(R.id.txt_orider_no);
            TextView txt_order_money= (TextView) view.findViewById(R.id.txt_order_money);
            // Looks the child up directly rather than through getChild; this relies on the group
            // and its info list being non-null, which a positive getChildrenCount implies.
            FeeShareDetailModel.ResultBean.InfoBean infoBean= datas.get(groupPosition).getInfo().get(childPosition);
            if(infoBean!=null){
                String commissionStr=infoBean.getCommission();
                String order_numStr=infoBean.getOrder_num();
                // Each value is replaced with an empty string when StrUtil.isVoid rejects it, so
                // the labels are built from either the original value or an empty string.
                if(!StrUtil.isVoid(order_numStr)) order_numStr="";
                if(!StrUtil.isVoid(commissionStr)) commissionStr="";
                txt_orider_no.setText("订单编号："+order_numStr);
                // The commission is always shown with a leading plus sign.
                txt_order_money.setText("+"+commissionStr);
            }
            return view;
        }


        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children cannot be selected, so taps on them do nothing in the list.
            return false;
        }
    }



}
