package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The backend stand-in's profile and friends part: a user's posts (12), the follow and fan lists
 * and their counts (8), the contacts matched by phone number (7), the users who liked a post (24), the editor flag (60),
 * and the feedback service (service.example/feedback/: submit, and the replies page).
 */
final class MeActions {

	private MeActions() {
	}

	static void register(StubServer s) {
		// a user's posts, newest first; private ones (limit 1) only for their author
		Business.po(12, call -> {
			long me = call.params.optLong("myuid");
			long other = call.params.optLong("otheruid");
			List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> post : call.store.posts.values()) {
				if (FeedActions.number(post, "createuserid") == other && !Boolean.TRUE.equals(post.get("hidden"))
						&& (other == me || FeedActions.number(post, "limit") != 1)) {
					posts.add(post);
				}
			}
			posts.sort(Comparator.comparingLong((Map<String, Object> p) -> FeedActions.number(p, "poid")).reversed());
			JSONArray list = new JSONArray();
			for (Map<String, Object> post : FeedActions.range(call, posts)) {
				list.put(DetailActions.postJson(call.store, post, me, call.params.optInt("commentcount"),
						call.params.optInt("upvotecount")));
			}
			return Business.ok(new JSONObject().put("count", posts.size()).put("list", list));
		});

		// whether the signed-in user is an editor (FeedActionDialog's roles 1 and 2): the user's "iseditor", 0 when unset
		Business.po(60, call -> {
			Map<String, Object> user = call.store.users.get(call.uid());
			return Business.ok(new JSONObject().put("iseditor", user == null ? 0 : user.getOrDefault("iseditor", 0)));
		});

		// type 1: whom otheruid follows, 2: who follows otheruid; datatype 1 asks for the count only
		Business.po(8, call -> {
			long other = call.params.optLong("otheruid");
			List<Long> uids = new ArrayList<Long>();
			if (call.params.optInt("type") == 2) {
				for (Map.Entry<Long, Set<Long>> e : call.store.follows.entrySet()) {
					if (e.getValue().contains(other)) {
						uids.add(e.getKey());
					}
				}
			} else if (call.store.follows.get(other) != null) {
				uids.addAll(call.store.follows.get(other));
			}
			uids.removeIf(uid -> !call.store.users.containsKey(uid));
			Collections.sort(uids);
			JSONObject body = new JSONObject().put("count", uids.size());
			if (call.params.optInt("datatype") != 1) {
				JSONArray list = new JSONArray();
				for (long uid : FeedActions.range(call, uids)) {
					list.put(userJson(call.store, uid, call.params.optLong("myuid")));
				}
				body.put("list", list);
			}
			return Business.ok(body);
		});

		// the registered users among the phone numbers sent, with whether myuid follows them
		Business.po(7, call -> {
			JSONArray numbers = new JSONArray(call.params.optString("phonenumbers", "[]"));
			JSONArray list = new JSONArray();
			for (int i = 0; i < numbers.length(); i++) {
				JSONObject number = numbers.getJSONObject(i);
				String phone = number.optString("phonenumber");
				for (Map.Entry<Long, Map<String, Object>> e : call.store.users.entrySet()) {
					if (!phone.isEmpty() && phone.equals(e.getValue().get("phonenumber"))) {
						list.put(userJson(call.store, e.getKey(), call.params.optLong("myuid")).put("phonenumber", phone)
								.put("phonecountrycode", number.optString("phonecountrycode")));
					}
				}
			}
			return Business.ok(new JSONObject().put("list", list));
		});

		// who liked a post, sort 2 newest first
		Business.po(24, call -> {
			Map<String, Object> post = call.store.posts.get(call.params.optLong("poid"));
			JSONArray list = new JSONArray();
			@SuppressWarnings("unchecked")
			Map<Long, Long> upvotes = post == null ? null : (Map<Long, Long>) post.get("upvotes");
			if (upvotes != null) {
				List<Map.Entry<Long, Long>> likes = new ArrayList<Map.Entry<Long, Long>>(upvotes.entrySet());
				likes.sort(call.params.optInt("sort") == 2 ? Map.Entry.<Long, Long>comparingByValue().reversed()
						: Map.Entry.<Long, Long>comparingByValue());
				for (Map.Entry<Long, Long> like : FeedActions.range(call, likes)) {
					Map<String, Object> user = call.store.users.get(like.getKey());
					if (user != null) {
						list.put(new JSONObject().put("upvoteuid", like.getKey()).put("nickname", user.get("nickname"))
								.put("faceicon", user.get("faceicon")).put("smallfaceicon", user.get("smallfaceicon"))
								.put("upvotetimestamp", like.getValue()));
					}
				}
			}
			return Business.ok(new JSONObject().put("list", list));
		});

		// feedback: stored with the time it came; the replies page lists a user's feedback
		s.route("service.example", "/feedback/", ex -> {
			try {
				feedback(s, ex);
			} catch (org.json.JSONException e) {
				throw new java.io.IOException(e);
			}
		});
	}

	private static void feedback(StubServer s, com.sun.net.httpserver.HttpExchange ex) throws java.io.IOException, org.json.JSONException {
		if (ex.getRequestURI().getPath().startsWith("/feedback/submit")) {
			JSONObject params = new JSONObject(new String(StubServer.readBody(ex), "UTF-8"));
			if (params.optString("content").trim().isEmpty()) {
				StubServer.send(ex, 200, "application/json; charset=utf-8",
						new JSONObject().put("code", 1).put("message", "empty").toString().getBytes("UTF-8"));
				return;
			}
			Map<String, Object> feedback = new ConcurrentHashMap<String, Object>();
			for (String key : new String[] {"content", "contact", "version"}) {
				feedback.put(key, params.optString(key));
			}
			feedback.put("uid", params.optLong("uid"));
			feedback.put("time", System.currentTimeMillis());
			s.store.feedback.add(feedback);
			StubServer.send(ex, 200, "application/json; charset=utf-8",
					new JSONObject().put("code", 0).toString().getBytes("UTF-8"));
			return;
		}
		String query = ex.getRequestURI().getQuery();
		long uid = query != null && query.startsWith("uid=") ? Long.parseLong(query.substring(4)) : 0;
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>");
		for (Map<String, Object> feedback : s.store.feedback) {
			if (((Number) feedback.get("uid")).longValue() == uid) {
				html.append("<p>").append(escape(feedback.get("content").toString())).append("</p>");
			}
		}
		html.append("</body></html>");
		StubServer.send(ex, 200, "text/html; charset=utf-8", html.toString().getBytes("UTF-8"));
	}

	/** A user as the list parsers read it (uid, nickname, faceicons, signature, following). */
	private static JSONObject userJson(Store store, long uid, long myuid) throws Exception {
		Map<String, Object> user = store.users.get(uid);
		Set<Long> followed = store.follows.get(myuid);
		return new JSONObject().put("uid", uid).put("nickname", user.get("nickname")).put("faceicon", user.get("faceicon"))
				.put("smallfaceicon", user.get("smallfaceicon")).put("signature", user.get("signature"))
				.put("following", followed != null && followed.contains(uid) ? 1 : 0);
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
