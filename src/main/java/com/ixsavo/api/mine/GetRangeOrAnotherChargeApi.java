/*
 * Fetches either the withdrawal rules or the fee for an amount through one endpoint; the type
 * value chooses which, and amount is passed through as given. Credentials are added only while App
 * reports a login, and no signature or timestamp is sent. Everything goes into a JSON text body
 * whose method is Withdraw.getWithdrawRuleOrFee.
 */
package com.ixsavo.api.mine;

import com.App;
import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Observable;

/**
 * 取现规则或者手续费提领
 */

public class GetRangeOrAnotherChargeApi extends BaseApi {
    /**
     * The credentials start as empty strings rather than null, while amount and type start as null
     * until their setters are called.
     */
    private String username = "";
    private String check_code = "";
    private String amount;
    private String type;

    public GetRangeOrAnotherChargeApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setShowProgress(false);
        setCancel(false);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCheck_code() {
        return check_code;
    }

    public void setCheck_code(String check_code) {
        this.check_code = check_code;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> param = new HashMap<>();
        // A logged-out request still carries method, type and amount, just without username and
        // check_code.
        if (App.Companion.isLogin()) {
            param.put("username", getUsername());
            param.put("check_code", getCheck_code());
        }
        param.put("method", "Withdraw.getWithdrawRuleOrFee");
        // type and amount are sent whatever their values; nothing here checks them or decides
        // between rules and fee.
        param.put("type", getType());
        param.put("amount", getAmount());

        // Example: logged in as u with code c, type 1 and amount 100 give the five keys username,
        // check_code, method, type and amount, serialized as one JSON string.
        JSONObject jsonObject = new JSONObject(param);
        RequestBody mJsonBody = RequestBody.create(MediaType.parse("text/plain"), jsonObject.toString());

        return methods.getWithdrawRuleOrFee(mJsonBody);
    }

    @Override
    public Object call(Object o) {
        return null;
    }
}
