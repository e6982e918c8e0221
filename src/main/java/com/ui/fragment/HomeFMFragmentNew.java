/*
 * Shows a store home screen as one vertical RecyclerView list. The list holds a banner row, then a
 * free-goods section and a full-return goods section, each made of a title row followed by its
 * goods. A pull to refresh fires onRefresh, which requests the page data and the cart count. The
 * page callback rebuilds the list in place, removing and reinserting rows and notifying the
 * adapter of each change, and it also fills the store header. The shared Items list, the two title
 * binders and the two goods mirror lists must stay in step, because each refresh finds the old
 * rows by looking them up in items.
 */
package com.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.App;
import com.Ralbebex.FmHomeGuideDetailListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.event.UpdateCartNumEvent;
import com.fl.activity.R;
import com.model.goods.FMStrategys;
import com.model.dto.BannerDTO;
import com.model.dto.FmHomeDTO;
import com.model.dto.FreeGoodsDTO;
import com.model.dto.FullReturnGoodsDTO;
import com.ixsavo.api.FMBannerApi;
import com.ixsavo.api.FmHomeGuideApi;
import com.ixsavo.api.ShopCartNumApi;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.ui.binder.AdsViewBinder;
import com.ui.binder.AdsViewBinderViewBinder;
import com.ui.binder.FmFullReturnBinderViewBinder;
import com.ui.binder.FmZeroBinderViewBinder;
import com.ui.binder.FmZeroTitleBinder;
import com.ui.binder.FmZeroTitleBinderViewBinder;
import com.util.BitmapUtil;
import com.util.LogUtil;
import com.util.NetUtil;
import com.util.RxBus;
import com.util.StrUtil;
import com.util.UIUtil;
import com.widget.MultiTypeHomeAdapter;
import com.widget.PopuWindows.FMPopupwindow;
import com.youth.banner.Banner;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

import rx.functions.Action1;

public class HomeFMFragmentNew extends StateRxFragment implements com.aspsine.swipetoloadlayout.OnRefreshListener, FmHomeGuideDetailListener {

