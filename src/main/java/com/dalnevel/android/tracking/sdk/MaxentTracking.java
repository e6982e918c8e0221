package com.dalnevel.android.tracking.sdk;

import android.content.Context;
import android.util.Log;

import com.dalnevel.android.tracking.common.DefaultTools;
import com.dalnevel.android.tracking.common.Tools;
import com.dalnevel.avsc.Act2;
import com.dalnevel.avsc.AddItem;
import com.dalnevel.avsc.Address;
import com.dalnevel.avsc.CreateAccount;
import com.dalnevel.avsc.CreateContent;
import com.dalnevel.avsc.CreateOrder;
import com.dalnevel.avsc.Customize;
import com.dalnevel.avsc.DeleteItem;
import com.dalnevel.avsc.Inactive;
import com.dalnevel.avsc.Item;
import com.dalnevel.avsc.Login;
import com.dalnevel.avsc.Logout;
import com.dalnevel.avsc.PaymentMethod;
import com.dalnevel.avsc.SendMessage;
import com.dalnevel.avsc.SubmitReview;
import com.dalnevel.avsc.Transaction;
import com.dalnevel.avsc.UpdateAccount;
import com.dalnevel.avsc.UpdateOrder;

import java.util.List;
import java.util.Map;

/**
 * MaxentTracking is the SDK interface to the Maxent Tracking service. Maxent
 * Tracking provides a rich set of events which allows you to understand the
 * user action after using the service. Using Maxent Tracking service, you can
 * create complicated funnels for your retailing customer, know your audience
 * very well, and collect related marketing data about them.
 */
public class MaxentTracking {
	/**
	 * Start tracking service with a special anaytics url.
	 * 
	 * Recommend to use <code>init(Context, String, String)</code> instead.
	 * 
	 * @param ctx
	 *            application context
	 * @param tid
	 *            tracking id
	 * @param url
	 *            analytics url
	 */
	public static void initWithUrl(Context ctx, String tid, String url) {

		Log.d("MAXTRACKING", "Start Maxent Tracking");
		// Passes no site key and a caller-supplied url as the last argument.
		SingletonHolder.trackingCore.init(ctx, tid, null, url);
	}

	/**
	 * Start tracking service.
	 * 
	 * Recommend to use <code>init(Context, String, String)</code> instead.
	 * 
	 * @param ctx
	 *            application context
	 * @param tid
	 *            tracking id
	 */
	public static void init(Context ctx, String tid) {

		Log.d("MAXTRACKING", "Start Maxent Tracking");
		// Passes neither a site key nor a url.
		SingletonHolder.trackingCore.init(ctx, tid, null, null);
	}

	/**
	 * Start tracking service.
	 * 
	 * @param ctx
	 *            application context
	 * @param tid
	 *            tracking id
	 * @param key
	 *            site id
	 */
	public static void init(Context ctx, String tid, String key) {

		Log.d("MAXTRACKING", "Start Maxent Tracking 2");
		// Only this init overload catches exceptions. The other two let anything thrown by
		// TrackingCore.init reach the caller.
		try {
			SingletonHolder.trackingCore.init(ctx, tid, key, null);
		} catch (Exception e) {
			Log.e("MAXTRACKING", "Error when init " + e.getMessage());
		}
	}

	/**
	 * Set current user id. User id can be any string which can identify an
	 * indivisual user of your application.
	 * 
	 * @param uid
	 *            user id
	 */
	public static void setUserId(String uid) {

		// Unlike the other setters, this call has no try/catch, so an exception from setUserId
		// reaches the caller.
		Log.d("MAXTRACKING", "Set user id " + uid);
		SingletonHolder.trackingCore.setUserId(uid);
	}

	/**
	 * Set session id. Session id can be any string, you don't need to save
	 * the session id. If you didn't set a session id, default session id used.
	 * 
	 * @param sid
	 *            session id.
	 */
	public static void setSession(String sid) {

		Log.d("MAXTRACKING", "Set Session Id");
		try {
			SingletonHolder.trackingCore.setSessionId(sid);
		} catch (Exception e) {
			Log.e("MAXTRACKING", "Error when setSession " + e.getMessage());
		}
	}

	/**
	 * Set channel.
	 * 
	 * @param cid
	 *            channel id
	 */
	public static void setChannel(String cid) {

		Log.d("MAXTRACKING", "Set Channel " + cid);
		try {
			SingletonHolder.trackingCore.setChannel(cid);
		} catch (Exception e) {
			Log.e("MAXTRACKING", "Error when setChannel " + e.getMessage());
		}
	}

	/**
	 * Set current used currency code.
	 * 
	 * @param currency
	 *            currency code
	 */
	public static void setCurrency(String currency) {

		Log.d("MAXTRACKING", "Set currency " + currency);
		try {
			SingletonHolder.trackingCore.setCurrency(currency);
		} catch (Exception e) {
			Log.e("MAXTRACKING",
					"Error when setCurrency " + e.getMessage());
		}
	}

	/**
	 * Report activation, using predefined Avro Activation structure.
	 * 
	 * Activation of your application is magic! You can offer following things
	 * to improve the activation:
	 * 
	 * <ul> <li>country</li> <li>province</li> <li>city</li> <li>region</li>
	 * <li>age</li> <li>gender</li> <li>language</li> <li>referer</li>
	 * <li>max_product_price</li>, the max price of products</li> <li>min_product_price</li>,
	 * the min price of products</li> <li>avg_product_price</li>, the average
	 * price of products</li> <li>min_product_size</li>, the min size of
	 * products</li> <li>max_product_size</li>, the max size of products</li>
	 * <li>avg_product_size</li>, the average size of products</li> <li>height</li>
	 * <li>weight</li> <li>gps</li> <li>last_visited_product</li> <li>last_viewed_product</li>
	 * <li>last_favorite_product</li> </ul>
	 * 
	 * @param fields
	 *            user fields
	 */
	public static void activation(Map<String, String> fields) {

		Log.d("MAXTRACKING", "activation");
		try {
			// Builds exactly the same record as reportAct2Event, which differs only in its log
			// text. Change both together.
			Act2.Builder builder = Act2.newBuilder();
			builder.setType("active");
			// apiKey, user id, session id and tact are read from the core when this method runs.
			// An event reported before setUserId or setSession carries whatever the core held at
			// that moment. Calling a setter later does not change events already handed to
			// sendMessage.
			builder.setApiKey(SingletonHolder.trackingCore.getTid());
			builder.setUserId(SingletonHolder.trackingCore.getUserId());
			builder.setSessionId(SingletonHolder.trackingCore.getSessionId());
			builder.setTact(SingletonHolder.trackingCore.getTact());
			// The rooted check runs again on every call and is stored as a boolean. getPrivilege
			// returns the same check as the string "true" or "false".
			builder.setPrivileged(Tools.isRooted());
			builder.setFields(fields);
			// The timestamp is taken from the core after the other fields are set, just before
			// build.
			builder.setTimestamp(SingletonHolder.trackingCore.getTimestamp());

			// build can throw if the record is not complete. That lands in the catch below, so the
			// event is dropped and only logged.
			Act2 act2 = builder.build();
			// Record-based events pass null for the second and third sendMessage arguments. The
			// record's string form is the payload and the record type is repeated as the message
			// type.
			SingletonHolder.trackingCore.sendMessage("active", null, null,
					act2.toString());

		} catch (Exception e) {
			// Every report method ends this way. A failure is written to the error log and never
			// reaches the caller, and nothing here retries.
			Log.e("MAXTRACKING", "Error when activation " + e.getMessage());
		}
	}

