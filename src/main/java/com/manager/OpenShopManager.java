/*
 * Runs one dialog for opening, renewing or upgrading a store, or activating it with a serial code,
 * as a state machine over a single inflated layout. Each constructor stores its inputs, maps
 * currentDialogRenewUpdateType to a starting currentState and sometimes a service_type, then calls
 * openShopDialog. openShopDialog binds the views, fills the warning line, shows the dialog and
 * attaches the click handlers. Every handler changes only currentState, service_type or
 * selectStoreTypeInfo and then calls showView, which sets visibility, image and text for that
 * state. Purchases and code activations leave through the listener, and the upgrade path fetches
 * the remaining balance before it redraws.
 */
package com.manager;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Ralbebex.StoreActivityOrBuyListener;
import com.Ralbebex.StoreRewnewOrBuyListener;
import com.ManagerStartAc;
import com.fl.activity.R;
import com.model.goods.RemainingMoneyEntity;
import com.model.shop.StoreActivityTextEntity;
import com.model.shop.StoreRemindTextEntity;
import com.model.shop.StoreVlistEntity;
import com.model.shop.UpdateStoreText;
import com.model.user.UserStoreProtectionPeriod;
import com.ixsavo.api.store.GetRemainingMoneyApi;
import com.ixsavo.http.http.HttpPHPGFManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.BaseActivity;
import com.ui.adapter.StoreTypeAdapter;
import com.util.DensityUtil;
import com.util.FyUtil;
import com.util.StrUtil;
import com.util.StringUtils;
import com.util.UIUtil;
import com.widget.Ts;
import com.widget.recyclerview.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the list's item callback: StoreTypeAdapter reports taps by position, and
 * onItemClickListener resolves the position against vlist.
 */
public class OpenShopManager implements StoreTypeAdapter.OnitemClickListener {
    /**
     * Purchase kind passed to buyShopService: "1" for renewal, "2" for upgrade, empty until a
     * constructor or the renew or upgrade button sets it; a value of "1" also routes serial codes
     * to codeRenewShop.
     */
    private String service_type = "";
    private BaseActivity context;
    /**
     * Created and shown in openShopDialog; the close icon and dissmiss both dismiss it.
     */
    private AlertDialog builderDialog;

    /**
     * Receives every outcome: buyShopService for payment, and codeActShop or codeRenewShop for
     * serial codes. Each use checks it for null first.
     */
    private StoreActivityOrBuyListener listener;

    private LinearLayout llSerialNumber;
    private LinearLayout llOpenServiceFirst;
    private LinearLayout llBtnServiceFirst;
    private LinearLayout llBtnSerialNumber;
    private LinearLayout ll_renew_or_update;
    private LinearLayout ll_store_type_title;
    private LinearLayout ll_update_need_pay;
    private LinearLayout ll_select_store_type;
    private TextView tv_serial_number;
    private TextView btn_open_service_first_ensure;
    private TextView btnSerialNumberEnsure;
    private EditText etCode;
    private TextView tv_store_back;
    private TextView tv_store_renew, tv_store_update;
    private ImageView iv_open_shop_image;
    private LinearLayout ll_store_renew_title;
    private RecyclerView rcy_store_type;
    private TextView tv_store_type, tv_store_price;
    private LinearLayout ll_open_shop_warn;
    /**
     * Versions shown in the list; an adapter position indexes straight into it.
     */
    private List<StoreVlistEntity> vlist;
    /**
     * Version the user picked, or the current version after a renew tap; null until then, in which
     * case the pay button falls back to currentStoreVersion.
     */
    private StoreVlistEntity selectStoreTypeInfo;
    private StoreActivityTextEntity openStoreText;
    private StoreRemindTextEntity storeRemindText;
    private UpdateStoreText updateStoreText;
    private StoreVlistEntity currentStoreVersion;//当前续费或升级版本的信息

    private View view_space;//控制续费按钮与控制升级按钮的间隔
    private View view_pay_space;//支付按钮与返回按钮之间的间隔
    private TextView tv_store_remain_day;
    private TextView tv_store_remain_money;
    private TextView tv_store_need_pay_update;
    private TextView tv_store_type_price_update;
    private TextView tv_store_type_name_update;

    private TextView textViewHead;//提示文案   不同场景   提示文案不同
    /**
     * Created only when vlist has entries and the starting state is not 11.
     */
    private StoreTypeAdapter adapter;
    private int currentDialogRenewUpdateType;//0--代表开云店  1--代表升级  2--代表续费  3--维护  4--体验期  5--保护期  6--选择版本开通

    private TextView tv_store_difference, tv_store_differences;//店铺等级差距

    // 0---选择店铺服务类型
    // 1---店铺类型选择详情
    // 2---选择续费或升级
    // 3---云店升级(展示版本类型)
    // 4---云店升级(费用补缴)
    // 5---续费(展示当前版本价格)
    // 6---续费的输入序列号层
    // 7---开店的输入序列号层
    // 8---选择开通店铺版本
    // 9---体验期提醒
    // 10--保护期提醒，可续费或升级
    // 11--保护期提醒，仅可续费
    // 16--8的输入序列号层
    // 18--选择开通版本
    // 19--18的店铺类型选择详情
    // 26--18的输入序列号层
    private int currentState;

    /**
     * Only the first constructor loads this; in the other flows it stays null.
     */
    private String textHint;//开云店默认提示文案

    /**
     * Open-store flow: currentDialogRenewUpdateType and currentState keep their default 0, so the
     * dialog opens on the version list with the open-store heading.
     */
    public OpenShopManager(BaseActivity context, List<StoreVlistEntity> vlist, StoreActivityTextEntity openStoreText,
                           StoreActivityOrBuyListener listener, int textType) {
        this.context = context;
        this.vlist = vlist;
        this.openStoreText = openStoreText;
        this.listener = listener;
        this.textType = textType;
        // Must be read before openShopDialog, because showView falls back to it when the
        // open-store texts are empty.
        textHint = context.getResources().getString(R.string.dialog_open_cloud_shop_txt_ahead);//开云店提示
        openShopDialog();
    }

