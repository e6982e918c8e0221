/*
 * A search screen whose text field, commit button and back button are looked up in initView.
 * Commit with empty input only shows the hint string as a toast. Back hides the soft keyboard and
 * then finishes, since onBack always returns true.
 */
package com.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fl.activity.R;

public class Goods_searchActivity extends BaseActivity implements View.OnClickListener {

    private EditText search_header_input;
    private TextView search_header_commit;
    private FrameLayout search_activity_root_layout;
    private FrameLayout search_header_back;
    /**
     * Views are looked up after setContentView, which findViewById needs to find them in this
     * layout.
     */
    @Override

    protected void initView() {
        super.initView();
        setContentView(R.layout.search_activity);
        setHasNoTitle();
        search_header_input = (EditText) findViewById(R.id.search_header_input);
        search_header_commit = (TextView) findViewById(R.id.search_header_commit);
        search_activity_root_layout = (FrameLayout) findViewById(R.id.search_activity_root_layout);
        search_header_back = (FrameLayout) findViewById(R.id.search_header_back);

        search_header_commit.setOnClickListener(this);
        search_header_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.search_header_back:
                backView_onclik();
                break;
            case R.id.search_header_commit:
                // The text is not trimmed, so input made only of spaces counts as non-empty and
                // shows no toast.
                if(search_header_input.getText().toString().equals("")){
                    Toast.makeText(this, R.string.search_head_edit_hint,Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void backView_onclik() {
        InputMethodManager imm = (InputMethodManager) search_header_back.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method reports active, using the back view's
        // window token.
        if(imm.isActive()) {
            imm.hideSoftInputFromWindow(search_header_back.getApplicationWindowToken(),
                    0);
        }
        if (onBack()) {
            finish();
        }
    }

    @Override
    public boolean onBack() {
        // Returning true lets backView_onclik finish the screen after the keyboard is hidden.
        return true;
    }

    @Override
    protected boolean checkIntent(Intent intent) {
        // Accepts any launch intent; the screen reads no extras.
        return true;
    }
}
