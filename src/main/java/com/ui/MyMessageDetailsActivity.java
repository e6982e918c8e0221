/*
 * Shows a paged list of messages for the category in the "storeId" intent extra, and deletes them
 * either one at a time from a row button or several at once in a selection mode. onRefresh and
 * onLoadMore set the inherited REFRESH flag and pageIndex, then call getData; its callback clears
 * or appends to myList, turns off load-more at the last page and notifies the adapter. Row binding
 * reads isopenleft and each entity's isSelect, and viewClick changes them and builds the value
 * handed to delectMessage. selectType and delType are fields that delectMessage reads, so each
 * caller sets them right before the call; a successful delete reloads from page one.
 */
package com.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ManagerStartAc;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.event.UpdateMessgeEvent;
import com.fc.entity.FCMSGListEntity;
import com.fc.entity.FCMessageEntity;
import com.fc.remote.api.FCMessageAllApi;
import com.fl.activity.R;
import com.ixsavo.api.mine.DeleteMessageApi;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.http.HttpPHPGFManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.adapter.CommonFmAdapter;
import com.ui.adapter.ViewFmHolder;
import com.util.DesUtil;
import com.util.NetUtil;
import com.util.RxBus;
import com.util.StringUtils;
import com.widget.DIYView.RecyclerViewDivider;
import com.widget.Lg;
import com.widget.Ts;
import com.widget.recyclerview.SwipeItemLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * REFRESH, getInstance and the loading and no-network views are inherited from StateRefreshScreen
 * or its ancestors, not declared here.
 */
