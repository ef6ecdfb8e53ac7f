package com.ralnevio.xingxianyoushenghuo.data.helper;

import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.base.BaseApplication;
import com.ralnevio.xingxianyoushenghuo.base.BaseFragment;
import com.ralnevio.xingxianyoushenghuo.data.find.CommentEntity;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumApplyAdminBean;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsIndexBean;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumBBsListBean;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumCostItem;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumDetailEntity;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumJoinUserListBean;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.xingxianyoushenghuo.data.forum.FourmBannedListBean;
import com.ralnevio.xingxianyoushenghuo.data.forum.FourmMyReplyInfoBean;
import com.ralnevio.xingxianyoushenghuo.data.forum.FourmUserInfoBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * The forum's calls: the forum page and post lists, a post and its replies, publishing posts,
 * activities, votes and replies, likes, votes and sign-ups, the user's own lists, and the
 * moderators' actions. Each answer comes to the caller's dispatchNetResponse with the tag named
 * here; "500" is success, any other code comes with the server's reason.
 *
 * Kinds of post (bbs_type): 1 post, 2 vote, 3 activity, 0 all. Lists are paged from 0, ten a page
 * unless said otherwise. Pictures, fees and choices go as JSON arrays in one parameter.
 */
public class ForumRequestHelper {

	/**
	 * Tag 16385; the ForumBBsIndexBean of the forum page: the pinned posts and the first page of
	 * posts of every board.
	 */
	public static void bbsindex(BaseFragment fragment) {
		// Only the action name goes out. The answer is one ForumBBsIndexBean for the whole page,
		// not a list.
		Param param = new Param("bbsindex");
		fragment.sendRemoteProto(16385, false, param.getParams(), ForumBBsIndexBean.class, false);
	}

	/**
	 * Tag 16386; a List of ForumBBsListBean: page of the posts of kind bbsType (0 all) in board
	 * typeId ("0" for every board), newest first.
	 */
	public static void bbsforumlist(BaseFragment fragment, String typeId, int page, int bbsType) {
		// This is a board list with the defaults: order 1 (newest), not a moderator, no user and
		// no flag.
		fragment.sendRemoteProto(16386, false,
				forumListParams(typeId, page, bbsType, 1, 0, "", ""), ForumBBsListBean.class, false);
	}

	/**
	 * Tag 16386; a List of ForumBBsListBean: page of the posts of kind bbsType (0 all) that userId
	 * sent, or, with flag "1", that the user took part in (signed up to or voted in).
	 */
	public static void bbsforumlist(BaseFragment fragment, int page, String userId, int bbsType, String flag) {
		// Every board ("0") and order 1. A null flag is sent as "", so the flag key always carries
		// a string.
		fragment.sendRemoteProto(16386, false,
				forumListParams("0", page, bbsType, 1, 0, userId, flag == null ? "" : flag),
				ForumBBsListBean.class, false);
	}

	/**
	 * Tag 16386; a List of ForumBBsListBean: page of the posts of kind bbsType (0 all) in board
	 * typeId, orderType 1 newest, 2 most replied, 3 digests only. moderatorType is the user's
	 * (1 a moderator, 0 not). The first item carries the board's totals (total_count,
	 * total_reply_count, forbid_count).
	 */
	public static void bbsforumlist(BaseActivity activity, int page, int typeId, int orderType,
			int moderatorType, int bbsType) {
		// typeId goes as a String so that all three overloads can share forumListParams. For
		// example, 5 is sent as "5".
		activity.sendRemoteProto(16386, false,
				forumListParams(String.valueOf(typeId), page, bbsType, orderType, moderatorType, "", ""),
				ForumBBsListBean.class, false);
	}

	/**
	 * All three bbsforumlist overloads send the same seven keys, so the server always receives
	 * every one of them. A key added for one overload has to be added here, and so for all of
	 * them.
	 */
	private static Map<String, Object> forumListParams(String typeId, int page, int bbsType, int orderType,
			int moderatorType, String userId, String flag) {
		Param param = new Param("bbsforumlist");
		param.add("type_id", typeId);
		param.add("page", page);
		param.add("bbs_type", bbsType);
		param.add("order_type", orderType);
		param.add("moderator_type", moderatorType);
		param.add("user_id", userId);
		param.add("flag", flag);
		return param.getParams();
	}

