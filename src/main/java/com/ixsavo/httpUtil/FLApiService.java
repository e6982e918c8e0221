/*
 * Declares the endpoints of a backend HTTP server as a Retrofit interface: each abstract method
 * pairs an HTTP verb and path with how its arguments become query parameters, form fields,
 * multipart parts or a JSON body, and with the type its reply is delivered as. Retrofit builds the
 * implementation at run time, so nothing here runs until a caller obtains a proxy and invokes a
 * method. Most methods return an RxJava 1 Observable, which needs an Rx call adapter on the
 * Retrofit instance. Typed replies such as HttpResult or the model classes need a converter
 * factory, while ResponseBody is handled by Retrofit itself and left to callers to parse.
 */
package com.ixsavo.httpUtil;

import com.model.shop.ActiveCloudShopProduct;
import com.model.AddressListModel;
import com.model.mine.BanckListModel;
import com.model.mine.BeeleeMoneyListModel;
import com.model.ChangePwd;
import com.model.CityListModel;
import com.model.mine.CloudSharePictureEntity;
import com.model.mine.CloudShopInfo;
import com.model.mine.CombFriendModel;
import com.model.mine.CustomerServiceEntity;
import com.model.FeeShareAllDetailsModel;
import com.model.FeeShareDetailModel;
import com.model.FeeSortModel;
import com.model.FreeShareModel;
import com.model.home.MessageListEntity;
import com.model.goods.MyCloudStore;
import com.model.goods.NewGoodsEntity;
import com.model.goods.NewGoodsListEntity;
import com.model.OrderDetailsModel;
import com.model.OrderHistoryModel;
import com.model.ShareContentModel;
import com.model.shop.SmallRechargeMoneyModel;
import com.model.user.UserAuthenticationEntity;
import com.model.UserdetailsModel;
import com.model.mine.WXUserInfo;
import com.model.WalletDetailsModel;
import com.model.WalletModel;
import com.ixsavo.HttpResult;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface FLApiService {
    @FormUrlEncoded
    @POST("/ddd/")
    Observable<BaseEntity<ResponseBody>> getUsersByRx(@Field("name") String name);

    @PUT("/ecapi/UI/members")
    @FormUrlEncoded
    Call<ResponseBody> toget(@Field("name") String name);

    /**
     * 获取图形验证码
     */
    @GET("Api/bornThinkCode")
    Observable<ResponseBody> getLoginPictureCode(@Query("username") String username);

    /**
     * 校验验证码（手机验证码和图形验证码）
     */
    @GET("Api/checkThinkCode")
    Observable<ResponseBody> checkPictureCode(@QueryMap Map<String, String> map);

    /**
     * Overloads the map-based toCheckLogin below with two explicit query parameters; Java picks
     * the overload from the argument types at compile time. The two also differ in path. This one
     * starts with a slash, so it reaches /api/check_login at the host root. The map form is
     * relative and lands under the base URL's path, so both hit the same address only when the
     * base URL has no path of its own. A null username or check_code is left out of the query
     * string rather than sent as text.
     */
    @GET("/api/check_login")
    Observable<ResponseBody> toCheckLogin(@Query("username") String username, @Query("check_code") String check_code);

    //校验登录 api/check_login
    @GET("api/check_login")
    Observable<ResponseBody> toCheckLogin(@QueryMap Map<String, String> map);

    /**
     * Fetches whatever address the caller passes as num. A full URL replaces the base URL
     * entirely, while a relative one is resolved against it using the same slash rules as the
     * fixed paths. Wrapping the body in Response means the Observable emits for every HTTP status,
     * including 4xx and 5xx. It signals onError only when the request itself fails, such as on a
     * network error. Callers must therefore test isSuccessful() and read errorBody() themselves;
     * the status code and headers are also available there.
     */
    @GET
    Observable<Response<ResponseBody>> getRequest(@Url String num);

    /**
     * First of three methods that request the same /api/hot_sale endpoint with no parameters; they
     * differ only in how the reply is handed back. This form emits a Response wrapper, so an error
     * status arrives as a normal item rather than as an onError signal. The code, headers and
     * errorBody() can then be inspected.
     */
    @GET("/api/hot_sale")
    Observable<Response<ResponseBody>> getRequest1();

    /**
     * Same hot_sale request as a bare Call, for code that does not use RxJava. Nothing is sent
     * until execute() or enqueue() is called. Each Call object can be run once, so repeating the
     * request needs clone() or a fresh call to this method.
     */
    @GET("/api/hot_sale")
    Call<ResponseBody> getRequest2();

    /**
     * Same hot_sale request, emitting only the body. A 2xx reply produces one item, while any
     * other status reaches onError as an HttpException. Subscribers therefore need an error
     * handler to see failed responses at all. The raw body must be parsed by the caller.
     */
    @GET("/api/hot_sale")
    Observable<ResponseBody> getRequest3();

    /**
     * Looks up one product by item_id at /api/goods_get, resolved from the host root because of
     * the leading slash. The id is sent as given after URL encoding. A null id drops the
     * parameter, so the server receives a request with no item_id. The reply is the raw JSON body,
     * left to the caller to parse. Because the Observable only sends the request on subscription,
     * each new subscriber fetches it again.
     */
    @GET("/api/goods_get")
    Observable<ResponseBody> getGoodsDetailed(@Query("item_id") String item_id);

    /**
     * +用户登录接口
     */
    @FormUrlEncoded
    @POST("api/logins")
    Observable<ResponseBody> doPWDLogin(@FieldMap Map<String, String> map);

    /**
     * +密码登录获取验证码
     */
    @GET("api/login")
    Observable<ResponseBody> getLogincode(@QueryMap Map<String, String> map);

    /**
     * +找回密码获取验证码
     */
    @GET("Vae/checkMobile")
    Observable<ResponseBody> getForigetLogincode(@QueryMap Map<String, String> map);

    /**
     * +三方登录获取验证码
     * Api/getCheckCode
     */
    @GET("Api/getCheckCode")
    Observable<ResponseBody> getChangeLoginCodeByQQ(@QueryMap Map<String, String> map);

    /**
     * +三方登录
     * Api/qqLogin
     * unionid String 必须 用户身份
     * telephone String 必须 手机号
     * vcode String 必须 验证码
     */
    @GET("Api/qqLogin")
    Observable<ResponseBody> toChangeLoginByQQ(@QueryMap Map<String, String> map);

    /**
     * +QQ登录获取用户信息
     * Api/isExistMobile
     * tokenQq String 必须 用户身份标识
     */
    @GET("Api/isExistMobile")
    Observable<HttpResult<WXUserInfo>> toQQGetUse(@QueryMap Map<String, String> map);

    /**
     * +公共方法（备用）
     */
    @POST
    Observable<ResponseBody> postAll(@Url String url, @QueryMap Map<String, String> map);

    /**
     * +验证码登录获取验证码
     */
    @GET("api/login")
    Observable<ResponseBody> getLogincodeWX(@QueryMap Map<String, String> map);

    /**
     * +注册接口
     * mobile String 必须 手机号
     * password String 必须 第一次密码
     * repassword 必须 确认密码
     * code String 必须 验证码
     * link String 必须 推广链接
     */
    @FormUrlEncoded
    @POST("login/forgotPassword")
    Observable<ResponseBody> loginRegister(@FieldMap Map<String, String> map);

    /**
     * +验证码登录绑定
     * api/change_login
     * unionid String 必须 用户身份
     * telephone String 必须 手机号
     * vcode String 必须 验证码
     */
    @GET("api/change_login")
    Observable<ResponseBody> toChangeLogin(@QueryMap Map<String, String> map);

    /**
     * +找回密码
     * Vae/forgotPassword
     * mobile String 必须 手机号
     * password String 必须 第一次密码
     * code String 必须 验证码
     */
    @FormUrlEncoded
    @POST("Vae/forgotPassword")
    Observable<HttpResult> doForigetLoginNextNew(@FieldMap Map<String, String> map);

    /**
     * Vae/sendMessage
     * 短信验证获取
     * mobile
     */
    @GET("Vae/sendMessage")
    Observable<ResponseBody> getForigetLogincodeNew(@QueryMap Map<String, String> map);

    /**
     * api/login
     * 获取验证码
     */
    @GET("api/login")
    Observable<ResponseBody> getChangeLoginCode(@QueryMap Map<String, String> map);

    /**
     * +设置登录密码
     * Account/changesettingpwd
     * mobile String 必须 手机号
     * password String 必须 第一次密码
     * repassword 必须 确认密码
     * code String 必须 验证码
     */
    @FormUrlEncoded
    @POST("/Account/changesettingpwd")
    Observable<HttpResult<String>> upUseLoginPwd(@FieldMap Map<String, String> map);

    /**
     * 用户实名查询
     * uid
     */
    @GET
    Observable<HttpResult<String>> findAuthentication(@Url String url, @QueryMap Map<String, String> map);

    //用户实名认证（JSON请求体）
    @Headers({"Cache-Control:max-age=640000", "Accept:application/json", "Content-Type:application/json"})
    @POST
    Observable<HttpResult<UserAuthenticationEntity>> getUserAuthentication(@Url String url, @Body RequestBody body);

    /**
     * +设置登录密码（新）
     * vae/resetPassWord
     * uid
     * mobile String 必须 手机号
     * password String 必须 第一次密码
     * code String 必须 验证码
     */
    @FormUrlEncoded
    @POST("vae/resetPassWord")
    Observable<HttpResult> doSettingPwd(@FieldMap Map<String, String> map);

    //设置密码 vae/settingPassWord
    @FormUrlEncoded
    @POST("vae/settingPassWord")
    Observable<HttpResult> updatePwd(@FieldMap Map<String, String> map);

    /**
     * +修改登录密码
     * /vae/changePassword
     * oldPassword： String 必须 原来密码
     * newPassword： String 必须 新密码
     */
    @FormUrlEncoded
    @POST("/vae/changePassword")
    Observable<HttpResult<String>> upUseLoginPwdOld(@FieldMap Map<String, String> map);

    //得到用户的个人信息 Vae/lookUser
    @GET("/Vae/lookUser")
    Observable<UserdetailsModel> getUseInfoDetails(@QueryMap Map<String, String> map);

    //设置用户的个人信息 /Vae/setting
    @GET("/Vae/setting")
    Observable<HttpResult> editPersonData(@QueryMap Map<String, String> map);

    //编辑用户联系方式`
    @GET("/Vae/saveGender")
    Observable<HttpResult> editPersonContact(@QueryMap Map<String, String> map);

    //获取用户的钱包信息 /user/my_wallet
    @GET("/user/my_wallet")
    Observable<HttpResult<WalletModel>> getUseWallet(@QueryMap Map<String, String> map);

    //钱包明细 /user/show_balance_detail
    @GET("/user/show_balance_detail")
    Observable<HttpResult<WalletDetailsModel>> getWalletDetails(@QueryMap Map<String, String> map);

    //设置钱的明文还是密文 api/eyeStatus
    @GET("/Api/eyeStatus")
    Observable<HttpResult<Boolean>> setUseWallet(@QueryMap Map<String, String> map);

    //设置首页bannner
    @GET("/api/banner")
    Observable<ResponseBody> getBanner();

    //获取首页bannner（蜂友圈）
    @GET("/api/index")
    Observable<ResponseBody> getFMBanner(@QueryMap Map<String, String> map);

    //(新)得到零元购goods_id String 必须 商品id
    @GET("/vae/freeBuyGoods")
    Observable<HttpResult<List<NewGoodsListEntity>>> getFreeBuyBoods(@QueryMap Map<String, String> map);

    //新增优品
    @GET("Api/newGoods")
    Observable<HttpResult<NewGoodsEntity>> getNewGoods(@QueryMap Map<String, String> map);

    //得到蜂友圈feelee_goods 蜂友圈分享商品
    @GET("/api/feelee_goods")
    Observable<ResponseBody> getFXShopp(@QueryMap Map<String, String> map);

    //得到蜂特购 蜂友圈分享商品
    @FormUrlEncoded
    @POST("/api/feelee_goods")
    Observable<ResponseBody> getFeeGoodsList(@FieldMap Map<String, String> map);

    //得到热搜词
    @GET("/api/hot_search_words")
    Observable<ResponseBody> getHostSearch();

    //搜索商品/api/getSearch
    @GET("/api/getSearch")
    Observable<ResponseBody> getSearch(@QueryMap Map<String, String> map);

    //获取商品链接
    @GET("/api/getShareUrl")
    Observable<ResponseBody> getShareUrl(@QueryMap Map<String, String> map);

    //获取微信微店地址
    @GET("/api/getSharePlay")
    Observable<HttpResult<String>> getSharePlayImg(@QueryMap Map<String, String> map);

    //获取四组分享文字
    @GET("/api/softTextList")
    Observable<HttpResult<List<ShareContentModel>>> getSoftList(@QueryMap Map<String, String> map);

    //QQ拜师收徒/api/upShareChannel
    @GET("/api/upShareChannel")
    Observable<HttpResult<String>> toShareImgServer(@QueryMap Map<String, String> map);

    //微信生成海报/api/wordsShare
    @GET("/api/wordsShare")
    Observable<HttpResult<String>> toShareURL(@QueryMap Map<String, String> map);

    //QQ生成海报/api/imageShare
    @GET("/api/imageShare")
    Observable<HttpResult<CloudSharePictureEntity>> toShareImg(@QueryMap Map<String, String> map);

    //购物车里面数量/Vae/shoppingCartNews
    @GET("/Vae/shoppingCartNews")
    Observable<HttpResult<String>> getShopCartNum(@QueryMap Map<String, String> map);

    //拉取调用支付宝参数
    @GET("/h5/pay")
    Observable<ResponseBody> toAccountCart(@QueryMap Map<String, String> map);

    //购物车里面创建订单 预先下单
    @GET("/h5/order_act")
    Observable<ResponseBody> toCreatOrder(@QueryMap Map<String, String> map);

    //取消订单
    @FormUrlEncoded
    @POST("/api/cancel_order")
    Observable<ResponseBody> doCancelOrder(@FieldMap Map<String, String> map);

    //购物车里面获取默认支付方式
    @GET("/api/getDefaultPay")
    Observable<ResponseBody> getDefaultPay(@QueryMap Map<String, String> map);

    //开通商城
    @GET("Vae/activationCloudStore")
    Observable<ResponseBody> doOpenShop(@QueryMap Map<String, String> map);

    //获取客服信息
    @GET("Api/returnSeverInfo")
    Observable<HttpResult<CustomerServiceEntity>> getCustomerService(@QueryMap Map<String, String> map);

    //设置默认支付
    @GET("/api/settingDefaultPay")
    Observable<ResponseBody> settingDefaultPay(@QueryMap Map<String, String> map);

    //得到首页数据（Vae/goodStore）
    @GET("Vae/goodStore")
    Observable<HttpResult<CloudShopInfo>> getGoodsStore(@QueryMap Map<String, String> map);

    //商城二维码
    @GET("/Vae/getproductinfo")
    Observable<HttpResult<ActiveCloudShopProduct>> getActiveCloud(@QueryMap Map<String, String> map);

    //用户信息更改 vae/myCloudStore
    @GET("vae/myCloudStore")
    Observable<HttpResult<MyCloudStore>> myCloudStore(@QueryMap Map<String, String> map);

    //添加购物车 vae/joinShopCart
    @GET("vae/joinShopCart")
    Observable<ResponseBody> addShopCart(@QueryMap Map<String, String> map);

    //银行卡绑定列表
    @GET("bankcardbindlist.htm")
    Observable<HttpResult> getCartBinList(@QueryMap Map<String, String> map);

    // 查询银行卡卡bin
    @GET("llQueryCardBin")
    Observable<HttpResult> checkCartBinData(@QueryMap Map<String, String> map);

    //得到地址详情 /api/address_list
    @GET("/api/address_list")
    Observable<AddressListModel> getAddressList(@QueryMap Map<String, String> map);

    //获取蜂格分享详情 /user/my_bee_enjoy_detail
    @GET("/user/my_bee_enjoy_detail")
    Observable<FeeShareDetailModel> getMyBeeEnjoyDetail(@QueryMap Map<String, String> map);

    //获取多人同享详情 /user/some_bee_enjoy_detail
    @GET("/user/some_bee_enjoy_detail")
    Observable<FeeShareAllDetailsModel> getSomeBeeEnjoyDetail(@QueryMap Map<String, String> map);

    //获取交换蜂蜜的价格 /user/showRechargeAmountFeelee
    @GET("/user/showRechargeAmountFeelee")
    Observable<BeeleeMoneyListModel> getFeeleePriceList(@QueryMap Map<String, String> map);

    //获取零钱充值价格 /user/showRechargeAmount
    @GET("/user/showRechargeAmount")
    Observable<SmallRechargeMoneyModel> getRechargeMoneys(@QueryMap Map<String, String> map);

    //我的蜂格分享（查询零钱蜂蜜明细） /user/my_bee_enjoy
    @GET("/user/my_bee_enjoy")
    Observable<FreeShareModel> getFreeShare(@QueryMap Map<String, String> map);

    //获取帮助 /api/article_list
    @POST("/api/article_list")
    Observable<ResponseBody> getHelpList();

    //获取开店时间 /api/get_hours
    @GET("/api/get_hours")
    Observable<ResponseBody> getOpenTime(@QueryMap Map<String, String> map);

    //蜂窝 /user/my_bee_home
    @FormUrlEncoded
    @POST("/user/my_bee_home")
    Observable<ResponseBody> getHoneycomb(@FieldMap Map<String, String> map);

    //请求金额作币 /user/give_bee_coin
    @GET("/user/give_bee_coin")
    Observable<ResponseBody> giveFeeMoney(@QueryMap Map<String, String> map);

    //请求购买蜂蜜 /user/buyFeeMoney
    @GET("/user/buyFeeMoney")
    Observable<ResponseBody> buyFeeMoney(@QueryMap Map<String, String> map);

    //校验是否是第一次修改密码/Vae/changepwd
    @GET("/Vae/changepwd")
    Observable<ChangePwd> checkIsFirstEditPwd(@QueryMap Map<String, String> map);

    //获取搜索蜂蜜返回来的用户信息 /user/get_my_bee_home_users
    @GET("/user/get_my_bee_home_users")
    Observable<CombFriendModel> getMyFeeFriend(@QueryMap Map<String, String> map);

    //创建购蜜订单 /user/createPay
    @GET("/user/createPay")
    Observable<ResponseBody> doCreatePay(@QueryMap Map<String, String> map);

    //蜂蜜提现 /User/balance_withdrawalsNew
    @GET("/User/balance_withdrawalsNew")
    Observable<ResponseBody> doBalanceWithdrawals(@QueryMap Map<String, String> map);

    //蜂蜜转账 /user/balance_transfer_accounts
    @GET("/user/balance_transfer_accounts")
    Observable<ResponseBody> doTransferMoney(@QueryMap Map<String, String> map);

    // 我的 /api/get_user_info
    @GET("/api/get_user_info")
    Observable<ResponseBody> getMyInfo(@QueryMap Map<String, String> map);

    // 版本更新 /api/check_update
    @GET("/api/check_update")
    Observable<ResponseBody> checkAppUpdate(@QueryMap Map<String, String> map);

    // 客服反馈 Vae/feeBack
    @GET("Vae/feeBack")
    Observable<ResponseBody> doCustomerService(@QueryMap Map<String, String> map);

    // 用户反馈 /Vae/feeBack
    @GET("/Vae/feeBack")
    Observable<ResponseBody> toUserFeedback(@QueryMap Map<String, String> map);

    //我的->设置 /Vae/clickSetting
    @GET("/Vae/clickSetting")
    Observable<ResponseBody> getMySetting(@QueryMap Map<String, String> map);

    //我的->消息列表 /api/message_list
    @GET("api/message_list")
    Observable<ResponseBody> getMessageList(@QueryMap Map<String, String> map);

    //我的->消息列表 /api/message_list
    @GET("/api/message_list")
    Observable<HttpResult<MessageListEntity>> getMessageDetails(@QueryMap Map<String, String> map);

    //我的->消息列表 /api/message_list
    @GET("api/message_list")
    Observable<HttpResult<MessageListEntity>> getMessageS(@QueryMap Map<String, String> map);

    //我的->订单管理类 /api/my_order
    @FormUrlEncoded
    @POST("/api/my_order")
    Observable<OrderHistoryModel> getOrderHistory(@FieldMap Map<String, String> map);

    //删除消息 /api/delMsg
    @FormUrlEncoded
    @POST("/api/delMsg")
    Observable<ResponseBody> deleteMessage(@FieldMap Map<String, String> map);

    //订单支付 /api/create_pay
    @GET("/api/create_pay")
    Observable<ResponseBody> getOrderPay(@QueryMap Map<String, String> map);

    //查询订单状态 /api/wx_orderquery
    @GET("/api/wx_orderquery")
    Observable<ResponseBody> getOrderState(@QueryMap Map<String, String> map);

    //分类 /user/BeeGodsList
    @GET("/user/BeeGodsList")
    Observable<HttpResult<FeeSortModel>> getFeeSort(@QueryMap Map<String, String> map);

    //获取用户信息 api/getUserInfo
    @GET("api/getUserInfo")
    Observable<HttpResult<WXUserInfo>> toWXGetUse(@QueryMap Map<String, String> map);

    //改商店名称
    @GET("/Vae/changeStoreName")
    Observable<ResponseBody> upShopName(@QueryMap Map<String, String> map);

    //我的->订单详情 /api/order_detail
    @FormUrlEncoded
    @POST("/api/order_detail")
    Observable<ResponseBody> getOrderSucessDetails2(@FieldMap Map<String, String> map);

    //我的->订单详情 /api/order_detail
    @GET("/api/order_detail")
    Observable<OrderDetailsModel> getOrderSucessDetails(@QueryMap Map<String, String> map);

    //添加地址列表接口 /api/address_add
    @GET("/api/address_add")
    Observable<ResponseBody> addAddressList(@QueryMap Map<String, String> map);

    //删除地址 /api/address_del
    @FormUrlEncoded
    @POST("/api/address_del")
    Observable<ResponseBody> doDeleteAddress(@FieldMap Map<String, String> map);

    //获取所有城市接口 /api/area
    @GET("/api/area")
    Observable<CityListModel> getCityList(@QueryMap Map<String, String> map);

    //保存用户收货地址用户收货地址 /api/address_save
    @GET("/api/address_save")
    Observable<ResponseBody> doUPAddress(@QueryMap Map<String, String> map);

    //蜂友分享渠道 /vae/appBorn
    @GET("vae/appBorn")
    Observable<HttpResult> doChannelCount(@QueryMap Map<String, String> map);

    //设置登录的密码 Vae/resetPassWord
    @GET("Vae/resetPassWord")
    Observable<HttpResult<String>> doUpdatePwd(@QueryMap Map<String, String> map);

    //我的模块-》提现返回的银行列表 /user/get_bank_card_list
    @GET("/user/get_bank_card_list")
    Observable<HttpResult<List<BanckListModel>>> getBankCardList(@QueryMap Map<String, String> map);

    //删除订单 /user/delete_order
    @GET("/user/delete_order")
    Observable<ResponseBody> doDeleteOrder(@QueryMap Map<String, String> map);

    //删除网络上的订单 /user/delete_order
    @FormUrlEncoded
    @POST("/user/delete_order")
    Observable<ResponseBody> doDeleteG(@FieldMap Map<String, String> map);

    //添加银行卡号/user/add_bank_card
    @GET("/user/add_bank_card")
    Observable<ResponseBody> doBankCard(@QueryMap Map<String, String> map);


    //上传图片
    @POST("/Api/upload_file")
    @Multipart
    Observable<HttpResult> uploadImage(@Part List<MultipartBody.Part> parts);

    //邀请码状态 api/invitationStatus
    @GET("api/invitationStatus")
    Observable<HttpResult<Boolean>> doRegisterCode(@QueryMap Map<String, String> map);
}
