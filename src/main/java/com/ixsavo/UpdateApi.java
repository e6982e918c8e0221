/*
 * Builds the app update check request: getObservable puts the stored version under the key
 * "version" and passes the map to RemoteService.checkAppUpdate. The constructor hides the progress
 * display and turns off cancelling. setVersion must run first, or the map holds null for
 * "version".
 */
package com.ixsavo;

import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class UpdateApi extends BaseApi {

    private String version;

    public UpdateApi(HttpOnNextListener onNextListener, BaseActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Object call(Object o) {
        return null;
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<>();
        parms.put("version", getVersion());
        return methods.checkAppUpdate(parms);
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
