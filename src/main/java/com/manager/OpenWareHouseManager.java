/*
 * Displays a dialog for opening a warehouse service, which offers two paths: paying for the first
 * entry of vlist, or activating with a serial code. openShopDialog runs from the constructor and
 * binds views into fields so the click lambdas can switch panels. The open-service button reveals
 * the purchase panel, the serial-number link swaps it for the code-entry panel, and back restores
 * it. Purchase and code submission only call the WareHouseActivityOrBuyListener. The dialog stays
 * open until the close icon or dissmiss() closes it.
 */
package com.manager;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Ralbebex.WareHouseActivityOrBuyListener;
import com.fl.activity.R;
import com.model.mine.WareHouseVesionListEntity;
import com.model.shop.StoreActivityTextEntity;
import com.ui.BaseActivity;
import com.util.StringUtils;
import com.util.UIUtil;
import com.widget.Ts;

import java.util.List;

public class OpenWareHouseManager {
    private BaseActivity context;
    private List<WareHouseVesionListEntity> vlist;
    private StoreActivityTextEntity text;
    private WareHouseActivityOrBuyListener listener;

    private AlertDialog builderDialog;
    private LinearLayout llOpenFirst;
    private LinearLayout llOpenSecond;
    private LinearLayout llSerialNumber;
    private LinearLayout llOpenServiceFirst;
    private LinearLayout llBtnOpenService;
    private LinearLayout llBtnServiceFirst;
    private LinearLayout llBtnSerialNumber;
    private EditText etCode;
    private TextView tvSerialNumber;
    private TextView tv_open_cloudware_warn;
    private TextView textViewHead;
    private TextView btnEnsure;
    private String textHint;

    public OpenWareHouseManager(BaseActivity context, List<WareHouseVesionListEntity> vlist,
                                StoreActivityTextEntity text, WareHouseActivityOrBuyListener listener) {
        this.context = context;
        this.vlist = vlist;
        this.text = text;
        this.listener = listener;
        // Loaded before openShopDialog runs because it is the header fallback when getStoreact_1()
        // is empty.
        this.textHint = context.getResources().getString(R.string.dialog_open_cloud_ware_house_txt_ahead);
        openShopDialog();
    }