	/**
	 * Send active report to analytic server.
	 * 
	 * @deprecated
	 */
	@Deprecated
	public static void reportActivation() {

		Log.d("MAXTRACKING", "Report Active ");
		try {
			// Legacy numeric message types ("0", "1", "2", "99") are used only by the older report
			// methods. This one sends no payload at all.
			SingletonHolder.trackingCore.sendMessage("0", null, null, null);
		} catch (Exception e) {
			Log.e("MAXTRACKING",
					"Error when reportActive " + e.getMessage());
		}
	}

	/**
	 * Send register report to analytic server.
	 * 
	 * @param uid
	 *            user data
	 */
	public static void reportRegistration(String uid) {

		Log.d("MAXTRACKING", "Report Regiester " + uid);
		try {
			// uid is sent as the payload only. It does not become the current user id; setUserId
			// is not called.
			SingletonHolder.trackingCore.sendMessage("1", null, null, uid);
		} catch (Exception e) {
			Log.e("MAXTRACKING",
					"Error when reportRegister " + e.getMessage());
		}
	}

	/**
	 * Send trade report to analytic server.
	 * 
	 * @param oid
	 *            order id
	 * @param value
	 *            order amount
	 */
	public static void reportTrade(String oid, String value) {

		Log.d("MAXTRACKING", "Report Tracde " + oid + " " + value);
		try {
			// This is the only report that fills the second and third sendMessage arguments. Its
			// payload is null.
			SingletonHolder.trackingCore.sendMessage("2", oid, value, null);
		} catch (Exception e) {
			Log.e("MAXTRACKING",
					"Error when reportTrace " + e.getMessage());
		}
	}

	/**
	 * @deprecated
	 * @return original tact id
	 */
	@Deprecated
	public String getTact() {

		// Unlike the rest of the class, this is an instance method, so callers need a
		// MaxentTracking instance. It reads the same shared core as the static methods.
		Log.d("MAXTRACKING", "get tact for activation ");
		return SingletonHolder.trackingCore.getTact();
	}

	/**
	 * @deprecated
	 * @return true for rooted devices, false for other devices.
	 */
	@Deprecated
	public String getPrivilege() {

		Log.d("MAXTRACKING", "get privilege status ");
		// Returns a string, not a boolean, built from the same Tools.isRooted check that
		// activation stores as a boolean.
		return Tools.isRooted() ? "true" : "false";
	}

	/**
	 * Send user events to analytic server.
	 * 
	 * @param eventJson
	 *            event json
	 */
	public static void reportUserEvent(String eventJson) {

		Log.d("MAXTRACKING", "Report User Event " + eventJson);
		try {
			// eventJson is passed through as is, with no builder or schema check before sending.
			SingletonHolder.trackingCore
					.sendMessage("99", null, null, eventJson);
		} catch (Exception e) {
			Log.e("MAXTRACKING",
					"Error when reportUserEvent " + e.getMessage());
		}

	}

	/**
	 * Send user events to analytic server. The second argument is not sent.
	 * 
	 * @param eventJson
	 *            event json
	 * @param schema
	 *            event schema json
	 */
	public static void reportUserEvent(String eventJson, String schema) {

		Log.d("MAXTRACKING", "Report User Event " + eventJson);
		try {
			// schema is never read. This call is identical to the one-argument overload.
			SingletonHolder.trackingCore
					.sendMessage("99", null, null, eventJson);
		} catch (Exception e) {
			Log.e("MAXTRACKING",
					"Error when reportUserEvent " + e.getMessage());
		}
	}

	/**
	 * Send activation event to analytics server.
	 * 
	 * Activation of your application is magic! You can offer following things
	 * to improve the activation using <code>fields</code> parameter:
	 * 
	 * <ul> <li>country</li> <li>province</li> <li>city</li> <li>region</li>
	 * <li>age</li> <li>gender</li> <li>language</li> <li>referer</li>
	 * <li>max_product_price</li>, the max price of products</li> <li>min_product_price</li>,
	 * the min price of products</li> <li>avg_product_price</li>, the average
	 * price of products</li> <li>min_product_size</li>, the min size of
	 * products</li> <li>max_product_size</li>, the max size of products</li>
	 * <li>avg_product_size</li>, the average size of products</li> <li>height</li>
	 * <li>weight</li> <li>gps</li> <li>last_visited_product</li> <li>last_viewed_product</li>
	 * <li>last_favorite_product</li> </ul>
	 * 
	 * @deprecated
	 * @param fields
	 *            user information, more information about
	 *            the map keys are in description.
	 */
	@Deprecated
	public static void reportAct2Event(Map<String, String> fields) {

		Log.d("MAXTRACKING", "Report Act2 Event ");
		try {

			// Same record and same message type as activation. Keep the two in step.
			Act2.Builder builder = Act2.newBuilder();
			builder.setType("active");
			builder.setApiKey(SingletonHolder.trackingCore.getTid());
			builder.setUserId(SingletonHolder.trackingCore.getUserId());
			builder.setSessionId(SingletonHolder.trackingCore.getSessionId());
			builder.setTact(SingletonHolder.trackingCore.getTact());
			builder.setPrivileged(Tools.isRooted());
			builder.setFields(fields);
			builder.setTimestamp(SingletonHolder.trackingCore.getTimestamp());

			Act2 act2 = builder.build();
			SingletonHolder.trackingCore.sendMessage("active", null, null,
					act2.toString());

		} catch (Exception e) {
			Log.e("MAXTRACKING",
					"Error when reportAct2Event " + e.getMessage());
		}
	}

