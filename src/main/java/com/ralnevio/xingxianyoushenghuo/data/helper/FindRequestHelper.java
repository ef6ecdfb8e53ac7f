package com.ralnevio.xingxianyoushenghuo.data.helper;

import android.app.Activity;
import android.os.Handler;

import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.core.http.HttpConfig;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;
import com.ralnevio.xingxianyoushenghuo.data.find.AddOrderEntity;
import com.ralnevio.xingxianyoushenghuo.data.find.FindBusinessShop;
import com.ralnevio.xingxianyoushenghuo.data.find.FindGZMerchantBean;
import com.ralnevio.xingxianyoushenghuo.data.find.FindLoveshopIndexBean;
import com.ralnevio.xingxianyoushenghuo.data.find.FindMerchantBean;
import com.ralnevio.xingxianyoushenghuo.data.find.FindProdListBean;
import com.ralnevio.xingxianyoushenghuo.data.find.FindShopNewsDynamicBean;
import com.ralnevio.xingxianyoushenghuo.data.find.MearchShopType;
import com.ralnevio.xingxianyoushenghuo.data.find.ProdIndexBean;
import com.ralnevio.xingxianyoushenghuo.data.forum.PublishImgItem;
import com.ralnevio.xingxianyoushenghuo.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The calls of the find tab: shops, products, their details and comments, the cart and the orders
 * of one product. Each answer comes to the caller's dispatchNetResponse with the tag named here.
 * Pages count from 0, ten a page.
 */
public class FindRequestHelper {

	/**
	 * Tag 4145; a ProdIndexBean: the counts of the group-buying, panic-buying, limited-time and
	 * points products and the first page of recommended products.
	 */
	public static void prodIndex(BaseFragment fragment) {
		// No page or user is sent, so the answer always carries the first page of recommended
		// products.
		Param param = new Param("prodIndex");
		fragment.sendRemoteProto(4145, false, param.getParams(), ProdIndexBean.class, false);
	}

	/**
	 * Tag 4128; a List of FindProdListBean: page of the products of shopId ("" or null for every
	 * shop) in category stypeId under oneStypeId ("" for any), recommended ones only when
	 * recommended is 1. orderType 0 sorts by sales, 1 by newest; the location gives distances.
	 */
	public static void getProdList(BaseFragment fragment, int orderType, int page, String shopId, int recommended,
			String stypeId, String oneStypeId, String latitude, String longitude) {
		// This overload takes orderType before page, the activity one page before orderType; both
		// hand them to prodListParams as page, orderType. Swapping them at a call site still
		// compiles and sends the page number as order_type.
		fragment.sendRemoteProto(4128, false,
				prodListParams(page, orderType, shopId, recommended, stypeId, oneStypeId, latitude, longitude),
				FindProdListBean.class, false);
	}

	/**
	 * As getProdList(BaseFragment...), the products of every shop, the answer going to the activity.
	 */
	public static void getProdList(BaseActivity activity, int page, int orderType, String stypeId, String oneStypeId,
			String latitude, String longitude) {
		// shopId "" and recommended 0: products of every shop, recommended or not.
		activity.sendRemoteProto(4128, false,
				prodListParams(page, orderType, "", 0, stypeId, oneStypeId, latitude, longitude),
				FindProdListBean.class, false);
	}

	private static java.util.Map<String, Object> prodListParams(int page, int orderType, String shopId,
			int recommended, String stypeId, String oneStypeId, String latitude, String longitude) {
		Param param = new Param("getProdList");
		param.add("page", page);
		param.add("order_type", orderType);
		param.add("shopid", shopId);
		param.add("recommended", recommended);
		param.add("stype_id", stypeId);
		// oneStypeId goes out as parent_stype_id, the parent of category stypeId.
		param.add("parent_stype_id", oneStypeId);
		param.add("latitude", latitude);
		param.add("longitude", longitude);
		return param.getParams();
	}

	/**
	 * Tag 4128; a List of FindProdListBean: page of the products bought with points, sorted and
	 * filtered as getProdList.
	 */
	public static void getJifenProdList(BaseActivity activity, int page, int orderType, String stypeId,
			String oneStypeId, String latitude, String longitude) {
		Param param = new Param("getJifenProdList");
		param.add("page", page);
		param.add("order_type", orderType);
		param.add("stype_id", stypeId);
		param.add("parent_stype_id", oneStypeId);
		param.add("latitude", latitude);
		param.add("longitude", longitude);
		// Same tag 4128 as getProdList and the group-buying and limited-time lists; a screen
		// sending two of these cannot tell the answers apart by tag.
		activity.sendRemoteProto(4128, false, param.getParams(), FindProdListBean.class, false);
	}

