package com.ralnevio.xingxianyoushenghuo.data.helper;

import android.content.Context;
import android.os.Handler;

import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.http.HttpConfig;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.MarketProdListBean;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayAddressBean;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayDiscussBean;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayHotSerachBean;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutOrderBean;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeOrderStatusBean;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeawayOrderListBean;

import org.json.JSONArray;

import java.util.Map;

/**
 * The takeaway and supermarket calls: shops, their products and reviews, hot search words, the
 * user's delivery addresses and takeaway orders. Each answer comes to the caller's
 * dispatchNetResponse (or handler) with the tag named here.
 */
public class TakeAwayRequestHelper {

	/**
	 * Tag 5635; a List of TakeAwayHotSerachBean, the hot search words of the given kind (3 for
	 * takeaway shops).
	 */
	public static void getHotSearchWords(BaseActivity activity, int type) {
		Param param = new Param("getHotSearchWords");
		param.add("type", type);
		activity.sendRemoteProto(5635, false, param.getParams(), TakeAwayHotSerachBean.class, false);
	}

	/**
	 * Tag 5634; a List of TakeAwayOutShopBean, page (from 0) of the takeaway shops whose name
	 * holds keyword ("" for all), nearest to the given point first.
	 */
	public static void setOutShopList(BaseActivity activity, String longitude, String latitude, String keyword, int page) {
		// typeId 0 leaves out the category filter, so this overload lists shops of every category.
		setOutShopList(activity, longitude, latitude, keyword, 0, page);
	}

	/**
	 * As setOutShopList above, only shops of the takeaway category typeId (0 for all).
	 */
	public static void setOutShopList(BaseActivity activity, String longitude, String latitude, String keyword, int typeId, int page) {
		Param param = new Param("setOutShopList");
		// longitude and latitude are Strings sent as given, and they set the nearest-first order.
		param.add("longitude", longitude);
		param.add("latitude", latitude);
		param.add("keyword", keyword);
		param.add("type_id", typeId);
		param.add("page", page);
		activity.sendRemoteProto(5634, false, param.getParams(), TakeAwayOutShopBean.class, false);
	}

	/**
	 * Tag 5641; the shop's TakeAwayOutShopBean.
	 */
	public static void outShopDetail(BaseActivity activity, String shopId) {
		Param param = new Param("outShopDetail");
		param.add("shop_id", shopId);
		activity.sendRemoteProto(5641, false, param.getParams(), TakeAwayOutShopBean.class, false);
	}

	/**
	 * Tag 5652; a MarketProdListBean: page (from 0) of the shop's products of type typeId (0 for
	 * all) whose name holds keyword (null for all). With isFirst 1 the answer also holds the
	 * shop's product types and the current prices of cartIds, the products in the phone's cart
	 * (null for none).
	 */
	public static void outProdList(BaseActivity activity, String shopId, int typeId, JSONArray cartIds, int isFirst, String keyword, int page) {
		activity.sendRemoteProto(5652, false, outProdListParams(shopId, typeId, cartIds, isFirst, keyword, page),
				MarketProdListBean.class, false);
	}

	/**
	 * Null cartIds and keyword become "" rather than null, so prod_ids and keyword always carry a
	 * string.
	 */
	private static Map<String, Object> outProdListParams(String shopId, int typeId, JSONArray cartIds, int isFirst, String keyword, int page) {
		Param param = new Param("outProdList");
		param.add("shop_id", shopId);
		param.add("type_id", typeId);
		// JSONArray.toString gives the array's JSON text, for example [12,15] for two products in
		// the cart.
		param.add("prod_ids", cartIds == null ? "" : cartIds.toString());
		// isFirst 1 is for the first load, whose answer also holds the product types and the cart
		// prices.
		param.add("is_first", isFirst);
		param.add("keyword", keyword == null ? "" : keyword);
		param.add("page", page);
		return param.getParams();
	}