	/**
	 * Send add item event to analytics server.
	 * 
	 * <code>fields</code> parameter can contain one or more of the following
	 * items:
	 * 
	 * <ul> <li>num_recommended_items_in_cart </li> <li>
	 * cart_value_before_adding_item </li> <li>cart_value_after_adding_item </li>
	 * <li>num_items_in_cart_before_adding_item </li> <li>
	 * num_items_in_cart_after_adding_item </li> <li>num_times_item_added_to_cart </li>
	 * <li>num_times_item_removed_from_cart </li> <li>cart_share_id </li> <li>
	 * ranking </li> </ul>
	 * 
	 * @param item
	 *            item structure
	 * @param fields
	 *            other fields
	 */
	public static void reportAddItemEvent(Item item, Map<String, String> fields) {

		Log.d("MAXTRACKING", "Report AddItem Event ");
		try {
			AddItem.Builder builder = AddItem.newBuilder();
			builder.setType("add_item_to_cart");
			builder.setApiKey(SingletonHolder.trackingCore.getTid());
			builder.setUserId(SingletonHolder.trackingCore.getUserId());
			builder.setSessionId(SingletonHolder.trackingCore.getSessionId());
			// item may be the null returned by a failed createItem. Any exception it causes is
			// caught below like any other.
			builder.setItem(item);
			builder.setFields(fields);
			builder.setTimestamp(SingletonHolder.trackingCore.getTimestamp());

			AddItem addItem = builder.build();
			SingletonHolder.trackingCore.sendMessage("add_item_to_cart", null, null,
					addItem.toString());
		} catch (Exception e) {
			Log.e("MAXTRACKING",
					"Error when reportAddItemEvent " + e.getMessage());
		}
	}

	/**
	 * Send user register event to analytics server.
	 * 
	 * <ul> <li>num_visited_products </li> <li>num_favorite_products </li>
	 * <li>num_boughts </li> <li>sum_paid_all_boughts </li> <li>avg_bought</li>
	 * <li>num_views</li> <li>num_days_active</li> </ul>
	 * 
	 * @param userId
	 *            user id, identify the user from other users
	 * @param email
	 *            user email
	 * @param name
	 *            user name
	 * @param phone
	 *            user mobile phone number
	 * @param referrer
	 *            the user who recommended or invitee
	 * @param paymentMethods
	 *            PaymentMethod list
	 * @param billing
	 *            user billing address
	 * @param typeOfSocialNetwork
	 *            third party login service name, e.g. facebook, linked in,
	 *            etc.
	 * @param workPhone
	 *            user work phone number
	 * @param location
	 *            user current location
	 * @param confirmedEmail
	 *            has user confirm email
	 * @param confirmedPhone
	 *            has user confirm mobile phone
	 * @param fields
	 *            map of key-value pairs, see details in <code>fields</code>
	 *            description.
	 */
	public static void reportCreateAccountEvent(String userId, String email,
			String name, String phone, String referrer,
			List<PaymentMethod> paymentMethods, Address billing,
			String typeOfSocialNetwork, String workPhone, String location,
			Boolean confirmedEmail, Boolean confirmedPhone,
			Map<String, String> fields) {

		Log.d("MAXTRACKING", "Report CreateAccount Event ");
		try {

			CreateAccount.Builder builder = CreateAccount.newBuilder();
			builder.setType("create_account");
			builder.setApiKey(SingletonHolder.trackingCore.getTid());
			// The userId parameter goes into this record only. The core's user id is not updated,
			// so later events still carry the value from the last setUserId call.
			builder.setUserId(userId);
			builder.setSessionId(SingletonHolder.trackingCore.getSessionId());
			builder.setUserEmail(email);
			builder.setName(name);
			builder.setPhone(phone);
			builder.setReferrerUserId(referrer);
			builder.setPaymentMethods(paymentMethods); // PaymentMethod
														// structure
			builder.setBillingAddress(billing);
			builder.setSocialSignOnType(typeOfSocialNetwork);
			builder.setWorkPhone(workPhone);
			builder.setLocation(location);
			builder.setMailConfirmed(confirmedEmail);
			builder.setPhoneConfirmed(confirmedPhone);
			builder.setFields(fields);
			builder.setTimestamp(SingletonHolder.trackingCore.getTimestamp());

			CreateAccount ca = builder.build();
			SingletonHolder.trackingCore.sendMessage("create_account", null, null,
					ca.toString());

		} catch (Exception e) {
			Log.e("MAXTRACKING",
					"Error when reportCreateAccountEvent " + e.getMessage());
		}
	}

	/**
	 * Send create content event to analytics server.
	 * 
	 * <code>fields</code> parameter can contain one or more of the following
	 * items:
	 * 
	 * <ul> <li>product_id or gid</li> <li>retailer_reference_name</li> <li>
	 * retailer_category_path</li> <li>manufacturer_name</li> <li>
	 * manufacturer_reference_code</li> <li>manufacturer_part_number</li> <li>
	 * manufacturer_upc</li> <li>manufacturer_ean</li> <li>manufacturer_model</li>
	 * <li>retailer_category_name</li> </ul>
	 * 
	 * 
	 * @param email
	 *            contact email
	 * @param phone
	 *            contact mobile phone number
	 * @param subject
	 *            subject of the content
	 * @param content
	 *            content that user posted
	 * @param fields
	 *            map of key-value pairs, see details in <code>fields</code>
	 *            description.
	 */
	public static void reportCreateContentEvent(String email, String phone,
			String subject, String content, Map<String, String> fields) {

		Log.d("MAXTRACKING", "Report CreateContent Event ");
		try {

			CreateContent.Builder builder = CreateContent.newBuilder();
			builder.setType("create_content");
			builder.setApiKey(SingletonHolder.trackingCore.getTid());
			builder.setUserId(SingletonHolder.trackingCore.getUserId());
			builder.setSessionId(SingletonHolder.trackingCore.getSessionId());
			builder.setContactEmail(email);
			builder.setContactPhone(phone);
			builder.setSubject(subject);
			builder.setContent(content);
			builder.setFields(fields);
			builder.setTimestamp(SingletonHolder.trackingCore.getTimestamp());

			CreateContent cr = builder.build();
			SingletonHolder.trackingCore.sendMessage("create_content", null, null,
					cr.toString());

		} catch (Exception e) {
			Log.e("MAXTRACKING", "Error when reportCreateContentEvent "
					+ e.getMessage());
		}
	}