	/**
	 * Tag 4128; a List of FindProdListBean: page of the group-buying products.
	 */
	public static void getGroupBuyingThread(BaseActivity activity, int page) {
		// Only the page is sent: no location, category or sort.
		Param param = new Param("getGroupBuyingThread");
		param.add("page", page);
		activity.sendRemoteProto(4128, false, param.getParams(), FindProdListBean.class, false);
	}

	/**
	 * Tag 4128; a List of FindProdListBean: page of the products of a running limited-time offer.
	 */
	public static void getLimittimeProduct(BaseActivity activity, int page) {
		Param param = new Param("getLimittimeProduct");
		param.add("page", page);
		activity.sendRemoteProto(4128, false, param.getParams(), FindProdListBean.class, false);
	}

	/**
	 * Tag 4129; the answer's "msg" holds the product's FindProdShopDetailsEntity (the caller parses
	 * it), with the logged-in user's collect flag and cart count. panic is 1 when the product is
	 * opened from panic buying, panicTime then the slot (seconds).
	 */
	public static void getProdDetail(BaseActivity activity, String prodId, int panic, String panicTime) {
		Param param = new Param("getProdDetail");
		param.add("id", prodId);
		param.add("panic", panic);
		param.add("panic_time", panicTime);
		// Read from BaseApplication when the call is built, so a login after sending does not
		// change this answer's collect flag or cart count.
		param.add("user_id", BaseApplication.getInstance().getLoginUserId());
		// No bean class: the answer is handed over unparsed and the caller reads "msg".
		activity.sendRemoteProto(4129, false, param.getParams(), null, false);
	}

	/**
	 * Tag 4135; the answer's "msg" holds the JSON array of the page's ProdDetailsCommentEntity, the
	 * latest first (the caller parses it).
	 */
	public static void getProdCommentList(BaseActivity activity, String prodId, int page) {
		Param param = new Param("getProdCommentList");
		param.add("id", prodId);
		param.add("page", page);
		activity.sendRemoteProto(4135, false, param.getParams(), null, false);
	}

	/**
	 * Tag 4130; puts count of the product into the user's cart with the chosen attributes
	 * (attribute id to a one-element array of the option id). "500" with msg {"add_count":n}, "502"
	 * not enough stock. Called off the main thread, so no loading dialog.
	 */
	public static void addShopCar(BaseActivity activity, String userId, String shopId, String prodId, String name,
			String price, String count, JSONObject attrs) {
		Param param = new Param("addShopCar");
		param.add("user_id", userId);
		param.add("shopid", shopId);
		param.add("prod_id", prodId);
		param.add("name", name);
		param.add("price", price);
		param.add("count", count);
		// attrs must not be null, as toString is called on it; it goes as one string, e.g.
		// {"12":["34"]} for option 34 of attribute 12.
		param.add("attrs", attrs.toString());
		activity.sendRemoteProto(4130, false, param.getParams(), null, false);
	}

	/**
	 * Tag 4112; a List of FindMerchantBean: page of the shops of category shopcatId ("0" all) in
	 * area areaId ("0" all). orderType 0 by popularity, 1 by newest, 2 by distance (distance 1).
	 */
	public static void getShopList(BaseFragment fragment, int page, String shopcatId, int distance, int orderType,
			String latitude, String longitude, String areaId) {
		Param param = new Param("getShopList");
		param.add("page", page);
		param.add("shopcat_id", shopcatId);
		param.add("distance", distance);
		param.add("order_type", orderType);
		param.add("latitude", latitude);
		param.add("longitude", longitude);
		param.add("area_id", areaId);
		fragment.sendRemoteProto(4112, false, param.getParams(), FindMerchantBean.class, false);
	}

	/**
	 * Tag 4113; the FindBusinessShop of shopId, with the logged-in user's collect flag and cart
	 * count.
	 */
	public static void getShopDetail(BaseActivity activity, String shopId) {
		Param param = new Param("getShopDetail");
		param.add("shopid", shopId);
		// As in getProdDetail, the login id is read when the call is built.
		param.add("user_id", BaseApplication.getInstance().getLoginUserId());
		activity.sendRemoteProto(4113, false, param.getParams(), FindBusinessShop.class, false);
	}

	/**
	 * Tag 4146; a List of MearchShopType: the product categories of the shop's menu.
	 */
	public static void getshopProdType(BaseFragment fragment, String shopId) {
		Param param = new Param("getshopProdType");
		param.add("shopid", shopId);
		fragment.sendRemoteProto(4146, false, param.getParams(), MearchShopType.class, false);
	}

