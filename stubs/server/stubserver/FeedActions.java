package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The backend stand-in's feed and messages: the user's feed (15), the public list (70), comments
 * (21 list, 22 post, 23 delete), likes (25), follows (9) and the messages these leave (27).
 */
final class FeedActions {

	private FeedActions() {
	}

	static void register(StubServer s) {
		// the user's feed: own posts and those of the users followed, newest first
		Business.po(15, call -> {
			long me = call.params.optLong("myuid");
			Set<Long> followed = call.store.follows.get(me);
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> post : call.store.posts.values()) {
				long author = number(post, "createuserid");
				if (author == me || (followed != null && followed.contains(author) && number(post, "limit") != 1)) {
					list.add(post);
				}
			}
			return Business.ok(page(call, list));
		});

		// logged out: every public post, newest first
		Business.po(70, call -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> post : call.store.posts.values()) {
				if (number(post, "limit") != 1) {
					list.add(post);
				}
			}
			return Business.ok(page(call, list));
		});

		// a post's comments, sort 2 newest first, else oldest first
		Business.po(21, call -> {
			long poid = call.params.optLong("poid");
			List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : call.store.comments.values()) {
				if (number(c, "poid") == poid) {
					comments.add(c);
				}
			}
			Comparator<Map<String, Object>> order = Comparator.comparingLong(c -> number(c, "commentid"));
			comments.sort(call.params.optInt("sort") == 2 ? order.reversed() : order);
			JSONArray array = new JSONArray();
			for (Map<String, Object> c : range(call, comments)) {
				array.put(DetailActions.commentJson(call.store, c));
			}
			return Business.ok(new JSONObject().put("count", comments.size()).put("list", array));
		});

		Business.po(22, call -> {
			long poid = call.params.optLong("poid");
			long uid = call.params.optLong("uid");
			Map<String, Object> post = call.store.posts.get(poid);
			if (post == null) {
				return Business.error(1022002, "Po图不存在");
			}
			if (uid <= 0 || call.params.optString("content").trim().isEmpty()) {
				return Business.error(1022001, "评论不能为空");
			}
			long id = call.store.nextId();
			Map<String, Object> c = new ConcurrentHashMap<String, Object>();
			c.put("commentid", id);
			c.put("poid", poid);
			c.put("commentuid", uid);
			c.put("commentcontent", call.params.optString("content"));
			c.put("commenttimestamp", System.currentTimeMillis());
			long touid = call.params.optLong("touid");
			if (touid > 0) {
				c.put("touid", touid);
				c.put("parentid", call.params.optLong("parentid"));
				message(call.store, touid, 2, call.params.optString("content"), poid, uid);
			}
			call.store.comments.put(id, c);
			if (touid != number(post, "createuserid")) {
				message(call.store, number(post, "createuserid"), 2, call.params.optString("content"), poid, uid);
			}
			return Business.ok(new JSONObject().put("commentid", id));
		});

		// the comment's writer or the post's author may delete it
		Business.po(23, call -> {
			long uid = call.params.optLong("uid");
			Map<String, Object> c = call.store.comments.get(call.params.optLong("commentid"));
			if (c == null || number(c, "poid") != call.params.optLong("poid")) {
				return Business.error(1023002, "评论不存在");
			}
			Map<String, Object> post = call.store.posts.get(number(c, "poid"));
			if (number(c, "commentuid") != uid && (post == null || number(post, "createuserid") != uid)) {
				return Business.error(1023003, "只能删除自己的评论");
			}
			call.store.comments.remove(number(c, "commentid"));
			return Business.ok();
		});

		// action 1 likes, 2 takes the like back
		Business.po(25, call -> {
			long poid = call.params.optLong("poid");
			long uid = call.params.optLong("uid");
			Map<String, Object> post = call.store.posts.get(poid);
			if (post == null) {
				return Business.error(1025002, "Po图不存在");
			}
			if (uid <= 0) {
				return Business.error(1025001, "请先登录");
			}
			@SuppressWarnings("unchecked")
			Map<Long, Long> upvotes = (Map<Long, Long>) post.computeIfAbsent("upvotes", k -> new ConcurrentHashMap<Long, Long>());
			if (call.params.optInt("action") == 1) {
				if (upvotes.putIfAbsent(uid, System.currentTimeMillis()) == null) {
					message(call.store, number(post, "createuserid"), 1, "赞了你的Po图", poid, uid);
				}
			} else {
				upvotes.remove(uid);
			}
			return Business.ok();
		});

		// objecttype 2 (a user): action 1 follows, 2 unfollows
		Business.po(9, call -> {
			long uid = call.params.optLong("uid");
			long other = call.params.optLong("objectid");
			if (call.params.optInt("objecttype") != 2 || uid <= 0 || other <= 0 || uid == other) {
				return Business.error(1009001, "无法关注");
			}
			Set<Long> followed = call.store.follows.computeIfAbsent(uid,
					k -> java.util.Collections.newSetFromMap(new ConcurrentHashMap<Long, Boolean>()));
			if (call.params.optInt("action") == 2) {
				followed.remove(other);
			} else if (followed.add(other)) {
				message(call.store, other, 4, "关注了你", 0, uid);
			}
			return Business.ok();
		});

		// the user's messages: without messagetype one entry per type (count = unread), with it
		// every message of that type, newest first, which are then read
		Business.po(27, call -> {
			List<Map<String, Object>> all = call.store.messages.get(call.params.optLong("myuid"));
			JSONArray array = new JSONArray();
			if (all == null) {
				return Business.ok(array);
			}
			List<Map<String, Object>> newest = new ArrayList<Map<String, Object>>(all);
			newest.sort(Comparator.comparingLong((Map<String, Object> m) -> number(m, "messageid")).reversed());
			if (call.params.has("messagetype")) {
				int type = call.params.optInt("messagetype");
				List<Map<String, Object>> ofType = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> m : newest) {
					if (number(m, "messagetype") == type) {
						ofType.add(m);
					}
				}
				for (Map<String, Object> m : range(call, ofType)) {
					array.put(messageJson(call.store, m, 1, List.of(m)));
					m.put("readstatus", 1);
				}
				return Business.ok(array);
			}
			Map<Long, List<Map<String, Object>>> byType = new java.util.LinkedHashMap<Long, List<Map<String, Object>>>();
			for (Map<String, Object> m : newest) {
				byType.computeIfAbsent(number(m, "messagetype"), k -> new ArrayList<Map<String, Object>>()).add(m);
			}
			for (List<Map<String, Object>> ofType : byType.values()) {
				int unread = 0;
				for (Map<String, Object> m : ofType) {
					unread += number(m, "readstatus") == 0 ? 1 : 0;
				}
				array.put(messageJson(call.store, ofType.get(0), unread, ofType));
			}
			return Business.ok(array);
		});
	}

	/** The posts not hidden, newest first, from idxbegin to idxend, as {count, list}. */
	private static JSONObject page(Business.Call call, List<Map<String, Object>> posts) throws Exception {
		posts.removeIf(p -> Boolean.TRUE.equals(p.get("hidden")));
		posts.sort(Comparator.comparingLong((Map<String, Object> p) -> number(p, "poid")).reversed());
		JSONArray array = new JSONArray();
		for (Map<String, Object> post : range(call, posts)) {
			array.put(DetailActions.postJson(call.store, post, call.params.optLong("myuid"),
					call.params.optInt("commentcount"), call.params.optInt("upvotecount")));
		}
		return new JSONObject().put("count", posts.size()).put("list", array);
	}

	/** The items idxbegin to idxend (both included; all when absent). */
	static <T> List<T> range(Business.Call call, List<T> items) {
		int begin = Math.max(0, call.params.optInt("idxbegin"));
		int end = Math.min(items.size(), call.params.optInt("idxend", items.size()) + 1);
		return begin >= end ? new ArrayList<T>() : items.subList(begin, end);
	}

	private static void message(Store store, long to, int type, String content, long poid, long from) {
		if (to == from) {
			return;
		}
		Map<String, Object> m = new ConcurrentHashMap<String, Object>();
		m.put("messageid", store.nextId());
		m.put("messagetimestamp", System.currentTimeMillis());
		m.put("messagetype", type);
		m.put("messagecontent", content);
		m.put("relatedresourceid", poid);
		m.put("fromsourceid", from);
		m.put("readstatus", 0);
		store.messages.computeIfAbsent(to, k -> new CopyOnWriteArrayList<Map<String, Object>>()).add(m);
	}

	/** A message with count and the users (up to ten, each once) who left the given messages. */
	private static JSONObject messageJson(Store store, Map<String, Object> m, int count, List<Map<String, Object>> from)
			throws Exception {
		JSONObject json = new JSONObject();
		for (Map.Entry<String, Object> e : m.entrySet()) {
			json.put(e.getKey(), e.getValue());
		}
		JSONArray users = new JSONArray();
		List<Long> seen = new ArrayList<Long>();
		for (Map<String, Object> f : from) {
			long uid = number(f, "fromsourceid");
			Map<String, Object> user = store.users.get(uid);
			if (seen.contains(uid) || seen.size() == 10 || user == null) {
				continue;
			}
			seen.add(uid);
			users.put(new JSONObject().put("userid", uid).put("nickname", user.get("nickname"))
					.put("faceicon", user.get("faceicon")).put("smallfaceicon", user.get("smallfaceicon")));
		}
		json.put("count", count);
		json.put("list", users);
		return json;
	}

	static long number(Map<String, Object> map, String key) {
		Object v = map.get(key);
		return v == null ? 0 : ((Number) v).longValue();
	}
}