	/**
	 * Send create order event to analytics server.
	 * 
	 * <code>fields</code> parameter can contain one of more of the following
	 * items:
	 * 
	 * <ul> <li>time_order_placed_purchased</li> <li>num_orders_through_user</li>
	 * <li>time_since_last_order</li> <li>time_slip</li> <li>order_status</li>
	 * <li>payment_status</li> <li>delivery_status</li> <li>partner_id</li>
	 * <li>owner_id</li> <li>coupons</li> <li>g_id</li> </ul>
	 * 
	 * 
	 * @param promotionId
	 *            promotion id
	 * @param orderId
	 *            order id
	 * @param amount
	 *            order amount
	 * @param currencyCode
	 *            currency code
	 * @param billing
	 *            billing address info
	 * @param paymentMethods
	 *            multiple payment methods
	 * @param shipping
	 *            shipping address info
	 * @param shippingMethod
	 *            shipping method
	 * @param expeditedShipping
	 *            use expected shipping or not
	 * @param receiverEmail
	 *            mail to
	 * @param sellerId
	 *            seller user id
	 * @param items
	 *            item list
	 * @param fields
	 *            map of key-value pairs, see details in <code>fields</code>
	 *            description.
	 */
	public static void reportCreateOrderEvent(String promotionId,
			String orderId, Float amount, String currencyCode,
			Address billing, List<PaymentMethod> paymentMethods,
			Address shipping, String shippingMethod,
			Boolean expeditedShipping, String receiverEmail, String sellerId,
			List<Item> items, Map<String, String> fields) {

		Log.d("MAXTRACKING", "Report CreateOrder Event ");
		try {
			CreateOrder.Builder builder = CreateOrder.newBuilder();
			builder.setType("create_order");
			builder.setApiKey(SingletonHolder.trackingCore.getTid());
			builder.setUserId(SingletonHolder.trackingCore.getUserId());
			builder.setSessionId(SingletonHolder.trackingCore.getSessionId());
			builder.setOrderId(orderId);
			// receiverEmail is stored in the record's userEmail field. There is no separate
			// receiver email field.
			builder.setUserEmail(receiverEmail);
			builder.setAmount(amount);
			builder.setCurrencyCode(currencyCode);
			builder.setBillingAddress(billing);
			builder.setPaymentMethods(paymentMethods);
			builder.setShippingAddress(shipping);
			// Receiver name and phone are always null here, because no parameter feeds them.
			builder.setReceiverName(null);
			builder.setReceiverPhone(null);
			builder.setExpeditedShipping(expeditedShipping);
			builder.setSellerUserId(sellerId);
			builder.setShippingMethod(shippingMethod);
			builder.setItems(items);
			// promotionId is stored as the promotion name.
			builder.setPromotionName(promotionId);
			builder.setFields(fields);
			builder.setTimestamp(SingletonHolder.trackingCore.getTimestamp());

			CreateOrder co = builder.build();
			SingletonHolder.trackingCore.sendMessage("create_order", null, null,
					co.toString());
		} catch (Exception e) {
			Log.e("MAXTRACKING",
					"Error when reportCreateOrderEvent " + e.getMessage());
		}
	}

	/**
	 * Send light weight event to analytics server. This event is mostly be
	 * used to create your own filters.
	 * 
	 * <code>fields</code> parameter can contain one or more of the following
	 * item.
	 * 
	 * <p>
	 * You can also put other useful metrics, like:
	 * </p>
	 * 
	 * <ul> <li>add_to_cart_with_discount_pos</li> <li> add_to_cart_ean</li> <li>
	 * add_to_cart_gid</li> <li> add_to_cart_model</li> <li>
	 * add_to_cart_list_position</li> <li> add_to_cart_product_page_position</li>
	 * <li> add_to_cart_click_page_url</li> <li>
	 * add_to_cart_sugg_produce_page_url</li> </ul>
	 * 
	 * @param event
	 *            event type
	 * @param fields
	 *            map of key-value pairs, see details in <code>fields</code>
	 *            description.
	 */
	public static void reportCustomizeEvent(String event,
			Map<String, String> fields) {

		Log.d("MAXTRACKING", "Report Custom Event ");
		try {
			Customize.Builder builder = Customize.newBuilder();
			// The caller's event name becomes the record type, but the message type handed to
			// sendMessage is always "customize". Filtering by message type alone cannot tell
			// custom events apart.
			builder.setType(event);
			builder.setApiKey(SingletonHolder.trackingCore.getTid());
			builder.setUserId(SingletonHolder.trackingCore.getUserId());
			builder.setSessionId(SingletonHolder.trackingCore.getSessionId());
			builder.setFields(fields);
			builder.setTimestamp(SingletonHolder.trackingCore.getTimestamp());

			Customize c = builder.build();
			SingletonHolder.trackingCore.sendMessage("customize", null, null, c.toString());
		} catch (Exception e) {
			Log.e("MAXTRACKING",
					"Error when reportCustomizeEvent " + e.getMessage());
		}
	}

	/**
	 * Send delete item event to analytics server.
	 * 
	 * <code>fields</code> parameter can contain one or more of the following
	 * items:
	 * 
	 * <ul> <li>num_recommended_items_in_cart</li> <li>
	 * cart_value_before_adding_item</li> <li>cart_value_after_adding_item</li>
	 * <li>num_items_in_cart_before_adding_item</li> <li>
	 * num_items_in_cart_after_adding_item</li> <li>num_times_item_added_to_cart</li>
	 * <li> num_times_item_removed_from_cart</li> <li>cart_share_id</li> <li>
	 * sequence</li> </ul>
	 * 
	 * @param item
	 *            item structure
	 * @param fields
	 *            map of key-value pairs, see details in <code>fields</code>
	 *            description.
	 */
	public static void reportDeleteItemEvent(Item item,
			Map<String, String> fields) {

		Log.d("MAXTRACKING", "Report DeleteItem Event ");
		try {

			DeleteItem.Builder builder = DeleteItem.newBuilder();
			builder.setType("remove_item_from_cart");
			builder.setApiKey(SingletonHolder.trackingCore.getTid());
			builder.setUserId(SingletonHolder.trackingCore.getUserId());
			builder.setSessionId(SingletonHolder.trackingCore.getSessionId());
			builder.setItem(item);
			builder.setFields(fields);
			builder.setTimestamp(SingletonHolder.trackingCore.getTimestamp());

			DeleteItem di = builder.build();
			SingletonHolder.trackingCore.sendMessage("remove_item_from_cart", null, null,
					di.toString());
		} catch (Exception e) {
			Log.e("MAXTRACKING",
					"Error when reportDeleteItemEvent " + e.getMessage());
		}
	}

