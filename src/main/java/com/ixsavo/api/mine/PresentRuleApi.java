/*
 * Loads the withdrawal rules. The body holds only the method Withdraw.presentRules, sent as JSON
 * text with no user credentials, so the result does not depend on who is logged in.
 */
package com.ixsavo.api.mine;

import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Observable;

/**
 * 提现规则接口
 */

public class PresentRuleApi extends BaseApi {

    /**
     * Takes a BaseActivity rather than an RxAppCompatActivity, with the progress flag on and the
     * cancel flag off.
     */
    public PresentRuleApi(HttpOnNextListener onNextListener, BaseActivity context) {
        super(onNextListener, context);
        setShowProgress(true);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> param = new HashMap<>();
        param.put("method", "Withdraw.presentRules");

        // The single-key map becomes the JSON text {"method":"Withdraw.presentRules"}.
        JSONObject jsonObject = new JSONObject(param);
        RequestBody mJsonBody = RequestBody.create(MediaType.parse("text/plain"), jsonObject.toString());

        return methods.presentRules(mJsonBody);
    }

    @Override
    public Object call(Object o) {
        return null;
    }
}