public class MyMessageDetailsActivity extends StateRefreshScreen implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.lv_pro)
    RecyclerView lv_pro;
    @BindView(R.id.img_to_delete)
    ImageView img_to_delete; // 变成可多选的 图标

    @BindView(R.id.ll_selectall)
    LinearLayout ll_selectall; // 全选

    @BindView(R.id.radio_all_select)
    RadioButton radio_all_select; // 全选按钮

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.mSwipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.mIcuErrow)
    ImageView mIcuErrow;
    /**
     * Selection-mode flag read by convert and changeText; the img_to_delete click sets it to true.
     */
    private boolean isopenleft = false;

    private CommonFmAdapter myCommonAdapter;
    private Context mContext;
    private List<FCMSGListEntity> myList;
    /**
     * One-based page number: onRefresh resets it to 1, onLoadMore adds 1, and getData sends it and
     * compares it with total_page.
     */
    private int pageIndex = 1;

    /**
     * Category id from the intent. "3" picks the title and "6" picks the row layout. It is sent as
     * msg_type when loading, and it is the delete value when a whole category is removed.
     */
    private String storeId;

    /**
     * Sent as select_type on every delete, including single swipe deletes, which set the
     * single-item mode first.
     */
    private int selectType = 2; //1:为全选操作 2：为多选单个操作
    /**
     * Mirrors radio_all_select. The select-all click flips it, each row toggle recomputes it, and
     * a refresh resets it to false.
     */
    private boolean isAllSelect;
    private String delType = "id";// id：id操作 type:全选操作类型 单个为id


    @Override
    protected boolean checkIntent(Intent intent) {
        // The check always passes. getStringExtra gives null when the extra is absent, and the
        // TextUtils.equals checks then treat it as an ordinary category.
        storeId = getIntent().getStringExtra("storeId");
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        // loadView uses tvTitle, the swipe layout and the list, so it runs only after the content
        // view is set.
        setContentView(R.layout.activity_my_message_details);
        setHasNoTitle();

        loadView();
    }

    @Override
    protected void initData() {
        super.initData();

        if (NetUtil.isConnected(getInstance)) {
            mSwipeToLoadLayout.post(() -> showLoadingView(mSwipeToLoadLayout));
        } else {
            // The retry click posts onRefresh to the layout's queue, so the reload runs after the
            // current click event finishes.
            showNoWifiView(v -> mSwipeToLoadLayout.post(this::onRefresh));
        }
    }

    public void loadView() {
        // Only "3" gets the order-message title; any other value, null included, gets the details
        // title.
        tvTitle.setText(TextUtils.equals(storeId, "3") ? "订单消息" : "消息详情");
        myList = new ArrayList<>();
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        lv_pro.setLayoutManager(new LinearLayoutManager(mContext));
        lv_pro.addItemDecoration(new RecyclerViewDivider());
        lv_pro.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));

        // Category "6" uses the system row layout. Both layouts must contain every id that convert
        // looks up, or getView has nothing to return for them.
        myCommonAdapter = new CommonFmAdapter<FCMSGListEntity>(mContext, TextUtils.equals(storeId, "6") ? R.layout.item_message_content_select_system : R.layout.item_message_content_select, myList) {

            @Override
            public void convert(final ViewFmHolder holder, final FCMSGListEntity listBean) {

                // Holders are reused across rows, so visibility and checked state are set in every
                // branch rather than left from an earlier row.
                RadioButton radio_select = holder.getView(R.id.radio_select);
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

                TextView txt_message_title = holder.getView(R.id.txt_message_title);
                TextView et_message_content = null;
                TextView txt_message_content = null;
                RelativeLayout main = holder.getView(R.id.main);
                // Only one of the two content references is non-null: et_message_content for
                // category "6", txt_message_content otherwise. The click listener is cleared so a
                // reused row does not keep an old target.
                if (TextUtils.equals(storeId, "6")) {
                    et_message_content = holder.getView(R.id.txt_message_content);
                    et_message_content.setOnClickListener(null);
                } else {
                    txt_message_content = holder.getView(R.id.txt_message_content);
                }

                // Cleared for the same reuse reason; only the type "6" branches with biz_type 2 to
                // 5 set it again.
                main.setOnClickListener(null);
                TextView txt_message_time = holder.getView(R.id.txt_message_time);
                TextView textViewOderNo = holder.getView(R.id.txt_message_click);
                Button delete = holder.getView(R.id.delete);

                txt_message_title.setText(listBean.getTitle());
                // Type "5" content goes through DesUtil.decrypt, and any exception falls back to
                // the raw text. Type "3" with an order number shows content plus 订单编号, and a
                // tappable number such as "A1" opens that order. Type "6" with biz_type "2" opens
                // wallet details, and "3", "4" or "5" open the other details screen, with "4" and
                // "5" also appending 立即查看.
                if (TextUtils.equals("5", listBean.getType())) {
                    try {
                        String str = DesUtil.decrypt(listBean.getContent());
                        txt_message_content.setText(str);
                    } catch (Exception e) {
                        e.printStackTrace();
                        txt_message_content.setText(listBean.getContent());
                    }
                    textViewOderNo.setVisibility(View.GONE);
                } else if (TextUtils.equals("3", listBean.getType()) && StringUtils.isNotEmpty(listBean.getOrder_no())) { // 订单编号
                    txt_message_content.setText(listBean.getContent() + "订单编号");
                    textViewOderNo.setVisibility(View.VISIBLE);
                    textViewOderNo.setText(listBean.getOrder_no());
                    textViewOderNo.setOnClickListener(v -> ManagerStartAc.toOrderDetail(MyMessageDetailsActivity.this, listBean.getOrder_no(), "orderList"));
                } else if (TextUtils.equals("6", listBean.getType()) && TextUtils.equals("2", listBean.getBiz_type())) {
                    et_message_content.setText(listBean.getContent());
                    main.setOnClickListener(v -> ManagerStartAc.toWalletDetailsAc(getInstance));
                    et_message_content.setOnClickListener(v -> ManagerStartAc.toWalletDetailsAc(getInstance));
                } else if (TextUtils.equals("6", listBean.getType()) && TextUtils.equals("3", listBean.getBiz_type())) {
                    et_message_content.setText(listBean.getContent());
                    main.setOnClickListener(v -> ManagerStartAc.toFengleiDetailsAc(getInstance));
                    et_message_content.setOnClickListener(v -> ManagerStartAc.toFengleiDetailsAc(getInstance));
                } else if (TextUtils.equals("6", listBean.getType()) && TextUtils.equals("4", listBean.getBiz_type())) {
                    et_message_content.setText(listBean.getContent() + "立即查看");
                    main.setOnClickListener(v -> ManagerStartAc.toFengleiDetailsAc(getInstance));
                    et_message_content.setOnClickListener(v -> ManagerStartAc.toFengleiDetailsAc(getInstance));
                } else if (TextUtils.equals("6", listBean.getType()) && TextUtils.equals("5", listBean.getBiz_type())) {
                    et_message_content.setText(listBean.getContent() + "立即查看");
                    main.setOnClickListener(v -> ManagerStartAc.toFengleiDetailsAc(getInstance));
                    et_message_content.setOnClickListener(v -> ManagerStartAc.toFengleiDetailsAc(getInstance));
                } else if (TextUtils.equals("6", listBean.getType())) {
                    et_message_content.setText(listBean.getContent());
                    textViewOderNo.setVisibility(View.GONE);
                } else {
                    txt_message_content.setText(listBean.getContent());
                    textViewOderNo.setVisibility(View.GONE);
                }
                txt_message_time.setText(listBean.getCreate_time());

                // Single-item delete: it forces id mode and looks up the id through the holder's
                // current adapter position, not through the captured listBean.
                delete.setOnClickListener(v -> {
                    if (myList != null && myList.size() > 0) {
                        selectType = 2;
                        delType = "id";
                        delectMessage(myList.get(holder.getAdapterPosition()).getId());
                    }
                });

                // Flips the entity's flag, writes it back and redraws every row, then checks
                // select-all only when isAllCheck finds every loaded item selected. Exceptions and
                // Errors are only logged.
                radio_select.setOnClickListener(v -> {
                    try {
                        listBean.isSelect = !listBean.isSelect;

                        radio_select.setChecked(listBean.isSelect);

                        myList.set(holder.getAdapterPosition(), listBean);
                        myCommonAdapter.notifyDataSetChanged();
                        if (isAllCheck()) {
                            radio_all_select.setChecked(true);
                            isAllSelect = true;
                        } else {
                            radio_all_select.setChecked(false);
                            isAllSelect = false;
                        }
                    } catch (Exception e) {
                        Lg.e("errow:" + e.toString());
                    } catch (Error e) {
                        Lg.e("errow:" + e.toString());
                    }
                });
            }
        };
        lv_pro.setAdapter(myCommonAdapter);
    }

    /**
     * Returns false at the first unselected item. An empty list returns true because the loop
     * never runs.
     */
    private boolean isAllCheck() {
        boolean allCheck = true;
        for (FCMSGListEntity listBean : myList) {
            if (listBean.isSelect == false) {
                allCheck = false;
                break;
            }
        }
        return allCheck;
    }

    /**
     * One handler for the header and footer clicks, which the binding class wires up.
     */
    @OnClick({R.id.img_finish, R.id.img_to_delete, R.id.radio_all_select, R.id.tvDelete, R.id.tv_all_select})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.img_finish: // 返回
                finish();
                break;
            case R.id.img_to_delete: // 多选删除

                // Enters selection mode. Redrawing shows the row radios, and changeText swaps the
                // trash icon for the select-all bar.
                isopenleft = true;
                if (myCommonAdapter != null) {
                    myCommonAdapter.notifyDataSetChanged();
                }
                changeText();
                break;
            case R.id.radio_all_select: // 全选
            case R.id.tv_all_select:
                // Both the radio and its label flip the shared flag and copy it onto every loaded
                // item. Pages loaded later take it in getData.
                isAllSelect = !isAllSelect;

                radio_all_select.setChecked(isAllSelect);

                for (int n = 0; n < myList.size(); n++) {
                    FCMSGListEntity listBeans = myList.get(n);
                    listBeans.isSelect = isAllSelect;
                }
                myCommonAdapter.notifyDataSetChanged();
                break;

            case R.id.tvDelete: // 删除
                // Joins the selected ids with commas. For example, ids 7 and 9 give "7,9,", which
                // the id-mode branch trims to "7,9".
                String str = "";
                int selecteSum = 0;
                for (int i = 0; i < myList.size(); i++) {
                    FCMSGListEntity msgmodel = myList.get(i);
                    if (msgmodel.isSelect == true) {
                        selecteSum++;
                        str = str + myList.get(i).getId() + ",";
                    }
                }
                if (selecteSum > 0) {
                    // When every item is selected and the last page is loaded, the whole category is
                    // deleted by storeId with select type 1 and del type "type", instead of by
                    // listing ids.
                    if (selecteSum == myList.size() && !mSwipeToLoadLayout.isLoadMoreEnabled()) {
                        selectType = 1;
                        str = storeId;
                        delType = "type";
                    } else {
                        selectType = 2;
                        str = str.substring(0, str.length() - 1);
                        delType = "id";
                    }
                    Lg.e("onClick_str:" + str);
                    delectMessage(str);
                } else {
                    // With nothing selected, only a toast is shown and no request is sent.
                    Ts.s("请至少选中一个");
                }
                break;
        }
    }

    /**
     * Switches between the trash icon and the select-all bar according to isopenleft.
     */
    public void changeText() {
        if (isopenleft) {
            img_to_delete.setVisibility(View.GONE);
            ll_selectall.setVisibility(View.VISIBLE);
        } else {
            img_to_delete.setVisibility(View.VISIBLE);
            ll_selectall.setVisibility(View.GONE);
        }
    }

    /**
     * 获取消息
     *
     * @param msg_type 查询类型
     */
    public void getData(final String msg_type) {
        // Requests page pageIndex of the given message type. The callback runs with the REFRESH
        // value set by whichever of onRefresh or onLoadMore started it.
        FCMessageAllApi api = new FCMessageAllApi(new HttpOnNextListener<FCMessageEntity>() {
            @Override
            public void onNext(FCMessageEntity entity) {
                try {
                    dismissLoadingView();

                    // A refresh clears the list and the select-all state before adding the new
                    // page; a load-more keeps the list and appends to it.
                    if (REFRESH) {
                        isAllSelect = false;
                        radio_all_select.setChecked(isAllSelect);
                        myList.clear();
                    }
                    if (entity != null) {
                        List<FCMSGListEntity> listBeens = entity.getList();
                        if (listBeens != null && listBeens.size() > 0) {

                            // New items copy isAllSelect only while every loaded item is selected.
                            // After select-all on page 1, page 2 arrives selected. Right after a
                            // refresh the list is empty, so isAllCheck is true, but isAllSelect
                            // was just set to false.
                            if (isAllCheck()) {
                                for (int n = 0; n < listBeens.size(); n++) {
                                    FCMSGListEntity listBeans = listBeens.get(n);
                                    listBeans.isSelect = isAllSelect;
                                }
                            }
                            myList.addAll(listBeens);
                        }

                        if (myCommonAdapter != null) {
                            myCommonAdapter.notifyDataSetChanged();
                        }

                        // Reaching the last page turns load-more off. tvDelete reads that state to
                        // decide whether every message of the category is loaded.
                        if (entity.getTotal_page() == pageIndex) {
                            dismissLoadingView();
                            mSwipeToLoadLayout.setLoadMoreEnabled(false);
                        }

                        // mIcuErrow is the empty-state image, shown while the list has no items.
                        if (myList != null && myList.size() > 0) {
                            mIcuErrow.setVisibility(View.GONE);
                        } else {
                            mIcuErrow.setVisibility(View.VISIBLE);
                        }
                    }
                    // 查询消息后 刷新消息
                    RxBus.getInstance().post(new UpdateMessgeEvent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On failure only the loading view is hidden; the list keeps its current contents.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingView();
            }
        }, MyMessageDetailsActivity.this);
        api.setMsg_type(msg_type);
        api.setType("duo");
        api.setPage(pageIndex + "");
        // Message loading goes through HttpManager, while deletes go through HttpPHPGFManager.
        HttpManager.getInstance().doHttpDeal(api);
    }


    /**
     * 删除消息
     */
    public void delectMessage(String msgtypes) {
        // msgtypes is either comma-joined ids or the storeId, depending on delType. On success the
        // list reloads from page one through onRefresh.
        DeleteMessageApi deleteMessageApi = new DeleteMessageApi(new HttpOnNextListener<String>() {
            @Override
            public void onNext(String stringHttpResult) {
                Ts.s("删除成功");
                onRefresh();
            }
        }, getInstance);
        deleteMessageApi.setMessage_ids(msgtypes);
        deleteMessageApi.setSelect_type(selectType + "");
        deleteMessageApi.setType("2");
        deleteMessageApi.setDel_type(delType);
        HttpPHPGFManager.getInstance().doHttpDeal(deleteMessageApi);
    }

    @Override
    public void onRefresh() {
        // Load-more is turned back on because an earlier last page may have turned it off. The
        // null check guards against a layout that has not been bound.
        REFRESH = true;
        pageIndex = 1;
        if (null != mSwipeToLoadLayout) {
            mSwipeToLoadLayout.setLoadMoreEnabled(true);
        }
        getData(storeId);
    }

    @Override
    public void onLoadMore() {
        // Sets REFRESH to false so the callback appends the next page instead of replacing the
        // list.
        REFRESH = false;
        pageIndex += 1;
        getData(storeId);
    }
}
