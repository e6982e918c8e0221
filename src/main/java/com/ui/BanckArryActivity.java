/*
 * Shows the user's bank cards in a RecyclerView and, when started in selection mode, returns the
 * tapped card to the caller. loadView builds the list, its adapter over listdatas and an add
 * button in the title bar. onResume then fetches the cards through getBanckList each time the
 * screen comes back. A successful response replaces the contents of listdatas and notifies the
 * adapter.
 */
package com.ui;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ManagerStartAc;
import com.fl.activity.R;
import com.model.mine.BanckListModel;
import com.ixsavo.HttpResult;
import com.ixsavo.httpUtil.BObserver;
import com.ui.adapter.BaseConfig;
import com.ui.adapter.CommonFmAdapter;
import com.ui.adapter.ViewFmHolder;
import com.util.BitmapUtil;
import com.util.DensityUtil;
import com.util.FLRetrofitUtil;
import com.util.GsonUtil;
import com.util.UserDataUtils;
import com.widget.DIYView.RecyclerViewDivider;
import com.widget.Lg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BanckArryActivity extends BaseActivity {

    @Bind(R.id.recl_bancklist)
    RecyclerView reclBancklist;
    private List<BanckListModel> listdatas;
    private CommonFmAdapter commonAdapter;
    /**
     * Set to BaseConfig.SELECTADDRESS when the launching intent carries is_address_select equal to
     * 8, and to 0 otherwise; only the row click reads it.
     */
    private int doType = 0;

    /**
     * Every intent is accepted; a missing extra defaults to 0, which keeps the screen in list-only
     * mode.
     */
    @Override
    protected boolean checkIntent(@NonNull Intent intent) {
        if (intent.getIntExtra("is_address_select", 0) == 8) {
            doType = BaseConfig.SELECTADDRESS;
        } else {
            doType = 0;
        }
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        // loadView runs after setContentView because it configures reclBancklist from this layout.
        setContentView(R.layout.activity_bancklist);
        setTitle("银行卡");
        loadView();
    }


    /**
     * Reloading here rather than once refreshes the list whenever the user comes back, for example
     * from the add-card screen opened by the title-bar button.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getBanckList();
    }


    public void loadView() {
        listdatas = new ArrayList<BanckListModel>();
        reclBancklist.setLayoutManager(new LinearLayoutManager(getInstance));
        reclBancklist.addItemDecoration(new RecyclerViewDivider());
        // The adapter holds the listdatas instance itself. getBanckList must therefore change that
        // list in place rather than assign a new one, or notifyDataSetChanged will not show the
        // change.
        commonAdapter = new CommonFmAdapter<BanckListModel>(getInstance, R.layout.item_banckcard, listdatas) {
            @Override
            public void convert(ViewFmHolder holder, final BanckListModel resultBean) {
                TextView txt_banck_name = holder.getView(R.id.txt_banck_name);
                txt_banck_name.setText(resultBean.getTitle());
                TextView txt_banck_number = holder.getView(R.id.txt_banck_number);
                txt_banck_number.setText(resultBean.getAccount_id());
                holder.getView(R.id.rl_banck_card).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Outside selection mode a tap does nothing.
                        if (doType == BaseConfig.SELECTADDRESS) {
                            Intent intent = new Intent();
                            // The card goes back as a JSON string under the key result with result
                            // code 2, so the caller must parse BanckListModel from it.
                            intent.putExtra("result", "" + GsonUtil.toJson(resultBean));
                            setResult(2, intent);
                            finish();
                        }
                    }
                });


                ImageView img_bg_card = holder.getView(R.id.img_bg_card);
                BitmapUtil.loadImgAll(getInstance, img_bg_card, R.drawable.nullpic, resultBean.getImg(), true);

            }
        };
        reclBancklist.setAdapter(commonAdapter);
        ImageView imageView = new ImageView(getInstance);
        imageView.setImageResource(R.mipmap.pc_address_add);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The add icon is right-aligned in the title bar's right area with an 8 dp right margin,
        // converted to pixels for the device density.
        lp1.rightMargin = DensityUtil.dip2px(getInstance, 8);
        getRightView().addView(imageView, lp1);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ManagerStartAc.toBanckAddAc(getInstance);
            }
        });
    }

    public void getBanckList() {
        HashMap<String, String> parms = new HashMap<String, String>();
        UserDataUtils.initrequest_check(getInstance, parms);
        // The request runs on the io scheduler and the callbacks run on the main thread, so
        // onSuccess can update the adapter directly.
        FLRetrofitUtil.getRxApiService().getBankCardList(parms).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BObserver<HttpResult<List<BanckListModel>>>() {
            @Override
            public void onSuccess(@NonNull HttpResult<List<BanckListModel>> t) {
                try {
                    Lg.e("validateOrder:" + GsonUtil.toJson(t));
                    // Only status "0" counts as success; any other status, or a null result,
                    // leaves the list as it was.
                    if (t != null && t.getStatus() != null && t.getStatus().equals("0")) {
                        List<BanckListModel> listdata = t.getResult();
                        // A null or empty card list also leaves the previously shown cards in
                        // place rather than clearing them.
                        if (listdata != null && listdata.size() > 0) {
                            listdatas.clear();
                            listdatas.addAll(listdata);
                            commonAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Lg.e("Exception:" + e.toString());
                } catch (Error e) {
                    Lg.e("Error:" + e.toString());
                }

            }

            // A failed request is only logged, and the list keeps its current contents.
            @Override
            public void onFail(@NonNull Throwable e) {
                Lg.e("validateOrder_onFail:" + e.toString());

            }
        });
    }


}