    /**
     * Chooses the text source for the warning line and for the state 2 heading: 0 uses
     * openStoreText, 1 uses storeRemindText, 2 uses updateStoreText; -1, or a missing text object,
     * hides the warning.
     */
    private int textType = -1;
    //弹框   续费、升级或维护
    public OpenShopManager(BaseActivity context, List<StoreVlistEntity> vlist, StoreRemindTextEntity storeRemindText, UpdateStoreText updateStoreText,
                           StoreActivityOrBuyListener listener, int textType, StoreVlistEntity currentStoreVersion, int currentDialogRenewUpdateType) {
        // Renew, upgrade or maintenance flow; openStoreText stays null here, so this flow never
        // reads the open-store texts in the states it can reach.
        this.context = context;
        this.vlist = vlist;
        this.storeRemindText = storeRemindText;
        this.updateStoreText = updateStoreText;
        this.listener = listener;
        this.textType = textType;
        this.currentStoreVersion = currentStoreVersion;
        this.currentDialogRenewUpdateType = currentDialogRenewUpdateType;
        // Type 1 opens straight on the upgrade list (3) and type 2 on the renewal price view (5),
        // each presetting service_type. Type 3 opens on the renew-or-upgrade choice (2) and leaves
        // service_type empty until a button sets it. Any other type keeps state 0.
        if (currentDialogRenewUpdateType == 1) {//升级
            currentState = 3;
            service_type = "2";
        } else if (currentDialogRenewUpdateType == 2) {//续费
            currentState = 5;
            service_type = "1";
        } else if (currentDialogRenewUpdateType == 3) {//维护
            currentState = 2;
        }
        openShopDialog();
    }

    /**
     * Set only by the third constructor; states 9 to 11, and the headings for type 5, read days
     * and copy from it without a null check.
     */
    private UserStoreProtectionPeriod userStoreProtectionPeriod;//店铺体验期、保护期信息

    /**
     * Trial, protection-period and version-choice flow; textType is forced to 2, so the warning
     * line comes from updateStoreText's copywriting.
     */
    public OpenShopManager(BaseActivity context, UserStoreProtectionPeriod userStoreProtectionPeriod, StoreActivityOrBuyListener listener, int currentDialogRenewUpdateType,
                           List<StoreVlistEntity> vlist, StoreVlistEntity currentStoreVersion, UpdateStoreText updateStoreText) {
        this.context = context;
        this.listener = listener;
        this.vlist = vlist;
        this.updateStoreText = updateStoreText;
        this.currentStoreVersion = currentStoreVersion;
        this.userStoreProtectionPeriod = userStoreProtectionPeriod;
        this.currentDialogRenewUpdateType = currentDialogRenewUpdateType;
        // Type 4 starts on the trial notice (9) and type 6 on the version list (18). Type 5 starts
        // on 11 when the period data reports the highest version, so only renewal is offered, and
        // otherwise on 10, which is also the case when the period data is null. Other types leave
        // state 0.
        if (currentDialogRenewUpdateType == 4) {
            currentState = 9;
        } else if (currentDialogRenewUpdateType == 6) {
            currentState = 18;
        } else if (currentDialogRenewUpdateType == 5 && userStoreProtectionPeriod != null && userStoreProtectionPeriod.isHighest()) {
            currentState = 11;
        } else if (currentDialogRenewUpdateType == 5) {
            currentState = 10;
        }
        textType = 2;
        openShopDialog();
    }

    /**
     * Title of the version list, and the remaining-days banner used by states 9 to 11.
     */
    private TextView tvType;
    private LinearLayout llRenewalTitle;
    private TextView tvRenewalTitle;
    private TextView tvRenewalDate;
    private LinearLayout llSerialNumberEnsure;

