/*
 * Declares the Retrofit endpoints the app calls, each as a method that returns an RxJava
 * Observable of an HttpResult wrapper, typed with a model class where the payload is parsed and
 * left as a raw type elsewhere. Most calls are GETs whose map entries become query parameters.
 * changeShopCart sends its map as a form-encoded body, uploadImage sends multipart parts, and the
 * card and payment calls post a prebuilt RequestBody unchanged. Paths are relative, so Retrofit
 * resolves them against the base URL of the instance it is built with. Retrofit's Rx adapter
 * issues a request only when the returned Observable is subscribed, and again on each new
 * subscription, so callers choose the threads through subscribeOn and observeOn.
 */
package com.ixsavo.httpUtil;

import com.model.order.AfterSalesDetailEntity;
import com.model.goods.CardEntity;
import com.model.goods.CardListEntity;
import com.model.goods.CheckSecurityCodeEntity;
import com.model.ClientManageEntity;
import com.model.mine.CloudProductManageEntity;
import com.model.order.CreatePay;
import com.model.goods.FMStrategys;
import com.model.user.LogisticsEntity;
import com.model.home.MessageDetailsModel;
import com.model.order.OrderDetail;
import com.model.order.OrderListEntity;
import com.model.order.OrderdetialLogisticsEntity;
import com.model.order.PayNumber;
import com.model.PaymentEntity;
import com.model.ProductNativeDetailEntity;
import com.model.order.RefundDetailEntity;
import com.model.goods.SaleDataEntity;
import com.model.SecurityStatus;
import com.model.shop.ShopCartPay;
import com.model.shop.ShopCartdetails;
import com.model.goods.TradeManageModel;
import com.model.UserdetailsModel;
import com.ixsavo.HttpResult;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Several paths are shared by more than one method. Vae/changeSecurityCode backs editOldCodeCheck
 * and changeCode, and api/get_user_info backs the typed getUserData and the raw getUserInfo.
 * Api/list_logs_json is read into LogisticsEntity or OrderdetialLogisticsEntity depending on the
 * method. Vae/ShopCartdetails is overloaded as a GET with query parameters and as a parameterless
 * POST. llQueryCardBin is reachable both as a POST with a body and as a GET with query parameters.
 * When changing one of these, check the other methods on the same path, since the server sees one
 * endpoint.
 */
public interface RequestService {
    /***
     * 检测手机号是否存在，并发送手机验证码
     */
    @GET("Vae/checkMobile")
    Observable<HttpResult> forgetPassword(@QueryMap Map<String, String> options);

    /***
     * 发送修改登录密码验证码
     */
    @GET("Vae/changeSecurityCode")
    Observable<HttpResult> editOldCodeCheck(@QueryMap Map<String, String> options);


    /***
     * 验证短信验证码是否正确
     */
    @GET("Vae/checkMessageCode")
    Observable<HttpResult> forgetPwdCheck(@QueryMap Map<String, String> options);


    /***
     * 检查安全码状态
     */
    @GET("Vae/checkSecuritystatus")
    Observable<HttpResult<SecurityStatus>> checkSecurity(@QueryMap Map<String, String> options);

    /***
     * 验证密码
     */
    @GET("Vae/checkSecurityCode")
    Observable<HttpResult> checkSecurityCode(@QueryMap Map<String, String> options);

    /***
     * addSecurityCode 验证密码
     */
    @GET("Vae/addSecurityCode")
    Observable<HttpResult<CheckSecurityCodeEntity>> checkSetedSecurity(@QueryMap Map<String, String> options);

    /***
     * changecode
     */
    @GET("Vae/changeSecurityCode")
    Observable<HttpResult> changeCode(@QueryMap Map<String, String> options);

    /***
     * getUserdata
     */
    @GET("api/get_user_info")
    Observable<HttpResult<UserdetailsModel>> getUserData(@QueryMap Map<String, String> options);

    /***
     * 更改昵称
     */
    @GET("Vae/saveUserName")
    Observable<HttpResult> updateUserName(@QueryMap Map<String, String> options);


    /***
     * 获取策略详情
     */
    @GET("vae/raiders")
    Observable<HttpResult<FMStrategys>> getStrategyDetail(@QueryMap Map<String, String> options);

    /***邀请码登录*/
    @GET("api/change_login")
    Observable<HttpResult> loginWithInvitationCode(@QueryMap Map<String, String> options);

    /***获取消息列表*/
    @GET("Api/getStoreMsgs")
    Observable<HttpResult<MessageDetailsModel>> getMsgList(@QueryMap Map<String, String> options);

    /***解除绑定登录*/
    @GET("api/releaseBind")
    Observable<HttpResult> loginWithReleaseBind(@QueryMap Map<String, String> options);


    /***客户管理*/
    @GET("Api/searchDownPeople")
    Observable<HttpResult<List<ClientManageEntity>>> getClientList(@QueryMap Map<String, String> options);

    /***搜索客户搜索*/
    @GET("Api/searchPeople")
    Observable<HttpResult<List<ClientManageEntity>>> searchClientList(@QueryMap Map<String, String> options);

    /***物流信息*/
    @GET("Api/list_logs_json")
    Observable<HttpResult<LogisticsEntity>> getLogistics(@QueryMap Map<String, String> options);


    /***物流信息*/
    @GET("Api/list_logs_json")
    Observable<HttpResult<OrderdetialLogisticsEntity>> getOrderDetialLogistics(@QueryMap Map<String, String> options);


    /***退款信息详情*/
    @GET("Api/refundApplyDetail")
    Observable<HttpResult<RefundDetailEntity>> refundDetail(@QueryMap Map<String, String> options);


    /***退款申请*/
    @GET("Api/refundApply")
    Observable<HttpResult> applyRefund(@QueryMap Map<String, String> options);


