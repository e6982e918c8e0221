/*
 * Edits the user name. The current name arrives in the "updateUserName" extra and is prefilled. An
 * input filter limits the field to a width of 32, where chars below 128 count as one and every
 * other char counts as two. The confirm button rejects empty input and any character outside ASCII
 * letters, digits and U+4E00 to U+9FA5, then sends UpdateUserNameApi. On success tvError is hidden
 * and the screen closes; a server error shows its message in tvError, and other failures only make
 * tvError visible.
 */
package com.ui;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fl.activity.R;
import com.ixsavo.api.mine.UpdateUserNameApi;
import com.ixsavo.http.exception.ApiException;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.util.WorksSizeCheckUtil;
import com.widget.Ts;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 编辑用户名
 */
public class UpdateUserNameActivity extends BaseActivity {


    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_error)
    TextView tvError;

    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_fy_update_user_name);
        setTitle("编辑用户名");
        getIntentData();
        monitorEdit();


    }

    private void getIntentData() {
        Intent intent = getIntent();
        String userName = intent.getStringExtra("updateUserName");
        if (!TextUtils.isEmpty(userName)) {
            etUserName.setText(userName);
            // Places the cursor after the prefilled name.
            etUserName.setSelection(userName.length());
        }

    }

    private void monitorEdit() {
        WorksSizeCheckUtil.textChangeListener listener = new WorksSizeCheckUtil.textChangeListener(tvSure);
        listener.addAllEditText(etUserName);
        WorksSizeCheckUtil.setChangeListener(isHasContent -> {
            tvSure.setSelected(isHasContent);
        });


        // The filter's return value replaces the inserted text. For example, if the field holds 30
        // ASCII chars and the user inserts "ab" plus one Chinese char: a brings the count to 31, b
        // to 32, and the Chinese char to 34 with srcIndex at 3. The char that crossed the cap is
        // dropped, so only "ab" is inserted.
        InputFilter emojiFilter = (src, start, end, dest, dstart, dend) -> {
            int count = 0; //已统计的实际长度
            int destIndex = 0;
            //统计目标字符串的实际长度
            for (; count <= 32 && destIndex < dest.length(); destIndex++) {
                char c = dest.charAt(destIndex);
                if (c < 128) {
                    //字母占一个
                    count += 1;
                } else {
                    //汉字占两个
                    count += 2;
                }
            }

            // Current text already over the cap: nothing is inserted.
            if (count > 32)
                return "";


            //继续统计源字符串的实际长度
            int srcIndex = 0;
            // Continues from the total of the existing text. If that total is exactly 32, the
            // first new char pushes the count to 33 or 34 and is removed below, so nothing is
            // inserted.
            for (; count <= 32 && srcIndex < src.length(); srcIndex++) {
                char c = src.charAt(srcIndex);
                if (c < 128) {
                    //字母占一个
                    count += 1;
                } else {
                    //汉字占两个
                    count += 2;
                }
            }
            // At most one char is dropped, because the loop stops right after the count passes 32.
            if (count > 32) {
                //超出长度的最后一个字符不保留
                srcIndex--;
            }

            return src.subSequence(0, srcIndex);
        };

        // setFilters replaces any filters the layout declared for this field.
        etUserName.setFilters(new InputFilter[]{emojiFilter});

    }


    /**
     * 过滤emoji 或者 其他非文字类型的字符  只允许字母、数字和汉字
     */
    public static String stringFilter(String string) throws PatternSyntaxException {
        // Matches every char that is not an ASCII letter, a digit or in U+4E00 to U+9FA5,
        // including spaces and punctuation.
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        // Trimming runs after removal; for example, "ab c!" becomes "abc".
        return p.matcher(string).replaceAll("").trim();
    }

    @OnClick(R.id.tv_sure)
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                String userNameStr = etUserName.getText().toString();
                if (TextUtils.isEmpty(userNameStr)) {
                    Ts.s("用户名不能为空");
                } else {
                    String str = stringFilter(userNameStr);
                    // Any difference from the filtered copy, such as a space or an emoji, blocks
                    // the request.
                    if (!userNameStr.equals(str)) {
                        Ts.s("不能输入特殊字符！");
                        return;
                    }

                    updateUserName();
                }
                break;
        }
    }

    public void updateUserName() {
        UpdateUserNameApi getCodeApi = new UpdateUserNameApi(new HttpOnNextListener<String>() {
            @Override
            public void onNext(String result) {
                // Clears any earlier error before the screen closes.
                tvError.setVisibility(View.INVISIBLE);
                finish();

            }

            @Override
            public void onCustomError(ApiException e) {
                super.onCustomError(e);
                // The null check skips the UI update when tvError is no longer bound.
                if (tvError != null) {
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText(e.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A generic failure shows tvError without setting its text, so it keeps whatever
                // text it last had.
                if (tvError != null) {
                    tvError.setVisibility(View.VISIBLE);
                }
            }

        }, this);
        // Sends the raw field text, which the character check has already required to match its
        // filtered form.
        getCodeApi.setUsername(etUserName.getText().toString());
        HttpManager.getInstance().doHttpDeal(getCodeApi);
    }

    @Override
    public int[] hideSoftByEditViewIds() {
        return new int[]{R.id.et_user_name};
    }
}