	/**
	 * Send user inactivation event to analytics server.
	 * 
	 * <code>fields</code> parameter can contain one or more of the following
	 * items:
	 * 
	 * <ul> <li>time_at_last_visit</li> <li> time_since_first_visit</li> <li>
	 * time_since_last_visit</li> <li> num_visits</li> </ul>
	 * 
	 * @param fields
	 *            map of key-value pairs, see details in <code>fields</code>
	 *            description.
	 */
	public static void reportInactiveEvent(Map<String, String> fields) {

		Log.d("MAXTRACKING", "Report Inactive Event ");
		try {
			Inactive.Builder builder = Inactive.newBuilder();
			builder.setType("inactive");
			builder.setApiKey(SingletonHolder.trackingCore.getTid());
			builder.setUserId(SingletonHolder.trackingCore.getUserId());
			builder.setSessionId(SingletonHolder.trackingCore.getSessionId());
			builder.setFields(fields);
			builder.setTimestamp(SingletonHolder.trackingCore.getTimestamp());

			Inactive ia = builder.build();
			SingletonHolder.trackingCore.sendMessage("inactive", null, null,
					ia.toString());

		} catch (Exception e) {
			Log.e("MAXTRACKING",
					"Error when reportInactiveEvent " + e.getMessage());
		}
	}

	/**
	 * Send user login event to analytics server.
	 * 
	 * <p style=color:red>
	 * {@link MaxentTracking#reportActivation} function still works,
	 * but is deprecated.
	 * Please use {@link MaxentTracking#activation} to fully support activation
	 * function.
	 * </p>
	 * 
	 * <code>fields</code> parameter can contain one or more of the following
	 * items:
	 * 
	 * <ul> <li>ip_address</li> <li> net_location</li> <li> architecture</li> <li>
	 * remote_id</li> <li> orders_through_session</li> <li> amount_through_session</li>
	 * <li> last_visit_date</li> <li> cookies_id</li> <li> dnt_flag</li> <li>
	 * dp_dl_price_tool</li> <li> ga_id</li> <li> g_id</li> <li>
	 * partner_id</li> <li> owner_id</li> </ul>
	 * 
	 * @param userId
	 *            user id
	 * @param loginStatus
	 *            user login status
	 * @param fields
	 *            map of key-value pairs, see details in <code>fields</code>
	 *            description.
	 */
	public static void reportLoginEvent(String userId, String loginStatus,
			Map<String, String> fields) {

		Log.d("MAXTRACKING", "Report Login Event ");
		try {
			Login.Builder builder = Login.newBuilder();
			builder.setType("login");
			builder.setApiKey(SingletonHolder.trackingCore.getTid());
			// As in reportCreateAccountEvent, the userId parameter is used for this record only
			// and is not stored in the core.
			builder.setUserId(userId);
			builder.setSessionId(SingletonHolder.trackingCore.getSessionId());
			builder.setLoginStatus(loginStatus);
			builder.setFields(fields);
			builder.setTimestamp(SingletonHolder.trackingCore.getTimestamp());

			Login l = builder.build();
			SingletonHolder.trackingCore.sendMessage("login", null, null, l.toString());

		} catch (Exception e) {
			Log.e("MAXTRACKING",
					"Error when reportLoginEvent " + e.getMessage());
		}
	}

	/**
	 * Send user logout event to analytics server.
	 * 
	 * <code>fields</code> parameter can contain one or more of the following
	 * items:
	 * 
	 * <ul> <li>ip_address</li> <li> net_location</li> <li> architecture</li> <li>
	 * remote_id</li> <li> orders_through_session</li> <li> amount_through_session</li>
	 * <li> last_visit_date</li> <li> cookies_id</li> <li> dnt_flag</li> <li>
	 * dp_dl_price_tool</li> <li> ga_id</li> <li> g_id</li> <li>
	 * partner_id</li> <li> owner_id</li> </ul>
	 * 
	 * @param fields
	 *            map of key-value pairs, see details in <code>fields</code>
	 *            description.
	 */
	public static void reportLogoutEvent(Map<String, String> fields) {

		Log.d("MAXTRACKING", "Report Logout Event ");
		try {
			Logout.Builder builder = Logout.newBuilder();
			builder.setType("logout");
			builder.setApiKey(SingletonHolder.trackingCore.getTid());
			builder.setUserId(SingletonHolder.trackingCore.getUserId());
			builder.setSessionId(SingletonHolder.trackingCore.getSessionId());
			builder.setFields(fields);
			builder.setTimestamp(SingletonHolder.trackingCore.getTimestamp());

			Logout l = builder.build();
			SingletonHolder.trackingCore.sendMessage("logout", null, null, l.toString());

		} catch (Exception e) {
			Log.e("MAXTRACKING",
					"Error when reportLogoutEvent " + e.getMessage());
		}
	}

	/**
	 * Send send message event to analytics server.
	 * 
	 * <code>fields</code> parameter can contain one or more of the following
	 * items:
	 * 
	 * <ul> <li>p_content</li> <li> p_subject</li> </ul>
	 * 
	 * @param recipientId
	 *            receiver id
	 * @param subject
	 *            subject of message
	 * @param content
	 *            content of the message
	 * @param fields
	 *            map of key-value pairs, see details in <code>fields</code>
	 *            description.
	 */
	public static void reportSendMessageEvent(String recipientId,
			String subject, String content, Map<String, String> fields) {
		Log.d("MAXTRACKING", "Report SendMessage Event ");
		try {
			SendMessage.Builder builder = SendMessage.newBuilder();
			builder.setType("send_message");
			builder.setApiKey(SingletonHolder.trackingCore.getTid());
			builder.setUserId(SingletonHolder.trackingCore.getUserId());
			builder.setSessionId(SingletonHolder.trackingCore.getSessionId());
			// Recipient, subject and content each go through DefaultTools.defaultString with "" as
			// the fallback. The other report methods pass their arguments to the setters
			// unchanged.
			builder.setReceipientUserId(DefaultTools.defaultString(recipientId,
					""));
			builder.setSubject(DefaultTools.defaultString(subject, ""));
			builder.setContent(DefaultTools.defaultString(content, ""));
			builder.setFields(fields);
			builder.setTimestamp(SingletonHolder.trackingCore.getTimestamp());

			SendMessage sm = builder.build();
			SingletonHolder.trackingCore.sendMessage("send_message", null, null,
					sm.toString());

		} catch (Exception e) {
			Log.e("MAXTRACKING",
					"Error when reportSendMessageEvent " + e.getMessage());
		}
	}

