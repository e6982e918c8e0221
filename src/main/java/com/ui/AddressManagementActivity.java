/*
 * Lists the user's delivery addresses and lets the user add, edit, delete or mark one as default.
 * When the "is_address_select" extra is 8, tapping a row instead returns that address to the
 * caller. Every change goes through a server request whose success calls getData. getData clears
 * and refills the shared datas list, notifies the adapter and switches between the list and the
 * empty view. getData also runs on every resume, so the list is fresh after coming back from the
 * add or edit screen.
 */
package com.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.App;
import com.ManagerStartAc;
import com.event.MessageEvent;
import com.fl.activity.R;
import com.model.mine.AddressEntity;
import com.model.mine.AddressParentEntity;
import com.ixsavo.api.mine.AddressDeleteApi;
import com.ixsavo.api.mine.AddressListApi;
import com.ixsavo.api.mine.SetDefaultAddressApi;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.http.HttpPHPGFManager;
import com.ixsavo.http.http.HttpVeriManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.adapter.BaseConfig;
import com.ui.adapter.CommonFmAdapter;
import com.ui.adapter.SpaceItemDecoration;
import com.ui.adapter.ViewFmHolder;
import com.util.GsonUtil;
import com.util.RxBus;
import com.util.StrUtil;
import com.util.UIUtil;
import com.widget.Dialog.MyCustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址管理
 */
public class AddressManagementActivity extends BaseActivity {
    @BindView(R.id.rcy_addresslist)//地址列表
            RecyclerView rcy_addresslist;
    @BindView(R.id.errorView)//空白页
            LinearLayout errorView;
    @BindView(R.id.ll_add)//添加按钮
            LinearLayout ll_add;
    private Context mContext;
    /**
     * The adapter is built over this list instance, and getData clears and refills the same
     * instance rather than replacing it.
     */
    private List<AddressEntity> datas = new ArrayList<>();
    private CommonFmAdapter commonAdapter;
    /**
     * 0 for plain management; BaseConfig.SELECTADDRESS makes a row tap return the address to the
     * caller.
     */
    private int doType = 0;
    /**
     * Set only when a row is tapped in select mode; onDestroy posts it on RxBus, and it stays null
     * if no row was picked.
     */
    private AddressEntity bean;

    @Override
    protected boolean checkIntent(Intent intent) {
        // Only the value 8 turns on select mode; a missing extra reads as 0, and it and every
        // other value give plain management. The method returns true for every intent.
        int is_selet = intent.getIntExtra("is_address_select", 0);
        if (is_selet == 8) {
            doType = BaseConfig.SELECTADDRESS;
        } else {
            doType = 0;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up addresses added or edited on the screens opened from
        // this one.
        getData();
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        setContentView(R.layout.activity_address_manage);
        titleView.setText("收货地址");
        loadView();
    }

    public void loadView() {
        rcy_addresslist.setLayoutManager(new LinearLayoutManager(mContext));
        // Rows are spaced 10 dp apart, converted to pixels for the current screen.
        rcy_addresslist.addItemDecoration(new SpaceItemDecoration(UIUtil.dipToPixels(getInstance, 10)));
        rcy_addresslist.setAdapter(commonAdapter = new CommonFmAdapter<AddressEntity>(mContext, R.layout.item_address_new, datas) {

            @Override
            public void convert(ViewFmHolder holder, final AddressEntity s) {
                final TextView txt_address_char = (TextView) holder.getView(R.id.txt_address_char);//地址
                final TextView txt_use_name = (TextView) holder.getView(R.id.txt_use_name);//用户名
                final TextView txt_user_phone = (TextView) holder.getView(R.id.txt_user_phone);//用户手机号
                final TextView txt_status_type = (TextView) holder.getView(R.id.txt_status_type);//地址类型
                final TextView tv_address_default = (TextView) holder.getView(R.id.tv_address_default);//是否设为默认
                final TextView tv_set_default = (TextView) holder.getView(R.id.tv_set_default);//设为默认
                // Province, city, county and street are joined with no separator, and each part is
                // appended only when StrUtil.isVoid returns true for it.
                StringBuffer address_chars_str = new StringBuffer();
                if (StrUtil.isVoid(s.getProvince_chinese())) {//省份
                    address_chars_str.append(s.getProvince_chinese());
                }
                if (StrUtil.isVoid(s.getCity_chinese())) {//市
                    address_chars_str.append(s.getCity_chinese());
                }
                if (StrUtil.isVoid(s.getCounty_chinese())) {//区县
                    address_chars_str.append(s.getCounty_chinese());
                }
                if (StrUtil.isVoid(s.getAddr())) {//详细地址
                    address_chars_str.append(s.getAddr());
                }
                txt_address_char.setText("" + address_chars_str.toString());
                txt_use_name.setText(StrUtil.getString(s.getAccept_name()));//收货人
                // A null mobile shows as the text "null", since string concatenation renders null
                // that way.
                txt_user_phone.setText("" + s.getMobile());//手机号
                if (null != s.getTag()) {//标签是否空
                    String tag_type = "";
                    txt_status_type.setVisibility(View.VISIBLE);
                    // "0" shows the user's own tag_name, "1" to "3" show fixed labels, and any
                    // other code hides the label and sets its text to empty.
                    switch (s.getTag()) {
                        case "0":
                            tag_type = s.getTag_name();//自己填写的标签类型
                            break;
                        case "1":
                            tag_type = "家";
                            break;
                        case "2":
                            tag_type = "公司";
                            break;
                        case "3":
                            tag_type = "学校";
                            break;
                        default:
                            txt_status_type.setVisibility(View.GONE);
                            break;
                    }
                    txt_status_type.setText(tag_type);
                } else {
                    txt_status_type.setVisibility(View.GONE);
                }
                // A null is_default leaves both default views unchanged; the value is trimmed, so
                // " 1" also counts as the default address.
                if (null != s.is_default()) {//是否设为默认地址
                    if (s.is_default().trim().equals("1")) {//默认地址
                        tv_address_default.setBackgroundResource(R.drawable.option_hig);
                        tv_set_default.setText("默认地址");
                    } else {
                        tv_address_default.setBackgroundResource(R.drawable.option_nor);
                        tv_set_default.setText("设为默认");
                    }
                }
                // In select mode the address is returned as JSON under "result" with result code 2
                // and the screen closes; in plain mode the tap does nothing.
                holder.getView(R.id.ll_select_address).setOnClickListener(v -> {
                    if (doType == BaseConfig.SELECTADDRESS) {//产品详情页进入这个界面才会有点击事件
                        bean = s;
                        Intent i = new Intent();
                        i.putExtra("result", "" + GsonUtil.toJson(s));
                        setResult(2, i);
                        finish();
                    }
                });
                holder.setOnClickListener(R.id.img_editer, v -> {//编辑地址
                    // Opens the add/edit screen in edit mode with this address id; viewClick opens
                    // the same screen with false and an empty id for a new address.
                    ManagerStartAc.toAddAddressAc(mContext, true, s.getId());
                });
                holder.setOnClickListener(R.id.img_delete, v -> {//删除地址
                    showDelDialog(s.getId());
                });
                holder.setOnClickListener(R.id.ll_address_default, v -> {//默认地址
                    // A null is_default sends nothing. Only "0" sends a request, so tapping the
                    // current default does nothing. The list reloads only if the server answers
                    // true.
                    if (null != s.is_default() && s.is_default().trim().equals("0")) {//设为默认
                        SetDefaultAddressApi api = new SetDefaultAddressApi(new HttpOnNextListener<Boolean>() {
                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (null != aBoolean && aBoolean) {
                                    getData();
                                }
                            }
                        }, getInstance);
                        api.setId(s.getId());
                        HttpPHPGFManager.getInstance().doHttpDeal(api);
                    }
                });
            }
        });
    }

