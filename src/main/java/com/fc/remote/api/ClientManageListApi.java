/*
 * Fetches one page of the customer list, optionally filtered by a search name, through
 * RemoteService.getClientManageList. Credentials and a signature are added when App reports a
 * login, while the page and search entries are always sent. page is kept as a string and sent
 * unchanged.
 */
package com.fc.remote.api;

import com.App;
import com.ixsavo.RemoteService;
import com.ixsavo.http.entity.BaseApi;
import com.ixsavo.http.listener.HttpOnNextListener;
import com.ui.BaseActivity;
import com.util.DataUtils;
import com.util.DateUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class ClientManageListApi extends BaseApi {

    /**
     * 获取客户列表
     * 参数：username, check_code, sign, timestamp, page, searname
     */

    private String page; // 显示的页数
    private String searName; // 搜索条件 如：搜索名称
    private String username;
    private String checkCode; // 客户安全凭证

    /**
     * @param httpOnNextListener  网络交互监听器，处理回调状态和结果
     * @param rxAppCompatActivity Activity
     */
    public ClientManageListApi(HttpOnNextListener httpOnNextListener, BaseActivity rxAppCompatActivity) {
        super(httpOnNextListener, rxAppCompatActivity);
        // The base-class progress flag is set off here, and the cancel flag stays off.
        setShowProgress(false);
        setCancel(false);
    }

    @Override
    public Observable getObservable(RemoteService methods) {

        Map<String, String> parms = new HashMap<>();
        if (App.Companion.isLogin()) {
            // Name and code are read once into locals so the sign and the sent entries use
            // identical values.
            String name = getUsername();
            String code = getCheckCode();
            String time = DateUtil.getUTCTime();
            // Sign = lowercased MD5(check_code + username + time), the same recipe used by the
            // security checks.
            String timestamp = DataUtils.MD5(code + name + time).toLowerCase();

            parms.put("username", name);
            parms.put("check_code", code);
            parms.put("sign", timestamp);
            parms.put("timestamp", time);
        }

        parms.put("page", page);
        // The field searName is sent under the lowercase key searname, and a null search value is
        // put into the map as null.
        parms.put("searname", searName);

        return methods.getClientManageList(parms);
    }

    @Override
    public Object call(Object result) {
        return null;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getSearName() {
        return searName;
    }

    public void setSearName(String searName) {
        this.searName = searName;
    }
}
