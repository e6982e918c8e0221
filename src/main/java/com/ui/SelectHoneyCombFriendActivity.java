/*
 * Shows a list of friends fetched from the server, lets the user filter it by a keyword typed into
 * a search field, and returns the tapped friend to the caller. initView loads the list with no
 * keyword, and pressing send or Enter in the field reloads it with the trimmed text. Each reply
 * replaces the contents of results, the list the adapter draws from, and switches between the list
 * and a no-data image. The doType value read in checkIntent decides what a tap returns: the
 * friend's name or the whole friend as JSON, each with result code 2, after which the activity
 * finishes.
 */
package com.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fl.activity.R;
import com.model.mine.CombFriendModel;
import com.ixsavo.api.mine.FeeFriendApi;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.adapter.BaseConfig;
import com.ui.adapter.CommonFmAdapter;
import com.ui.adapter.ViewFmHolder;
import com.util.GlideUtil;
import com.util.GsonUtil;
import com.util.KeyBoardUtil;
import com.util.UIUtil;
import com.widget.ClearEditTextV.ClearEditText;
import com.widget.DIYView.RecyclerViewDivider;
import com.widget.Lg;

import java.util.ArrayList;
import java.util.List;

public class SelectHoneyCombFriendActivity extends BaseActivity {


    @BindView(R.id.rcl_feefriend)
    RecyclerView rcl_feefriend;

    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.clr_search)
    ClearEditText clr_search;
    @BindView(R.id.iv_nodata)
    ImageView ivNodata;
    private CommonFmAdapter commonAdapter;
    private List<CombFriendModel> results;
    /**
     * Set once from the select_feefriend extra and 0 when that extra is absent; a value matching
     * neither BaseConfig constant makes a row tap only mark the row, with nothing returned and the
     * activity left open.
     */
    private int doType = 0;

    @Override
    protected boolean checkIntent(Intent intent) {
        doType = intent.getIntExtra("select_feefriend", 0);
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("选择赠送用户");
        setContentView(R.layout.activity_select_honey_comb_friend);
        // loadView must run before getData, because the reply handler clears and refills results
        // and notifies commonAdapter, and both are created in loadView.
        loadView();
        getData(null);
        clr_search.setVeiwListener(() -> Lg.e("setVeiwListener"));
        clr_search.setOnEditorActionListener((v, actionId, event) -> {
            // A soft keyboard reports the send action through actionId, while a hardware Enter
            // arrives as a key event; event can be null in the first case, hence the null check.
            // Returning true consumes the action so nothing else handles it.
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                String searchs = clr_search.getText().toString().trim();
                getData(searchs);
                return true;
            }
            return false;
        });

    }

    public void loadView() {
        results = new ArrayList<>();
        rcl_feefriend.setLayoutManager(new LinearLayoutManager(getInstance));
        rcl_feefriend.addItemDecoration(new RecyclerViewDivider());
        // The adapter is given results, the same list that getData later clears, refills and then
        // announces with notifyDataSetChanged.
        rcl_feefriend.setAdapter(commonAdapter = new CommonFmAdapter<CombFriendModel>(getInstance, R.layout.item_comb_friend, results) {
            @Override
            public void convert(ViewFmHolder holder, CombFriendModel resultBean) {
                View view = holder.getView(R.id.ll_bottom);
                RadioButton radio_all_select = holder.getView(R.id.radio_all_select);
                // Hidden on every bind so that a recycled row does not carry over the mark from an
                // earlier tap; only a tap reveals and checks it.
                radio_all_select.setVisibility(View.GONE);

                TextView txt_use_name = holder.getView(R.id.txt_use_name);
                txt_use_name.setText("" + resultBean.getUsername());

                ImageView img_use_pc = holder.getView(R.id.img_use_pc);
                String imgUrl = GlideUtil.getNetImg("" + resultBean.getImg());
                GlideUtil.uploadCircleImage(getInstance, img_use_pc,
                        R.mipmap.pc_myhoneycomb, imgUrl, true);
                // The whole bottom area of the row is the tap target, and the keyboard is closed
                // before finish so it is not left open over the caller.
                view.setOnClickListener(v -> {
                    radio_all_select.setVisibility(View.VISIBLE);
                    radio_all_select.setChecked(true);
                    KeyBoardUtil.closeKeybord(SelectHoneyCombFriendActivity.this);
                    if (doType == BaseConfig.SELECTADDRESS) {
                        Intent intent = new Intent();
                        intent.putExtra("result", "" + resultBean.getUsername());
                        intent.putExtra("telephone", resultBean.getUser_name());
                        // Both branches use result code 2, so the caller can tell them apart only
                        // by the select_feefriend value it sent and by how it reads the result
                        // extra.
                        setResult(2, intent);
                        finish();
                    } else if (doType == BaseConfig.SELECTFRIENDSDETAILS) {
                        Intent intent = new Intent();
                        intent.putExtra("result", "" + GsonUtil.toJson(resultBean));
                        intent.putExtra("telephone", resultBean.getUser_name());
                        setResult(2, intent);
                        finish();
                    }

                });

            }
        });
    }


    /**
     * Replaces the search placeholder with the edit field. The field is enabled and made focusable
     * before requestFocus, because Android ignores a focus request on a view that cannot take
     * focus, and the keyboard is opened only after the field has focus.
     */
    @OnClick({R.id.ll_search})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search:
                clr_search.setVisibility(View.VISIBLE);
                clr_search.setEnabled(true);
                clr_search.setFocusable(true);
                clr_search.setFocusableInTouchMode(true);
                clr_search.setCursorVisible(true);
                clr_search.requestFocus();
                KeyBoardUtil.openKeybord(clr_search, getInstance);
                ll_search.setVisibility(View.GONE);

                break;
        }
    }

    /**
     * A null keyword asks for the list with no filter. An empty string, which a blank search field
     * produces after trim, is still passed to setKeyword. The type is always all.
     */
    public void getData(String keyword) {

        FeeFriendApi api = new FeeFriendApi(new HttpOnNextListener<List<CombFriendModel>>() {
            @Override
            public void onNext(List<CombFriendModel> combFriendModels) {
                // A null or empty response clears the rows already shown, so a search with no
                // matches shows no friend.
                results.clear();
                if (UIUtil.isListNotEmpty(combFriendModels)) {
                    results.addAll(combFriendModels);
                }
                if (commonAdapter != null) commonAdapter.notifyDataSetChanged();
                // results is empty when nothing loaded or the search matched no friend; the
                // no-data image appears then.
                if (results.size() == 0) {
                    ivNodata.setVisibility(View.VISIBLE);
                    rcl_feefriend.setVisibility(View.GONE);
                } else if (results.size() > 0 && rcl_feefriend.getVisibility() == View.GONE) {
                    ivNodata.setVisibility(View.GONE);
                    rcl_feefriend.setVisibility(View.VISIBLE);
                }

            }
        }, this);
        if (null != keyword) api.setKeyword(keyword);
        api.setType("all");
        HttpManager.getInstance().doHttpDeal(api);
    }
}
