package com.ralnevio.xingxianyoushenghuo.data.helper;

import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.data.red.GetRedPacketPepoleBean;
import com.ralnevio.xingxianyoushenghuo.data.red.MyRedpacketListItem;
import com.ralnevio.xingxianyoushenghuo.data.red.RedPacketMyGetBean;
import com.ralnevio.xingxianyoushenghuo.data.red.RedpacketDetailBean;

/**
 * The red packet calls: the red packet page, the detail of a packet with who got it, and the
 * user's own packets. Each answer comes to the activity's dispatchNetResponse with the tag named
 * here. uid "0" stands for nobody logged in; shopId null or "" for the packets of every shop.
 * (Taking a packet, getLuckyMoney, is sent by RedPacketDialog itself.)
 */
public class RedPacketHelper {

	/**
	 * Tag 5121; the answer's "msg" is {"plannedlist":[RedPlannedEntity...],
	 * "readylist":[RedReadEntity...]}: the packets announced (with the seconds until they open) and
	 * the first page (ten) of the packets open now, get_flag telling whether uid took one.
	 */
	public static void getLuckyMoneyIndex(BaseActivity activity, int appId, String uid, String shopId) {
		Param param = new Param("getLuckyMoneyIndex");
		param.add("app_id", appId);
		param.add("uid", uid);
		// A LinkedHashMap takes null values, so a null shopId is still put under shop_id.
		param.add("shop_id", shopId);
		// No answer class is given because msg is an object holding two lists, not one bean or one
		// list.
		activity.sendRemoteProto(5121, false, param.getParams(), null, false);
	}

	/**
	 * Tag 5122; the answer's "msg" is the array of RedReadEntity of page (from 0, ten a page) of
	 * the packets open now, as getLuckyMoneyIndex's readylist.
	 */
	public static void getLuckyMoneyList(BaseActivity activity, int appId, int page, String uid, String shopId) {
		// These are the same parameters as getLuckyMoneyIndex plus page, so page 0 repeats the
		// index's readylist.
		Param param = new Param("getLuckyMoneyList");
		param.add("app_id", appId);
		param.add("page", page);
		param.add("uid", uid);
		param.add("shop_id", shopId);
		activity.sendRemoteProto(5122, false, param.getParams(), null, false);
	}

	/**
	 * Tag 5123; a RedpacketDetailBean: packet id, what uid got of it and the first page (thirty)
	 * of who got it.
	 */
	public static void getLuckyMomenyDetail(BaseActivity activity, String id, String uid) {
		// "Momeny" is the spelling sent as the SOAP method name, so renaming it here alone would
		// call a method by another name.
		Param param = new Param("getLuckyMomenyDetail");
		param.add("id", id);
		param.add("uid", uid);
		activity.sendRemoteProto(5123, false, param.getParams(), RedpacketDetailBean.class, false);
	}

	/**
	 * Tag 5124; a List of GetRedPacketPepoleBean: page (from 0, thirty a page) of who got packet
	 * id, earliest first.
	 */
	public static void getLuckyMomenyDetailList(BaseActivity activity, String id, int page) {
		Param param = new Param("getLuckyMomenyDetailList");
		param.add("id", id);
		// Pages here hold thirty, against ten for the open packets. Page 0 repeats the first page
		// already in getLuckyMomenyDetail's answer.
		param.add("page", page);
		activity.sendRemoteProto(5124, false, param.getParams(), GetRedPacketPepoleBean.class, false);
	}

	/**
	 * Tag 5125; a RedPacketMyGetBean: the counts of the packets uid got, with the first page
	 * (thirty) of them.
	 */
	public static void getLuckyMoneyMyCount(BaseActivity activity, String uid) {
		Param param = new Param("getLuckyMoneyMyCount");
		param.add("uid", uid);
		activity.sendRemoteProto(5125, false, param.getParams(), RedPacketMyGetBean.class, false);
	}

	/**
	 * Tag 5126; a List of MyRedpacketListItem: page (from 0, thirty a page) of the packets uid
	 * got, newest first.
	 */
	public static void getLuckyMoneyMyList(BaseActivity activity, String uid, int page) {
		Param param = new Param("getLuckyMoneyMyList");
		param.add("uid", uid);
		// Page 0 repeats the first thirty that getLuckyMoneyMyCount already returned, so a caller
		// following it starts from page 1.
		param.add("page", page);
		activity.sendRemoteProto(5126, false, param.getParams(), MyRedpacketListItem.class, false);
	}
}