    /**
     * Must run once, from a constructor, before any showView call, because showView and every
     * handler use the view fields bound here. No other method reopens the dialog, so a new
     * instance is needed after dismissal.
     */
    private void openShopDialog() {
        View contentViews = LayoutInflater.from(context).inflate(R.layout.dialog_open_cloudshop, null);
        llSerialNumber = ((LinearLayout) contentViews.findViewById(R.id.ll_serial_number));
        llOpenServiceFirst = ((LinearLayout) contentViews.findViewById(R.id.ll_open_service_first));
        llBtnServiceFirst = ((LinearLayout) contentViews.findViewById(R.id.ll_btn_service_first));
        llBtnSerialNumber = ((LinearLayout) contentViews.findViewById(R.id.ll_btn_serial_number));
        ll_renew_or_update = ((LinearLayout) contentViews.findViewById(R.id.ll_renew_or_update));
        ll_store_type_title = ((LinearLayout) contentViews.findViewById(R.id.ll_store_type_title));
        ll_update_need_pay = ((LinearLayout) contentViews.findViewById(R.id.ll_update_need_pay));
        ll_select_store_type = ((LinearLayout) contentViews.findViewById(R.id.ll_select_store_type));
        tv_serial_number = ((TextView) contentViews.findViewById(R.id.tv_serial_number));
        etCode = (EditText) contentViews.findViewById(R.id.et_serial_number);
        tv_store_back = ((TextView) contentViews.findViewById(R.id.tv_store_back));
        tv_store_renew = ((TextView) contentViews.findViewById(R.id.tv_store_renew));
        tv_store_update = ((TextView) contentViews.findViewById(R.id.tv_store_update));
        ll_store_renew_title = ((LinearLayout) contentViews.findViewById(R.id.ll_store_renew_title));
        tv_store_type = ((TextView) contentViews.findViewById(R.id.tv_store_type));
        tv_store_price = ((TextView) contentViews.findViewById(R.id.tv_store_price));

        view_space = contentViews.findViewById(R.id.view_space);
        view_pay_space = contentViews.findViewById(R.id.view_pay_space);
        tv_store_remain_day = ((TextView) contentViews.findViewById(R.id.tv_store_remain_day));
        tv_store_remain_money = ((TextView) contentViews.findViewById(R.id.tv_store_remain_money));
        tv_store_need_pay_update = ((TextView) contentViews.findViewById(R.id.tv_store_need_pay_update));
        tv_store_type_price_update = ((TextView) contentViews.findViewById(R.id.tv_store_type_price_update));
        tv_store_type_name_update = ((TextView) contentViews.findViewById(R.id.tv_store_type_name_update));
        iv_open_shop_image = ((ImageView) contentViews.findViewById(R.id.iv_open_shop_image));
        textViewHead = ((TextView) contentViews.findViewById(R.id.tv_ahead));
        tv_store_difference = ((TextView) contentViews.findViewById(R.id.tv_store_difference));
        tv_store_differences = ((TextView) contentViews.findViewById(R.id.tv_store_differences));
        rcy_store_type = ((RecyclerView) contentViews.findViewById(R.id.rcy_store_type));
        // Local because only its container ll_open_shop_warn is toggled per state later; its text
        // is fixed here once.
        TextView tv_open_shop_warn = ((TextView) contentViews.findViewById(R.id.tv_open_shop_warn));
        ll_open_shop_warn = ((LinearLayout) contentViews.findViewById(R.id.ll_open_shop_warn));
        TextView textViewSubmitCode = (TextView) contentViews.findViewById(R.id.btn_serial_number_ensure);
        btn_open_service_first_ensure = ((TextView) contentViews.findViewById(R.id.btn_open_service_first_ensure));
        tvType = ((TextView) contentViews.findViewById(R.id.tv_type));

        llRenewalTitle = ((LinearLayout) contentViews.findViewById(R.id.llRenewalTitle));
        tvRenewalTitle = ((TextView) contentViews.findViewById(R.id.tvRenewalTitle));
        tvRenewalDate = ((TextView) contentViews.findViewById(R.id.tvRenewalDate));

        llSerialNumberEnsure = ((LinearLayout) contentViews.findViewById(R.id.llSerialNumberEnsure));
        btnSerialNumberEnsure = ((TextView) contentViews.findViewById(R.id.btnSerialNumberEnsure));

        // Shown by default and hidden only when the source chosen by textType, or that source's
        // copywriting for type 2, is missing.
        tv_open_shop_warn.setVisibility(View.VISIBLE);
        if (textType == 0 && openStoreText != null) {
            tv_open_shop_warn.setText(StrUtil.getString(openStoreText.getStoreact_point()));
        } else if (textType == 1 && storeRemindText != null) {
            tv_open_shop_warn.setText(StrUtil.getString(storeRemindText.getInfuse_record()));
        } else if (textType == 2 && updateStoreText != null && updateStoreText.getStoreCopywriting() != null) {
            tv_open_shop_warn.setText(StrUtil.getString(updateStoreText.getStoreCopywriting().getInfuse_record()));
        } else {
            tv_open_shop_warn.setVisibility(View.GONE);
        }

        // Shown immediately, so constructing the manager puts the dialog on screen.
        builderDialog = new AlertDialog.Builder(context, R.style.mystyle).setView(contentViews).setIcon(R.drawable.nullpic).create();
        builderDialog.show();

        contentViews.findViewById(R.id.img_close).setOnClickListener(v -> {
            if (builderDialog != null) {
                builderDialog.dismiss();
            }
        });

        // Pays for the picked version, or for the current version when nothing was picked.
        // Example: the type 2 constructor opens on state 5 with no selection, so a tap sends the
        // current version's id with "1". Trial (4) and version-choice (6) flows always send an
        // empty service type.
        btn_open_service_first_ensure.setOnClickListener(v -> {
            if (listener != null) {
                String id;
                if (selectStoreTypeInfo == null) {
                    id = currentStoreVersion.getId();
                } else {
                    id = selectStoreTypeInfo.getId();
                }
                if (currentDialogRenewUpdateType == 4 || currentDialogRenewUpdateType == 6) {
                    listener.buyShopService(id, "");
                } else {
                    listener.buyShopService(id, service_type);//1-续费 2-升级
                }
            }
        });
        // Returns each code-entry state to the screen that opened it: 7 to 0, 6 to 5, 16 to 8, 26
        // to 18. Any other state is redrawn unchanged.
        contentViews.findViewById(R.id.btn_serial_number_back).setOnClickListener(v -> {
            if (currentState == 7) {
                currentState = 0;
            } else if (currentState == 6) {
                currentState = 5;
            } else if (currentState == 16) {
                currentState = 8;
            } else if (currentState == 26) {
                currentState = 18;
            }
            showView();
        });
        // The reverse of the back mapping: the serial-number link leads from 0, 5, 8 and 18 to
        // their code-entry states; in other states it only redraws.
        tv_serial_number.setOnClickListener(v -> {
            if (currentState == 0) {
                currentState = 7;
            } else if (currentState == 5) {
                currentState = 6;
            } else if (currentState == 8) {
                currentState = 16;
            } else if (currentState == 18) {
                currentState = 26;
            }
            showView();
        });

        // Empty input only shows a toast. A code goes to codeRenewShop only when service_type is
        // "1", the listener also implements StoreRewnewOrBuyListener, and the flow is neither
        // trial (4) nor version choice (6); every other case calls codeActShop. Example: type 2
        // with a renewal-capable listener renews, while type 6 always activates.
        textViewSubmitCode.setOnClickListener(v -> {
            String code = etCode.getText().toString();
            if (StringUtils.isEmpty(code)) {
                Ts.s("请输入序列号");
            } else {
                if (listener != null) {
                    if (TextUtils.equals(service_type, "1") && listener instanceof StoreRewnewOrBuyListener && currentDialogRenewUpdateType != 4 && currentDialogRenewUpdateType != 6) {
                        StoreRewnewOrBuyListener renewListener = (StoreRewnewOrBuyListener) listener;
                        renewListener.codeRenewShop(code);
                    } else {
                        listener.codeActShop(code);
                    }
                }
            }
        });

        // Both difference labels open the same comparison page in the in-app web view, with the
        // same title.
        tv_store_difference.setOnClickListener(v -> ManagerStartAc.toStoreWebview(context, "https://m.store.example/help/contrast?isInApp=1", "对比店铺差距", true));
        tv_store_differences.setOnClickListener(v -> ManagerStartAc.toStoreWebview(context, "https://m.store.example/help/contrast?isInApp=1", "对比店铺差距", true));

        // A tap on the dialog body drops focus from the code field and hides the soft keyboard.
        contentViews.setOnClickListener(v -> {
            etCode.clearFocus();
            UIUtil.hiddenInput(context, etCode);
        });
        // Makes the field focusable again and takes focus, so typing works after the body tap has
        // cleared focus.
        etCode.setOnClickListener(v -> {
            etCode.setFocusable(true);
            etCode.setFocusableInTouchMode(true);//获得焦点
            etCode.requestFocus();
        });
        // From a version detail the button returns to its list (1 to 0, 19 to 18), and from the
        // upgrade fee view it returns to the upgrade list (4 to 3). From renewal (5) or the
        // upgrade list (3) it returns to the flow's entry screen: the trial notice for type 4,
        // protection notice 11 or 10 for type 5 under the constructor's highest-version test, and
        // otherwise the choice screen 2.
        tv_store_back.setOnClickListener(v -> {
            if (currentState == 1) {
                currentState = 0;
            } else if (currentState == 5 || currentState == 3) {
                if (currentDialogRenewUpdateType == 4) {
                    currentState = 9;
                } else if (currentDialogRenewUpdateType == 5 && userStoreProtectionPeriod != null && userStoreProtectionPeriod.isHighest()) {
                    currentState = 11;
                } else if (currentDialogRenewUpdateType == 5) {
                    currentState = 10;
                } else {
                    currentState = 2;
                }
            } else if (currentState == 4) {
                currentState = 3;
            } else if (currentState == 19) {
                currentState = 18;
            }
            showView();
        });
        // On the choice, trial and protection screens a tap moves on: trial (9) goes to version
        // choice (18), the others to renewal (5). In every state the selection becomes the current
        // version and service_type becomes "1", so the pay button then renews the current version.
        tv_store_renew.setOnClickListener(v -> {
            if (currentState == 2 || currentState == 9 || currentState == 10 || currentState == 11) {
                currentState = currentState == 9 ? 18 : 5;
            }
            service_type = "1";
            selectStoreTypeInfo = this.currentStoreVersion;
            showSelectStoreTypeInfo();
            showView();
        });

        // Same steps as the renew button; this one sits in the banner shown in states 9 and 11,
        // whose label showView sets per state.
        btnSerialNumberEnsure.setOnClickListener(v -> {
            if (currentState == 2 || currentState == 9 || currentState == 10 || currentState == 11) {
                currentState = currentState == 9 ? 18 : 5;
            }
            service_type = "1";
            selectStoreTypeInfo = this.currentStoreVersion;
            showSelectStoreTypeInfo();
            showView();
        });

        // Moves from the choice or protection screens 2, 10 and 11 to the upgrade list (3).
        // service_type becomes "2" in any state, and the selection stays as it is until a list
        // item is tapped.
        tv_store_update.setOnClickListener(v -> {
            if (currentState == 2 || currentState == 10 || currentState == 11) {
                currentState = 3;
            }
            service_type = "2";
            showView();
        });

        // With no versions, or in state 11, the RecyclerView gets no layout manager or adapter, so
        // any list state shows nothing to pick.
        if (vlist != null && vlist.size() > 0) {
            if (currentState != 11) {
                rcy_store_type.setLayoutManager(new MyLinearLayoutManager(context, MyLinearLayoutManager.VERTICAL, false));
                adapter = new StoreTypeAdapter(context, vlist, this);
                rcy_store_type.setAdapter(adapter);
            }
        }
        // Single-purpose flows hide the other action button and the spacer between the two
        // buttons; other types keep the layout's defaults.
        if (currentDialogRenewUpdateType == 1) {
            tv_store_renew.setVisibility(View.GONE);
            view_space.setVisibility(View.GONE);
            tv_store_update.setVisibility(View.VISIBLE);
        } else if (currentDialogRenewUpdateType == 2) {
            tv_store_renew.setVisibility(View.VISIBLE);
            tv_store_update.setVisibility(View.GONE);
            view_space.setVisibility(View.GONE);
        }
        // Initial draw for the starting state chosen by the constructor.
        showView();
    }

