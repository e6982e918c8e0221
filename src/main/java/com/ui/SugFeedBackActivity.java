/*
 * A screen where the user types a suggestion and submits it. While text is entered,
 * WorksSizeCheckUtil reports whether the edit box has content and the callback sets the submit
 * button's selected state. A click trims the text and sends it with UserFeedBackApi through
 * HttpVeriManager; the JSON reply is parsed with App.GSON_SDF, its message is shown as a toast,
 * and the screen closes only when the status is "0".
 */
package com.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.App;
import com.fl.activity.R;
import com.model.mine.VerificationCodeResponseEntity;
import com.ixsavo.api.mine.UserFeedBackApi;
import com.ixsavo.http.http.HttpVeriManager;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.util.WorksSizeCheckUtil;
import com.widget.Ts;

public class SugFeedBackActivity extends BaseActivity {
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.edit_suggest)
    EditText edit_suggest;



    @Override
    protected boolean checkIntent(Intent intent) {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();

        setContentView(R.layout.activity_sugfeedback);
        setTitle("建议反馈");
        // Hooks up the content watcher on btn_submit and edit_suggest.
        monitorEdit();
    }

    /**
     * 监听文本输入框
     */
    private void monitorEdit(){
        WorksSizeCheckUtil.textChangeListener textChangeListener = new WorksSizeCheckUtil.textChangeListener(btn_submit);
        textChangeListener.addAllEditText(edit_suggest);
        // Selected state only changes the button's look; viewClick itself does not test whether
        // the text is empty.
        WorksSizeCheckUtil.setChangeListener(isHasContent -> btn_submit.setSelected(isHasContent));
    }

    @OnClick({R.id.btn_submit})
    public void viewClick(View view) {
        switch (view.getId()){
            case R.id.btn_submit:
                // Leading and trailing spaces are dropped before sending.
                String msg = edit_suggest.getText().toString().trim();
                toRequset(msg);
                break;



            default:
                break;
        }

    }

    public void toRequset(String msg){
        UserFeedBackApi api = new UserFeedBackApi(new HttpOnNextListener<String>() {
            @Override
            public void onNext(String o) {
                VerificationCodeResponseEntity result = App.GSON_SDF.fromJson(o,VerificationCodeResponseEntity.class);
                String status = result.getStatus();
                String erroMsg = result.getMsg();

                // Status "0" after trimming ends the screen; any other status keeps it open with
                // the message shown.
                if(status.trim().equals("0")){
                    // Concatenating with "" turns a null message into the text "null" instead of
                    // passing null to the toast.
                    Ts.s("" + erroMsg);
                    finish();
                }else{
                    Ts.s("" + erroMsg);
                }
            }
        }, this);
        api.setContent(msg);
        api.setType("1");
        HttpVeriManager.getInstance().doHttpDeal(api);
    }
}