	/**
	 * Tag 16386; a List of ForumBBsListBean: page of the activities of board typeId (0 all) with
	 * tag actTag (0 any), held in the time range endType (ForumSportTimeType: 0 any, 1 today, 2
	 * tomorrow, 3 this week), newest first.
	 */
	public static void bbsforumSportList(BaseActivity activity, int page, int typeId, int actTag, int endType) {
		Param param = new Param("bbsforumSportList");
		param.add("page", page);
		param.add("type_id", typeId);
		param.add("act_tag", actTag);
		param.add("end_type", endType);
		// This uses the same tag 16386 as the bbsforumlist calls. A screen that sends both cannot
		// tell their answers apart by the tag alone.
		activity.sendRemoteProto(16386, false, param.getParams(), ForumBBsListBean.class, false);
	}

	/**
	 * Tag 16386; a List of ForumBBsListBean: page of the posts whose title or text holds keyword.
	 */
	public static void bbsforumSearchPost(BaseActivity activity, String keyword, int page) {
		Param param = new Param("bbsforumSearchPost");
		param.add("keyword", keyword);
		param.add("page", page);
		// This shares tag 16386 with the other list calls.
		activity.sendRemoteProto(16386, false, param.getParams(), ForumBBsListBean.class, true);
	}

	/**
	 * Tag 16387; the ForumDetailEntity of post forumId as userId sees it (the user's like, collect,
	 * sign-up and vote flags; userId "0" for a visitor), with its first comments in orderType (1
	 * oldest first, 0 newest first). isAdmin 1 adds the moderator's figures (forbid_count).
	 */
	public static void getForumDetail(BaseActivity activity, String forumId, int isAdmin, int orderType) {
		Param param = new Param("getForumDetail");
		param.add("id", forumId);
		// The viewer is always the logged-in user, not a caller's value. That id decides the like,
		// collect, sign-up and vote flags in the answer.
		param.add("user_id", BaseApplication.getInstance().getLoginUserId());
		param.add("is_admin", isAdmin);
		param.add("order_type", orderType);
		activity.sendRemoteProto(16387, false, param.getParams(), ForumDetailEntity.class, false);
	}

	/**
	 * Tag 16672; a List of CommentEntity: the comments of post forumId after the floor page (0
	 * from the first; pageCount of them, 0 for ten), each with its answers, in the order sid (1
	 * oldest first, 0 newest first).
	 */
	public static void bbsReplyList(BaseActivity activity, String forumId, int page, int pageCount, int sid) {
		Param param = new Param("bbsReplyList");
		param.add("id", forumId);
		param.add("page", page);
		// Sending 0 asks for the default of ten a page.
		param.add("pagecount", pageCount);
		param.add("sid", sid);
		activity.sendRemoteProto(16672, false, param.getParams(), CommentEntity.class, false);
	}

	/**
	 * Tag 16388; creates a post in board typeId. "500" with msg {"id","add_jifen","add_empiric"}:
	 * the new post's id and the user's rewards. The pictures (those with a local file) go by
	 * their server names and sizes; they are uploaded afterwards, then bbsForumPublish is sent.
	 */
	public static void bbsFourmCreate(BaseActivity activity, int typeId, String userId, String title,
			String content, String address, String latitude, String longitude,
			List<ForumPublishContentImgsItem> images) {
		Param param = new Param("bbsFourmCreate");
		param.add("type_id", typeId);
		param.add("user_id", userId);
		param.add("title", title);
		param.add("content", content);
		param.add("address", address);
		param.add("latitude", latitude);
		param.add("longitude", longitude);
		// The server names and sizes are read from the items now, so they must be set before this
		// call. The files are uploaded only after the answer, and then bbsForumPublish makes the
		// post visible.
		param.add("images", imagesJson(images));
		activity.sendRemoteProto(16388, false, param.getParams(), null, false);
	}

