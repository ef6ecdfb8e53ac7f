package com.ralnevio.xingxianyoushenghuo.data.helper;

import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.data.forum.PublishImgItem;
import com.ralnevio.xingxianyoushenghuo.data.used.UsedDetailBean;
import com.ralnevio.xingxianyoushenghuo.data.used.UsedListItemBean;

import java.util.List;

/**
 * The calls of the used goods: lists, detail, publishing and deleting. Each answer comes to the
 * activity's dispatchNetResponse with the tag named here.
 */
public class UsedRequestHelper {

	/**
	 * Tag 589825; a List of UsedListItemBean: page (from 0, ten a page) of the items published by
	 * userId (null or "" for everyone's), newest first. The filters are left out when null, "",
	 * "null" or "0": the category parentId and its sub-category typeId, the price range
	 * (maxPrice/minPrice, "0" no bound), the district districtId and identity ("0" person, "1"
	 * agency).
	 */
	public static void getUsedList(BaseActivity activity, String userId, int page, String parentId, String typeId,
			String maxPrice, String minPrice, String districtId, String identity) {
		// Every filter is added even when null, "" or "0". The doc says those are left out, so
		// nothing is checked here.
		Param param = new Param("getUsedList");
		param.add("user_id", userId);
		// page counts from 0, ten a page.
		param.add("page", page);
		param.add("parent_id", parentId);
		param.add("type_id", typeId);
		param.add("max_price", maxPrice);
		param.add("min_price", minPrice);
		param.add("district_id", districtId);
		param.add("identity", identity);
		activity.sendRemoteProto(589825, false, param.getParams(), UsedListItemBean.class, false);
	}

	/**
	 * Tag 589826; the UsedDetailBean of usedId, its read count raised by one; collect_flag tells
	 * whether the logged-in user collected it.
	 */
	public static void getUsedDetail(BaseActivity activity, String usedId, int page) {
		Param param = new Param("getUsedDetail");
		param.add("id", usedId);
		// The user id comes from the logged-in user in BaseApplication, not from a parameter, so
		// collect_flag is for whoever is logged in now.
		param.add("user_id", BaseApplication.getInstance().getLoginUserId());
		param.add("page", page);
		activity.sendRemoteProto(589826, false, param.getParams(), UsedDetailBean.class, false);
	}

	/**
	 * Tag 589828; publishes a used item of userId in category parentId / sub-category typeId.
	 * images are the uploaded pictures (a JSON array of url and thumb_url); old is the condition
	 * in tenths; from "0" person, "1" agency. "500" with msg {"add_jifen":n}, the points the user
	 * got.
	 */
	public static void UsedCreate(BaseActivity activity, String userId, String title, List<PublishImgItem> images,
			String districtId, String price, String prePrice, String old, String parentId, String typeId,
			String description, String linkMan, String mobile, String from) {
		// The SOAP method is "usedCreate" in lower case, though the Java method is UsedCreate.
		Param param = new Param("usedCreate");
		param.add("user_id", userId);
		param.add("title", title);
		// images are turned into their JSON text of url and thumb_url by
		// HouseRequestHelper.toImagesJson before sending.
		param.add("images", HouseRequestHelper.toImagesJson(images));
		param.add("district_id", districtId);
		param.add("price", price);
		param.add("pre_price", prePrice);
		// old is in tenths, so "9" means nine tenths of new.
		param.add("old", old);
		param.add("parent_id", parentId);
		param.add("type_id", typeId);
		param.add("description", description);
		param.add("link_man", linkMan);
		param.add("mobile", mobile);
		// from is sent under the key identity, the same key getUsedList filters on: "0" for a
		// person, "1" for an agency.
		param.add("identity", from);
		activity.sendRemoteProto(589828, false, param.getParams(), null, false);
	}

	/**
	 * Tag 589829; deletes used item usedId; "500" once deleted, else the reason (not the owner's).
	 */
	public static void UsedDelete(BaseActivity activity, String userId, String usedId) {
		Param param = new Param("usedDelete");
		param.add("user_id", userId);
		// user_id goes with id because the server refuses a user who is not the item's owner.
		param.add("id", usedId);
		activity.sendRemoteProto(589829, false, param.getParams(), null, false);
	}
}