	/**
	 * Send submit review event to analytics server.
	 * 
	 * <code>fields</code> parameter can contain one or more of the following
	 * items:
	 * 
	 * <ul> <li>util_no_rev</li> <li> retailer_reference_name</li> <li>
	 * retailer_category_path</li> <li> manufacturer_name</li> <li>
	 * manufacturer_reference_code</li> <li> manufacturer_part_number</li> <li>
	 * manufacturer_upc</li> <li> manufacturer_ean</li> <li>
	 * manufacturer_model</li> <li> retailer_category_name</li> </ul>
	 * 
	 * @param itemId
	 *            product id
	 * @param title
	 *            review title
	 * @param content
	 *            product review
	 * @param reviewStatus
	 *            product review status
	 * @param fields
	 *            map of key-value pairs, see details in <code>fields</code>
	 *            description.
	 */
	public static void reportSubmitReviewEvent(String itemId, String title,
			String content, String reviewStatus, Map<String, String> fields) {
		Log.d("MAXTRACKING", "Report SubmitReview Event ");
		try {
			SubmitReview.Builder builder = SubmitReview.newBuilder();
			builder.setType("submit_review");
			builder.setApiKey(SingletonHolder.trackingCore.getTid());
			builder.setUserId(SingletonHolder.trackingCore.getUserId());
			builder.setSessionId(SingletonHolder.trackingCore.getSessionId());
			// Content, title, item id and status all go through defaultString with a "" fallback,
			// as in reportSendMessageEvent.
			builder.setContent(DefaultTools.defaultString(content, ""));
			builder.setReviewTitle(DefaultTools.defaultString(title, ""));
			builder.setItemId(DefaultTools.defaultString(itemId, ""));
			// The review user id is always empty. The reviewer is identified only by the user id
			// taken from the core.
			builder.setReviewUserId("");
			builder.setSubmissionStatus(DefaultTools.defaultString(
					reviewStatus, ""));
			builder.setFields(fields);
			builder.setTimestamp(SingletonHolder.trackingCore.getTimestamp());

			SubmitReview sr = builder.build();
			SingletonHolder.trackingCore.sendMessage("submit_review", null, null,
					sr.toString());
		} catch (Exception e) {
			Log.e("MAXTRACKING",
					"Error when reportSubmitReviewEvent " + e.getMessage());
		}
	}

	/**
	 * Send transaction event to analytics server.
	 * 
	 * <code>fields</code> parameter can contain one or more of the following
	 * items:
	 * 
	 * <ul> <li>previous_order_id</li> <li> currentEvent</li> <li> user_id</li>
	 * <li> transactionDate</li> <li> pay_user_id</li> <li>
	 * ip_address_custom</li> <li> cardholder_email</li> <li>
	 * request_resp_type</li> <li> error_message</li> </ul>
	 * 
	 * @param promotionId
	 *            the promotion which the user original from
	 * @param transactionType
	 *            type of transaction like: payments, refund, authorize
	 * @param transactionStatus
	 *            success, fail, decline, error, held_for_review
	 * @param orderId
	 *            order id
	 * @param amount
	 *            order amount
	 * @param currencyCode
	 *            like CNY, USD, aud
	 * @param transactionId
	 *            transaction id
	 * @param billing
	 *            billing address
	 * @param paymentMethod
	 *            payment method
	 * @param shipping
	 *            shipping address
	 * @param receiverEmail
	 *            user who shall receive the order
	 * @param sellerId
	 *            seller id
	 * @param transferReceiver
	 *            receiver id who receive the money
	 * @param items
	 *            item list
	 * @param fields
	 *            map of key-value pairs, see details in <code>fields</code>
	 *            description.
	 */
	public static void reportTransactionEvent(String promotionId,
			String transactionType, String transactionStatus, String orderId,
			Float amount, String currencyCode, String transactionId,
			Address billing, PaymentMethod paymentMethod, Address shipping,// shipping
																			// address
			String receiverEmail, // mail to
			String sellerId, String transferReceiver, List<Item> items,
			Map<String, String> fields) {
		Log.d("MAXTRACKING", "Report Transaction Event ");
		try {
			Transaction.Builder builder = Transaction.newBuilder();
			builder.setType("transaction");
			builder.setApiKey(SingletonHolder.trackingCore.getTid());
			builder.setUserId(SingletonHolder.trackingCore.getUserId());
			builder.setSessionId(SingletonHolder.trackingCore.getSessionId());
			// receiverEmail fills userEmail, as in the order events.
			builder.setUserEmail(receiverEmail);
			builder.setTransactionType(transactionType);
			builder.setTransactionStatus(transactionStatus);
			builder.setAmount(amount);
			builder.setCurrencyCode(currencyCode);
			builder.setOrderId(orderId);
			builder.setTransactionId(transactionId);
			builder.setBillingAddress(billing);
			// Transaction takes a single PaymentMethod, while the order and account records take a
			// list.
			builder.setPaymentMethod(paymentMethod);
			builder.setShippingAddress(shipping);
			builder.setSellerUserId(sellerId);
			builder.setTransferRecipientUserId(transferReceiver);
			// Receiver name and phone are always null, as in the order events.
			builder.setReceiverName(null);
			builder.setReceiverPhone(null);
			builder.setPromotionName(promotionId);
			builder.setItems(items);
			builder.setFields(fields);
			builder.setTimestamp(SingletonHolder.trackingCore.getTimestamp());

			Transaction tr = builder.build();
			SingletonHolder.trackingCore.sendMessage("transaction", null, null,
					tr.toString());
		} catch (Exception e) {
			Log.e("MAXTRACKING",
					"Error when reportTransactionEvent " + e.getMessage());
		}
	}

