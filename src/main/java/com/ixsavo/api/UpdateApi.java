/*
 * Checks for an app update by sending the caller-set version string to
 * RemoteService.checkAppUpdate in a one-entry map, with no login or signature. Its constructor
 * takes a BaseActivity rather than a plain RxAppCompatActivity.
 */
package com.ixsavo.api;

import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 检查apk更新
 */

public class UpdateApi extends BaseApi {
    private String version;

    public UpdateApi(HttpOnNextListener onNextListener, BaseActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        setShowProgress(false);
        setCancel(true);
    }


    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String,String> parms = new HashMap<>();
        // Read at request time, so setVersion must come first; a null version is still put into
        // the map.
        parms.put("version",getVersion());
        return methods.checkAppUpdate(parms);

    }

    @Override
    public Object call(Object o) {
        return null;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
