/*
 * Checks for an app update by sending the version set by the caller as the only map entry.
 */
package com.ixsavo.api.mine;

import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 升级接口
 */

public class UpdateApi extends BaseApi {
    private String version;

    public UpdateApi(HttpOnNextListener onNextListener, BaseActivity context) {
        super(onNextListener, context);
        // Progress flag off and cancel flag off for this call.
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<>();
        // If setVersion was never called, the map holds null under version.
        parms.put("version", getVersion());
        return methods.checkAppUpdate(parms);
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public Object call(Object o) {
        return null;
    }
}
