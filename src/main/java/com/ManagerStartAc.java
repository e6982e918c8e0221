/*
 * Central launcher for the app's screens. Each static method builds an explicit Intent naming one
 * Activity class, packs its arguments into extras under fixed string keys, and starts that
 * Activity from the given Context. The start happens one of three ways: directly, through
 * startActivityForResult with a fixed request code, or with FLAG_ACTIVITY_NEW_TASK added. The keys
 * written here must match the keys each target screen reads, so renaming either side breaks the
 * hand-off with no compile error. A few methods branch: a numeric store type picks a shop home,
 * login state gates the cart, and QQ availability gates the chat launch. Two methods set an
 * activity result instead of starting anything, and doFinishByLogin closes the sign-in screens.
 */
package com;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fc.ui.FCClassifyCategoryActivity;
import com.fc.ui.FCCommendGoodsListActivity;
import com.fc.ui.FCDeliveryRecordActivity;
import com.fc.ui.FCInventoryTrackActivity;
import com.fc.ui.FCMyShoppingDetailActivity;
import com.fc.ui.FCMyWareDataActivity;
import com.fc.ui.FCMyWareHouseActivity;
import com.fc.ui.FCShoppingListActivity;
import com.fc.ui.FCStockDetailActivity;
import com.fc.ui.FCStockListActivity;
import com.fc.ui.FCWareHouseActivity;
import com.fc.ui.FCWebProjectCommendActivity;
import com.ui.TradeManageActivity;
import com.fc.ui.WholeSaleDetailSkipActivity;
import com.fl.activity.warehouse.ui.FCWarehouseMessageActivity;
import com.model.threeSixFour.BuyLimitShareData;
import com.ui.AboutActivity;
import com.ui.AddAddressActivity;
import com.ui.AddInvoiceActivity;
import com.ui.AddressManagementActivity;
import com.ui.AlipayAuthResultFailActivity;
import com.ui.AlipayAuthResultSuccessActivity;
import com.ui.ApplyRefundActivity;
import com.ui.AuthenticationAlibabaActivity;
import com.ui.AuthenticationAlibabaSecondActivity;
import com.ui.AuthenticationEnterpriseActivity;
import com.ui.AuthenticationIDPhotoActivity;
import com.ui.AuthenticationResultActivity;
import com.util.lianlianpay.BanckAddActivity;
import com.ui.BanckListActivity;
import com.ui.BargainConfirmOrderActivity;
import com.ui.BaseActivity;
import com.ui.BundingSuperiorActivity;
import com.ui.BuyBeeleeMoneyActivity;
import com.ui.BuyLimitActivity;
import com.ui.BuyLimitShareActivity;
import com.ui.BuySuccessActivity;
import com.ui.CSApplyActivity;
import com.ui.ClassifyActivity;
import com.ui.CloudOrderDetailActivity;
import com.ui.CloudShopInforMationActivity;
import com.ui.CloudShopInforMationProActivity;
import com.ui.CommonWebViewActivity;
import com.ui.CommonWebViewAlternateActivity;
import com.ui.CommonWebViewStoreDiffrenceActivity;
import com.ui.CreateFXShareActivity;
import com.ui.CustomerServiceActivity;
import com.ui.CustomerServiceAllActivity;
import com.ui.DianZiInvoiceActivity;
import com.ui.EditPwdFirstActivity;
import com.ui.ForgetLoginPwdActivity;
import com.ui.ForgetPayPwdActivity;
import com.ui.GiveFeeMoneyActivity;
import com.ui.GoodsDetailActivity;
import com.ui.HomeFXActivity;
import com.ui.HomeFmActivity;
import com.ui.HomeHeadLineWebActivity;
import com.ui.InvoiceDetailActivity;
import com.ui.InvoiceSelectActivity;
import com.ui.InvoiceTemplateActivity;
import com.ui.LoginFastForVerificationCodeActivity;
import com.ui.LoginForPasswordActivity;
import com.ui.LoginForVerificationCodeActivity;
import com.ui.LoginWithBundingMobileActivity;
import com.ui.LogisticsFyActivity;
import com.ui.MainFMScreen;
import com.ui.MerChantShopProActivity;
import com.ui.MyCloudShopActivityFYS;
import com.ui.MyCloudShopMessageDetailsActivity;
import com.ui.MyCloudShopSharePictureActivity;
import com.ui.MyCouponActivity;
import com.ui.MyMessageActivity;
import com.ui.MyMessageDetailsActivity;
import com.ui.MySharePictureActivity;
import com.ui.MyWalletActivity;
import com.ui.NewGoodsListActivity;
import com.ui.NewPasswordActivity;
import com.ui.OrderDetailActivity;
import com.ui.OrderListActivity;
import com.ui.OrderPaySuccessActivity;
import com.ui.OutingRedPacketActivity;
import com.ui.OutingRedPacketNewPersonActivity;
import com.ui.PayFailedActivity;
import com.ui.PaySuccessActivity;
import com.ui.PaymentRechargeActivity;
import com.ui.PaymentRechargeRecordActivity;
import com.ui.PaymentRemittanceAddActivity;
import com.ui.PaymentRemittanceUpdateActivity;
import com.ui.PersionDataActivity;
import com.ui.PersonEditActivity;
import com.ui.PersonalsignatureActivity;
import com.ui.ProduceGeneralManagerActivity;
import com.ui.ProductCategoryActivity;
import com.ui.ProductManageParentActivity;
import com.ui.ProductShareActivity;
import com.ui.ReceiptActivity;
import com.ui.RedEnvelopeDetailsActivity;
import com.ui.RedEnvelopeDetailsReciveActivity;
import com.ui.RedPacketGeneralListActivity;
import com.ui.RedPacketHomeActivity;
import com.ui.RedPacketNewPersonDetailActivity;
import com.ui.RedPacketRecordNewPersonActivity;
import com.ui.RefundDetailActivity;
import com.ui.RuestionActivity;
import com.ui.SaleDataActivity;
import com.ui.SearchActivity;
import com.ui.SelectCouponActivity;
import com.ui.SendCouponActivity;
import com.ui.ServiceDetailActivity;
import com.ui.SetPwdFirstActivity;
import com.ui.SettingActivity;
import com.ui.SettingPasswordSuccessActivity;
import com.ui.SettingPayPasswordActivity;
import com.ui.SettingPayPasswordEditActivity;
import com.ui.ShopFlagshipEditActivity;
import com.ui.ShopFlagshipHomeActivity;
import com.ui.ShopShareActivity;
import com.ui.ShopSpecialtyEditPreviewActivity;
import com.ui.ShopSpecialtyGoodsListActivity;
import com.ui.ShopSpecialtyHomeActivity;
import com.ui.ShoppingCartActivity;
import com.ui.SmallRechargeMoneyActivity;
import com.ui.SpecialActivitiesActivity;
import com.ui.StoreIntroductionEditActivity;
import com.ui.StoreNameEditActivity;
import com.ui.SugFeedBackActivity;
import com.ui.SureOrderActivity;
import com.ui.TargetActivity;
import com.ui.UpdateLoginPasswordActivity;
import com.ui.UpdatePayPasswordEditActivity;
import com.ui.UpdateUserNameActivity;
import com.ui.UserAgreementActivity;
import com.ui.UserAvatarSelectionActivity;
import com.ui.UserCustomerAllStoreListActivity;
import com.ui.UserCustomerDetailActivity;
import com.ui.UserCustomerGroupActivity;
import com.ui.UserCustomerManageHomeActivity;
import com.ui.UserCustomerPersonalHomeActivity;
import com.ui.UserCustomerRemarkctivity;
import com.ui.UserCustomerSelectActivity;
import com.ui.UserCustomerUserGroupActivity;
import com.ui.WalletDetailActivity;
import com.ui.WalletHomeActivity;
import com.ui.WalletIncomingDetailActivity;
import com.ui.WithdrawDetailActivity;
import com.ui.WithdrawDetailHonestActivity;
import com.ui.WithdrawalsMoneyActivity;
import com.ui.CloudProductManageActivity;
import com.ui.FeeShareAllDetailsActivity;
import com.ui.FeeShareCommissionActivity;
import com.ui.MyFeeShareInvalidActivity;
import com.ui.StoreDataActivity;
import com.ui.ViewRevenueDetailsActivity;
import com.ui.adapter.BaseConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.widget.Ts;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds no fields, so the methods share no state and can be called in any order. Every extra
 * travels as a key and value pair inside the Intent, and nothing here checks the values before
 * they are sent.
 */
public class ManagerStartAc {

    /**
     * Starts MainFMScreen with no will_check extra, so the screen gets whatever it reads when that
     * key is absent rather than a chosen index.
     */
    public static void toMainAc(Context mContext) {
        mContext.startActivity(new Intent(mContext, MainFMScreen.class));
    }

    /**
     * Passes selectIndex under will_check for MainFMScreen to read. toHomeAcv builds an identical
     * Intent, so the two are interchangeable.
     */
    public static void toMainAcv(Context mContext, int selectIndex) {
        Intent intent = new Intent(mContext, MainFMScreen.class);
        intent.putExtra("will_check", selectIndex);
        mContext.startActivity(intent);
    }

    /**
     * Builds the same Intent as toMainAcv. toHomeMyCloudNeedBack calls it with index 0 when the
     * store type matches no shop kind.
     */
    public static void toHomeAcv(Context mContext, int selectIndex) {
        Intent intent = new Intent(mContext, MainFMScreen.class);
        intent.putExtra("will_check", selectIndex);
        mContext.startActivity(intent);
    }

    /**
     * Maps a numeric store type to one of the NeedBack shop homes, passing storeType "me" so each
     * adds need_back true. Type 3 opens the flagship home, 2 the specialty home and 1 the merchant
     * shop. Any other value, including 0 and negatives, falls back to MainFMScreen with will_check
     * 0. For example, type 2 with storeId "s1" becomes toShopSpecialtyHomeAcNeedBack(ctx, "s1",
     * "me").
     */
    public static void toHomeMyCloudNeedBack(Context mContext, String storeId, int type) {
        if (type == 3) {
            toShopFlagshipHomeAcNeedBack(mContext, storeId, "me");
        } else if (type == 2) {
            toShopSpecialtyHomeAcNeedBack(mContext, storeId, "me");
        } else if (type == 1) {
            toMerChantShopAcNeedBack(mContext, storeId, "me");
        } else {
            toHomeAcv(mContext, 0);
        }
    }

    public static void toTargetAc(Context mContext) {
        mContext.startActivity(new Intent(mContext, TargetActivity.class));
    }

    /**
     * Delegates to toLoginForPasswordAc with no varargs, so the login screen receives ISFROMDIALOG
     * as the empty string.
     */
    public static void toLoginAc(Context mContext) {
        toLoginForPasswordAc(mContext);
    }

