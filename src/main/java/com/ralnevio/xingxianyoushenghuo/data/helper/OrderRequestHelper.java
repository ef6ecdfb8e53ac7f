package com.ralnevio.xingxianyoushenghuo.data.helper;

import android.content.Context;
import android.os.Handler;

import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.core.http.HttpConfig;
import com.ralnevio.xingxianyoushenghuo.data.OrderBean;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeOrderStatusBean;

/**
 * The calls on the user's orders of the shops: the list by state, confirming receipt, deleting,
 * cancelling and paying by card. Each answer comes to the activity's dispatchNetResponse (or the
 * given handler) with the tag named here.
 */
public class OrderRequestHelper {

	/**
	 * Tag 4609; a List of OrderBean with their lines (sub): page (from 0, ten a page) of the user's
	 * orders in status (1 to pay, 2 to send, 3 to receive, 4 done, 5 cancelled or refunded).
	 */
	public static void getOrderListByUser(BaseActivity activity, String userId, int status, int page) {
		Param param = new Param("getOrderListByUser");
		param.add("user_id", userId);
		param.add("status", status);
		param.add("page", page);
		// OrderBean.class is the item type of the list the doc above names. The delete and cancel
		// calls pass null because their answers carry no bean.
		activity.sendRemoteProto(4609, false, param.getParams(), OrderBean.class, false);
	}

	/**
	 * Tag 4610; deletes the order orderId from the user's list: "500" done, "501" bad parameter,
	 * "502" failed, "503" server error, "504" no such order.
	 */
	public static void deleteOrderStatus(BaseActivity activity, String orderId) {
		Param param = new Param("deleteOrderStatus");
		param.add("order_id", orderId);
		activity.sendRemoteProto(4610, false, param.getParams(), null, true);
	}

	/**
	 * Tag 4611; sets the status of the user's order orderId (6 received); "500" with a
	 * TakeOrderStatusBean, the rewards (coupons, points, experience, first-order money).
	 */
	public static void updateOrderStatus(BaseActivity activity, String userId, String orderId, int status) {
		Param param = new Param("updateOrderStatus");
		param.add("user_id", userId);
		param.add("order_id", orderId);
		param.add("status", status);
		activity.sendRemoteProto(4611, false, param.getParams(), TakeOrderStatusBean.class, true);
	}

	/**
	 * Tag 4613; cancels the user's order orderId (an unpaid one at once, a paid one by asking the
	 * shop): "500" with msg {"order_desc"}, the text to show, else msg is the reason.
	 */
	public static void cancelOrder(BaseActivity activity, String userId, String orderId) {
		Param param = new Param("cancelOrder");
		param.add("user_id", userId);
		param.add("order_id", orderId);
		activity.sendRemoteProto(4613, false, param.getParams(), null, false);
	}

	/**
	 * Pays money with the Stripe card token token: the order orderId (type 1) or a recharge of the
	 * user's balance (type 3, orderId ""). handler gets what 1 with a NetStatus tagged 4614: "500"
	 * paid, "501" no such order (deleted after 15 minutes unpaid), else msg is the reason.
	 */
	public static void stripePay(Context context, String userId, String orderId, String money, int type,
			String token, Handler handler) {
		Param param = new Param("stripePay");
		param.add("user_id", userId);
		// A recharge (type 3) still sends order_id, as "", so the key is always present.
		param.add("order_id", orderId);
		// money stays a String, so the amount is sent exactly as the caller wrote it.
		param.add("money", money);
		param.add("type", type);
		param.add("token", token);
		// This goes through HttpHelper rather than an activity, so a Context is enough. The answer
		// reaches handler, not dispatchNetResponse, with the tag 4614 given here.
		HttpHelper.send(null, context, "", HttpConfig.RequestMode.SOAP, false, param.getParams(), null, false,
				4614, handler);
	}
}
