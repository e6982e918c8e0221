/*
 * Shows a two-pane product category screen: a left menu of categories, and a
 * ClassifyProductListFragment in R.id.fragment_container that lists the products of the chosen
 * entry. The entry mode typeIn, read in checkIntent, decides which of three category requests
 * initData starts and which adapters initMenuAdapter prepares. Each response sets storeVersion and
 * fills one of three menu shapes: a flat ListView over menuList, a flat ListView over
 * menuListFlag, or an ExpandableListView over groupList and the children map. Row clicks and child
 * selections rebuild adList and childHomeList from the chosen entry and replace the fragment.
 * Search input either launches another search screen or reveals the inline search box, and
 * onActivityResult can reload everything for a switched store.
 */
package com.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ManagerStartAc;
import com.fl.activity.R;
import com.model.goods.AdInfoEntity;
import com.model.goods.CateInfoSecondEntity;
import com.model.goods.CategoryLeftInfoEntiy;
import com.model.goods.CategoryRightInfoEntity;
import com.model.goods.ProductManageCategeryEntity;
import com.ixsavo.api.home.ProductCategoryApi;
import com.ixsavo.api.home.ProductManageCategoryApi;
import com.ixsavo.api.store.ProductManageCateFlagshipApi;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.http.HttpPHPBaseNewManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.adapter.ClassifyMemuAdapter;
import com.ui.adapter.ProductMenuAdapter;
import com.ui.adapter.ProductMenuAdapterFlag;
import com.ui.fragment.ClassifyProductListFragment;
import com.util.KeyBoardUtil;
import com.util.StringUtils;
import com.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：分类 首页搜索调到分类 或者品类管理设置类目管理
 */

public class ProductCategoryActivity extends BaseActivity implements ClassifyMemuAdapter.ChildSelectInterface {


    /**
     * Flat left menu, shown for home categories and for flat product-management or flagship lists;
     * it is hidden whenever elMenu is shown.
     */
    @BindView(R.id.lv_menu)
    ListView lvMenu;
    /**
     * Two-level menu, used for storeVersion "2" in product management and for grouped flagship
     * results; it reads its groups from groupList and its children from the children map.
     */
    @BindView(R.id.el_menu)
    ExpandableListView elMenu;
    /**
     * Inline search box; it stays hidden until tv_edit is tapped in a mode other than 1 or 3, or
     * until result code 5 comes back.
     */
    @BindView(R.id.et_search)
    EditText etSearch;
    /**
     * Search placeholder that acts as a button; click() swaps it with etSearch and back.
     */
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    /**
     * Clear button, visible only while etSearch holds text.
     */
    @BindView(R.id.iv_deltet)
    ImageView ivDelteds;
    /**
     * Empty-state view for the flagship paths, made visible by showNoData.
     */
    @BindView(R.id.ll_no_gflagship)
    LinearLayout llNoResultFlag;
    /**
     * Adapter for lvMenu; a flat product-management response replaces it with a new instance over
     * menuList.
     */
    private ProductMenuAdapter menuAdapter;
    /**
     * Flat flagship adapter; it has no initializer and is first built in showFlagShipResult.
     */
    private ProductMenuAdapterFlag menuAdapterFlag;
    /**
     * First-level categories for the flat menu; lvMenu positions index into it in modes 1 and 3
     * and in the flat product-management case.
     */
    private List<CategoryLeftInfoEntiy> menuList = new ArrayList<>();
    /**
     * Second-level entries of every flagship group that has children, concatenated in group order.
     */
    private List<CategoryRightInfoEntity> menuListFlag = new ArrayList<>();
    /**
     * Children of the currently chosen entry; every selection path clears it before refilling it.
     */
    private List<CategoryRightInfoEntity> childHomeList = new ArrayList<>();
    /**
     * Handed to the three-argument ProductMenuAdapter for modes other than 1 and 3; no method here
     * adds to it.
     */
    private List<CateInfoSecondEntity> menuProductManageList = new ArrayList<>();
    private String storeId;
    private String type;
    /**
     * Groups for elMenu; the order of this list fixes the group positions that selectChild
     * receives.
     */
    private List<CategoryLeftInfoEntiy> groupList = new ArrayList<>();
    /**
     * Maps each group's getId() to that group's child list; if two groups share an id, the later
     * one's list replaces the earlier one's.
     */
    private Map<String, List<CategoryRightInfoEntity>> children = new HashMap<>();
    /**
     * Built only for modes other than 1 and 3, the same modes whose responses call updateData on
     * it.
     */
    private ClassifyMemuAdapter expandAdapter;

