package com.ralnevio.xingxianyoushenghuo.data.helper;

import android.content.Context;

import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.data.forum.PublishImgItem;
import com.ralnevio.xingxianyoushenghuo.data.house.HouseDetailBean;
import com.ralnevio.xingxianyoushenghuo.data.house.HouseListItemBean;
import com.ralnevio.xingxianyoushenghuo.data.house.HouseVillageBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The calls of the houses to rent: lists, detail, villages, publishing and deleting. Each answer
 * comes to the activity's dispatchNetResponse with the tag named here.
 */
public class HouseRequestHelper {

	/**
	 * Tag 524289; a List of HouseListItemBean: page (from 0, ten a page) of the houses published by
	 * userId (null or "" for everyone's), newest first. The filters are left out when null or "":
	 * the rent range (maxRent/minRent, "0" no bound), room (rooms, "0" any), hall, identity
	 * ("1" person, "2" agency, "0" any). The list screen sends room and identity a second time as
	 * roomType and from, which the server reads the same way.
	 */
	public static void getHouseList(BaseActivity activity, String userId, int page, String maxRent, String minRent,
			String room, String hall, String identity, String roomType, String from) {
		Param param = new Param("getHouseList");
		param.add("user_id", userId);
		param.add("page", page);
		param.add("max_rent", maxRent);
		param.add("min_rent", minRent);
		param.add("room", room);
		param.add("hall", hall);
		param.add("identity", identity);
		// These resend room and identity under the keys the list screen also fills. The server
		// reads them the same way, so the two pairs must stay in step.
		param.add("room_type", roomType);
		param.add("from", from);
		activity.sendRemoteProto(524289, false, param.getParams(), HouseListItemBean.class, false);
	}

	/**
	 * Tag 524290; the HouseDetailBean of houseId, its read count raised by one; collect_flag tells
	 * whether the logged-in user collected it.
	 */
	public static void getHouseDetail(BaseActivity activity, String houseId, int page) {
		Param param = new Param("getHouseDetail");
		param.add("id", houseId);
		// The logged-in user, not a parameter, decides collect_flag.
		param.add("user_id", BaseApplication.getInstance().getLoginUserId());
		param.add("page", page);
		activity.sendRemoteProto(524290, false, param.getParams(), HouseDetailBean.class, false);
	}

	/**
	 * Tag 524291; a List of HouseVillageBean: page (from 0, fifty a page) of the villages whose
	 * name holds keyword ("" for all).
	 */
	public static void getVillageList(BaseActivity activity, String keyword, int page) {
		Param param = new Param("getVillageList");
		param.add("keyword", keyword);
		param.add("page", page);
		activity.sendRemoteProto(524291, false, param.getParams(), HouseVillageBean.class, false);
	}

	/**
	 * Tag 524292; publishes a house of userId. images are the uploaded pictures (their url and
	 * thumb_url go as a JSON array), equipment the ids of the equipment it has. orientation and
	 * renovationType are the chosen rows' ids; rentalType "0" whole, "1" shared; housingType "0"
	 * home, "1" business; from "0" person, "1" agency. "500" with msg {"add_jifen":n,
	 * "add_empiric":n}, the points and experience the user got.
	 */
	public static void houseCreate(BaseActivity activity, String userId, String title, List<PublishImgItem> images,
			String villageId, String rent, String room, String hall, String bathroom, String description, String bet,
			String pay, String orientation, String renovationType, String housingType, String area, String theFloor,
			String highestFloor, List<String> equipment, String type, String linkMan, String mobile, String from,
			String rentalType) {
		Param param = new Param("houseCreate");
		param.add("user_id", userId);
		param.add("title", title);
		// Every item goes out as {"url","thumb_url"}. Unlike the forum's imagesJson, no item is
		// skipped here.
		param.add("images", toImagesJson(images));
		param.add("village_id", villageId);
		param.add("rent", rent);
		param.add("room", room);
		param.add("hall", hall);
		param.add("bathroom", bathroom);
		param.add("description", description);
		param.add("bet", bet);
		param.add("pay", pay);
		param.add("orientation", orientation);
		param.add("renovation_type", renovationType);
		param.add("housing_type", housingType);
		// The server key is housing_area, not area.
		param.add("housing_area", area);
		param.add("the_floor", theFloor);
		param.add("highest_floor", highestFloor);
		// The equipment ids are joined with commas: ["2","5","9"] is sent as "2,5,9", and a null
		// or empty list as "".
		param.add("equipment", join(equipment));
		param.add("type", type);
		param.add("link_man", linkMan);
		param.add("mobile", mobile);
		// The from argument is sent under the key identity, the same key getHouseList filters on.
		param.add("identity", from);
		param.add("rental_type", rentalType);
		activity.sendRemoteProto(524292, false, param.getParams(), null, false);
	}

	/**
	 * Tag 524293; deletes house houseId of userId. context is the activity that receives the
	 * answer.
	 */
	public static void deleteHouse(Context context, String userId, String houseId) {
		// This throws ClassCastException when context is not a BaseActivity. The answer goes to
		// that activity.
		houseDelete((BaseActivity) context, userId, houseId);
	}

	/**
	 * Tag 524293; deletes house houseId; "500" once deleted, else the reason (not the owner's).
	 */
	public static void houseDelete(BaseActivity activity, String userId, String houseId) {
		Param param = new Param("houseDelete");
		param.add("user_id", userId);
		param.add("id", houseId);
		activity.sendRemoteProto(524293, false, param.getParams(), null, false);
	}

	/**
	 * The pictures as the publish calls send them: [{"url":...,"thumb_url":...}].
	 */
	static String toImagesJson(List<PublishImgItem> images) {
		// This is package-private so that other helpers in this package can send pictures the same
		// way. A null list gives "[]".
		JSONArray pictures = new JSONArray();
		if (images != null) {
			for (PublishImgItem image : images) {
				JSONObject picture = new JSONObject();
				try {
					picture.put("url", image.getUrl());
					picture.put("thumb_url", image.getThumb_url());
				} catch (JSONException e) {
					// A failure stops the publish call from being sent rather than letting it go
					// out with a partial picture list.
					throw new IllegalStateException(e);
				}
				pictures.put(picture);
			}
		}
		return pictures.toString();
	}

	private static String join(List<String> ids) {
		StringBuilder sb = new StringBuilder();
		if (ids != null) {
			for (String id : ids) {
				// A comma goes only between ids, never at the end. A null id is appended as the
				// text "null".
				if (sb.length() > 0) {
					sb.append(',');
				}
				sb.append(id);
			}
		}
		return sb.toString();
	}
}
