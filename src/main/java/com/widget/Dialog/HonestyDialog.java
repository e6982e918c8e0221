/*
 * Builds an alert dialog's message from the reminder's title entity, joining the non-empty parts
 * with line breaks, and gives it a single button that dismisses it.
 */
package com.widget.Dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.model.home.HonestReminderEntity;

/**
 * Integrity-deposit reminder: shows the reminder's title texts, the amount and the warm prompt,
 * with one button that closes it.
 */
public class HonestyDialog extends AlertDialog {

    public HonestyDialog(Context context, HonestReminderEntity entity) {
        super(context);
        // entity itself must not be null; a null title gives an empty message and no title.
        HonestReminderEntity.TitleEntity title = entity.getTitle();
        StringBuilder message = new StringBuilder();
        if (title != null) {
            append(message, title.getTitle_renews());
            if (!TextUtils.isEmpty(title.getAmount())) {
                // An amount of 100 shows as ￥100 on its own line.
                append(message, "￥" + title.getAmount());
            }
            append(message, title.getWarm_prompt());
            setTitle(title.getTitle_renew());
        }
        setMessage(message.toString());
        // Back and outside taps do not close it; only the button does.
        setCancelable(false);
        setButton(BUTTON_POSITIVE, "我知道了", (dialog, which) -> dismiss());
    }

    private static void append(StringBuilder sb, String text) {
        if (!TextUtils.isEmpty(text)) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(text);
        }
    }
}
