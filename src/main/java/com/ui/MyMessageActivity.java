/*
 * Lists the user's messages and deletes them singly or in bulk. onResume calls toRequest each
 * time, and its callback clears and refills datas in place; the adapter holds that same list, so
 * every change is followed by notifyDataSetChanged. Each item's isSelect flag carries selection;
 * checkChanged, the select-all toggle and isAllCheck keep the radio button and isAllSelect in step
 * with those flags. The delete button works in two stages: the first press opens selection mode, a
 * later press sends the selected messages' type values, joined by commas, through changeMessage,
 * whose success reloads the list.
 */
package com.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fl.activity.R;
import com.model.home.MessageListEntity;
import com.ixsavo.api.mine.DeleteMsgApi;
import com.ixsavo.api.mine.MyMessageApi;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.adapter.MyMessageAdapter;
import com.widget.Lg;
import com.widget.SlideView.ListViewCompat;
import com.widget.Ts;
import com.widget.recyclerview.SwipeItemLayout;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends BaseActivity implements ListViewCompat.IXListViewListener, View.OnClickListener, MyMessageAdapter.CheckInterface {

    @BindView(R.id.lv_pro)
    RecyclerView lv_pro;
    @BindView(R.id.txt_title)
    TextView txt_title;

    @BindView(R.id.radio_all_select)
    RadioButton radio_all_select;
    @BindView(R.id.ll_selectall)
    LinearLayout ll_selectall;
    @BindView(R.id.errorView)
    ImageView errorView;
    /**
     * Holds the same datas list, which is why datas is mutated in place and never reassigned.
     */
    private MyMessageAdapter mylikeAdapter;
    private List<MessageListEntity.ListBean> datas = new ArrayList<>();
    /**
     * Set when the first delete press opens selection mode; changeText reads it to show or hide
     * the select-all bar.
     */
    private boolean isopenleft = false;
    /**
     * Passed to the adapter through setDateType when selection mode opens.
     */
    private int visibility = View.GONE;
    /**
     * Mirrors the select-all radio button; toRequest resets it to false on each reload.
     */
    boolean isAllSelect = false;

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_mymessage);
        setHasNoTitle();
        txt_title.setText("消息");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Lg.e("initView_size:" + datas.size());
        lv_pro.setLayoutManager(new LinearLayoutManager(this));//这里用线性显示 类似于listview
        // Lets SwipeItemLayout rows react to horizontal swipes inside the RecyclerView.
        lv_pro.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        mylikeAdapter = new MyMessageAdapter(getInstance, datas);
        lv_pro.setAdapter(mylikeAdapter);
        // Registers this activity so the adapter's row events reach checkChanged and childDelete.
        mylikeAdapter.setCheckInterface(this);
        lv_pro.setOverScrollMode(View.OVER_SCROLL_NEVER);
        lv_pro.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume also clears any selection, because the callback resets
        // isAllSelect and the list items.
        toRequest();
    }

    public void changeText() {
        if (isopenleft) {
            ll_selectall.setVisibility(View.VISIBLE);
        } else {
            ll_selectall.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @OnClick(R.id.txt_back)
    public void back() {
        finish();
    }

    @OnClick({R.id.radio_all_select, R.id.txt_delete, R.id.txt_selectAll})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // No break here: the radio button falls through to the same toggle code as the
            // select-all text.
            case R.id.radio_all_select:
                //选择全部
            case R.id.txt_selectAll: {
                isAllSelect = !isAllSelect;
                radio_all_select.setChecked(isAllSelect);
                // Every item gets the toggled value; for example, with two of three selected and
                // isAllSelect false, one press marks all three.
                for (int i = 0; i < datas.size(); i++) {
                    MessageListEntity.ListBean inmodel = datas.get(i);
                    inmodel.isSelect = isAllSelect;
                    datas.set(i, inmodel);
                }
                mylikeAdapter.notifyDataSetChanged();
            }
            break;
            case R.id.txt_delete: {//first press opens selection mode, next press deletes the selected messages
                // The bar's visibility decides the stage: hidden means open selection mode,
                // visible means delete what is selected.
                if (ll_selectall.getVisibility() != View.VISIBLE) {
                    isopenleft = true;
                    visibility = View.VISIBLE;
                    mylikeAdapter.setDateType(visibility);
                    mylikeAdapter.notifyDataSetChanged();
                    changeText();
                } else {
                    int selecteSum = 0;
                    String typestr = "";
                    // Joins the selected items' type values; for types 1 and 3 this gives "1,3,"
                    // and the trailing comma is cut to make "1,3".
                    for (int i = 0; i < datas.size(); i++) {
                        MessageListEntity.ListBean msgmodel = datas.get(i);
                        if (msgmodel.isSelect) {
                            selecteSum++;
                            typestr = typestr + datas.get(i).getType() + ",";
                        }
                    }
                    if (selecteSum > 0) {
                        typestr = typestr.substring(0, typestr.length() - 1);
                        Lg.e("onClick_str:" + typestr);
                        changeMessage(typestr);
                    } else {
                        // With nothing selected, the prompt appears only when the list has items;
                        // an empty list gets no message.
                        if (datas != null && datas.size() != 0) {
                            Ts.s("请至少选中一个");
                        }
                    }
                }
            }
            break;
        }
    }

    public void toRequest() {
        MyMessageApi api = new MyMessageApi(new HttpOnNextListener<MessageListEntity>() {
            @Override
            public void onNext(MessageListEntity messageListEntity) {
                // The list is cleared and refilled only when a response arrives; errorView shows
                // when the refilled list is empty.
                if (messageListEntity != null) {
                    List<MessageListEntity.ListBean> list = messageListEntity.getList();
                    if (datas != null) {
                        datas.clear();
                    }
                    isAllSelect = false;
                    radio_all_select.setChecked(false);
                    if (list != null && list.size() > 0) {
                        datas.addAll(list);
                    }
                    if (datas != null && datas.size() > 0) {
                        errorView.setVisibility(View.GONE);
                    } else {
                        errorView.setVisibility(View.VISIBLE);
                    }
                    mylikeAdapter.notifyDataSetChanged();
                }
            }
        }, getInstance);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * Sends the comma-joined type values with delete type "type"; on success it shows a toast and
     * reloads through toRequest.
     */
    public void changeMessage(String msgtypes) {
        DeleteMsgApi api = new DeleteMsgApi(new HttpOnNextListener<String>() {
            @Override
            public void onNext(String responseBody) {
                Ts.s("删除成功");
                toRequest();
            }
        }, this);
        api.setStr(msgtypes);
        api.setDelType("type");
        HttpManager.getInstance().doHttpDeal(api);
    }


    @Override
    public void checkChanged(int position, boolean isChecked) {
        // Flips the stored flag rather than copying isChecked; a position past the end is skipped,
        // but the list is still refreshed and the all-check state recomputed.
        if (datas != null && datas.size() > position) {
            MessageListEntity.ListBean model = datas.get(position);
            model.isSelect = !model.isSelect;
        }
        mylikeAdapter.notifyDataSetChanged();
        if (isAllCheck()) { //全选
            radio_all_select.setChecked(true);
            isAllSelect = true;
        } else { //反选
            radio_all_select.setChecked(false);
            isAllSelect = false;
        }
    }

    @Override
    public void childDelete(int position) {
        // Single-row delete sends only that item's type through changeMessage; out-of-range
        // positions do nothing.
        if (datas != null && datas.size() > position) {
            MessageListEntity.ListBean model = datas.get(position);
            changeMessage(model.getType());
        }
    }


    /**
     * Returns true for an empty list as well, since there is no unselected item to find.
     */
    private boolean isAllCheck() {
        for (MessageListEntity.ListBean messagemodel : datas) {
            if (!messagemodel.isSelect)
                return false;
        }
        return true;
    }
}