    /**
     * Ad entries of the chosen entry, rebuilt together with childHomeList.
     */
    private List<AdInfoEntity> adList = new ArrayList<>();

    /**
     * Flagship type id sent as type_id in the flagship request; checkIntent overwrites the "0"
     * default with whatever getStringExtra returns, null included.
     */
    private String typeFlagShip = "0";
    /**
     * Read from the intent only in modes 3 and 6; in other modes it stays null but is still passed
     * to each fragment.
     */
    private String specialtyGoodsStr;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    /**
     * Set when a store switch reloads the categories; onBackPressed then also opens the main
     * screen.
     */
    private boolean isNeedBackMyOwnStore;
    //1:首页一级分类（选分销店铺） 2：商品管理一级分类  3: 店铺选特色商品  4:搜索页面进入店铺大搜索页商品列表 5：旗舰店内商品大搜索
    private int typeIn = 1;
    /**
     * Version id from the latest response: "2" selects the grouped product-management menu and "7"
     * the flagship menu, and the menu click handler uses it to pick a list.
     */
    private String storeVersion = "";//店铺版本


    /**
     * Reads every launch extra before the views are built and never rejects the intent; typeIn
     * falls back to 1 when "type_in" is absent.
     */
    @Override
    protected boolean checkIntent(Intent intent) {
        storeId = intent.getStringExtra("storeId");
        type = intent.getStringExtra("type");
        typeIn = intent.getIntExtra("type_in", 1);
        typeFlagShip = intent.getStringExtra("type_id");
        // goods_str is read only in the two specialty-goods modes, 3 and 6.
        if (typeIn == 3 || typeIn == 6) {
            specialtyGoodsStr = intent.getStringExtra("goods_str");
        }
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        setHasNoTitle();
        setContentView(R.layout.activity_product_classify);
        // Runs after setContentView because it attaches adapters to lvMenu and elMenu from that
        // layout.
        initMenuAdapter();

    }


    @Override
    protected void initData() {
        super.initData();
        // Mode 2 and modes 5 and 6 can both end in the grouped menu, depending on the response; a
        // typeIn outside 1, 2, 3, 5 and 6 starts no request.
        if (typeIn == 1 || typeIn == 3) {
            loadDataFromHome(storeId, type);
        } else if (typeIn == 5 || typeIn == 6) {
            loadDataFromFlaShip();
        } else if (typeIn == 2) {
            loadDataFromProductManage();
        }

        // Listeners are attached at once, while the menus fill in only when the response arrives.
        monitorMenu();
        motitorEdit();
    }

