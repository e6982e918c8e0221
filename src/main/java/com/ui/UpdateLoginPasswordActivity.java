/*
 * Lets a user change the login password. The user-name field is prefilled and locked from stored
 * user data, and the next button's selected state follows what WorksSizeCheckUtil reports for the
 * three password fields. Tapping next validates the inputs in order and then sends UpdatePwdApi. A
 * reply whose status is "0" reveals the success stub; any other status shows the server's msg as a
 * toast. The forget-password link opens the reset screen instead.
 */
package com.ui;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ManagerStartAc;
import com.fl.activity.R;
import com.ixsavo.api.mine.UpdatePwdApi;
import com.ixsavo.http.http.HttpResponsBodyManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.util.StrUtil;
import com.util.UserDataUtils;
import com.util.WorksSizeCheckUtil;
import com.widget.Ts;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateLoginPasswordActivity extends BaseActivity {


    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_password_again)
    EditText etPasswordAgain;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.success_stub)
    ViewStub successStub;
    @BindView(R.id.tv_next)
    TextView tvNext;

    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_update_password);
        setTitle("修改登录密码");
        // Only the three password fields are watched; the user-name field does not affect the next
        // button's state.
        monitorEdit();

        String userName = UserDataUtils.getUseName(getInstance);
        // When StrUtil.isVoid returns true, the stored name is shown and every input route is
        // shut: the field is disabled, cannot take focus, has no input type and has no key
        // listener. Otherwise the field stays editable as plain text.
        if (StrUtil.isVoid(userName)) {
            etUserName.setText(userName);
            etUserName.setEnabled(false);
            etUserName.setFocusable(false); //无法获取焦点
            etUserName.setInputType(InputType.TYPE_NULL);
            etUserName.setKeyListener(null);

        } else {
            etUserName.setEnabled(true);
            etUserName.setInputType(InputType.TYPE_CLASS_TEXT);
        }


    }

    private void doNext() {
        // These trimmed values are what gets sent to the server.
        String userName = etUserName.getText().toString().trim();
        String oldPwd = etOldPassword.getText().toString().trim();
        String newPwd = etNewPassword.getText().toString().trim();
        String pwdAgain = etPasswordAgain.getText().toString().trim();
        // The checks run in order and stop at the first failure, each with its own toast, and the
        // user name must first pass StrUtil.isMobileNum. The new password and its repeat are not
        // compared here; both are sent, as password and r_password.
        if (!StrUtil.isMobileNum(userName)) {
            Ts.s("请填写正确的手机号");
        } else if (TextUtils.isEmpty(etOldPassword.getText())) {
            Ts.s("旧密码不能为空");
        } else if (TextUtils.isEmpty(etNewPassword.getText())) {
            Ts.s("新密码不能为空");
        } else if (TextUtils.isEmpty(etPasswordAgain.getText())) {
            Ts.s("再次输入密码不能为空");
        } else {
            UpdatePwdApi getCodeApi = new UpdatePwdApi(new HttpOnNextListener<ResponseBody>() {
                @Override
                public void onNext(ResponseBody result) {
                    try {
                        // The body is read as a string and parsed as JSON. optString returns an
                        // empty string for a missing key, so a reply without a status takes the
                        // toast branch.
                        JSONObject jsonObject = new JSONObject(result.string().toString());
                        String status = jsonObject.optString("status");
                        String msgStr = jsonObject.optString("msg");
                        if (status.equals("0")) {
                            successStub.setVisibility(View.VISIBLE);

                        } else {
                            Ts.s(msgStr);
                        }
                    } catch (JSONException e) {
                        // Read or parse failures only print the stack trace; nothing is shown to
                        // the user.
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }, this);
            getCodeApi.setOldpassword(oldPwd);
            getCodeApi.setUsername(userName);
            getCodeApi.setPassword(newPwd);
            getCodeApi.setR_password(pwdAgain);
            HttpResponsBodyManager.getInstance().doHttpDeal(getCodeApi);
        }
    }

    private void monitorEdit() {
        WorksSizeCheckUtil.textChangeListener listener = new WorksSizeCheckUtil.textChangeListener(tvNext);
        listener.addAllEditText(etOldPassword, etNewPassword, etPasswordAgain);
        // setChangeListener is called on the class; the callback sets the next button's selected
        // state from isHasContent.
        WorksSizeCheckUtil.setChangeListener(isHasContent -> {
            tvNext.setSelected(isHasContent);
        });


    }

    @Override
    public int[] hideSoftByEditViewIds() {
        // Names all four edit fields for the base activity's hideSoftByEditViewIds handling.
        return new int[]{R.id.et_user_name, R.id.et_old_password, R.id.et_new_password, R.id.et_password_again};
    }

    @OnClick({R.id.tv_forget_password, R.id.tv_next})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_password:
                ManagerStartAc.toForgetLoginPwdAc(this);
                break;
            case R.id.tv_next:
                doNext();
                break;
        }
    }
}