    /**
     * Redraws the dialog for currentState: each case sets the sections it uses, the hero image and
     * the heading. States share views, so a view a case leaves alone keeps what the previous state
     * set; tv_store_back, for one, is set only by cases with a back button. A state with no case
     * changes nothing.
     */
    private void showView() {
        switch (currentState) {
            case 0://0---选择店铺服务类型
                llOpenServiceFirst.setVisibility(View.VISIBLE);
                ll_store_type_title.setVisibility(View.VISIBLE);
                rcy_store_type.setVisibility(View.VISIBLE);
                tv_serial_number.setVisibility(View.VISIBLE);
                // Left padding is converted from dp, while top and bottom are raw pixel values;
                // the version-list case uses a smaller bottom value.
                tv_serial_number.setPadding(DensityUtil.dip2px(context, 25), 13, 0, 17);
                ll_update_need_pay.setVisibility(View.GONE);
                ll_select_store_type.setVisibility(View.GONE);
                llSerialNumber.setVisibility(View.GONE);
                llBtnServiceFirst.setVisibility(View.GONE);
                btn_open_service_first_ensure.setVisibility(View.VISIBLE);
                llBtnSerialNumber.setVisibility(View.GONE);
                ll_renew_or_update.setVisibility(View.GONE);
                ll_store_renew_title.setVisibility(View.GONE);
                // Keeps the back button at content width; only the upgrade list (3) stretches it.
                setWidth(false);
                ll_open_shop_warn.setVisibility(View.GONE);
                iv_open_shop_image.setImageResource(R.mipmap.yundian_img_activate);
                //开店
                if (currentDialogRenewUpdateType == 0) {
                    // Reads openStoreText without a null check, so state 0 needs the first
                    // constructor's text object. Type 0 shows storeact_3 and the other types
                    // storeact_1, each falling back to textHint when empty.
                    textViewHead.setText(StringUtils.isEmpty(openStoreText.getStoreact_3()) ? textHint : openStoreText.getStoreact_3());
                } else {
                    textViewHead.setText(StringUtils.isEmpty(openStoreText.getStoreact_1()) ? textHint : openStoreText.getStoreact_1());
                }

                llRenewalTitle.setVisibility(View.GONE);

                break;
            // Detail of the picked version: the list is hidden and the name and price block is
            // shown with pay and back buttons. showSelectStoreTypeInfo has already filled the
            // block.
            case 1://1---店铺类型选择详情
            case 19://19---18的店铺类型选择详情
                llOpenServiceFirst.setVisibility(View.VISIBLE);
                ll_store_type_title.setVisibility(View.GONE);
                rcy_store_type.setVisibility(View.GONE);
                tv_serial_number.setVisibility(View.GONE);
                ll_update_need_pay.setVisibility(View.GONE);
                ll_select_store_type.setVisibility(View.VISIBLE);
                llSerialNumber.setVisibility(View.GONE);
                llBtnServiceFirst.setVisibility(View.VISIBLE);
                llBtnServiceFirst.setPadding(DensityUtil.dip2px(context, 25), DensityUtil.dip2px(context, 19), DensityUtil.dip2px(context, 25), DensityUtil.dip2px(context, 0));
                btn_open_service_first_ensure.setVisibility(View.VISIBLE);
                llBtnSerialNumber.setVisibility(View.GONE);
                ll_renew_or_update.setVisibility(View.GONE);
                ll_store_renew_title.setVisibility(View.GONE);
                ll_open_shop_warn.setVisibility(View.VISIBLE);
                llSerialNumberEnsure.setVisibility(View.GONE);
                setWidth(false);
                tv_store_back.setVisibility(View.VISIBLE);
                view_pay_space.setVisibility(View.VISIBLE);
                iv_open_shop_image.setImageResource(R.mipmap.yundian_img_activate);

                // Heading priority: trial and version-choice flows show the upgrade copy, reading
                // updateStoreText unchecked because their constructor supplies it. The open flow
                // shows storeact_3 or textHint, other flows with open texts show storeact_1, and
                // the last fallback is the renewal copy.
                if (currentDialogRenewUpdateType == 4 || currentDialogRenewUpdateType == 6) {//升级
                    textViewHead.setText(StrUtil.getString(updateStoreText.getStoreCopywriting().getUpgrade()));
                } else if (currentDialogRenewUpdateType == 0 && openStoreText != null && openStoreText.getStoreact_1() != null) {//开云店
                    textViewHead.setText(StringUtils.isEmpty(openStoreText.getStoreact_3()) ? textHint : openStoreText.getStoreact_3());
                } else if (openStoreText != null && openStoreText.getStoreact_1() != null) {
                    textViewHead.setText(StringUtils.isEmpty(openStoreText.getStoreact_1()) ? textHint : openStoreText.getStoreact_1());
                } else if (updateStoreText != null && updateStoreText.getStoreCopywriting() != null) {
                    textViewHead.setText(StrUtil.getString(updateStoreText.getStoreCopywriting().getRenewals()));
                }
                llRenewalTitle.setVisibility(View.GONE);

                break;
            // Version list headed by the current version's name and price; type 2 hides the back
            // button and its spacer.
            case 8://8---选择开通店铺版本
            case 18://18---选择开通版本
                llOpenServiceFirst.setVisibility(View.VISIBLE);
                ll_store_type_title.setVisibility(View.GONE);
                rcy_store_type.setVisibility(View.VISIBLE);
                tv_serial_number.setVisibility(View.VISIBLE);
                tv_serial_number.setPadding(DensityUtil.dip2px(context, 25), 13, 0, 10);
                ll_update_need_pay.setVisibility(View.GONE);
                ll_select_store_type.setVisibility(View.GONE);
                llSerialNumber.setVisibility(View.GONE);
                llBtnServiceFirst.setVisibility(View.GONE);
                btn_open_service_first_ensure.setVisibility(View.VISIBLE);
                llBtnSerialNumber.setVisibility(View.GONE);
                ll_renew_or_update.setVisibility(View.GONE);
                ll_store_renew_title.setVisibility(View.VISIBLE);
                tvType.setText("示例云店");
                ll_open_shop_warn.setVisibility(View.VISIBLE);
                llSerialNumberEnsure.setVisibility(View.GONE);
                setWidth(false);

                if (currentDialogRenewUpdateType == 2) {
                    tv_store_back.setVisibility(View.GONE);//续费没有返回按钮
                    view_pay_space.setVisibility(View.GONE);
                } else {
                    tv_store_back.setVisibility(View.VISIBLE);
                    view_pay_space.setVisibility(View.VISIBLE);
                }
                iv_open_shop_image.setImageResource(R.mipmap.yundian_img_activate);

                if (updateStoreText != null && updateStoreText.getStoreCopywriting() != null) {
                    textViewHead.setText(StrUtil.getString(updateStoreText.getStoreCopywriting().getUpgrade()));
                }
                // Reads currentStoreVersion without a null check, so these states need a current
                // version; the header shows it, not the selection.
                tv_store_type.setText(StrUtil.getString(currentStoreVersion.getName()) + "：");
                // The price string is converted with UIUtil.StringToDouble, formatted by
                // FyUtil.cutZeroAndQianFen, and prefixed with the yuan sign.
                tv_store_price.setText("￥" + FyUtil.cutZeroAndQianFen(UIUtil.StringToDouble(currentStoreVersion.getPrice())));
                llRenewalTitle.setVisibility(View.GONE);

                break;
            // Renew-or-upgrade choice with both action buttons. The heading is the first remind
            // title for textType 1 and the renewal copy for textType 2; with neither, the heading
            // keeps its previous text.
            case 2://2---选择续费或升级
                llOpenServiceFirst.setVisibility(View.VISIBLE);
                ll_store_type_title.setVisibility(View.GONE);
                rcy_store_type.setVisibility(View.GONE);
                tv_serial_number.setVisibility(View.GONE);
                ll_update_need_pay.setVisibility(View.GONE);
                ll_select_store_type.setVisibility(View.GONE);
                llSerialNumber.setVisibility(View.GONE);
                llBtnServiceFirst.setVisibility(View.GONE);
                btn_open_service_first_ensure.setVisibility(View.VISIBLE);
                llBtnSerialNumber.setVisibility(View.GONE);
                ll_renew_or_update.setVisibility(View.VISIBLE);
                ll_store_renew_title.setVisibility(View.GONE);
                llSerialNumberEnsure.setVisibility(View.GONE);
                setWidth(false);
                ll_open_shop_warn.setVisibility(View.GONE);
                iv_open_shop_image.setImageResource(R.mipmap.yundian_img_activate);

                if (textType == 1 && storeRemindText != null) {
                    ArrayList<String> title = storeRemindText.getTitle();
                    if (UIUtil.isListNotEmpty(title)) {
                        textViewHead.setText(StrUtil.getString(title.get(0)));
                    }
                } else if (textType == 2 && updateStoreText != null && updateStoreText.getStoreCopywriting() != null) {
                    textViewHead.setText(StrUtil.getString(updateStoreText.getStoreCopywriting().getRenewals()));
                }
                llRenewalTitle.setVisibility(View.GONE);
                break;
            // Three code-entry states share one layout. The heading is the protection copy for
            // type 5, the renewal copy in state 6, and the upgrade copy otherwise.
            case 26://26---18的输入序列号层
            case 16://16---8的输入序列号层
            case 6://6---续费的输入序列号层
                llOpenServiceFirst.setVisibility(View.GONE);
                ll_store_type_title.setVisibility(View.GONE);
                rcy_store_type.setVisibility(View.GONE);
                tv_serial_number.setVisibility(View.GONE);
                ll_update_need_pay.setVisibility(View.GONE);
                ll_select_store_type.setVisibility(View.GONE);
                llSerialNumber.setVisibility(View.GONE);
                llBtnServiceFirst.setVisibility(View.GONE);
                btn_open_service_first_ensure.setVisibility(View.VISIBLE);
                ll_renew_or_update.setVisibility(View.GONE);
                ll_store_renew_title.setVisibility(View.GONE);
                ll_open_shop_warn.setVisibility(View.GONE);
                llSerialNumberEnsure.setVisibility(View.GONE);
                setWidth(false);
                llSerialNumber.setVisibility(View.VISIBLE);
                llBtnSerialNumber.setVisibility(View.VISIBLE);
                iv_open_shop_image.setImageResource(R.mipmap.yundian_img_activate);
                if (currentDialogRenewUpdateType == 5) {
                    textViewHead.setText(StrUtil.getString(userStoreProtectionPeriod.getCopywriting()));
                } else if (currentState == 6 && updateStoreText != null && updateStoreText.getStoreCopywriting() != null) {//6---续费的输入序列号层
                    textViewHead.setText(StrUtil.getString(updateStoreText.getStoreCopywriting().getRenewals()));
                } else if (updateStoreText != null && updateStoreText.getStoreCopywriting() != null) {
                    textViewHead.setText(StrUtil.getString(updateStoreText.getStoreCopywriting().getUpgrade()));
                }
                llRenewalTitle.setVisibility(View.GONE);
                break;
            // Open-store code entry. The first constructor never sets updateStoreText, so in that
            // flow the heading keeps the text state 0 gave it.
            case 7://7---开店的输入序列号层
                llOpenServiceFirst.setVisibility(View.GONE);
                ll_store_type_title.setVisibility(View.GONE);
                rcy_store_type.setVisibility(View.GONE);
                tv_serial_number.setVisibility(View.GONE);
                ll_update_need_pay.setVisibility(View.GONE);
                ll_select_store_type.setVisibility(View.GONE);
                llSerialNumber.setVisibility(View.GONE);
                llBtnServiceFirst.setVisibility(View.GONE);
                btn_open_service_first_ensure.setVisibility(View.VISIBLE);
                ll_renew_or_update.setVisibility(View.GONE);
                ll_store_renew_title.setVisibility(View.GONE);
                ll_open_shop_warn.setVisibility(View.GONE);
                llSerialNumberEnsure.setVisibility(View.GONE);
                setWidth(false);
                llSerialNumber.setVisibility(View.VISIBLE);
                llBtnSerialNumber.setVisibility(View.VISIBLE);
                iv_open_shop_image.setImageResource(R.mipmap.yundian_img_activate);

                if (updateStoreText != null && updateStoreText.getStoreCopywriting() != null) {
                    textViewHead.setText(StrUtil.getString(updateStoreText.getStoreCopywriting().getRenewals()));
                }
                llRenewalTitle.setVisibility(View.GONE);
                break;
            // Renewal view: the serial-number link, the version block and the pay button are
            // visible. A selection of null leaves the block showing whatever was last written, and
            // the unconditional writes below put the current version in it.
            case 5://5---续费(展示当前版本价格)
                llOpenServiceFirst.setVisibility(View.VISIBLE);
                ll_store_type_title.setVisibility(View.GONE);
                rcy_store_type.setVisibility(View.GONE);
                tv_serial_number.setVisibility(View.VISIBLE);
                tv_serial_number.setPadding(DensityUtil.dip2px(context, 25), 13, 0, 17);
                ll_update_need_pay.setVisibility(View.GONE);
                ll_select_store_type.setVisibility(View.VISIBLE);
                llSerialNumber.setVisibility(View.GONE);
                llBtnServiceFirst.setVisibility(View.VISIBLE);
                llBtnServiceFirst.setPadding(DensityUtil.dip2px(context, 25), 0, DensityUtil.dip2px(context, 25), 0);
                btn_open_service_first_ensure.setVisibility(View.VISIBLE);
                llBtnSerialNumber.setVisibility(View.GONE);
                ll_renew_or_update.setVisibility(View.GONE);
                ll_store_renew_title.setVisibility(View.GONE);
                ll_open_shop_warn.setVisibility(View.VISIBLE);
                llSerialNumberEnsure.setVisibility(View.GONE);
                setWidth(false);
                //控制续费返回按钮
                if (currentDialogRenewUpdateType == 2) {
                    tv_store_back.setVisibility(View.GONE);//续费没有返回按钮
                    view_pay_space.setVisibility(View.GONE);
                } else {
                    tv_store_back.setVisibility(View.VISIBLE);
                    view_pay_space.setVisibility(View.VISIBLE);
                }

                iv_open_shop_image.setImageResource(R.mipmap.yundian_img_activate);
                // Type 5 shows the protection copy as returned, without the StrUtil wrapper used
                // elsewhere; other flows show the renewal copy when available.
                if (currentDialogRenewUpdateType == 5) {//保护期
                    textViewHead.setText(userStoreProtectionPeriod.getCopywriting());
                } else if (updateStoreText != null && updateStoreText.getStoreCopywriting() != null) {
                    textViewHead.setText(StrUtil.getString(updateStoreText.getStoreCopywriting().getRenewals()));
                }
                tv_store_type.setText(StrUtil.getString(currentStoreVersion.getName()) + "：");
                tv_store_price.setText("￥" + FyUtil.cutZeroAndQianFen(UIUtil.StringToDouble(currentStoreVersion.getPrice())));
                llRenewalTitle.setVisibility(View.GONE);
                break;
            // Upgrade list with no pay button; tapping a version moves on through
            // onItemClickListener. The back button stretches to full width, and it is hidden for
            // type 1 because this list is that flow's first screen.
            case 3://3---云店升级(展示版本类型)
                llOpenServiceFirst.setVisibility(View.VISIBLE);
                ll_store_type_title.setVisibility(View.GONE);
                rcy_store_type.setVisibility(View.VISIBLE);
                tv_serial_number.setVisibility(View.GONE);
                ll_update_need_pay.setVisibility(View.GONE);
                ll_select_store_type.setVisibility(View.GONE);
                llSerialNumber.setVisibility(View.GONE);
                llBtnServiceFirst.setVisibility(View.VISIBLE);
                llBtnServiceFirst.setPadding(DensityUtil.dip2px(context, 25), DensityUtil.dip2px(context, 11), DensityUtil.dip2px(context, 25), DensityUtil.dip2px(context, 15));
                btn_open_service_first_ensure.setVisibility(View.GONE);
                llBtnSerialNumber.setVisibility(View.GONE);
                ll_renew_or_update.setVisibility(View.GONE);
                ll_store_renew_title.setVisibility(View.VISIBLE);
                tvType.setText("请选择您要升级的店铺版本");
                llSerialNumberEnsure.setVisibility(View.GONE);
                setWidth(true);
                ll_open_shop_warn.setVisibility(View.GONE);
                view_pay_space.setVisibility(View.GONE);
                iv_open_shop_image.setImageResource(R.mipmap.yundian_img_updata);
                //控制升级返回按钮
                if (currentDialogRenewUpdateType == 1) {
                    tv_store_back.setVisibility(View.GONE);//升级没有返回按钮
                } else {
                    tv_store_back.setVisibility(View.VISIBLE);
                }

                if (currentDialogRenewUpdateType == 5) {//保护期
                    textViewHead.setText(StrUtil.getString(userStoreProtectionPeriod.getCopywriting()));
                } else if (updateStoreText != null && updateStoreText.getStoreCopywriting() != null) {
                    textViewHead.setText(StrUtil.getString(updateStoreText.getStoreCopywriting().getUpgrade()));
                }
                llRenewalTitle.setVisibility(View.GONE);
                break;
            // Fee view filled by getRemainingMoney's response before this redraw; pay sends the
            // selected version with service_type "2".
            case 4://4---云店升级(费用补缴)
                llOpenServiceFirst.setVisibility(View.VISIBLE);
                ll_store_type_title.setVisibility(View.GONE);
                rcy_store_type.setVisibility(View.GONE);
                tv_serial_number.setVisibility(View.GONE);
                ll_update_need_pay.setVisibility(View.VISIBLE);
                ll_select_store_type.setVisibility(View.GONE);
                llSerialNumber.setVisibility(View.GONE);
                llBtnServiceFirst.setVisibility(View.VISIBLE);
                llBtnServiceFirst.setPadding(DensityUtil.dip2px(context, 25), DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 25), 0);
                btn_open_service_first_ensure.setVisibility(View.VISIBLE);
                llBtnSerialNumber.setVisibility(View.GONE);
                ll_renew_or_update.setVisibility(View.GONE);
                ll_store_renew_title.setVisibility(View.GONE);
                ll_open_shop_warn.setVisibility(View.VISIBLE);
                llSerialNumberEnsure.setVisibility(View.GONE);
                setWidth(false);
                tv_store_back.setVisibility(View.VISIBLE);
                view_pay_space.setVisibility(View.VISIBLE);
                iv_open_shop_image.setImageResource(R.mipmap.yundian_img_updata);

                if (currentDialogRenewUpdateType == 5) {//保护期
                    textViewHead.setText(StrUtil.getString(userStoreProtectionPeriod.getCopywriting()));
                } else if (updateStoreText != null && updateStoreText.getStoreCopywriting() != null) {
                    textViewHead.setText(StrUtil.getString(updateStoreText.getStoreCopywriting().getUpgrade()));
                }
                llRenewalTitle.setVisibility(View.GONE);
                break;
            // Trial banner with the days remaining. Its button, relabelled here, leads to version
            // choice (18) through the btnSerialNumberEnsure handler.
            case 9://体验期
                llOpenServiceFirst.setVisibility(View.GONE);
                ll_store_type_title.setVisibility(View.GONE);
                rcy_store_type.setVisibility(View.GONE);
                tv_serial_number.setVisibility(View.GONE);
                ll_update_need_pay.setVisibility(View.GONE);
                ll_select_store_type.setVisibility(View.GONE);
                llSerialNumber.setVisibility(View.GONE);
                llBtnServiceFirst.setVisibility(View.GONE);
                btn_open_service_first_ensure.setVisibility(View.GONE);
                llBtnSerialNumber.setVisibility(View.GONE);
                ll_renew_or_update.setVisibility(View.GONE);
                ll_store_renew_title.setVisibility(View.GONE);
                setWidth(false);
                ll_open_shop_warn.setVisibility(View.GONE);
                iv_open_shop_image.setImageResource(R.mipmap.yundian_img_activate);

                llRenewalTitle.setVisibility(View.VISIBLE);
                llSerialNumberEnsure.setVisibility(View.VISIBLE);

                tvRenewalTitle.setText("体验期剩余：");
                textViewHead.setText(userStoreProtectionPeriod.getExperiencecopywriting());
                btnSerialNumberEnsure.setText("开通正式版云店");
                tvRenewalDate.setText(userStoreProtectionPeriod.getDay() + "天");
                break;
            // Protection banner offering renew and upgrade, with the protection copy and
            // getProtectionPeriodDay days.
            case 10://保护期内，可续费或升级
                llOpenServiceFirst.setVisibility(View.GONE);
                ll_store_type_title.setVisibility(View.GONE);
                rcy_store_type.setVisibility(View.GONE);
                tv_serial_number.setVisibility(View.GONE);
                ll_update_need_pay.setVisibility(View.GONE);
                ll_select_store_type.setVisibility(View.GONE);
                llSerialNumber.setVisibility(View.GONE);
                llBtnServiceFirst.setVisibility(View.GONE);
                btn_open_service_first_ensure.setVisibility(View.GONE);
                llBtnSerialNumber.setVisibility(View.GONE);
                ll_renew_or_update.setVisibility(View.VISIBLE);
                ll_store_renew_title.setVisibility(View.GONE);
                setWidth(false);
                ll_open_shop_warn.setVisibility(View.GONE);
                iv_open_shop_image.setImageResource(R.mipmap.yundian_img_activate);

                llRenewalTitle.setVisibility(View.VISIBLE);
                llSerialNumberEnsure.setVisibility(View.GONE);
                if (currentState == 8) {
                    tvRenewalTitle.setText("体验期剩余：");
                    textViewHead.setText(userStoreProtectionPeriod.getExperiencecopywriting());
                } else {
                    tvRenewalTitle.setText("保护期剩余：");
                    textViewHead.setText(userStoreProtectionPeriod.getCopywriting());
                }
                tvRenewalDate.setText(userStoreProtectionPeriod.getProtectionPeriodDay() + "天");
                break;
            // Protection banner for the highest version: only the banner button, labelled for
            // renewal, is shown, and it leads to renewal (5).
            case 11:
                //保护期内且已是最高版本，仅可续费
                llOpenServiceFirst.setVisibility(View.GONE);
                ll_store_type_title.setVisibility(View.GONE);
                rcy_store_type.setVisibility(View.GONE);
                tv_serial_number.setVisibility(View.GONE);
                ll_update_need_pay.setVisibility(View.GONE);
                ll_select_store_type.setVisibility(View.GONE);
                llSerialNumber.setVisibility(View.GONE);
                llBtnServiceFirst.setVisibility(View.GONE);
                btn_open_service_first_ensure.setVisibility(View.GONE);
                llBtnSerialNumber.setVisibility(View.GONE);
                ll_renew_or_update.setVisibility(View.GONE);
                ll_store_renew_title.setVisibility(View.GONE);
                setWidth(false);
                ll_open_shop_warn.setVisibility(View.GONE);
                iv_open_shop_image.setImageResource(R.mipmap.yundian_img_activate);

                llRenewalTitle.setVisibility(View.VISIBLE);
                llSerialNumberEnsure.setVisibility(View.VISIBLE);
                if (currentState == 9) {
                    tvRenewalTitle.setText("体验期剩余：");
                    textViewHead.setText(userStoreProtectionPeriod.getExperiencecopywriting());
                    btnSerialNumberEnsure.setText("开通正式版云店");
                } else {
                    tvRenewalTitle.setText("保护期剩余：");
                    textViewHead.setText(userStoreProtectionPeriod.getCopywriting());
                    btnSerialNumberEnsure.setText("我要续费");
                }
                tvRenewalDate.setText(userStoreProtectionPeriod.getProtectionPeriodDay() + "天");
                break;

        }
    }

    /**
     * Closes the dialog; it does nothing when the dialog was never built, and repeated calls only
     * dismiss again.
     */
    public void dissmiss() {
        if (builderDialog != null) {
            builderDialog.dismiss();
        }
    }

    @Override
    public void onItemClickListener(int position) {
        // The selection is stored before the state check, so a tap in any state replaces it even
        // when no transition follows.
        selectStoreTypeInfo = vlist.get(position);
        // Version list to detail (0 to 1, 18 to 19), upgrade list to fee view (3 to 4, drawn after
        // the balance request), and state 8 buys at once with an empty service type after closing.
        if (currentState == 0) {//0---选择店铺服务类型
            currentState = 1;//1---店铺类型选择详情
            showSelectStoreTypeInfo();
            showView();
        } else if (currentState == 3) {//3---云店升级(展示版本类型)
            currentState = 4;//4---云店升级(费用补缴)
            getRemainingMoney();
        } else if (currentState == 18) {//18---选择开通版本
            currentState = 19;
            showSelectStoreTypeInfo();
            showView();
        } else if (currentState == 8) {//8---选择开通店铺版本
            dissmiss();
            if (listener != null) {
                listener.buyShopService(selectStoreTypeInfo.getId(), "");
            }
        }
    }

    /**
     * Asynchronous: currentState is already 4 when this runs, but nothing is redrawn until onNext.
     * A null response returns before showView, so the screen keeps showing the list while
     * currentState is 4.
     */
    private void getRemainingMoney() {
        GetRemainingMoneyApi api = new GetRemainingMoneyApi(new HttpOnNextListener<RemainingMoneyEntity>() {
            @Override
            public void onNext(RemainingMoneyEntity remainingMoneyEntity) {
                String title = "";
                if (remainingMoneyEntity != null) {
                    // The label uses the current version's id: ids "3" to "7" map to fixed tier
                    // names, and any other id uses the title from the response. Example: for id
                    // "4" the day label reads that fixed name in brackets, followed by the
                    // remaining days.
                    switch (currentStoreVersion.getId()) {
                        case "3":
                            title = "基础版";
                            break;
                        case "4":
                            title = "标准版";
                            break;
                        case "5":
                            title = "高级版";
                            break;
                        case "6":
                            title = "专业版";
                            break;
                        case "7":
                            title = "旗舰版";
                            break;
                        default:
                            title = StrUtil.getString(remainingMoneyEntity.getTitle());
                            break;
                    }

                }
                if (remainingMoneyEntity == null) {
                    return;
                }
                tv_store_remain_day.setText("[" + title + "]" + "剩余" + StrUtil.getString(remainingMoneyEntity.getRemainingDay()) + "天");
                FyUtil.priceTextQianfenge(tv_store_remain_money, remainingMoneyEntity.getDeductionMoney());
                // The amount due is whatever StrUtil.getDiffreence returns for the selected price
                // and the deduction. A result at or below zero displays as "0.00"; for example,
                // -120 shows 0.00. A positive double is passed as its string form, such as
                // "1480.0".
                double diffreence = StrUtil.getDiffreence(selectStoreTypeInfo.getPrice(), remainingMoneyEntity.getDeductionMoney());
                FyUtil.priceTextQianfenge(tv_store_need_pay_update, diffreence <= 0 ? "0.00" : (diffreence + ""));//应付金额
                FyUtil.priceQianfenweiTextWithoutPoint(tv_store_type_price_update, selectStoreTypeInfo.getPrice());
                tv_store_type_name_update.setText(selectStoreTypeInfo.getName());
                showView();
            }
        }, context);
        HttpPHPGFManager.getInstance().doHttpDeal(api);
    }

    /**
     * Fills the name and price header from the selection. A null selection leaves the previous
     * text, and a price that fails to convert or format shows a zero price.
     */
    private void showSelectStoreTypeInfo() {
        if (selectStoreTypeInfo != null) {
            tv_store_type.setText(StrUtil.getString(selectStoreTypeInfo.getName()) + "：");
            try {
                tv_store_price.setText("￥" + FyUtil.cutZeroAndQianFen(UIUtil.StringToDouble(selectStoreTypeInfo.getPrice())));
            } catch (Exception e) {
                tv_store_price.setText("￥0");
                e.printStackTrace();
            }
        }
    }


    /**
     * Casts the parameters to LinearLayout.LayoutParams, so the back button's parent must be a
     * LinearLayout. Height is always wrap content, and only the width follows the flag.
     */
    public void setWidth(boolean isMatchParent) {
        ViewGroup.LayoutParams params = tv_store_back.getLayoutParams();
        ((LinearLayout.LayoutParams) params).width = isMatchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        ((LinearLayout.LayoutParams) params).height = ViewGroup.LayoutParams.WRAP_CONTENT;
        tv_store_back.setLayoutParams(params);
    }


}
