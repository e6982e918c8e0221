/*
 * Builds the request for one page of a special-activity floor. Callers set the floor id, an
 * optional store id and the page number through the setters, and getObservable packs them into a
 * text body for the remote service. The inner fields are turned into a string first and stored
 * under param, so the body carries them as an escaped JSON string next to pageNo.
 */
package com.ixsavo.api.home;

import com.google.gson.JsonObject;
import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.util.StringUtils;
import com.widget.Lg;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * 专题活动页面
 */

public class SpecialActivitiesApi extends BaseApi {

    /**
     * Read only by getObservable and sent under the key id, so set it before the request is built.
     */
    private String specialFloorId;
    private String storeId;
    private String pageNo;

    /**
     * Turns the progress flag on and the cancel flag off for this request.
     */
    public SpecialActivitiesApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        setShowProgress(true);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        JsonObject mJson = new JsonObject();
        JsonObject jsParent = new JsonObject();
        try {
            // storeId is left out entirely when StringUtils.isNotEmpty rejects it, so the server
            // gets no storeId key rather than an empty one.
            if (StringUtils.isNotEmpty(getStoreId())) {
                mJson.addProperty("storeId", getStoreId());
            }
            mJson.addProperty("id", specialFloorId);

            // Example: storeId 5, floor id 9 and page 1 give the body
            // {"param":"{\"storeId\":\"5\",\"id\":\"9\"}","pageNo":"1"}.
            jsParent.addProperty("param", mJson.toString());
            jsParent.addProperty("pageNo", pageNo);
        } catch (Exception e) {
            e.printStackTrace();
            Lg.e("" + e.toString());
        }
        // The body is declared text/plain even though it holds JSON text.
        RequestBody mJsonBody = RequestBody.create(MediaType.parse("text/plain"), jsParent.toString());

        return methods.getSpecialFloorBySpecialId(mJsonBody);
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    @Override
    public Object call(Object o) {
        return null;
    }

    public void setSpecialFloorId(String specialFloorId) {
        this.specialFloorId = specialFloorId;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNo = pageNumber;
    }
}
