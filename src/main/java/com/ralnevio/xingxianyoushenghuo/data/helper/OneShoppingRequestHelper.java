package com.ralnevio.xingxianyoushenghuo.data.helper;

import android.content.Context;
import android.os.Handler;

import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.http.HttpConfig;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShopMyAddRecordBean;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShopMyCartListBean;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingBuyerBean;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingCommentBean;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingDetailBean;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingEndBean;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingIndexBean;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingMyCommentBean;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingMyWinnerRecordeBean;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingOrderBean;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingWinnerInfoBean;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShoppingWinnerRecordeBean;

import java.util.List;
import java.util.Map;

/**
 * The one-yuan shopping (duobao) calls: the index, product terms, buyers, results, comments, the
 * user's records, the one-yuan cart and its payment from the balance. Each answer comes to the
 * caller's dispatchNetResponse with the tag named here; lists page ten items a page from page 0
 * unless said otherwise.
 */
public class OneShoppingRequestHelper {

	/**
	 * Shares put in the cart by one tap on "add to cart" or "join now".
	 */
	public static final int DEFAULT_BUYCOUNT = 1;

	/**
	 * getOneShoppingMyBuyList's type: every record, terms still selling, revealed terms.
	 */
	public static final int BUY_LIST_ALL = 0;
	/**
	 * These values are sent unchanged as the type parameter of getOneShoppingMyBuyList.
	 */
	public static final int BUY_LIST_IN = 1;
	public static final int BUY_LIST_END = 2;

	/**
	 * Tag 86041; an OneShoppingIndexBean: the latest revealed terms (endlist) and page of the
	 * terms on sale (openlist) in order_type (1 newest, 2 recommended, 3 nearly full, 4 price
	 * high to low, 5 low to high). With open_only 1 the endlist is left out.
	 */
	public static void getOneYuanIndex(BaseActivity activity, int page, int orderType, int openOnly) {
		Param param = new Param("getOneYuanIndex");
		param.add("page", page);
		param.add("order_type", orderType);
		param.add("open_only", openOnly);
		activity.sendRemoteProto(86041, false, param.getParams(), OneShoppingIndexBean.class, false);
	}

	/**
	 * Tag 5378; a List of OneShoppingEndBean: page of the latest revealed terms, newest first,
	 * the ones still counting down included (status 1 with left_time in seconds). prodId "0" or
	 * 0 for every product.
	 */
	public static void getOneShoppingEndList(BaseActivity activity, int prodId, int page) {
		Param param = new Param("getOneShoppingEndList");
		// 0 asks for the terms of every product.
		param.add("prod_id", prodId);
		param.add("page", page);
		activity.sendRemoteProto(5378, false, param.getParams(), OneShoppingEndBean.class, false);
	}

	/**
	 * Tag 86040; a List of OneShoppingEndBean: the terms drawn among the one given (term_id) and
	 * those that ended before it, with their winner (userid, nickname, headimage, buy_count,
	 * selected_no, end_time).
	 */
	public static void getOneYuandListrs(BaseActivity activity, String termId) {
		Param param = new Param("getOneYuandListrs");
		param.add("term_id", termId);
		activity.sendRemoteProto(86040, false, param.getParams(), OneShoppingEndBean.class, false);
	}

	/**
	 * Tag 5379; an OneShoppingDetailBean: the term termId of product prodId, or its current term
	 * when termId is "0" (then prodId is needed; else termId alone finds the term). my_list holds
	 * userId's numbers in it ("0" for nobody). "502" when there is no such product or term.
	 */
	public static void getOneShoppingDetail(BaseActivity activity, String prodId, String termId, String userId) {
		Param param = new Param("getOneShoppingDetail");
		param.add("prod_id", prodId);
		param.add("term_id", termId);
		param.add("user_id", userId);
		activity.sendRemoteProto(5379, false, param.getParams(), OneShoppingDetailBean.class, false);
	}

	/**
	 * Tag 5380; a List of OneShoppingBuyerBean: up to 30 purchases of the term, newest first,
	 * older than the purchase lastId ("0" for the newest).
	 */
	public static void getOneShoppingBuyList(BaseActivity activity, String prodId, String termId, String lastId) {
		Param param = new Param("getOneShoppingBuyList");
		param.add("prod_id", prodId);
		param.add("term_id", termId);
		// For the next batch, pass the id of the oldest purchase already received.
		param.add("last_id", lastId);
		activity.sendRemoteProto(5380, false, param.getParams(), OneShoppingBuyerBean.class, false);
	}