	/**
	 * Tag 5642; a MarketProdListBean holding the shop's whole menu: its product types in menu
	 * order, every product (each with its categoryId) and the current prices of cartIds, the
	 * products in the phone's cart (null for none).
	 */
	public static void outProdMenu(BaseFragment fragment, String shopId, JSONArray cartIds) {
		// No page is sent because the whole menu comes in one answer.
		Param param = new Param("outProdMenu");
		param.add("shop_id", shopId);
		// This uses the same null-to-"" rule for cartIds as outProdListParams.
		param.add("prod_ids", cartIds == null ? "" : cartIds.toString());
		fragment.sendRemoteProto(5642, false, param.getParams(), MarketProdListBean.class, false);
	}

	/**
	 * Tag 5650; a List of TakeAwayDiscussBean, page (from 0) of the shop's reviews, newest
	 * first.
	 */
	public static void outShopCmtList(BaseFragment fragment, String shopId, int page) {
		fragment.sendRemoteProto(5650, false, outShopCmtListParams(shopId, page), TakeAwayDiscussBean.class, false);
	}

	/**
	 * As outShopCmtList, the answer going to the activity.
	 */
	public static void outShopCmtListAct(BaseActivity activity, String shopId, int page) {
		activity.sendRemoteProto(5650, false, outShopCmtListParams(shopId, page), TakeAwayDiscussBean.class, false);
	}

	/**
	 * Both the fragment call and the activity call use this, so both send the same parameters
	 * under tag 5650.
	 */
	private static Map<String, Object> outShopCmtListParams(String shopId, int page) {
		Param param = new Param("outShopCmtList");
		param.add("shop_id", shopId);
		param.add("page", page);
		return param.getParams();
	}

	/**
	 * Tag 5640; a TakeawayOrderListBean: page (from 0) of the user's takeaway orders of the tab
	 * status (1 to pay, 2 to send, 3 to receive, 4 finished, 5 cancelled), newest first, with the
	 * count of each tab.
	 */
	public static void getTakeawayOrderList(BaseFragment fragment, String userId, int status, int page) {
		Param param = new Param("getTakeawayOrderList");
		param.add("user_id", userId);
		// status is the tab, 1 to 5. The answer also carries the count of every tab whichever one
		// is asked.
		param.add("status", status);
		param.add("page", page);
		fragment.sendRemoteProto(5640, false, param.getParams(), TakeawayOrderListBean.class, false);
	}

	/**
	 * Tag 5639; places a takeaway order and answers its TakeAwayOutOrderBean. buyInfo holds
	 * {"id","count"} per product; payWay is alipay, weixin, cash or stripe; couponId 0 for no
	 * coupon; sendTime and sendDate the delivery time asked for; invoice the invoice title ("" for
	 * none); balance 1 to pay from the user's balance first. On a failure the answer's msg tells
	 * why.
	 */
	public static void outAddOrder(BaseActivity activity, String userId, String contact, String mobile,
			String longitude, String latitude, String address, String payWay, int shopId, int couponId,
			JSONArray buyInfo, String remarks, String sendTime, String sendDate, String invoice, int balance) {
		Param param = new Param("outAddOrder");
		param.add("user_id", userId);
		param.add("contact", contact);
		param.add("mobile", mobile);
		param.add("longitude", longitude);
		param.add("latitude", latitude);
		param.add("address", address);
		param.add("pay_way", payWay);
		param.add("shop_id", shopId);
		// couponId 0 means no coupon.
		param.add("coupon_id", couponId);
		// buyInfo must not be null, because toString is called on it here with no check. Example:
		// [{"id":"7","count":2}] for two of product 7.
		param.add("buy_info", buyInfo.toString());
		param.add("remarks", remarks);
		param.add("send_time", sendTime);
		param.add("send_date", sendDate);
		// invoice is "" when no invoice is wanted.
		param.add("invoice", invoice);
		// balance is an int flag; 1 pays from the user's balance first.
		param.add("balance", balance);
		activity.sendRemoteProto(5639, false, param.getParams(), TakeAwayOutOrderBean.class, false);
	}

	/**
	 * Tag 5648 to handler; sets the user's order to status (2 paid, 6 receipt confirmed); "500"
	 * with the TakeOrderStatusBean of the change.
	 */
	public static void outOrderStatusHandler(Context context, String userId, String orderId, int status, Handler handler) {
		// This path is for callers that have only a Context. It uses the same parameters, tag 5648
		// and TakeOrderStatusBean as outOrderStatus, but the answer goes to handler.
		HttpHelper.send(null, context, "", HttpConfig.RequestMode.SOAP, false,
				outOrderStatusParams(userId, orderId, status), TakeOrderStatusBean.class, false, 5648, handler);
	}

