package com.ralnevio.xingxianyoushenghuo.data.helper;

import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.data.HomeResultBean;
import com.ralnevio.xingxianyoushenghuo.data.PaincProductBean;
import com.ralnevio.xingxianyoushenghuo.data.home.AppRecommendProductEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppRecommendedShopEntity;

/**
 * The system info the app starts with, and the home page's lists.
 */
public class RemoteRequestHelper {

	/**
	 * Tag 3; the HomeResultBean (menus, ads, templates, payment ways, version). adid is the
	 * start-up ad last shown, "" or null for none.
	 */
	public static void getSystemInfo(BaseActivity activity, String adid) {
		Param param = new Param("getSystemInfo");
		// adid may be "" or null, and either is put in the map as given.
		param.add("adid", adid);
		activity.sendRemoteProto(3, false, param.getParams(), HomeResultBean.class, false);
	}

	/**
	 * As getSystemInfo(BaseActivity...), the answer going to the fragment (the home tab's reload).
	 */
	public static void getSystemInfo(BaseFragment fragment, String adid) {
		Param param = new Param("getSystemInfo");
		param.add("adid", adid);
		// The fragment's sendRemoteProto is called here with four arguments, unlike the activity's
		// five.
		fragment.sendRemoteProto(3, false, param.getParams(), HomeResultBean.class);
	}

	/**
	 * Tag 4; a List of AppRecommendProductEntity: page (from 0, ten a page) of the recommended
	 * products, page 0 being the system info's productlist (the home page loads the next ones).
	 */
	public static void getRecommendProductList(BaseFragment fragment, int page) {
		Param param = new Param("getRecommendProductList");
		// Page 0 equals the system info's productlist, so the home page asks for this from page 1.
		param.add("page", page);
		fragment.sendRemoteProto(4, false, param.getParams(), AppRecommendProductEntity.class);
	}

	/**
	 * Tag 4128; a PaincProductBean: the panic-buying time slots and page (from 0, ten a page) of
	 * the products of the slot starting at timestamp (seconds; the first slot when empty).
	 */
	public static void getPanicProList(BaseActivity activity, int page, String timestamp, boolean isLoading) {
		Param param = new Param("getPanicProList");
		param.add("page", page);
		// timestamp is a String of seconds. "" asks for the first slot, so the first load needs no
		// known slot.
		param.add("timestamp", timestamp);
		activity.sendRemoteProto(4128, false, param.getParams(), PaincProductBean.class, isLoading);
	}

	/**
	 * Tag 4117; a List of AppRecommendedShopEntity: page (from 0, ten a page) of the shops whose
	 * recommended flag is type.
	 */
	public static void getRCShopList(BaseActivity activity, int type, int page, boolean isLoading) {
		Param param = new Param("getRCShopList");
		// type is matched against the shops' recommended flag.
		param.add("type", type);
		param.add("page", page);
		activity.sendRemoteProto(4117, false, param.getParams(), AppRecommendedShopEntity.class, isLoading);
	}
}
