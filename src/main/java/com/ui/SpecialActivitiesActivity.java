/*
 * Shows a paged list of promotional floors in several layout styles, for the special floor id
 * taken from the launching intent. A pull-to-refresh or load-more gesture sets REFRESH and
 * PAGE_INDEX, and then getData requests that page without login. loadHotGoods turns each returned
 * floor into a typed binder object chosen by its type code and appends it to the items list that
 * MultiTypeHomeAdapter renders. Load-more is enabled only while the last loaded page is below the
 * reported total. Guide clicks fetch strategy data into a centered popup, and bus events can
 * finish the screen or force a refresh after login.
 */
package com.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.App;
import com.Ralbebex.FmHomeGuideDetailListener;
import com.Ralbebex.ToFmClickListener;
import com.ManagerStartAc;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.event.FinishSpecialEvent;
import com.event.LoginEvent;
import com.fl.activity.R;
import com.model.dto.BannerDTO;
import com.model.goods.FMStrategys;
import com.model.home.HomeBaseEntity;
import com.model.home.HomeSaleGoodsParentEntity;
import com.model.threeSixTwo.HomeDataListNewEntity;
import com.model.threeSixTwo.HomeListParentEntity;
import com.model.threeSixTwo.HomeParentEntity;
import com.ixsavo.api.home.FmHomeGuideApi;
import com.ixsavo.api.home.SpecialActivitiesApi;
import com.ixsavo.http.exception.ApiException;
import com.ixsavo.http.http.HttpJavaManagerWithoutLogin;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.ui.binder.AdsViewBinder;
import com.ui.binder.AdsViewBinderViewBinder;
import com.ui.binder.FmSaleBinderViewBinder;
import com.ui.binder.FmTimeGoodsBinder;
import com.ui.binder.FmTimeGoodsBinderViewBinder;
import com.ui.binder.HomeFourProductBinder;
import com.ui.binder.HomeFourProductBinderViewBinder;
import com.ui.binder.HomeImageTextBinder;
import com.ui.binder.HomeImageTextBinderViewBinder;
import com.ui.binder.HomeLeftAndRightBinder;
import com.ui.binder.HomeLeftAndRightBinderViewBinder;
import com.ui.binder.HomeRoundImageSlideBinder;
import com.ui.binder.HomeRoundImageSlideBinderViewBinder;
import com.ui.binder.HomeTextImageBinder;
import com.ui.binder.HomeTextImageBinderViewBinder;
import com.ui.binder.HomeThreeProductBinder;
import com.ui.binder.HomeThreeProductBinderViewBinder;
import com.util.LogUtil;
import com.util.NetUtil;
import com.util.RxBus;
import com.util.StringUtils;
import com.util.UIUtil;
import com.widget.MultiTypeHomeAdapter;
import com.widget.PopuWindows.FMPopupwindowNew;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

/**
 * Acts as its own refresh, load-more, guide-detail and store-click listener, so the binders
 * registered in initView with this activity call back into the methods below.
 */
public class SpecialActivitiesActivity extends StateRefreshScreen implements OnRefreshListener, FmHomeGuideDetailListener, ToFmClickListener, OnLoadMoreListener {
    @BindView(2131297721)
    RecyclerView recyclerView;
    @BindView(2131297718)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(2131297503)
    RelativeLayout rootView;

    private String specialFloorId;
    private String specialFloorTitle;
    /**
     * 1-based page that getData requests next: onRefresh resets it to 1, onLoadMore raises it
     * before each request, and loadHotGoods compares it with the server's total page count.
     */
    private int PAGE_INDEX = 1;
    /**
     * Backing list shared with the adapter; it is changed in place and each change is followed by
     * a notify call, so the adapter always sees this same instance.
     */
    private Items items;
    private MultiTypeHomeAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds the last strategy popup created by guideDetailClick.
     */
    private PopupWindow popupWindow;