	/**
	 * As outOrderStatusHandler, the answer going to the activity.
	 */
	public static void outOrderStatus(BaseActivity activity, String userId, String orderId, int status) {
		activity.sendRemoteProto(5648, false, outOrderStatusParams(userId, orderId, status), TakeOrderStatusBean.class, true);
	}

	/**
	 * Shared by both outOrderStatus paths so that they send identical parameters.
	 */
	private static Map<String, Object> outOrderStatusParams(String userId, String orderId, int status) {
		Param param = new Param("outOrderStatus");
		param.add("user_id", userId);
		param.add("order_id", orderId);
		// status is 2 for paid or 6 for receipt confirmed.
		param.add("status", status);
		return param.getParams();
	}

	/**
	 * Tag 5649; the user's review of a finished order: scores out of 5 for the whole, the goods
	 * and the delivery, and the text.
	 */
	public static void outOrderComment(BaseActivity activity, String userId, String orderId, int score,
			int qualityScore, int transitScore, String content) {
		Param param = new Param("outOrderComment");
		param.add("user_id", userId);
		param.add("order_id", orderId);
		// The three scores are ints out of 5, and nothing here checks their range.
		param.add("score", score);
		param.add("quality_score", qualityScore);
		param.add("transit_score", transitScore);
		param.add("content", content);
		activity.sendRemoteProto(5649, false, param.getParams(), null, true);
	}

	/**
	 * Tag 5636; a List of the user's TakeAwayAddressBean.
	 */
	public static void getOutAddressList(BaseActivity activity, String userId) {
		Param param = new Param("getOutAddressList");
		param.add("user_id", userId);
		activity.sendRemoteProto(5636, false, param.getParams(), TakeAwayAddressBean.class, false);
	}

	/**
	 * Tag 5637; adds a delivery address of the user; "500" with msg {"address_id": the new id},
	 * "502" when the user has the same address and phone already.
	 */
	public static void getOutAddressList(BaseActivity activity, String userId, String contact, String mobile,
			String address, String latitude, String longitude, String detailaddr) {
		// This overload sends addOutAddress under tag 5637, not the list call. Only its longer
		// parameter list tells it apart from getOutAddressList(activity, userId).
		Param param = new Param("addOutAddress");
		param.add("user_id", userId);
		param.add("contact", contact);
		param.add("mobile", mobile);
		param.add("address", address);
		param.add("latitude", latitude);
		param.add("longitude", longitude);
		param.add("detailaddr", detailaddr);
		// No answer class is given: the new address_id is read from msg on "500".
		activity.sendRemoteProto(5637, false, param.getParams(), null, false);
	}

	/**
	 * Tag 5651; changes the user's delivery address addressId; "502" when the user has the same
	 * address and phone already.
	 */
	public static void getOutChangeAddrees(BaseActivity activity, String userId, String contact, String mobile,
			String addressId, String address, String latitude, String longitude, String detailaddr) {
		// "Addrees" is the spelling sent as the SOAP method name, so it stays as written.
		Param param = new Param("getOutChangeAddrees");
		param.add("user_id", userId);
		param.add("contact", contact);
		param.add("mobile", mobile);
		param.add("address_id", addressId);
		param.add("address", address);
		param.add("latitude", latitude);
		param.add("longitude", longitude);
		param.add("detailaddr", detailaddr);
		activity.sendRemoteProto(5651, false, param.getParams(), null, false);
	}

	/**
	 * Tag 5638; deletes the user's delivery address addressId.
	 */
	public static void deleteOutAddress(BaseActivity activity, String userId, String addressId) {
		Param param = new Param("deleteOutAddress");
		param.add("user_id", userId);
		param.add("address_id", addressId);
		// Unlike the add and change calls, this one passes true as the last argument.
		activity.sendRemoteProto(5638, false, param.getParams(), null, true);
	}
}
