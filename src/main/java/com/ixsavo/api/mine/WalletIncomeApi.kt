/*
 * Asks for a wallet income detail by building a JSON object with the method name
 * "Wallet.getSellInDetail", type and balance_log_no. The username and check code are added when
 * logged in. The JSON string is passed through PHPLoginHeaderExtend, and its getResult output is
 * sent to getWalletIncome as a plain-text body.
 */
package com.ixsavo.api.mine

import com.App
import com.fc.entity.BaseHeaderEntity
import com.fc.utils.PHPLoginHeaderExtend
import com.google.gson.JsonObject
import com.model.mine.WalletIncomeEntity
import com.ixsavo.HttpResult
import com.ixsavo.RemoteService
import com.ixsavo.http.entity.BaseApi
import com.ixsavo.http.listener.HttpOnNextListener
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

import okhttp3.MediaType
import okhttp3.RequestBody

import rx.Observable

//钱包详情
class WalletIncomeApi(listener: HttpOnNextListener<WalletIncomeEntity>, rxAppCompatActivity: RxAppCompatActivity) : BaseApi<WalletIncomeEntity>(listener, rxAppCompatActivity) {

    public var type: String? = null;
    public var balanceLogNo: String? = null;

    init {
        this.isShowProgress = true
        this.isCancel = false
    }

    override fun call(t: WalletIncomeEntity?): WalletIncomeEntity {
        TODO("not implemented")
    }

    override fun getObservable(methods: RemoteService): Observable<HttpResult<WalletIncomeEntity>>? {

        // Unlike the other signed calls in this package, no sign or timestamp is added here; login
        // adds only username and check_code.
        var map = JsonObject();
        //登录状态
        if (App.isLogin()) {
            var username: String = App.getUserName()
            var checkCode: String = App.getCheckCode()

            map.addProperty("username", username)
            map.addProperty("check_code", checkCode)
        }
        map.addProperty("method", "Wallet.getSellInDetail")
        // Both type and balanceLogNo must be set; either one being null throws through `!!`.
        map.addProperty("type", type!!)
        map.addProperty("balance_log_no", balanceLogNo!!)

        // The same JSON string is used twice. First it is the data of a BaseHeaderEntity given to
        // addHead with a null first argument. Then it is passed to getResult, which is called
        // after addHead.
        val headerExtend = PHPLoginHeaderExtend<Any>()
        val dd = BaseHeaderEntity<Any>()
        dd.data = map.toString()
        headerExtend.addHead(null, dd)

        var result = headerExtend.getResult(map.toString())
        var data = RequestBody.create(MediaType.parse("text/plain"), result)
        return methods.getWalletIncome(data);
    }
}
