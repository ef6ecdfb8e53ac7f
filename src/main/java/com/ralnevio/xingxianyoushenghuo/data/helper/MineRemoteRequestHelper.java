package com.ralnevio.xingxianyoushenghuo.data.helper;

import com.google.gson.Gson;
import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.data.AddressBean;
import com.ralnevio.xingxianyoushenghuo.data.BalanceCountBean;
import com.ralnevio.xingxianyoushenghuo.data.BaseBean;
import com.ralnevio.xingxianyoushenghuo.data.CouponsBean;
import com.ralnevio.xingxianyoushenghuo.data.KeFuBean;
import com.ralnevio.xingxianyoushenghuo.data.MoneyAndJfenBean;
import com.ralnevio.xingxianyoushenghuo.data.MyCountBean;
import com.ralnevio.xingxianyoushenghuo.data.MyMoneyExchangeListBean;
import com.ralnevio.xingxianyoushenghuo.data.PersonalBean;
import com.ralnevio.xingxianyoushenghuo.data.home.RechargePayBean;

import java.util.Map;

/**
 * The user's own calls shared by the mine screens: counts, profile, customer service, collections,
 * addresses, coupons, balance, recharge and the exchange of points and balance. Each answer comes
 * to the caller's dispatchNetResponse with the tag named here. Collection types: 1 product,
 * 2 yellow page, 3 news, 4 shop, 5 forum post, 6 house, 7 used goods (as
 * CommonRequestHelper.collection).
 */
public class MineRemoteRequestHelper {

	/**
	 * Tag 20481; the MyCountBean of the user: orders by state, cart, points, balance, takeaway and
	 * one-yuan orders, usable coupons, level and sign-in.
	 */
	public static void getMyCount(BaseFragment fragment, String userId) {
		Param param = new Param("getMyCount");
		param.add("user_id", userId);
		// The second argument is the cache flag; getCouponList passes its isCache there.
		fragment.sendRemoteProto(20481, false, param.getParams(), MyCountBean.class, false);
	}

	/**
	 * Tag 20484; "500" with msg {"sign_count": days signed in a row, "signed": 1 when signed in
	 * today, else 0}.
	 */
	public static void getSignInfo(BaseFragment fragment, String userId) {
		Param param = new Param("getSignInfo");
		param.add("user_id", userId);
		// With no bean class, NetStatus.object holds the raw msg text, so the caller reads the
		// JSON itself.
		fragment.sendRemoteProto(20484, false, param.getParams(), null, false);
	}

	/**
	 * Tag 4097; the user's PersonalBean, "502" for an unknown user.
	 */
	public static void getPersonInfo(BaseActivity activity, String userId) {
		Param param = new Param("getPersonInfo");
		param.add("user_id", userId);
		// PersonalParser is passed rather than PersonalBean because PersonalBean's own parser
		// gives nothing.
		activity.sendRemoteProto(4097, false, param.getParams(), PersonalParser.class, true);
	}

	/**
	 * Tag 4098; saves the profile and answers the PersonalBean as saved; else the server's reason
	 * (unknown user, empty nickname). headimage "" keeps the picture on record; sex 0, 1 or 2.
	 */
	public static void updatePersonInfo(BaseActivity activity, String userId, String headimage, String nickname,
			String isign, String sex, String birthday, String provinceId, String cityId) {
		Param param = new Param("updatePersonInfo");
		param.add("user_id", userId);
		param.add("headimage", headimage);
		param.add("nickname", nickname);
		param.add("isign", isign);
		param.add("sex", sex);
		param.add("birthday", birthday);
		param.add("province_id", provinceId);
		param.add("city_id", cityId);
		// This uses the same parser as getPersonInfo, so a saved profile comes back in the same
		// shape.
		activity.sendRemoteProto(4098, false, param.getParams(), PersonalParser.class, true);
	}

	/**
	 * Tag 4872; a List of KeFuBean, the customer service people.
	 */
	public static void supportlistThread(BaseActivity activity) {
		// The server method is "supportlist", without the Thread suffix of this Java name.
		Param param = new Param("supportlist");
		activity.sendRemoteProto(4872, false, param.getParams(), KeFuBean.class, false);
	}

	/**
	 * Tag 1793; page (from 0, ten a page, newest first) of the user's collected items of the given
	 * type, each in the shape of itemClass, whose parser gives the List.
	 */
	public static void getCollectList(BaseFragment fragment, int type, int page, String userId,
			Class<? extends BaseBean> itemClass) {
		Param param = new Param("getCollectList");
		// type is one of the collection types listed in the class comment.
		param.add("type", type);
		param.add("page", page);
		param.add("user_id", userId);
		fragment.sendRemoteProto(1793, false, param.getParams(), itemClass, false);
	}