	/**
	 * Tag 86041; an OneShoppingWinnerInfoBean once the term's countdown is over and it is drawn,
	 * "501" while it is not yet drawn.
	 */
	public static void checkOneShoppingProdWinning(BaseActivity activity, String prodId, String termId) {
		Param param = new Param("checkOneShoppingProdWinning");
		param.add("prod_id", prodId);
		param.add("term_id", termId);
		activity.sendRemoteProto(86041, false, param.getParams(), OneShoppingWinnerInfoBean.class, false);
	}

	/**
	 * Tag 5383; adds buyCount shares of the term to the user's one-yuan cart (to the count already
	 * there); else the server's reason (term full or over, buy limit reached).
	 */
	public static void getOneShoppingAddCart(BaseActivity activity, String userId, String prodId, String termId,
			String buyCount) {
		// Both overloads share addCartParams and tag 5383. Only the receiver of the answer
		// differs.
		activity.sendRemoteProto(5383, false, addCartParams(userId, prodId, termId, buyCount), null, false);
	}

	/**
	 * As getOneShoppingAddCart(BaseActivity...), the answer going to the fragment.
	 */
	public static void getOneShoppingAddCart(BaseFragment fragment, String userId, String prodId, String termId,
			String buyCount) {
		fragment.sendRemoteProto(5383, false, addCartParams(userId, prodId, termId, buyCount), null, false);
	}

	private static Map<String, Object> addCartParams(String userId, String prodId, String termId, String buyCount) {
		// The server method is named "getOneShoppingAddCart" even though it adds to the cart, and
		// this string must match it.
		Param param = new Param("getOneShoppingAddCart");
		param.add("user_id", userId);
		param.add("prod_id", prodId);
		param.add("term_id", termId);
		param.add("buy_count", buyCount);
		return param.getParams();
	}

	/**
	 * Tag 5384; a List of OneShopMyCartListBean: the user's one-yuan cart, each term's
	 * planned_count trimmed to what can still be bought (buy_count).
	 */
	public static void getOneShoppingCartList(BaseActivity activity, String userId) {
		Param param = new Param("getOneShoppingCartList");
		param.add("user_id", userId);
		activity.sendRemoteProto(5384, false, param.getParams(), OneShopMyCartListBean.class, true);
	}

	/**
	 * Tag 5396; pays the given cart items from the user's balance, one share a yuan; an
	 * OneShoppingOrderBean whose buy_list tells per item the shares bought (status 1) or that the
	 * term had none left (status 2). items is a JSON array of {cart_id, prod_id, term_id,
	 * buy_count}.
	 */
	public static void payOneShoppingCart(BaseActivity activity, String userId, String items) {
		Param param = new Param("payOneShoppingCart");
		param.add("user_id", userId);
		// items is built by toPayItems.
		param.add("items", items);
		activity.sendRemoteProto(5396, false, param.getParams(), OneShoppingOrderBean.class, false);
	}

	/**
	 * Tag 5395; "500" with msg {"money": balance}. type 0 asks for the one-yuan payment, 1 for
	 * an order payment (same balance).
	 */
	public static void getMyBalance(BaseActivity activity, String userId, int type) {
		Param param = new Param("getMyBalance");
		param.add("user_id", userId);
		// type only names the payment context; the balance returned is the same for both.
		param.add("type", type);
		activity.sendRemoteProto(5395, false, param.getParams(), null, false);
	}

	/**
	 * Tag 5382; a List of OneShoppingCommentBean: page of the winners' comments (shown orders) on
	 * the product, newest first.
	 */
	public static void getOneShoppingCmtList(BaseActivity activity, String prodId, int page) {
		Param param = new Param("getOneShoppingCmtList");
		param.add("prod_id", prodId);
		param.add("page", page);
		activity.sendRemoteProto(5382, false, param.getParams(), OneShoppingCommentBean.class, false);
	}

	/**
	 * Tag 86039; a List of OneShoppingMyCommentBean: page of the comments userId wrote.
	 */
	public static void getOneShoppingMyCmtList(BaseActivity activity, String userId, int page) {
		Param param = new Param("getOneShoppingMyCmtList");
		param.add("user_id", userId);
		param.add("page", page);
		activity.sendRemoteProto(86039, false, param.getParams(), OneShoppingMyCommentBean.class, false);
	}

