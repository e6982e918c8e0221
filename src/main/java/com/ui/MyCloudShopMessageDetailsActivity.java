/*
 * Shows a store's messages with pull-to-refresh and paged loading. Each row can open the order it
 * refers to. Messages are deleted one at a time from a swipe button, or in bulk once the delete
 * icon turns on selection mode. Page results from StoreMsgListApi are merged into the shared list
 * that the CommonFmAdapter renders, and each row's isSelect flag drives both its own radio and the
 * select-all radio. Every successful delete calls onRefresh, so the list is then rebuilt from page
 * one. Whenever a page response leaves the list non-empty, StoreMsgReadApi is called for the
 * store.
 */
package com.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ManagerStartAc;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.fl.activity.R;
import com.model.home.MessageDetailsModel;
import com.ixsavo.api.mine.DeleteMessageApi;
import com.ixsavo.api.store.StoreMsgListApi;
import com.ixsavo.api.store.StoreMsgReadApi;
import com.ixsavo.http.exception.ApiException;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.http.HttpPHPGFManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.adapter.CommonFmAdapter;
import com.ui.adapter.ViewFmHolder;
import com.util.NetUtil;
import com.util.StrUtil;
import com.widget.DIYView.RecyclerViewDivider;
import com.widget.Lg;
import com.widget.Ts;
import com.widget.recyclerview.SwipeItemLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the refresh and load-more listener for its own SwipeToLoadLayout, so every refresh or
 * load-more gesture ends in getStoreMsgsList.
 */
