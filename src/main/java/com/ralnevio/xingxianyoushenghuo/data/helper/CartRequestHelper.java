package com.ralnevio.xingxianyoushenghuo.data.helper;

import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.data.CartOrderBean;

/**
 * The shop cart calls. Each answer comes to the activity's dispatchNetResponse with the tag named
 * here. (Adding to the cart is FindRequestHelper.addShopCar.)
 */
public class CartRequestHelper {

	/**
	 * Tag 8193; a List of CartOrderBean: the user's cart lines grouped by shop, with each shop's
	 * shipping fee and its gift, return and deduct offers.
	 */
	public static void getCartListByUser(BaseActivity activity, String userId) {
		Param param = new Param("getCartListByUser");
		param.add("user_id", userId);
		// The tag is how dispatchNetResponse tells this answer from the cart delete (8194); keep
		// the two distinct.
		activity.sendRemoteProto(8193, false, param.getParams(), CartOrderBean.class, false);
	}

	/**
	 * Tag 8194; "500" when the user's cart lines cartIds (ids joined by commas) are deleted.
	 */
	public static void deleteGoodByCart(BaseActivity activity, String userId, boolean isLoading, String cartIds) {
		Param param = new Param("deleteGoodByCart");
		param.add("user_id", userId);
		// Comma-joined ids, unlike shopCarOrder, which sends its cart ids as a JSON array.
		param.add("cart_ids", cartIds);
		activity.sendRemoteProto(8194, false, param.getParams(), null, isLoading);
	}
}