	/**
	 * Tag 5397; the winner's comment on the term won: content and the uploaded picture urls
	 * (comma separated, "" for none). The server's reason when userId did not win the term or
	 * has commented on it.
	 */
	public static void publishOneShoppingComment(BaseActivity activity, String userId, String prodId, String termId,
			String content, String pictures) {
		Param param = new Param("publishOneShoppingComment");
		param.add("user_id", userId);
		param.add("prod_id", prodId);
		param.add("term_id", termId);
		param.add("content", content);
		// pictures holds the uploaded urls, comma separated, or "" for none.
		param.add("pictures", pictures);
		activity.sendRemoteProto(5397, false, param.getParams(), null, true);
	}

	/**
	 * Tag 86038; a List of OneShoppingMyWinnerRecordeBean: page of the terms userId won.
	 */
	public static void getOneShoppingMyWinnerRecordList(BaseActivity activity, String userId, int page) {
		Param param = new Param("getOneShoppingMyWinnerRecordList");
		param.add("user_id", userId);
		param.add("page", page);
		activity.sendRemoteProto(86038, false, param.getParams(), OneShoppingMyWinnerRecordeBean.class, false);
	}

	/**
	 * Tag 5381; a List of OneShoppingWinnerRecordeBean: page of the product's terms, newest
	 * first, with the winner of those drawn.
	 */
	public static void getOneShoppingWinnerRecordList(BaseActivity activity, String prodId, int page) {
		Param param = new Param("getOneShoppingWinnerRecordList");
		param.add("prod_id", prodId);
		param.add("page", page);
		activity.sendRemoteProto(5381, false, param.getParams(), OneShoppingWinnerRecordeBean.class, false);
	}

	/**
	 * Tag 5392; a List of OneShopMyAddRecordBean: page of the terms userId took part in, of the
	 * given BUY_LIST_* type, newest first.
	 */
	public static void getOneShoppingMyBuyList(BaseFragment fragment, String userId, int type, int page) {
		Param param = new Param("getOneShoppingMyBuyList");
		param.add("user_id", userId);
		param.add("type", type);
		param.add("page", page);
		fragment.sendRemoteProto(5392, false, param.getParams(), OneShopMyAddRecordBean.class, false);
	}

	/**
	 * Tag 5393; takes the term off userId's record list (the shares bought stay in the term).
	 */
	public static void deleteOneShoppingMyBuyRecord(BaseFragment fragment, String userId, String prodId,
			String termId) {
		Param param = new Param("deleteOneShoppingMyBuyRecord");
		param.add("user_id", userId);
		param.add("prod_id", prodId);
		param.add("term_id", termId);
		fragment.sendRemoteProto(5393, false, param.getParams(), null, false);
	}

	/**
	 * The numbers userId holds in the term: handler gets what 1 with a NetStatus (tag 5398) whose
	 * json's "msg" is a list of {"buy_no": n}.
	 */
	public static void getOneShoppingMyBuyDetail(Context context, String userId, int prodId, int termId,
			Handler handler) {
		Param param = new Param("getOneShoppingMyBuyDetail");
		param.add("user_id", userId);
		param.add("prod_id", prodId);
		param.add("term_id", termId);
		// This call goes straight to HttpHelper, not through sendRemoteProto, so the answer
		// reaches handler instead of dispatchNetResponse. It uses a default HttpConn, the address
		// for path "", no cache, no dialog, and no bean class, so object is the raw msg text.
		HttpHelper.send(null, context, "", HttpConfig.RequestMode.SOAP, false, param.getParams(), null, false, 5398,
				handler);
	}

	/**
	 * The items as payOneShoppingCart sends them.
	 */
	public static String toPayItems(List<OneShopMyCartListBean> items) {
		// The ids are written as JSON strings and buy_count as a bare number. For example, cart id
		// 12, product 3, term 5 and myCount 2 give
		// [{"cart_id":"12","prod_id":"3","term_id":"5","buy_count":2}]. An empty list gives "[]".
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < items.size(); i++) {
			OneShopMyCartListBean item = items.get(i);
			if (i > 0) {
				sb.append(',');
			}
			// buy_count is taken from the item's myCount.
			sb.append("{\"cart_id\":\"").append(item.id).append("\",\"prod_id\":\"").append(item.prod_id)
					.append("\",\"term_id\":\"").append(item.term_id).append("\",\"buy_count\":")
					.append(item.myCount).append('}');
		}
		return sb.append(']').toString();
	}
}
