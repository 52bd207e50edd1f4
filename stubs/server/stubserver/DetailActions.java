package stubserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The backend stand-in's post detail and post menu: detail (11), delete (17), report (26), the
 * active tag lists (44), linking a post to a tag (58) and hiding a post (59). postJson writes a
 * post as every post list reads it.
 */
final class DetailActions {

	/**
	 * The active tags (tagtype 2) no app job creates, in the two lists of code 44 (ptype 1 and 2),
	 * and the picks (230), which is in neither.
	 */
	private static final Object[][] SEED_TAGS = {
			{230L, "精选", 0},
			{101L, "旅行", 1}, {102L, "美食", 1}, {103L, "萌宠", 1},
			{201L, "夏日挑战", 2}, {202L, "自拍大赛", 2},
	};

	private DetailActions() {
	}

	static void register(StubServer s) {
		for (int i = 0; i < SEED_TAGS.length; i++) {
			Map<String, Object> tag = new ConcurrentHashMap<String, Object>();
			tag.put("tagid", SEED_TAGS[i][0]);
			tag.put("tagname", SEED_TAGS[i][1]);
			tag.put("tagtype", 2);
			tag.put("ptype", SEED_TAGS[i][2]);
			tag.put("position", i);
			tag.put("best", Collections.newSetFromMap(new ConcurrentHashMap<Long, Boolean>()));
			s.store.tags.putIfAbsent((Long) SEED_TAGS[i][0], tag);
		}

		Business.po(11, call -> {
			Map<String, Object> post = call.store.posts.get(call.params.optLong("poid"));
			if (post == null) {
				return Business.error(1011002, "");
			}
			if (Boolean.TRUE.equals(post.get("hidden"))) {
				return Business.error(1011005, "");
			}
			return Business.ok(postJson(call.store, post, call.params.optLong("myuid"),
					call.params.optInt("commentcount"), call.params.optInt("upvotecount")));
		});

		Business.po(17, call -> {
			long poid = call.params.optLong("poid");
			Map<String, Object> post = call.store.posts.get(poid);
			if (post == null) {
				return Business.error(1017002, "Po图不存在");
			}
			if (((Number) post.get("createuserid")).longValue() != call.params.optLong("myuid")) {
				return Business.error(1017003, "只能删除自己的Po图");
			}
			call.store.posts.remove(poid);
			call.store.comments.values().removeIf(c -> ((Number) c.get("poid")).longValue() == poid);
			return Business.ok();
		});

		Business.po(26, call -> {
			Map<String, Object> report = new ConcurrentHashMap<String, Object>();
			report.put("resourcetype", call.params.optInt("resourcetype"));
			report.put("resourceid", call.params.optLong("resourceid"));
			report.put("uid", call.params.optLong("uid"));
			report.put("reason", call.params.optString("reason"));
			call.store.reports.add(report);
			return Business.ok();
		});

		Business.po(44, call -> {
			int ptype = call.params.optInt("ptype");
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> tag : call.store.tags.values()) {
				if (tag.get("ptype") != null && ((Number) tag.get("ptype")).intValue() == ptype) {
					list.add(tag);
				}
			}
			final Store store = call.store;
			// sort 1: the editors' order; otherwise the tags with the most posts first
			Comparator<Map<String, Object>> order = call.params.optInt("sort") == 1
					? Comparator.comparingInt(t -> ((Number) t.get("position")).intValue())
					: Comparator.comparingInt((Map<String, Object> t) -> DiscoverActions.postsOf(store, t.get("tagid")).size()).reversed();
			Collections.sort(list, order);
			int begin = Math.max(0, call.params.optInt("idxbegin"));
			int end = Math.min(list.size(), call.params.optInt("idxend", list.size()));
			JSONArray array = new JSONArray();
			for (int i = begin; i < end; i++) {
				array.put(tagJson(store, list.get(i), call.params.optInt("pocount")));
			}
			return Business.ok(new JSONObject().put("list", array));
		});

		Business.po(58, call -> {
			Map<String, Object> post = call.store.posts.get(call.params.optLong("poid"));
			Map<String, Object> tag = call.store.tags.get(call.params.optLong("tagid"));
			if (post == null || tag == null) {
				return Business.error(1058002, "Po图或标签不存在");
			}
			Long tagId = call.params.optLong("tagid");
			Long poId = call.params.optLong("poid");
			@SuppressWarnings("unchecked")
			List<Long> linked = (List<Long>) post.computeIfAbsent("tags", k -> new ArrayList<Long>());
			@SuppressWarnings("unchecked")
			Set<Long> best = (Set<Long>) tag.get("best");
			synchronized (linked) {
				if (call.params.optInt("action") == 1) {
					if (!linked.contains(tagId)) {
						linked.add(tagId);
					}
					if (call.params.optInt("isbest") == 1) {
						best.add(poId);
					}
				} else {
					linked.remove(tagId);
					best.remove(poId);
				}
			}
			return Business.ok();
		});

