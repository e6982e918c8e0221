/*
 * Shows a pull-to-refresh home screen that holds a banner, a ranking section and a hot-goods
 * section in one multi-type RecyclerView, all backed by a single shared Items list. initView
 * builds the adapter, registers a view binder for each row type and seeds the list with the banner
 * row. initData shows a loading view when online, or an offline view whose click calls onRefresh.
 * Each refresh calls getList, and its ranking request, on success or failure, then calls
 * laodGoods, so the banner and hot goods are placed after the ranking rows are settled. Changing
 * the data or time type from the title row reruns getList, and every resume refetches the user's
 * store id.
 */
package com.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.App;
import com.Ralbebex.FmHomeGuideDetailListener;
import com.Ralbebex.FxHomeListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.fl.activity.R;
import com.model.goods.FxHomeDTO;
import com.model.goods.FxHomeGoodsDTO;
import com.model.user.UserModel;
import com.model.dto.BannerDTO;
import com.model.dto.FxHomeListDTO;
import com.model.dto.FxHomeListResultDTO;
import com.ixsavo.api.FxHomeApi;
import com.ixsavo.api.FxHomeListApi;
import com.ixsavo.api.UserInfoApi;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.binder.AdsViewBinder;
import com.ui.binder.AdsViewBinderViewBinder;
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

public class HomeFXFragment extends StateRxFragment implements com.aspsine.swipetoloadlayout.OnRefreshListener, FmHomeGuideDetailListener, FxHomeListener {

    @Bind(R.id.swipe_target)
    RecyclerView recyclerView;


    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Banner row object; it is kept in items only while the server returns banners.
     */
    private AdsViewBinder adsViewBinder;

    /**
     * Header row placed directly above the hot-goods rows.
     */
    private FmZeroTitleBinder hotTitleBinder;

    /**
     * Hot-goods rows currently in items, kept so the next load can find and remove them as one
     * block.
     */
    private List<FxHomeGoodsDTO> hotGoodsList = new ArrayList<>();

    private MultiTypeFxHomeAdapter adapter;
    /**
     * Backing list shared with the adapter; every change to it here is followed by a matching
     * notify call.
     */
    private Items items;
    /**
     * Ranking header row that carries the first three ranking entries itself.
     */
    private FxListTitleBinder listTitleBinder;

    /**
     * Ranking entries beyond the first three, in the same order as they appear in items, directly
     * after listTitleBinder.
     */
    private List<FxHomeListResultDTO> perpsonlList = new ArrayList<>();

    private FxListBinderViewBinder fsListViewBinder;
    private FxListTitleBinderViewBinder fxListTitleBinderViewBinder;

    /*选择的日期时间类型*/
    private int timeType;
    /*选中的数据类型*/
    private int dataType = 1;


    /*接口监听实现*/
    private FxHomeListener fxHomeListener;

