/*
 * Builds the request that replaces the signed-in user's head picture. The caller stores a picture
 * value with setHead_pic. getObservable then packs that value with the login values read from App
 * into a JSON text body and hands it to UploadUserAvatarList. The constructor turns the base
 * class's cancel and show-progress flags off.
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
 * 修改头像
 */

public class UserUploadAvatarListApi extends BaseApi {



    /**
     * Starts as an empty string, so a request built before setHead_pic is called sends "" rather
     * than null.
     */
    private String head_pic ="";


    public UserUploadAvatarListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity){
        super(listener, rxAppCompatActivity);
        setCancel(false);
        setShowProgress(false);
    }

    @Override
    public Observable getObservable(RemoteService methods){
        // The JSON body holds the user's login, the new head_pic and the fixed method name
        // User.replaceHeadPic. The caller can set only the picture value.
        HashMap<String, String> params = new HashMap<>();
        params.put("head_pic", getHead_pic());
        params.put("username", App.getUserName());
        params.put("check_code", App.getCheckCode());
        params.put("method", "User.replaceHeadPic");
        JSONObject jsonObject = new JSONObject(params);
        // The whole JSON string is posted with the text/plain media type.
        RequestBody mJsonBody = RequestBody.create(MediaType.parse("text/plain"), jsonObject.toString());
        return methods.UploadUserAvatarList(mJsonBody);
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }
    @Override
    public Object call(Object o) {
        return null;
    }
}