	/**
	 * Tag 16657; creates an activity in board typeId, as bbsFourmCreate: time actTime and sign-up
	 * end endTime (seconds), at address (latitude, longitude), of kind actType, for at most
	 * maxCount people (0 no limit), joinLimit people a sign-up (0 no limit), with its fee levels.
	 */
	public static void bbsFourmHDCreate(BaseActivity activity, String title, String content, int typeId,
			String userId, String address, String latitude, String longitude, String endTime,
			String actTime, int maxCount, String actType, int joinLimit, List<ForumCostItem> costs,
			List<ForumPublishContentImgsItem> images) {
		Param param = new Param("bbsFourmHDCreate");
		param.add("title", title);
		param.add("content", content);
		param.add("type_id", typeId);
		param.add("user_id", userId);
		param.add("address", address);
		param.add("latitude", latitude);
		param.add("longitude", longitude);
		param.add("end_time", endTime);
		param.add("act_time", actTime);
		param.add("max_count", maxCount);
		param.add("act_type", actType);
		param.add("join_limit", joinLimit);
		// The fee levels go in one parameter. Two levels are sent as
		// [{"cost":..,"count":..},{"cost":..,"count":..}], and a null list as [].
		param.add("costs", costsJson(costs));
		param.add("images", imagesJson(images));
		activity.sendRemoteProto(16657, false, param.getParams(), null, false);
	}

	/**
	 * Tag 16656; creates a vote in board typeId, as bbsFourmCreate: the choices' texts, voteType 0
	 * single choice or 1 several, voting open until endTime (seconds).
	 */
	public static void bbsFourmVoteCreate(BaseActivity activity, String title, String content, int typeId,
			String userId, String endTime, int voteType, List<String> choices) {
		Param param = new Param("bbsFourmVoteCreate");
		param.add("title", title);
		param.add("content", content);
		param.add("type_id", typeId);
		param.add("user_id", userId);
		param.add("end_time", endTime);
		param.add("vote_type", voteType);
		// The choices' texts go as one JSON array of strings, for example ["Yes","No"].
		param.add("choices", new JSONArray(choices).toString());
		activity.sendRemoteProto(16656, false, param.getParams(), null, false);
	}

	/**
	 * Tag 16389; shows post forumId of userId once its pictures are queued for upload. "500" with
	 * msg {"add_jifen","add_empiric"}.
	 */
	public static void bbsForumPublish(BaseActivity activity, int forumId, int userId) {
		Param param = new Param("bbsForumPublish");
		param.add("id", forumId);
		param.add("user_id", userId);
		// This shares tag 16389 with bbsForumReplyPublish and admincfgthread. A screen that sends
		// more than one of them must keep track of which is pending.
		activity.sendRemoteProto(16389, false, param.getParams(), null, false);
	}

	/**
	 * Tag 16662; userId replies to post forumId. "500" with msg {"replyid","time"}. Pictures as in
	 * bbsFourmCreate, followed by bbsForumReplyPublish.
	 */
	public static void bbsFourmReply(BaseActivity activity, String userId, String forumId, String content,
			List<ForumPublishContentImgsItem> images) {
		Param param = new Param("bbsFourmReply");
		param.add("user_id", userId);
		param.add("id", forumId);
		param.add("content", content);
		param.add("images", imagesJson(images));
		activity.sendRemoteProto(16662, false, param.getParams(), null, false);
	}

	/**
	 * Tag 16389; shows reply replyId of userId to post forumId once its pictures are queued.
	 */
	public static void bbsForumReplyPublish(BaseActivity activity, String forumId, String replyId, String userId) {
		Param param = new Param("bbsForumReplyPublish");
		param.add("id", forumId);
		param.add("replyid", replyId);
		param.add("user_id", userId);
		// This uses tag 16389, the same as bbsForumPublish and admincfgthread.
		activity.sendRemoteProto(16389, false, param.getParams(), null, false);
	}

