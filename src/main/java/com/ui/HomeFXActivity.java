/*
 * Shows a ranking screen in one RecyclerView whose rows all live in the shared items list: an
 * optional banner first, a ranking title row given the top three results, the remaining ranking
 * rows, then a hot-goods title and goods rows. A refresh runs getList, which rebuilds the ranking
 * section and then calls laodGoods on success or failure, so goods are placed after whatever
 * ranking rows exist. hotGoodsList and perpsonlList record which entries of items belong to each
 * section so the next load can remove them. Changes of type, time range or store id all reload
 * through getList.
 */
package com.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.App;
import com.Ralbebex.FmHomeGuideDetailListener;
import com.Ralbebex.FxHomeListener;
import com.ManagerStartAc;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.fl.activity.R;
import com.model.dto.BannerDTO;
import com.model.dto.FxHomeListDTO;
import com.model.dto.FxHomeListResultDTO;
import com.model.goods.FxHomeDTO;
import com.model.goods.FxHomeGoodsDTO;
import com.model.user.UserModel;
import com.ixsavo.api.home.FxHomeApi;
import com.ixsavo.api.home.FxHomeListApi;
import com.ixsavo.api.mine.UserInfoApi;
import com.ixsavo.http.exception.ApiException;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.binder.AdsFxViewBinderViewBinder;
import com.ui.binder.AdsViewBinder;
import com.ui.binder.FmZeroTitleBinder;
import com.ui.binder.FmZeroTitleBinderViewBinder;
import com.ui.binder.FxHotGoodsBinderViewBinder;
import com.ui.binder.FxListBinderViewBinder;
import com.ui.binder.FxListTitleBinder;
import com.ui.binder.FxListTitleBinderViewBinder;
import com.util.LogUtil;
import com.util.NetUtil;
import com.util.UIUtil;
import com.util.YHDCollectionUtils;
import com.widget.MultiTypeFxHomeAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