    private void openShopDialog() {
        View contentViews = LayoutInflater.from(context).inflate(R.layout.dialog_open_cloudware_house, null);

        llOpenFirst = (LinearLayout) contentViews.findViewById(R.id.ll_open_first);
        llOpenSecond = (LinearLayout) contentViews.findViewById(R.id.ll_open_second);
        llSerialNumber = (LinearLayout) contentViews.findViewById(R.id.ll_serial_number);
        llOpenServiceFirst = (LinearLayout) contentViews.findViewById(R.id.ll_open_service_first);
        TextView textViewVlistName = (TextView) contentViews.findViewById(R.id.tv_price_of_year_name);
        TextView tv_cangwei_position = (TextView) contentViews.findViewById(R.id.tv_cangwei_position);
        TextView textViewVlistPrice = (TextView) contentViews.findViewById(R.id.tv_price_of_year);
        llBtnOpenService = (LinearLayout) contentViews.findViewById(R.id.ll_btn_open_service);
        llBtnServiceFirst = (LinearLayout) contentViews.findViewById(R.id.ll_btn_service_first);
        llBtnSerialNumber = (LinearLayout) contentViews.findViewById(R.id.ll_btn_serial_number);
        etCode = (EditText) contentViews.findViewById(R.id.et_serial_number);
        tvSerialNumber = (TextView) contentViews.findViewById(R.id.tv_serial_number);
        tv_open_cloudware_warn = (TextView) contentViews.findViewById(R.id.tv_open_cloudware_warn);
        textViewHead = (TextView) contentViews.findViewById(R.id.tv_ahead);
        TextView textViewSubmitCode = (TextView) contentViews.findViewById(R.id.btn_serial_number_ensure);

        // text must be non-null. The header uses getStoreact_1() when it has text, else textHint,
        // and the warning line is shown only when getStoreact_point() has text.
        textViewHead.setText(StringUtils.isEmpty(text.getStoreact_1()) ? this.textHint : text.getStoreact_1());
        if (StringUtils.isEmpty(text.getStoreact_point())) {
            tv_open_cloudware_warn.setVisibility(View.GONE);
        } else {
            tv_open_cloudware_warn.setVisibility(View.VISIBLE);
            tv_open_cloudware_warn.setText(text.getStoreact_point());
        }

        // Only the first entry of vlist is displayed, and an empty or null list leaves the name
        // and price views as inflated. For example, position 3 yields " 元/年(3个仓位)" after the
        // price.
        if (UIUtil.isListNotEmpty(vlist)) {
            WareHouseVesionListEntity storeVlistEntity = vlist.get(0);
            textViewVlistName.setText(storeVlistEntity.getName() + "：");
            tv_cangwei_position.setText(" 元/年(" + storeVlistEntity.getPosition() +"个仓位)");
            textViewVlistPrice.setText(storeVlistEntity.getPrice());
        }


        builderDialog = new AlertDialog.Builder(context, R.style.mystyle).setView(contentViews).setIcon(R.drawable.nullpic).create();
        builderDialog.show();

        contentViews.findViewById(R.id.img_close).setOnClickListener(v -> {
            if (builderDialog != null) {
                builderDialog.dismiss();
            }
        });

        // First step of the purchase path: hides the open-service button and shows the confirm
        // button row and its panel.
        llBtnOpenService.setOnClickListener(v -> {
            llBtnOpenService.setVisibility(View.GONE);
            llBtnServiceFirst.setVisibility(View.VISIBLE);
            llOpenServiceFirst.setVisibility(View.VISIBLE);
        });
        // Buys with the id of the first vlist entry; with no listener or an empty list the tap
        // does nothing.
        contentViews.findViewById(R.id.btn_open_service_first_ensure).setOnClickListener(v -> {
            if (listener != null) {
                if (vlist != null && vlist.size() > 0) {
                    WareHouseVesionListEntity storeVlistEntity = vlist.get(0);
                    listener.buyWareHouseService(storeVlistEntity.getId());
                }
            }
        });
        // Switches to code entry: shows the serial-number input and its button row, and hides the
        // purchase panel and its buttons.
        tvSerialNumber.setOnClickListener(v -> {
            llSerialNumber.setVisibility(View.VISIBLE);
            llOpenServiceFirst.setVisibility(View.GONE);
            llBtnServiceFirst.setVisibility(View.GONE);
            llBtnSerialNumber.setVisibility(View.VISIBLE);
        });
        // Undoes the serial-number switch, returning to the purchase panel with its confirm
        // buttons.
        contentViews.findViewById(R.id.btn_serial_number_back).setOnClickListener(v -> {
            llSerialNumber.setVisibility(View.GONE);
            llBtnSerialNumber.setVisibility(View.GONE);
            llBtnServiceFirst.setVisibility(View.VISIBLE);
            llOpenServiceFirst.setVisibility(View.VISIBLE);
        });
        // An empty code shows a toast asking for the serial number and never reaches the listener.
        // Otherwise the text as typed goes to codeActWareHouse.
        textViewSubmitCode.setOnClickListener(v -> {
            String code = etCode.getText().toString();
            if (StringUtils.isEmpty(code)) {
                Ts.s("请输入序列号");
            } else if (listener != null) {
                listener.codeActWareHouse(code);
            }
        });
        llBtnServiceFirst.setOnClickListener(v -> {

        });

        // Tapping the dialog background drops focus from the code field and hides the soft
        // keyboard.
        contentViews.setOnClickListener(v -> {
            etCode.clearFocus();
            UIUtil.hiddenInput(context, etCode);
        });

        // Tapping the field makes it focusable and takes focus, so typing can resume after a
        // background tap cleared focus.
        etCode.setOnClickListener(v -> {
            etCode.setFocusable(true);
            etCode.setFocusableInTouchMode(true);
            etCode.requestFocus();
        });

    }

    /**
     * Closes the dialog. The buy and code callbacks leave it open, so the caller closes it with
     * this.
     */
    public void dissmiss() {
        if (builderDialog != null) {
            builderDialog.dismiss();
        }
    }

}
