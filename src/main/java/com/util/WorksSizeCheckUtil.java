/*
 * Tracks whether every field in a form holds non-blank text. addAllEditText attaches one shared
 * TextWatcher to each field, records the form in mLastForm and runs a first check;
 * setChangeListener then attaches the listener to that recorded form, so the two calls must come
 * in that order. Each text change reruns check, which reports true only when no field is blank
 * after trimming.
 */
package com.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * 监听几个输入框：告诉监听者是否都有内容（按钮一直可点，由调用者设置选中）
 */
public class WorksSizeCheckUtil {

    // the form whose fields were added last: every screen sets its listener right after, and it is that form's alone
    private static textChangeListener mLastForm;

    public static void setChangeListener(IEditTextChangeListener changeListener) {
        // If no addAllEditText call has run yet, mLastForm is null and this throws
        // NullPointerException.
        mLastForm.changeListener = changeListener;
    }

    public static class textChangeListener {
        private final View button;
        private EditText[] editTexts;
        private IEditTextChangeListener changeListener;

        public textChangeListener(View button) {
            this.button = button;
        }

        public textChangeListener addAllEditText(EditText... editTexts) {
            this.editTexts = editTexts;
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    check();
                }
            };
            for (EditText editText : editTexts) {
                editText.addTextChangedListener(watcher);
            }
            mLastForm = this;
            // This first check runs before setChangeListener can attach a listener, so nothing is
            // reported until the first text change.
            check();
            return this;
        }

        private void check() {
            boolean hasContent = true;
            // With no fields passed, the loop is skipped and the result is true.
            for (EditText editText : editTexts) {
                if (editText.getText().toString().trim().length() == 0) {
                    hasContent = false;
                    break;
                }
            }
            if (changeListener != null) {
                changeListener.textChange(hasContent);
            }
        }
    }
}
