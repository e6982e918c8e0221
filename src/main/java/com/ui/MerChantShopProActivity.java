/*
 * Shows one store's goods list with its store header, category tabs, sort buttons, pull-to-refresh
 * with page-by-page loading, and a follow toggle. checkIntent reads the store id, type and name,
 * and initView wires the SpringView and RecyclerView and makes the first request. Every user
 * action (refresh, load more, a first or second tab, a sort button, an entry in the "other" popup)
 * first sets the shared fields page, REFRESH, typeStr, cateTypeStr and softType, then calls
 * loadCloudShopProData. Its onNext reads those fields when the response arrives, so they must be
 * set before the call. The response rebuilds the header, the tab rows and the list.
 */
package com.ui;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.App;
import com.ManagerStartAc;
import com.event.ChangeTabEvent;
import com.event.UpdateFmFocusEvent;
import com.fl.activity.R;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.model.goods.CateInfoEntity;
import com.model.goods.ImageTabEntity;
import com.model.goods.TabEntity;
import com.model.shop.MerChantShopProChildChildEntity;
import com.model.shop.MerChantShopProChildInfoEntity;
import com.model.shop.MerChantShopProEntitiy;
import com.model.shop.MerChantShopProFootEntity;
import com.model.shop.MerChantShopProGoodsInfoEntity;
import com.model.shop.MerChantShopProStoreInfoEntity;
import com.ixsavo.api.home.SearchPerFocusApi;
import com.ixsavo.api.mine.MerChantCloudShopProDetailApi;
import com.ixsavo.http.exception.ApiException;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.adapter.MerChantShopProAdapter;
import com.ui.adapter.MerChantShopProOtherApdater;
import com.ui.adapter.SpaceItemDecoration;
import com.util.DialogUtils;
import com.util.GlideUtil;
import com.util.PopupWindowUtil;
import com.util.RxBus;
import com.util.StrUtil;
import com.util.UIUtil;
import com.widget.Lg;
import com.widget.Ts;
import com.widget.recyclerview.MyLinearLayoutManager;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MerChantShopProActivity extends BaseActivity {

    /**
     * Home icon built in code by setRightTitleView and placed in the title bar, not bound by
     * ButterKnife.
     */
    ImageView rightTitleView;//首页按钮

    @BindView(R.id.abl)
    AppBarLayout appBarLayout;

    @BindView(R.id.btn_new_dsa)
    TextView btnNewDSA;

    @BindView(R.id.btn_sale_dsa)
    TextView btnSaleDSA;

    @BindView(R.id.cl_content)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.first_tab)
    CommonTabLayout firstTab;

    @BindView(R.id.fl_masking)
    FrameLayout flMasking;

    @BindView(R.id.img_shop_logo)
    ImageView imgShopLogo;

    @BindView(R.id.img_sort)
    ImageView imgSort;
    @BindView(R.id.iv_mc_shop_bg)
    ImageView ivShopBg;

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @BindView(R.id.second_tab)
    CommonTabLayout secondTab;

    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;

    @BindView(R.id.tv_intro)
    TextView tvIntro;

    @BindView(R.id.txt_price_dsc)
    TextView txtPriceDSA;

    @BindView(R.id.txt_shop_cloud_id)
    TextView txtShopCloudID;

    @BindView(R.id.iv_attention_mc_shop)
    ImageView tvAttention;

    /**
     * Pull-to-refresh container, looked up by hand in initView; it drives onRefresh and
     * onLoadmore.
     */
    SpringView springView;
    private String storeName;//店铺名称
    /**
     * Set to true when a first-level tab is picked while the second row is visible. onNext then
     * resets the second row to tab 0. A second-level pick clears it.
     */
    private boolean isFirstTab;
    private boolean need_back;//返回时是否跳转到云店铺页
    /**
     * Backing list shared with the adapter and changed in place. onNext pads it with placeholder
     * entries up to 7 rows.
     */
    private List<MerChantShopProGoodsInfoEntity> data = new ArrayList<>();
    private MerChantShopProAdapter adapter = null;

    /**
     * Filled only once, from the first response that has categories, so later responses never
     * change the first tab row.
     */
    private ArrayList<CateInfoEntity> mFirstTitles = new ArrayList<>();//一级分类
    private ArrayList<com.flyco.tablayout.listener.CustomTabEntity> mFirstTabEntities = new ArrayList<>();
    private ArrayList<com.flyco.tablayout.listener.CustomTabEntity> mSecondTabEntities = new ArrayList<>();
    /**
     * Second-level categories, rebuilt on every response from the first-level category that
     * matches the requested type.
     */
    private ArrayList<MerChantShopProChildInfoEntity> mSecondTitles = new ArrayList<>();//二级分类
    /**
     * Third-level entries gathered from every shown second-level category, listed in the "其他分类"
     * (other categories) popup.
     */
    private List<MerChantShopProChildChildEntity> otherChildEntities = new ArrayList<>();
    private PopupWindow popupWindow;
    private String storeID = "";
    private String storeType = "";

    /**
     * Never written here, so each entry holds 0. addTab passes entry i as the icon ids of
     * second-level tab i.
     */
    private int[] mIconUnselectIds = new int[100];
    private int[] mIconSelectIds = new int[100];

    /**
     * Sort code sent as sort: 1 hottest, 2 newest, 3 and 4 the two price orders. 0 means no sort
     * parameter is sent.
     */
    int softType = 0;
    /**
     * Index of the chosen first tab; showOther uses it to pick the type id.
     */
    private int sltFirstPos = 0;
    private int sltSecondPos = 0;
    /**
     * Page number counted from 1. Load-more raises it before the request, and a failed load-more
     * lowers it again.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * First-level category id sent as type; "0" is the starting value.
     */
    private String typeStr = "0";
    /**
     * Second-level or third-level id sent as cate_type; while it is empty the parameter is left
     * out.
     */
    private String cateTypeStr = "";

    @Override
    protected boolean checkIntent(Intent intent) {
        // With no intent, the fields keep their empty defaults and the request goes out with an
        // empty store id.
        if (null != intent) {
            storeID = StrUtil.getString(intent.getStringExtra("storeId"));//店铺ID
            storeType = StrUtil.getString(intent.getStringExtra("store_type"));//type
            storeName = StrUtil.getString(intent.getStringExtra("share_str"));//名称
            need_back = intent.getBooleanExtra("need_back", false);

        }
        // Always accepts the intent, whatever extras are missing.
        return true;
    }

    /**
     * True when the next response should replace the list instead of adding to it. onError and
     * onCustomError also read it to decide whether to roll back page.
     */
    private boolean REFRESH = false;

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_merchant_shop);
        springView = (SpringView) findViewById(R.id.sv);
        // Reads the name again from the intent so the title is set before any response; onNext
        // later replaces it with the server's store name.
        storeName=StrUtil.getString(getIntent().getStringExtra("share_str"));
        setTitle(storeName);

        rightTitleView = setRightTitleView();
        // Assigns the same list view again by id, so rvList is set even if the binding has not run
        // yet.
        rvList = (RecyclerView) findViewById(R.id.rv_list);
        springView.setHeader(new DefaultHeader(App.Companion.getInstance()));
        springView.setFooter(new DefaultFooter(App.Companion.getInstance()));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The footer is turned off once the last page has loaded, so a refresh must turn
                // it back on or load-more stays blocked.
                if (!springView.isEnableFooter()){
                    springView.setEnableFooter(true);
                }
                page = 1;
                REFRESH = true;
                loadCloudShopProData(typeStr, cateTypeStr, softType);
            }

            @Override
            public void onLoadmore() {
                // Raised before the request; if the request fails, the error handlers undo it.
                page = page + 1;
                REFRESH = false;
                loadCloudShopProData(typeStr, cateTypeStr, softType);
            }
        });
        // The adapter shares the data list, so the in-place changes in onNext show after
        // notifyDataSetChanged.
        adapter = new MerChantShopProAdapter(this, data);
        rvList.setLayoutManager(new MyLinearLayoutManager(getInstance));
        rvList.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.x1)));
        rvList.setAdapter(adapter);
        // Opens the main screen and posts ChangeTabEvent(0) on RxBus so listeners can switch to
        // their first tab.
        rightTitleView.setOnClickListener(v -> {
            startActivity(new Intent(getInstance, MainFMScreen.class));
            RxBus.getInstance().post(new ChangeTabEvent(0));
        });
        // First load: type "0", no category and no sort, so in a multi-category store no second
        // row is shown yet.
        loadCloudShopProData(typeStr, "", 0);
    }

    @Override
    protected void initData() {
        super.initData();
        firstTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A new first-level category restarts paging, so the footer may need to come back.
                if (!springView.isEnableFooter()){
                    springView.setEnableFooter(true);
                }
                page = 1;
                REFRESH = true;
                sltFirstPos = position;
                firstTab.notifyDataSetChanged();
                // Switching the first-level category drops the chosen subcategory and the sort.
                cateTypeStr = "";
                softType = 0;
                // Before the first response fills the titles, a tab pick does nothing beyond
                // resetting the fields above.
                if (!UIUtil.isListNotEmpty(mFirstTitles)) {
                    return;
                }
                if (secondTab.getVisibility() == View.VISIBLE) {
                    isFirstTab = true;
                    typeStr = "0";
                    // If the position is outside mFirstTitles, typeStr stays "0".
                    if (mFirstTitles != null && mFirstTitles.size() >= position + 1) {
                        typeStr = mFirstTitles.get(position).getId() + "";
                    }
                    loadCloudShopProData(typeStr, cateTypeStr, 0);
                } else {
                    // With the second row hidden, the id is read directly and no bounds check is
                    // made.
                    typeStr = "" + mFirstTitles.get(position).getId();
                    loadCloudShopProData(typeStr, cateTypeStr, 0);
                }
            }

            @Override
            public void onTabReselect(int position) {


            }
        });

    }


    /**
     * Sort buttons. Each one restarts from page 1, keeps the current categories, and refreshes the
     * highlight through setPriceSortButton.
     */
    @OnClick({R.id.btn_sale_dsa, R.id.btn_new_dsa, R.id.ll_price_soft})
    public void OnClicket(View v) {
        switch (v.getId()) {
            case R.id.btn_new_dsa:
                if (!springView.isEnableFooter()){
                    springView.setEnableFooter(true);
                }
                page = 1;
                REFRESH = true;
                softType = 2;
                loadCloudShopProData(typeStr, cateTypeStr, softType);
                setPriceSortButton(softType);
                break;
            case R.id.btn_sale_dsa:
                if (!springView.isEnableFooter()){
                    springView.setEnableFooter(true);
                }
                page = 1;
                REFRESH = true;
                softType = 1;
                loadCloudShopProData(typeStr, cateTypeStr, softType);
                setPriceSortButton(softType);
                break;
            case R.id.ll_price_soft:
                if (!springView.isEnableFooter()){
                    springView.setEnableFooter(true);
                }
                page = 1;
                REFRESH = true;
                // The price button switches between 3 and 4. From any other sort it starts at 3,
                // so presses run 0→3, then 4, then 3.
                if (softType == 3 || softType == 4) {
                    if (softType == 3) {
                        softType = 4;
                    } else if (softType == 4) {
                        softType = 3;
                    }
                } else {
                    softType = 3;
                }
                setPriceSortButton(softType);
                loadCloudShopProData(typeStr, cateTypeStr, softType);
                break;
        }
    }

    /**
     * Highlights the button that matches the sort code. Codes 3 and 4 also set the up or down
     * price arrow. Any other value, such as 0, changes nothing.
     */
    public void setPriceSortButton(int type) {
        if (type == 1) {//最热
            imgSort.setImageResource(R.drawable.nomal_price);
            btnSaleDSA.setTextColor(ContextCompat.getColor(getInstance, R.color.search_font_black));
            btnNewDSA.setTextColor(ContextCompat.getColor(getInstance, R.color.txt_select_un));
            txtPriceDSA.setTextColor(ContextCompat.getColor(getInstance, R.color.txt_select_un));
        } else if (type == 2) {//最新
            imgSort.setImageResource(R.drawable.nomal_price);
            btnSaleDSA.setTextColor(ContextCompat.getColor(getInstance, R.color.txt_select_un));
            btnNewDSA.setTextColor(ContextCompat.getColor(getInstance, R.color.search_font_black));
            txtPriceDSA.setTextColor(ContextCompat.getColor(getInstance, R.color.txt_select_un));
        } else if (type == 3) {//to high
            btnSaleDSA.setTextColor(ContextCompat.getColor(getInstance, R.color.txt_select_un));
            btnNewDSA.setTextColor(ContextCompat.getColor(getInstance, R.color.txt_select_un));
            txtPriceDSA.setTextColor(ContextCompat.getColor(getInstance, R.color.search_font_black));
            imgSort.setImageResource(R.drawable.up_price);
        } else if (type == 4) {//to low
            btnSaleDSA.setTextColor(ContextCompat.getColor(getInstance, R.color.txt_select_un));
            btnNewDSA.setTextColor(ContextCompat.getColor(getInstance, R.color.txt_select_un));
            txtPriceDSA.setTextColor(ContextCompat.getColor(getInstance, R.color.search_font_black));
            imgSort.setImageResource(R.drawable.down_price);
        }
    }


    /**
     * Builds the home icon and adds it to the title bar's right container, aligned to the right
     * edge with width x42 and right margin x30.
     */
    private ImageView setRightTitleView() {
        ImageView imageView = new ImageView(getInstance);
        imageView.setId(R.id.btn_left);
        imageView.setImageResource(R.drawable.home_store);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp1.width = getResources().getDimensionPixelSize(R.dimen.x42);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        lp1.rightMargin = getResources().getDimensionPixelSize(R.dimen.x30);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp2.addRule(RelativeLayout.LEFT_OF, imageView.getId());
        lp2.rightMargin = getResources().getDimensionPixelSize(R.dimen.x30);
        getRightView().addView(imageView, lp1);
        return imageView;
    }

    /**
     * 添加二级分类tab
     */
    private void addTab(final List<MerChantShopProChildInfoEntity> mSecondTitles, ArrayList<com.flyco.tablayout.listener.CustomTabEntity> mSecondTabEntities) {
        // Adds one tab per title to the given list. onNext clears that list first, so the tab data
        // is rebuilt, not doubled.
        for (int i = 0; i < mSecondTitles.size(); i++) {
            mSecondTabEntities.add(new TabEntity(mSecondTitles.get(i).getName(), mIconSelectIds[i], mIconUnselectIds[i]));
        }
        if (!mSecondTabEntities.isEmpty()) {
            // setTabData is skipped for an empty list, so the second row keeps its old tabs;
            // onNext hides the row in that case.
            secondTab.setTabData(mSecondTabEntities);
        }
        // A new listener is set on each response, and it captures that response's list objects,
        // which are the same fields every time.
        secondTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (!springView.isEnableFooter()){
                    springView.setEnableFooter(true);
                }
                REFRESH = true;
                page = 1;
                isFirstTab = false;
                sltSecondPos = position;
                if (UIUtil.isListNotEmpty(mSecondTitles)) {
                    // The tab named "其他分类" (other categories) opens the third-level popup below
                    // the second row instead of loading goods.
                    if (mSecondTitles.get(position).getName().equals("其他分类")) {
                        showOther(secondTab.getChildAt(0), otherChildEntities);
                        return;
                    }
                    // The type is taken again from the first tab's current position, so it stays
                    // matched with the shown first-level row.
                    if (UIUtil.isListNotEmpty(mFirstTitles) && mFirstTitles.size() >= firstTab.getCurrentTab() + 1) {
                        typeStr = mFirstTitles.get(firstTab.getCurrentTab()).getId() + "";
                    }
                    if (UIUtil.isListNotEmpty(mSecondTitles) && mSecondTitles.size() >= position + 1) {
                        cateTypeStr = mSecondTitles.get(position).getId() + "";
                    }
                    // Passes sort 0, so this request is sent without a sort parameter.
                    loadCloudShopProData(typeStr, cateTypeStr, 0);
                }
            }

            @Override
            public void onTabReselect(int position) {
                // Tapping the "other" tab again opens the popup again, since a reselect does not
                // call onTabSelect.
                if (mSecondTitles.get(position).getName().equals("其他分类")) {
                    showOther(secondTab.getChildAt(0), otherChildEntities);
                }
            }
        });
    }

    /**
     * Lists the third-level entries in a popup. Choosing one closes it and loads goods with the
     * selected first-level id, that entry's id and the current sort.
     */
    public void showOther(View rootView, final List<MerChantShopProChildChildEntity> otherChildEntities) {
        View contentView = LayoutInflater.from(getInstance).inflate(R.layout.popuwindow_product_manage_other, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_other);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getInstance).
                size(2).
                color(ContextCompat.getColor(getInstance, R.color.color_e5e5e5)).
                build());
        recyclerView.setAdapter(new MerChantShopProOtherApdater(this, otherChildEntities, position -> {
            if (null != popupWindow) {
                popupWindow.dismiss();
            }
            page = 1;
            REFRESH = true;
            typeStr = mFirstTitles.get(sltFirstPos).getId() + "";
            cateTypeStr = otherChildEntities.get(position).getId() + "";
            loadCloudShopProData(typeStr, cateTypeStr, softType);
        }));

        // Created with focusable true, so a touch outside the popup closes it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // The position comes from PopupWindowUtil and is then moved left by x10 and up by x2,
        // relative to the window's top-left corner.
        int[] windowPos = PopupWindowUtil.calculatePopWindowPos(rootView, contentView);
        int xOff = rootView.getContext().getResources().getDimensionPixelSize(R.dimen.x10);
        windowPos[0] -= xOff;
        windowPos[1] -= rootView.getContext().getResources().getDimensionPixelSize(R.dimen.x2);
        popupWindow.showAtLocation(rootView, Gravity.START | Gravity.TOP, windowPos[0], windowPos[1]);
    }


    /**
     * 加载店铺信息、分类和商品列表
     */
    private void loadCloudShopProData(String type, String cateType, int softType) {
        // One request carries store info, the category tree and one page of goods. onNext applies
        // the parts in order: header, tab rows, list, then footer state.
        MerChantCloudShopProDetailApi cloudOrderDetailApi = new MerChantCloudShopProDetailApi(new HttpOnNextListener<MerChantShopProEntitiy>() {
            @Override
            public void onNext(MerChantShopProEntitiy githubParseResponse) {
                MerChantShopProStoreInfoEntity merinfo = githubParseResponse.getStore_info();
                if (null != merinfo) {
                    //设置banner background
                    setTitle(StrUtil.getString(merinfo.getStore_name()));
                    GlideUtil.uploadCircleImage(getInstance, imgShopLogo, R.mipmap.pc_cloud_shop, GlideUtil.getNetImg(merinfo.getLogopath()),false);
                    GlideUtil.loadImgGauss(getInstance, ivShopBg, R.drawable.default_storebg, GlideUtil.getNetImg(merinfo.getBgpath()), true,6);
                    // The mask layer is shown only when StrUtil.isVoid reports the background path
                    // as void; otherwise it is hidden.
                    flMasking.setVisibility(StrUtil.isVoid(merinfo.getBgpath()) ? View.VISIBLE : View.GONE);
                    tvIntro.setText(StrUtil.getString(merinfo.getStore_name()));
                    storeName = StrUtil.getString(merinfo.getStore_name());
                    tvIntroduction.setText(StrUtil.getString(merinfo.getStore_desc()));
                    txtShopCloudID.setText("店铺ID：" + StrUtil.getString(merinfo.getShort_number()));
                    // Trimmed before use, so a status such as " 2" still counts as "2".
                    String focus_status = StrUtil.getString(merinfo.getFocus_status()).trim();
                    setAttentionText(focus_status);
                }
                List<CateInfoEntity> cateInfo = githubParseResponse.getCate_info();
                if (UIUtil.isListNotEmpty(cateInfo)) {
                    if (mFirstTitles.size() == 0) {
                        mFirstTitles.addAll(cateInfo);
                        for (int i = 0; i < mFirstTitles.size(); i++) {
                            CateInfoEntity cateInfoFirstTitleListEntiy = mFirstTitles.get(i);
                            mFirstTabEntities.add(new ImageTabEntity(cateInfoFirstTitleListEntiy.getName(), cateInfoFirstTitleListEntiy.getImg2(), cateInfoFirstTitleListEntiy.getImg1()));
                        }
                        if (mFirstTabEntities.size() > 0) {
                            firstTab.setTabData(mFirstTabEntities);
                        }
                    }
                    // The second row and the "other" entries are cleared and refilled from this
                    // response each time.
                    mSecondTitles.clear();
                    mSecondTabEntities.clear();
                    otherChildEntities.clear();
                    for (CateInfoEntity ci : cateInfo) {
                        List<MerChantShopProChildInfoEntity> childInfo = ci.getChild_info();
                        // If the store has a single first-level category, its children are shown
                        // directly, whatever type was requested.
                        if (cateInfo.size() == 1) {//一级子分类为1时，不请求一级，直接显示二级
                            secondTab.setVisibility(View.VISIBLE);
                            mSecondTitles.addAll(childInfo);
                            for (MerChantShopProChildInfoEntity childInfoBean : childInfo) {
                                List<MerChantShopProChildChildEntity> otherChildEntityList = childInfoBean.getChild();
                                if (UIUtil.isListNotEmpty(otherChildEntityList)) {
                                    otherChildEntities.addAll(otherChildEntityList);
                                }
                            }
                        } else {
                            // With several first-level categories, only the one whose id equals
                            // the requested type adds its children. For type "0" on the first
                            // load, none matches unless some id is 0, so the row ends up hidden at
                            // the check below.
                            if (TextUtils.equals(type, ci.getId() + "")) {
                                if (childInfo.size() > 0) {
                                    secondTab.setVisibility(View.VISIBLE);
                                    mSecondTitles.addAll(childInfo);
                                    otherChildEntities.clear();
                                    for (MerChantShopProChildInfoEntity childInfoBean : childInfo) {
                                        List<MerChantShopProChildChildEntity> otherChildEntityList = childInfoBean.getChild();
                                        if (UIUtil.isListNotEmpty(otherChildEntityList)) {
                                            otherChildEntities.addAll(otherChildEntityList);
                                        }
                                    }
                                } else {
                                    secondTab.setVisibility(View.GONE);
                                }

                            }
                        }
                    }
                    // The server's list_status decides if the first-level row is shown; only "1"
                    // shows it.
                    if (StrUtil.getString(githubParseResponse.getList_status()).trim().equals("1")) {
                        firstTab.setVisibility(View.VISIBLE);
                    } else {
                        firstTab.setVisibility(View.GONE);
                    }
                    addTab(mSecondTitles, mSecondTabEntities);
                    // Selects tab 0 only when the row has tabs and the request came from a
                    // first-level pick.
                    if (!(secondTab.getTabCount() <= 0 || !isFirstTab)) {
                        secondTab.setCurrentTab(0);
                    }
                    secondTab.notifyDataSetChanged();
                    // The final visibility depends only on whether any second-level tabs were
                    // built, overriding the settings in the loop.
                    if (mSecondTabEntities.size() == 0) {
                        secondTab.setVisibility(View.GONE);
                    } else {
                        secondTab.setVisibility(View.VISIBLE);
                    }
                }
                // Ends the refresh or load-more animation before the list is updated.
                if (springView != null) {
                    springView.onFinishFreshAndLoad();
                }
                MerChantShopProFootEntity list = githubParseResponse.getList();
                if (list != null && UIUtil.isListNotEmpty(list.getGoods_info())) {
                    List<MerChantShopProGoodsInfoEntity> datas = list.getGoods_info();
                    if (null != datas && datas.size() > 0) {
                        // On a refresh, the old rows are dropped before the new page is added.
                        if (REFRESH) {
                            data.clear();
                            adapter.notifyDataSetChanged();
                        }
                        data.addAll(datas);
                        // Pads short lists with placeholder entries (constructor flag true).
                        // Example: 3 goods gives 4 placeholders, so 7 rows.
                        if (data.size() < 7) {
                            int more = 7 - data.size();
                            for (int i = 0; i < more; i++) {
                                data.add(new MerChantShopProGoodsInfoEntity(true));
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // After a refresh or a filter change, jumps back to the top of the list.
                        if (REFRESH) {
                            rvList.scrollToPosition(0);
                        }
                    }
                } else {
                    // No goods came back. The list is emptied only on page 1, so a load-more past
                    // the end keeps the earlier rows.
                    if (UIUtil.isListNotEmpty(data)) {
                        if (page == 1) {
                            data.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // Makes a new adapter over the same data list and attaches it.
                    adapter = new MerChantShopProAdapter(MerChantShopProActivity.this, data);
                    rvList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                // Turns off load-more when the page just loaded equals total_page. Example:
                // total_page 3 and page 3 turns off the footer.
                if (githubParseResponse != null && githubParseResponse.getList() != null && null != githubParseResponse.getList().getFoot() && githubParseResponse.getList().getFoot().getTotal_page() == page) {
                    springView.setEnableFooter(false);
                }
                // Uses the method parameter, which hides the field. Requests made with 0 leave the
                // sort highlight as it was.
                setPriceSortButton(softType);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only a failed load-more rolls page back, so the next pull asks for the same page
                // again.
                if (!REFRESH && page > 1) {
                    page = page - 1;
                }
                if (springView != null) {
                    springView.onFinishFreshAndLoad();
                }

            }

            @Override
            public void onCustomError(ApiException exception) {
                super.onCustomError(exception);
                if (!REFRESH && page > 1) {
                    page = page - 1;
                }
                if (springView != null) {
                    springView.onFinishFreshAndLoad();
                }
            }
        }, getInstance);
        // The request carries the login check code, the user name, the store and the type.
        // cate_type and sort are added only when set, and the page goes as a string.
        cloudOrderDetailApi.setCheckCode(App.Companion.getCheckCode());
        cloudOrderDetailApi.setUsername(App.Companion.getUserName());
        cloudOrderDetailApi.setStore_id(storeID);
        cloudOrderDetailApi.setType(type);
        cloudOrderDetailApi.setStore_type(storeType);
        if (!TextUtils.isEmpty(cateType)) {
            cloudOrderDetailApi.setCate_type(cateType);
        }
        if (softType != 0) {
            cloudOrderDetailApi.setSort(softType + "");
        }
        cloudOrderDetailApi.setPage(page + "");
        HttpManager.getInstance().doHttpDeal(cloudOrderDetailApi);
    }


    /**
     * Maps the focus status to the icon: "1" or an unknown value hides it, "2" shows the follow
     * icon, "3" shows the following icon. The click listener is replaced on every call, so it
     * always uses the latest status.
     */
    public void setAttentionText(final String focusType) {
        if ("1".equals(focusType)) {
            tvAttention.setVisibility(View.GONE);
        } else if ("2".equals(focusType)) {
            tvAttention.setVisibility(View.VISIBLE);
            tvAttention.setImageResource(R.drawable.attention_add_home);
        } else if ("3".equals(focusType)) {
            tvAttention.setVisibility(View.VISIBLE);
            tvAttention.setImageResource(R.drawable.attention_keep_home);
        } else {
            tvAttention.setVisibility(View.GONE);
        }
        tvAttention.setOnClickListener(v -> {
            // A click while logged out opens the login screen and sends no request.
            if (App.Companion.isLogin()) {
                // With status "2" the click follows at once. Any other status first asks in a
                // dialog and unfollows only on "是" (yes).
                if (focusType.equals("2")) {
                    setAttation(1);
                } else {
                    DialogUtils.showAttentionDialog(getInstance, "确定取消关注\"" + storeName + "\"的店铺？", "是", v12 -> setAttation(2), "否", v1 -> {

                    });
                }
            } else {
                ManagerStartAc.toLoginAc(getInstance);
            }
        });
    }

    /**
     * 1是关注，2是取消关注
     */
    private void setAttation(int foucusStaus) {
        // On success, posts UpdateFmFocusEvent so other screens can refresh. A result of "2" shows
        // the following icon ("3"); any other result shows the follow icon ("2").
        SearchPerFocusApi searchPerFocusApi = new SearchPerFocusApi(new HttpOnNextListener<String>() {
            @Override
            public void onNext(String result) {
                RxBus.getInstance().post(new UpdateFmFocusEvent());
                Lg.e("result:" + result);
                if (result.trim().toString().equals("2")) {
                    setAttentionText("3");
                } else {
                    setAttentionText("2");
                }
            }

            @Override
            public void onCustomError(ApiException exception) {
                super.onCustomError(exception);
                // Shows the toast "操作失败" (operation failed); the icon is not changed.
                Ts.s("操作失败");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Ts.s("操作失败");
            }
        }, getInstance);
        searchPerFocusApi.setFocusStaus(foucusStaus);
        searchPerFocusApi.setStoreId(storeID);
        HttpManager.getInstance().doHttpDeal(searchPerFocusApi);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the tab references when the activity is destroyed.
        firstTab = null;
        secondTab = null;
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first. With need_back set, the cloud shop screen is then
        // opened; otherwise finish is called.
        super.onBackPressed();
        if (need_back) {
            ManagerStartAc.toMyCloudShopAcNeedBcak(getInstance, "");
        } else {
            finish();
        }
    }

}
