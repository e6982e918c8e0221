/*
 * Fetches the user's current avatar and the avatars still available to choose. The user name and
 * check code from App and the method User.getUserHeadPic are sent as a JSON text body.
 */
package com.ixsavo.api.mine;

import com.App;
import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Observable;

/**
 * 会员当前头像及尚可选择的头像图片
 */

public class UserAvatarListApi extends BaseApi {

    public UserAvatarListApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setCancel(false);
        // Progress flag off and cancel flag off for this call.
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        HashMap<String, String> params = new HashMap<>();

        // Unlike the calls that check for a login, this one always adds the credentials, reading
        // them from App at build time.
        params.put("username", App.getUserName());
        params.put("check_code", App.getCheckCode());
        params.put("method", "User.getUserHeadPic");
        // The three-key map becomes one JSON object, whose string is sent as text/plain.
        JSONObject jsonObject = new JSONObject(params);

        RequestBody mJsonBody = RequestBody.create(MediaType.parse("text/plain"), jsonObject.toString());
        return methods.getUserAvatarList(mJsonBody);
    }

    @Override
    public Object call(Object o) {
        return null;
    }
}