    /**
     * Nests jumpIntent inside the login Intent as a Parcelable extra under jump_intent. Unlike
     * toLoginForPasswordAc, no ISFROMDIALOG extra is written, so the login screen finds that key
     * absent rather than empty.
     */
    public static void toLoginAc(Context mContext, Intent jumpIntent) {
        Intent i = new Intent(mContext, LoginForPasswordActivity.class);
        i.putExtra("jump_intent", jumpIntent);
        mContext.startActivity(i);
    }

    public static void toTest(Context context) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("scheme://host");
        intent.setData(content_url);
        context.startActivity(intent);
    }


    public static void toRuestionAc(Context mContext) {
        mContext.startActivity(new Intent(mContext, RuestionActivity.class));
    }

    public static void toSettingAc(Context mContext) {
        mContext.startActivity(new Intent(mContext, SettingActivity.class));
    }

    /**
     * Hands the caller's string to DianZiInvoiceActivity under urls exactly as given, without
     * parsing or splitting it.
     */
    public static void startDianZiActivity(Context mContext, String urls) {
        Intent intent = new Intent(mContext, DianZiInvoiceActivity.class);
        intent.putExtra("urls", urls);
        mContext.startActivity(intent);
    }

    /**
     * The String type goes under _type and the int typeIn under type_in. SearchActivity therefore
     * needs a string getter for one and an int getter for the other. formCategory is always
     * written, so the screen never sees it absent.
     */
    public static void toSearchAc(Context mContext, String strStore_id, String type, int typeIn, boolean formCategory) {
        Intent intent = new Intent(mContext, SearchActivity.class);
        intent.putExtra("store_id", strStore_id);
        intent.putExtra("_type", type);
        intent.putExtra("type_in", typeIn);
        intent.putExtra("form_category", formCategory);
        mContext.startActivity(intent);
    }

    /**
     * Takes an Activity, though only startActivity is used, so callers holding a plain Context
     * cannot reach it. The share payload travels as one string under share_str.
     */
    public static void toCreateFXShareAc(Activity mContext, String shareStr) {
        Intent intent = new Intent(mContext, CreateFXShareActivity.class);
        intent.putExtra("share_str", shareStr);
        mContext.startActivity(intent);
    }

    /**
     * Same share_str hand-off as toCreateFXShareAc, aimed at ProductShareActivity and likewise
     * restricted to an Activity caller.
     */
    public static void toProductShareAc(Activity mContext, String shareStr) {
        Intent intent = new Intent(mContext, ProductShareActivity.class);
        intent.putExtra("share_str", shareStr);
        mContext.startActivity(intent);
    }

    public static void toMyMessageAc(Context mContext) {
        mContext.startActivity(new Intent(mContext, MyMessageActivity.class));
    }

    public static void toAddressManagementAc(Context mContext) {
        mContext.startActivity(new Intent(mContext, AddressManagementActivity.class));
    }

    public static void toInvoiceTemplate(Context mContext) {
        mContext.startActivity(new Intent(mContext, InvoiceTemplateActivity.class));
    }

    /**
     * Sends the id under invoice_id, the same key toAddInvoice uses, so both invoice screens read
     * the id the same way.
     */
    public static void toInvoiceDetail(Context mContext, String id) {
        Intent intent = new Intent(mContext, InvoiceDetailActivity.class);
        intent.putExtra("invoice_id", id);
        mContext.startActivity(intent);
    }

    public static void toInvoiceSelectDetail(Context mContext) {
        mContext.startActivity(new Intent(mContext, InvoiceSelectActivity.class));
    }

    /**
     * An id is always written, even when adding. What a null or empty id means is decided by
     * AddInvoiceActivity, not here.
     */
    public static void toAddInvoice(Context mContext, String id) {
        Intent intent = new Intent(mContext, AddInvoiceActivity.class);
        intent.putExtra("invoice_id", id);
        mContext.startActivity(intent);
    }

    /**
     * isUp goes under is_address_up and the address payload under address_str. Both are always
     * written, so a null addstr still arrives as an explicit null extra.
     */
    public static void toAddAddressAc(Context mContext, boolean isUp, String addstr) {
        Intent intent = new Intent(mContext, AddAddressActivity.class);
        intent.putExtra("is_address_up", isUp);
        intent.putExtra("address_str", addstr);
        mContext.startActivity(intent);
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK. Android requires that flag when startActivity is called from a
     * Context that is not an Activity, so this entry point also works from such a Context.
     */
    public static void toMyWalletAc(Context mContext, String userInfoStr) {
        Intent intent = new Intent(mContext, MyWalletActivity.class);
        intent.putExtra("user_info_str", userInfoStr);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public static void toSugFeedBackAc(Context mContext) {
        mContext.startActivity(new Intent(mContext, SugFeedBackActivity.class));
    }

    public static void toPersionDataAc(Context mContext) {
        mContext.startActivity(new Intent(mContext, PersionDataActivity.class));
    }

    public static void toAboutAc(Context mContext) {
        mContext.startActivity(new Intent(mContext, AboutActivity.class));
    }

    /**
     * The three wallet entry points share WalletHomeActivity and differ only in the type extra.
     * This one passes 1, toFengleiDetailsAc passes 2 and toPaymentDetailsAc passes 3.
     */
    public static void toWalletDetailsAc(Context mContext) {
        toWalletDetailsFYAc(mContext, 1);
    }

    public static void toFengleiDetailsAc(Context mContext) {
        toWalletDetailsFYAc(mContext, 2);
    }

    public static void toPaymentDetailsAc(Context mContext) {
        toWalletDetailsFYAc(mContext, 3);
    }

    /**
     * General form behind the three wallet entry points. Any int reaches the type extra unchecked,
     * so values other than 1 to 3 are left for WalletHomeActivity to handle.
     */
    public static void toWalletDetailsFYAc(Context mContext, int type) {
        Intent intent = new Intent(mContext, WalletHomeActivity.class);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    public static void toWalletIncomingDetail(Context mContext) {
        Intent intent = new Intent(mContext, WalletIncomingDetailActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Opens ReceiptActivity for a result under request code 563. The other two toReceiptAc
     * overloads use the same code, so onActivityResult cannot tell them apart by code alone.
     * make_receipt is set from BaseConfig.SELECTADDRESS, the same constant toAddressList sends
     * under is_address_select.
     */
    public static void toReceiptAc(Activity mContext, boolean isPerson, String content, int selectIndex) {
        Intent intent = new Intent(mContext, ReceiptActivity.class);
        intent.putExtra("make_receipt", BaseConfig.SELECTADDRESS);
        intent.putExtra("isPerson", isPerson);
        intent.putExtra("content", content);//选中的发票内容
        intent.putExtra("selectIndex", selectIndex);
        mContext.startActivityForResult(intent, 563);
    }

    /**
     * Sends company_name, duty_number and invoice_content as three separate extras instead of one
     * content string and an index. ReceiptActivity sees only the keys this overload writes, so
     * content and selectIndex stay absent.
     */
    public static void toReceiptAc(Activity mContext, boolean isPerson, String company_name, String duty_number, String invoice_content) {
        Intent intent = new Intent(mContext, ReceiptActivity.class);
        intent.putExtra("make_receipt", BaseConfig.SELECTADDRESS);
        intent.putExtra("isPerson", isPerson);
        intent.putExtra("company_name", company_name);
        intent.putExtra("duty_number", duty_number);
        intent.putExtra("invoice_content", invoice_content);
        mContext.startActivityForResult(intent, 563);
    }

    /**
     * Despite the shared name, this overload opens InvoiceSelectActivity rather than
     * ReceiptActivity. It passes the two status strings and the isAllowEleInvoice flag, and
     * returns under the same request code 563. Overload choice depends on the last parameter: a
     * boolean here, a String in the overload above.
     */
    public static void toReceiptAc(Activity mContext, boolean isPerson, String show_status, String invoice_status,boolean isAllowEleInvoice) {
        Intent intent = new Intent(mContext, InvoiceSelectActivity.class);
        intent.putExtra("isPerson", isPerson);
        intent.putExtra("show_status", show_status);
        intent.putExtra("invoice_status", invoice_status);
        intent.putExtra("isAllowEleInvoice", isAllowEleInvoice);
        mContext.startActivityForResult(intent, 563);
    }

    public static void toBuyBeeleeMoneyAc(Context mContext) {
        mContext.startActivity(new Intent(mContext, BuyBeeleeMoneyActivity.class));
    }

    /**
     * The order number goes under que_order_number, a key distinct from the orderNo and
     * orderDetail keys the other order screens use.
     */
    public static void toOrderPaySuccessAc(Context mContext, String orderNum) {
        Intent intent = new Intent(mContext, OrderPaySuccessActivity.class);
        intent.putExtra("que_order_number", orderNum);
        mContext.startActivity(intent);
    }

    public static void toShopShareAc(Context mContext, String shareStr) {
        Intent intent = new Intent(mContext, ShopShareActivity.class);
        intent.putExtra("share_str", shareStr);
        mContext.startActivity(intent);
    }

    public static void toBuySuccessAc(Context mContext) {
        Intent intent = new Intent(mContext, BuySuccessActivity.class);
        mContext.startActivity(intent);
    }

    public static void toGiveFeeMoneyAc(Context mContext) {
        Intent intent = new Intent(mContext, GiveFeeMoneyActivity.class);
        mContext.startActivity(intent);
    }

    public static void toMyCouponAc(Context mContext) {
        Intent intent = new Intent(mContext, MyCouponActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Three identifiers travel separately. productId and skuId use camel-case keys while sku_no
     * keeps snake case, so the target must match each spelling exactly.
     */
    public static void toSendCouponAct(Context mContext, String productId, String skuId, String sku_no) {
        Intent intent = new Intent(mContext, SendCouponActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("skuId", skuId);
        intent.putExtra("sku_no", sku_no);
        mContext.startActivity(intent);
    }

    /**
     * The caller's onActivityResult must check request code 4546 to recognise the coupon pick. The
     * item-level and order-level coupon strings go under separate keys, select_coupon and
     * select_order_coupon.
     */
    public static void toCouponSelectAc(Activity mContext, String jsonStr, String orderCouponStr) {
        Intent intent = new Intent(mContext, SelectCouponActivity.class);
        intent.putExtra("select_coupon", jsonStr);
        intent.putExtra("select_order_coupon", orderCouponStr);
        mContext.startActivityForResult(intent, 4546);
    }

    public static void toSmallRechargeMoneyAc(Context mContext) {
        Intent intent = new Intent(mContext, SmallRechargeMoneyActivity.class);
        mContext.startActivity(intent);
    }

    public static void toWithdrawalsMoneyAc(Context mContext) {
        Intent intent = new Intent(mContext, WithdrawalsMoneyActivity.class);
        mContext.startActivity(intent);
    }

    public static void toBanckArryAc(Context mContext) {
        Intent intent = new Intent(mContext, BanckListActivity.class);
        mContext.startActivity(intent);
    }

    public static void toBanckAddAc(Context mContext) {
        Intent intent = new Intent(mContext, BanckAddActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Sends only one of two field groups, chosen by flag. "contact" sends phone, email, the three
     * region codes, the three region names and the address. Any other value sends name, sex, birth
     * and constellation. Parameters of the unused group are ignored, so callers may pass null for
     * them. flag.equals throws NullPointerException on a null flag. The result comes back under
     * the caller's requstCode.
     */
    public static void toPersonEdit(Activity activity, String flag, int requstCode, String phone, String email, String provinceCode, String cityCode, String countyCode, String province, String city, String county, String address, String name, String sex, String birth, String Constellations) {
        Intent intent = new Intent(activity, PersonEditActivity.class);
        intent.putExtra("way", flag);
        if (flag.equals("contact")){
            intent.putExtra("phone",phone);
            intent.putExtra("email", email);
            intent.putExtra("provinceCode", provinceCode);
            intent.putExtra("cityCode", cityCode);
            intent.putExtra("countyCode", countyCode);
            intent.putExtra("province", province);
            intent.putExtra("county", county);
            intent.putExtra("city",city);
            intent.putExtra("address", address);
        }else {
            intent.putExtra("name", name);
            intent.putExtra("sex", sex);
            intent.putExtra("birth", birth);
            intent.putExtra("constellation", Constellations);
        }
        activity.startActivityForResult(intent, requstCode);
    }

    /**
     * Carries the phone, the reset type and the verification code together. The int type travels
     * under resetPassWord, a key unrelated to the parameter name.
     */
    public static void toNewPassword(Context mContext, String phoneStr, int type, String verifyCode) {
        Intent intent = new Intent(mContext, NewPasswordActivity.class);
        intent.putExtra("use_forget_pwd_by_phone", phoneStr);
        intent.putExtra("resetPassWord", type);
        intent.putExtra("verify_code", verifyCode);
        mContext.startActivity(intent);
    }

    public static void toEditPwd(Context context) {
        Intent intent = new Intent(context, UpdateLoginPasswordActivity.class);
        context.startActivity(intent);
    }

    public static void toEditPwdFirst(Context context) {
        Intent intent = new Intent(context, EditPwdFirstActivity.class);
        context.startActivity(intent);
    }

    public static void toSetPwdFirstAc(Context context) {
        Intent intent = new Intent(context, SetPwdFirstActivity.class);
        context.startActivity(intent);
    }

    /**
     * The caller's id is stored under the storeId key. toMyCloudShopMessageDetailsAc uses the same
     * key for its own screen.
     */
    public static void toMyMessageDetailsAc(Context context, String strId) {
        Intent intent = new Intent(context, MyMessageDetailsActivity.class);
        intent.putExtra("storeId", strId);
        context.startActivity(intent);
    }

    public static void toMyCloudShopMessageDetailsAc(Context context, String strId) {
        Intent intent = new Intent(context, MyCloudShopMessageDetailsActivity.class);
        intent.putExtra("storeId", strId);
        context.startActivity(intent);
    }

    /**
     * titleType travels under fm_more_details, and the caller's isFragment flag under
     * is_home_fragment. No jump_intent is written, so the list screen finds it absent.
     */
    public static void toMyFMListAc(Context context, int titleType, String storeId, boolean isFragment) {
        Intent intent = new Intent(context, NewGoodsListActivity.class);
        intent.putExtra("fm_more_details", titleType);
        intent.putExtra("store_id", storeId);
        intent.putExtra("is_home_fragment", isFragment);
        context.startActivity(intent);
    }

    /**
     * Same extras as the four-argument form, plus a nested jump_intent Intent stored as a
     * Parcelable extra.
     */
    public static void toMyFMListAc(Context context, int titleType, String storeId, boolean isFragment, Intent jumpIntent) {
        Intent intent = new Intent(context, NewGoodsListActivity.class);
        intent.putExtra("fm_more_details", titleType);
        intent.putExtra("store_id", storeId);
        intent.putExtra("is_home_fragment", isFragment);
        intent.putExtra("jump_intent", jumpIntent);
        context.startActivity(intent);
    }

    /**
     * Push form. It adds FLAG_ACTIVITY_NEW_TASK, as every method ending in Push does, so it can
     * start from a Context that is not an Activity. Its extras match the jumpIntent overload
     * above.
     */
    public static void toMyFMListAcPush(Context context, int titleType, String storeId, boolean isFragment, Intent jumpIntent) {
        Intent intent = new Intent(context, NewGoodsListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fm_more_details", titleType);
        intent.putExtra("store_id", storeId);
        intent.putExtra("is_home_fragment", isFragment);
        intent.putExtra("jump_intent", jumpIntent);
        context.startActivity(intent);
    }

    /**
     * Sends the store id and the home-fragment flag only. The two overloads below add jump_intent,
     * and the Push one also adds NEW_TASK.
     */
    public static void toHomeFXActivity(Context context, String storeId, boolean isFragment) {
        Intent intent = new Intent(context, HomeFXActivity.class);
        intent.putExtra("store_id", storeId);
        intent.putExtra("is_home_fragment", isFragment);
        context.startActivity(intent);
    }

    public static void toHomeFXActivity(Context context, String storeId, boolean isFragment, Intent jumpIntent) {
        Intent intent = new Intent(context, HomeFXActivity.class);
        intent.putExtra("store_id", storeId);
        intent.putExtra("is_home_fragment", isFragment);
        intent.putExtra("jump_intent", jumpIntent);
        context.startActivity(intent);
    }

    /**
     * Push form of toHomeFXActivity. NEW_TASK is added before the extras, and the order of those
     * two steps does not matter to the Intent.
     */
    public static void toHomeFXActivityPush(Context context, String storeId, boolean isFragment, Intent jumpIntent) {
        Intent intent = new Intent(context, HomeFXActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("store_id", storeId);
        intent.putExtra("is_home_fragment", isFragment);
        intent.putExtra("jump_intent", jumpIntent);
        context.startActivity(intent);
    }

    /**
     * Gates the cart on login. When App.Companion.isLogin() is false, the user goes to the
     * password login screen instead and the store id is dropped. setFlags, not addFlags, sets the
     * flags to exactly NEW_TASK plus EXCLUDE_FROM_RECENTS. That keeps the started task out of the
     * recent-apps list.
     */
    public static void toFYShoppingCartAc(Context mContext, String storeId) {
        if (App.Companion.isLogin()) {
            Intent intent = new Intent(mContext, ShoppingCartActivity.class);
            intent.putExtra("store_id", storeId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            mContext.startActivity(intent);
        } else {
            toLoginAc(mContext);
        }
    }

    /**
     * The store id rides under the tradeManage key, which toSaleDataAc and
     * toTradeManageAcFromClientDetail reuse.
     */
    public static void toTradeManageAc(Context mContext, String storeId) {
        Intent intent = new Intent(mContext, TradeManageActivity.class);
        intent.putExtra("tradeManage", storeId);
        mContext.startActivity(intent);
    }

    /**
     * Adds customer_id to the store id, so TradeManageActivity receives both. The plain overload
     * leaves customer_id absent.
     */
    public static void toTradeManageAcFromClientDetail(Context mContext, String customerId, String storeId) {
        Intent intent = new Intent(mContext, TradeManageActivity.class);
        intent.putExtra("customer_id", customerId);
        intent.putExtra("tradeManage", storeId);
        mContext.startActivity(intent);
    }

    public static void toMyCloudShopAc(Context mContext, String shareStr) {
        Intent intent = new Intent(mContext, MyCloudShopActivityFYS.class);
        intent.putExtra("share_str", shareStr);
        mContext.startActivity(intent);
    }

    /**
     * need_back true is the only difference from toMyCloudShopAc. The merchant, specialty and
     * flagship NeedBack methods set the same key.
     */
    public static void toMyCloudShopAcNeedBcak(Context mContext, String shareStr) {
        Intent intent = new Intent(mContext, MyCloudShopActivityFYS.class);
        intent.putExtra("share_str", shareStr);
        intent.putExtra("need_back", true);
        mContext.startActivity(intent);
    }

    public static void toSaleDataAc(Context mContext, String storeId) {
        Intent intent = new Intent(mContext, SaleDataActivity.class);
        intent.putExtra("tradeManage", storeId);
        mContext.startActivity(intent);
    }

    /**
     * isFromCart takes the first vararg when it exists and is non-empty, otherwise "". For
     * example, toSureOrder(ctx, obj) and toSureOrder(ctx, obj, "") both send "", while
     * toSureOrder(ctx, obj, "1") sends "1". A call with exactly two trailing strings resolves to
     * the fixed four-argument overload below instead, because Java prefers a non-varargs match.
     */
    public static void toSureOrder(Context mContext, String object, String... str) {
        Intent intent = new Intent(mContext, SureOrderActivity.class);
        intent.putExtra("orderObject", object);
        intent.putExtra("isFromCart", str != null && str.length > 0 && !TextUtils.isEmpty(str[0]) ? str[0] : "");
        mContext.startActivity(intent);
    }

    /**
     * Sends the activity id and type, but no isFromCart extra, so SureOrderActivity finds that key
     * absent on this route.
     */
    public static void toSureOrder(Context mContext, String object, String activityId, String activityType) {
        Intent intent = new Intent(mContext, SureOrderActivity.class);
        intent.putExtra("orderObject", object);
        intent.putExtra("activity_type", activityType);
        intent.putExtra("activity_id", activityId);
        mContext.startActivity(intent);
    }

    /**
     * Activity-aware form. The three-argument overload below omits activity_type and activity_id.
     */
    public static void toOrderDetail(Context mContext, String orderNum, String flag, String activityId, String activityType) {
        Intent intent = new Intent(mContext, OrderDetailActivity.class);
        intent.putExtra("orderDetail", orderNum);
        intent.putExtra("flag", flag);
        intent.putExtra("activity_type", activityType);
        intent.putExtra("activity_id", activityId);
        mContext.startActivity(intent);
    }

    public static void toOrderDetail(Context mContext, String orderNum, String flag) {
        Intent intent = new Intent(mContext, OrderDetailActivity.class);
        intent.putExtra("orderDetail", orderNum);
        intent.putExtra("flag", flag);
        mContext.startActivity(intent);
    }

    /**
     * Push form with NEW_TASK and a nested jump_intent. It omits the activity id and type that the
     * five-argument overload sends.
     */
    public static void toOrderDetailPush(Context mContext, String orderNum, String flag, Intent jumpIntent) {
        Intent intent = new Intent(mContext, OrderDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("orderDetail", orderNum);
        intent.putExtra("flag", flag);
        intent.putExtra("jump_intent", jumpIntent);
        mContext.startActivity(intent);
    }

    public static void toMyOrder(Context mContext) {
        mContext.startActivity(new Intent(mContext, OrderListActivity.class));
    }

    /**
     * status passes through unchanged. The three pay-password screens below each read it under the
     * same status key.
     */
    public static void toSettingPwd(Context mContext, int status) {
        Intent intent = new Intent(mContext, SettingPayPasswordActivity.class);
        intent.putExtra("status", status);
        mContext.startActivity(intent);
    }

    public static void toSettingPwdEdit(Context mContext, int status) {
        Intent intent = new Intent(mContext, SettingPayPasswordEditActivity.class);
        intent.putExtra("status", status);
        mContext.startActivity(intent);
    }

    public static void toSettingPwdSucceed(Context mContext, int status) {
        Intent intent = new Intent(mContext, SettingPasswordSuccessActivity.class);
        intent.putExtra("status", status);
        mContext.startActivity(intent);
    }

    public static void toEditOldPwd(Context mContext) {
        mContext.startActivity(new Intent(mContext, UpdatePayPasswordEditActivity.class));
    }

    /**
     * ISFROMMSG follows the same first-vararg-or-empty rule as toSureOrder. For example, no
     * varargs sends "".
     */
    public static void toCloudOrderDetail(Context mContext, String orderNo, String... str) {
        Intent intent = new Intent(mContext, CloudOrderDetailActivity.class);
        intent.putExtra("orderDetail", orderNo);
        intent.putExtra("ISFROMMSG", (str != null && str.length > 0 && !TextUtils.isEmpty(str[0])) ? str[0] : "");
        mContext.startActivity(intent);
    }

    /**
     * Push form. It adds NEW_TASK and jump_intent but writes no ISFROMMSG extra.
     */
    public static void toCloudOrderDetailPush(Context mContext, String orderNo, Intent jumpIntent) {
        Intent intent = new Intent(mContext, CloudOrderDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("orderDetail", orderNo);
        intent.putExtra("jump_intent", jumpIntent);
        mContext.startActivity(intent);
    }

    public static void toForgetPayPwd(Context mContext) {
        mContext.startActivity(new Intent(mContext, ForgetPayPwdActivity.class));
    }

    /**
     * orderNo is cast to ArrayList before putStringArrayListExtra. Callers must pass an actual
     * ArrayList: another List implementation throws ClassCastException here, while null passes the
     * cast. The activity id and type are written even when null.
     */
    public static void toPaySuccess(Context mContext, String name, String phone, String address, String price, List<String> orderNo, String activityId, String activityType) {
        Intent intent = new Intent(mContext, PaySuccessActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("phone", phone);
        intent.putExtra("address", address);
        intent.putExtra("price", price);
        intent.putStringArrayListExtra("orderNo", (ArrayList<String>) orderNo);
        intent.putExtra("activity_id", activityId);
        intent.putExtra("activity_type", activityType);
        mContext.startActivity(intent);
    }

    /**
     * Sends the order number and flag. The key is orderNo here, while the order detail screens use
     * orderDetail.
     */
    public static void toPayFail(Context mContext, String orderNo, String flag) {
        Intent intent = new Intent(mContext, PayFailedActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("flag", flag);
        mContext.startActivity(intent);
    }

    /**
     * Reuses AddressManagementActivity in selection mode by setting is_address_select to
     * BaseConfig.SELECTADDRESS. The caller chooses the request code and must check the same value
     * in onActivityResult.
     */
    public static void toAddressList(Activity mContext, int requestCode) {
        Intent intent = new Intent(mContext, AddressManagementActivity.class);
        intent.putExtra("is_address_select", BaseConfig.SELECTADDRESS);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * ActivityOptions.makeSceneTransitionAnimation exists only from API 21, hence the annotation.
     * toMyOrderListL starts the same screen without transition options for older devices.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void toMyOrderList(Activity mContext) {
        mContext.startActivity(new Intent(mContext, OrderListActivity.class), ActivityOptions.makeSceneTransitionAnimation(mContext).toBundle());
    }

    public static void toMyOrderListL(Activity mContext) {
        mContext.startActivity(new Intent(mContext, OrderListActivity.class));
    }

    /**
     * Passes selectIndex under select_index, the same key toRedPacketGeneralList uses for its own
     * screen.
     */
    public static void toMyOrderListL(Activity mContext, int selectIndex) {
        Intent intent = new Intent(mContext, OrderListActivity.class);
        intent.putExtra("select_index", selectIndex);
        mContext.startActivity(intent);
    }

    /**
     * The current name goes under updateUserName. The signature, store-name and store-introduction
     * editors below reuse that key.
     */
    public static void toUpdateUserName(Activity mContext, String name) {
        Intent intent = new Intent(mContext, UpdateUserNameActivity.class);
        intent.putExtra("updateUserName", name);
        mContext.startActivity(intent);
    }

    /**
     * Sends the WechatUserInfo string only, so mobile_out stays absent.
     */
    public static void toBundingMobile(Context mContext, String wxStr) {
        Intent intent = new Intent(mContext, LoginWithBundingMobileActivity.class);
        intent.putExtra("WechatUserInfo", wxStr);
        mContext.startActivity(intent);
    }

    /**
     * A Boolean object matches putExtra's Serializable overload before any unboxing is tried. A
     * null mobileOut is therefore stored as null instead of throwing NullPointerException.
     */
    public static void toBundingMobile(Context mContext, String wxStr, Boolean mobileOut) {
        Intent intent = new Intent(mContext, LoginWithBundingMobileActivity.class);
        intent.putExtra("WechatUserInfo", wxStr);
        intent.putExtra("mobile_out", mobileOut);
        mContext.startActivity(intent);
    }

    /**
     * Adds NEW_TASK and writes no whereFormeBinding. The String overload below does the reverse,
     * sending the origin string without the flag.
     */
    public static void toBundingSuperior(Context mContext) {
        Intent intent = new Intent(mContext, BundingSuperiorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public static void toBundingSuperior(Context mContext, String doFrome) {
        Intent intent = new Intent(mContext, BundingSuperiorActivity.class);
        intent.putExtra("whereFormeBinding", doFrome);
        mContext.startActivity(intent);
    }

    /**
     * Sends only orderNo. The express fields that toLogistics adds stay absent.
     */
    public static void toLogistics11(Context mContext, String orderNo) {
        Intent intent = new Intent(mContext, LogisticsFyActivity.class);
        intent.putExtra("orderNo", orderNo);
        mContext.startActivity(intent);
    }

    /**
     * Passes the order number together with the express number, company and expressS. The last
     * goes under express_s.
     */
    public static void toLogistics(Context mContext, String orderNo, String expressNo, String expressCompany, String expressS) {
        Intent intent = new Intent(mContext, LogisticsFyActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("expressNo", expressNo);
        intent.putExtra("expressCompany", expressCompany);
        intent.putExtra("express_s", expressS);
        mContext.startActivity(intent);
    }

    public static void toClientManageAc(Context mContext) {
        Intent intent = new Intent(mContext, UserCustomerManageHomeActivity.class);
        mContext.startActivity(intent);
    }

    public static void toApplyRefundAc(Context mContext, String orderDetail) {
        Intent intent = new Intent(mContext, ApplyRefundActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        mContext.startActivity(intent);
    }

    public static void toRefundDetailAc(Context mContext, String orderNo) {
        Intent intent = new Intent(mContext, RefundDetailActivity.class);
        intent.putExtra("orderNo", orderNo);
        mContext.startActivity(intent);
    }

    /**
     * status and orderNo go to CSApplyActivity unchanged. status is an int here, unlike the String
     * status used by the authentication screens.
     */
    public static void toApplyServiceAc(Context mContext, int status, String orderNo) {
        Intent intent = new Intent(mContext, CSApplyActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("orderNo", orderNo);
        mContext.startActivity(intent);
    }

    public static void toServiceDetailAc(Context mContext, String orderNo) {
        Intent intent = new Intent(mContext, ServiceDetailActivity.class);
        intent.putExtra("orderNo", orderNo);
        mContext.startActivity(intent);
    }

    public static void toMyCloudShopSharePictureAc(Context mContext) {
        mContext.startActivity(new Intent(mContext, MyCloudShopSharePictureActivity.class));
    }

    public static void toMySharePictureAc(Context mContext, String shareStr) {
        Intent intent = new Intent(mContext, MySharePictureActivity.class);
        intent.putExtra("share_str", shareStr);
        mContext.startActivity(intent);
    }

    public static void toLoginForVerificationCodeAc(Context mContext) {
        mContext.startActivity(new Intent(mContext, LoginForVerificationCodeActivity.class));
    }

    public static void toLoginFastForVerificationCodeAc(Context mContext) {
        mContext.startActivity(new Intent(mContext, LoginFastForVerificationCodeActivity.class));
    }

    /**
     * ISFROMDIALOG is the first vararg when it is non-empty, otherwise "". toLoginAc(Context)
     * reaches here with no varargs.
     */
    public static void toLoginForPasswordAc(Context mContext, String... str) {
        Intent intent = new Intent(mContext, LoginForPasswordActivity.class);
        intent.putExtra("ISFROMDIALOG", (str != null && str.length > 0 && !TextUtils.isEmpty(str[0])) ? str[0] : "");
        mContext.startActivity(intent);
    }

    /**
     * Always sends is_from_web true and writes no ISFROMDIALOG extra.
     */
    public static void toLoginJustForWebAc(Context mContext, String... str) {
        Intent intent = new Intent(mContext, LoginForPasswordActivity.class);
        intent.putExtra("is_from_web", true);
        mContext.startActivity(intent);
    }

    public static void toCustomerServiceAc(Context mContext) {
        mContext.startActivity(new Intent(mContext, CustomerServiceActivity.class));
    }

    public static void toCloudShopInforMationAc(Context mContext, String storeIDStr) {
        Intent intent = new Intent(mContext, CloudShopInforMationActivity.class);
        intent.putExtra("store_id", storeIDStr);
        mContext.startActivity(intent);
    }

    public static void toCloudShopInforMationProAc(Context mContext, String storeIDStr) {
        Intent intent = new Intent(mContext, CloudShopInforMationProActivity.class);
        intent.putExtra("store_id", storeIDStr);
        mContext.startActivity(intent);
    }

    public static void toForgetLoginPwdAc(Context mContext) {
        mContext.startActivity(new Intent(mContext, ForgetLoginPwdActivity.class));
    }

    public static void toUserAgreementAc(Context mContext) {
        mContext.startActivity(new Intent(mContext, UserAgreementActivity.class));
    }

    /**
     * Sends storeId only. toProductSearch opens the same ProductManageParentActivity with search
     * extras instead.
     */
    public static void toNewProductManageAc(Context mContext, String storeId) {
        Intent intent = new Intent(mContext, ProductManageParentActivity.class);
        intent.putExtra("storeId", storeId);
        mContext.startActivity(intent);
    }

    /**
     * Plain start with no result. The ForResult, BackStoreHome and activity-carrying overloads
     * below use request code 10000.
     */
    public static void toProductDetail(Context mContext, String shareStr, String skuId, String storeId) {
        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
        intent.putExtra("share_str", shareStr);
        intent.putExtra("skuId", skuId);
        intent.putExtra("storeId", storeId);
        mContext.startActivity(intent);
    }

    /**
     * Same three extras as toProductDetail, but the caller gets a result back under request code
     * 10000.
     */
    public static void toProductDetailForResult(Activity mContext, String shareStr, String skuId, String storeId) {
        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
        intent.putExtra("share_str", shareStr);
        intent.putExtra("skuId", skuId);
        intent.putExtra("storeId", storeId);
        mContext.startActivityForResult(intent, 10000);
    }

    /**
     * The caller chooses switch_page_type here. Other overloads fix it at 3 or 5.
     */
    public static void toProductDetailBackStoreHome(Activity mContext, String shareStr, String skuId, String storeId, int SwitchPageType) {
        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
        intent.putExtra("share_str", shareStr);
        intent.putExtra("skuId", skuId);
        intent.putExtra("storeId", storeId);
        intent.putExtra("switch_page_type", SwitchPageType);
        mContext.startActivityForResult(intent, 10000);
    }

    public static void toProductDetailFromPifa(Context mContext, String shareStr, String skuId, String storeId, boolean isFromPifa) {
        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
        intent.putExtra("share_str", shareStr);
        intent.putExtra("skuId", skuId);
        intent.putExtra("storeId", storeId);
        intent.putExtra("is_from_pifa", isFromPifa);
        mContext.startActivity(intent);
    }

    /**
     * Casts mContext to Activity to get a result back under request code 10000. Passing an
     * Application or Service Context throws ClassCastException.
     */
    public static void toProductDetail(Context mContext, String shareStr, String skuId, String storeId, String activityId, String activityType) {
        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
        intent.putExtra("share_str", shareStr);
        intent.putExtra("skuId", skuId);
        intent.putExtra("storeId", storeId);
        intent.putExtra("activity_id", activityId);
        intent.putExtra("activity_type", activityType);
        ((Activity) mContext).startActivityForResult(intent, 10000);
    }

    /**
     * Same cast and request code as the overload above, plus a caller-chosen switch_page_type.
     */
    public static void toProductDetailBackStoreHome(Context mContext, String shareStr, String skuId, String storeId, String activityId, String activityType, int SwitchPageType) {
        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
        intent.putExtra("share_str", shareStr);
        intent.putExtra("skuId", skuId);
        intent.putExtra("storeId", storeId);
        intent.putExtra("activity_id", activityId);
        intent.putExtra("activity_type", activityType);
        intent.putExtra("switch_page_type", SwitchPageType);
        ((Activity) mContext).startActivityForResult(intent, 10000);
    }

    /**
     * Unlike the neighbouring six- and seven-argument overloads, this one starts without a result.
     * It is also the only one that adds profit_str.
     */
    public static void toProductDetail(Context mContext, String shareStr, String skuId, String storeId, String activityId, String activityType, String profit, int SwitchPageType) {
        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
        intent.putExtra("share_str", shareStr);
        intent.putExtra("skuId", skuId);
        intent.putExtra("storeId", storeId);
        intent.putExtra("activity_id", activityId);
        intent.putExtra("activity_type", activityType);
        intent.putExtra("profit_str", profit);
        intent.putExtra("switch_page_type", SwitchPageType);
        mContext.startActivity(intent);
    }

    /**
     * Fixes switch_page_type at 3, carries jump_intent, and returns under request code 10000.
     */
    public static void toProductDetail(Activity mContext, String shareStr, String skuId, String storeId, String activityId, String activityType, Intent jumpIntent) {
        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
        intent.putExtra("share_str", shareStr);
        intent.putExtra("skuId", skuId);
        intent.putExtra("storeId", storeId);
        intent.putExtra("activity_id", activityId);
        intent.putExtra("activity_type", activityType);
        intent.putExtra("jump_intent", jumpIntent);
        intent.putExtra("switch_page_type", 3);
        mContext.startActivityForResult(intent, 10000);
    }

    /**
     * Push form. It adds NEW_TASK instead of asking for a result and fixes switch_page_type at 5,
     * so GoodsDetailActivity can tell this route from the value 3 above.
     */
    public static void toProductDetailPush(Context mContext, String shareStr, String skuId, String storeId, String activityId, String activityType, Intent jumpIntent) {
        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("share_str", shareStr);
        intent.putExtra("skuId", skuId);
        intent.putExtra("storeId", storeId);
        intent.putExtra("activity_id", activityId);
        intent.putExtra("activity_type", activityType);
        intent.putExtra("jump_intent", jumpIntent);
        intent.putExtra("switch_page_type", 5);
        mContext.startActivity(intent);
    }

    /**
     * Asks UMShareAPI, obtained with App.Companion.getInstance(), whether the QQ client is
     * installed. The cast to Activity makes a non-Activity Context throw. When QQ is installed,
     * QQStr is inserted without encoding as the uin parameter of an mqqwpa chat URI, and the URI
     * goes to ACTION_VIEW. Otherwise Ts.s receives a fixed prompt and nothing is started.
     */
    public static void toQQForCS(Context mContext, String QQStr) {
        boolean isQQClientAvailable = UMShareAPI.get(App.Companion.getInstance()).isInstall((Activity) mContext, SHARE_MEDIA.QQ);
        if (isQQClientAvailable) {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + QQStr + "&version=1&src_type=web";
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            Ts.s("请安装QQ");
        }
    }

    /**
     * Uses the same QQ check as toQQForCS, then loads QQURLStr in a WebView created for this call
     * and never added to a layout. JavaScript is enabled so the page's scripts run. The client
     * lets web requests load normally and hands any other scheme to ACTION_VIEW. That is how a
     * jump from the page to an app scheme reaches an installed handler.
     */
    public static void toQQForCSWeb(Context mContext, String QQURLStr) {
        boolean isQQClientAvailable = UMShareAPI.get(App.Companion.getInstance()).isInstall((Activity) mContext, SHARE_MEDIA.QQ);
        if (isQQClientAvailable) {
            WebView mWebView = new WebView(mContext);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    WebResourceResponse response;
                    if (url.startsWith("http") || url.startsWith("https")) {
                        response = super.shouldInterceptRequest(view, url);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        mContext.startActivity(intent);
                        response = null;
                    }
                    return response;
                }
            });

            mWebView.loadUrl(QQURLStr);
        } else {
            Ts.s("请安装QQ");
        }
    }

    public static void toCustomerServiceAllAc(Context mContext) {
        mContext.startActivity(new Intent(mContext, CustomerServiceAllActivity.class));
    }

    /**
     * The keys differ from the parameter names: actId goes under is_act and store_id under
     * store_id_coupon. Match the keys, not the parameters, when editing the target. position
     * travels as an int under sku_position.
     */
    public static void toProductGeneralManagerAct(Context mContext, String skuId, String skuNo, int position, String actId, String shareStr, String store_id) {
        Intent intent = new Intent(mContext, ProduceGeneralManagerActivity.class);
        intent.putExtra("spec_sku_id", skuId);
        intent.putExtra("spec_sku_no", skuNo);
        intent.putExtra("sku_position", position);
        intent.putExtra("is_act", actId);
        intent.putExtra("share_str", shareStr);
        intent.putExtra("store_id_coupon", store_id);
        mContext.startActivity(intent);
    }

    /**
     * The balance log number goes under balance_log_no, the same key toWalletDetailAc uses.
     */
    public static void toWithdrawDetail(Context mContext, String balance_log_no) {
        Intent intent = new Intent(mContext, WithdrawDetailActivity.class);
        intent.putExtra("balance_log_no", balance_log_no);
        mContext.startActivity(intent);
    }

    /**
     * The date string goes under str_date in whatever format the caller supplies, with no parsing
     * here.
     */
    public static void toWalletDetailHonestAc(Context mContext, String strDate) {
        Intent intent = new Intent(mContext, WithdrawDetailHonestActivity.class);
        intent.putExtra("str_date", strDate);
        mContext.startActivity(intent);
    }

    /**
     * Sends the store id and the home-fragment flag. The overloads below add jump_intent, and the
     * Push one also adds NEW_TASK.
     */
    public static void toBuyLimitAc(Context mContext, String storeId, boolean isFragment) {
        Intent intent = new Intent(mContext, BuyLimitActivity.class);
        intent.putExtra("store_id", storeId);
        intent.putExtra("is_home_fragment", isFragment);
        mContext.startActivity(intent);
    }

    public static void toBuyLimitAc(Context mContext, String storeId, boolean isFragment, Intent jumpIntent) {
        Intent intent = new Intent(mContext, BuyLimitActivity.class);
        intent.putExtra("store_id", storeId);
        intent.putExtra("is_home_fragment", isFragment);
        intent.putExtra("jump_intent", jumpIntent);
        mContext.startActivity(intent);
    }

    /**
     * Push form. NEW_TASK allows a start from a non-Activity Context, and jump_intent rides along
     * as a Parcelable extra.
     */
    public static void toBuyLimitAcPush(Context mContext, String storeId, boolean isFragment, Intent jumpIntent) {
        Intent intent = new Intent(mContext, BuyLimitActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("store_id", storeId);
        intent.putExtra("is_home_fragment", isFragment);
        intent.putExtra("jump_intent", jumpIntent);
        mContext.startActivity(intent);
    }

    /**
     * isOld travels as a String, not a boolean, under is_old, so the target needs a string getter.
     */
    public static void toRealNameAuthAc(Context mContext, String isOld) {
        Intent intent = new Intent(mContext, AuthenticationAlibabaActivity.class);
        intent.putExtra("is_old", isOld);
        mContext.startActivity(intent);
    }

    public static void toRealNameAuthSecondAc(Context mContext) {
        Intent intent = new Intent(mContext, AuthenticationAlibabaSecondActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Sends the URL alone. The overloads below add jump_intent, or share image and text.
     */
    public static void toHeadLineWebView(Context mContext, String url) {
        Intent intent = new Intent(mContext, HomeHeadLineWebActivity.class);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }

    public static void toHeadLineWebView(Context mContext, String url, Intent jumpIntent) {
        Intent intent = new Intent(mContext, HomeHeadLineWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("jump_intent", jumpIntent);
        mContext.startActivity(intent);
    }

    /**
     * Push form. It adds NEW_TASK and writes the same url and jump_intent as the overload above.
     */
    public static void toHeadLineWebViewPush(Context mContext, String url, Intent jumpIntent) {
        Intent intent = new Intent(mContext, HomeHeadLineWebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("jump_intent", jumpIntent);
        mContext.startActivity(intent);
    }

    /**
     * Adds imageUrl and shareContentStr for the headline screen and writes no jump_intent.
     */
    public static void toHeadLineWebView(Context mContext, String url, String imageUrl, String shareContentStr) {
        Intent intent = new Intent(mContext, HomeHeadLineWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("shareContentStr", shareContentStr);
        mContext.startActivity(intent);
    }

    public static void toFmActivity(Context mContext, String storeId, boolean isHomeFragment) {
        Intent intent = new Intent(mContext, HomeFmActivity.class);
        intent.putExtra("store_id", storeId);
        intent.putExtra("is_home_fragment", isHomeFragment);
        mContext.startActivity(intent);
    }

    /**
     * Same as toFmActivity plus need_back true, matching the NeedBack methods for the shop homes.
     */
    public static void onClickToFmBackHomeStore(Context mContext, String storeId, boolean isHomeFragment) {
        Intent intent = new Intent(mContext, HomeFmActivity.class);
        intent.putExtra("store_id", storeId);
        intent.putExtra("is_home_fragment", isHomeFragment);
        intent.putExtra("need_back", true);
        mContext.startActivity(intent);
    }

    public static void toAlipayAuthResultSuccessAc(Context mContext) {
        Intent intent = new Intent(mContext, AlipayAuthResultSuccessActivity.class);
        mContext.startActivity(intent);
    }

    public static void toAlipayAuthResultFailAc(Context mContext) {
        Intent intent = new Intent(mContext, AlipayAuthResultFailActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Takes no Context and builds no Intent. It asks App.Companion.finishActivity to close six
     * classes in turn: the three login screens, the mobile-binding screen, the superior-binding
     * screen and the first password setup screen.
     */
    public static void doFinishByLogin() {
        App.Companion.finishActivity(LoginForPasswordActivity.class);
        App.Companion.finishActivity(LoginFastForVerificationCodeActivity.class);
        App.Companion.finishActivity(LoginForVerificationCodeActivity.class);
        App.Companion.finishActivity(LoginWithBundingMobileActivity.class);
        App.Companion.finishActivity(BundingSuperiorActivity.class);
        App.Companion.finishActivity(SetPwdFirstActivity.class);
    }

    /**
     * Sends storeId and store_type. toHomeMyCloudNeedBack uses the NeedBack twin below with store
     * type "me".
     */
    public static void toMerChantShopAc(Context mContext, String storeID, String storeType) {
        Intent intent = new Intent(mContext, MerChantShopProActivity.class);
        intent.putExtra("storeId", storeID);
        intent.putExtra("store_type", storeType);
        mContext.startActivity(intent);
    }

    public static void toMerChantShopAcNeedBack(Context mContext, String storeID, String storeType) {
        Intent intent = new Intent(mContext, MerChantShopProActivity.class);
        intent.putExtra("storeId", storeID);
        intent.putExtra("store_type", storeType);
        intent.putExtra("need_back", true);
        mContext.startActivity(intent);
    }

    /**
     * Stores the signature text under the updateUserName key, which toUpdateUserName,
     * toStoreNameEditAc and the one-string toStoreIntroductionEditAc also use.
     */
    public static void toPersonalsignatureAc(Context mContext, String strTxt) {
        Intent intent = new Intent(mContext, PersonalsignatureActivity.class);
        intent.putExtra("updateUserName", strTxt);
        mContext.startActivity(intent);
    }

    public static void toStoreNameEditAc(Context mContext, String strTxt) {
        Intent intent = new Intent(mContext, StoreNameEditActivity.class);
        intent.putExtra("updateUserName", strTxt);
        mContext.startActivity(intent);
    }

    /**
     * The one-string overload opens StoreIntroductionEditActivity. The two- and three-argument
     * overloads with the same name open CommonWebViewActivity.
     */
    public static void toStoreIntroductionEditAc(Context mContext, String strTxt) {
        Intent intent = new Intent(mContext, StoreIntroductionEditActivity.class);
        intent.putExtra("updateUserName", strTxt);
        mContext.startActivity(intent);
    }

    /**
     * Shares the store-introduction name but opens CommonWebViewActivity with url and title_str.
     * Which screen opens depends only on the overload the arguments select.
     */
    public static void toStoreIntroductionEditAc(Context mContext, String url, String title) {
        Intent intent = new Intent(mContext, CommonWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title_str", title);
        mContext.startActivity(intent);
    }

    /**
     * Adds a nested jump_intent to the web view form. The Push form further down also adds
     * NEW_TASK.
     */
    public static void toStoreIntroductionEditAc(Context mContext, String url, String title, Intent jumpIntent) {
        Intent intent = new Intent(mContext, CommonWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title_str", title);
        intent.putExtra("jump_intent", jumpIntent);
        mContext.startActivity(intent);
    }

    /**
     * Casts to Activity and waits for a result under request code 10000, the code the
     * product-detail overloads also use. It adds type_in_flag, which the brand overload does not
     * send.
     */
    public static void toClassifySearch(Context mContext, String storeId, int typeIn, String type, String keyword, String cateId, boolean formCategory, String typeInFlag) {
        Intent intent = new Intent(mContext, ClassifyActivity.class);
        intent.putExtra("type_in", typeIn);
        intent.putExtra("_type", type);
        intent.putExtra("store_id", storeId);
        intent.putExtra("key_words", keyword);
        intent.putExtra("cate_type", cateId);
        intent.putExtra("form_category", formCategory);
        intent.putExtra("type_in_flag", typeInFlag);
        ((Activity) mContext).startActivityForResult(intent, 10000);
    }

    /**
     * Adds brand_id and starts without a result, so nothing comes back to the caller. type_in_flag
     * stays absent.
     */
    public static void toClassifySearch(Context mContext, String storeId, int typeIn, String type, String keyword, String cateId, String brandId, boolean formCategory) {
        Intent intent = new Intent(mContext, ClassifyActivity.class);
        intent.putExtra("type_in", typeIn);
        intent.putExtra("_type", type);
        intent.putExtra("store_id", storeId);
        intent.putExtra("key_words", keyword);
        intent.putExtra("cate_type", cateId);
        intent.putExtra("brand_id", brandId);
        intent.putExtra("form_category", formCategory);
        mContext.startActivity(intent);
    }

    /**
     * Sends storeId, type and type_in. The one-int overload below sends type_in only, so the other
     * two stay absent there.
     */
    public static void toProductcategoryAc(Context mContext, String storeId, String type, int typeIn) {
        Intent intent = new Intent(mContext, ProductCategoryActivity.class);
        intent.putExtra("storeId", storeId);
        intent.putExtra("type", type);
        intent.putExtra("type_in", typeIn);
        mContext.startActivity(intent);
    }

    /**
     * The title and floor id go under special_floor_title and special_floor_id. Note that the
     * title is written first even though the parameters list the id first.
     */
    public static void toSpecialActivitiesAc(Context mContext, String specialFloorId, String activity_title) {
        Intent intent = new Intent(mContext, SpecialActivitiesActivity.class);
        intent.putExtra("special_floor_title", activity_title);
        intent.putExtra("special_floor_id", specialFloorId);
        mContext.startActivity(intent);
    }

    public static void toProductcategoryAc(Context mContext, int typeIn) {
        Intent intent = new Intent(mContext, ProductCategoryActivity.class);
        intent.putExtra("type_in", typeIn);
        mContext.startActivity(intent);
    }

    /**
     * Uses the SELECT_GOODS constant from ShopSpecialtyEditPreviewActivity's companion as the
     * request code. setResultToShopSpecialty sends that same value back as a result code.
     */
    public static void toSearchCategoryAc(BaseActivity mContext, int typeIn, String goodsStr, String storeId, String type, String typeId) {
        Intent intent = new Intent(mContext, ProductCategoryActivity.class);
        intent.putExtra("type_in", typeIn);
        intent.putExtra("goods_str", goodsStr);
        intent.putExtra("storeId", storeId);
        intent.putExtra("type", type);
        intent.putExtra("type_id", typeId);
        mContext.startActivityForResult(intent, ShopSpecialtyEditPreviewActivity.Companion.getSELECT_GOODS());
    }

    /**
     * Push form of the web view overload. It adds NEW_TASK so it can start from a non-Activity
     * Context.
     */
    public static void toStoreIntroductionEditAcPush(Context mContext, String url, String title, Intent jumpIntent) {
        Intent intent = new Intent(mContext, CommonWebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("title_str", title);
        intent.putExtra("jump_intent", jumpIntent);
        mContext.startActivity(intent);
    }

    /**
     * type is an int under _type here, while toSearchAc and toClassifySearch put a String under
     * _type. The reader must use the getter matching this route.
     */
    public static void toProductSearch(Context mContext, String keywords, String cateId, int type, String storeVersion) {
        Intent intent = new Intent(mContext, ProductManageParentActivity.class);
        intent.putExtra("cate_type", cateId);
        intent.putExtra("key_words", keywords);
        intent.putExtra("_type", type);
        intent.putExtra("store_version", storeVersion);
        mContext.startActivity(intent);
    }

    public static void toFCMyWareInventoryAc(Context mContext, String inventoryType) {
        Intent intent = new Intent(mContext, FCMyWareHouseActivity.class);
        intent.putExtra("inventoryType", inventoryType);
        mContext.startActivity(intent);
    }

    /**
     * Unlike the other jumpIntent overloads, this one adds NEW_TASK even though its name has no
     * Push suffix.
     */
    public static void toFCMyWareInventoryAc(Context mContext, String inventoryType, Intent jumpIntent) {
        Intent intent = new Intent(mContext, FCMyWareHouseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("inventoryType", inventoryType);
        intent.putExtra("jump_intent", jumpIntent);
        mContext.startActivity(intent);
    }

    public static void toFCMyWareDataStatistic(Context mContext) {
        Intent intent = new Intent(mContext, FCMyWareDataActivity.class);
        mContext.startActivity(intent);
    }

    public static void toFCWarehouseMessageAc(Context mContext) {
        Intent intent = new Intent(mContext, FCWarehouseMessageActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Sends product and SKU codes under productCode and skuCode, the same keys toFCStockDetailAc
     * uses.
     */
    public static void toInventoryTrackingAc(Context mContext, String productCode, String skuCode) {
        Intent intent = new Intent(mContext, FCInventoryTrackActivity.class);
        intent.putExtra("productCode", productCode);
        intent.putExtra("skuCode", skuCode);
        mContext.startActivity(intent);
    }

    public static void toFCMyWareHouseAc(Context mContext) {
        Intent intent = new Intent(mContext, FCWareHouseActivity.class);
        mContext.startActivity(intent);
    }

    public static void toFCDeliverryRecordAc(Context mContext) {
        Intent intent = new Intent(mContext, FCDeliveryRecordActivity.class);
        mContext.startActivity(intent);
    }

    public static void toFCShoppingListAc(Context mContext) {
        Intent intent = new Intent(mContext, FCShoppingListActivity.class);
        mContext.startActivity(intent);
    }

    public static void toFCClassifyCategoryProductAc(Context mContext) {
        Intent intent = new Intent(mContext, FCClassifyCategoryActivity.class);
        mContext.startActivity(intent);
    }

    public static void toFCStockListAc(Context mContext, String cateId, String productName) {
        Intent intent = new Intent(mContext, FCStockListActivity.class);
        intent.putExtra("cate_id", cateId);
        intent.putExtra("product_name", productName);
        mContext.startActivity(intent);
    }

    public static void toFCStockDetailAc(Context mContext, String productCode, String skuCode) {
        Intent intent = new Intent(mContext, FCStockDetailActivity.class);
        intent.putExtra("productCode", productCode);
        intent.putExtra("skuCode", skuCode);
        mContext.startActivity(intent);
    }

    /**
     * Adds project_id to the two codes. The two-code overload leaves project_id absent.
     */
    public static void toFCStockDetailAc(Context mContext, String productCode, String skuCode, String projectId) {
        Intent intent = new Intent(mContext, FCStockDetailActivity.class);
        intent.putExtra("productCode", productCode);
        intent.putExtra("skuCode", skuCode);
        intent.putExtra("project_id", projectId);
        mContext.startActivity(intent);
    }

    public static void toWholeSaleDetailSkipAc(Context mContext, String orderNo) {
        Intent intent = new Intent(mContext, WholeSaleDetailSkipActivity.class);
        intent.putExtra("orderNo", orderNo);
        mContext.startActivity(intent);
    }

    public static void toMyShoppingDetailAc(Context mContext, String orderNo) {
        Intent intent = new Intent(mContext, FCMyShoppingDetailActivity.class);
        intent.putExtra("orderNo", orderNo);
        mContext.startActivity(intent);
    }

    public static void toAvatarSelectionAc(Context mContext) {
        Intent intent = new Intent(mContext, UserAvatarSelectionActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * status is a String here and is_person_data is always written. toAuthenticationIDPhoto adds a
     * _type string as well.
     */
    public static void toAuthenticationEnterprise(Context mContext, String status, boolean isPersonData) {
        Intent intent = new Intent(mContext, AuthenticationEnterpriseActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("is_person_data", isPersonData);
        mContext.startActivity(intent);
    }

    public static void toAuthenticationIDPhoto(Context mContext, String status, String type, boolean isPersonData) {
        Intent intent = new Intent(mContext, AuthenticationIDPhotoActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("_type", type);
        intent.putExtra("is_person_data", isPersonData);
        mContext.startActivity(intent);
    }

    /**
     * source is an int passed through unchanged for AuthenticationResultActivity to read.
     */
    public static void toAuthenticationResult(Context mContext, int source) {
        Intent intent = new Intent(mContext, AuthenticationResultActivity.class);
        intent.putExtra("source", source);
        mContext.startActivity(intent);
    }

    public static void toRedPacketHomeAc(Context mContext, String userInfoStr) {
        Intent intent = new Intent(mContext, RedPacketHomeActivity.class);
        intent.putExtra("user_info_str", userInfoStr);
        mContext.startActivity(intent);
    }

    public static void toRedPacketRecordNewPersonAc(Context mContext) {
        Intent intent = new Intent(mContext, RedPacketRecordNewPersonActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Sends the packet id under redpacketid, the key toOutingNewPersonRedPacketAc also uses.
     */
    public static void toRedPacketPersonDetailAc(Context mContext, String redId) {
        Intent intent = new Intent(mContext, RedPacketNewPersonDetailActivity.class);
        intent.putExtra("redpacketid", redId);
        mContext.startActivity(intent);
    }

    /**
     * User info goes under user_info_str and the packet payload under red_envelope_str, the same
     * pair toRedPacketGeneralList sends.
     */
    public static void toOutingRedPacketAc(Context mContext, String usrStr, String red) {
        Intent intent = new Intent(mContext, OutingRedPacketActivity.class);
        intent.putExtra("user_info_str", usrStr);
        intent.putExtra("red_envelope_str", red);
        mContext.startActivity(intent);
    }

    public static void toOutingNewPersonRedPacketAc(Context mContext, String redPacketId) {
        Intent intent = new Intent(mContext, OutingRedPacketNewPersonActivity.class);
        intent.putExtra("redpacketid", redPacketId);
        mContext.startActivity(intent);
    }

    /**
     * is_from_new_person is the first vararg when it is non-empty, otherwise "". For example,
     * toRedEnvelopeDetailsAc(ctx, "n1") sends "".
     */
    public static void toRedEnvelopeDetailsAc(Context mContext, String redEnvelopesNo, String... str) {
        Intent intent = new Intent(mContext, RedEnvelopeDetailsActivity.class);
        intent.putExtra("red_envelopes_no", redEnvelopesNo);
        intent.putExtra("is_from_new_person", (str != null && str.length > 0 && !TextUtils.isEmpty(str[0])) ? str[0] : "");
        mContext.startActivity(intent);
    }


    public static void toRedEnvelopeDetailsReciveAc(Context mContext, String redEnvelopesNo) {
        Intent intent = new Intent(mContext, RedEnvelopeDetailsReciveActivity.class);
        intent.putExtra("red_envelopes_no", redEnvelopesNo);
        mContext.startActivity(intent);
    }

    public static void toPaymentRechargeAc(Context mContext) {
        Intent intent = new Intent(mContext, PaymentRechargeActivity.class);
        mContext.startActivity(intent);
    }

    public static void toPaymentRechargeRecordAc(Context mContext) {
        Intent intent = new Intent(mContext, PaymentRechargeRecordActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * lar_id is an int. The reading side must use an int getter, or it will see the default
     * instead.
     */
    public static void toEditRemittanceInfoAc(Context mContext, int larId) {
        Intent intent = new Intent(mContext, PaymentRemittanceUpdateActivity.class);
        intent.putExtra("lar_id", larId);
        mContext.startActivity(intent);
    }

    /**
     * The two ints travel under remind_status and reward_type, and ratio stays a String with no
     * parsing here.
     */
    public static void toRemittanceInfoAc(Context mContext, String remindStr, int remindStatus, int rewardType, String ratio) {
        Intent intent = new Intent(mContext, PaymentRemittanceAddActivity.class);
        intent.putExtra("remind_content_str", remindStr);
        intent.putExtra("remind_status", remindStatus);
        intent.putExtra("reward_type", rewardType);
        intent.putExtra("ratio", ratio);
        mContext.startActivity(intent);
    }

    /**
     * type is a String under _type here, unlike the int _type in toProductSearch.
     */
    public static void toWalletDetailAc(Context mContext, String balanceLogNo, String type) {
        Intent intent = new Intent(mContext, WalletDetailActivity.class);
        intent.putExtra("balance_log_no", balanceLogNo);
        intent.putExtra("_type", type);
        mContext.startActivity(intent);
    }

    public static void toShopSpecialtyPreviewHome(BaseActivity mContext, boolean isPreview, String storeId) {
        Intent intent = new Intent(mContext, ShopSpecialtyEditPreviewActivity.class);
        intent.putExtra("is_preview", isPreview);
        intent.putExtra("store_id", storeId);
        mContext.startActivity(intent);
    }

    /**
     * Request code 3 marks the category-based pick, and the keyword twin below uses 4, so the
     * caller can tell which list returned. Both send the current goods string under goods_str so
     * the list screen can start from the current selection.
     */
    public static void startResultToShopSpecialtyGoodsList(BaseActivity mContext, String cateId, String specialtyGoodsStr, int typeIn, String typeId, String storeId, boolean formCategory, String typeInFlag) {
        Intent intent = new Intent(mContext, ShopSpecialtyGoodsListActivity.class);
        intent.putExtra("cate_type", cateId);
        intent.putExtra("goods_str", specialtyGoodsStr);
        intent.putExtra("type_in", typeIn);
        intent.putExtra("type_id", typeId);
        intent.putExtra("store_id", storeId);
        intent.putExtra("form_category", formCategory);
        intent.putExtra("type_in_flag", typeInFlag);
        mContext.startActivityForResult(intent, 3);
    }

    /**
     * Same as the category form, but it sends key_words instead of cate_type and returns under
     * request code 4.
     */
    public static void startResultToShopSpecialtyGoodsListKey(BaseActivity mContext, String keyWord, String specialtyGoodsStr, int typeIn, String typeId, String storeId, boolean formCategory, String typeInFlag) {
        Intent intent = new Intent(mContext, ShopSpecialtyGoodsListActivity.class);
        intent.putExtra("key_words", keyWord);
        intent.putExtra("goods_str", specialtyGoodsStr);
        intent.putExtra("type_in", typeIn);
        intent.putExtra("type_id", typeId);
        intent.putExtra("store_id", storeId);
        intent.putExtra("form_category", formCategory);
        intent.putExtra("type_in_flag", typeInFlag);
        mContext.startActivityForResult(intent, 4);
    }

    /**
     * Starts nothing. It records the picked goods string as the current activity's result, using
     * SELECT_GOODS as the result code. The class named in the Intent does not route it: the result
     * goes to whoever started mContext, and only once mContext finishes.
     */
    public static void setResultToShopSpecialty(BaseActivity mContext, String specialtyGoodsStr) {
        Intent intent = new Intent(mContext, ShopSpecialtyEditPreviewActivity.class);
        intent.putExtra("goods_str", specialtyGoodsStr);
        mContext.setResult(ShopSpecialtyEditPreviewActivity.Companion.getSELECT_GOODS(), intent);
    }

    /**
     * Records the goods string as the result with result code 3. It is delivered to the starter of
     * mContext once mContext finishes.
     */
    public static void setResultToProductCategory(BaseActivity mContext, String specialtyGoodsStr) {
        Intent intent = new Intent(mContext, ProductCategoryActivity.class);
        intent.putExtra("goods_str", specialtyGoodsStr);
        mContext.setResult(3, intent);
    }

    /**
     * Rewrites the URL before sending it: it appends a time parameter holding the current
     * milliseconds, then adds isInApp=1 unless the URL already contains it. A null url throws
     * NullPointerException at contains.
     */
    public static void toHomeWebview(Context context, String url, String shareTitle, String shareDesc, String storeId) {
        Intent intent = new Intent(context, CommonWebViewAlternateActivity.class);
        if (url.contains("?")) {
            url += "&time=" + new Date().getTime();
        } else {
            url += "?time=" + new Date().getTime();
        }
        if (!url.contains("isInApp=1")) {
            url += "&isInApp=1";
        }
        intent.putExtra("url", url);
        intent.putExtra("share_title", shareTitle);
        intent.putExtra("share_desc", shareDesc);
        intent.putExtra("store_id", storeId);
        context.startActivity(intent);
    }

    /**
     * Applies the same time and isInApp edits as toHomeWebview, but sends only url and no_title
     * set to false.
     */
    public static void toHomeWebviewNoTitle(Context context, String url) {
        Intent intent = new Intent(context, CommonWebViewAlternateActivity.class);
        if (url.contains("?")) {
            url += "&time=" + new Date().getTime();
        } else {
            url += "?time=" + new Date().getTime();
        }
        if (!url.contains("isInApp=1")) {
            url += "&isInApp=1";
        }
        intent.putExtra("url", url);
        intent.putExtra("no_title", false);
        context.startActivity(intent);
    }

    /**
     * Sends the URL exactly as given, without the time or isInApp additions that the two methods
     * above make.
     */
    public static void toBargainHome(Context context, String url, String shareTitle, boolean showShare) {
        Intent intent = new Intent(context, CommonWebViewAlternateActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("share_title", shareTitle);
        intent.putExtra("show_right_share", showShare);
        context.startActivity(intent);
    }

    /**
     * Opens CommonWebViewStoreDiffrenceActivity, not CommonWebViewAlternateActivity, with
     * title_str and the right-menu flag.
     */
    public static void toStoreWebview(Context context, String url, String title, boolean isShowRightMenu) {
        Intent intent = new Intent(context, CommonWebViewStoreDiffrenceActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title_str", title);
        intent.putExtra("is_show_right_menu", isShowRightMenu);
        context.startActivity(intent);
    }

    public static void toShopSpecialtyHomeAc(Context mContext, String storeId, String storeType) {
        Intent intent = new Intent(mContext, ShopSpecialtyHomeActivity.class);
        intent.putExtra("store_id", storeId);
        intent.putExtra("store_type", storeType);
        mContext.startActivity(intent);
    }

    /**
     * Adds need_back true. toHomeMyCloudNeedBack selects this method for store type 2.
     */
    public static void toShopSpecialtyHomeAcNeedBack(Context mContext, String storeId, String storeType) {
        Intent intent = new Intent(mContext, ShopSpecialtyHomeActivity.class);
        intent.putExtra("store_id", storeId);
        intent.putExtra("store_type", storeType);
        intent.putExtra("need_back", true);
        mContext.startActivity(intent);
    }

    public static void toShopFlagshipHomeAc(Context mContext, String storeId, String storeType) {
        Intent intent = new Intent(mContext, ShopFlagshipHomeActivity.class);
        intent.putExtra("store_id", storeId);
        intent.putExtra("store_type", storeType);
        mContext.startActivity(intent);
    }

    /**
     * Adds need_back true. toHomeMyCloudNeedBack selects this method for store type 3.
     */
    public static void toShopFlagshipHomeAcNeedBack(Context mContext, String storeId, String storeType) {
        Intent intent = new Intent(mContext, ShopFlagshipHomeActivity.class);
        intent.putExtra("store_id", storeId);
        intent.putExtra("store_type", storeType);
        intent.putExtra("need_back", true);
        mContext.startActivity(intent);
    }

    /**
     * isPreview is a Boolean object, so it matches putExtra's Serializable overload and a null
     * value is stored without unboxing.
     */
    public static void toShopFlagshipEditAc(Context mContext, Boolean isPreview, String storeId) {
        Intent intent = new Intent(mContext, ShopFlagshipEditActivity.class);
        intent.putExtra("is_preview", isPreview);
        intent.putExtra("store_id", storeId);
        mContext.startActivity(intent);
    }

    /**
     * Puts the share data object under buy_limit_share_data, using whichever Parcelable or
     * Serializable putExtra overload its type matches. The String overload below sends only
     * promotion_id.
     */
    public static void toBuyLinitShare(Context mContext, BuyLimitShareData shareData) {
        Intent intent = new Intent(mContext, BuyLimitShareActivity.class);
        intent.putExtra("buy_limit_share_data", shareData);
        mContext.startActivity(intent);
    }

    public static void toBuyLinitShare(Context mContext, String promotionId) {
        Intent intent = new Intent(mContext, BuyLimitShareActivity.class);
        intent.putExtra("promotion_id", promotionId);
        mContext.startActivity(intent);
    }

    /**
     * The bargain number and SKU identifiers go under snake-case keys, unlike the camel-case skuId
     * used by the product screens.
     */
    public static void toBargainConfirm(Context mContext, String bargainNo, String skuId, String skuNo) {
        Intent intent = new Intent(mContext, BargainConfirmOrderActivity.class);
        intent.putExtra("bargain_no", bargainNo);
        intent.putExtra("sku_id", skuId);
        intent.putExtra("sku_no", skuNo);
        mContext.startActivity(intent);
    }

    /**
     * Sends url, title_str and project_id. FCCommendGoodsListActivity below receives the same
     * project_id key.
     */
    public static void toFCProjecWebView(Context mContext, String url, String title, String projectId) {
        Intent intent = new Intent(mContext, FCWebProjectCommendActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title_str", title);
        intent.putExtra("project_id", projectId);
        mContext.startActivity(intent);
    }

    public static void toFCProjectGoodsList(Context mContext, String projectId) {
        Intent intent = new Intent(mContext, FCCommendGoodsListActivity.class);
        intent.putExtra("project_id", projectId);
        mContext.startActivity(intent);
    }

    /**
     * Adds select_index to the user and packet pair from toOutingRedPacketAc.
     */
    public static void toRedPacketGeneralList(Context mContext, String usrStr, String red, int index) {
        Intent intent = new Intent(mContext, RedPacketGeneralListActivity.class);
        intent.putExtra("user_info_str", usrStr);
        intent.putExtra("red_envelope_str", red);
        intent.putExtra("select_index", index);
        mContext.startActivity(intent);
    }

    /**
     * usrStr is stored under customer_group_list, the key toCustomerSelectEditActivity also uses,
     * and groupStr under group_str.
     */
    public static void toUserCustomerGroupActivity(Context mContext, boolean groupAdd, String usrStr, String groupStr) {
        Intent intent = new Intent(mContext, UserCustomerGroupActivity.class);
        intent.putExtra("group_add", groupAdd);
        intent.putExtra("group_str", groupStr);
        intent.putExtra("customer_group_list", usrStr);
        mContext.startActivity(intent);
    }

    public static void toCustomerListActivity(Context mContext, int dataType) {
        Intent intent = new Intent(mContext, UserCustomerAllStoreListActivity.class);
        intent.putExtra("data_type", dataType);
        mContext.startActivity(intent);
    }

    public static void toClientDetailActivity(Context mContext, String clientStr) {
        Intent intent = new Intent(mContext, UserCustomerDetailActivity.class);
        intent.putExtra("client_detail_str", clientStr);
        mContext.startActivity(intent);
    }

    /**
     * Request code 1 is also used by toCustomerSelectEditActivity, so a caller using both cannot
     * tell them apart by code.
     */
    public static void toClientDetailGroupActivity(BaseActivity mContext, String clientStr) {
        Intent intent = new Intent(mContext, UserCustomerUserGroupActivity.class);
        intent.putExtra("client_detail_str", clientStr);
        mContext.startActivityForResult(intent, 1);
    }

    /**
     * Request code 2 is shared with toCustomerPersonalHomeActivity.
     */
    public static void toClientRemarkActivity(BaseActivity mContext, String clientStr, String detailStr) {
        Intent intent = new Intent(mContext, UserCustomerRemarkctivity.class);
        intent.putExtra("customer_str", clientStr);
        intent.putExtra("client_detail_str", detailStr);
        mContext.startActivityForResult(intent, 2);
    }

    /**
     * The id goes under user_id and the result returns under request code 2, the same as the
     * remark screen.
     */
    public static void toCustomerPersonalHomeActivity(BaseActivity mContext, String undlineId) {
        Intent intent = new Intent(mContext, UserCustomerPersonalHomeActivity.class);
        intent.putExtra("user_id", undlineId);
        mContext.startActivityForResult(intent, 2);
    }

    /**
     * Sends is_edit false and starts without a result. The edit form below passes the current list
     * and asks for a result under code 1.
     */
    public static void toCustomerSelectNewActivity(BaseActivity mContext) {
        Intent intent = new Intent(mContext, UserCustomerSelectActivity.class);
        intent.putExtra("is_edit", false);
        mContext.startActivity(intent);
    }

    public static void toCustomerSelectEditActivity(BaseActivity mContext, String customerGroupList) {
        Intent intent = new Intent(mContext, UserCustomerSelectActivity.class);
        intent.putExtra("customer_group_list", customerGroupList);
        intent.putExtra("is_edit", true);
        mContext.startActivityForResult(intent, 1);
    }

    public static void toProductManageAc(Context mContext) {
        mContext.startActivity(new Intent(mContext, CloudProductManageActivity.class));
    }

    public static void toStoreData(Context mContext, String storeData) {
        Intent intent = new Intent(mContext, StoreDataActivity.class);
        intent.putExtra("store_data", storeData);
        mContext.startActivity(intent);
    }

    public static void toViewRevenueDetailsAc(Context mContext) {
        mContext.startActivity(new Intent(mContext, ViewRevenueDetailsActivity.class));
    }

    public static void toMyFeeShareInvalidAc(Context mContext) {
        mContext.startActivity(new Intent(mContext, MyFeeShareInvalidActivity.class));
    }

    /**
     * The promotion number travels under some_bee_enjoy_detail, a key unrelated to the parameter
     * name.
     */
    public static void toFeeShareAllDetailsAc(Context mContext, String promotionNumber) {
        Intent intent = new Intent(mContext, FeeShareAllDetailsActivity.class);
        intent.putExtra("some_bee_enjoy_detail", promotionNumber);
        mContext.startActivity(intent);
    }

    /**
     * The SKU ids go as one string under fee_skuids, and this method does no splitting or checking
     * of them.
     */
    public static void toFeeShareCommissionAc(Context mContext, String skuIds) {
        Intent intent = new Intent(mContext, FeeShareCommissionActivity.class);
        intent.putExtra("fee_skuids", skuIds);
        mContext.startActivity(intent);
    }
}