public class MyCloudShopMessageDetailsActivity extends StateRefreshScreen implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.img_to_delete)
    ImageView img_to_delete;
    @BindView(R.id.img_delet)
    ImageView img_delet;
    @BindView(R.id.ll_selectall)
    LinearLayout ll_selectall;
    @BindView(R.id.radio_all_select)
    RadioButton radio_all_select;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.mIcuError)
    ImageView mIcuError;
    @BindView(R.id.txt_chart_all)
    TextView txt_chart_all;

    /**
     * The adapter is built on this same list object, so it is cleared and appended in place and
     * never reassigned.
     */
    private List<MessageDetailsModel.ItemsBean> list = new ArrayList<>();
    private CommonFmAdapter commonAdapter;
    /**
     * Mirrors the select-all radio: viewClick toggles it, each row click recomputes it and a
     * refresh resets it to false.
     */
    private boolean isAllSelect;
    /**
     * Set true when the delete icon is tapped, which makes convert show a selection radio on every
     * row.
     */
    private boolean isopenleft = false;
    /**
     * Only used for the read call, and it is null when the intent carries no "storeId" extra.
     */
    private String storeId = "";
    private int pageIndex = 1;
    /**
     * Read by deleteMsgs when it builds the request: 2 deletes the listed ids and 1 deletes
     * everything with an empty id list, so callers set it before each delete.
     */
    private int selectType = 2;

    @Override
    protected void initView() {
        // The layout is set before loadView because loadView uses the bound views.
        setContentView(R.layout.activity_my_cloud_shop_message_details);
        setHasNoTitle();
        getIntentData();
        loadView();
        super.initView();
    }

    @Override
    protected boolean checkIntent(Intent intent) {
        // Accepts every intent, including one without a storeId.
        return true;
    }

    private void getIntentData() {
        storeId = getIntent().getStringExtra("storeId");
    }


    @Override
    protected void initData() {
        super.initData();

        // When online, only the loading view is posted here; when offline, the no-network view's
        // retry action posts onRefresh.
        if (NetUtil.isConnected(getInstance)) {
            mSwipeToLoadLayout.post(() -> showLoadingView(mSwipeToLoadLayout));
        } else {
            showNoWifiView(view -> {
                mSwipeToLoadLayout.post(this::onRefresh);
            });
        }
    }


    public void loadView() {
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getInstance));

        mRecyclerView.addItemDecoration(new RecyclerViewDivider());
        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        mRecyclerView.setAdapter(commonAdapter = new CommonFmAdapter<MessageDetailsModel.ItemsBean>(getInstance, R.layout.item_message_content_select, list) {
            @Override
            public void convert(ViewFmHolder holder, MessageDetailsModel.ItemsBean listBean) {
                RadioButton radio_select = holder.getView(R.id.radio_select);
                // Both branches set visibility and checked state because recycled holders keep
                // whatever the previous row left.
                if (isopenleft) {
                    radio_select.setVisibility(View.VISIBLE);
                    if (listBean.isSelect) {
                        radio_select.setChecked(true);
                    } else {
                        radio_select.setChecked(false);
                    }
                } else {
                    radio_select.setVisibility(View.GONE);
                }
                //消息标题
                TextView txt_message_title = holder.getView(R.id.txt_message_title);
                TextView txt_message_content = holder.getView(R.id.txt_message_content);
                TextView txt_message_click_bottom = holder.getView(R.id.txt_message_click_bottom);
                TextView txt_message_time = holder.getView(R.id.txt_message_time);
                Button delete = holder.getView(R.id.delete);
                txt_message_title.setText(listBean.getTitle());
                // The content text always ends in the same fixed suffix.
                txt_message_content.setText((listBean.getContent()) + "订单编号");
                txt_message_time.setText(listBean.getCreate_time());
                TextView textView = holder.getView(R.id.txt_message_click);

                delete.setOnClickListener(view -> {
                    // Set to 2 before the call because deleteMsgs reads the field, and a prior
                    // bulk delete may have left it at 1.
                    selectType = 2;
                    deleteMsgs(list.get(holder.getAdapterPosition()).getId());
                });

                radio_select.setOnClickListener((v) -> {
                    try {
                        int position = holder.getAdapterPosition();
                        // NO_POSITION means the row is detached or being rebound; the radio is
                        // reset to the model's flag to undo the widget's own toggle.
                        if (position == RecyclerView.NO_POSITION) {
                            radio_select.setChecked(listBean.isSelect);
                            return;
                        }
                        listBean.isSelect = !listBean.isSelect;
                        radio_select.setChecked(listBean.isSelect);
                        // After the flag flips, the whole list is redrawn and the select-all state
                        // is recomputed, so unchecking one row also unchecks select-all.
                        list.set(position, listBean);
                        commonAdapter.notifyDataSetChanged();
                        radio_all_select.setChecked(isAllCheck());
                        isAllSelect = isAllCheck();
                    } catch (Exception e) {
                        Lg.e("errow:" + e.toString());
                    } catch (Error e) {
                        Lg.e("errow:" + e.toString());
                        throw e;
                    }
                });
                String clickTxt = "";
                // Type "0" shows the order number as link text and type "1" shows a fixed label;
                // any other type gets empty text and hides the inline link.
                if (listBean.getType().equals("0")) {
                    clickTxt = StrUtil.getString(listBean.getOrder_no());
                } else if ("1".equals(listBean.getType())) {
                    clickTxt = "立即查看";
                } else {
                    clickTxt = "";
                    holder.getView(R.id.txt_message_click).setVisibility(View.GONE);
                }
                //1是云仓订单
                if (listBean.getOrder_type().equals("1")) {
                    txt_message_click_bottom.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                } else {
                    txt_message_click_bottom.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.GONE);
                }
                txt_message_click_bottom.setText(clickTxt);
                textView.setText(clickTxt);
                setClickView(textView);
                setClickView(txt_message_click_bottom);
                textView.setText(clickTxt);
                // Order type "1" opens the cloud-order detail screen and other types open the
                // wholesale detail screen, each keyed by the order number.
                textView.setOnClickListener((v) -> {
                    if (listBean.getOrder_type().equals("1")) {
                        ManagerStartAc.toCloudOrderDetail(getInstance, StrUtil.getString(listBean.getOrder_no()), "1");
                    } else {
                        ManagerStartAc.toWholeSaleDetailSkipAc(getInstance, StrUtil.getString(listBean.getOrder_no()));
                    }
                });
                txt_message_click_bottom.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                txt_message_click_bottom.getPaint().setAntiAlias(true);//抗锯齿
                txt_message_click_bottom.setText(clickTxt);
                txt_message_click_bottom.setOnClickListener((v) -> {
                    if (listBean.getOrder_type().equals("1")) {
                        ManagerStartAc.toCloudOrderDetail(getInstance, StrUtil.getString(listBean.getOrder_no()), "1");
                    } else {
                        ManagerStartAc.toWholeSaleDetailSkipAc(getInstance, StrUtil.getString(listBean.getOrder_no()));
                    }

                });
            }

            private void setClickView(TextView textView) {

            }
        });
    }

    /**
     * Stops at the first unselected row, so it returns true for an empty list. For example, flags
     * true, false, true give false after the second row.
     */
    private boolean isAllCheck() {
        boolean isAllCheck = true;
        for (MessageDetailsModel.ItemsBean listBean : list) {
            if (!listBean.isSelect) {
                isAllCheck = false;
                break;
            }
        }
        return isAllCheck;
    }


    /*删除消息*/
    private void deleteMsgs(String id) {
        // On success it shows a toast and reloads from page one. That reload also clears the
        // selection and select-all state.
        DeleteMessageApi api = new DeleteMessageApi(new HttpOnNextListener<String>() {
            @Override
            public void onNext(String stringHttpResult) {
                Ts.s("删除成功");
                onRefresh();
            }

        }, getInstance);
        // Ids go as one comma-separated string, such as "7,9", or as "" when selectType is 1.
        api.setMessage_ids(id);
        api.setSelect_type(selectType + "");
        api.setType("1");
        api.setDel_type("id");
        HttpPHPGFManager.getInstance().doHttpDeal(api);
    }

    @OnClick({R.id.btn_back, R.id.img_to_delete, R.id.radio_all_select, R.id.img_delet, R.id.txt_chart_all})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.txt_chart_all:
            case R.id.radio_all_select:
                // Only loaded rows are flipped here. Pages loaded later inherit the state because
                // isAllCheck stays true while every loaded row is selected.
                isAllSelect = !isAllSelect;
                radio_all_select.setChecked(isAllSelect);
                for (int n = 0; n < list.size(); n++) {
                    MessageDetailsModel.ItemsBean listBeans = list.get(n);
                    listBeans.isSelect = isAllSelect;
                    list.set(n, listBeans);
                }
                commonAdapter.notifyDataSetChanged();
                break;
            case R.id.img_to_delete:
                // Selection mode only turns on here; changeText then swaps the delete icon for the
                // confirm icon and shows the select-all bar.
                isopenleft = true;
                if (commonAdapter != null) {
                    commonAdapter.notifyDataSetChanged();
                }
                changeText();
                break;
            case R.id.img_delet:
                // Builds "id," per selected row. For example, selected ids 7 and 9 give "7,9," and
                // a count of 2.
                int selecteSum = 0;
                String typestr = "";
                for (int i = 0; i < list.size(); i++) {
                    MessageDetailsModel.ItemsBean msgmodel = list.get(i);
                    if (msgmodel.isSelect) {
                        selecteSum += 1;
                        typestr += list.get(i).getId() + ",";
                    }
                }
                if (selecteSum > 0) {
                    // "All" here means all rows with every page loaded. In that case the ids are
                    // sent empty with selectType 1.
                    if (selecteSum == list.size() && !mSwipeToLoadLayout.isLoadMoreEnabled()) {
                        selectType = 1;
                        typestr = "";
                    } else {
                        selectType = 2;
                        // Drops the trailing comma: "7,9," becomes "7,9".
                        typestr = typestr.substring(0, typestr.length() - 1);
                    }
                    Lg.e("onClick_str:" + typestr);
                    deleteMsgs(typestr);
                } else {
                    Ts.s("请至少选中一个");
                }
                break;
            default:
                break;
        }
    }


    public void changeText() {
        if (isopenleft) {
            img_to_delete.setVisibility(View.GONE);
            img_delet.setVisibility(View.VISIBLE);
            ll_selectall.setVisibility(View.VISIBLE);
        } else {
            img_delet.setVisibility(View.GONE);
            img_to_delete.setVisibility(View.VISIBLE);
            ll_selectall.setVisibility(View.GONE);
        }
    }


    private void getStoreMsgsList() {
        // Captured so the error handlers can tell whether pageIndex has changed since this request
        // was sent.
        final int requestedPage = pageIndex;
        StoreMsgListApi api = new StoreMsgListApi(new HttpOnNextListener<MessageDetailsModel>() {
            @Override
            public void onNext(MessageDetailsModel result) {
                dismissLoadingView();
                // A refresh clears the list and selection before page one is added, so old rows
                // and their flags do not survive.
                if (REFRESH) {
                    isAllSelect = false;
                    radio_all_select.setChecked(false);
                    list.clear();
                }
                if (result != null) {
                    List<MessageDetailsModel.ItemsBean> items = result.getItems();

                    if (items != null && items.size() > 0) {
                        // Applies the current select-all state to new rows only while every loaded
                        // row is selected. After a refresh the list is empty, so isAllCheck is
                        // true and each new row gets false.
                        if (isAllCheck()) {
                            for (int n = 0; n < items.size(); n++) {
                                MessageDetailsModel.ItemsBean listBeans = items.get(n);
                                listBeans.isSelect = isAllSelect;
                                items.set(n, listBeans);
                            }
                        }
                        list.addAll(items);
                    }
                    if (commonAdapter != null) {
                        commonAdapter.notifyDataSetChanged();
                    }
                    // Compares against the current pageIndex. On the last page, load-more is
                    // turned off, which the delete-all branch in viewClick relies on.
                    if (result.getFoot().getTotalPages() == pageIndex) {
                        dismissLoadingView();
                        mSwipeToLoadLayout.setLoadMoreEnabled(false);
                    }
                    // A non-empty list marks the store's messages as read, and an empty one shows
                    // the error image.
                    if (list != null && list.size() > 0) {
                        readStoreMsg(storeId);
                        mIcuError.setVisibility(View.GONE);
                    } else {
                        mIcuError.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingView();
                // Undoes the early increment from onLoadMore. For example, page 2 loaded,
                // load-more moves pageIndex to 3, the request fails, and pageIndex returns to 2.
                // If a refresh has since reset pageIndex, it is left alone.
                if (!REFRESH && pageIndex == requestedPage) pageIndex = requestedPage - 1;
            }

            @Override
            public void onCustomError(ApiException exception) {
                super.onCustomError(exception);

                dismissLoadingView();
                if (!REFRESH && pageIndex == requestedPage) pageIndex = requestedPage - 1;
            }
        }, this);
        api.setPage(pageIndex + "");
        HttpManager.getInstance().doHttpDeal(api);
    }

    private void readStoreMsg(String storeId) {
        // The response is ignored; the call only reports the store's messages as read.
        StoreMsgReadApi api = new StoreMsgReadApi(new HttpOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {

            }
        }, this);
        api.setStoreId(storeId);
        HttpManager.getInstance().doHttpDeal(api);
    }


    @Override
    public void onRefresh() {
        // Load-more is turned back on because the last page of an earlier pass may have disabled
        // it.
        REFRESH = true;
        pageIndex = 1;
        if (mSwipeToLoadLayout != null)
            mSwipeToLoadLayout.setLoadMoreEnabled(true);
        getStoreMsgsList();
    }

    @Override
    public void onLoadMore() {
        // With REFRESH false, onNext appends the page instead of clearing the list.
        REFRESH = false;
        // The page number is advanced before the request and is stepped back when the request fails.
        pageIndex++;
        getStoreMsgsList();
    }

}