		Business.po(59, call -> {
			Map<String, Object> post = call.store.posts.get(call.params.optLong("poid"));
			if (post == null) {
				return Business.error(1059002, "Po图不存在");
			}
			// action 2 takes the post out of every list, any other action puts it back
			post.put("hidden", call.params.optInt("action") == 2);
			return Business.ok();
		});
	}

	/** A tag as PoWorker.parseTag reads it, with its first pocount posts as covers. */
	static JSONObject tagJson(Store store, Map<String, Object> tag, int pocount) throws Exception {
		JSONObject json = new JSONObject();
		for (Map.Entry<String, Object> e : tag.entrySet()) {
			if (!"best".equals(e.getKey())) {
				json.put(e.getKey(), e.getValue());
			}
		}
		List<Map<String, Object>> posts = DiscoverActions.postsOf(store, tag.get("tagid"));
		Set<Object> users = new HashSet<Object>();
		JSONArray polist = new JSONArray();
		for (Map<String, Object> post : posts) {
			users.add(post.get("createuserid"));
			if (polist.length() < pocount) {
				polist.put(new JSONObject().put("poid", post.get("poid")).put("bigthumburl", post.get("bigthumburl"))
						.put("middlethumburl", post.get("middlethumburl")).put("smallthumburl", post.get("smallthumburl")));
			}
		}
		json.put("ponum", posts.size());
		json.put("usernum", users.size());
		json.put("polist", polist);
		return json;
	}

	/**
	 * A post as PoWorker.parseFeed reads it: its own fields, the author, whether myuid follows the
	 * author and liked it, the newest commentCount comments and upvoteCount likes with their counts,
	 * and the linked tags (active tags in full).
	 */
	static JSONObject postJson(Store store, Map<String, Object> post, long myuid, int commentCount, int upvoteCount)
			throws Exception {
		JSONObject json = new JSONObject();
		for (Map.Entry<String, Object> e : post.entrySet()) {
			if (!(e.getValue() instanceof Collection) && !(e.getValue() instanceof Map)) {
				json.put(e.getKey(), e.getValue());
			}
		}
		long author = ((Number) post.get("createuserid")).longValue();
		putUser(json, "", store.users.get(author));
		Set<Long> followed = store.follows.get(myuid);
		json.put("isfollow", followed != null && followed.contains(author));

		long poid = ((Number) post.get("poid")).longValue();
		List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : store.comments.values()) {
			if (((Number) c.get("poid")).longValue() == poid) {
				comments.add(c);
			}
		}
		comments.sort(Comparator.comparingLong((Map<String, Object> c) -> ((Number) c.get("commentid")).longValue()).reversed());
		JSONArray commentList = new JSONArray();
		for (Map<String, Object> c : comments.subList(0, Math.min(commentCount, comments.size()))) {
			commentList.put(commentJson(store, c));
		}
		json.put("commentandcount", new JSONObject().put("count", comments.size()).put("list", commentList));
		if (!comments.isEmpty()) {
			json.put("lstcomment", commentJson(store, comments.get(0)));
		}

		@SuppressWarnings("unchecked")
		Map<Long, Long> upvotes = (Map<Long, Long>) post.get("upvotes");
		JSONArray upvoteList = new JSONArray();
		if (upvotes != null) {
			List<Map.Entry<Long, Long>> byTime = new ArrayList<Map.Entry<Long, Long>>(upvotes.entrySet());
			byTime.sort(Map.Entry.<Long, Long>comparingByValue().reversed());
			for (Map.Entry<Long, Long> e : byTime.subList(0, Math.min(upvoteCount, byTime.size()))) {
				JSONObject u = new JSONObject().put("upvoteuid", e.getKey()).put("upvotetimestamp", e.getValue());
				putUser(u, "", store.users.get(e.getKey()));
				upvoteList.put(u);
			}
		}
		json.put("upvote", upvotes != null && upvotes.containsKey(myuid) ? 1 : 0);
		json.put("upvoteandcount", new JSONObject().put("count", upvotes == null ? 0 : upvotes.size()).put("list", upvoteList));

		JSONArray tags = new JSONArray();
		JSONArray activeTags = new JSONArray();
		Object linked = post.get("tags");
		if (linked != null) {
			for (Object id : (Collection<?>) linked) {
				Map<String, Object> tag = store.tags.get(((Number) id).longValue());
				if (tag == null) {
					continue;
				}
				if (((Number) tag.get("tagtype")).intValue() == 2) {
					activeTags.put(tagJson(store, tag, 0));
				} else {
					tags.put(new JSONObject().put("tagid", tag.get("tagid")).put("tagname", tag.get("tagname")));
				}
			}
		}
		json.put("tags", tags);
		json.put("activetags", activeTags);
		return json;
	}

	/** A comment as PoWorker reads it in a post and in the comment list (code 21). */
	static JSONObject commentJson(Store store, Map<String, Object> c) throws Exception {
		JSONObject json = new JSONObject();
		for (Map.Entry<String, Object> e : c.entrySet()) {
			json.put(e.getKey(), e.getValue());
		}
		putUser(json, "", store.users.get(((Number) c.get("commentuid")).longValue()));
		Object touid = c.get("touid");
		if (touid != null && ((Number) touid).longValue() > 0) {
			putUser(json, "tou", store.users.get(((Number) touid).longValue()));
		}
		return json;
	}

	private static void putUser(JSONObject json, String prefix, Map<String, Object> user) throws Exception {
		if (user != null) {
			json.put(prefix + "nickname", user.get("nickname"));
			json.put(prefix + "faceicon", user.get("faceicon"));
			json.put(prefix + "smallfaceicon", user.get("smallfaceicon"));
			if (prefix.isEmpty()) {
				json.put("signature", user.get("signature"));
			}
		}
	}
}