    /**
     * The positive button is labelled cancel and only dismisses; the negative button is labelled
     * delete and sends the delete request. Any reply to onNext reloads the list, whatever string
     * it carries.
     */
    private void showDelDialog(final String id) {
        final MyCustomDialog dialog = new MyCustomDialog(getInstance);
        dialog.setTitleText("提示");
        dialog.setContentText("确认删除该地址吗？");
        dialog.setPositiveButtonText("取消");
        dialog.setNegativeButtonText("删除");
        dialog.setNegativeClick(view -> {
            dialog.dismiss();
            AddressDeleteApi api = new AddressDeleteApi(new HttpOnNextListener<String>() {
                @Override
                public void onNext(String s) {
                    getData();
                }
            }, getInstance);
            api.setCode(App.Companion.getCheckCode());
            api.setUsername(App.Companion.getUserName());
            api.setId(id);
            HttpVeriManager.getInstance().doHttpDeal(api);
        });
        dialog.setPositiveClick(view -> {
            dialog.dismiss();
        });
        // Outside-touch cancelling is turned off only when showView returns a dialog; if it
        // returns null the dialog keeps its default behaviour.
        AlertDialog showView = dialog.showView();
        if (null != showView) {
            showView.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * ll_add is the only view routed here, and it opens the add-address screen in non-edit mode.
     */
    @OnClick({R.id.ll_add})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add:
                ManagerStartAc.toAddAddressAc(mContext, false, "");
                break;
        }
    }

    /**
     * Fetches the address list for the stored user and replaces datas with it. A null or empty
     * list leaves datas empty, which shows errorView and hides the RecyclerView.
     */
    public void getData() {
        AddressListApi api = new AddressListApi(new HttpOnNextListener<AddressParentEntity>() {
            @Override
            public void onNext(AddressParentEntity addressParent) {
                datas.clear();
                List<AddressEntity> list = addressParent.getList();
                if (null != list && list.size() > 0) {
                    datas.addAll(list);
                }
                // The adapter is assigned in loadView, so the null check covers a reply that
                // arrives before the list is set up.
                if (null != commonAdapter) {
                    commonAdapter.notifyDataSetChanged();
                }
                if (null == datas || datas.size() <= 0) {
                    errorView.setVisibility(View.VISIBLE);
                    rcy_addresslist.setVisibility(View.GONE);
                } else {
                    errorView.setVisibility(View.GONE);
                    rcy_addresslist.setVisibility(View.VISIBLE);
                }
            }
        }, this);
        api.setCode(App.Companion.getCheckCode());
        api.setUsername(App.Companion.getUserName());
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    protected void onDestroy() {
        // A MessageEvent carrying bean is posted only when no addresses are loaded at teardown;
        // bean is null unless a row was picked in select mode.
        if (datas.size() == 0) {
            RxBus.getInstance().post(new MessageEvent(bean));
        }
        super.onDestroy();
    }
}
