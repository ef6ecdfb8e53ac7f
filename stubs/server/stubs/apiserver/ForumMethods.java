/*
 * Stand-in for the maker's SOAP API server (apiserver_1city.php), which can't be had: the forum
 * methods that ForumRequestHelper sends (the forum page and post lists, a post with its replies,
 * publishing posts, votes, activities and replies, likes, votes and sign-ups, the user's own
 * lists and collected posts, and the moderators' actions and applications).
 */
package stubs.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static stubs.apiserver.ApiMethods.fail;
import static stubs.apiserver.ApiMethods.formatTime;
import static stubs.apiserver.ApiMethods.intOf;
import static stubs.apiserver.ApiMethods.ok;
import static stubs.apiserver.ApiMethods.page;
import static stubs.apiserver.ApiStore.text;

/**
 * The boards are the "forum" menus of system_info (id 0 stands for all boards), the activity tags
 * its "act_tag" menus. Kinds:
 * <ul>
 * <li>"forum_posts": a post in the shape ForumBBsListBean reads, bbs_type 1 post, 2 vote, 3
 * activity; isTop marks a digest, recommend a post pinned on the forum page. A vote has
 * vote_type (0 single choice), end_time and vote_choices [{id,title,pic,thbpic,count}]; an
 * activity act_time, end_time (of the sign-up), act_tag and its name act_type, address, latitude,
 * longitude, max_count, join_limit, actual_count and costs. Pictures are [{pic,thbpic,pw,ph,tw,th}].
 * status 0 keeps a post with pictures hidden until bbsForumPublish.</li>
 * <li>"forum_replies": the replies (parent_id "0") and the answers under them (parent_id the
 * reply, reuserid the user answered), with floor, images and status as posts.</li>
 * <li>"forum_goods" (likes), "forum_votes" (a user's choices in a vote, with the day), "forum_signups"
 * (sign-ups to an activity), "forum_forbids" (users barred in a board), "forum_admin_applies"
 * (moderator applications: status 0 pending, 1 accepted, 2 refused, remark the reason).</li>
 * </ul>
 * A moderator is a user with moderator_type 1; bbs_type_id is the board. A picture's address is
 * settings.forum_picture_url followed by the name the app gave it. What publishing earns is
 * "publish_rewards" of kind forum_posts.
 */
final class ForumMethods {

	private static final int PAGE_SIZE = 10;
	private static final int FORBID_PAGE_SIZE = 50;
	/** The thumbnails the upload makes are at most this many pixels on a side. */
	private static final int THUMBNAIL_SIZE = 200;

	private static final int POST = 1;
	private static final int VOTE = 2;
	private static final int ACTIVITY = 3;

	/** Collection type of a forum post (CommonRequestHelper.collection). */
	private static final String COLLECT_FORUM = "5";

	private ForumMethods() {
	}