    /**
     * 编辑监听
     */
    private void motitorEdit() {

        // In modes 5 and 6, both the box and the placeholder show the in-store search hint.
        if (typeIn == 5 || typeIn == 6) {
            etSearch.setHint("搜索店铺内的宝贝");
            tvEdit.setHint("搜索店铺内的宝贝");
        }
        // A search starts only on key-up with non-empty text; the key-down event and blank queries
        // return false and fall through to default handling.
        etSearch.setOnKeyListener((v, keyCode, event) -> {
            String searchStr = etSearch.getText().toString();
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP
                    && StringUtils.isNotEmpty(searchStr)) {
                //搜索
                KeyBoardUtil.closeKeybord(etSearch, getInstance);
                // Mode 5 opens the classify search, mode 6 the specialty-goods list for the
                // flagship type, and every other mode the general product search carrying the
                // current storeVersion.
                if (typeIn == 5) {
                    ManagerStartAc.toClassifySearch(this, storeId, typeIn, type, searchStr, "", false, "1");
                } else if (typeIn == 6) {
                    ManagerStartAc.startResultToShopSpecialtyGoodsListKey(getInstance, searchStr, specialtyGoodsStr, typeIn, typeFlagShip, storeId, false, "1");
                } else {
                    ManagerStartAc.toProductSearch(getInstance, searchStr, "", 0, storeVersion);
                }
                return true;
            }
            return false;
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Shows the clear button only while the box holds text, so clearing the text from
            // anywhere also hides it.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    ivDelteds.setVisibility(View.VISIBLE);
                } else {
                    ivDelteds.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Empties the box; the watcher would hide the button as well, and the explicit call hides
        // it directly.
        ivDelteds.setOnClickListener(v -> {
            etSearch.setText("");
            ivDelteds.setVisibility(View.GONE);
        });

    }


    /**
     * Modes 1 and 3 get only a flat adapter over menuList. Other modes get a flat adapter and
     * expandAdapter both, because only the later response, through storeVersion, shows which menu
     * is used.
     */
    private void initMenuAdapter() {
        if (typeIn == 1 || typeIn == 3) {
            menuAdapter = new ProductMenuAdapter(getInstance, menuList);
            lvMenu.setAdapter(menuAdapter);
        } else {
            menuAdapter = new ProductMenuAdapter(getInstance, menuProductManageList, "");
            lvMenu.setAdapter(menuAdapter);
            expandAdapter = new ClassifyMemuAdapter(groupList, children, getInstance);
            elMenu.setAdapter(expandAdapter);
            setExpandableClickListener();
        }
    }

    /**
     * Each group click toggles the group, with animation when it expands. Returning true marks the
     * click as handled, which stops the list's default toggle from reversing this one.
     */
    private void setExpandableClickListener() {
        // Child taps reach this activity through selectChild.
        expandAdapter.setSelectInterface(this);
        elMenu.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            boolean groupExpanded = parent.isGroupExpanded(groupPosition);
            if (groupExpanded) {
                parent.collapseGroup(groupPosition);
            } else {
                parent.expandGroup(groupPosition, true);
            }
            // Passes the state before the toggle; for example, true means the group has just
            // collapsed.
            expandAdapter.setIndicatorState(groupPosition, groupExpanded);
            return true;
        });
    }

    /**
     * Marks the clicked row before calling updateProductList, which reads getSelectItem() back
     * from that same adapter to build the fragment.
     */
    private void monitorMenu() {
        lvMenu.setOnItemClickListener((parent, view, position, id) -> {
            // The flagship test (not typeIn 1 or 3, and typeIn 5 or 6 or storeVersion "7") must
            // pick the same branch as updateProductList. Otherwise the selection is set on one adapter
            // while the position indexes the other list.
            if(typeIn != 1 && typeIn != 3 && (typeIn == 5 || typeIn == 6 || TextUtils.equals(storeVersion, "7"))) {
                menuAdapterFlag.setSelectItem(position);
                menuAdapterFlag.notifyDataSetInvalidated();
            } else {
                menuAdapter.setSelectItem(position);
                menuAdapter.notifyDataSetInvalidated();
            }
            // Position is the row index in whichever list the branch above chose.
            updateProductList(position);
        });
    }

    /**
     * Three branches match the three flat menus: modes 1 and 3 read menuList and pass store
     * arguments; the flagship test reads menuListFlag; every other case reads menuList and leaves
     * out storeId and type. For example, in mode 2 with storeVersion "7", a tap on row 1 reads
     * menuListFlag.get(1).
     */
    private void updateProductList(int position) {
        // Both lists are cleared first, so an entry without ads or children leaves them empty
        // instead of keeping the previous entry's data.
        adList.clear();
        childHomeList.clear();
        if (typeIn == 1 || typeIn == 3) {
            //一级分类
            List<AdInfoEntity> list = menuList.get(position).getAd_info();
            List<CategoryRightInfoEntity> childList = menuList.get(position).getChild();
            if (list != null && list.size() > 0) {
                adList.addAll(list);
            }
            if (childList != null && childList.size() > 0) {
                childHomeList.addAll(childList);
            }


            // Uses the adapter's selected index, which the click handler has just set to position.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, ClassifyProductListFragment.newInstance(menuList.get(menuAdapter.getSelectItem()), storeId, type, typeIn, specialtyGoodsStr, storeVersion)).commit();
        } else if(typeIn == 5 || typeIn == 6 || TextUtils.equals(storeVersion, "7")) {
            List<AdInfoEntity> list = menuListFlag.get(position).getAd_info();
            List<CategoryRightInfoEntity> childList = menuListFlag.get(position).getChild();
            if (list != null && list.size() > 0) {
                adList.addAll(list);
            }
            if (childList != null && childList.size() > 0) {
                childHomeList.addAll(childList);
            }
            // Reads the flagship adapter's selection, which monitorMenu set on this same path.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, ClassifyProductListFragment.newInstance(menuListFlag.get(menuAdapterFlag.getSelectItem()), storeId, type, typeIn, specialtyGoodsStr, storeVersion)).commit();
        } else {
            //一级分类
            List<AdInfoEntity> list = menuList.get(position).getAd_info();
            List<CategoryRightInfoEntity> childList = menuList.get(position).getChild();
            if (list != null && list.size() > 0) {
                adList.addAll(list);
            }
            if (childList != null && childList.size() > 0) {
                childHomeList.addAll(childList);
            }


            CategoryLeftInfoEntiy categoryLeftInfoEntiy = menuList.get(position);
            // This is the flat product-management case, so the fragment is built without storeId
            // and type.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, ClassifyProductListFragment.newInstance(categoryLeftInfoEntiy, typeIn, specialtyGoodsStr, storeVersion)).commit();
        }

    }

    /**
     * 请求分类列表（主页的分类）
     */
    public void loadDataFromHome(String storeId, String type) {
        // Each response replaces menuList completely and shows the flat menu, because home
        // categories never use elMenu.
        ProductCategoryApi api = new ProductCategoryApi(new HttpOnNextListener<ProductManageCategeryEntity>() {
            @Override
            public void onNext(ProductManageCategeryEntity dataEntity) {
                // Stored before the fragment is built, so that both the fragment and later product
                // searches carry this version.
                storeVersion = dataEntity.getVersion_id();
                elMenu.setVisibility(View.GONE);
                lvMenu.setVisibility(View.VISIBLE);
                List<CategoryLeftInfoEntiy> leftList = dataEntity.getCategoryInfo();
                menuList.clear();
                if (leftList != null && leftList.size() > 0) {
                    menuList.addAll(leftList);
                }
                // A selection past the new list's end resets to 0; for example, index 4 with 3
                // categories becomes 0. An empty list also resets any index to 0.
                if (menuAdapter.getSelectItem() >= menuList.size()) {
                    menuAdapter.setSelectItem(0);
                }
                menuAdapter.notifyDataSetChanged();
                // The fragment opens on the adapter's current selection. After a reload from
                // onActivityResult, that selection index is carried over from the previous list
                // while it is still in range.
                if (!menuList.isEmpty()) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, ClassifyProductListFragment.newInstance(menuList.get(menuAdapter.getSelectItem()), storeId, type, typeIn, specialtyGoodsStr, storeVersion)).commit();
                }
            }
        }, getInstance);
        // Store and type are set on the api before it is dispatched, so a reload after a store
        // switch sends the new storeId.
        api.setStoreId(storeId);
        api.setType(type);
        HttpManager.getInstance().doHttpDeal(api);
    }

    /**
     * 从商品管理进入分类
     */
    public void loadDataFromProductManage() {
        ProductManageCategoryApi productManageCategoryApi = new ProductManageCategoryApi(new HttpOnNextListener<ProductManageCategeryEntity>() {
            @Override
            public void onNext(ProductManageCategeryEntity dataEntity) {
                // A null response changes nothing on screen.
                if (dataEntity != null) {
                    //2:多分类 7：旗舰店
                    storeVersion = dataEntity.getVersion_id();
                    // "2" builds the grouped menu from cate_info, "7" passes the same cate_info to
                    // showFlagShip, and any other version shows a flat list.
                    if (TextUtils.equals(storeVersion, "2")) {
                        elMenu.setVisibility(View.VISIBLE);
                        lvMenu.setVisibility(View.GONE);
                        groupList.clear();
                        children.clear();
                        List<CategoryLeftInfoEntiy> cateInfo = dataEntity.getCate_info();
                        if (cateInfo != null && cateInfo.size() > 0) {
                            groupList.addAll(cateInfo);
                        }
                        // Groups are keyed by id for the adapter and for selectChild; a null group
                        // entry gets no children key.
                        for (int i = 0; i < groupList.size(); i++) {
                            CategoryLeftInfoEntiy cateInfoFirstEntity = groupList.get(i);
                            if (cateInfoFirstEntity != null) {
                                List<CategoryRightInfoEntity> child = cateInfoFirstEntity.getChild();
                                children.put(cateInfoFirstEntity.getId(), child);
                            }
                        }
                        Log.i("children.size()", "onNext: ================" + children.size());
                        Log.i("groupList.size()", "onNext: ================" + groupList.size());
                        // The adapter gets the new data before group 0 expands, and
                        // updateFirstProductData then selects that group's first child.
                        expandAdapter.updateData(groupList, children);
                        if (UIUtil.isListNotEmpty(groupList)) {
                            elMenu.expandGroup(0);
                        }
                        updateFirstProductData();
                    } else if(TextUtils.equals(storeVersion, "7")) {
                        //旗舰店
                        showFlagShip(dataEntity.getCate_info());
                    } else {
                        elMenu.setVisibility(View.GONE);
                        lvMenu.setVisibility(View.VISIBLE);
                        List<CategoryLeftInfoEntiy> leftList = dataEntity.getCate_info();
                        menuList.clear();
                        if (leftList != null && leftList.size() > 0) {
                            menuList.addAll(leftList);
                        }
                        // Replaces the adapter from initMenuAdapter, so later clicks and
                        // getSelectItem use this menuList adapter.
                        menuAdapter = new ProductMenuAdapter(getInstance, menuList);
                        lvMenu.setAdapter(menuAdapter);
                        if (!menuList.isEmpty()) {
                            // Opens on the first category, whatever was selected before.
                            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, ClassifyProductListFragment.newInstance(menuList.get(0), storeId, type, typeIn, specialtyGoodsStr, storeVersion)).commit();
                        }
                    }
                }
            }
        }, getInstance);
        HttpManager.getInstance().doHttpDeal(productManageCategoryApi);
    }

    /**
     * The store and flagship type go in twice: through the api setters and inside a JSON body
     * handed to HttpPHPBaseNewManager, which also carries a source and a method value.
     */
    private void loadDataFromFlaShip() {
        ProductManageCateFlagshipApi productManageCateFlagshipApi = new ProductManageCateFlagshipApi(
                new HttpOnNextListener<ProductManageCategeryEntity>() {
                    @Override
                    public void onNext(ProductManageCategeryEntity dataEntity) {
                        if (dataEntity != null) {
                            storeVersion = dataEntity.getVersion_id();
                            // Flagship data is read from getCategoryInfo here, while product
                            // management passes getCate_info to showFlagShip.
                            showFlagShip(dataEntity.getCategoryInfo());
                        }
                    }
                }, getInstance);
        productManageCateFlagshipApi.setStore_id(storeId);
        productManageCateFlagshipApi.setType_id(typeFlagShip);
        JSONObject prams = new JSONObject();
        // With these fixed keys, a JSONException is only logged, and the request is sent with
        // whatever the body holds.
        try {
            prams.put("store_id", storeId);
            prams.put("type_id", typeFlagShip);
            prams.put("source", "2");
            prams.put("method", "FlagShipShopDecorate.goodsCategory");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpPHPBaseNewManager.getInstance().setDataStr(prams.toString()).doHttpDeal(productManageCateFlagshipApi);
    }

    /**
     * Chooses the layout from the first two groups only: both with children gives the grouped
     * menu, neither gives the empty state, and exactly one gives the flat menu. With at most one
     * group, a first group with children gives the flat menu and anything else the empty state.
     * For example, if group 0 has children and group 1 has none, the flat menu also takes the
     * children of any later group.
     */
    private void showFlagShip(List<CategoryLeftInfoEntiy> dataEntity) {
        if(dataEntity.size() > 1) {
            if(dataEntity.get(0).getChild() != null && dataEntity.get(1).getChild() != null) {
                showFlagShipResult(dataEntity, true);
            } else if(dataEntity.get(0).getChild() == null && dataEntity.get(1).getChild() == null) {
                showNoData();
            } else {
                showFlagShipResult(dataEntity,false);
            }

        } else {
            if(!dataEntity.isEmpty() && dataEntity.get(0).getChild() != null) {
                showFlagShipResult(dataEntity,false);
            }else {
                showNoData();
            }
        }
    }

    private void showNoData() {
        llNoResultFlag.setVisibility(View.VISIBLE);
    }

    /**
     * Mode 6 takes the grouped path even when isShowGroup is false.
     */
    private void showFlagShipResult(List<CategoryLeftInfoEntiy> dataEntity,boolean isShowGroup) {
        if (typeIn != 6 && !isShowGroup) {
            elMenu.setVisibility(View.GONE);
            lvMenu.setVisibility(View.VISIBLE);
            // Flattens the children of every group with a non-null list, in order; for example,
            // groups with 2 and 3 children give a five-row menu.
            List<CategoryRightInfoEntity> leftList = new ArrayList<>();
            for (int i = 0; i < dataEntity.size(); i++) {
                if (dataEntity.get(i).getChild() != null) {
                    leftList.addAll(dataEntity.get(i).getChild());
                }
            }
            menuListFlag.clear();
            if (leftList != null && leftList.size() > 0) {
                menuListFlag.addAll(leftList);
            }
            // A new adapter is built each time, so its selection starts fresh for the new list.
            menuAdapterFlag = new ProductMenuAdapterFlag(getInstance, menuListFlag);
            lvMenu.setAdapter(menuAdapterFlag);
            // If every child list is empty, the empty state shows instead of a fragment.
            if (!menuListFlag.isEmpty()) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, ClassifyProductListFragment.newInstance(menuListFlag.get(0), storeId, type, typeIn, specialtyGoodsStr, storeVersion)).commit();
            } else {
                showNoData();
            }
        } else {
            elMenu.setVisibility(View.VISIBLE);
            lvMenu.setVisibility(View.GONE);
            groupList.clear();
            children.clear();
            // Only groups with a non-null child list become groups, so elMenu never shows a group
            // whose child list is null.
            List<CategoryLeftInfoEntiy> cateInfo = new ArrayList<>();
            for (int i = 0; i < dataEntity.size(); i++) {
                if(dataEntity.get(i).getChild() != null) {
                    cateInfo.add(dataEntity.get(i));
                }
            }
            if (cateInfo != null && cateInfo.size() > 0) {
                groupList.addAll(cateInfo);
            }
            for (int i = 0; i < groupList.size(); i++) {
                CategoryLeftInfoEntiy cateInfoFirstEntity = groupList.get(i);
                if (cateInfoFirstEntity != null) {
                    List<CategoryRightInfoEntity> child = cateInfoFirstEntity.getChild();
                    children.put(cateInfoFirstEntity.getId(), child);
                }
            }
            Log.i("children.size()", "onNext: ================" + children.size());
            Log.i("groupList.size()", "onNext: ================" + groupList.size());
            expandAdapter.updateData(groupList, children);
            if (UIUtil.isListNotEmpty(groupList)) {
                elMenu.expandGroup(0);
            }
            // Gives the grouped menu an initial selection and fragment, the same as the
            // product-management path.
            updateFirstProductData();
        }
    }

    /**
     * 默认加载第一个子类数据
     */
    private void updateFirstProductData() {
        // Picks the default content for the grouped menu: the first child of the first group,
        // looked up through children by that group's id. If that group has no children, nothing is
        // selected, no fragment opens and the lists are left cleared.
        childHomeList.clear();
        adList.clear();
        if (children.size() > 0 && groupList.size() > 0) {
            List<CategoryRightInfoEntity> childs = children.get(groupList.get(0).getId());
            if (childs != null && childs.size() > 0) {
                CategoryRightInfoEntity infoSecondEntity = childs.get(0);
                if (infoSecondEntity != null) {
                    // The selected flag is set on the entity itself, so the adapter highlights it
                    // without a separate index.
                    infoSecondEntity.setSelect(true);
                    List<CategoryRightInfoEntity> child = infoSecondEntity.getChild();
                    List<AdInfoEntity> list = infoSecondEntity.getAd_info();
                    if (list != null && list.size() > 0) {
                        adList.addAll(list);
                    }
                    if (child != null && child.size() > 0) {
                        childHomeList.addAll(child);
                    }
                }
                // Modes 5 and 6 pass storeId and type to the fragment; product management does
                // not.
                if (typeIn == 5 || typeIn == 6) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, ClassifyProductListFragment.newInstance(infoSecondEntity, storeId, type, typeIn, specialtyGoodsStr, storeVersion)).commit();
                } else {
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, ClassifyProductListFragment.newInstance(infoSecondEntity, typeIn, specialtyGoodsStr, storeVersion)).commit();
                }
            }
        }
    }

    /**
     * Makes the box focusable in touch mode before requestFocus, because requestFocus does nothing
     * on a view that cannot take focus; the keyboard is opened only after that.
     */
    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        KeyBoardUtil.openKeybord(editText, getInstance);
    }

    @OnClick({R.id.iv_back, R.id.tv_cancel, R.id.tv_edit})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                // The keyboard is closed after back handling, using etSearch as the anchor view.
                onBackPressed();
                KeyBoardUtil.closeKeybord(etSearch, this);
                break;

            case R.id.tv_edit://点击搜索
                // Mode 1 opens the search screen. Mode 3 opens SearchActivity for a result and
                // sends the specialty goods string; the picked goods come back with result code 3.
                // Other modes reveal the inline box.
                if (typeIn == 1) {
                    ManagerStartAc.toSearchAc(getInstance, storeId, type, 2, false);
                } else if (typeIn == 3) {
                    Intent intent;
                    intent = new Intent(this, SearchActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type_in", typeIn);
                    bundle.putString("goods_str", specialtyGoodsStr);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 3);
                } else {
                    // The visibility check turns repeated taps into no-ops once the inline box is
                    // open.
                    if (tvEdit.getVisibility() == View.VISIBLE) {
                        tvEdit.setVisibility(View.GONE);
                        etSearch.setVisibility(View.VISIBLE);
                        tvCancel.setVisibility(View.VISIBLE);
                        showSoftInputFromWindow(etSearch);
                    }
                }
                break;
            case R.id.tv_cancel://取消
                // Restores the placeholder and clears the text, which also hides the clear button
                // through the watcher; the keyboard is closed only if it is open.
                if (etSearch.getVisibility() == View.VISIBLE) {
                    tvEdit.setVisibility(View.VISIBLE);
                    etSearch.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.GONE);
                    if (KeyBoardUtil.isOpen(getInstance)) {
                        KeyBoardUtil.closeKeybord(etSearch, getInstance);
                    }
                    etSearch.setText("");
                }

                break;
        }
    }

    /**
     * menu选择
     *
     * @param groupPosition
     * @param childPosition
     * @param isSelect
     */
    @Override
    public void selectChild(int groupPosition, int childPosition, boolean isSelect) {
        // Keeps exactly one child selected across all groups: only the child at (groupPosition,
        // childPosition) keeps setSelect(true). For example, selecting (1, 2) with groups of 3 and
        // 4 children clears all three children of group 0 and marks only index 2 of group 1.
        // Groups with a null or empty child list are skipped.
        for (int i = 0; i < groupList.size(); i++) {
            List<CategoryRightInfoEntity> childs = children.get(groupList.get(i).getId());
            if (childs != null && childs.size() > 0) {
                if (i == groupPosition) {
                    for (int j = 0; j < childs.size(); j++) {
                        if (j == childPosition) {
                            childs.get(j).setSelect(true);
                            // The fragment changes inside the loop as soon as the matching child
                            // is reached; the later children are still cleared afterwards.
                            updateProductList(j, childs);
                        } else {
                            childs.get(j).setSelect(false);
                        }
                    }
                } else {
                    for (int j = 0; j < childs.size(); j++) {
                        childs.get(j).setSelect(false);
                    }
                }
            }
        }
        // One redraw after all flags change, so the old and new highlights update together.
        expandAdapter.notifyDataSetChanged();
    }

    /**
     * 切换tap的数据
     */
    private void updateProductList(int position, List<CategoryRightInfoEntity> menuProductManageList) {
        // Same refill as the flat version, for a child list from the grouped menu; a null or empty
        // list leaves both lists cleared and the current fragment in place.
        adList.clear();
        childHomeList.clear();
        if (menuProductManageList != null && menuProductManageList.size() > 0) {
            List<AdInfoEntity> list = menuProductManageList.get(position).getAd_info();
            List<CategoryRightInfoEntity> childList = menuProductManageList.get(position).getChild();
            if (list != null && list.size() > 0) {
                adList.addAll(list);
            }
            if (childList != null && childList.size() > 0) {
                childHomeList.addAll(childList);
            }
            CategoryRightInfoEntity cateInfoSecondEntity = menuProductManageList.get(position);
            // Modes 5 and 6 pass storeId and type to the fragment, matching
            // updateFirstProductData.
            if (typeIn == 5 || typeIn == 6) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, ClassifyProductListFragment.newInstance(cateInfoSecondEntity, storeId, type, typeIn, specialtyGoodsStr, storeVersion)).commit();
            } else {
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, ClassifyProductListFragment.newInstance(cateInfoSecondEntity, typeIn, specialtyGoodsStr, storeVersion)).commit();
            }
        }
    }


    /**
     * Branches on resultCode alone, whatever requestCode started the child screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 10000 && data != null) {
            //店铺分销切换后，重新刷改变分类
            String storeIdNew = data.getStringExtra("storeid_new");
            // Nothing happens if the same store comes back; a new store reloads categories through
            // the same mode dispatch as initData.
            if (!TextUtils.equals(storeId, storeIdNew)) {
                this.storeId = storeIdNew;
                if (typeIn == 1 || typeIn == 3) {
                    loadDataFromHome(storeId, type);
                } else if (typeIn == 5 || typeIn == 6) {
                    loadDataFromFlaShip();
                } else if (typeIn == 2) {
                    loadDataFromProductManage();
                }
                // Set for any new store id, including modes that start no reload.
                isNeedBackMyOwnStore = true;
            }
        } else if (resultCode == 3 && data != null) {
            //选择特色商品返回
            String specialtyStr = data.getStringExtra("goods_str");
            // Passes the picked specialty goods on through ManagerStartAc and closes this screen.
            ManagerStartAc.setResultToShopSpecialty(this, specialtyStr);
            finish();
        } else if (resultCode == 5) {
            //搜索
            tvEdit.setVisibility(View.GONE);
            etSearch.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
            showSoftInputFromWindow(etSearch);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After a store switch, the main screen is also opened with index 0.
        if (isNeedBackMyOwnStore) {
            ManagerStartAc.toMainAcv(this, 0);
        }
        // Ends this activity whichever branch ran, after the main screen is started.
        finish();
    }
}