	/**
	 * Send update account event to analytics server.
	 * 
	 * <code>fields</code> parameter can contain one or more of the following
	 * items:
	 * 
	 * <ul> <li>ip_address</li> <li> net_location</li> <li> architecture</li> <li>
	 * remote_id</li> <li> orders_through_session</li> <li> items_through_session</li>
	 * <li> amount_through_session</li> <li> last_visit_date</li> <li>
	 * cookies_id</li> <li> dnt_flag</li> <li> country_province_city</li> <li>
	 * dp_dl_price_tool</li> <li> ga_id</li> <li> g_id</li> <li>
	 * partner_id</li> <li> owner_id</li> </ul>
	 * 
	 * @param userId
	 *            user id
	 * @param email
	 *            user email
	 * @param name
	 *            user name
	 * @param phone
	 *            user mobile phone number
	 * @param referrer
	 *            the user who recommended or invitee, if exists
	 * @param paymentMethods
	 *            PaymentMethod list
	 * @param billing
	 *            user billing address
	 * @param typeOfSocialNetwork
	 *            third party login service name, e.g. facebook, linked in,
	 *            etc.
	 * @param workPhone
	 *            user work phone number
	 * @param location
	 *            user current location
	 * @param confirmedEmail
	 *            has user confirm email
	 * @param confirmedPhone
	 *            has user confirm mobile phone
	 * @param passwordChanged
	 *            flag of if changed password
	 * @param fields
	 *            map of key-value pairs, see details in <code>fields</code>
	 *            description.
	 */
	public static void reportUpdateAccountEvent(String userId, String email,
			String name, String phone, String referrer,
			List<PaymentMethod> paymentMethods, Address billing,
			String typeOfSocialNetwork, String workPhone, String location,
			Boolean confirmedEmail, Boolean confirmedPhone,
			Boolean passwordChanged, Map<String, String> fields) {
		Log.d("MAXTRACKING", "Report UpdateAccount Event ");
		try {
			UpdateAccount.Builder builder = UpdateAccount.newBuilder();
			builder.setType("update_account");
			builder.setApiKey(SingletonHolder.trackingCore.getTid());
			// The userId parameter is used for this record only and is not stored in the core.
			builder.setUserId(userId);
			builder.setSessionId(SingletonHolder.trackingCore.getSessionId());
			// passwordChanged is set first, but field order in the builder does not affect the
			// record.
			builder.setChangedPassword(passwordChanged);
			builder.setUserEmail(email);
			builder.setName(name);
			builder.setPhone(phone);
			builder.setReferrerUserId(referrer);
			builder.setPaymentMethods(paymentMethods);
			builder.setBillingAddress(billing);
			builder.setSocialSignOnType(typeOfSocialNetwork);
			builder.setWorkPhone(workPhone);
			builder.setLocation(location);
			builder.setMailConfirmed(confirmedEmail);
			builder.setPhoneConfirmed(confirmedPhone);
			builder.setFields(fields);
			builder.setTimestamp(SingletonHolder.trackingCore.getTimestamp());

			UpdateAccount ua = builder.build();
			SingletonHolder.trackingCore.sendMessage("update_account", null, null,
					ua.toString());

		} catch (Exception e) {
			Log.e("MAXTRACKING",
					"Error when reportUpdateAccountEvent " + e.getMessage());
		}
	}

	/**
	 * Send update order event to analytics server.
	 * 
	 * <code>fields</code> parameter can contain one or more of the following
	 * items:
	 * 
	 * <ul> <li>cart_icon_page_url </li> <li> checkout_page_url </li> <li>
	 * place_order_page_url </li> <li> order_confirmation_page_url </li> <li>
	 * sales_stort_page_url </li> <li> affiliate_id_from_prev_order </li> <li>
	 * currentEvent </li> <li> shippingMethodAbb </li> <li> orderStatus </li> <li>
	 * paymentStatus </li> <li> fraudStatus </li> <li> is_id </li> <li>
	 * avgCartLifetime </li> <li> order_placed_place_path </li> <li>
	 * action_place_path </li> <li> previous_order_id </li> <li> action_type </li>
	 * <li> num_times_shipped_packages </li> <li> open_id </li> <li>
	 * openid_signon_site </li> <li> partner_id </li> <li> owner_id </li> <li>
	 * page_path </li> <li> coupon </li> </ul>
	 * 
	 * @param promotionId
	 *            promotion id this user follows
	 * @param orderId
	 *            order id
	 * @param amount
	 *            order amount
	 * @param currencyCode
	 *            like CNY, USD, aud
	 * @param billing
	 *            billing address
	 * @param paymentMethods
	 *            multiple payment methods
	 * @param shipping
	 *            shipping address
	 * @param shippingMethod
	 *            shipping method
	 * @param expeditedShipping
	 *            use expected shipping or not
	 * @param receiverEmail
	 *            mail to
	 * @param sellerId
	 *            seller id
	 * @param items
	 *            item list
	 * @param fields
	 *            map of key-value pairs, see details in <code>fields</code>
	 *            description.
	 */
	public static void reportUpdateOrderEvent(String promotionId,
			String orderId, Float amount, String currencyCode,
			Address billing, List<PaymentMethod> paymentMethods,
			Address shipping, String shippingMethod,
			Boolean expeditedShipping, String receiverEmail, String sellerId,
			List<Item> items, Map<String, String> fields) {
		Log.d("MAXTRACKING", "Report UpdateOrder Event ");
		try {
			UpdateOrder.Builder builder = UpdateOrder.newBuilder();
			builder.setType("update_order");
			builder.setApiKey(SingletonHolder.trackingCore.getTid());
			builder.setUserId(SingletonHolder.trackingCore.getUserId());
			builder.setSessionId(SingletonHolder.trackingCore.getSessionId());
			builder.setOrderId(orderId);
			// receiverEmail fills userEmail, and receiver name and phone below are always null,
			// matching reportCreateOrderEvent.
			builder.setUserEmail(receiverEmail);
			builder.setAmount(amount);
			builder.setCurrencyCode(currencyCode);
			builder.setBillingAddress(billing);
			builder.setPaymentMethods(paymentMethods);
			builder.setShippingAddress(shipping);
			builder.setReceiverName(null);
			builder.setReceiverPhone(null);
			builder.setExpeditedShipping(expeditedShipping);
			builder.setItems(items);
			builder.setSellerUserId(sellerId);
			builder.setShippingMethod(shippingMethod);
			builder.setPromotionName(promotionId);
			builder.setFields(fields);
			builder.setTimestamp(SingletonHolder.trackingCore.getTimestamp());

			UpdateOrder uo = builder.build();
			// Uses the message type "update_order", the same string as the record type.
			SingletonHolder.trackingCore
					.sendMessage("update_order", null, null,
							uo.toString());

		} catch (Exception e) {
			Log.e("MAXTRACKING",
					"Error when reportUpdateOrderEvent " + e.getMessage());
		}
	}