    public static HomeFXFragment newInstance(String tag) {
        HomeFXFragment fxFragment = new HomeFXFragment();
        fxFragment.setTAG(tag);
        return fxFragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.common_refresh_recycleview;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        LogUtil.i("jy -- HomeFXFragment --- loadView");
        timeType = 1;
        // The fragment is its own listener, so changes made in the title row come back to
        // changeType and changeTimeType.
        fxHomeListener = this;

        swipeToLoadLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is used; the whole screen reloads at once, with no paging.
        swipeToLoadLayout.setLoadMoreEnabled(false);


        adsViewBinder = new AdsViewBinder();

        hotTitleBinder = new FmZeroTitleBinder(2);


        fxListTitleBinderViewBinder = new FxListTitleBinderViewBinder(getInstance(), fxHomeListener);
        listTitleBinder = new FxListTitleBinder(perpsonlList, dataType, timeType);

        fsListViewBinder = new FxListBinderViewBinder(getInstance());
        // Starts at 1 to match the initial dataType.
        fsListViewBinder.setType(1);

        items = new Items();
        adapter = new MultiTypeFxHomeAdapter(getInstance(),items);

        // Each row class in items maps to one view binder, so the class of an object decides how
        // its row is drawn.
        adapter.register(AdsViewBinder.class, new AdsViewBinderViewBinder(getInstance(), 3));
        adapter.register(FmZeroTitleBinder.class, new FmZeroTitleBinderViewBinder(getInstance(), this));
        adapter.register(FxHomeGoodsDTO.class, new FxHotGoodsBinderViewBinder(getInstance()));
        adapter.register(FxListTitleBinder.class,fxListTitleBinderViewBinder);
        adapter.register(FxHomeListResultDTO.class,fsListViewBinder);

        // The banner row starts as the first item; laodGoods later keeps or removes it.
        items.add(adsViewBinder);

        recyclerView.setLayoutManager(new LinearLayoutManager(getInstance(), LinearLayoutManager.VERTICAL, false));
        // The adapter acts as paint, visibility and margin provider, so it decides the divider for
        // each row.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getInstance())
                .paintProvider(adapter)
                .visibilityProvider(adapter)
                .marginProvider( adapter)
                .build());
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Offline, the retry click goes through onRefresh, the same path as a pull.
        if (NetUtil.isConnected(getInstance())) {
            swipeToLoadLayout.post(new Runnable() {
                @Override
                public void run() {
                    showLoadingView(swipeToLoadLayout);
                }
            });
        } else {
            showNoWIFI(false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Reloads the ranking first; laodGoods runs after it finishes.
        getList();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("jy -- HomeFXFragment --- onResume");
        // Runs on every resume, not only the first, and only updates App's store id.
        loadUserInfo();


    }


    /**
     * Requests the ranking for the current dataType and timeType and rebuilds the ranking section
     * of items.
     */
    private void getList() {

        FxHomeListApi api = new FxHomeListApi(new HttpOnNextListener<FxHomeListDTO>() {
            @Override
            public void onNext(FxHomeListDTO fxHomeListDTO) {
                if (fxHomeListDTO != null) {
                    List<FxHomeListResultDTO> result = fxHomeListDTO.getResult();
                    //删除空数据
                    if (UIUtil.isListNotEmpty(result)) {
                        // Null entries are stripped first, so the split into top three and the
                        // rest counts only real rows.
                        result.removeAll(YHDCollectionUtils.nullCollection());//将空数据集合排除

                        // Splits the result: e.g. with 5 entries, entries 0 to 2 go to the title
                        // row and 2 stay in result; with 2 entries, both go to the title row and
                        // result ends empty.
                        List<FxHomeListResultDTO> list = new ArrayList<FxHomeListResultDTO>();
                        //把第一页数据临时存放集合
                        int size;
                        //如果大于3条数据
                        if (result.size() > 3) {
                            size = 3;
                        } else {
                            size = result.size();
                        }
                        for (int i = 0; i < size; i++) {
                            list.add(result.get(i));

                        }
                        //移除第一页数据
                        for (int i = 0; i < size; i++) {
                            result.remove(0);
                        }
                        // Old ranking rows are removed as one contiguous block, using the position
                        // of the first one as the notify start.
                        if (items.containsAll(perpsonlList) && perpsonlList.size() > 0) {
                            int index = items.indexOf(perpsonlList.get(0));
                            items.removeAll(perpsonlList);
                            int perpsonlListSize = perpsonlList.size();
                            perpsonlList.clear();
                            adapter.notifyItemRangeRemoved(index, perpsonlListSize);
                        }
                        listTitleBinder.setList(list);

                        // The title row is added at the end only when absent; the earlier removal
                        // of ranking rows leaves it as the last ranking item.
                        if (!items.contains(listTitleBinder)) {
                            items.add(listTitleBinder);
                            adapter.notifyItemInserted(items.indexOf(listTitleBinder));
                        } else {
                            adapter.notifyItemRangeChanged(items.indexOf(listTitleBinder), 1);
                        }

                        if (result.size() > 0) {
                            //集合里添加后面3条以外的数据
                            perpsonlList.addAll(result);

                            // Inserted right after the title row, keeping the ranking section
                            // contiguous.
                            items.addAll(items.indexOf(listTitleBinder) + 1, perpsonlList);
                            //根据排序初始化数据
                            int perSize = perpsonlList.size();
                            for (int i = 0; i < perSize; i++) {
                                // Rank numbers continue after the three in the title row: with 2
                                // extra rows they get 4 and 5, and the row with 5 is flagged as
                                // the end.
                                perpsonlList.get(i).setIndex(i + 4); //index 从4开始
                                if (i == perSize - 1) {
                                    perpsonlList.get(i).setEnd(true);
                                }
                            }
                            adapter.notifyItemRangeInserted(items.indexOf(listTitleBinder) + 1, perpsonlList.size());
                        } else {
                            // With three or fewer entries there are no extra rows, and the title
                            // row is taken out of items.
                            if (items.contains(listTitleBinder)) {
                                int titleIndex = items.indexOf(listTitleBinder);
                                items.remove(listTitleBinder);
                                adapter.notifyItemRemoved(titleIndex);
                            }

                            if (perpsonlList.size() > 0) {
                                int index = items.indexOf(perpsonlList.get(0));
                                int pSize = perpsonlList.size();
                                perpsonlList.clear();
                                adapter.notifyItemRangeChanged(index, pSize);
                            }
                        }

                    }
                }
                // Called after any non-error response, even a null or empty one, so goods load on
                // every refresh.
                laodGoods();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.e("jy +---- " + e.getMessage());
                // A failed ranking request still loads the banner and goods.
                laodGoods();
            }
        }, getInstance());

        api.setUsername(App.getUserName());
        api.setCheckCode(App.getCheckCode());
        api.setType(dataType);
        api.setTimeType(timeType);
        HttpManager.getInstance().doHttpDeal(api);

    }

    /**
     * Places the banner at the top and the hot-goods block after the ranking section; it also ends
     * the loading view.
     */
    public void laodGoods() {

        FxHomeApi api = new FxHomeApi(new HttpOnNextListener<FxHomeDTO>() {
            @Override
            public void onNext(FxHomeDTO fxHomeDTO) {
                if (fxHomeDTO != null) {
                    List<BannerDTO> banlist = fxHomeDTO.getBanner();
                    // A non-empty banner list puts the banner object back at position 0 if needed
                    // and updates it in place.
                    if (UIUtil.isListNotEmpty(banlist)) {//轮播显示
                        if (!items.contains(adsViewBinder)) {
                            items.add(0, adsViewBinder);//添加轮播图
                        }

                        adsViewBinder.setBannerDTOList(banlist);
                        items.set(0, adsViewBinder);//刷新轮播图
                        adapter.notifyItemRangeChanged(0, 1);//通知轮播图变化
                    } else {//轮播不显示
                        // With no banners the banner row is removed, which shifts every later row
                        // up by one.
                        if (items.contains(adsViewBinder)) { //删除轮播图
                            int adsPosition = items.indexOf(adsViewBinder);
                            items.remove(adsViewBinder);
                            adapter.notifyItemRangeRemoved(adsPosition, 1);
                        }
                    }
                    List<FxHomeGoodsDTO> freeGoods = fxHomeDTO.getList();
                    if (UIUtil.isListNotEmpty(freeGoods)) {
                        // Hot goods go after the last ranking row, or after the banner (or at the
                        // top when there is no banner) when there are no ranking rows.
                        int adsIndex = items.contains(adsViewBinder) ? 0 : -1;
                        if (perpsonlList.size() > 0) {
                            adsIndex = items.indexOf(perpsonlList.get(perpsonlList.size() - 1));
                        }
                        // Previous hot goods are removed as a block before the fresh list is
                        // inserted, so a refresh does not duplicate them.
                        if (items.containsAll(hotGoodsList) && hotGoodsList.size() > 0) {
                            int index = items.indexOf(hotGoodsList.get(0));
                            items.removeAll(hotGoodsList);
                            int hotGoodsSize = hotGoodsList.size();
                            hotGoodsList.clear();
                            adapter.notifyItemRangeRemoved(index, hotGoodsSize);
                        }

                        // A present hot title is written over at adsIndex + 1 rather than inserted
                        // again, so only one hot title remains.
                        if (items.contains(hotTitleBinder)) {
                            items.set(adsIndex + 1, hotTitleBinder);
                            adapter.notifyItemChanged(adsIndex + 1);
                        } else {
                            items.add(adsIndex + 1, hotTitleBinder);
                            adapter.notifyItemInserted(adsIndex + 1);
                        }
                        hotGoodsList.addAll(freeGoods);
                        // Goods follow directly after the hot title.
                        items.addAll(adsIndex + 2, hotGoodsList);
                        adapter.notifyItemRangeInserted(adsIndex + 2, hotGoodsList.size());
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The loading view is closed on failure as well as in onCompleted.
                dismissLoadingView();
                LogUtil.e("jy  ---   - onError" + e.getMessage());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismissLoadingView();
            }
        }, getInstance());

        HttpManager.getInstance().doHttpDeal(api);
    }


    /**
     * Fetches the user profile and stores the store id in App when the response has a store.
     */
    public void loadUserInfo() {
        UserInfoApi api = new UserInfoApi(new HttpOnNextListener<UserModel>() {
            @Override
            public void onNext(UserModel model) {
                if (model != null) {
                    if (null != model.getStore()) {
                        App.setStoreId(model.getStore().getId());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.e("jy mine userinfo" + e.getMessage());
            }
        }, getInstance());
        api.setUsername(App.getUserName());
        api.setCheckCode(App.getCheckCode());
        HttpManager.getInstance().doHttpDeal(api);
    }


    //点击指南
    @Override
    public void guideDetailClick(String type) {

    }

    @Override
    public void changeType(int type) {
        // Both binders get the new type so the rows and the title row draw with it after the
        // reload.
        dataType = type;
        fsListViewBinder.setType(type);//刷新数据
        fxListTitleBinderViewBinder.setType(type);//刷新标题
        getList();
    }

    @Override
    public void changeTimeType(int timeType) {
        // Only the time filter changes; getList reloads with the current dataType.
        this.timeType = timeType;
        getList();
    }
}
