package com.widget.Dialog;

import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.model.goods.GiftTitle;
import com.ui.OrderSureStockGiftAdapter;
import com.ui.SureOrderActivity;

import java.util.ArrayList;

/**
 * Shown when gifts of the order are out of stock: lists them; "继续购买" places the order without
 * them (SureOrderActivity.goOnBuy), "返回" closes the dialog.
 */
public class SureOrderGiftDialog extends AlertDialog {

    public SureOrderGiftDialog(final SureOrderActivity activity, ArrayList<GiftTitle> gifts) {
        super(activity);
        setTitle("以下赠品库存不足");
        ListView listView = new ListView(activity);
        listView.setAdapter(new OrderSureStockGiftAdapter(activity, gifts));
        setView(listView);
        setButton(BUTTON_NEGATIVE, "返回", (dialog, which) -> dismiss());
        setButton(BUTTON_POSITIVE, "继续购买", (dialog, which) -> {
            dismiss();
            activity.goOnBuy();
        });
    }
}