    @Override
    protected boolean checkIntent(Intent intent) {
        // Either extra may be missing and the field then stays null; the intent is accepted in
        // every case, initView falls back to a fixed title, and getData passes the floor id
        // through as it is.
        specialFloorId = intent.getStringExtra("special_floor_id");
        specialFloorTitle = intent.getStringExtra("special_floor_title");
        return true;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_special_activities);
        titleView.setText(StringUtils.isEmpty(specialFloorTitle) ? "活动专场" : specialFloorTitle);
        swipeToLoadLayout.setOnRefreshListener(this);
        // Load-more starts disabled; loadHotGoods turns it on only when a loaded page reports that
        // more pages exist.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        items = new Items();
        // Each register call maps a model class that loadHotGoods may put into items to the binder
        // that draws it, so a new floor type needs both a branch there and a registration here.
        adapter = new MultiTypeHomeAdapter(this, items);
        adapter.register(AdsViewBinder.class, new AdsViewBinderViewBinder(this, 1));
        adapter.register(FmTimeGoodsBinder.class, new FmTimeGoodsBinderViewBinder(this, this, TextUtils.equals("other", "other")));
        adapter.register(HomeSaleGoodsParentEntity.class, new FmSaleBinderViewBinder(this, this, TextUtils.equals("other", "other"),2));
        adapter.register(HomeLeftAndRightBinder.class, new HomeLeftAndRightBinderViewBinder(this, this, TextUtils.equals("other", "other")));
        adapter.register(HomeThreeProductBinder.class, new HomeThreeProductBinderViewBinder(this, this, TextUtils.equals("other", "other")));
        adapter.register(HomeFourProductBinder.class, new HomeFourProductBinderViewBinder(this, this, TextUtils.equals("other", "other")));
        adapter.register(HomeTextImageBinder.class, new HomeTextImageBinderViewBinder(this));
        adapter.register(HomeImageTextBinder.class, new HomeImageTextBinderViewBinder(this));
        adapter.register(HomeRoundImageSlideBinder.class, new HomeRoundImageSlideBinderViewBinder(this, this, TextUtils.equals("other", "other"),recyclerView));

        linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter serves as paint, visibility and margin provider, so divider look and
        // placement are decided per item by the adapter.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .paintProvider(adapter).visibilityProvider(adapter).marginProvider(adapter).build());
        recyclerView.setAdapter(adapter);

        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();
        if (swipeToLoadLayout != null) {
            if (NetUtil.isConnected(this)) {
                // Posted to the layout's queue so the spinner starts once the view is attached;
                // getData is not called directly here.
                swipeToLoadLayout.post(() -> showLoadingView(swipeToLoadLayout));
            } else {
                // When offline, tapping the no-network view posts onRefresh, which resets to page
                // 1 and requests again.
                showNoWifiView(v -> swipeToLoadLayout.post(this::onRefresh));
            }
        }

    }


    @Override
    public void guideDetailClick(String type) {
        FmHomeGuideApi api = new FmHomeGuideApi(new HttpOnNextListener<FMStrategys>() {
            @Override
            public void onNext(FMStrategys fmStrategys) {
                if (fmStrategys != null) {
                    popupWindow = FMPopupwindowNew.showStrategyPopupWindow(SpecialActivitiesActivity.this, fmStrategys, type);
                    // The popup is shown centered over the root layout only if the helper has not
                    // already displayed it.
                    if (!popupWindow.isShowing()) {
                        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                    }
                    // Dims the activity window to 20% opacity behind the popup.
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.2f; // 0.0-1.0
                    getWindow().setAttributes(lp);
                }
            }
        }, this);
        // Unlike getData, this request goes through HttpManager and carries the current user name
        // and check code.
        api.setUsername(App.Companion.getUserName());
        api.setCheckCode(App.Companion.getCheckCode());

        HttpManager.getInstance().doHttpDeal(api);
    }


    @Override
    public void onRefresh() {
        if (swipeToLoadLayout != null) {
            // REFRESH tells loadHotGoods to clear the existing rows before adding page 1.
            REFRESH = true;
            PAGE_INDEX = 1;
            // Disabling load-more while page 1 is in flight keeps a load-more gesture from raising
            // PAGE_INDEX mid-refresh; loadHotGoods enables it again based on the total page count.
            swipeToLoadLayout.setLoadMoreEnabled(false);
            getData();
        }
    }

    @Override
    public void onLoadMore() {
        REFRESH = false;
        // The page is raised before the request, so after page 2 has loaded, a load-more asks for
        // page 3.
        PAGE_INDEX++;
        getData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the refresh and load-more spinners when the screen leaves the foreground.
        dismissLoadingView();
    }
    private void getData() {
        // Every result except error code 1005 ends in loadHotGoods, which stops the spinners, sets
        // load-more and decides whether the empty view appears.
        SpecialActivitiesApi api = new SpecialActivitiesApi(new HttpOnNextListener<HomeParentEntity>() {
            @Override
            public void onNext(HomeParentEntity homeEntity) {
                loadHotGoods(homeEntity, false);
            }

            @Override
            public void onCustomError(ApiException e) {
                super.onCustomError(e);
                LogUtil.e("jy ---- getData  --" + e.getMessage());
                // Code 1005 only stops the spinners; the rows already shown stay and no empty view
                // appears.
                if (TextUtils.equals(e.getCode(), "1005")) {
                    dismissLoadingView();
                } else {
                    // Other custom codes clear the list, except 999, which keeps it;
                    // isLoginOut=true then stops loadHotGoods from clearing again. Example: code
                    // 999 on a refresh with rows shown leaves the rows in place, disables
                    // load-more and shows no empty view because items is not empty.
                    if (items.size() > 0 && !TextUtils.equals(e.getCode(), "999")) {
                        items.clear();
                        adapter.notifyDataSetChanged();
                    }
                    loadHotGoods(null, true);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.e("jy ---- getData  --" + e.getMessage());
                e.printStackTrace();
                // A transport failure always clears the list, so on page 1 loadHotGoods then finds
                // it empty and shows the retryable empty view.
                if (items.size() > 0) {
                    items.clear();
                    adapter.notifyDataSetChanged();
                }
                loadHotGoods(null, false);
            }
        }, this);
        api.setSpecialFloorId(specialFloorId);
        // The page number is sent as a decimal string, for example "3".
        api.setPageNumber(PAGE_INDEX + "");

        // The pull spinner already shows progress, so the request's own progress indicator is
        // turned off.
        api.setShowProgress(false);
        HttpJavaManagerWithoutLogin.getInstance().doHttpDeal(api);
    }


    private void loadHotGoods(HomeParentEntity homeEntity, boolean isLoginOut) {
        // On a refresh the old rows are replaced rather than extended; isLoginOut skips this clear
        // for the custom-error path, which has already decided whether to clear.
        if (REFRESH && items.size() > 0 && !isLoginOut) {
            items.clear();
            adapter.notifyDataSetChanged();
        }
        // A null entity comes only from the error paths: load-more is disabled and the spinners
        // stop, and the empty view appears only on page 1 when no rows are left.
        if (homeEntity == null) {
            swipeToLoadLayout.setLoadMoreEnabled(false);
            dismissLoadingView();
            if (PAGE_INDEX == 1 && items.size() == 0) {
                showNoDataSpecialView("", v -> onRefresh());
            }
        } else {
            List<HomeListParentEntity> listData = homeEntity.getResultList();
            // A missing or empty result list adds no rows, but the spinner and paging updates
            // below still run.
            if (listData != null && UIUtil.isListNotEmpty(listData)) {
                String storeId = homeEntity.getStoreId();
                HomeListParentEntity homeParentEntity;
                String styleType = "";
                List<HomeDataListNewEntity> indexFloorDetailList;
                // Collects the new binders in server order; nothing is sorted here, and each
                // binder only carries its floor's sort value.
                ArrayList<HomeBaseEntity> sortList = new ArrayList<>();

                for (int i = 0; i < listData.size(); i++) {
                    homeParentEntity = listData.get(i);
                    styleType = homeParentEntity.getType();
                    indexFloorDetailList = homeParentEntity.getListSpecialFloorDetailDto();

                    // Types 1, 2 and 3 all become one banner binder. Unlike the other types it is
                    // built even with no details, but it is added only when at least one banner
                    // results.
                    if (TextUtils.equals(styleType, "1") || TextUtils.equals(styleType, "2") || TextUtils.equals(styleType, "3")) {

                        AdsViewBinder adsBinder = new AdsViewBinder(homeParentEntity.getSort());
                        List<BannerDTO> bannerDTOList = new ArrayList<>();
                        if (indexFloorDetailList.size() > 0) {
                            for (int j = 0; j < indexFloorDetailList.size(); j++) {
                                // Each detail is stamped with the store id before its banner DTO
                                // is taken.
                                indexFloorDetailList.get(j).setStore_id(storeId);
                                bannerDTOList.add(indexFloorDetailList.get(j).getBannerDTO());
                            }
                        }
                        adsBinder.setBannerDTOList(bannerDTOList);
                        adsBinder.setStoreId(storeId);
                        adsBinder.setType(styleType);
                        adsBinder.setIsShow(homeParentEntity.isShow());
                        adsBinder.setTitle(homeParentEntity.getTitle());
                        // Frequency arrives as a string and is converted to an int for the banner
                        // binder.
                        adsBinder.setFrequency(StringUtils.toInt(homeParentEntity.getFrequency()));
                        if (bannerDTOList.size() > 0) {
                            sortList.add(adsBinder);
                        }
                    } else if (TextUtils.equals(styleType, "4") && indexFloorDetailList.size() > 0) {
                        // Type 4 uses only the first detail entry, stamped with the store id; any
                        // further entries are ignored.
                        indexFloorDetailList.get(0).setStore_id(storeId);
                        HomeSaleGoodsParentEntity saleGoods = new HomeSaleGoodsParentEntity(homeParentEntity.getSort(), homeParentEntity.getType(), homeParentEntity.getTitle(), homeParentEntity.isShow(), homeParentEntity.getFrequency(), indexFloorDetailList.get(0));
                        sortList.add(saleGoods);

                    } else if (TextUtils.equals(styleType, "5") && indexFloorDetailList.size() > 0) {
                        // Types 5 to 11 each pass the whole detail list and the store id to one
                        // binder. A type code matched by no branch, or a matched type with no
                        // details, produces no row.
                        FmTimeGoodsBinder timeGoodsBinder = new FmTimeGoodsBinder(homeParentEntity.getSort(), storeId, homeParentEntity.getType(), homeParentEntity.getTitle(), homeParentEntity.isShow(), homeParentEntity.getFrequency(), indexFloorDetailList);
                        sortList.add(timeGoodsBinder);

                    } else if (TextUtils.equals(styleType, "6") && indexFloorDetailList.size() > 0) {

                        HomeLeftAndRightBinder lrBinder = new HomeLeftAndRightBinder(homeParentEntity.getSort());
                        lrBinder.setStore_id(storeId);
                        lrBinder.setTitleStatus(homeParentEntity.isShow());
                        lrBinder.setTitle(homeParentEntity.getTitle());
                        lrBinder.setHomeDataListEntity(indexFloorDetailList);
                        sortList.add(lrBinder);

                    } else if (TextUtils.equals(styleType, "10") && indexFloorDetailList.size() > 0) {
                        HomeTextImageBinder textImageBinder = new HomeTextImageBinder(indexFloorDetailList, homeParentEntity.getType(), homeParentEntity.getTitle(), homeParentEntity.isShow(), homeParentEntity.getFrequency(), homeParentEntity.getSort(), homeParentEntity.getTitleImg(), storeId);
                        sortList.add(textImageBinder);
                    } else if (TextUtils.equals(styleType, "11") && indexFloorDetailList.size() > 0) {
                        HomeImageTextBinder imageTextBinder = new HomeImageTextBinder(indexFloorDetailList, homeParentEntity.getType(), homeParentEntity.getTitle(), homeParentEntity.isShow(), homeParentEntity.getFrequency(), homeParentEntity.getSort(), homeParentEntity.getTitleImg(), storeId);
                        sortList.add(imageTextBinder);
                    } else if (TextUtils.equals(styleType, "8") && indexFloorDetailList.size() > 0) {
                        HomeThreeProductBinder lrBinder = new HomeThreeProductBinder(indexFloorDetailList, homeParentEntity.getType(), homeParentEntity.getTitle(), homeParentEntity.isShow(), homeParentEntity.getFrequency(), homeParentEntity.getSort(), homeParentEntity.getTitleImg(), storeId);
                        sortList.add(lrBinder);

                    }else if (TextUtils.equals(styleType, "9") && indexFloorDetailList.size() > 0) {
                        HomeFourProductBinder fourBinder = new HomeFourProductBinder(indexFloorDetailList, homeParentEntity.getType(), homeParentEntity.getTitle(), homeParentEntity.isShow(), homeParentEntity.getFrequency(), homeParentEntity.getSort(), homeParentEntity.getTitleImg(), storeId);
                        sortList.add(fourBinder);

                    }else if (TextUtils.equals(styleType, "7") && indexFloorDetailList.size() > 0) {
                        HomeRoundImageSlideBinder roundImageBinder = new HomeRoundImageSlideBinder(indexFloorDetailList, homeParentEntity.getType(), homeParentEntity.getTitle(), homeParentEntity.isShow(), homeParentEntity.getFrequency(), homeParentEntity.getSort(), homeParentEntity.getTitleImg(), storeId);
                        sortList.add(roundImageBinder);

                    }
                }
                // New rows go after the current ones and are announced as one inserted range; for
                // example, with 5 rows shown and 3 new binders, positions 5 to 7 are inserted.
                int insertStart = items.size();
                items.addAll(sortList);
                adapter.notifyItemRangeInserted(insertStart, sortList.size());
            }
            dismissLoadingView();

            // Load-more stays on only while the loaded page is below the total: page 2 of 3
            // enables it, while page 3 of 3 or a total of 0 disables it.
            int totalPage = homeEntity.getTotalPage();
            if (PAGE_INDEX >= totalPage) {
                swipeToLoadLayout.setLoadMoreEnabled(false);
            } else {
                swipeToLoadLayout.setLoadMoreEnabled(true);
            }

            // A first page that gave no displayable rows shows the empty view, and tapping it
            // restarts from page 1.
            if (PAGE_INDEX == 1 && items.size() == 0) {
                showNoDataSpecialView("", v -> onRefresh());
            }

        }
    }

    @Override
    public void onClickToFm(String storeId) {
        // Opens the store screen for the tapped store id.
        ManagerStartAc.toFmActivity(this, storeId, true);
    }
    @Override
    public void initEvent() {
        super.initEvent();
        // The subscription ends on DESTROY, so bus events are no longer handled once the activity
        // is destroyed.
        RxBus.getInstance().toObserverable(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(object -> {
            if (object instanceof FinishSpecialEvent) {
                this.finish();
            }
            if (object instanceof LoginEvent) {
                // A login reloads the list from page 1.
                onRefresh();
            }
        });
    }
}
