/*
 * Declares the HTTP calls the app makes to its backend as Retrofit method signatures, and Retrofit
 * generates the implementation. On each method, the annotations fix the verb, the path and how the
 * arguments are encoded, and the return type fixes how the reply is decoded. Arguments arrive in
 * four ways: query maps on GET, form fields taken from a map, multipart parts built from separate
 * RequestBody values or prepared MultipartBody.Part objects, and a single RequestBody sent
 * unchanged as the POST body. Most replies are wrapped in HttpResult with a typed payload, while a
 * few come back as a raw ResponseBody or a bare String that the caller parses. Every method
 * returns an RxJava 1 Observable, so nothing is sent until it is subscribed, and each subscription
 * sends its own request.
 */
package com.ixsavo;

import com.fc.entity.AdListEntity;
import com.fc.entity.ChangeMoneyRuleEntity;
import com.fc.entity.CheckInformationPopEntity;
import com.fc.entity.ClientDetailEntity;
import com.fc.entity.ClientManageListEntity;
import com.fc.entity.DeliveryRecordEntity;
import com.fc.entity.FCCommendGoodsParentEntity;
import com.fc.entity.FCInventoryAssetsEntity;
import com.fc.entity.FCMessageEntity;
import com.fc.entity.FCOrderDetailSuccessEntity;
import com.fc.entity.FCOrderNoEntity;
import com.fc.entity.FCShoppingDetailEntity;
import com.fc.entity.FCTradeManageEntity;
import com.fc.entity.FCWareDataEntity;
import com.fc.entity.FCWareHouseEntity;
import com.fc.entity.IncomingDetailEntity;
import com.fc.entity.InventoryTrackingEntity;
import com.fc.entity.MyInventoryManagerEntity;
import com.fc.entity.ProjectListParentEntity;
import com.fc.entity.ShoppingListEntity;
import com.fc.entity.StockDetailEntity;
import com.fc.entity.StockListEntity;
import com.model.bargain.BargainConfirmInitializeEntity;
import com.model.bargain.BargainCreateOrderEntity;
import com.model.bargain.BargainDynamicEntity;
import com.model.bargain.BargainHomeEntity;
import com.model.bargain.BargainHotGoodsParentEntity;
import com.model.bargain.BargainMineSelfListEntity;
import com.model.bargain.BargainSubmitSkuParentEntity;
import com.model.classify.ClassifySearchEntity;
import com.model.coupon.CouponIsReadEntity;
import com.model.coupon.CouponSendEntity;
import com.model.coupon.IsShowCouponEntity;
import com.model.coupon.MyCouponSendRightEntity;
import com.model.coupon.MyCouponUseEntity;
import com.model.coupon.MyCoupoonListEntity;
import com.model.dto.FmHomeDTO;
import com.model.dto.FxHomeListDTO;
import com.model.goods.BuyLimitGoodsObjEntity;
import com.model.goods.BuyLimitTitleListEntity;
import com.model.goods.CheckSecurityCodeEntity;
import com.model.goods.FMStrategys;
import com.model.goods.FxHomeDTO;
import com.model.goods.GiftTitle;
import com.model.goods.GoodsDetailEntity;
import com.model.goods.GoodsDetailHotRecommendParentEntity;
import com.model.goods.ImagePathEntity;
import com.model.goods.MsgEntity;
import com.model.goods.MyCloudStore;
import com.model.goods.NewGoodsEntity;
import com.model.goods.NewGoodsListEntity;
import com.model.goods.NewRedPacktDetailListEntity;
import com.model.goods.NewRedPacktEntity;
import com.model.goods.NewRedPacktInfoEntity;
import com.model.goods.NewResetPassWordEntity;
import com.model.goods.ProductGeneralManagerEntity;
import com.model.goods.ProductManageByCateEntity;
import com.model.goods.ProductManageCategeryEntity;
import com.model.goods.ProductManageEntity;
import com.model.goods.ProductNativeDetailEntity;
import com.model.goods.ProductShareEntity;
import com.model.goods.ProductSkuNumCount;
import com.model.goods.ProductYureInfo;
import com.model.goods.RemainingMoneyEntity;
import com.model.goods.SaleDataEntity;
import com.model.goods.ShareQRImgEntity;
import com.model.goods.TradeManageModel;
import com.model.greendao.bean.CustomerGroupBean;
import com.model.home.HomeActivityParentEntity;
import com.model.home.HomeEntity;
import com.model.home.HomeHotGoodsEntity;
import com.model.home.HonestReminderDetailEntity;
import com.model.home.HonestReminderEntity;
import com.model.home.MessageDetailsModel;
import com.model.home.MessageListEntity;
import com.model.home.OpenAdsEntity;
import com.model.mine.AddressEntity;
import com.model.mine.AddressParentEntity;
import com.model.mine.AgreementReadEntity;
import com.model.mine.BanckListModel;
import com.model.mine.CloudProductManageEntity;
import com.model.mine.CloudSharePictureEntity;
import com.model.mine.CombFriendModel;
import com.model.mine.CustomerServiceEntity;
import com.model.mine.ProvinceEntity;
import com.model.mine.ReciveRedEnvelopesDetailEntity;
import com.model.mine.ReciveRedNevelopeHistoryListEntity;
import com.model.mine.RedEnvelopeMainEntity;
import com.model.mine.RedPackageInfoEntity;
import com.model.mine.RedPackgeWXQcodeEntity;
import com.model.mine.RedPacktNerPerEntity;
import com.model.mine.RedPacktTotalEntity;
import com.model.mine.SendRedEnvelopesDetailEntity;
import com.model.mine.SendRedNevelopeListEntity;
import com.model.mine.UpdateModel;
import com.model.mine.UploadImgEntity;
import com.model.mine.WXUserInfo;
import com.model.mine.WalletDetailsEntity;
import com.model.mine.WalletEntity;
import com.model.mine.WalletIncomeEntity;
import com.model.mine.WareHouseVesionListEntity;
import com.model.mine.WithDrawIsAuthEntity;
import com.model.mine.WithdrawDetailEntity;
import com.model.mine.WithdrawRuleOrFeeEntity;
import com.model.order.AfterSalesDetailEntity;
import com.model.order.ConversionGoodsParentEntity;
import com.model.order.CreatePay;
import com.model.order.InvoiceEntity;
import com.model.order.InvoiceSwitchEntity;
import com.model.order.InvoiceUrlModel;
import com.model.order.OrderDetail;
import com.model.order.OrderListEntity;
import com.model.order.OrderPayTypeEntity;
import com.model.order.OrderdetialLogisticsEntity;
import com.model.order.PayNumber;
import com.model.order.RefundDetailEntity;
import com.model.order.RewardHoneyEntity;
import com.model.shop.ActiveCloudShopProduct;
import com.model.shop.IsOpenStore;
import com.model.shop.MerChantShopProEntitiy;
import com.model.shop.ShopCartPay;
import com.model.shop.ShopCartdetails;
import com.model.shop.SmallRechargeMoneyParentModel;
import com.model.shop.StoreActivityTextEntity;
import com.model.shop.StoreMessageEntity;
import com.model.shop.StoreRemindTextEntity;
import com.model.shop.StoreStatusEntity;
import com.model.shop.StoreVlistEntity;
import com.model.shop.StoreVlistParentEntity;
import com.model.shop.UpdateStoreText;
import com.model.threeEightFour.ShopSpecialtyStyleEntity;
import com.model.threeEightFour.SpecialtyEntity;
import com.model.threeEightFour.SpecialtyHomeEntity;
import com.model.threeEightFour.SpecialtySearchEntity;
import com.model.threeEightTwo.SearchHisEntity;
import com.model.threeSevenFive.PaymentBankMsgEntity;
import com.model.threeSevenFive.PaymentNounEntity;
import com.model.threeSevenFive.TopUpDetailEntity;
import com.model.threeSevenFive.TopUpRecordParentEntity;
import com.model.threeSevenTwo.AuthSuccessEntity;
import com.model.threeSevenTwo.AuthenticationEnterpriseEntity;
import com.model.threeSevenTwo.AuthenticationIDPhotoEntity;
import com.model.threeSevenTwo.AuthenticationStatusParentEntity;
import com.model.threeSixFour.BuyLimitShareData;
import com.model.threeSixFour.FmParentEntity;
import com.model.threeSixFour.FmPierrePrentEntity;
import com.model.threeSixFour.SearchParentEntity;
import com.model.threeSixTwo.HomeParentEntity;
import com.model.user.LogisticsEntity;
import com.model.user.PersonalCenterCountParentEntity;
import com.model.user.UserAuthenticationEntity;
import com.model.user.UserAvatarListEntity;
import com.model.user.UserCustomerPersonalHomeEntity;
import com.model.user.UserModel;
import com.model.userCustomer.CustomerListParentEntity;
import com.model.userCustomer.GroupIdEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface RemoteService {

    /**
     * Seven separately encoded multipart parts. The names in the annotations, not the Java
     * parameter names, become the form-data field names, and the parts are written in parameter
     * order. Retrofit skips a null RequestBody rather than sending an empty part, so a missing
     * value quietly drops that field from the body.
     */
    @Multipart
    @POST("/Api/loginout")
    Observable<HttpResult<Boolean>> loginout(@Part("check_code") RequestBody check_code,
                                             @Part("username") RequestBody username,
                                             @Part("sign") RequestBody sign,
                                             @Part("timestamp") RequestBody timestamp,
                                             @Part("from_module") RequestBody from_module,
                                             @Part("device") RequestBody device,
                                             @Part("device_info") RequestBody device_info);

    /**
     * Unlike loginout, this sends only two parts and has no check_code, sign or timestamp parts.
     * The Boolean result arrives as the HttpResult payload.
     */
    @Multipart
    @POST("/User/userDevice")
    Observable<HttpResult<Boolean>> addDevice(@Part("type") RequestBody type,
                                              @Part("device") RequestBody device);

    /**
     * Shares the relative path api/change_login with messageLogin and loginWithInvitationCode but
     * returns the raw ResponseBody, so no converter runs. The subscriber must read the body once
     * and then close it, because a ResponseBody is a one-shot stream. A null key or value in the
     * query map makes Retrofit throw IllegalArgumentException when it builds the request, and the
     * subscriber receives that through onError.
     */
    @GET("api/change_login")
    Observable<ResponseBody> messageLoginWithResponseBody(@QueryMap Map<String, String> map);

    /**
     * Form-encoded POST: each map entry becomes one URL-encoded name=value pair in an
     * application/x-www-form-urlencoded body, in the map's iteration order. A null key or value
     * throws when the request is built instead of being sent as empty.
     */
    @FormUrlEncoded
    @POST("/Warehouse/pushChangeCode")
    Observable<HttpResult<RedPackageInfoEntity>> getChangeCode(@FieldMap Map<String, String> map);

    /**
     * The whole request travels in a single multipart part named data, so the caller must pack
     * every parameter into that one RequestBody and choose its media type.
     */
    @Multipart
    @POST("/app/kai_pin_ad")
    Observable<HttpResult<List<OpenAdsEntity>>> openAds(@Part("data") RequestBody data);


    /**
     * The Java parameter registered fills the part named check_code. Renaming or reordering the
     * parameters changes only the order of the parts, never their names. page and pagesize are
     * text parts, so the caller turns the numbers into RequestBody values itself, for example page
     * 2 as the text "2".
     */
    @Multipart
    @POST("/Api/recommendGoods")
    Observable<HttpResult<HomeHotGoodsEntity>> homeHotGoodsList(@Part("username") RequestBody username,
                                                                @Part("check_code") RequestBody registered,
                                                                @Part("sign") RequestBody sign,
                                                                @Part("timestamp") RequestBody timestamp,
                                                                @Part("page") RequestBody page,
                                                                @Part("store_id") RequestBody store_id,
                                                                @Part("pagesize") RequestBody pagesize,
                                                                @Part("new_status") RequestBody new_status);

    /**
     * The map entries are appended to the URL as query parameters, with keys and values
     * URL-encoded by Retrofit. The reply decodes into HomeEntity, a different payload type from
     * the floor queries below.
     */
    @GET("/api/newIndex")
    Observable<HttpResult<HomeEntity>> homeGoodsList(@QueryMap Map<String, String> map);

    /**
     * The RequestBody is sent as given, with its own media type, and Retrofit rejects a null body
     * with IllegalArgumentException before any request is made. This call and the next two all
     * decode into HomeParentEntity, so their results can share one handling path.
     */
    @POST("/api/activity/indexFloor/queryIndexFloorForApp")
    Observable<HttpResult<HomeParentEntity>> homeGoodsNewList(@Body RequestBody body);

    @POST("/api/activity/special/getSpecialFloorBySpecialId")
    Observable<HttpResult<HomeParentEntity>> getSpecialFloorBySpecialId(@Body RequestBody body);

    @POST("/api/activity/recommendGoodsFloor/listRecommendGoodsFloor")
    Observable<HttpResult<HomeParentEntity>> homeHomeGoodsNewList(@Body RequestBody body);

    /**
     * Posts to the host root "/", which drops any path segment of the base URL. Many methods below
     * use the same target, so the URL does not tell them apart; only the body they carry and the
     * result type they declare differ.
     */
    @POST("/")
    Observable<HttpResult<UpdateStoreText>> getStoreUpdateText(@Body RequestBody body);

    /**
     * Five multipart parts. The extra type part follows the same check_code, sign and timestamp
     * parts used by getStoreText.
     */
    @Multipart
    @POST("/StoreAct/vlistNew")
    Observable<HttpResult<StoreVlistParentEntity>> getStoreVlist(@Part("username") RequestBody username,
                                                                 @Part("check_code") RequestBody registered,
                                                                 @Part("sign") RequestBody sign,
                                                                 @Part("timestamp") RequestBody timestamp,
                                                                 @Part("type") RequestBody type);

    /**
     * Decodes into PayNumber, the same payload type as submitOrder, getStoreBuyversion and
     * getWareHouseBuyversion, so a caller can handle any of these replies the same way.
     */
    @POST("/")
    Observable<HttpResult<PayNumber>> orderIslargePay(@Body RequestBody body);

    /**
     * The payload is a single String inside HttpResult, not an entity.
     */
    @GET("/api/getSharePlay")
    Observable<HttpResult<String>> getSharePlayImg(@QueryMap Map<String, String> map);

    @POST("/")
    Observable<HttpResult<InvoiceSwitchEntity>> getInvoiceSwitch(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<RewardHoneyEntity>> isNeedPopUpsByOrder(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<ChangeMoneyRuleEntity>> presentRules(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<RemainingMoneyEntity>> getRemainingMoney(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<AgreementReadEntity>> agreementReadStatus(@Body RequestBody body);

    /**
     * Unlike the root-path calls around it, this one has its own path, and its String payload is
     * read from the HttpResult wrapper.
     */
    @POST("/Register/register")
    Observable<HttpResult<String>> getRegisterCode(@Body RequestBody body);

    /**
     * Returns Observable of String with no HttpResult wrapper, so the registered converter must
     * turn the whole reply into one String. This overloads getLoginNCode(Map), which is a GET to
     * Api/newLogin. Java picks the overload from the argument type, so passing a RequestBody
     * instead of a map sends a different request.
     */
    @POST("/")
    Observable<String> getLoginNCode(@Body RequestBody body);

    /**
     * Together with RegWanJia, this posts to the same root path; the first yields a Boolean
     * payload and the second a MsgEntity.
     */
    @POST("/")
    Observable<HttpResult<Boolean>> getUserRegWanJia(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<MsgEntity>> RegWanJia(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<String>> agreementRead(@Body RequestBody body);

    /**
     * No leading slash, so this resolves under the base URL's path. The map's entries travel in
     * the form body.
     */
    @FormUrlEncoded
    @POST("api/logins")
    Observable<HttpResult<String>> doPWDLogin(@FieldMap Map<String, String> map);

    /**
     * Declared with the raw HttpResult type, so no payload type reaches the converter, the data
     * comes back untyped, and a caller must cast it. The path has no leading slash and so resolves
     * under the base URL's path.
     */
    @FormUrlEncoded
    @POST("vae/resetPassWord")
    Observable<HttpResult> doSettingPwd(@FieldMap Map<String, String> map);

    /**
     * A GET whose Boolean payload answers the query. The map carries every parameter, including
     * any signing fields the caller adds.
     */
    @GET("/api/invitationStatus")
    Observable<HttpResult<Boolean>> doRegisterCode(@QueryMap Map<String, String> map);

    /**
     * The list payload is decoded element by element into NewGoodsListEntity.
     */
    @GET("/vae/freeBuyGoods")
    Observable<HttpResult<List<NewGoodsListEntity>>> getFreeBuyBoods(@QueryMap Map<String, String> map);

    @POST("/")
    Observable<HttpResult<StoreActivityTextEntity>> getWareHouseStoreText(@Body RequestBody body);

    /**
     * Returns the raw ResponseBody, so the caller parses the reply itself and must close the body,
     * even when it only checks the status.
     */
    @POST("/")
    Observable<ResponseBody> createOrder(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<CreatePay>> createPay(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<OrderPayTypeEntity>> orderPayType(@Body RequestBody body);

    /**
     * Map values of type Object become query strings through toString(). An Integer 2 is sent as
     * "2", and an object that does not override toString sends its default class-and-hash text.
     */
    @GET("/api/order_act")
    Observable<HttpResult<PayNumber>> submitOrder(@QueryMap Map<String, Object> map);

    /**
     * Same order_act name as submitOrder but under /h5 instead of /api, with a String payload in
     * place of PayNumber.
     */
    @GET("/h5/order_act")
    Observable<HttpResult<String>> toCreatOrder(@QueryMap Map<String, String> map);

    /**
     * Each red envelope call under /api/activity/redEnvelopes takes a prebuilt body and decodes
     * into its own entity type. Listing, detail, creation and sharing are separate requests.
     */
    @POST("/api/activity/redEnvelopes/queryRedEnvelopes")
    Observable<HttpResult<RedEnvelopeMainEntity>> getRedEnvelopeMainData(@Body RequestBody body);

    @POST("/api/activity/redEnvelopes/sendRedEnvelopesList")
    Observable<HttpResult<SendRedNevelopeListEntity>> getSendRedNevelopeList(@Body RequestBody body);

    @POST("/api/activity/redEnvelopes/sendRedEnvelopesDetail")
    Observable<HttpResult<SendRedEnvelopesDetailEntity>> getSendRedEnvelopesDetail(@Body RequestBody body);

    /**
     * Creation returns only a String payload, not an entity.
     */
    @POST("/api/activity/redEnvelopes/addRedEnvelopes")
    Observable<HttpResult<String>> addRedEnvelopesUrl(@Body RequestBody body);

    /**
     * Sharing lives under /api/activity/share rather than the redEnvelopes prefix, and its reply
     * decodes into RedPackgeWXQcodeEntity.
     */
    @POST("/api/activity/share/shareRedEnvelopes")
    Observable<HttpResult<RedPackgeWXQcodeEntity>> shareRedEnvelopes(@Body RequestBody body);

    /**
     * Received envelopes come from the userRedEnvelopes prefix, which is separate from the
     * sent-envelope calls above.
     */
    @POST("/api/activity/userRedEnvelopes/receiveEnvelopeList")
    Observable<HttpResult<ReciveRedNevelopeHistoryListEntity>> getReceiveRedNevelopeList(@Body RequestBody body);

    @POST("/api/activity/userRedEnvelopes/receiveEnvelopDetail")
    Observable<HttpResult<ReciveRedEnvelopesDetailEntity>> getReciveRedEnvelopesDetail(@Body RequestBody body);

    /**
     * Three share lookups by query map, each with a different result: CloudSharePictureEntity
     * here, a String for toShareURL and ShareQRImgEntity for getShareUrl.
     */
    @GET("/api/imageShare")
    Observable<HttpResult<CloudSharePictureEntity>> toShareImg(@QueryMap Map<String, String> map);

    @GET("/api/wordsShare")
    Observable<HttpResult<String>> toShareURL(@QueryMap Map<String, String> map);

    @GET("/api/getShareUrl")
    Observable<HttpResult<ShareQRImgEntity>> getShareUrl(@QueryMap Map<String, String> map);

    /**
     * Form-encoded POST, so the map's entries go in the body rather than the URL. A null value
     * throws when the request is built.
     */
    @FormUrlEncoded
    @POST("/api/upShareChannel")
    Observable<HttpResult<String>> toShareImgServer(@FieldMap Map<String, String> map);

    /**
     * The list payload decodes into CombFriendModel items.
     */
    @GET("/user/get_my_bee_home_users")
    Observable<HttpResult<List<CombFriendModel>>> getMyFeeFriend(@QueryMap Map<String, String> map);

    @GET("/user/showRechargeAmount")
    Observable<HttpResult<SmallRechargeMoneyParentModel>> getRechargeMoneys(@QueryMap Map<String, String> map);

    /**
     * A body-based POST whose ImagePathEntity result differs from the query-map share calls above.
     */
    @POST("/api/wx/order/share/shareQRCode")
    Observable<HttpResult<ImagePathEntity>> wxSmallCodeShare(@Body RequestBody body);

    /**
     * Same GET path as goodsGet, but this decodes into ProductNativeDetailEntity and takes String
     * values, while goodsGet decodes into GoodsDetailEntity and takes Object values. Choosing a
     * method therefore chooses the model the reply is parsed into.
     */
    @GET("/Api/goods_get")
    Observable<HttpResult<ProductNativeDetailEntity>> getProductDetail(@QueryMap Map<String, String> map);

    /**
     * Root-path POST whose reply uses the same ProductNativeDetailEntity as getProductDetail, so
     * both results can feed the same display code.
     */
    @POST("/")
    Observable<HttpResult<ProductNativeDetailEntity>> ShowGoodsFrame(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<GoodsDetailHotRecommendParentEntity>> hotRecommend(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<ProductShareEntity>> getProductShareData(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<String>> setProductShareCount(@Body RequestBody body);

    /**
     * The query map fully defines the request, and the payload decodes into OrderDetail.
     */
    @GET("/api/order_detail")
    Observable<HttpResult<OrderDetail>> orderDetail(@QueryMap Map<String, String> map);

    @GET("/Vae/orderAfterSales")
    Observable<HttpResult<String>> orderAfterSales(@QueryMap Map<String, String> map);

    /**
     * Object-valued query map: each value is sent through toString(), so numeric ids need no
     * manual conversion.
     */
    @GET("/Vae/orderAfterSalesDetail")
    Observable<HttpResult<AfterSalesDetailEntity>> orderAfterSalesDetail(@QueryMap Map<String, Object> map);

    @GET("/Api/refundApplyDetail")
    Observable<HttpResult<RefundDetailEntity>> refundDetail(@QueryMap Map<String, String> map);

    /**
     * Overloaded with cancelOrder(RequestBody). This Map version is a GET to /api/cancel_order,
     * while the RequestBody version is a POST to /api/storage/order/cancelOrder, so the argument
     * type alone decides which endpoint is called.
     */
    @GET("/api/cancel_order")
    Observable<HttpResult<String>> cancelOrder(@QueryMap Map<String, String> map);

    /**
     * This call returns the title list and getBuyLimitList returns the goods for it; both take
     * query maps and use separate paths.
     */
    @GET("/api/listPromotion")
    Observable<HttpResult<BuyLimitTitleListEntity>> getBuyLimitTitleList(@QueryMap Map<String, String> map);

    @GET("/api/listGoodsPromotion")
    Observable<HttpResult<BuyLimitGoodsObjEntity>> getBuyLimitList(@QueryMap Map<String, String> map);

    @POST("/")
    Observable<HttpResult<ProductYureInfo>> getProductYureInfo(@Body RequestBody body);

    /**
     * The payload is a list of Strings rather than a single value.
     */
    @POST("/")
    Observable<HttpResult<List<String>>> checkPayPwdCode(@Body RequestBody body);

    /**
     * Raw ResponseBody reply, which the caller reads once and closes.
     */
    @POST("/")
    Observable<ResponseBody> getPayPwdCode(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<Boolean>> checkPassword(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<Boolean>> cancelOrNoRemindPassword(@Body RequestBody body);

    /**
     * The path has no leading slash and so resolves under the base URL's path. It decodes into
     * CreatePay, the same type as createPay, doWechat2RedEnvelope and fcWeChatPay.
     */
    @GET("api/create_pay")
    Observable<HttpResult<CreatePay>> creatPayByCloudWareHouse(@QueryMap Map<String, String> map);

    @GET("/Api/purchaseOrderDetails")
    Observable<HttpResult<FCShoppingDetailEntity>> fcShoppingDetail(@QueryMap Map<String, String> map);

    @GET("/Api/list_logs_json")
    Observable<HttpResult<OrderdetialLogisticsEntity>> getOrderDetialLogistics(@QueryMap Map<String, String> map);

    /**
     * Raw reply and Object-valued query map: values are sent through toString(), and the caller
     * parses and closes the body.
     */
    @GET("/user/createPay")
    Observable<ResponseBody> doCreatePay(@QueryMap Map<String, Object> map);

    /**
     * HttpResult of Object leaves the payload untyped, so callers inspect or cast it themselves.
     */
    @GET("/User/isAllowShare")
    Observable<HttpResult<Object>> isAllowShare(@QueryMap Map<String, String> map);

    @GET("/User/balance_withdrawalsNew")
    Observable<HttpResult<String>> doBalanceWithdrawals(@QueryMap Map<String, String> map);

    /**
     * This call and the next two return the raw ResponseBody, so no HttpResult parsing happens and
     * each body must be closed after reading.
     */
    @GET("/User/balanceWithdrawalsNewRule")
    Observable<ResponseBody> balanceWithdrawalsNewRule(@QueryMap Map<String, String> map);

    @GET("/user/buyMoney")
    Observable<ResponseBody> buyFeeMoney(@QueryMap Map<String, String> map);

    @GET("/user/give_bee_coin")
    Observable<ResponseBody> giveFeeMoney(@QueryMap Map<String, String> map);

    /**
     * The list payload decodes into BanckListModel entries.
     */
    @GET("/user/get_bank_card_list")
    Observable<HttpResult<List<BanckListModel>>> getBankCardList(@QueryMap Map<String, String> map);

    @GET("/user/add_bank_card")
    Observable<HttpResult<String>> doBankCard(@QueryMap Map<String, String> map);

    /**
     * Uses /User with a capital U while the neighbouring bank card calls use /user. URL paths are
     * case-sensitive, so the two forms are different paths on the wire.
     */
    @GET("/User/set_default_bank_card")
    Observable<HttpResult<Boolean>> bankCardDefault(@QueryMap Map<String, String> map);

    @GET("/user/bankCardDel")
    Observable<HttpResult<String>> bankCardDelete(@QueryMap Map<String, String> map);

    /**
     * Query-map GET whose payload decodes into UserModel.
     */
    @GET("/api/get_user_info")
    Observable<HttpResult<UserModel>> getMyInfo(@QueryMap Map<String, String> map);

    /**
     * Object-valued query map, so paging numbers can be passed directly and are sent through
     * toString().
     */
    @GET("/user/show_balance_detail")
    Observable<HttpResult<WalletDetailsEntity>> getWalletEetails(@QueryMap Map<String, Object> map);

    @GET("/user/my_wallet")
    Observable<HttpResult<WalletEntity>> getUseWallet(@QueryMap Map<String, String> map);

    /**
     * A Boolean payload carried in HttpResult.
     */
    @GET("/Api/eyeStatus")
    Observable<HttpResult<Boolean>> walletEyeStatus(@QueryMap Map<String, String> map);

    /**
     * Same GET /api/area as getCityList, but this expects a list of ProvinceEntity and getCityList
     * a single one. A reply can only decode into one of those shapes, so each caller must use the
     * method that matches the reply its query produces.
     */
    @GET("/api/area")
    Observable<HttpResult<List<ProvinceEntity>>> addressCityList(@QueryMap Map<String, String> map);

    @GET("/api/area")
    Observable<HttpResult<ProvinceEntity>> getCityList(@QueryMap Map<String, String> map);

    /**
     * Adding and saving an address both use Object-valued query maps, so every field travels in
     * the URL through toString().
     */
    @GET("/api/address_add")
    Observable<HttpResult<String>> addressAdd(@QueryMap Map<String, Object> map);

    @GET("/api/address_save")
    Observable<HttpResult<String>> addressUpate(@QueryMap Map<String, Object> map);

    /**
     * Unlike addressAdd and addressUpate, deletion is a multipart POST. The id part names the
     * address, and a null id is skipped rather than sent.
     */
    @Multipart
    @POST("/api/address_del")
    Observable<HttpResult<String>> addressDelete(@Part("check_code") RequestBody check_code,
                                                 @Part("username") RequestBody username,
                                                 @Part("sign") RequestBody sign,
                                                 @Part("timestamp") RequestBody timestamp,
                                                 @Part("id") RequestBody id);

    /**
     * Query-map GET whose payload decodes into AddressParentEntity.
     */
    @GET("/api/address_list")
    Observable<HttpResult<AddressParentEntity>> addressList(@QueryMap Map<String, String> map);

    /**
     * Root-path POSTs: the body alone says which address operation is meant.
     */
    @POST("/")
    Observable<HttpResult<Boolean>> setDefaultAddress(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<Object>> addAddressBook(@Body RequestBody body);

    /**
     * Same /api/message_list path that getMyFCMessage posts to as a form, but here it is a GET
     * decoded into MessageListEntity.
     */
    @GET("/api/message_list")
    Observable<HttpResult<MessageListEntity>> getMessageS(@QueryMap Map<String, String> map);

    @GET("/api/address_get")
    Observable<HttpResult<AddressEntity>> getAddressDetail(@QueryMap Map<String, String> map);


    /**
     * POST with no parameters. Retrofit sends an empty request body, and the raw reply is returned
     * for the caller to parse and close.
     */
    @POST("/api/article_list")
    Observable<ResponseBody> getHelpList();

    /**
     * Security code and message code checks return the raw body for the caller to parse; the next
     * one is typed as a String payload.
     */
    @GET("/Vae/checkSecurityCode")
    Observable<ResponseBody> checkSecurityIsRight(@QueryMap Map<String, String> map);

    @GET("/Vae/sendMessage")
    Observable<ResponseBody> getForigetLogincodeNew(@QueryMap Map<String, String> map);

    @GET("/Vae/changeSecurityCode")
    Observable<HttpResult<String>> editOldCodeCheck(@QueryMap Map<String, String> map);

    /**
     * Form POST with a raw reply: the map goes into the body and the caller decodes the result.
     */
    @FormUrlEncoded
    @POST("/Vae/forgotPassword")
    Observable<ResponseBody> changePwdFinal(@FieldMap Map<String, String> map);

    /**
     * FieldMap with Object values: each value is converted through toString() before form
     * encoding, and a null value throws when the request is built.
     */
    @FormUrlEncoded
    @POST("/vae/settingPassWord")
    Observable<ResponseBody> updatePwdFinal(@FieldMap Map<String, Object> map);

    /**
     * Untyped Object payload, which callers inspect or cast.
     */
    @GET("/Vae/checkMobile")
    Observable<HttpResult<Object>> forgetPassword(@QueryMap Map<String, String> map);

    @GET("/Vae/checkMessageCode")
    Observable<HttpResult<String>> forgetPwdCheck(@QueryMap Map<String, String> map);

    /**
     * The form-encoded body is decoded into NewResetPassWordEntity.
     */
    @FormUrlEncoded
    @POST("/Vae/newResetPassWord")
    Observable<HttpResult<NewResetPassWordEntity>> newResetPassWord(@FieldMap Map<String, String> map);

    /**
     * Posts to the same path as loginNewPsd. This call sends five parts, with changepwdsign in
     * place of the sign part other multipart calls use.
     */
    @Multipart
    @POST("/Vae/newForgotPassword")
    Observable<HttpResult<Boolean>> newForgotPassword(@Part("code") RequestBody code,
                                                      @Part("username") RequestBody username,
                                                      @Part("changepwdsign") RequestBody changepwdsign,
                                                      @Part("timestamp") RequestBody timestamp,
                                                      @Part("type") RequestBody type);

    /**
     * Same path as newForgotPassword plus password and new_password parts. Because Retrofit skips
     * null parts, passing null for both produces the same body as newForgotPassword.
     */
    @Multipart
    @POST("/Vae/newForgotPassword")
    Observable<HttpResult<Boolean>> loginNewPsd(@Part("code") RequestBody code,
                                                @Part("username") RequestBody username,
                                                @Part("changepwdsign") RequestBody changepwdsign,
                                                @Part("timestamp") RequestBody timestamp,
                                                @Part("type") RequestBody type,
                                                @Part("password") RequestBody password,
                                                @Part("new_password") RequestBody new_password);

    /**
     * Feedback is sent as query parameters on a GET, so the text is URL-encoded into the URL
     * itself and longer text makes a longer URL.
     */
    @GET("/Vae/feeBack")
    Observable<HttpResult<String>> toUserFeedback(@QueryMap Map<String, String> map);

    /**
     * Relative path, while homeGoodsNewList uses the absolute /api/activity/indexFloor. The two
     * resolve to the same prefix only when the base URL has no path of its own. The payload is a
     * Long.
     */
    @POST("api/activity/indexFloor/findIndexFloorByCount")
    Observable<HttpResult<Long>> findIndexFloorByCount(@Body RequestBody body);

    /**
     * Relative path like findIndexFloorByCount; the reply decodes into LogisticsEntity.
     */
    @POST("api/order/logistics/getLogisticsInfo")
    Observable<HttpResult<LogisticsEntity>> getLogisticsInformation(@Body RequestBody body);

    /**
     * Storage calls post a prebuilt body under /api/storage. Here the order data and the inventory
     * store info come from different sub-paths.
     */
    @POST("/api/storage/order/getStoreInfoData")
    Observable<HttpResult<FCWareDataEntity>> getMyStoreInfoData(@Body RequestBody body);

    @POST("/api/storage/product/productInventory/getStoreInfo")
    Observable<HttpResult<FCWareHouseEntity>> getMyWareHouse(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<PayNumber>> getStoreBuyversion(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<Boolean>> UploadUserAvatarList(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<UserAvatarListEntity>> getUserAvatarList(@Body RequestBody body);

    /**
     * A Boolean payload from the storage price endpoint.
     */
    @POST("/api/storage/product/productPrice/getIsStock")
    Observable<HttpResult<Boolean>> getIsStock(@Body RequestBody body);

    /**
     * The invoice calls share the root path. addInvoice returns the created InvoiceEntity,
     * getInvoiceList returns a list of them, deleteInvoice returns a String and setDefaultInvoice
     * returns a Boolean.
     */
    @POST("/")
    Observable<HttpResult<InvoiceEntity>> getInvoiceDetail(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<List<InvoiceEntity>>> getInvoiceList(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<InvoiceEntity>> addInvoice(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<String>> deleteInvoice(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<Boolean>> setDefaultInvoice(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<PayNumber>> getWareHouseBuyversion(@Body RequestBody body);

    /**
     * The list payload decodes into WareHouseVesionListEntity items.
     */
    @POST("/")
    Observable<HttpResult<List<WareHouseVesionListEntity>>> getWareHouseVesionList(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<HonestReminderEntity>> getHonestReminder(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<HonestReminderDetailEntity>> getHonestReminderDetail(@Body RequestBody body);

    /**
     * Withdrawal rule, authorization state and change-money rule come from separate root-path
     * posts, each with its own entity type.
     */
    @POST("/")
    Observable<HttpResult<WithdrawRuleOrFeeEntity>> getWithdrawRuleOrFee(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<WithDrawIsAuthEntity>> getWithDrawIsAuth(@Body RequestBody body);

    /**
     * Decodes into ChangeMoneyRuleEntity, the same type as presentRules.
     */
    @POST("/")
    Observable<HttpResult<ChangeMoneyRuleEntity>> getChangeMoneyWithdrawalRuleApi(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<Object>> warehouseLicense(@Body RequestBody body);

    /**
     * The GET overload of getLoginNCode. Unlike the RequestBody overload, it wraps its String in
     * HttpResult and uses the relative path Api/newLogin.
     */
    @GET("Api/newLogin")
    Observable<HttpResult<String>> getLoginNCode(@QueryMap Map<String, String> map);

    /**
     * A single data part, so all login parameters must already be encoded into that RequestBody.
     */
    @Multipart
    @POST("/login/login")
    Observable<HttpResult<String>> getLogincode(@Part("data") RequestBody data);

    /**
     * The payload is declared as ArrayList rather than List, so callers receive the concrete
     * ArrayList.
     */
    @POST("/api/activity/userGoodsCoupons/couponUse")
    Observable<HttpResult<ArrayList<MyCouponUseEntity>>> couponUse(@Body RequestBody body);

    /**
     * queryIssueGoodsCouponsRespons posts to the same path but returns the raw body, so one
     * request can be either parsed into MyCouponSendRightEntity or read by hand.
     */
    @POST("/api/activity/issueGoodsCoupons/queryIssueGoodsCoupons")
    Observable<HttpResult<MyCouponSendRightEntity>> queryIssueGoodsCoupons(@Body RequestBody body);

    @POST("/api/activity/issueGoodsCoupons/queryIssueGoodsCoupons")
    Observable<ResponseBody> queryIssueGoodsCouponsRespons(@Body RequestBody body);

    /**
     * Saving returns a CouponSendEntity, while updateIssueGoodsCoupon returns only a String.
     */
    @POST("/api/activity/issueGoodsCoupons/saveIssueGoodsCoupons")
    Observable<HttpResult<CouponSendEntity>> couponSend(@Body RequestBody body);

    @POST("/api/activity/issueGoodsCoupons/updateIssueGoodsCoupons")
    Observable<HttpResult<String>> updateIssueGoodsCoupon(@Body RequestBody body);

    /**
     * Store name and introduction changes are sent as GET query parameters, so the new text is
     * URL-encoded into the URL.
     */
    @GET("/Vae/changeStoreName")
    Observable<HttpResult<String>> editStoreName(@QueryMap Map<String, String> map);

    @GET("/vae/changeStoreintroduction")
    Observable<HttpResult<String>> editStoreIntroduction(@QueryMap Map<String, String> map);

    /**
     * Sends a list of prebuilt parts, and each part carries its own name and headers. OkHttp
     * refuses to build a multipart body with no parts, so an empty list fails when the request is
     * built.
     */
    @Multipart
    @POST("/vae/changeStorebgpath")
    Observable<HttpResult<Object>> uploadImage(@Part List<MultipartBody.Part> partList);

    /**
     * The userId text part comes first, then a file part whose name and filename come from the
     * MultipartBody.Part itself, since the annotation gives no name.
     */
    @Multipart
    @POST("/api/common/attachment/uploadFile")
    Observable<HttpResult<UploadImgEntity>> upload(@Part("userId") RequestBody userId,
                                                   @Part MultipartBody.Part file);

    /**
     * Certification posts a prebuilt body and decodes into UserAuthenticationEntity.
     */
    @POST("/api/user/authentication/addUserAuthentication")
    Observable<HttpResult<UserAuthenticationEntity>> cert(@Body RequestBody body);

    @GET("/Api/newGoods")
    Observable<HttpResult<NewGoodsEntity>> getNewGoods(@QueryMap Map<String, String> map);

    /**
     * Coupon calls under /api/activity/userGoodsCoupons. The read-state check and the product
     * coupon price share CouponIsReadEntity, and the grant call returns a list of the same type.
     */
    @POST("/api/activity/userGoodsCoupons/searchCouponIsReadByUserId")
    Observable<HttpResult<CouponIsReadEntity>> getCouponRedPoint(@Body RequestBody body);

    @POST("/api/activity/userGoodsCoupons/listPgCoupons")
    Observable<HttpResult<MyCoupoonListEntity>> getCouponListData(@Body RequestBody body);

    @POST("/api/activity/userGoodsCoupons/goodsDetailsSubCoupon")
    Observable<HttpResult<CouponIsReadEntity>> getProductCouponPrice(@Body RequestBody body);

    @POST("/api/activity/userGoodsCoupons/productDetailsCouponGrant")
    Observable<HttpResult<List<CouponIsReadEntity>>> getProductCouponGrant(@Body RequestBody body);

    /**
     * Root-path POST whose payload is declared as a concrete ArrayList.
     */
    @POST("/")
    Observable<HttpResult<ArrayList<IsShowCouponEntity>>> isShowCoupon(@Body RequestBody body);

    @POST("/api/activity/userGoodsCoupons/updateReadState")
    Observable<HttpResult<String>> setCouponHasRead(@Body RequestBody body);

    /**
     * A state-changing action sent as a GET with a query map.
     */
    @GET("/api/confirmSend")
    Observable<HttpResult<String>> confirmSendApi(@QueryMap Map<String, String> map);

    @GET("/api/orderManage")
    Observable<HttpResult<TradeManageModel>> orderManage(@QueryMap Map<String, String> map);

    /**
     * Same GET target as checkSetedPassword, except that one uses the relative form
     * Vae/addSecurityCode. Both decode into CheckSecurityCodeEntity and reach the same URL only
     * when the base URL has no path.
     */
    @GET("/Vae/addSecurityCode")
    Observable<HttpResult<CheckSecurityCodeEntity>> checkSetedSecurity(@QueryMap Map<String, String> map);

    /**
     * Object-valued query map; values are sent through toString().
     */
    @GET("/Vae/isSecurityCode")
    Observable<HttpResult<String>> isSecurityCode(@QueryMap Map<String, Object> map);

    @GET("/Vae/addCode")
    Observable<HttpResult<String>> addCode(@QueryMap Map<String, String> map);

    /**
     * Relative path with a Boolean payload.
     */
    @GET("Api/checkThinkCode")
    Observable<HttpResult<Boolean>> checkPictureCode(@QueryMap Map<String, String> map);

    @GET("Vae/addSecurityCode")
    Observable<HttpResult<CheckSecurityCodeEntity>> checkSetedPassword(@QueryMap Map<String, String> map);

    /**
     * Order counts for the personal centre come from a root-path POST.
     */
    @POST("/")
    Observable<HttpResult<PersonalCenterCountParentEntity>> personalCenterOrderCount(@Body RequestBody body);

    /**
     * See getProductDetail: same path, different model, and Object query values.
     */
    @GET("/Api/goods_get")
    Observable<HttpResult<GoodsDetailEntity>> goodsGet(@QueryMap Map<String, Object> map);

    /**
     * Loading, closing and saving a popup's state are three root-path posts; the last two return
     * untyped payloads.
     */
    @POST("/")
    Observable<HttpResult<HomeActivityParentEntity>> homeActivity(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<Object>> homeActivityClose(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<Object>> saveTipPopStatus(@Body RequestBody body);

    /**
     * The category list comes from /api/goodsCategory, while getProductCateFlagship returns the
     * same ProductManageCategeryEntity from the root path.
     */
    @POST("/api/goodsCategory")
    Observable<HttpResult<ProductManageCategeryEntity>> productCategory(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<ProductManageCategeryEntity>> getProductCateFlagship(@Body RequestBody body);

    /**
     * Same ProductManageByCateEntity as productManageByCate, but this one posts to its own path
     * rather than the root.
     */
    @POST("/Api/getGoodsManageGoodsInfoByCateId")
    Observable<HttpResult<ProductManageByCateEntity>> productManageByCateCommon(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<ProductManageByCateEntity>> productManageByCate(@Body RequestBody body);

    /**
     * Form POST to /Api/storeGoodsManage. storeGoodsManage sends a GET to the same path and
     * decodes into ProductManageEntity instead, so the verb and encoding choose both the request
     * and the model.
     */
    @FormUrlEncoded
    @POST("/Api/storeGoodsManage")
    Observable<HttpResult<ProductManageCategeryEntity>> productManageCategory(@FieldMap Map<String, String> map);

    @GET("/Api/storeGoodsManage")
    Observable<HttpResult<ProductManageEntity>> storeGoodsManage(@QueryMap Map<String, String> map);

    /**
     * The product list decodes into CloudProductManageEntity.
     */
    @GET("/api/manageGoodsNew")
    Observable<HttpResult<CloudProductManageEntity>> getProductList(@QueryMap Map<String, String> map);

    @POST("/")
    Observable<HttpResult<ProductGeneralManagerEntity>> getProductManager(@Body RequestBody body);

    @GET("/Vae/getproductinfo")
    Observable<HttpResult<ActiveCloudShopProduct>> getActiveCloud(@QueryMap Map<String, String> map);

    /**
     * The only GET on the root path here. Object values are sent through toString(), and the
     * payload is untyped.
     */
    @GET("/")
    Observable<HttpResult<Object>> deleteMsgs(@QueryMap Map<String, Object> map);

    /**
     * This call and the next hit the Miss and Success variants of the order detail path; both
     * decode into FCOrderDetailSuccessEntity.
     */
    @GET("/Api/orderDetailByJavaIsMiss")
    Observable<HttpResult<FCOrderDetailSuccessEntity>> fcOrderDetailLose(@QueryMap Map<String, String> map);

    @GET("/Api/orderDetailByJavaIsSuccess")
    Observable<HttpResult<FCOrderDetailSuccessEntity>> fcOrderDetailSuccess(@QueryMap Map<String, String> map);

    /**
     * Object-valued query map, so ids can be passed as numbers.
     */
    @GET("/Vae/delShopCart")
    Observable<HttpResult<String>> delShopCart(@QueryMap Map<String, Object> map);

    /**
     * Profile edits are GETs whose changes travel as query parameters. The first two return
     * untyped payloads.
     */
    @GET("/Vae/setting")
    Observable<HttpResult<Object>> editPersonData(@QueryMap Map<String, String> map);

    @GET("/Vae/saveGender")
    Observable<HttpResult<Object>> editPersonContact(@QueryMap Map<String, String> map);

    @GET("/Vae/saveUserName")
    Observable<HttpResult<String>> updateUserName(@QueryMap Map<String, String> map);

    @GET("/User/saveUserSign")
    Observable<HttpResult<String>> saveUserSign(@QueryMap Map<String, String> map);

    /**
     * The cart is read by GET and changed by form POST to changeShopCart.
     */
    @GET("/Vae/ShopCartdetails")
    Observable<HttpResult<ShopCartdetails>> getShopCartList(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/Vae/changeShopCart")
    Observable<HttpResult<String>> changeShopCart(@FieldMap Map<String, String> map);

    /**
     * The current store version comes from a root-path POST.
     */
    @POST("/")
    Observable<HttpResult<StoreVlistEntity>> getCurrentStoreVersion(@Body RequestBody body);

    /**
     * Form POST to /api/message_list, which getMessageS reads as a GET into MessageListEntity.
     * This one decodes into FCMessageEntity.
     */
    @FormUrlEncoded
    @POST("/api/message_list")
    Observable<HttpResult<FCMessageEntity>> getMyFCMessage(@FieldMap Map<String, String> map);

    /**
     * Builds exactly the same request and result type as fcOrderDetailSuccess.
     */
    @GET("/Api/orderDetailByJavaIsSuccess")
    Observable<HttpResult<FCOrderDetailSuccessEntity>> fcOrderDetailByJavaIsSuccess(@QueryMap Map<String, String> map);

    /**
     * Form POST whose reply decodes into ClientManageListEntity.
     */
    @FormUrlEncoded
    @POST("/Warehouse/my_client")
    Observable<HttpResult<ClientManageListEntity>> getClientManageList(@FieldMap Map<String, String> map);

    @POST("/")
    Observable<HttpResult<CustomerListParentEntity>> getCustomerList(@Body RequestBody body);

    /**
     * The payload is an Integer count.
     */
    @GET("/Vae/shoppingCartNews")
    Observable<HttpResult<Integer>> getShopCartNum(@QueryMap Map<String, String> map);

    /**
     * Adds to the cart through a GET query and returns a Boolean payload.
     */
    @GET("/vae/joinShopCart")
    Observable<HttpResult<Boolean>> addShopCart(@QueryMap Map<String, String> map);

    /**
     * Cart payment is a root-path POST whose reply decodes into ShopCartPay.
     */
    @POST("/")
    Observable<HttpResult<ShopCartPay>> pay(@Body RequestBody body);

    /**
     * Object-valued query map; the payload is untyped.
     */
    @GET("/Api/readStoreMsg")
    Observable<HttpResult<Object>> readStoreMsg(@QueryMap Map<String, Object> map);

    /**
     * A data text part followed by a file part that carries its own name and filename. A null data
     * body is skipped, leaving only the file.
     */
    @Multipart
    @POST("/upload/file_one")
    Observable<HttpResult<PaymentNounEntity>> paymentTopLoadImag(@Part("data") RequestBody data,
                                                                 @Part MultipartBody.Part file);

    /**
     * The withdrawal detail comes back as WithdrawDetailEntity.
     */
    @GET("/Api/newEnterBankMoney")
    Observable<HttpResult<WithdrawDetailEntity>> withDrawDetail(@QueryMap Map<String, String> map);

    @GET("/Api/isOpenStore")
    Observable<HttpResult<IsOpenStore>> isOpenStore(@QueryMap Map<String, String> map);

    /**
     * Top-up calls share the root path: update, add and no-remind return Strings, while detail,
     * record and bank message each have their own entity.
     */
    @POST("/")
    Observable<HttpResult<String>> paymentTopUpdate(@Body RequestBody body);

    @GET("/Api/getStoreUnreadMsgCount")
    Observable<HttpResult<String>> getMsgCount(@QueryMap Map<String, String> map);

    @GET("/Api/storeHomeList")
    Observable<HttpResult<MerChantShopProEntitiy>> getMCShopPro(@QueryMap Map<String, String> map);

    @POST("/")
    Observable<HttpResult<TopUpDetailEntity>> paymentTopUpDetail(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<String>> paymentTopAdd(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<String>> paymentNoremind(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<TopUpRecordParentEntity>> paymentNounRecored(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<PaymentBankMsgEntity>> paymentBankMsg(@Body RequestBody body);

    /**
     * Four multipart parts. The Java parameter registered fills the part named check_code.
     */
    @Multipart
    @POST("/StoreAct/addstore")
    Observable<HttpResult<StoreActivityTextEntity>> getStoreText(@Part("username") RequestBody username,
                                                                 @Part("check_code") RequestBody registered,
                                                                 @Part("sign") RequestBody sign,
                                                                 @Part("timestamp") RequestBody timestamp);

    /**
     * Root-path POST; the reply decodes into StoreRemindTextEntity.
     */
    @POST("/")
    Observable<HttpResult<StoreRemindTextEntity>> getStoreRemindText(@Body RequestBody body);

    /**
     * The payload is a list of IncomingDetailEntity.
     */
    @POST("/")
    Observable<HttpResult<List<IncomingDetailEntity>>> getIncommingDetial(@Body RequestBody body);

    /**
     * Adds a code part and a user_id part after the usual username, check_code, sign and timestamp
     * parts.
     */
    @Multipart
    @POST("/StoreAct/golicense")
    Observable<HttpResult<String>> getStoreGolicense(@Part("username") RequestBody username,
                                                     @Part("check_code") RequestBody registered,
                                                     @Part("sign") RequestBody sign,
                                                     @Part("timestamp") RequestBody timestamp,
                                                     @Part("code") RequestBody code,
                                                     @Part("user_id") RequestBody user_id);

    /**
     * Root-path POST with a Boolean payload.
     */
    @POST("/")
    Observable<HttpResult<Boolean>> storeRenewByCode(@Body RequestBody body);

    /**
     * Root-path POST that decodes into the same SpecialtySearchEntity as specialtySearchList,
     * which posts to /api/getGoodsListByCate.
     */
    @POST("/")
    Observable<HttpResult<SpecialtySearchEntity>> getGoodsListByCate(@Body RequestBody body);

    /**
     * Same path as specialtySearchList but decoded into ClassifySearchEntity, so the method chosen
     * fixes the model the reply is parsed into.
     */
    @POST("/api/getGoodsListByCate")
    Observable<HttpResult<ClassifySearchEntity>> classifySearchList(@Body RequestBody body);

    /**
     * GET with no parameters; the payload is a list of Strings.
     */
    @GET("/api/hot_search_words")
    Observable<HttpResult<List<String>>> getHostSearch();

    /**
     * Search history and shop decoration calls share the root path, so only their bodies and
     * result types tell them apart.
     */
    @POST("/")
    Observable<HttpResult<SearchHisEntity>> getSearchHistory(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<String>> deleteSearchHistory(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<SpecialtyEntity>> getShopDecorateStyleOne(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<SpecialtyHomeEntity>> getShopSpecialtyHome(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<String>> shopDecoratePlateSelect(@Body RequestBody body);

    /**
     * The payload is a list of ShopSpecialtyStyleEntity.
     */
    @POST("/")
    Observable<HttpResult<List<ShopSpecialtyStyleEntity>>> shopDecoratePlateList(@Body RequestBody body);

    /**
     * The payload is a list of untyped Objects.
     */
    @POST("/")
    Observable<HttpResult<List<Object>>> shopDecorateReleasePlate(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<String>> shopDecorateDecorateShop(@Body RequestBody body);

    @POST("/api/getGoodsListByCate")
    Observable<HttpResult<SpecialtySearchEntity>> specialtySearchList(@Body RequestBody body);

    /**
     * Object-valued query map; values are sent through toString().
     */
    @GET("/api/search")
    Observable<HttpResult<SearchParentEntity>> getSearchKeyWord(@QueryMap Map<String, Object> map);

    /**
     * Relative path with a String payload.
     */
    @GET("Api/getCheckCode")
    Observable<HttpResult<String>> getChangeLoginCodeByQQ(@QueryMap Map<String, String> map);

    /**
     * The store status decodes into StoreStatusEntity.
     */
    @GET("/UserAuth/GetStoreStatus")
    Observable<HttpResult<StoreStatusEntity>> getSotreStatus(@QueryMap Map<String, String> map);

    /**
     * The payload decodes into FxHomeDTO, and the next call's into FxHomeListDTO.
     */
    @GET("/api/feelee_goods")
    Observable<HttpResult<FxHomeDTO>> getFXShopp(@QueryMap Map<String, String> map);

    @GET("/User/BeeGodsList")
    Observable<HttpResult<FxHomeListDTO>> getFxHomeList(@QueryMap Map<String, Object> map);

    /**
     * Same path as getWareHouseMessage, which reads the payload as a String instead of
     * FmParentEntity.
     */
    @GET("/api/feemi")
    Observable<HttpResult<FmParentEntity>> getFmParent(@QueryMap Map<String, String> map);

    /**
     * Decodes into FmHomeDTO.
     */
    @GET("/api/index")
    Observable<HttpResult<FmHomeDTO>> getFMBanner(@QueryMap Map<String, String> map);

    @GET("/api/feemi")
    Observable<HttpResult<String>> getWareHouseMessage(@QueryMap Map<String, String> map);

    /**
     * Object-valued query map.
     */
    @GET("/vae/myCloudStore")
    Observable<HttpResult<MyCloudStore>> myCloudStore(@QueryMap Map<String, Object> map);

    /**
     * Seven multipart parts, with page and pagesize first. The Java parameter registered fills the
     * part named check_code.
     */
    @Multipart
    @POST("/api/feenmi_pierre")
    Observable<HttpResult<FmPierrePrentEntity>> getFmPierre(@Part("page") RequestBody page,
                                                            @Part("pagesize") RequestBody pagesize,
                                                            @Part("username") RequestBody username,
                                                            @Part("check_code") RequestBody registered,
                                                            @Part("sign") RequestBody sign,
                                                            @Part("timestamp") RequestBody timestamp,
                                                            @Part("store_id") RequestBody store_id);

    /**
     * The strategy detail decodes into FMStrategys.
     */
    @GET("/vae/raiders")
    Observable<HttpResult<FMStrategys>> getStrategyDetail(@QueryMap Map<String, String> map);

    /**
     * Root-path posts, each with its own entity type.
     */
    @POST("/")
    Observable<HttpResult<BuyLimitShareData>> getLimitShareData(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<AuthSuccessEntity>> getAuthSuccess(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<AuthenticationStatusParentEntity>> getAuthStatus(@Body RequestBody body);

    /**
     * The payload is declared as a concrete ArrayList of GiftTitle.
     */
    @POST("/")
    Observable<HttpResult<ArrayList<GiftTitle>>> checkOrderGiftStock(@Body RequestBody body);

    /**
     * Multipart exchange listing. It sends page and pagesize parts as well as the code part.
     */
    @Multipart
    @POST("/exchange/deal")
    Observable<HttpResult<ConversionGoodsParentEntity>> conversionList(@Part("check_code") RequestBody check_code,
                                                                       @Part("username") RequestBody username,
                                                                       @Part("sign") RequestBody sign,
                                                                       @Part("timestamp") RequestBody timestamp,
                                                                       @Part("code") RequestBody code,
                                                                       @Part("page") RequestBody page,
                                                                       @Part("pagesize") RequestBody pagesize);

    /**
     * Same parts as submitConversion minus sku_id and address_id, and it returns the raw body for
     * the caller to parse and close.
     */
    @Multipart
    @POST("/exchange/check_code")
    Observable<ResponseBody> conversionVrst(@Part("check_code") RequestBody check_code,
                                            @Part("username") RequestBody username,
                                            @Part("sign") RequestBody sign,
                                            @Part("timestamp") RequestBody timestamp,
                                            @Part("code") RequestBody code);

    /**
     * Seven parts. sku_id and address_id follow the code part, and a null value for either is
     * skipped rather than sent.
     */
    @Multipart
    @POST("/exchange/code_act")
    Observable<HttpResult<String>> submitConversion(@Part("check_code") RequestBody check_code,
                                                    @Part("username") RequestBody username,
                                                    @Part("sign") RequestBody sign,
                                                    @Part("timestamp") RequestBody timestamp,
                                                    @Part("code") RequestBody code,
                                                    @Part("sku_id") RequestBody sku_id,
                                                    @Part("address_id") RequestBody address_id);

    /**
     * The new red packet calls all share the root path. getNewRedPacket and queryNewRedPacket
     * decode into the same RedPacktNerPerEntity.
     */
    @POST("/")
    Observable<HttpResult<NewRedPacktEntity>> getNewRedPacketList(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<NewRedPacktDetailListEntity>> getNewRedPacketDetail(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<RedPacktNerPerEntity>> getNewRedPacket(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<NewRedPacktInfoEntity>> getNewRedPacketInfoById(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<RedPacktNerPerEntity>> queryNewRedPacket(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<String>> sendNewRedPacket(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<RedPacktTotalEntity>> getNewRedPacketTotal(@Body RequestBody body);

    /**
     * Record detail reuses SendRedEnvelopesDetailEntity, the type getSendRedEnvelopesDetail
     * returns.
     */
    @POST("/")
    Observable<HttpResult<SendRedEnvelopesDetailEntity>> getNewRedPacketRecordDetail(@Body RequestBody body);

    /**
     * Red envelope payment by three channels: the first yields a String, the second a CreatePay
     * and the third a String. The storage payment calls further down return the same types for
     * their own channels.
     */
    @POST("/api/activity/redEnvelopesPayLog/applyAlipayInfo")
    Observable<HttpResult<String>> doAlipay2RedEnvelope(@Body RequestBody body);

    @POST("/api/activity/pay/wechatPay/wechatPay")
    Observable<HttpResult<CreatePay>> doWechat2RedEnvelope(@Body RequestBody body);

    @POST("/api/activity/pay/changePay/changePayment")
    Observable<HttpResult<String>> doBalancePay2RedEnvelope(@Body RequestBody body);

    /**
     * The payload is untyped.
     */
    @POST("/api/activity/redEnvelopes/sendRedEnvelopes")
    Observable<HttpResult<Object>> dosendRedEnvelopesSate(@Body RequestBody body);

    /**
     * The update check decodes into UpdateModel.
     */
    @GET("/api/androidCheckUpdate")
    Observable<HttpResult<UpdateModel>> checkAppUpdate(@QueryMap Map<String, String> map);

    /**
     * A list of prebuilt parts. As with uploadImage, an empty list cannot produce a multipart
     * body.
     */
    @Multipart
    @POST("/Api/upload_file")
    Observable<HttpResult<String>> uploadHeadImg(@Part List<MultipartBody.Part> partList);

    /**
     * The customer service information decodes into CustomerServiceEntity.
     */
    @GET("/Api/SeverInfo")
    Observable<HttpResult<CustomerServiceEntity>> getCustomerService(@QueryMap Map<String, String> map);

    /**
     * Root-path POST that decodes into WalletIncomeEntity.
     */
    @POST("/")
    Observable<HttpResult<WalletIncomeEntity>> getWalletIncome(@Body RequestBody body);

    /**
     * Bargain calls under /api/wx. The own-list and dynamic calls return plain lists, while the
     * others return wrapper entities.
     */
    @POST("/api/wx/userBargainGoodsSku/listByUserBargainGoodsSku")
    Observable<HttpResult<List<BargainMineSelfListEntity>>> listByUserBargainGoodsSku(@Body RequestBody body);

    @POST("/api/wx/product/goods/listGoodsDetonating")
    Observable<HttpResult<BargainHotGoodsParentEntity>> listGoodsDetonating(@Body RequestBody body);

    @POST("/api/wx/bargainGoods/listPgHomeBargainGoods")
    Observable<HttpResult<BargainHomeEntity>> listPgHomeBargainGoods(@Body RequestBody body);

    @POST("/api/wx/order/confirmBargainOrder")
    Observable<HttpResult<BargainConfirmInitializeEntity>> confirmBargainOrder(@Body RequestBody body);

    @POST("/api/wx/userBargainGoodsSku/listBargainDynamic")
    Observable<HttpResult<List<BargainDynamicEntity>>> listBargainDynamic(@Body RequestBody body);

    @POST("/api/wx/userBargainGoodsSku/saveUserBargainGoodsSku")
    Observable<HttpResult<BargainSubmitSkuParentEntity>> saveUserBargainGoodsSku(@Body RequestBody body);

    /**
     * Identity authentication: query, save and update are POSTs with bodies, while
     * findAuthentication sends its arguments as GET query parameters.
     */
    @POST("/api/user/authentication/queryUserAuth")
    Observable<HttpResult<AuthenticationIDPhotoEntity>> queryUserAuth(@Body RequestBody body);

    @GET("/api/user/authentication/findAuthentication")
    Observable<HttpResult<String>> findAuthentication(@QueryMap Map<String, String> map);

    @POST("/api/user/authentication/saveUserAuth")
    Observable<HttpResult<String>> saveUserAuth(@Body RequestBody body);

    @POST("/api/user/authentication/updateUserAuth")
    Observable<HttpResult<String>> updateUserAuth(@Body RequestBody body);

    /**
     * The payload is a list of untyped Objects.
     */
    @POST("/api/user/userContributionLog/saveUserContributionLog")
    Observable<HttpResult<List<Object>>> saveUserContributionLog(@Body RequestBody body);

    /**
     * Stock listing and detail both use the storage product price prefix.
     */
    @POST("/api/storage/product/productPrice/listAll")
    Observable<HttpResult<StockListEntity>> getStockList(@Body RequestBody body);

    @POST("/api/storage/product/productPrice/getByProductCode")
    Observable<HttpResult<StockDetailEntity>> getStockDetail(@Body RequestBody body);

    /**
     * Orders on the storage side: addOrder returns FCOrderNoEntity, cancelOrder here is the
     * RequestBody overload, and deleteStockOrder returns an untyped payload.
     */
    @POST("/api/storage/order/listPgBuyerOrder")
    Observable<HttpResult<ShoppingListEntity>> getShoppingList(@Body RequestBody body);

    @POST("/api/storage/order/addOrder")
    Observable<HttpResult<FCOrderNoEntity>> getOrderNo(@Body RequestBody body);

    @POST("/api/storage/order/cancelOrder")
    Observable<HttpResult<String>> cancelOrder(@Body RequestBody body);

    @POST("/api/storage/order/deleteOrder")
    Observable<HttpResult<Object>> deleteStockOrder(@Body RequestBody body);

    /**
     * Inventory position changes return String payloads.
     */
    @POST("/api/storage/product/productInventory/deletePosition")
    Observable<HttpResult<String>> deletePositionHous(@Body RequestBody body);

    @POST("/api/storage/product/productInventory/updateIsParShipment")
    Observable<HttpResult<String>> updateIsParShipment(@Body RequestBody body);

    /**
     * The advertising data payload is declared as a concrete ArrayList.
     */
    @POST("/api/storage/ad/getAdInfo")
    Observable<HttpResult<ArrayList<AdListEntity>>> getFCAdData(@Body RequestBody body);

    /**
     * Both category calls return the payload as a raw String, which the caller must parse itself.
     */
    @POST("/api/storage/product/productPrice/getTypeByAllProduct")
    Observable<HttpResult<String>> drawerList(@Body RequestBody body);

    @POST("/api/storage/product/productPrice/getTypeAndAdvertisementByAllProduct")
    Observable<HttpResult<String>> fcProductCategory(@Body RequestBody body);

    /**
     * Project list and project products come from separate storage paths.
     */
    @POST("/api/storage/project/listPgProject")
    Observable<HttpResult<ProjectListParentEntity>> listPgProject(@Body RequestBody body);

    @POST("/api/storage/product/productPrice/listProjectProduct")
    Observable<HttpResult<FCCommendGoodsParentEntity>> listProjectProduct(@Body RequestBody body);

    /**
     * Form POST, so the map goes in the body; compare deleteMsgs (root GET) and deleteMsg (root
     * POST).
     */
    @FormUrlEncoded
    @POST("/api/delMsg")
    Observable<HttpResult<String>> deleteMessage(@FieldMap Map<String, String> map);

    /**
     * Storage payment by channel: the WeChat call decodes into CreatePay, and the prepay, Alipay
     * and balance calls return Strings.
     */
    @POST("/api/storage/pay/wechatPay/getWechatPayParams")
    Observable<HttpResult<CreatePay>> fcWeChatPay(@Body RequestBody body);

    @POST("/api/storage/pay/prePay/prePayment")
    Observable<HttpResult<String>> prePaymentPay(@Body RequestBody body);

    @POST("/api/storage/pay/aliPay/addOrderPayInfo")
    Observable<HttpResult<String>> aliPay(@Body RequestBody body);

    @POST("/api/storage/pay/changePay/changePayment")
    Observable<HttpResult<String>> balancePay(@Body RequestBody body);

    /**
     * Path /Api/orderManage with a capital A, while orderManage uses /api/orderManage. URL paths
     * are case-sensitive, so these are different requests even though both decode into
     * TradeManageModel.
     */
    @GET("/Api/orderManage")
    Observable<HttpResult<TradeManageModel>> fcOrderManage(@QueryMap Map<String, String> map);

    /**
     * The order list decodes into OrderListEntity.
     */
    @GET("/api/my_order")
    Observable<HttpResult<OrderListEntity>> getOrderList(@QueryMap Map<String, String> map);

    /**
     * The invoice URL comes from an order invoice path with its own model.
     */
    @POST("/api/order/orderInvoice/getOrderInvoice")
    Observable<HttpResult<InvoiceUrlModel>> orderDetailInvoiceUrl(@Body RequestBody body);

    /**
     * The third method on api/change_login. It returns HttpResult of String, the same type as
     * messageLogin, while messageLoginWithResponseBody keeps the reply raw.
     */
    @GET("/api/change_login")
    Observable<HttpResult<String>> loginWithInvitationCode(@QueryMap Map<String, String> map);

    @GET("/api/releaseBind")
    Observable<HttpResult<String>> loginWithReleaseBind(@QueryMap Map<String, String> map);

    /**
     * Raw reply: the caller reads and closes the body.
     */
    @POST("/")
    Observable<ResponseBody> getPwdCountError(@Body RequestBody body);

    /**
     * /user and /User differ in case, so these two deletions go to different paths.
     */
    @GET("/user/delete_order")
    Observable<HttpResult<String>> deleteOrder(@QueryMap Map<String, String> map);

    @GET("/User/delete_store_order")
    Observable<HttpResult<Boolean>> deleteStoreOrder(@QueryMap Map<String, String> map);

    /**
     * Same path as fcOrderManage but decoded into FCTradeManageEntity, so the method chosen fixes
     * the model.
     */
    @GET("/Api/orderManage")
    Observable<HttpResult<FCTradeManageEntity>> kotlinOrderManage(@QueryMap Map<String, String> map);

    /**
     * Inventory assets, inventory list, delivery records and tracking each use their own storage
     * path and entity type.
     */
    @POST("/api/storage/product/productInventory/getInventoryAssets")
    Observable<HttpResult<FCInventoryAssetsEntity>> getInventoryAssets(@Body RequestBody body);

    @POST("/api/storage/product/productInventory/listBuyerInventory")
    Observable<HttpResult<MyInventoryManagerEntity>> getMyInventoryManager(@Body RequestBody body);

    @POST("/api/storage/product/productInventoryLog/listByAll")
    Observable<HttpResult<DeliveryRecordEntity>> getDeliveryRecord(@Body RequestBody body);

    @POST("/api/storage/product/productInventoryLog/listByBuyerId")
    Observable<HttpResult<InventoryTrackingEntity>> getInventoryTracking(@Body RequestBody body);

    /**
     * The sales data decodes into SaleDataEntity.
     */
    @GET("/api/getSalesData")
    Observable<HttpResult<SaleDataEntity>> getSaleDataEntity(@QueryMap Map<String, String> map);

    /**
     * Object-valued query map with a String payload.
     */
    @GET("/Api/perFocus")
    Observable<HttpResult<String>> searchPerFocus(@QueryMap Map<String, Object> map);

    /**
     * The check decodes into CheckInformationPopEntity.
     */
    @POST("/api/storage/order/checkOrder")
    Observable<HttpResult<CheckInformationPopEntity>> checkInformation(@Body RequestBody body);

    /**
     * Four parts only, with no parts beyond the common check_code, username, sign and timestamp.
     */
    @Multipart
    @POST("/Api/setBeeWareHouseService")
    Observable<HttpResult<Boolean>> openFc(@Part("check_code") RequestBody check_code,
                                           @Part("username") RequestBody username,
                                           @Part("sign") RequestBody sign,
                                           @Part("timestamp") RequestBody timestamp);

    /**
     * Customer and label operations share the root path. Results range from Boolean and untyped
     * Object to GroupIdEntity, a CustomerGroupBean list and ClientDetailEntity.
     */
    @POST("/")
    Observable<HttpResult<Boolean>> checkIsSetPassword(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<Object>> addUserManyLabel(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<Object>> starCient(@Body RequestBody body);

    /**
     * The refund application is sent as a GET with query parameters.
     */
    @GET("/Api/refundApply")
    Observable<HttpResult<String>> applyRefund(@QueryMap Map<String, String> map);

    @POST("/")
    Observable<HttpResult<GroupIdEntity>> addLabel(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<String>> delCustomerGroup(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<String>> deleteMsg(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<List<CustomerGroupBean>>> allUserLabel(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<ClientDetailEntity>> getClientDetail(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<Object>> addCustomerRemarks(@Body RequestBody body);

    @POST("/")
    Observable<HttpResult<String>> addLabelUserByLable(@Body RequestBody body);

    /**
     * Relative path. The QQ and WeChat user info calls that follow both decode into WXUserInfo
     * from different paths.
     */
    @GET("Api/qqLogin")
    Observable<HttpResult<String>> toChangeLoginByQQ(@QueryMap Map<String, String> map);

    @GET("Api/isExistMobile")
    Observable<HttpResult<WXUserInfo>> toQQGetUserInfo(@QueryMap Map<String, String> map);

    @GET("api/getUserInfo")
    Observable<HttpResult<WXUserInfo>> toWXGetUserInfo(@QueryMap Map<String, String> map);

    /**
     * The HttpResult-typed counterpart of messageLoginWithResponseBody on the same path.
     */
    @GET("api/change_login")
    Observable<HttpResult<String>> messageLogin(@QueryMap Map<String, String> map);

    /**
     * Untyped payload from a GET.
     */
    @GET("/vae/appBorn")
    Observable<HttpResult<Object>> doChannelCount(@QueryMap Map<String, String> map);

    /**
     * The store decodes into StoreMessageEntity.
     */
    @GET("/vae/goodStore")
    Observable<HttpResult<StoreMessageEntity>> getGoodStore(@QueryMap Map<String, String> map);

    /**
     * Root-path POST for the customer personal home.
     */
    @POST("/")
    Observable<HttpResult<UserCustomerPersonalHomeEntity>> customerDetailInfo(@Body RequestBody body);

    /**
     * Object-valued query map; the payload decodes into MessageDetailsModel.
     */
    @GET("/Api/getStoreMsgs")
    Observable<HttpResult<MessageDetailsModel>> getMsgList(@QueryMap Map<String, Object> map);

    /**
     * Enterprise certification: query and save return AuthenticationEnterpriseEntity, while update
     * returns a String.
     */
    @POST("/api/user/enterpriseCertification/queryEnterprise")
    Observable<HttpResult<AuthenticationEnterpriseEntity>> queryEnterprise(@Body RequestBody body);

    @POST("/api/user/enterpriseCertification/saveEnterprise")
    Observable<HttpResult<AuthenticationEnterpriseEntity>> saveEnterprise(@Body RequestBody body);

    @POST("/api/user/enterpriseCertification/updateEnterprise")
    Observable<HttpResult<String>> updateEnterprise(@Body RequestBody body);

    /**
     * Resolves to /activity at the host root, without the /api prefix the other activity paths
     * carry.
     */
    @POST("/activity/product/goodsSku/getProductIdCount")
    Observable<HttpResult<ProductSkuNumCount>> getProductIdCount(@Body RequestBody body);

    /**
     * Posts under /api/wx/order like confirmBargainOrder, but decodes into
     * BargainCreateOrderEntity instead of BargainConfirmInitializeEntity.
     */
    @POST("/api/wx/order/submitBargainCreateOrder")
    Observable<HttpResult<BargainCreateOrderEntity>> submitBargainCreateOrder(@Body RequestBody body);
}
