/*
 * Builds a JSON POST body for the paged list of received red envelopes and hands it to
 * RemoteService.getReceiveRedNevelopeList. The paging values sit at the top level of the body. The
 * user id is wrapped in its own JSON object and stored as a string under "param", so the body
 * carries serialized JSON inside JSON. There is no login check or signature, and all four fields
 * should be set before getObservable.
 */
package com.ixsavo.api.order;

import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class ReceiveRedNevelopeListApi extends BaseApi {

    private String userId;

    /**
     * Page number, page size and flag are kept as strings and copied into the body unchanged.
     */
    private String pageNo;

    private String pageSize;

    private String paginationFlag;

    public ReceiveRedNevelopeListApi(HttpOnNextListener onNextListener, BaseActivity baseActivity) {
        super(onNextListener, baseActivity);
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<>();
        parms.put("pageNo", pageNo);
        parms.put("pageSize", pageSize);
        parms.put("paginationFlag", paginationFlag);
        JSONObject jsonObjects = new JSONObject();
        try {
            // Only a JSONException is caught here; it is printed, and the object built so far is
            // still sent.
            jsonObjects.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The inner object is stored as text, so userId "7" gives param = "{\"userId\":\"7\"}".
        // That text is escaped again when the outer map is serialized.
        parms.put("param", jsonObjects.toString());
        JSONObject josnParms = new JSONObject(parms);
        // The whole map is serialized a second time and sent as the raw body with a UTF-8 JSON
        // media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), josnParms.toString());
        return methods.getReceiveRedNevelopeList(body);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPaginationFlag() {
        return paginationFlag;
    }

    public void setPaginationFlag(String paginationFlag) {
        this.paginationFlag = paginationFlag;
    }

    @Override
    public Object call(Object o) {
        return null;
    }
}
