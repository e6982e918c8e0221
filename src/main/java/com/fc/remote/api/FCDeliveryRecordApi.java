/*
 * Loads a page of delivery records for one buyer through RemoteService.getDeliveryRecord. It posts
 * a DeliveryRecordInEntity that holds the paging values and a nested DeliveryRecordParamInEntity
 * carrying buyerId. This body carries no username, check code or sign, and it is built the same
 * way whether or not a user is logged in.
 */
package com.fc.remote.api;

import com.App;
import com.fc.entity.DeliveryRecordInEntity;
import com.fc.entity.DeliveryRecordParamInEntity;
import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.util.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class FCDeliveryRecordApi extends BaseApi {
    /**
     * 发货记录
     * 参数 ：pageNo, pageSize, param(buyerId)
     */

    private int page; // 显示的页数
    /**
     * Both paging ints default to 0 and are sent as "0" if never set.
     */
    private int pageSize; // 每页显示条数
    private String buyerId;

    /**
     * 发货记录
     *
     * @param httpOnNextListener  网络交互监听器，处理回调状态和结果
     * @param rxAppCompatActivity Activity
     */
    public FCDeliveryRecordApi(HttpOnNextListener httpOnNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(httpOnNextListener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {
        Map<String, String> parms = new HashMap<>();

        DeliveryRecordInEntity inEntity = new DeliveryRecordInEntity();
        DeliveryRecordParamInEntity paramInEntity = new DeliveryRecordParamInEntity();
        if (App.Companion.isLogin()) {
        }
        // buyerId is nested under param rather than placed at the top level.
        paramInEntity.setBuyerId(getBuyerId());

        // The ints become strings by concatenation with "". For example, page 2 and pageSize 20
        // give pageNo "2" and pageSize "20".
        inEntity.setPageNo("" + getPage());
        inEntity.setPageSize("" + getPageSize());
        inEntity.setParam(paramInEntity);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtil.toJson(inEntity));
        return methods.getDeliveryRecord(body);
    }

    @Override
    public Object call(Object result) {
        return null;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }
}