	/**
	 * Create item structure for "add_item_to_cart", "remove_tem_from_cart",
	 * "create_order", "update_order", "transaction"
	 * 
	 * <code>fields</code> parameter for "add_item_to_cart" can contain one of
	 * more of the following items:
	 * 
	 * <ul> <li>add_to_cart_tsr_v: store_name, pos, handling, store_conversion,
	 * one_click_purchase, date, product_id, user_id</li> <li>
	 * add_to_cart_product_page_position</li> <li> add_to_cart_list_position</li>
	 * <li> add_to_cart_ean</li> <li> add_to_cart_gid</li> <li>
	 * add_to_cart_model</li> <li> add_to_cart_click_page_url</li> <li>
	 * add_to_cart_sugg_produce_page_url</li> </ul>
	 * 
	 * <code>fields</code> parameter for "remove item_from_cart" may contain
	 * one or more of the following items:
	 * 
	 * <ul> <li>remove_from_cart_timeInCart</li> <li> remove_reason</li> <li>
	 * tl_longdesc_tmp</li> <li> tl_shortdesc_tmp</li> <li> tl_price_tmp</li>
	 * </ul>
	 * 
	 * <p>
	 * if the item is from DataLife:
	 * </p>
	 * 
	 * <ul> <li>dl_store_name</li> <li> dl_pos</li> <li> dl_vendor</li> <li>
	 * dl_handling</li> <li> dl_sac</li> <li> dl_facets </li> <li>
	 * dl_apparel_product_type</li> <li> dl_store_conversion_qty</li> <li>
	 * dl_one_click_purchase</li> </ul>
	 * 
	 * @param itemId
	 *            predefined item_id
	 * @param productTitle
	 *            product title
	 * @param price
	 *            product price
	 * @param currencyCode
	 *            currency code
	 * @param quantity
	 *            product quantity
	 * @param upc
	 *            upc code
	 * @param sku
	 *            SKU ID
	 * @param isbn
	 *            ISBN
	 * @param brand
	 *            brand
	 * @param manufacturer
	 *            manufacturer name
	 * @param category
	 *            category
	 * @param tags
	 *            product tag list
	 * @param color
	 *            product color
	 * @param size
	 *            product size
	 * @return item created, or null on error
	 * 
	 */
	public static Item createItem(String itemId, String productTitle,
			Float price, String currencyCode, Integer quantity, String upc,
			String sku, String isbn, String brand, String manufacturer,
			String category, List<String> tags, String color, String size) {
		// Stays null if any setter or build throws. The exception is only logged, so callers get
		// null instead of an exception.
		Item it = null;

		try {
			// Arguments go to the builder unchanged. If one setter throws, the rest of the chain
			// and build are skipped.
			Item.Builder builder = Item.newBuilder().setItemId(itemId)
					.setProductTitle(productTitle).setPrice(price)
					.setCurrencyCode(currencyCode).setQuantity(quantity)
					.setUpc(upc).setSku(sku).setIsbn(isbn).setBrand(brand)
					.setManufacturer(manufacturer).setCategory(category)
					.setTags(tags).setColor(color).setSize(size);

			it = builder.build();

		} catch (Exception e) {
			Log.e("MAXTRACKING",
					"Error when createItem " + e.getMessage());
		}

		return it;
	}

	/**
	 * Payment method builder for "new_order", "order_update",
	 * "transaction_event"
	 * 
	 * @param paymentType
	 *            payment type, can be payment method like cc, amex, or
	 *            payment gateway like stripe, paypal
	 * @param gateway
	 *            payment gateway like paypal, stripe
	 * @param cardBin
	 *            card BIN
	 * @param cardLast4
	 *            The last 4 digits
	 * @param payUserId
	 *            pay pal user email or id
	 * @param verification
	 *            CVV check result
	 * @param declineReason
	 *            decline reason
	 * @return payment method created, or null on error
	 */
	public static PaymentMethod createPaymentMethod(String paymentType,
			String gateway, String cardBin, String cardLast4,
			String payUserId, String verification, String declineReason) {
		// Stays null if any setter or build throws, and the failure is only logged.
		PaymentMethod pm = null;

		try {
			// payUserId is stored in the paypalPayerId field whatever the gateway is.
			PaymentMethod.Builder builder = PaymentMethod.newBuilder()
					.setPaymentType(paymentType).setPaymentGateway(gateway)
					.setCardBin(cardBin).setCardLast4(cardLast4)
					.setPaypalPayerId(payUserId)
					.setVerificationStatus(verification)
					.setDeclineReasonCode(declineReason);
			pm = builder.build();

		} catch (Exception e) {
			Log.e("MAXTRACKING",
					"Error when createPaymentMethod " + e.getMessage());
		}
		return pm;
	}

	/**
	 * Create address structure for billing, shipping info like "new_order"
	 * "order_update" "transaction_event".
	 * 
	 * @param country
	 *            country name
	 * @param provience
	 *            provience or state name
	 * @param city
	 *            city name
	 * @param region
	 *            region
	 * @param addr1
	 *            first address line
	 * @param addr2
	 *            second address line
	 * @param name
	 *            user name
	 * @param phone
	 *            mobile phone number
	 * @param zipcode
	 *            post code
	 * @return address structure, or null on error
	 */
	public static Address createAddress(String country, String provience,
			String city, String region, String addr1, String addr2,
			String name, String phone, String zipcode) {

		// Stays null if any setter or build throws, and the failure is only logged.
		Address addr = null;

		try {
			// The provience parameter is stored in the record's province field.
			Address.Builder builder = Address.newBuilder().setCountry(country)
					.setProvince(provience).setCity(city).setRegion(region)
					.setAddress1(addr1).setAddress2(addr2).setName(name)
					.setPhone(phone).setZipcode(zipcode);

			addr = builder.build();
		} catch (Exception e) {
			Log.e("MAXTRACKING",
					"Error when createAddress " + e.getMessage());
		}

		return addr;
	}

	private String tid;

	/**
	 * Singleton helper class.
	 */
	private static class SingletonHolder {
		/**
		 * Holder idiom: TrackingCore is created the first time any method here touches
		 * SingletonHolder. JVM class initialization runs that once, even if several threads make
		 * the first call together. Every static method shares this one instance, so values stored
		 * through the setters apply to all later events.
		 */
		static final TrackingCore trackingCore = new TrackingCore();
	}
}
