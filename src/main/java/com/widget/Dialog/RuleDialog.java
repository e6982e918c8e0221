package com.widget.Dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Rules dialog: a title over the given content view and one button that calls the given click
 * listener (which usually dismisses it).
 */
public class RuleDialog {

    private final Context context;
    private String titleText;
    private View contentView;
    private String negativeButtonText;
    private View.OnClickListener negativeClick;
    private AlertDialog dialog;

    public RuleDialog(Context context) {
        this.context = context;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setNegativeButtonText(String negativeButtonText) {
        this.negativeButtonText = negativeButtonText;
    }

    public void setNegativeClick(View.OnClickListener negativeClick) {
        this.negativeClick = negativeClick;
    }

    public AlertDialog showView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(titleText).setView(contentView);
        if (negativeButtonText != null) {
            builder.setNegativeButton(negativeButtonText, null);
        }
        dialog = builder.create();
        dialog.show();
        if (negativeButtonText != null) {
            // set after show so that the dialog is not dismissed before the listener decides
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
                if (negativeClick != null) {
                    negativeClick.onClick(v);
                } else {
                    dialog.dismiss();
                }
            });
        }
        return dialog;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