	/**
	 * Tag 1794; takes item id of the given type out of the user's collection, "502" when it is not
	 * in it.
	 */
	public static void deteteCollectData(BaseActivity activity, int type, String id, String userId) {
		// Both overloads send the same parameters with the same tag. Only the receiver of the
		// answer differs.
		activity.sendRemoteProto(1794, false, deleteCollectParams(type, id, userId), null, true);
	}

	/**
	 * As deteteCollectData(BaseActivity...), the answer going to the fragment.
	 */
	public static void deteteCollectData(BaseFragment fragment, int type, String id, String userId) {
		fragment.sendRemoteProto(1794, false, deleteCollectParams(type, id, userId), null, true);
	}

	private static Map<String, Object> deleteCollectParams(int type, String id, String userId) {
		// The server method name is spelled "deteteCollectData", and this string must match it.
		Param param = new Param("deteteCollectData");
		param.add("type", type);
		param.add("id", id);
		param.add("user_id", userId);
		return param.getParams();
	}

	/**
	 * Tag 4353; a List of AddressBean, the user's delivery addresses, the default one first.
	 */
	public static void getAddressList(BaseActivity activity, String userId) {
		Param param = new Param("getAddressList");
		param.add("user_id", userId);
		activity.sendRemoteProto(4353, false, param.getParams(), AddressBean.class, true);
	}

	/**
	 * Tag 4354; adds an address to the user's (defaultFlag 1 makes it the default one); "500"
	 * with the List of AddressBean after it, else the server's reason.
	 */
	public static void addAddress(BaseActivity activity, String userId, String contact, String mobile,
			String provinceId, String cityId, String districtId, String address, String zipcode, int defaultFlag) {
		Param param = new Param("addAddress");
		param.add("user_id", userId);
		// The shared fields follow user_id, plus address_id in updateAddress, so both calls keep
		// the same element order.
		addAddressFields(param, contact, mobile, provinceId, cityId, districtId, address, zipcode, defaultFlag);
		activity.sendRemoteProto(4354, false, param.getParams(), AddressBean.class, false);
	}

	/**
	 * Tag 4355; as addAddress, changing the user's address addressId.
	 */
	public static void updateAddress(BaseActivity activity, String userId, String addressId, String contact,
			String mobile, String provinceId, String cityId, String districtId, String address, String zipcode,
			int defaultFlag) {
		Param param = new Param("updateAddress");
		param.add("user_id", userId);
		param.add("address_id", addressId);
		addAddressFields(param, contact, mobile, provinceId, cityId, districtId, address, zipcode, defaultFlag);
		activity.sendRemoteProto(4355, false, param.getParams(), AddressBean.class, false);
	}

	private static void addAddressFields(Param param, String contact, String mobile, String provinceId,
			String cityId, String districtId, String address, String zipcode, int defaultFlag) {
		param.add("contact", contact);
		param.add("mobile", mobile);
		param.add("province_id", provinceId);
		param.add("city_id", cityId);
		param.add("district_id", districtId);
		param.add("address", address);
		param.add("zipcode", zipcode);
		param.add("default_flag", defaultFlag);
	}

	/**
	 * Tag 4357; makes the user's address addressId the default one; "500" with the List of
	 * AddressBean after it.
	 */
	public static void setDefaultAddress(BaseActivity activity, String userId, int addressId) {
		Param param = new Param("setDefaultAddress");
		param.add("user_id", userId);
		// addressId is an int here but a String in updateAddress. HttpHelper writes every value
		// with String.valueOf, so both arrive as text.
		param.add("address_id", addressId);
		activity.sendRemoteProto(4357, false, param.getParams(), AddressBean.class, false);
	}