	static void register(Map<String, ApiMethods.Method> t) {

		// the forum page and the lists
		t.put("bbsindex", (store, p) -> {
			JsonArray topbbs = new JsonArray();
			for (JsonObject post : posts(store)) {
				if (intOf(post, "recommend") == 1) {
					JsonObject top = new JsonObject();
					top.addProperty("id", str(post, "id"));
					top.addProperty("title", str(post, "title"));
					topbbs.add(top);
				}
			}
			JsonArray all = new JsonArray();
			for (JsonObject post : posts(store)) {
				all.add(listItem(store, post));
			}
			JsonObject index = new JsonObject();
			index.add("topbbs", topbbs);
			index.add("bbslist", page(all, "0", PAGE_SIZE));
			return ok(index);
		});
		t.put("bbsforumlist", (store, p) -> {
			String typeId = p.get("type_id");
			int bbsType = number(p.get("bbs_type"));
			String userId = p.get("user_id");
			boolean mine = userId != null && !userId.isEmpty();
			Set<String> tookPart = mine && "1".equals(p.get("flag")) ? tookPart(store, userId) : null;
			List<JsonObject> found = new ArrayList<JsonObject>();
			int replies = 0;
			int inBoard = 0;
			for (JsonObject post : posts(store)) {
				if (!inBoard(post, typeId)) {
					continue;
				}
				inBoard++;
				replies += intOf(post, "comment_count");
				if (bbsType != 0 && intOf(post, "bbs_type") != bbsType
						|| tookPart != null && !tookPart.contains(str(post, "id"))
						|| tookPart == null && mine && !userId.equals(str(post, "userid"))
						|| number(p.get("order_type")) == 3 && intOf(post, "isTop") != 1) {
					continue;
				}
				found.add(post);
			}
			if (number(p.get("order_type")) == 2) {
				found.sort(Comparator.comparingInt((JsonObject post) -> -intOf(post, "comment_count")));
			}
			JsonArray items = page(items(store, found), p.get("page"), PAGE_SIZE);
			if (items.size() > 0) {
				JsonObject first = items.get(0).getAsJsonObject();
				first.addProperty("count", found.size());
				first.addProperty("total_count", inBoard);
				first.addProperty("total_reply_count", replies);
				first.addProperty("forbid_count", forbidden(store, typeId).size());
			}
			return ok(items);
		});
		t.put("bbsforumSportList", (store, p) -> {
			String tag = p.get("act_tag");
			int endType = number(p.get("end_type"));
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject post : posts(store)) {
				if (intOf(post, "bbs_type") == ACTIVITY && inBoard(post, p.get("type_id"))
						&& (number(tag) == 0 || tag.equals(str(post, "act_tag")))
						&& heldIn(str(post, "act_time"), endType)) {
					found.add(post);
				}
			}
			return ok(page(items(store, found), p.get("page"), PAGE_SIZE));
		});
		t.put("bbsforumSearchPost", (store, p) -> {
			String keyword = p.get("keyword") == null ? "" : p.get("keyword").trim();
			if (keyword.isEmpty()) {
				return fail("502", "请输入搜索关键字");
			}
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject post : posts(store)) {
				if (str(post, "title").contains(keyword) || str(post, "content").contains(keyword)) {
					found.add(post);
				}
			}
			JsonArray items = page(items(store, found), p.get("page"), PAGE_SIZE);
			if (items.size() > 0) {
				items.get(0).getAsJsonObject().addProperty("count", found.size());
			}
			return ok(items);
		});

		// a post and its replies
		t.put("getForumDetail", (store, p) -> {
			JsonObject post = shownPost(store, p.get("id"));
			if (post == null) {
				return fail("502", "帖子不存在");
			}
			post.addProperty("click_count", intOf(post, "click_count") + 1);
			String userId = p.get("user_id") == null ? "" : p.get("user_id");
			JsonObject detail = post.deepCopy();
			detail.remove("status");
			detail.addProperty("id", intOf(post, "id"));
			JsonObject author = store.find("users", "id", str(post, "userid"));
			detail.addProperty("sex", author == null ? 0 : intOf(author, "sex"));
			detail.addProperty("good_flag", liked(store, str(post, "id"), userId) ? 1 : 0);
			detail.addProperty("collect_flag", collected(store, userId, str(post, "id")) ? "1" : "0");
			int barred = barred(store, str(post, "type_id"), str(post, "userid")) ? 1 : 0;
			detail.addProperty("forbid_flag", barred);
			detail.addProperty("forbid_flag_owner", barred);
			detail.addProperty("forbid_count",
					"1".equals(p.get("is_admin")) ? forbidden(store, str(post, "type_id")).size() : 0);
			detail.add("comments", comments(store, str(post, "id"), 0, PAGE_SIZE, number(p.get("order_type"))));
			if (intOf(post, "bbs_type") == VOTE) {
				detail.addProperty("act_flag", votedToday(store, str(post, "id"), userId) ? 1 : 0);
			} else if (intOf(post, "bbs_type") == ACTIVITY) {
				detail.addProperty("act_flag", signUp(store, str(post, "id"), userId) != null ? 1 : 0);
				JsonArray joiners = new JsonArray();
				for (JsonObject signUp : signUps(store, str(post, "id"))) {
					JsonObject joiner = new JsonObject();
					JsonObject user = store.find("users", "id", str(signUp, "user_id"));
					joiner.addProperty("userid", str(signUp, "user_id"));
					joiner.addProperty("nickname", user == null ? "" : str(user, "nickname"));
					joiner.addProperty("headimage", user == null ? "" : str(user, "headimage"));
					joiner.addProperty("level_pic", user == null ? "" : str(user, "level_pic"));
					joiners.add(joiner);
				}
				detail.add("join_list", joiners);
			}
			return ok(detail);
		});
		t.put("bbsReplyList", (store, p) -> {
			if (shownPost(store, p.get("id")) == null) {
				return fail("502", "帖子不存在");
			}
			int size = number(p.get("pagecount")) > 0 ? number(p.get("pagecount")) : PAGE_SIZE;
			// the page is the floor of the last comment the screen has, 0 for the first
			return ok(comments(store, p.get("id"), number(p.get("page")), size, number(p.get("sid"))));
		});

		// publishing
		t.put("bbsFourmCreate", (store, p) -> {
			JsonObject post = newPost(store, p, POST);
			if (post.has("code")) {
				return post;
			}
			return ok(created(store, post));
		});
		t.put("bbsFourmVoteCreate", (store, p) -> {
			JsonObject post = newPost(store, p, VOTE);
			if (post.has("code")) {
				return post;
			}
			JsonArray texts = array(p.get("choices"));
			JsonArray choices = new JsonArray();
			for (JsonElement e : texts) {
				String title = e.isJsonPrimitive() ? e.getAsString().trim() : "";
				if (!title.isEmpty()) {
					JsonObject choice = new JsonObject();
					choice.addProperty("title", title);
					choice.addProperty("pic", "");
					choice.addProperty("thbpic", "");
					choice.addProperty("count", 0);
					choices.add(choice);
				}
			}
			if (choices.size() < 2) {
				return fail("502", "请至少填写2个选项");
			}
			String end = seconds(p.get("end_time"));
			if (end == null || !future(end)) {
				return fail("502", "截止日期不能早于今天");
			}
			post.addProperty("vote_type", number(p.get("vote_type")) == 0 ? 0 : 1);
			post.addProperty("end_time", end);
			post.addProperty("vote_count", 0);
			post.addProperty("choice_count", choices.size());
			post.add("vote_choices", choices);
			JsonObject answer = created(store, post);
			// the choices' ids are the post's id, which it has once stored, and their place
			for (int i = 0; i < choices.size(); i++) {
				choices.get(i).getAsJsonObject().addProperty("id", str(post, "id") + "_" + (i + 1));
			}
			return ok(answer);
		});
		t.put("bbsFourmHDCreate", (store, p) -> {
			JsonObject post = newPost(store, p, ACTIVITY);
			if (post.has("code")) {
				return post;
			}
			String actTime = seconds(p.get("act_time"));
			String end = seconds(p.get("end_time"));
			if (actTime == null || end == null) {
				return fail("502", "请选择活动时间和报名截止时间");
			}
			if (!future(end)) {
				return fail("502", "报名截止时间已过");
			}
			if (Long.parseLong(p.get("end_time").trim()) > Long.parseLong(p.get("act_time").trim())) {
				return fail("502", "截止时间不能晚于活动时间");
			}
			JsonObject tag = menu(store, "act_tag", p.get("act_type"));
			if (tag == null) {
				return fail("502", "请选择活动标签");
			}
			if (str(p, "address").isEmpty()) {
				return fail("502", "请选择活动地点");
			}
			JsonArray costs = array(p.get("costs"));
			if (costs.size() == 0) {
				return fail("502", "请设置费用");
			}
			post.addProperty("act_time", actTime);
			post.addProperty("end_time", end);
			post.addProperty("act_tag", str(tag, "id"));
			post.addProperty("act_type", str(tag, "title"));
			post.addProperty("address", str(p, "address"));
			post.addProperty("latitude", str(p, "latitude"));
			post.addProperty("longitude", str(p, "longitude"));
			post.addProperty("max_count", Math.max(0, number(p.get("max_count"))));
			post.addProperty("join_limit", Math.max(0, number(p.get("join_limit"))));
			post.addProperty("actual_count", 0);
			post.add("costs", costs);
			return ok(created(store, post));
		});
		t.put("bbsForumPublish", (store, p) -> {
			JsonObject post = store.find("forum_posts", "id", p.get("id"));
			if (post == null || !str(post, "userid").equals(p.get("user_id"))) {
				return fail("502", "帖子不存在");
			}
			post.addProperty("status", 1);
			JsonObject reward = new JsonObject();
			JsonObject given = store.find("publish_rewards", "kind", "forum_posts");
			reward.addProperty("add_jifen", intOf(given, "add_jifen"));
			reward.addProperty("add_empiric", intOf(given, "add_empiric"));
			return ok(reward);
		});

		// replies
		t.put("bbsFourmReply", (store, p) -> {
			JsonObject post = shownPost(store, p.get("id"));
			if (post == null) {
				return fail("502", "帖子不存在");
			}
			JsonObject user = store.find("users", "id", p.get("user_id"));
			JsonObject refused = refuseWriter(store, user, str(post, "type_id"));
			if (refused != null) {
				return refused;
			}
			JsonArray images = pictures(store, p.get("images"));
			if (str(p, "content").trim().isEmpty() && images.size() == 0) {
				return fail("502", "请输入回复内容或选择图片");
			}
			int floor = 0;
			for (JsonObject reply : replies(store, str(post, "id"), "0", false)) {
				floor = Math.max(floor, intOf(reply, "floor"));
			}
			JsonObject reply = reply(user, post, str(p, "content").trim());
			reply.addProperty("parent_id", "0");
			reply.addProperty("floor", floor + 1);
			reply.add("images", images);
			reply.addProperty("status", images.size() == 0 ? 1 : 0);
			store.add("forum_replies", reply);
			if (images.size() == 0) {
				post.addProperty("comment_count", intOf(post, "comment_count") + 1);
			}
			return ok(replyAnswer(reply));
		});
		t.put("bbsForumReplyPublish", (store, p) -> {
			JsonObject reply = store.find("forum_replies", "id", p.get("replyid"));
			JsonObject post = shownPost(store, p.get("id"));
			if (reply == null || post == null || !str(reply, "forum_id").equals(str(post, "id"))
					|| !str(reply, "userid").equals(p.get("user_id"))) {
				return fail("502", "回复不存在");
			}
			if (intOf(reply, "status") == 0) {
				reply.addProperty("status", 1);
				post.addProperty("comment_count", intOf(post, "comment_count") + 1);
			}
			return ok("");
		});
		t.put("bbsFourmSubReply", (store, p) -> {
			JsonObject answered = store.find("forum_replies", "id", p.get("replyid"));
			JsonObject post = shownPost(store, p.get("id"));
			if (answered == null || post == null || !str(answered, "forum_id").equals(str(post, "id"))) {
				return fail("502", "回复不存在");
			}
			JsonObject user = store.find("users", "id", p.get("user_id"));
			JsonObject refused = refuseWriter(store, user, str(post, "type_id"));
			if (refused != null) {
				return refused;
			}
			if (str(p, "content").trim().isEmpty()) {
				return fail("502", "请输入发表内容");
			}
			JsonObject answer = reply(user, post, str(p, "content").trim());
			// answers hang under the reply of the floor, whichever answer of it was answered
			answer.addProperty("parent_id",
					"0".equals(str(answered, "parent_id")) ? str(answered, "id") : str(answered, "parent_id"));
			JsonObject reUser = store.find("users", "id", str(answered, "userid"));
			answer.addProperty("reuserid", str(answered, "userid"));
			answer.addProperty("renickname", reUser == null ? str(answered, "nickname") : str(reUser, "nickname"));
			answer.addProperty("floor", 0);
			answer.add("images", new JsonArray());
			answer.addProperty("status", 1);
			store.add("forum_replies", answer);
			post.addProperty("comment_count", intOf(post, "comment_count") + 1);
			return ok(replyAnswer(answer));
		});

		// likes, votes and sign-ups
		t.put("bbsForumGood", (store, p) -> {
			JsonObject post = shownPost(store, p.get("id"));
			if (post == null) {
				return fail("502", "帖子不存在");
			}
			String userId = p.get("user_id");
			if (store.find("users", "id", userId) == null) {
				return fail("502", "请先登录");
			}
			boolean liked = liked(store, str(post, "id"), userId);
			if ("1".equals(p.get("flag"))) {
				if (liked) {
					return fail("502", "已经赞过了");
				}
				JsonObject good = new JsonObject();
				good.addProperty("forum_id", str(post, "id"));
				good.addProperty("user_id", userId);
				store.add("forum_goods", good);
				post.addProperty("good_count", intOf(post, "good_count") + 1);
				return ok("点赞成功");
			}
			if (!liked) {
				return fail("502", "还没有赞过");
			}
			JsonArray goods = store.list("forum_goods");
			for (int i = goods.size() - 1; i >= 0; i--) {
				JsonObject good = goods.get(i).getAsJsonObject();
				if (str(good, "forum_id").equals(str(post, "id")) && str(good, "user_id").equals(userId)) {
					goods.remove(i);
				}
			}
			post.addProperty("good_count", Math.max(0, intOf(post, "good_count") - 1));
			return ok("取消点赞");
		});
		t.put("bbsFourmVoteChoice", (store, p) -> {
			JsonObject post = shownPost(store, p.get("id"));
			if (post == null || intOf(post, "bbs_type") != VOTE) {
				return fail("502", "投票不存在");
			}
			String userId = p.get("user_id");
			if (store.find("users", "id", userId) == null) {
				return fail("502", "请先登录");
			}
			if (!future(str(post, "end_time"))) {
				return fail("502", "投票已结束");
			}
			if (votedToday(store, str(post, "id"), userId)) {
				return fail("502", "今天已经投过票了");
			}
			List<JsonObject> picked = new ArrayList<JsonObject>();
			for (JsonElement e : array(p.get("choices"))) {
				JsonObject choice = null;
				for (JsonElement c : post.getAsJsonArray("vote_choices")) {
					if (str(c.getAsJsonObject(), "id").equals(e.getAsString())) {
						choice = c.getAsJsonObject();
					}
				}
				if (choice == null) {
					return fail("502", "投票选项不存在");
				}
				if (!picked.contains(choice)) {
					picked.add(choice);
				}
			}
			if (picked.isEmpty()) {
				return fail("502", "请选择投票项");
			}
			if (intOf(post, "vote_type") == 0 && picked.size() > 1) {
				return fail("502", "该投票只能选一项");
			}
			JsonArray ids = new JsonArray();
			for (JsonObject choice : picked) {
				choice.addProperty("count", intOf(choice, "count") + 1);
				ids.add(str(choice, "id"));
			}
			if (!voted(store, str(post, "id"), userId)) {
				post.addProperty("vote_count", intOf(post, "vote_count") + 1);
			}
			JsonObject vote = new JsonObject();
			vote.addProperty("forum_id", str(post, "id"));
			vote.addProperty("user_id", userId);
			vote.add("choices", ids);
			vote.addProperty("day", day(new Date()));
			store.add("forum_votes", vote);
			return ok("投票成功");
		});
		t.put("bbsFourmHDSignUp", (store, p) -> {
			JsonObject post = shownPost(store, p.get("id"));
			if (post == null || intOf(post, "bbs_type") != ACTIVITY) {
				return fail("502", "活动不存在");
			}
			String userId = p.get("user_id");
			if (store.find("users", "id", userId) == null) {
				return fail("502", "请先登录");
			}
			if (!future(str(post, "end_time"))) {
				return fail("502", "报名已结束");
			}
			if (signUp(store, str(post, "id"), userId) != null) {
				return fail("502", "您已经报过名了");
			}
			if (str(p, "name").trim().isEmpty() || !str(p, "mobile").trim().matches("1\\d{10}")) {
				return fail("502", "请填写姓名和正确的手机号");
			}
			int count = number(p.get("count"));
			int limit = intOf(post, "join_limit");
			if (count <= 0 || limit > 0 && count > limit) {
				return fail("502", limit > 0 ? "每次报名最多" + limit + "人" : "请填写报名人数");
			}
			int max = intOf(post, "max_count");
			if (max > 0 && intOf(post, "actual_count") + count > max) {
				return fail("502", "报名人数已满");
			}
			JsonObject signUp = new JsonObject();
			signUp.addProperty("forum_id", str(post, "id"));
			signUp.addProperty("user_id", userId);
			signUp.addProperty("name", str(p, "name").trim());
			signUp.addProperty("mobile", str(p, "mobile").trim());
			signUp.addProperty("count", count);
			signUp.addProperty("creation_time", formatTime(System.currentTimeMillis()));
			store.add("forum_signups", signUp);
			post.addProperty("actual_count", intOf(post, "actual_count") + count);
			JsonObject added = new JsonObject();
			added.addProperty("count", count);
			return ok(added);
		});
		t.put("bbsFourmJoinList", (store, p) -> {
			JsonArray items = new JsonArray();
			for (JsonObject signUp : signUps(store, p.get("id"))) {
				JsonObject user = store.find("users", "id", str(signUp, "user_id"));
				JsonObject item = new JsonObject();
				item.addProperty("userid", str(signUp, "user_id"));
				item.addProperty("nickname", user == null ? str(signUp, "name") : str(user, "nickname"));
				item.addProperty("headimage", user == null ? "" : str(user, "headimage"));
				item.addProperty("mobile", str(signUp, "mobile"));
				item.addProperty("count", intOf(signUp, "count"));
				item.addProperty("creation_time", str(signUp, "creation_time"));
				items.add(item);
			}
			return ok(page(items, p.get("page"), PAGE_SIZE));
		});

		// the users
		t.put("bbsFourmUserInfo", (store, p) -> {
			JsonObject user = store.find("users", "id", p.get("user_id"));
			if (user == null) {
				return fail("502", "用户不存在");
			}
			JsonObject info = new JsonObject();
			info.addProperty("userid", str(user, "id"));
			for (String key : new String[] { "nickname", "headimage", "level_pic", "medal_pic", "level_name" }) {
				info.addProperty(key, str(user, key));
			}
			info.addProperty("sex", intOf(user, "sex"));
			info.addProperty("empiric", intOf(user, "empiric"));
			info.add("medals", user.has("medals") ? user.get("medals").deepCopy() : new JsonArray());
			return ok(info);
		});
		t.put("bbsFourmMyReply", (store, p) -> {
			String userId = p.get("user_id");
			int bbsType = number(p.get("bbs_type"));
			JsonArray items = new JsonArray();
			List<JsonObject> mine = new ArrayList<JsonObject>();
			for (JsonElement e : store.list("forum_replies")) {
				JsonObject reply = e.getAsJsonObject();
				if (str(reply, "userid").equals(userId) && "0".equals(str(reply, "parent_id"))
						&& intOf(reply, "status") == 1) {
					mine.add(0, reply);
				}
			}
			for (JsonObject reply : mine) {
				JsonObject post = shownPost(store, str(reply, "forum_id"));
				if (post == null || bbsType != 0 && intOf(post, "bbs_type") != bbsType) {
					continue;
				}
				JsonObject item = new JsonObject();
				item.addProperty("forumid", str(post, "id"));
				item.addProperty("title", str(post, "title"));
				item.addProperty("type_name", str(post, "type_name"));
				for (String key : new String[] { "userid", "nickname", "headimage", "level_pic", "medal_pic" }) {
					item.addProperty(key, str(reply, key));
				}
				item.addProperty("creation_time", str(reply, "time"));
				item.addProperty("good_count", intOf(post, "good_count"));
				item.addProperty("comment_count", intOf(post, "comment_count"));
				// newest first: the answers under the reply, then the reply itself
				JsonArray list = new JsonArray();
				List<JsonObject> answers = replies(store, str(post, "id"), str(reply, "id"), false);
				for (int i = answers.size() - 1; i >= 0; i--) {
					list.add(replyItem(answers.get(i)));
				}
				list.add(replyItem(reply));
				item.add("replylist", list);
				items.add(item);
			}
			return ok(page(items, p.get("page"), PAGE_SIZE));
		});

		// deleting one's own, and the collected posts
		t.put("deleteMyForum", (store, p) -> {
			if ("2".equals(p.get("type"))) {
				JsonObject reply = store.find("forum_replies", "id", p.get("id"));
				if (reply == null || !str(reply, "userid").equals(p.get("user_id"))) {
					return fail("502", "只能删除自己的回复");
				}
				removeReply(store, reply);
				return ok("删除成功");
			}
			JsonObject post = store.find("forum_posts", "id", p.get("id"));
			if (post == null || !str(post, "userid").equals(p.get("user_id"))) {
				return fail("502", "只能删除自己的帖子");
			}
			removePost(store, post);
			return ok("删除成功");
		});
		t.put("myCollectionForumList", (store, p) -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			JsonArray collections = store.list("collections");
			for (int i = collections.size() - 1; i >= 0; i--) {
				JsonObject c = collections.get(i).getAsJsonObject();
				if (str(c, "user_id").equals(p.get("user_id")) && COLLECT_FORUM.equals(str(c, "type"))) {
					JsonObject post = shownPost(store, str(c, "item_id"));
					if (post != null) {
						found.add(post);
					}
				}
			}
			int size = number(p.get("pagecount")) > 0 ? number(p.get("pagecount")) : PAGE_SIZE;
			return ok(page(items(store, found), p.get("page"), size));
		});
		t.put("deteteMyColForum", (store, p) -> {
			JsonArray collections = store.list("collections");
			for (int i = 0; i < collections.size(); i++) {
				JsonObject c = collections.get(i).getAsJsonObject();
				if (str(c, "user_id").equals(p.get("user_id")) && str(c, "type").equals(p.get("type"))
						&& str(c, "item_id").equals(p.get("id"))) {
					collections.remove(i);
					return ok("取消收藏成功");
				}
			}
			return fail("502", "未收藏该帖子");
		});

		// moderators
		t.put("applyForumAdmin", (store, p) -> {
			JsonObject user = store.find("users", "id", p.get("user_id"));
			if (user == null) {
				return fail("502", "请先登录");
			}
			if (intOf(user, "moderator_type") == 1) {
				return fail("502", "您已经是版主了");
			}
			JsonObject last = lastApplication(store, str(user, "id"));
			if (last != null && intOf(last, "status") == 0) {
				return fail("502", "您的申请正在审核中");
			}
			JsonObject board = board(store, p.get("type_id"));
			if (board == null || intOf(board, "id") == 0) {
				return fail("502", "请选择申请的版块");
			}
			if (str(p, "name").trim().isEmpty() || !str(p, "mobile").trim().matches("1\\d{10}")
					|| str(p, "content").trim().isEmpty()) {
				return fail("502", "请填写姓名、正确的手机号和申请理由");
			}
			JsonObject apply = new JsonObject();
			apply.addProperty("user_id", str(user, "id"));
			apply.addProperty("type_id", intOf(board, "id"));
			apply.addProperty("name", str(p, "name").trim());
			apply.addProperty("mobile", str(p, "mobile").trim());
			apply.addProperty("content", str(p, "content").trim());
			apply.addProperty("status", 0);
			apply.addProperty("remark", "");
			store.add("forum_admin_applies", apply);
			user.addProperty("moderator_status", 0);
			return ok("申请已提交");
		});
		t.put("applyForumAdminQuery", (store, p) -> {
			JsonObject last = lastApplication(store, p.get("user_id"));
			if (last == null) {
				return ok("");
			}
			JsonObject apply = new JsonObject();
			apply.addProperty("status", intOf(last, "status"));
			apply.addProperty("type_id", intOf(last, "type_id"));
			for (String key : new String[] { "name", "mobile", "content", "remark" }) {
				apply.addProperty(key, str(last, key));
			}
			return ok(apply);
		});
		t.put("admincfgthread", (store, p) -> {
			JsonObject post = shownPost(store, p.get("id"));
			if (post == null) {
				return fail("502", "帖子不存在");
			}
			if (!moderates(store, p.get("user_id"), str(post, "type_id"))) {
				return fail("504", "您不是该版块的版主");
			}
			String mark = "1".equals(p.get("type")) ? "recommend" : "2".equals(p.get("type")) ? "isTop" : null;
			if (mark == null) {
				return fail("502", "操作类型错误");
			}
			post.addProperty(mark, "1".equals(p.get("flag")) ? 1 : 0);
			return ok("设置成功");
		});
		t.put("admindeletethread", (store, p) -> {
			JsonObject post = store.find("forum_posts", "id", p.get("id"));
			if (post == null) {
				return fail("502", "帖子不存在");
			}
			if (!moderates(store, p.get("user_id"), str(post, "type_id"))) {
				return fail("504", "您不是该版块的版主");
			}
			removePost(store, post);
			return ok("删除成功");
		});
		t.put("forumAdminDelete", (store, p) -> {
			JsonObject reply = store.find("forum_replies", "id", p.get("id"));
			JsonObject post = reply == null ? null : store.find("forum_posts", "id", str(reply, "forum_id"));
			if (post == null) {
				return fail("502", "回复不存在");
			}
			if (!moderates(store, p.get("user_id"), str(post, "type_id"))) {
				return fail("504", "您不是该版块的版主");
			}
			removeReply(store, reply);
			return ok("删除成功");
		});
		t.put("adminforbid", (store, p) -> {
			String typeId = String.valueOf(number(p.get("type_id")));
			if (!moderates(store, p.get("user_id"), typeId)) {
				return fail("504", "您不是该版块的版主");
			}
			String barredId = p.get("forbid_user_id");
			if (store.find("users", "id", barredId) == null || barredId.equals(p.get("user_id"))) {
				return fail("502", "不能对该用户禁言");
			}
			JsonArray forbids = store.list("forum_forbids");
			for (int i = forbids.size() - 1; i >= 0; i--) {
				JsonObject forbid = forbids.get(i).getAsJsonObject();
				if (str(forbid, "type_id").equals(typeId) && str(forbid, "user_id").equals(barredId)) {
					forbids.remove(i);
				}
			}
			if ("1".equals(p.get("flag"))) {
				JsonObject forbid = new JsonObject();
				forbid.addProperty("type_id", typeId);
				forbid.addProperty("user_id", barredId);
				forbid.addProperty("forbid_time", formatTime(System.currentTimeMillis()));
				store.add("forum_forbids", forbid);
			}
			JsonObject count = new JsonObject();
			count.addProperty("count", forbidden(store, typeId).size());
			return ok(count);
		});
		t.put("bbsforbidlist", (store, p) -> {
			JsonArray items = new JsonArray();
			List<JsonObject> forbids = forbidden(store, p.get("type_id"));
			for (int i = forbids.size() - 1; i >= 0; i--) {
				JsonObject forbid = forbids.get(i);
				JsonObject user = store.find("users", "id", str(forbid, "user_id"));
				JsonObject item = new JsonObject();
				item.addProperty("userid", str(forbid, "user_id"));
				item.addProperty("nickname", user == null ? "" : str(user, "nickname"));
				item.addProperty("headimage", user == null ? "" : str(user, "headimage"));
				item.addProperty("forbid_time", str(forbid, "forbid_time"));
				items.add(item);
			}
			return ok(page(items, p.get("page"), FORBID_PAGE_SIZE));
		});
	}

	/**
	 * The shown posts (status not 0), newest first.
	 */
	private static List<JsonObject> posts(ApiStore store) {
		List<JsonObject> posts = new ArrayList<JsonObject>();
		for (JsonElement e : store.list("forum_posts")) {
			JsonObject post = e.getAsJsonObject();
			if (!post.has("status") || intOf(post, "status") != 0) {
				posts.add(post);
			}
		}
		posts.sort(Comparator.comparing((JsonObject post) -> str(post, "creation_time")).reversed());
		return posts;
	}

	private static JsonObject shownPost(ApiStore store, String id) {
		JsonObject post = store.find("forum_posts", "id", id);
		return post == null || post.has("status") && intOf(post, "status") == 0 ? null : post;
	}

	private static boolean inBoard(JsonObject post, String typeId) {
		return number(typeId) == 0 || String.valueOf(number(typeId)).equals(str(post, "type_id"));
	}

	/**
	 * A post as ForumBBsListBean reads it, with whether its author is barred in its board.
	 */
	private static JsonObject listItem(ApiStore store, JsonObject post) {
		JsonObject item = post.deepCopy();
		item.remove("status");
		item.addProperty("id", intOf(post, "id"));
		item.addProperty("forbid_flag_owner", barred(store, str(post, "type_id"), str(post, "userid")) ? 1 : 0);
		return item;
	}

	private static JsonArray items(ApiStore store, List<JsonObject> posts) {
		JsonArray items = new JsonArray();
		for (JsonObject post : posts) {
			items.add(listItem(store, post));
		}
		return items;
	}

	/**
	 * The ids of the votes and activities the user voted in or signed up to.
	 */
	private static Set<String> tookPart(ApiStore store, String userId) {
		Set<String> ids = new HashSet<String>();
		for (String kind : new String[] { "forum_votes", "forum_signups" }) {
			for (JsonElement e : store.list(kind)) {
				if (str(e.getAsJsonObject(), "user_id").equals(userId)) {
					ids.add(str(e.getAsJsonObject(), "forum_id"));
				}
			}
		}
		return ids;
	}

	/**
	 * Whether an activity held at time falls in the range endType (ForumSportTimeType: 0 any, 1
	 * today, 2 tomorrow, 3 this week, Monday to Sunday).
	 */
	private static boolean heldIn(String time, int endType) {
		if (endType == 0) {
			return true;
		}
		Date held = parse(time);
		if (held == null) {
			return false;
		}
		Calendar from = Calendar.getInstance();
		from.set(Calendar.HOUR_OF_DAY, 0);
		from.set(Calendar.MINUTE, 0);
		from.set(Calendar.SECOND, 0);
		from.set(Calendar.MILLISECOND, 0);
		int days = 1;
		if (endType == 2) {
			from.add(Calendar.DAY_OF_MONTH, 1);
		} else if (endType == 3) {
			int sinceMonday = (from.get(Calendar.DAY_OF_WEEK) + 5) % 7;
			from.add(Calendar.DAY_OF_MONTH, -sinceMonday);
			days = 7;
		}
		Calendar to = (Calendar) from.clone();
		to.add(Calendar.DAY_OF_MONTH, days);
		return !held.before(from.getTime()) && held.before(to.getTime());
	}

	/**
	 * The replies of a post (parent "0") or the answers under a reply, shown ones only, oldest
	 * first.
	 */
	private static List<JsonObject> replies(ApiStore store, String forumId, String parentId, boolean all) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : store.list("forum_replies")) {
			JsonObject reply = e.getAsJsonObject();
			if (str(reply, "forum_id").equals(forumId) && str(reply, "parent_id").equals(parentId)
					&& (all || intOf(reply, "status") == 1)) {
				found.add(reply);
			}
		}
		return found;
	}

	/**
	 * Up to size replies of a post after floor (0 from the start) in the order sid (0 newest
	 * first, the screen's reversed order; else oldest first), each as CommentEntity with its
	 * answers.
	 */
	private static JsonArray comments(ApiStore store, String forumId, int floor, int size, int sid) {
		List<JsonObject> replies = replies(store, forumId, "0", false);
		replies.sort(Comparator.comparingInt((JsonObject reply) -> sid == 0 ? -intOf(reply, "floor")
				: intOf(reply, "floor")));
		JsonArray comments = new JsonArray();
		for (JsonObject reply : replies) {
			int at = intOf(reply, "floor");
			if (floor > 0 && (sid == 0 ? at >= floor : at <= floor)) {
				continue;
			}
			if (comments.size() == size) {
				break;
			}
			JsonObject comment = comment(reply);
			JsonArray answers = new JsonArray();
			for (JsonObject answer : replies(store, forumId, str(reply, "id"), false)) {
				answers.add(comment(answer));
			}
			comment.add("comments", answers);
			comment.addProperty("reply_count", answers.size());
			comments.add(comment);
		}
		return comments;
	}

	private static JsonObject comment(JsonObject reply) {
		JsonObject comment = new JsonObject();
		comment.addProperty("id", str(reply, "id"));
		comment.addProperty("forumId", str(reply, "forum_id"));
		for (String key : new String[] { "userid", "nickname", "headimage", "level_pic", "medal_pic", "content",
				"time", "reuserid", "renickname" }) {
			comment.addProperty(key, str(reply, key));
		}
		comment.addProperty("floor", intOf(reply, "floor"));
		comment.add("images", reply.has("images") ? reply.get("images").deepCopy() : new JsonArray());
		return comment;
	}

	/**
	 * A reply or answer as ReplyItemEntity of the user's reply list.
	 */
	private static JsonObject replyItem(JsonObject reply) {
		JsonObject item = new JsonObject();
		item.addProperty("forumId", str(reply, "forum_id"));
		item.addProperty("replyid", str(reply, "id"));
		for (String key : new String[] { "userid", "nickname", "reuserid", "renickname", "content", "time" }) {
			item.addProperty(key, str(reply, key));
		}
		return item;
	}

	/**
	 * A new reply of user to post, not yet stored.
	 */
	private static JsonObject reply(JsonObject user, JsonObject post, String content) {
		JsonObject reply = new JsonObject();
		reply.addProperty("forum_id", str(post, "id"));
		reply.addProperty("userid", str(user, "id"));
		for (String key : new String[] { "nickname", "headimage", "level_pic", "medal_pic" }) {
			reply.addProperty(key, str(user, key));
		}
		reply.addProperty("content", content);
		reply.addProperty("time", formatTime(System.currentTimeMillis()));
		return reply;
	}

	private static JsonObject replyAnswer(JsonObject reply) {
		JsonObject answer = new JsonObject();
		answer.addProperty("replyid", str(reply, "id"));
		answer.addProperty("time", str(reply, "time"));
		return answer;
	}

	/**
	 * Removes a reply with the answers under it, or an answer, and takes them off the post's count.
	 */
	private static void removeReply(ApiStore store, JsonObject reply) {
		List<JsonObject> doomed = new ArrayList<JsonObject>();
		doomed.add(reply);
		if ("0".equals(str(reply, "parent_id"))) {
			doomed.addAll(replies(store, str(reply, "forum_id"), str(reply, "id"), true));
		}
		JsonObject post = store.find("forum_posts", "id", str(reply, "forum_id"));
		for (JsonObject gone : doomed) {
			store.list("forum_replies").remove(gone);
			if (post != null && intOf(gone, "status") == 1) {
				post.addProperty("comment_count", Math.max(0, intOf(post, "comment_count") - 1));
			}
		}
	}

	/**
	 * Removes a post with its replies, likes, votes and sign-ups.
	 */
	private static void removePost(ApiStore store, JsonObject post) {
		store.list("forum_posts").remove(post);
		for (String kind : new String[] { "forum_replies", "forum_goods", "forum_votes", "forum_signups" }) {
			JsonArray records = store.list(kind);
			for (int i = records.size() - 1; i >= 0; i--) {
				if (str(records.get(i).getAsJsonObject(), "forum_id").equals(str(post, "id"))) {
					records.remove(i);
				}
			}
		}
	}

	/**
	 * A new post of kind bbsType from the call's board, user, title, text and pictures (hidden
	 * while pictures are to come), not yet stored; or the refusal (which has a code).
	 */
	private static JsonObject newPost(ApiStore store, Map<String, String> p, int bbsType) {
		JsonObject user = store.find("users", "id", p.get("user_id"));
		JsonObject board = board(store, p.get("type_id"));
		if (user != null && (board == null || intOf(board, "id") == 0)) {
			return fail("502", "请选择分类");
		}
		JsonObject refused = refuseWriter(store, user, p.get("type_id"));
		if (refused != null) {
			return refused;
		}
		String title = str(p, "title").trim();
		if (title.isEmpty()) {
			return fail("502", "请填写标题");
		}
		JsonArray images = pictures(store, p.get("images"));
		if (bbsType != VOTE && str(p, "content").trim().isEmpty() && images.size() == 0) {
			return fail("502", "请填写内容或选择图片");
		}
		JsonObject post = new JsonObject();
		post.addProperty("title", title);
		post.addProperty("type_id", intOf(board, "id"));
		post.addProperty("type_name", str(board, "title"));
		post.addProperty("bbs_type", bbsType);
		post.addProperty("content", str(p, "content").trim());
		post.addProperty("userid", str(user, "id"));
		for (String key : new String[] { "nickname", "headimage", "level_pic", "medal_pic" }) {
			post.addProperty(key, str(user, key));
		}
		post.addProperty("creation_time", formatTime(System.currentTimeMillis()));
		for (String key : new String[] { "click_count", "comment_count", "good_count", "isTop", "recommend" }) {
			post.addProperty(key, 0);
		}
		post.addProperty("img_count", images.size());
		post.add("images", images);
		post.addProperty("status", images.size() == 0 ? 1 : 0);
		if (bbsType == POST) {
			post.addProperty("address", str(p, "address"));
			post.addProperty("latitude", str(p, "latitude"));
			post.addProperty("longitude", str(p, "longitude"));
		}
		return post;
	}

	/**
	 * Stores a post that newPost made (and the call after it completed) and gives its author what
	 * publishing earns: {"id","add_jifen","add_empiric"}.
	 */
	private static JsonObject created(ApiStore store, JsonObject post) {
		store.add("forum_posts", post);
		JsonObject user = store.find("users", "id", str(post, "userid"));
		JsonObject given = store.find("publish_rewards", "kind", "forum_posts");
		JsonObject answer = new JsonObject();
		answer.addProperty("id", intOf(post, "id"));
		String[][] keys = { { "add_jifen", "jifen" }, { "add_empiric", "empiric" } };
		for (String[] key : keys) {
			int amount = intOf(given, key[0]);
			user.addProperty(key[1], intOf(user, key[1]) + amount);
			answer.addProperty(key[0], amount);
		}
		return answer;
	}

	/**
	 * The refusal when the writer is unknown or barred in the board (or barred everywhere), else
	 * null.
	 */
	private static JsonObject refuseWriter(ApiStore store, JsonObject user, String typeId) {
		if (user == null) {
			return fail("502", "请先登录");
		}
		if (intOf(user, "forbid") == 1 || barred(store, typeId, str(user, "id"))) {
			return fail("502", "您已被禁言");
		}
		return null;
	}

	/**
	 * The pictures of a publish call ([{"pic","thbpic","pw","ph"}], the names the app gave them)
	 * as the posts keep them: the addresses they are uploaded to and the thumbnail's size.
	 */
	private static JsonArray pictures(ApiStore store, String json) {
		String base = str(store.object("settings"), "forum_picture_url");
		JsonArray pictures = new JsonArray();
		for (JsonElement e : array(json)) {
			if (!e.isJsonObject() || str(e.getAsJsonObject(), "pic").isEmpty()) {
				continue;
			}
			JsonObject item = e.getAsJsonObject();
			int pw = intOf(item, "pw");
			int ph = intOf(item, "ph");
			double scale = Math.max(pw, ph) > THUMBNAIL_SIZE ? THUMBNAIL_SIZE / (double) Math.max(pw, ph) : 1;
			JsonObject picture = new JsonObject();
			picture.addProperty("pic", base + str(item, "pic"));
			picture.addProperty("thbpic", base + str(item, "thbpic"));
			picture.addProperty("pw", pw);
			picture.addProperty("ph", ph);
			picture.addProperty("tw", (int) Math.round(pw * scale));
			picture.addProperty("th", (int) Math.round(ph * scale));
			pictures.add(picture);
		}
		return pictures;
	}

	private static boolean liked(ApiStore store, String forumId, String userId) {
		return ApiMethods.countWhere(store, "forum_goods", "forum_id", forumId, "user_id", userId) > 0;
	}

	private static boolean collected(ApiStore store, String userId, String forumId) {
		return ApiMethods.countWhere(store, "collections", "user_id", userId, "type", COLLECT_FORUM, "item_id",
				forumId) > 0;
	}

	private static boolean voted(ApiStore store, String forumId, String userId) {
		return ApiMethods.countWhere(store, "forum_votes", "forum_id", forumId, "user_id", userId) > 0;
	}

	private static boolean votedToday(ApiStore store, String forumId, String userId) {
		return ApiMethods.countWhere(store, "forum_votes", "forum_id", forumId, "user_id", userId, "day",
				day(new Date())) > 0;
	}

	private static List<JsonObject> signUps(ApiStore store, String forumId) {
		return store.findAll("forum_signups", "forum_id", forumId);
	}

	private static JsonObject signUp(ApiStore store, String forumId, String userId) {
		for (JsonObject signUp : signUps(store, forumId)) {
			if (str(signUp, "user_id").equals(userId)) {
				return signUp;
			}
		}
		return null;
	}

	/**
	 * The bars of a board, oldest first.
	 */
	private static List<JsonObject> forbidden(ApiStore store, String typeId) {
		return store.findAll("forum_forbids", "type_id", String.valueOf(number(typeId)));
	}

	private static boolean barred(ApiStore store, String typeId, String userId) {
		for (JsonObject forbid : forbidden(store, typeId)) {
			if (str(forbid, "user_id").equals(userId)) {
				return true;
			}
		}
		return false;
	}

	private static boolean moderates(ApiStore store, String userId, String typeId) {
		JsonObject user = store.find("users", "id", userId);
		return user != null && intOf(user, "moderator_type") == 1 && number(typeId) != 0
				&& intOf(user, "bbs_type_id") == number(typeId);
	}

	private static JsonObject lastApplication(ApiStore store, String userId) {
		return store.find("forum_admin_applies", "user_id", userId);
	}

	private static JsonObject board(ApiStore store, String typeId) {
		return menu(store, "forum", typeId);
	}

	/**
	 * An item of a menu list of system_info ("forum", "act_tag") by id, null when unknown.
	 */
	private static JsonObject menu(ApiStore store, String name, String id) {
		JsonElement list = store.object("system_info").get(name);
		if (id == null || list == null || !list.isJsonObject() || !list.getAsJsonObject().has("menus")) {
			return null;
		}
		for (JsonElement e : list.getAsJsonObject().getAsJsonArray("menus")) {
			if (str(e.getAsJsonObject(), "id").equals(id.trim())) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/**
	 * A JSON array parameter, empty when absent or not an array.
	 */
	private static JsonArray array(String json) {
		try {
			JsonElement e = json == null ? null : JsonParser.parseString(json);
			return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
		} catch (RuntimeException e) {
			return new JsonArray();
		}
	}

	/**
	 * A time in seconds as "yyyy-MM-dd HH:mm:ss", null when not a number.
	 */
	private static String seconds(String value) {
		return value == null || !value.trim().matches("\\d+") ? null
				: formatTime(Long.parseLong(value.trim()) * 1000L);
	}

	private static boolean future(String time) {
		Date date = parse(time);
		return date != null && date.after(new Date());
	}

	private static Date parse(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time);
		} catch (java.text.ParseException | NullPointerException e) {
			return null;
		}
	}

	private static String day(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
	}

	private static int number(String value) {
		return value == null || !value.trim().matches("-?\\d+") ? 0 : Integer.parseInt(value.trim());
	}

	private static String str(JsonObject record, String key) {
		String value = record == null ? null : text(record, key);
		return value == null ? "" : value;
	}

	private static String str(Map<String, String> p, String key) {
		return p.get(key) == null ? "" : p.get(key);
	}
}
