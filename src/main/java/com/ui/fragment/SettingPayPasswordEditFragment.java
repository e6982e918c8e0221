/*
 * Shows a dialog where the user types a six-digit payment password twice and submits it.
 * monitorEdit marks the confirm view selected only when both inputs hold six characters, and click
 * calls addCode only in that state. addCode sends the first input as code and the second as
 * securitycode; on success, isSecurityCode queries the status with type "open". A status other
 * than "999" shows a toast, calls OpenPasswordCallBack and dismisses. Request failures reveal
 * tvEditTwiceDif and keep the dialog open.
 */
package com.ui.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.App;
import com.fl.activity.R;
import com.model.mine.VerificationCodeResponseEntity;
import com.ixsavo.api.login.PasswordAddCodeApi;
import com.ixsavo.api.mine.SecurityCodeStatusApi;
import com.ixsavo.http.exception.ApiException;
import com.ixsavo.http.http.HttpManager;
import com.ixsavo.http.http.HttpVeriManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.BaseActivity;
import com.util.WorksSizeCheckUtil;
import com.widget.MyPayPsdPopInputView;
import com.widget.Ts;

public class SettingPayPasswordEditFragment extends DialogFragment {

    @BindView(R.id.et_pwd)
    MyPayPsdPopInputView etPwd;
    @BindView(R.id.et_pwd_again)
    MyPayPsdPopInputView etPwdAgain;
    @BindView(R.id.tv_set_pwd_confirm)
    TextView tvSetPwdConfirm;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @BindView(R.id.tv_edit_error)
    TextView tvEditError;
    @BindView(R.id.tv_edit_twice_dif)
    TextView tvEditTwiceDif;

    /**
     * Passed to both API requests. It lives only in this field, not in the arguments Bundle, so it
     * is set only when the fragment comes from newInstance.
     */
    private BaseActivity activity;

    /**
     * Must be set through setCallBack before a successful open, because isSecurityCode calls it
     * without a null check.
     */
    private OpenPasswordCallBack openPasswordCallBack;

    public static SettingPayPasswordEditFragment newInstance(BaseActivity activity) {
        Bundle args = new Bundle();
        SettingPayPasswordEditFragment fragment = new SettingPayPasswordEditFragment();
        fragment.activity = activity;
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the PassWordDialog theme with no title before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PassWordDialog);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //获取对话框所在的窗体
        Window dialogWindow = getDialog().getWindow();
        //设置Dialog的宽
        final WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        // Width is 88% of the screen width, truncated to int; for example, 1080 px gives 950.
        attributes.width = (int) (App.Companion.getScreenWidth() * 0.88);
        getDialog().getWindow().setAttributes(attributes);
        // Resize mode lets the dialog window shrink when the soft keyboard opens.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        Bundle savedInstanceState) {
        // The title feature must be requested before the content is inflated. Touching outside the
        // dialog does not dismiss it.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_set_pwd_edit, container);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Wiring the input listeners needs the bound views, so it runs after onCreateView has
        // bound them.
        monitorEdit();
    }

    private void addCode() {
        PasswordAddCodeApi passwordAddCodeApi = new PasswordAddCodeApi(new HttpOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                // A successful add immediately checks the status as "open", and that result
                // decides whether the dialog closes.
                String type = "open";
                isSecurityCode(type);
            }

            @Override
            public void onCustomError(ApiException e) {
                super.onCustomError(e);
                // Custom and general failures show the same error text, and the dialog stays open
                // for another try.
                tvEditTwiceDif.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                tvEditTwiceDif.setVisibility(View.VISIBLE);
            }
        },activity);

        passwordAddCodeApi.setCode(etPwd.getText().toString());
        passwordAddCodeApi.setSecuritycode(etPwdAgain.getText().toString());
        HttpManager.getInstance().doHttpDeal(passwordAddCodeApi);
    }

    /**
     * 查询安全码状态
     * isSecurityCode
     */

    private void isSecurityCode(String type) {
        SecurityCodeStatusApi securityCodeStatusApi =
            new SecurityCodeStatusApi(new HttpOnNextListener<String>() {
                @Override public void onNext(String s) {
                    VerificationCodeResponseEntity verificationCodeResponseEntity = App.GSON_SDF.fromJson(s,VerificationCodeResponseEntity.class);
                    // addCode, the only caller of this private method, passes "open"; the "close"
                    // branch would only toast and leave the dialog open.
                    if(type.equals("close")) {
                        Ts.s("密码已关闭");
                    }else{
                        // Status "999" does nothing, so the dialog stays open without a message.
                        if (!TextUtils.equals(verificationCodeResponseEntity.getStatus(), "999")) {
                            Ts.s("密码已开启");
                            openPasswordCallBack.isOpenPassword();
                            dismiss();
                        }
                    }
                }
            },activity);
        securityCodeStatusApi.setType(type);
        HttpVeriManager.getInstance().doHttpDeal(securityCodeStatusApi);
    }

    private void monitorEdit() {
        // Both inputs are watched, and on each change the selected state is recomputed from both
        // lengths; for example, 6 and 5 characters leave confirm unselected.
        WorksSizeCheckUtil.textChangeListener listener = new WorksSizeCheckUtil.textChangeListener(tvSetPwdConfirm);
        listener.addAllEditText(etPwd,etPwdAgain);
        WorksSizeCheckUtil.setChangeListener(isHasContent -> {
            String psd = etPwd.getText().toString();
            String psdAgain = etPwdAgain.getText().toString();
            tvSetPwdConfirm.setSelected(psd.length() == 6 && psdAgain.length() == 6);
        });
        borderColorEdit(etPwd,etPwdAgain);
        borderColorEdit(etPwdAgain,etPwd);
    }

    private void borderColorEdit(MyPayPsdPopInputView edt1, MyPayPsdPopInputView edt2) {
        edt1.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({ R.id.tv_set_pwd_confirm, R.id.iv_set_pwd_close }) public void click(View view) {

        switch (view.getId()) {
            case R.id.iv_set_pwd_close:
                dismiss();
                break;
            case R.id.tv_set_pwd_confirm:
                //添加密码
                if(tvSetPwdConfirm.isSelected()){
                    addCode();
                }else {
                    Ts.s(getActivity(), "请输入支付密码");
                }
                break;
            default:
                break;
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Unbind nulls the bound fields, and a second call throws, so this must run once per
        // created view.
        unbinder.unbind();
    }

    public interface OpenPasswordCallBack{
        void isOpenPassword();
    }

    public void setCallBack(OpenPasswordCallBack callBack){
        this.openPasswordCallBack=callBack;
    }
}