public class HomeFXActivity extends StateRefreshScreen implements OnRefreshListener, FmHomeGuideDetailListener, FxHomeListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_to_load_layout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Backing list of the adapter; each load edits it in place and then calls
     * notifyDataSetChanged, so section order depends on the insert positions used in getList and
     * laodGoods.
     */
    private Items items;
    private AdsViewBinder adsViewBinder;
    private FmZeroTitleBinder hotTitleBinder;
    private FxListBinderViewBinder fsListViewBinder;
    private MultiTypeFxHomeAdapter adapter;
    private AdsFxViewBinderViewBinder binder;
    private FxListTitleBinder listTitleBinder;
    private FxHomeListener fxHomeListener;
    private FxListTitleBinderViewBinder fxListTitleBinderViewBinder;

    /**
     * Hot-goods entries currently in items, kept apart so laodGoods can remove exactly these
     * before inserting the new ones.
     */
    private List<FxHomeGoodsDTO> hotGoodsList;
    /**
     * Ranking rows after the top three that are currently in items; laodGoods also reads its last
     * element to find where hot goods go.
     */
    private List<FxHomeListResultDTO> perpsonlList;

    /**
     * Ranking type sent with each list request; it starts at 1 to match
     * fsListViewBinder.setType(1), and changeType keeps both binders in step with it.
     */
    private int dataType = 1;
    private int timeType;
    /**
     * Stays null when opened as the home fragment, because the extra is read only otherwise; both
     * requests send it as it is.
     */
    private String storeId;
    private boolean isFragment;
    /**
     * Where back navigation goes after this screen, or null when the extra is absent or does not
     * resolve to an activity of this app.
     */
    private Intent jumpIntent;

    private boolean isNeedBackMyOwnStore; //是否需要回到我自己的商店

    /**
     * The lists are created here so they exist before initView hands perpsonlList to
     * FxListTitleBinder.
     */
    public HomeFXActivity() {
        hotGoodsList = new ArrayList<>();
        perpsonlList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.common_refresh_recycleview);
        setTitle("蜂神榜");
        // The nested intent from the extras is kept only if toOwnActivityIntent accepts it.
        jumpIntent = toOwnActivityIntent(getIntent().getParcelableExtra("jump_intent"));
        isFragment = getIntent().getBooleanExtra("is_home_fragment", false);
        if (!isFragment) {
            storeId = getIntent().getStringExtra("store_id");
        }
        timeType = 1;
        fxHomeListener = this;
        swipeToLoadLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is enabled; each refresh reloads both sections.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        adsViewBinder = new AdsViewBinder(null);
        hotTitleBinder = new FmZeroTitleBinder(2);
        fxListTitleBinderViewBinder = new FxListTitleBinderViewBinder(getInstance, fxHomeListener);
        listTitleBinder = new FxListTitleBinder(perpsonlList, dataType, timeType);
        fsListViewBinder = new FxListBinderViewBinder(getInstance);
        fsListViewBinder.setType(1);
        items = new Items();
        adapter = new MultiTypeFxHomeAdapter(getInstance, items);
        // The banner binder receives storeId and isFragment now; onActivityResult later pushes a
        // new store id through setStoreId.
        binder = new AdsFxViewBinderViewBinder(getInstance, storeId, isFragment);
        // Each model class maps to one row binder, so the class of an entry in items decides how
        // that row is drawn.
        adapter.register(AdsViewBinder.class, binder);
        adapter.register(FmZeroTitleBinder.class, new FmZeroTitleBinderViewBinder(getInstance, this));
        adapter.register(FxHomeGoodsDTO.class, new FxHotGoodsBinderViewBinder(getInstance));
        adapter.register(FxListTitleBinder.class, fxListTitleBinderViewBinder);
        adapter.register(FxHomeListResultDTO.class, fsListViewBinder);

        adsViewBinder.setShowNum(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getInstance, LinearLayoutManager.VERTICAL, false));
        // The adapter serves as paint, visibility and margin provider, so MultiTypeFxHomeAdapter
        // decides the divider for each row.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getInstance).paintProvider(adapter).visibilityProvider(adapter).marginProvider(adapter).build());
        recyclerView.setAdapter(adapter);
        super.initView();
    }

    /**
     * Returns the intent only if it resolves to an activity inside this app's own package,
     * otherwise null. The resolved component is set explicitly so the target cannot change on a
     * later resolution, and the URI grant flags are cleared so starting it passes no read, write,
     * persistable or prefix URI grants.
     */
    private Intent toOwnActivityIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        ComponentName component = intent.resolveActivity(getPackageManager());
        if (component == null || !getPackageName().equals(component.getPackageName())) {
            return null;
        }
        intent.setComponent(component);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        return intent;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // With a connection the loading view is shown; without one, a click on the no-network view
        // posts onRefresh onto the layout.
        if (NetUtil.isConnected(getInstance)) {
            swipeToLoadLayout.post(() -> showLoadingView(swipeToLoadLayout));
        } else {
            showNoWifiView(v -> swipeToLoadLayout.post(this::onRefresh));
        }
    }

    @Override
    public void onRefresh() {
        getList();
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("jy -- HomeFXFragment --- onResume");
        // The store id is fetched again on every resume, but only for logged-in users.
        if (App.Companion.isLogin()) {
            loadUserInfo();
        }
    }

    /**
     * Requests the ranking list for the current dataType, timeType and storeId. Example with seven
     * results: the first three go to the title row, and the other four become ranking rows with
     * indexes 4 to 7, the last one marked as the end.
     */
    private void getList() {
        FxHomeListApi api = new FxHomeListApi(new HttpOnNextListener<FxHomeListDTO>() {
            @Override
            public void onNext(FxHomeListDTO fxHomeListDTO) {
                // The result view is dismissed before parsing, so even a null body clears it.
                dismissResultView();
                if (fxHomeListDTO != null) {
                    List<FxHomeListResultDTO> result = fxHomeListDTO.getResult();
                    if (UIUtil.isListNotEmpty(result)) {
                        // Entries equal to members of YHDCollectionUtils.nullCollection() are
                        // dropped first, so the top-three split counts only what remains.
                        result.removeAll(YHDCollectionUtils.nullCollection());
                        List<FxHomeListResultDTO> list = new ArrayList<>();
                        int size;
                        // size is the number taken for the title row: at most three, and fewer
                        // when the result is shorter.
                        if (result.size() > 3) {
                            size = 3;
                        } else {
                            size = result.size();
                        }
                        for (int i = 0; i < size; i++) {
                            list.add(result.get(i));
                        }
                        // Removing index 0 size times drops the same entries just copied, leaving
                        // result with only rows four onward.
                        for (int i = 0; i < size; i++) {
                            result.remove(0);
                        }
                        // Old ranking rows are removed before new ones are added, so a refresh
                        // does not duplicate them; the size check skips this when there are none.
                        if (items.containsAll(perpsonlList) && perpsonlList.size() > 0) {
                            items.removeAll(perpsonlList);
                            perpsonlList.clear();
                            adapter.notifyDataSetChanged();
                        }

                        listTitleBinder.setList(list);
                        // The title row is appended once and then kept in its place on later
                        // refreshes.
                        if (!items.contains(listTitleBinder)) {
                            items.add(listTitleBinder);
                        }
                        // Rows are shown whenever any remain, that is, four or more results. With
                        // three or fewer, the title row is removed and no rows are shown.
                        if (result.size() > 0) {
                            perpsonlList.addAll(result);
                            int perSize = perpsonlList.size();
                            for (int i = 0; i < perSize; i++) {
                                // Indexes start at 4 because the first three entries are shown by
                                // the title row; only the last row gets setEnd(true).
                                perpsonlList.get(i).setIndex(i + 4);
                                if (i == perSize - 1) {
                                    perpsonlList.get(i).setEnd(true);
                                }
                            }
                            items.addAll(perpsonlList);
                            adapter.notifyDataSetChanged();
                        } else {
                            if (items.contains(listTitleBinder)) {
                                items.remove(listTitleBinder);
                                adapter.notifyDataSetChanged();
                            }
                            if (perpsonlList.size() > 0) {
                                int index = items.indexOf(perpsonlList.get(0));
                                int length = perpsonlList.size();
                                perpsonlList.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                // Called here and in both error callbacks, so the goods load always follows the
                // ranking attempt and sees the final perpsonlList.
                laodGoods();
            }

            @Override

            public void onCustomError(ApiException exception) {
                super.onCustomError(exception);
                LogUtil.e("jy +---- " + exception.getMessage());
                laodGoods();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.e("jy +---- " + e.getMessage());
                laodGoods();
            }
        }, getInstance);
        // Credentials come from App; storeId may be null in fragment mode.
        api.setUsername(App.Companion.getUserName());
        api.setCheckCode(App.Companion.getCheckCode());
        api.setType(dataType);
        api.setTimeType(timeType);
        api.setStroreId(storeId);
        HttpManager.getInstance().doHttpDeal(api);

    }

    /**
     * Requests banner and hot-goods data for storeId and places them around the ranking section.
     * The loading view is dismissed on completion or on either error.
     */
    public void laodGoods() {
        FxHomeApi api = new FxHomeApi(new HttpOnNextListener<FxHomeDTO>() {
            @Override
            public void onNext(FxHomeDTO fxHomeDTO) {
                if (fxHomeDTO != null) {
                    List<BannerDTO> banlist = fxHomeDTO.getBanner();
                    if (UIUtil.isListNotEmpty(banlist)) {
                        adsViewBinder.setBannerDTOList(banlist);
                        // The banner is inserted at 0 when it is missing; when present it is taken
                        // to sit at 0 and is replaced there.
                        if (!items.contains(adsViewBinder)) {
                            items.add(0, adsViewBinder);
                        } else {
                            items.set(0, adsViewBinder);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty or missing banner list removes the banner row.
                        if (items.contains(adsViewBinder)) {
                            items.remove(adsViewBinder);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    List<FxHomeGoodsDTO> freeGoods = fxHomeDTO.getList();
                    // When the response has no goods, the goods rows already in items are left as
                    // they are.
                    if (UIUtil.isListNotEmpty(freeGoods)) {
                        // Old goods rows are removed first so a refresh replaces them rather than
                        // appending.
                        if (items.containsAll(hotGoodsList) && hotGoodsList.size() > 0) {
                            items.indexOf(hotGoodsList.get(0));
                            items.removeAll(hotGoodsList);
                            hotGoodsList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // Removing a title that is not present leaves items unchanged, so this
                        // also works on the first load.
                        items.remove(hotTitleBinder);
                        // Hot goods go after the last ranking row. With no ranking rows, they
                        // follow the banner, or start the list when there is no banner.
                        int index = items.indexOf(adsViewBinder);
                        // Example: with items [banner, title, r4, r5], index becomes 3, so the
                        // goods title goes to 4 and the goods start at 5.
                        if (perpsonlList.size() > 0) {
                            index = items.indexOf(perpsonlList.get(perpsonlList.size() - 1));
                        }
                        // The title, removed above, is inserted again at index + 1.
                        items.add(index + 1, hotTitleBinder);
                        hotGoodsList.addAll(freeGoods);
                        // Goods rows follow the title from index + 2, in the order received.
                        items.addAll(index + 2, hotGoodsList);
                        adapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingView();
                LogUtil.e("jy  ---   - onError" + e.getMessage());
            }

            @Override

            public void onCustomError(ApiException exception) {
                super.onCustomError(exception);
                dismissLoadingView();
                LogUtil.e("jy  ---   - onError" + exception.getMessage());
            }

            // onCompleted also dismisses the loading view, which covers the success path.
            @Override
            public void onCompleted() {
                super.onCompleted();
                dismissLoadingView();
            }
        }, getInstance);
        api.setStoreId(storeId);
        HttpManager.getInstance().doHttpDeal(api);

    }

    /**
     * Fetches the user's profile and, when it has a store, saves that store's id to App; errors
     * are only logged.
     */
    public void loadUserInfo() { //获取用户信息
        UserInfoApi api = new UserInfoApi(new HttpOnNextListener<UserModel>() {
            @Override
            public void onNext(UserModel userModel) {
                if (userModel != null) {
                    if(userModel.getStore() != null)
                        App.Companion.setStoreId(userModel.getStore().getId());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.e("jy mine userinfo" + e.getMessage());

            }
        }, getInstance);
        api.setUsername(App.Companion.getUserName());
        api.setCheckCode(App.Companion.getCheckCode());
        HttpManager.getInstance().doHttpDeal(api);
    }


    @Override
    public void guideDetailClick(String fixedPos) {
    }

    /**
     * Called by the list title binder, which received this activity as its FxHomeListener; both
     * binders are updated so rows and title use the new type before the reload.
     */
    @Override
    public void changeType(int type) {
        this.dataType = type;
        fsListViewBinder.setType(type);
        fxListTitleBinderViewBinder.setType(type);
        getList();
    }

    @Override
    public void changeTimeType(int timeType) {
        // Only the field changes; getList sends the new value with the next request.
        this.timeType = timeType;
        getList();
    }

    /**
     * super.onBackPressed runs first. After a store switch, the main screen is opened with
     * argument 0 and this screen is closed; otherwise the saved jump intent is started, or the
     * screen finishes when there is none.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isNeedBackMyOwnStore) {
            ManagerStartAc.toMainAcv(this, 0);
            finish();
        } else {
            if (jumpIntent != null) {
                startActivity(jumpIntent);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 10000 carrying a storeid_new extra that differs from the current id
        // switches stores: the banner binder gets the id, both sections reload, and back
        // navigation then returns to the main screen.
        if (resultCode == 10000) {
            if (data != null) {
                String storeIdNew = data.getStringExtra("storeid_new");
                if (!TextUtils.equals(storeId, storeIdNew)) {
                    storeId = storeIdNew;
                    binder.setStoreId(storeId);
                    onRefresh();
                    isNeedBackMyOwnStore = true;
                }
            }
        }
    }
}