    /***商品管理列表*/
    @GET("api/manageGoods")
    Observable<HttpResult<List<CloudProductManageEntity>>> getProductList(@QueryMap Map<String, String> options);


    /***支付*/
    @GET("api/pay")
    Observable<HttpResult<ShopCartPay>> pay(@QueryMap Map<String, String> options);


    /***我的订单列表 my_order*/
    @GET("api/my_order")
    Observable<HttpResult<OrderListEntity>> myOrderList(@QueryMap Map<String, String> options);

    /***订单详情 order_detail*/
    @GET("api/order_detail")
    Observable<HttpResult<OrderDetail>> orderDetail(@QueryMap Map<String, String> options);

    /***order_act 下单*/
    @GET("api/order_act")
    Observable<HttpResult<PayNumber>> commitOrder(@QueryMap Map<String, String> options);

    /***取消订单*/
    @GET("api/cancel_order")
    Observable<HttpResult> cancelOrder(@QueryMap Map<String, String> options);

    /***确认收货*/
    @GET("api/confirmSend")
    Observable<HttpResult> confirmSend(@QueryMap Map<String, String> options);


    /***商品详情*/
    @GET("Api/goods_get")
    Observable<HttpResult<ProductNativeDetailEntity>> getProductDetail(@QueryMap Map<String, String> options);

    /***上传图片*/
    @Multipart
    @POST("Api/upload_file")
    Observable<HttpResult> uploadImage(@Part List<MultipartBody.Part> img_key);


    /***获取购物车详情*/
    @GET("Vae/ShopCartdetails")
    Observable<HttpResult<ShopCartdetails>> loadShopCartDetails(@QueryMap Map<String, String> options);

    /***获取购物车详情*/
    @POST("Vae/ShopCartdetails")
    Observable<HttpResult<ShopCartdetails>> loadShopCartDetails();

    /***删除购物车商品*/
    @GET("Vae/delShopCart")
    Observable<HttpResult> delShopCart(@QueryMap Map<String, String> options);

    /***创建支付*/
    @GET(" api/create_pay")
    Observable<HttpResult<CreatePay>> createPay(@QueryMap Map<String, String> options);


    /***修改购物车*/
    @FormUrlEncoded
    @POST("Vae/changeShopCart")
    Observable<HttpResult> changeShopCart(@FieldMap Map<String, String> options);


    /***智慧云 是否已经设置了安全码*/
    @GET("Vae/isSecurityCode")
    Observable<HttpResult> isSecurityCode(@QueryMap Map<String, String> options);


    /**
     * addCode sends its map as query parameters to Vae/addCode and returns an untyped HttpResult,
     * whereas checkSetedSecurity, which hits Vae/addSecurityCode, parses a
     * CheckSecurityCodeEntity. As with every QueryMap method here, Retrofit rejects a null key or
     * null value in the map with an IllegalArgumentException while building the request, so
     * callers must leave absent parameters out rather than put null.
     */
    @GET("Vae/addCode")
    Observable<HttpResult> addCode(@QueryMap Map<String, String> options);


    /***删除消息*/
    @GET("api/delMessage")
    Observable<HttpResult> deleteMsgs(@QueryMap Map<String, String> options);


    /***获取未读消息数*/
    @GET("Api/getStoreUnreadMsgCount")
    Observable<HttpResult> getMsgCount(@QueryMap Map<String, String> options);


    /***标记消息已读*/
    @GET("Api/readStoreMsg")
    Observable<HttpResult> readStoreMsg(@QueryMap Map<String, String> options);


    /***获取用户信息*/
    @GET("api/get_user_info")
    Observable<HttpResult> getUserInfo(@QueryMap Map<String, String> options);


    /***订单管理*/
    @GET("api/orderManage")
    Observable<HttpResult<TradeManageModel>> orderManage(@QueryMap Map<String, String> options);

    /***查询全球可绑卡类型*/
    @POST("llQueryCardBin")
    Observable<HttpResult<CardEntity>> queryCardBin(@Body RequestBody options);

    /***查询银行卡列表*/
    @POST("llQueryCardsInfo")
    Observable<HttpResult<List<CardListEntity>>> getCardList(@Body RequestBody options);


    /***查询银行卡类型查询*/
    @GET("llQueryCardBin")
    Observable<HttpResult> checkCartBinData(@QueryMap Map<String, String> options);


    /***连连绑卡接口页面*/
    @POST("llcardData")
    Observable<HttpResult> getCardNums(@Body RequestBody options);

    /***售后申请*/
    @GET("Vae/orderAfterSales")
    Observable<HttpResult> orderAfterSales(@QueryMap Map<String, String> options);

     /***售后申请详情*/
    @GET("Vae/orderAfterSalesDetail")
    Observable<HttpResult<AfterSalesDetailEntity>> orderAfterSalesDetail(@QueryMap Map<String, String> options);


    /**提现**/
    @POST("payment")
    Observable<HttpResult<PaymentEntity>> withdrawlsMoney(@Body RequestBody options);

    /**获取销售数据**/
    @GET("api/getSalesData")
    Observable<HttpResult<SaleDataEntity>> getSalesData(@QueryMap Map<String, String> options);


    /**连连卡鉴权预提交**/
    @POST("llPrepositionPay")
    Observable<HttpResult<CardEntity>> cardPreCommit(@Body RequestBody options);

    /**连连绑卡**/
    @POST("llPrepositionPayBK")
    Observable<HttpResult<CardEntity>> lianlianBindingCard(@Body RequestBody options);


    /**连连卡普通支付**/
    @POST("llPlainPay")
    Observable<HttpResult<CardEntity>> cardPayNomal(@Body RequestBody options);


}