	/**
	 * Tag 4147; a List of FindShopNewsDynamicBean: page of the shop's news, the latest first.
	 */
	public static void getShopNewsDynamicList(BaseFragment fragment, String shopId, int page) {
		fragment.sendRemoteProto(4147, false, shopNewsParams(shopId, page), FindShopNewsDynamicBean.class, false);
	}

	/**
	 * As getShopNewsDynamicList(BaseFragment...), the answer going to the activity.
	 */
	public static void getShopNewsDynamicList(BaseActivity activity, String shopId, int page) {
		activity.sendRemoteProto(4147, false, shopNewsParams(shopId, page), FindShopNewsDynamicBean.class, false);
	}

	private static java.util.Map<String, Object> shopNewsParams(String shopId, int page) {
		Param param = new Param("getShopNewsDynamicList");
		param.add("shopid", shopId);
		param.add("page", page);
		return param.getParams();
	}

	/**
	 * Tag 4369; a FindLoveshopIndexBean: the shops userId follows (null when logged out) with the
	 * first one's detail, the top shops and page of the recommended ads.
	 */
	public static void getLovedShopIndex(BaseFragment fragment, int page, String userId) {
		Param param = new Param("getLovedShopIndex");
		param.add("page", page);
		param.add("user_id", userId);
		fragment.sendRemoteProto(4369, false, param.getParams(), FindLoveshopIndexBean.class, false);
	}

	/**
	 * Tag 4370; the FindGZMerchantBean of a followed shop (its news and product counts for userId).
	 */
	public static void getLovedShopDetail(BaseFragment fragment, String shopId, String userId) {
		Param param = new Param("getLovedShopDetail");
		param.add("shopid", shopId);
		param.add("user_id", userId);
		fragment.sendRemoteProto(4370, false, param.getParams(), LovedShopParser.class, false);
	}

	/**
	 * Reads getLovedShopDetail's answer, one shop, into a FindGZMerchantBean (whose own parser
	 * reads a list of shops).
	 */
	static class LovedShopParser extends BaseBean {

		public LovedShopParser() {
		}

		@Override
		public <T> T parser(T t) {
			// No null or shape check, unlike the forum list parsers: t must not be null, and any
			// text goes to JsonUtils as it is.
			return (T) JsonUtils.fromJson(t.toString(), FindGZMerchantBean.class);
		}
	}

	/**
	 * Tag 4131; orders one product to be used in the shop (to-store): a List with the new order's
	 * AddOrderEntity. date and time are the chosen visit ("" for none), panicBuy "1" for a panic
	 * buy, balance 1 to pay from the balance first.
	 */
	public static void addOrder(BaseActivity activity, String userId, String contact, String mobile, String prodId,
			int count, String payWay, String couponId, String date, String time, String remark, String panicBuy,
			int balance) {
		Param param = new Param("addOrder");
		param.add("user_id", userId);
		// send_type 1 marks the to-store order; the address overload sends 0, and no address
		// fields go out here.
		param.add("send_type", 1);
		param.add("contact", contact);
		param.add("mobile", mobile);
		param.add("prod_id", prodId);
		param.add("count", count);
		param.add("pay_way", payWay);
		param.add("coupon_id", couponId);
		param.add("date", date);
		param.add("time", time);
		param.add("remark", remark);
		// panicBuy is a String here but an int in the address overload; both go out under
		// panic_buy.
		param.add("panic_buy", panicBuy);
		param.add("balance", balance);
		activity.sendRemoteProto(4131, false, param.getParams(), AddOrderEntity.class, false);
	}

	/**
	 * Tag 4131; orders one product sent to the given address, as the other addOrder, with the
	 * chosen attributes (attribute id to a one-element array of the option id) and the invoice
	 * title bill ("" for none).
	 */
	public static void addOrder(BaseActivity activity, String userId, String contact, String mobile,
			String provinceId, String cityId, String districtId, String address, String zipcode, String payWay,
			int panicBuy, String prodId, int count, JSONObject attrs, String couponId, String remark, int balance,
			String bill) {
		Param param = new Param("addOrder");
		param.add("user_id", userId);
		// 0 marks delivery to the address below.
		param.add("send_type", 0);
		param.add("contact", contact);
		param.add("mobile", mobile);
		param.add("province_id", provinceId);
		param.add("city_id", cityId);
		param.add("district_id", districtId);
		param.add("address", address);
		param.add("zipcode", zipcode);
		param.add("pay_way", payWay);
		param.add("panic_buy", panicBuy);
		param.add("prod_id", prodId);
		param.add("count", count);
		// attrs must not be null; see addShopCar for its form.
		param.add("attrs", attrs.toString());
		param.add("coupon_id", couponId);
		param.add("remark", remark);
		param.add("balance", balance);
		param.add("bill", bill);
		activity.sendRemoteProto(4131, false, param.getParams(), AddOrderEntity.class, false);
	}