    @Bind(R.id.img_left)
    ImageView imgLeft;
    @Bind(R.id.iv_store_logo)
    CircleImageView ivStoreLogo;
    @Bind(R.id.tv_store_name)
    TextView tvStoreName;
    @Bind(R.id.ll_my_store)
    LinearLayout llMyStore;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerView;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.relative_layout_common)
    RelativeLayout relativeLayoutCommon;
    @Bind(R.id.ll_fragment_home_fm_new_rootview)
    LinearLayout rootView;
    /**
     * Backing list of the adapter; positions in this list are what every notify call below
     * reports.
     */
    private Items items;
    private MultiTypeHomeAdapter adapter;
    /**
     * The single banner row object; it also carries the cart count shown in that row.
     */
    private AdsViewBinder adsViewBinder;
    /**
     * Two separate title instances, one per section, so that each section's title row can be found
     * on its own with contains and indexOf.
     */
    private FmZeroTitleBinder zeroTitleBinder;
    private FmZeroTitleBinder fullTitleBinder;
    /**
     * Copies of the free goods currently placed in items, kept so the next refresh can find and
     * remove exactly those rows.
     */
    private List<FreeGoodsDTO> freeGoodList = new ArrayList<>();
    private List<FullReturnGoodsDTO> fullReturnGoodList = new ArrayList<>();

    /**
     * storeId is overwritten from each page response, while storeIdStr comes from the caller and
     * is sent with the page request.
     */
    private String storeId;
    private String storeIdStr;
    private PopupWindow popupWindow;
    /**
     * 门店主页
     */
    public static HomeFMFragmentNew newInstance(String TAG,String storeId) {
        // The store id given here is stored in storeIdStr, which both goes into the page request
        // and decides whether the store header is shown.
        HomeFMFragmentNew homeFMFragment = new HomeFMFragmentNew();
        homeFMFragment.setTAG(TAG);
        homeFMFragment.setStoreIdStr(storeId);
        return homeFMFragment;
    }

    public void setStoreIdStr(String storeIdStr) {
        this.storeIdStr = storeIdStr;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_home_fm_new;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        LogUtil.i("jy -- HomeFMFragmentNew --- loadView");
        // Only pull-down refresh is used, and the fragment itself is the listener, so a pull runs
        // onRefresh.
        swipeToLoadLayout.setOnRefreshListener(this);
        //禁止下拉更多
        swipeToLoadLayout.setLoadMoreEnabled(false);
        adsViewBinder = new AdsViewBinder();
        // The same binder class built with the arguments 0 and 1 gives two distinct title objects,
        // one for each section.
        zeroTitleBinder = new FmZeroTitleBinder(0);
        fullTitleBinder = new FmZeroTitleBinder(1);
        items = new Items();
        adapter = new MultiTypeHomeAdapter(getInstance(), items);
        // Each row class that can appear in items is mapped to the view binder that draws it,
        // which lets one list mix banner, title and two kinds of goods rows.
        adapter.register(AdsViewBinder.class, new AdsViewBinderViewBinder(getInstance(), 1));
        adapter.register(FmZeroTitleBinder.class, new FmZeroTitleBinderViewBinder(getInstance(),HomeFMFragmentNew.this));
        adapter.register(FreeGoodsDTO.class, new FmZeroBinderViewBinder(getInstance()));
        adapter.register(FullReturnGoodsDTO.class, new FmFullReturnBinderViewBinder(getInstance()));

        // The banner row is added before any data arrives, so position 0 is the banner until a
        // response with no banner removes it.
        items.add(adsViewBinder);
        recyclerView.setLayoutManager(new LinearLayoutManager(getInstance(), LinearLayoutManager.VERTICAL, false));
        // The adapter also decides the divider paint, visibility and margins for each row.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getInstance())
                .paintProvider(adapter)
                .visibilityProvider(adapter)
                .marginProvider(adapter)
                .build());
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // With a connection, showing the loading view is posted to the layout's message queue
        // rather than done during initData. Without one, a no-network view is shown, and clicking
        // it reruns onRefresh.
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
    public void onStart() {
        super.onStart();
        // The banner's auto-play follows the fragment's lifecycle: it starts here and stops in
        // onPause.
        if (adsViewBinder != null && items.contains(adsViewBinder)) {
            try {
                // Expects the first RecyclerView child to be a LinearLayout whose first child is
                // the Banner. Any exception, such as one from a missing or differently typed
                // child, is ignored so the lifecycle call still completes.
                Banner bannerView = (Banner) ((LinearLayout) recyclerView.getChildAt(0)).getChildAt(0);
                bannerView.startAutoPlay();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adsViewBinder != null && items.contains(adsViewBinder)) {
            try {
                Banner bannerView = (Banner) ((LinearLayout) recyclerView.getChildAt(0)).getChildAt(0);
                bannerView.stopAutoPlay();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onRefresh() {
        // A refresh reloads the page content and the cart count as two independent requests.
        loadData();
        getShopCartData();
    }

    /**
     * 获取轮播图
     */
    private void loadData() {
        // The callback reconciles items with each page response in a fixed order: banner,
        // free-goods section, full-return section, then the store header.
        FMBannerApi api = new FMBannerApi(new HttpOnNextListener<FmHomeDTO>() {
            @Override
            public void onNext(FmHomeDTO fmHomeDTO) {
                //负责处理轮播图，分别处理当前页面的逻辑
                if (fmHomeDTO != null) {
                    // TODO 0 轮播图处理
                    // 获取商户ID
                    HomeFMFragmentNew.this.storeId = fmHomeDTO.getStore_id();
                    List<BannerDTO> banlist = fmHomeDTO.getBanner();

                    // A non-empty banner list makes sure the banner row is at position 0 and
                    // redraws it. An empty list removes the row, which shifts every later row up
                    // by one.
                    if (UIUtil.isListNotEmpty(banlist)) {
                        if (!items.contains(adsViewBinder)) {
                            items.add(0, adsViewBinder);
                        }
                        adsViewBinder.setBannerDTOList(banlist);
                        // Setting index 0 relies on the banner being the first row, which holds
                        // because it is only ever inserted at index 0 or into the empty list.
                        items.set(0, adsViewBinder);
                        adapter.notifyItemRangeChanged(0, 1);
                    } else if (items.contains(adsViewBinder)) {
                        int adsPos = items.indexOf(adsViewBinder);
                        items.remove(adsViewBinder);
                        adapter.notifyItemRangeRemoved(adsPos, 1);
                    }

                    // TODO 1 最新零元水
                    List<FreeGoodsDTO> freeGoods = fmHomeDTO.getFree_goods();
                    if (UIUtil.isListNotEmpty(freeGoods)) {
                        // adsIndex is -1 when the banner row has been removed, so the title then
                        // goes to position 0 and the goods start at 1. With the banner at 0, the
                        // title goes to 1 and the goods start at 2.
                        int adsIndex = items.indexOf(adsViewBinder);
                        // 移除更新后没用的旧数据，更新最新数据
                        if (items.containsAll(freeGoodList) && freeGoodList.size() > 0) {
                            int index = items.indexOf(freeGoodList.get(0));
                            items.removeAll(freeGoodList);
                            adapter.notifyItemRangeRemoved(index, freeGoodList.size());
                            freeGoodList.clear();
                        }
                        zeroTitleBinder.setImg_config(fmHomeDTO.getImg_config());
                        if (items.contains(zeroTitleBinder)) {
                            // Replacing in place at adsIndex + 1 expects an existing title to sit
                            // right after the banner, where it was first inserted.
                            items.set(adsIndex + 1, zeroTitleBinder);
                            adapter.notifyItemChanged(adsIndex + 1);
                        } else {
                            items.add(adsIndex + 1, zeroTitleBinder);
                            adapter.notifyItemInserted(adsIndex + 1);
                        }
                        // The mirror list is refilled before insertion so that the next refresh
                        // can find these exact rows.
                        freeGoodList.addAll(freeGoods);
                        items.addAll(adsIndex + 2, freeGoodList);
                        // The goods are reported as inserted right after the title; for example,
                        // 3 goods insert 3 rows.
                        adapter.notifyItemRangeInserted(adsIndex + 2, freeGoodList.size());
                    }

                    // TODO 2 最热满返
                    List<FullReturnGoodsDTO> fullGoods = fmHomeDTO.getFull_return_goods();
                    if (UIUtil.isListNotEmpty(fullGoods)) {
                        // logIndex is where the full-return title goes: its current position if it
                        // is present, otherwise right after the last free good, otherwise right
                        // after the banner, otherwise 0. For example, a banner at 0, the free
                        // title at 1 and three free goods at 2 to 4 give logIndex 5.
                        int logIndex = 0;
                        // Banner + FreeGood列表
                        if (items.contains(fullTitleBinder)) {
                            logIndex = items.indexOf(fullTitleBinder);
                        } else {
                            // 里面包含freeGood数据
                            if (items.containsAll(freeGoodList) && freeGoodList.size() > 0) {
                                logIndex = items.indexOf(freeGoodList.get(freeGoodList.size() - 1)) + 1;
                            } else {
                                // 只有轮播图
                                if (items.contains(adsViewBinder)) {
                                    logIndex = items.indexOf(adsViewBinder) + 1;
                                }
                            }
                        }
                        // Old full-return goods are removed only after logIndex is found. They sit
                        // after the title, so removing them leaves logIndex pointing at the
                        // title's slot.
                        if (items.containsAll(fullReturnGoodList) && fullReturnGoodList.size() > 0) {
                            int index = items.indexOf(fullReturnGoodList.get(0));
                            items.removeAll(fullReturnGoodList);
                            adapter.notifyItemRangeRemoved(index, fullReturnGoodList.size());
                            fullReturnGoodList.clear();
                        }
                        fullTitleBinder.setImg_config(fmHomeDTO.getImg_config());
                        if (items.contains(fullTitleBinder)) {
                            items.set(logIndex, fullTitleBinder);
                            adapter.notifyItemChanged(logIndex);
                        } else {
                            items.add(logIndex, fullTitleBinder);
                            adapter.notifyItemInserted(logIndex);
                        }
                        fullReturnGoodList.addAll(fullGoods);
                        // Goods are inserted directly after the title, so with logIndex 5 and two
                        // goods they take positions 6 and 7.
                        items.addAll(logIndex + 1, fullReturnGoodList);
                        adapter.notifyItemRangeInserted(logIndex + 1, fullReturnGoodList.size());
                    }

                    //负责处理我的店铺信息

                    if (StrUtil.isVoid(storeIdStr)) {
                        // The header is shown only when StrUtil.isVoid reports no store id from
                        // the caller. It then takes the store name and logo from the response, and
                        // a void name becomes empty text.
                        llMyStore.setVisibility(View.VISIBLE);
                        if (fmHomeDTO.getStore() != null && fmHomeDTO.getStore().getStore() != null) {
                            String nameStr = fmHomeDTO.getStore().getStore().getName();
                            String logopathStr = fmHomeDTO.getStore().getStore().getLogopath();
                            tvStoreName.setText(StrUtil.isVoid(nameStr) ? "" : nameStr);
                            BitmapUtil.loadImgAll(getInstance(), ivStoreLogo, R.mipmap.pc_loading_fail, logopathStr, true);
                        }
                    } else {
                        llMyStore.setVisibility(View.GONE);
                    }

                }
                // The loading view is dismissed after a response, including an empty one, and also
                // on error and on cancel, so every way a request can end hides it.
                dismissLoadingView();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingView();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                dismissLoadingView();
            }
        }, getInstance());
        // The caller's store id is attached before the request is handed to HttpManager.
        api.setStoreIdStr(storeIdStr);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 获取购物车数量
     */
    public void getShopCartData() {
        // When logged out, the count is set to 0 with no request and no adapter notification. When
        // logged in, the count is fetched using the user's name and check code.
        if (!App.isLogin()) {
            adsViewBinder.setCarNum(0);
        } else {
            ShopCartNumApi api = new ShopCartNumApi(new HttpOnNextListener<Integer>() {
                @Override
                public void onNext(Integer num) {
                    adsViewBinder.setCarNum(num);
                    // The cart count lives on the banner binder, so only row 0 is redrawn.
                    adapter.notifyItemRangeChanged(0, 1);
                }
            }, getInstance());
            api.setCheckCode(App.getCheckCode());
            api.setUsername(App.getUserName());
            HttpManager.getInstance().doHttpDeal(api);
        }

    }
    /**
     * 指南详情点击事件
     */
    @Override
    public void guideDetailClick(final String type) {
        // Fetches the guide content for the clicked type and shows it in a popup centred on the
        // root view, passing the same type on to the popup.
        FmHomeGuideApi api = new FmHomeGuideApi(new HttpOnNextListener<FMStrategys>() {
            @Override
            public void onNext(FMStrategys fmStrategys) {
                if (fmStrategys != null) {
                    popupWindow = FMPopupwindow.showStrategyPopupWindow(getInstance(), fmStrategys,type);
                    if (! popupWindow.isShowing()) {
                        // 显示窗口
                        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                    }
                    // After the popup is shown, the whole activity window is dimmed by setting its
                    // alpha to 0.2.
                    WindowManager.LayoutParams lp = getInstance().getWindow().getAttributes();
                    lp.alpha = 0.2f; //0.0-1.0
                    getInstance().getWindow().setAttributes(lp);
                }
            }
        }, getInstance());
        api.setUsername(App.getUserName());
        api.setCheckCode(App.getCheckCode());
        HttpManager.getInstance().doHttpDeal(api);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // The subscription lasts until the fragment is destroyed. Only UpdateCartNumEvent objects
        // on the bus trigger a cart count reload; other events are ignored.
        RxBus.getInstance().toObserverable(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        if (object instanceof UpdateCartNumEvent) {
                            getShopCartData();
                        }
                    }
                });
    }

}