	/**
	 * Tag 16664; userId answers reply replyId (of reUserId) under post forumId. "500" with msg
	 * {"replyid","time"}.
	 */
	public static void bbsFourmSubReply(BaseActivity activity, String userId, String reUserId, String forumId,
			String replyId, String content) {
		// The activity and fragment overloads build their parameters in subReplyParams, so both
		// always send the same keys.
		activity.sendRemoteProto(16664, false, subReplyParams(userId, reUserId, forumId, replyId, content), null, true);
	}

	/**
	 * As bbsFourmSubReply(BaseActivity...), the answer going to the fragment.
	 */
	public static void bbsFourmSubReply(BaseFragment fragment, String userId, String reUserId, String forumId,
			String replyId, String content) {
		fragment.sendRemoteProto(16664, false, subReplyParams(userId, reUserId, forumId, replyId, content), null, true);
	}

	private static Map<String, Object> subReplyParams(String userId, String reUserId, String forumId,
			String replyId, String content) {
		Param param = new Param("bbsFourmSubReply");
		param.add("user_id", userId);
		param.add("reuser_id", reUserId);
		param.add("id", forumId);
		param.add("replyid", replyId);
		param.add("content", content);
		return param.getParams();
	}

	/**
	 * Tag 16665; a List of FourmMyReplyInfoBean: page of userId's replies to posts of kind bbsType
	 * (0 all), each with the answers under it.
	 */
	public static void bbsFourmMyReply(BaseFragment fragment, String userId, int bbsType, int page) {
		Param param = new Param("bbsFourmMyReply");
		param.add("user_id", userId);
		param.add("bbs_type", bbsType);
		param.add("page", page);
		fragment.sendRemoteProto(16665, false, param.getParams(), FourmMyReplyInfoBean.class, false);
	}

	/**
	 * Tag 16659; userId likes post forumId (flag 1) or takes the like back (flag 0).
	 */
	public static void bbsForumGood(BaseActivity activity, int forumId, String userId, int flag) {
		Param param = new Param("bbsForumGood");
		param.add("id", forumId);
		param.add("user_id", userId);
		param.add("flag", flag);
		activity.sendRemoteProto(16659, false, param.getParams(), null, true);
	}

	/**
	 * Tag 16658; userId votes for the given choices of vote forumId, once a day.
	 */
	public static void bbsFourmVoteChoice(BaseActivity activity, String forumId, String userId, List<String> choiceIds) {
		Param param = new Param("bbsFourmVoteChoice");
		param.add("id", forumId);
		param.add("user_id", userId);
		// The chosen ids go as a JSON array of strings, for example ["3","7"]. A single-choice
		// vote sends one id.
		param.add("choices", new JSONArray(choiceIds).toString());
		activity.sendRemoteProto(16658, false, param.getParams(), null, false);
	}

	/**
	 * Tag 16661; userId signs up count people (name, mobile) to activity forumId. "500" with msg
	 * {"count"}: the people added.
	 */
	public static void bbsFourmHDSignUp(BaseActivity activity, String forumId, String userId, String name,
			String mobile, int count) {
		Param param = new Param("bbsFourmHDSignUp");
		param.add("id", forumId);
		param.add("user_id", userId);
		param.add("name", name);
		param.add("mobile", mobile);
		param.add("count", count);
		activity.sendRemoteProto(16661, false, param.getParams(), null, true);
	}

	/**
	 * Tag 16666; a List of ForumJoinUserListBean: page of the sign-ups to activity forumId.
	 */
	public static void bbsFourmJoinList(BaseActivity activity, String forumId, int page) {
		Param param = new Param("bbsFourmJoinList");
		param.add("id", forumId);
		param.add("page", page);
		activity.sendRemoteProto(16666, false, param.getParams(), ForumJoinUserListBean.class, false);
	}

