package com.widget.Dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.model.user.UserConverRedEntity;

/**
 * New-customer red packet notice: the packet's amount and how long it is valid, with one button
 * that closes it.
 */
public class NewPersonHbDialog extends AlertDialog {

    public NewPersonHbDialog(Context context, UserConverRedEntity redEnvelope) {
        super(context);
        setTitle("新人红包");
        StringBuilder message = new StringBuilder();
        message.append("￥").append(TextUtils.isEmpty(redEnvelope.getMoney()) ? "0" : redEnvelope.getMoney());
        if (!TextUtils.isEmpty(redEnvelope.getValidity())) {
            message.append('\n').append("有效期：").append(redEnvelope.getValidity());
        }
        setMessage(message.toString());
        setButton(BUTTON_POSITIVE, "我知道了", (dialog, which) -> dismiss());
    }
}