	/**
	 * Tag 4134; orders the cart lines cartIds (one order per shop) sent to the given address: a
	 * List of AddOrderEntity.
	 */
	public static void shopCarOrder(BaseActivity activity, String userId, JSONArray cartIds, String contact,
			String mobile, String provinceId, String cityId, String districtId, String address, String zipcode,
			String payWay, String couponId, String remark, int balance, String bill) {
		Param param = new Param("shopCarOrder");
		param.add("user_id", userId);
		// A JSON array sent as its text, e.g. ["3","7"], unlike deleteGoodByCart's comma-joined
		// ids.
		param.add("cart_ids", cartIds.toString());
		param.add("contact", contact);
		param.add("mobile", mobile);
		param.add("province_id", provinceId);
		param.add("city_id", cityId);
		param.add("district_id", districtId);
		param.add("address", address);
		param.add("zipcode", zipcode);
		param.add("pay_way", payWay);
		param.add("coupon_id", couponId);
		param.add("remark", remark);
		param.add("balance", balance);
		param.add("bill", bill);
		activity.sendRemoteProto(4134, false, param.getParams(), AddOrderEntity.class, false);
	}

	/**
	 * Sets the state of orderId (2 paid); handler gets what 1 with a NetStatus tagged 4133.
	 */
	public static void upgradeOrders(Activity activity, String orderId, String userId, int status, Handler handler) {
		Param param = new Param("upgradeOrders");
		param.add("order_id", orderId);
		param.add("user_id", userId);
		param.add("status", status);
		// A plain Activity has no BaseActivity connection, so null goes where share passes one;
		// the answer reaches handler as what 1, not dispatchNetResponse.
		HttpHelper.send(null, activity, "", HttpConfig.RequestMode.SOAP, false, param.getParams(), null, false,
				4133, handler);
	}

	/**
	 * Tag 4136; the answer's "msg" is {"qrcode_data":...}, the text of the code the shop scans to
	 * take the to-store order.
	 */
	public static void createOrderQRCode(BaseActivity activity, String userId, String orderId) {
		Param param = new Param("createOrderQRCode");
		param.add("user_id", userId);
		param.add("order_id", orderId);
		activity.sendRemoteProto(4136, false, param.getParams(), null, true);
	}

	/**
	 * Tag 4137; comments one line of an order: scores out of 10 for quality, service, logistics
	 * and value, the text and the uploaded pictures (a JSON array of {"url","thumb_url"}). "500"
	 * with msg {"add_jifen","add_empiric"}, the rewards. Called off the main thread.
	 */
	public static void prodSubmitComment(BaseActivity activity, String userId, String orderId, String lineId,
			int quality, int service, int logistics, int performance, String content, List<PublishImgItem> images) {
		// Built before the Param so a picture that fails to encode throws before anything is sent.
		JSONArray pictures = new JSONArray();
		// null images send an empty array, "[]".
		if (images != null) {
			for (PublishImgItem image : images) {
				JSONObject picture = new JSONObject();
				try {
					// A null url or thumb_url leaves that key out, since JSONObject.put removes
					// the mapping for a null value.
					picture.put("url", image.getUrl());
					picture.put("thumb_url", image.getThumb_url());
				} catch (JSONException e) {
					// put throws only for a null name or a non-finite number; with fixed keys and
					// String values this is not expected, so it is rethrown unchecked.
					throw new IllegalStateException(e);
				}
				pictures.put(picture);
			}
		}
		Param param = new Param("prodSubmitComment");
		param.add("user_id", userId);
		param.add("order_id", orderId);
		param.add("line_id", lineId);
		param.add("quality", quality);
		param.add("service", service);
		param.add("logistics", logistics);
		param.add("performance", performance);
		param.add("content", content);
		// Sent as one string, e.g. [{"url":"a.jpg","thumb_url":"a_s.jpg"}].
		param.add("pictures", pictures.toString());
		activity.sendRemoteProto(4137, false, param.getParams(), null, false);
	}

	/**
	 * Tag 4148; applies for a shop to join the platform (merchant entry): shop name, contact
	 * person, phone and address, from userId ("" when logged out). "500" when taken in.
	 */
	public static void storeEnter(BaseActivity activity, String userId, String shopName, String contact,
			String phone, String address) {
		Param param = new Param("storeEnter");
		param.add("user_id", userId);
		param.add("shopname", shopName);
		param.add("contact", contact);
		param.add("phone", phone);
		param.add("address", address);
		// true shows a loading dialog while the application goes out.
		activity.sendRemoteProto(4148, false, param.getParams(), null, true);
	}
}