	/**
	 * Tag 4356; deletes the user's addresses of the given address ids; "500" with the List of
	 * AddressBean left, "502" when one of them is not the user's.
	 */
	public static void deleteAddressByRemote(BaseActivity activity, String userId, int[] addressIds) {
		// The ids are joined with commas, for example {3, 7} becomes "3,7". An empty array sends
		// "".
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < addressIds.length; i++) {
			if (i > 0) {
				ids.append(',');
			}
			ids.append(addressIds[i]);
		}
		Param param = new Param("deleteAddressByRemote");
		param.add("user_id", userId);
		param.add("address_ids", ids.toString());
		activity.sendRemoteProto(4356, false, param.getParams(), AddressBean.class, true);
	}

	/**
	 * Tag 4865; a CouponsBean: page (from 0, ten a page) of the coupons in the given state (0 to be
	 * got, 1 used, 2 expired, 3 to use) with the counts to get and to use. shopId "-1" for every
	 * shop; else that shop's coupons (and, to use, the platform's).
	 */
	public static void getCouponList(BaseFragment fragment, String userId, String state, String page,
			boolean isCache, String shopId) {
		Param param = new Param("getCouponList");
		param.add("user_id", userId);
		param.add("state", state);
		param.add("page", page);
		// The key is "shopid", with no underscore, unlike the other keys.
		param.add("shopid", shopId);
		// This is the only call in this class that lets the caller choose caching.
		fragment.sendRemoteProto(4865, isCache, param.getParams(), CouponsBean.class, false);
	}

	/**
	 * Tag 4866; the user gets the coupon couponId; else the server's reason (got already,
	 * expired, none left).
	 */
	public static void gantCouponList(BaseFragment fragment, String userId, String couponId) {
		// The server method is spelled "gantCouponList", and this string must match it.
		Param param = new Param("gantCouponList");
		param.add("user_id", userId);
		param.add("coupon_id", couponId);
		fragment.sendRemoteProto(4866, false, param.getParams(), null, false);
	}

	/**
	 * Tag 4867; deletes the user's expired coupon couponId.
	 */
	public static void delCouponList(BaseFragment fragment, String userId, String couponId) {
		Param param = new Param("delCouponList");
		param.add("user_id", userId);
		param.add("coupon_id", couponId);
		fragment.sendRemoteProto(4867, false, param.getParams(), null, false);
	}

	/**
	 * Tag 4868; the user's BalanceCountBean: balance, points, the sums got from red packets,
	 * recharged and spent, and how many points make one unit of balance.
	 */
	public static void getMyBalanceCountThread(BaseActivity activity, String userId) {
		// The server method is "getMyBalanceCount", without the Thread suffix.
		Param param = new Param("getMyBalanceCount");
		param.add("user_id", userId);
		activity.sendRemoteProto(4868, false, param.getParams(), BalanceCountBean.class, false);
	}

	/**
	 * Tag 4869; makes an unpaid recharge order of money with payType (alipay, weixin) and answers
	 * its RechargePayBean.
	 */
	public static void sendDepositorderThread(BaseActivity activity, String userId, String payType, String money) {
		Param param = new Param("sendDepositorder");
		param.add("user_id", userId);
		param.add("pay_type", payType);
		param.add("money", money);
		activity.sendRemoteProto(4869, false, param.getParams(), RechargePayBean.class, false);
	}

	/**
	 * Tag 20482; type 0 changes count units of balance bought with points (count times the
	 * exchange rate), type 1 changes count units of balance into points; the MoneyAndJfenBean
	 * after it, or the server's reason when there is not enough.
	 */
	public static void exchange(BaseActivity activity, String userId, int type, int count) {
		Param param = new Param("exchange");
		param.add("user_id", userId);
		// type selects the direction of the exchange: 0 buys balance with points, 1 turns balance
		// into points.
		param.add("type", type);
		param.add("count", count);
		activity.sendRemoteProto(20482, false, param.getParams(), MoneyAndJfenBean.class, false);
	}

	/**
	 * Tag 20483; a List of MyMoneyExchangeListBean: page (from 0, fifty a page, newest first) of
	 * the user's exchanges.
	 */
	public static void exchangeList(BaseActivity activity, String userId, int page) {
		Param param = new Param("exchangeList");
		param.add("user_id", userId);
		param.add("page", page);
		activity.sendRemoteProto(20483, false, param.getParams(), MyMoneyExchangeListBean.class, false);
	}

	/**
	 * Reads the profile answer into a PersonalBean (whose own parser gives nothing).
	 */
	public static class PersonalParser extends BaseBean {

		@SuppressWarnings("unchecked")
		@Override
		public <T> T parser(T t) {
			// msg arrives as a String, so an empty answer or an empty JSON array gives null rather
			// than an empty bean.
			if (t == null || t.equals("") || t.equals("[]")) {
				return null;
			}
			// The cast is safe because HttpHelper calls parser with T as Object.
			return (T) new Gson().fromJson(t.toString(), PersonalBean.class);
		}
	}
}