	/**
	 * Tag 16660; the FourmUserInfoBean of userId: name, level, points and medals.
	 */
	public static void bbsFourmUserInfo(BaseActivity activity, String userId) {
		Param param = new Param("bbsFourmUserInfo");
		param.add("user_id", userId);
		activity.sendRemoteProto(16660, false, param.getParams(), FourmUserInfoBean.class, false);
	}

	/**
	 * Tag 16391; userId deletes an own post (type 1) or an own reply (type 2) forumId.
	 */
	public static void deleteMyForum(BaseActivity activity, String userId, String forumId, int type) {
		// The activity and fragment overloads share deleteMyForumParams, so both always send the
		// same keys.
		activity.sendRemoteProto(16391, false, deleteMyForumParams(userId, forumId, type), null, true);
	}

	/**
	 * As deleteMyForum(BaseActivity...), the answer going to the fragment.
	 */
	public static void deleteMyForum(BaseFragment fragment, String userId, String forumId, int type) {
		fragment.sendRemoteProto(16391, false, deleteMyForumParams(userId, forumId, type), null, true);
	}

	private static Map<String, Object> deleteMyForumParams(String userId, String forumId, int type) {
		Param param = new Param("deleteMyForum");
		param.add("user_id", userId);
		param.add("id", forumId);
		param.add("type", type);
		return param.getParams();
	}

	/**
	 * Tag 1793; a List of ForumBBsListBean: page (pageCount a page) of the posts userId collected.
	 */
	public static void myCollectionForumList(BaseActivity activity, String userId, int page, int pageCount) {
		Param param = new Param("myCollectionForumList");
		param.add("user_id", userId);
		param.add("page", page);
		param.add("pagecount", pageCount);
		activity.sendRemoteProto(1793, false, param.getParams(), ForumBBsListBean.class, false);
	}

	/**
	 * Tag 1794; takes item id of the given collection type (5 a forum post) out of userId's
	 * collection.
	 */
	public static void deteteMyColForum(BaseActivity activity, String id, String userId, int type) {
		Param param = new Param("deteteMyColForum");
		param.add("id", id);
		param.add("user_id", userId);
		param.add("type", type);
		activity.sendRemoteProto(1794, false, param.getParams(), null, false);
	}

	/**
	 * Tag 16392; userId applies to moderate board typeId, giving name, phone and why.
	 */
	public static void applyForumAdmin(BaseActivity activity, String typeId, String userId, String name,
			String phone, String content) {
		Param param = new Param("applyForumAdmin");
		param.add("type_id", typeId);
		param.add("user_id", userId);
		param.add("name", name);
		param.add("mobile", phone);
		param.add("content", content);
		activity.sendRemoteProto(16392, false, param.getParams(), null, false);
	}

	/**
	 * Tag 16393; the ForumApplyAdminBean of userId's last moderator application, null when none.
	 */
	public static void applyForumAdminQuery(BaseActivity activity, String userId) {
		// The activity and fragment overloads share applyQueryParams.
		activity.sendRemoteProto(16393, false, applyQueryParams(userId), ForumApplyAdminBean.class, false);
	}

	/**
	 * As applyForumAdminQuery(BaseActivity...), the answer going to the fragment.
	 */
	public static void applyForumAdminQuery(BaseFragment fragment, String userId) {
		fragment.sendRemoteProto(16393, false, applyQueryParams(userId), ForumApplyAdminBean.class, false);
	}

	private static Map<String, Object> applyQueryParams(String userId) {
		Param param = new Param("applyForumAdminQuery");
		param.add("user_id", userId);
		return param.getParams();
	}

	/**
	 * Tag 16389; moderator userId sets (flag 1) or clears (flag 0) the recommend (type 1) or
	 * digest (type 2) mark of post threadId of the board the user moderates.
	 */
	public static void admincfgthread(BaseActivity activity, String userId, int threadId, int type, int flag) {
		Param param = new Param("admincfgthread");
		param.add("user_id", userId);
		param.add("id", threadId);
		param.add("type", type);
		param.add("flag", flag);
		// Tag 16389 is also used by both publish calls. A moderator screen that sends it alongside
		// them cannot separate the answers by tag.
		activity.sendRemoteProto(16389, false, param.getParams(), null, true);
	}

	/**
	 * Tag 16390; moderator userId deletes post threadId (type 1) of the board the user moderates.
	 */
	public static void admindeletethread(BaseActivity activity, String userId, int threadId, int type) {
		Param param = new Param("admindeletethread");
		param.add("user_id", userId);
		param.add("id", threadId);
		param.add("type", type);
		activity.sendRemoteProto(16390, false, param.getParams(), null, true);
	}

	/**
	 * Tag 262160; moderator userId deletes reply id (type 2) in the board the user moderates.
	 */
	public static void forumAdminDelete(BaseActivity activity, String id, String userId, int type) {
		Param param = new Param("forumAdminDelete");
		param.add("id", id);
		param.add("user_id", userId);
		param.add("type", type);
		activity.sendRemoteProto(262160, false, param.getParams(), null, true);
	}

	/**
	 * Tag 16388; moderator userId bars (flag 1) or frees (flag 0) forbidUserId in board typeId.
	 * "500" with msg {"count"}: the users barred in the board now; "502" failed, "504" the user
	 * does not moderate that board.
	 */
	public static void adminforbid(BaseActivity activity, String userId, String forbidUserId, int typeId, int flag) {
		Param param = new Param("adminforbid");
		param.add("user_id", userId);
		param.add("forbid_user_id", forbidUserId);
		param.add("type_id", typeId);
		param.add("flag", flag);
		// Tag 16388 is also bbsFourmCreate's. The two answers come apart only by which screen sent
		// the request.
		activity.sendRemoteProto(16388, false, param.getParams(), null, true);
	}

	/**
	 * Tag 16387; a List of FourmBannedListBean: page (fifty a page) of the users barred in board
	 * typeId.
	 */
	public static void bbsforbidlist(BaseActivity activity, int typeId, int page) {
		Param param = new Param("bbsforbidlist");
		param.add("type_id", typeId);
		param.add("page", page);
		// Tag 16387 is also getForumDetail's. The answer here is a list of FourmBannedListBean,
		// not a ForumDetailEntity.
		activity.sendRemoteProto(16387, false, param.getParams(), FourmBannedListBean.class, false);
	}

	/**
	 * The pictures that have a local file, as [{"pic","thbpic","pw","ph"}].
	 */
	private static String imagesJson(List<ForumPublishContentImgsItem> images) {
		JSONArray array = new JSONArray();
		if (images != null) {
			try {
				for (ForumPublishContentImgsItem item : images) {
					// Items whose local path is null or only blanks are left out. For example,
					// three items, one with a path of "  ", send two entries.
					if (item.getLocalPic() == null || item.getLocalPic().trim().length() == 0) {
						continue;
					}
					JSONObject json = new JSONObject();
					json.put("pic", item.getPic());
					json.put("thbpic", item.getThbpic());
					json.put("pw", item.getPw());
					json.put("ph", item.getPh());
					array.put(json);
				}
			} catch (JSONException e) {
				// JSONException is checked, so it is rethrown unchecked. The request is then not
				// sent at all, rather than going out with only part of the pictures.
				throw new IllegalStateException(e);
			}
		}
		// A null list, or one where every item was skipped, still sends "[]" and never an empty
		// string.
		return array.toString();
	}

	/**
	 * The fee levels as [{"cost","count"}].
	 */
	private static String costsJson(List<ForumCostItem> costs) {
		JSONArray array = new JSONArray();
		if (costs != null) {
			try {
				for (ForumCostItem item : costs) {
					JSONObject json = new JSONObject();
					json.put("cost", item.getCost());
					json.put("count", item.getCount());
					array.put(json);
				}
			} catch (JSONException e) {
				// As in imagesJson, a failure here stops the request from being sent with only
				// some of the fee levels.
				throw new IllegalStateException(e);
			}
		}
		// A null list gives "[]".
		return array.toString();
	}
}
