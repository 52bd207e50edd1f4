package stubserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The backend stand-in's discover part: the user search (6), a tag's posts (14), the newest posts
 * (43), the tag search (45), a tag's details (46), the picks (47, the posts linked to tag 230),
 * a tag's upvote ranking (53) and its head (54), and an activity page for the in-app web view that
 * uses the JS bridge (www.share.example/activity/).
 */
final class DiscoverActions {

	/** The tag whose posts make the featured list. */
	private static final long PICKS = 230L;

	private DiscoverActions() {
	}

	static void register(StubServer s) {
		Business.po(6, call -> {
			String keyword = call.params.optString("keyword").toLowerCase();
			Set<Long> followed = call.store.follows.get(call.params.optLong("myuid"));
			List<Long> uids = new ArrayList<Long>(call.store.users.keySet());
			uids.sort(null);
			JSONArray list = new JSONArray();
			for (long uid : uids) {
				Map<String, Object> user = call.store.users.get(uid);
				Object nickname = user.get("nickname");
				if (keyword.isEmpty() || nickname == null || !nickname.toString().toLowerCase().contains(keyword)) {
					continue;
				}
				list.put(new JSONObject().put("uid", uid).put("nickname", nickname).put("faceicon", user.get("faceicon"))
						.put("smallfaceicon", user.get("smallfaceicon")).put("signature", user.get("signature"))
						.put("following", followed != null && followed.contains(uid) ? 1 : 0));
			}
			return Business.ok(new JSONObject().put("list", page(list, call.params)));
		});

		Business.po(14, call -> {
			Map<String, Object> tag = call.store.tags.get(call.params.optLong("tagid"));
			if (tag == null) {
				return Business.error(1014002, "标签不存在");
			}
			@SuppressWarnings("unchecked")
			Set<Long> best = (Set<Long>) tag.get("best");
			List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> post : postsOf(call.store, tag.get("tagid"))) {
				if (call.params.optInt("isnolybest") != 1 || best != null && best.contains(((Number) post.get("poid")).longValue())) {
					posts.add(post);
				}
			}
			return postList(call, posts);
		});

		Business.po(43, call -> postList(call, postsOf(call.store, null)));

		Business.po(47, call -> postList(call, postsOf(call.store, PICKS)));

		Business.po(45, call -> {
			String keyword = call.params.optString("keyword").toLowerCase();
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> tag : call.store.tags.values()) {
				if (!keyword.isEmpty() && tag.get("tagname").toString().toLowerCase().contains(keyword)) {
					found.add(tag);
				}
			}
			found.sort(Comparator.comparingLong(t -> ((Number) t.get("tagid")).longValue()));
			JSONArray list = new JSONArray();
			for (Map<String, Object> tag : found) {
				list.put(DetailActions.tagJson(call.store, tag, 0));
			}
			return Business.ok(new JSONObject().put("list", page(list, call.params)));
		});

		Business.po(46, call -> {
			Map<String, Object> tag = call.store.tags.get(call.params.optLong("tagid"));
			if (tag == null) {
				return Business.error(1046002, "标签不存在");
			}
			return Business.ok(DetailActions.tagJson(call.store, tag, 0));
		});

		Business.po(53, call -> {
			JSONArray list = new JSONArray();
			for (Map.Entry<Long, Integer> e : ranking(call.store, call.params.optLong("tagid"))) {
				list.put(rankUser(call.store, e.getKey(), e.getValue()));
			}
			return Business.ok(new JSONObject().put("list", page(list, call.params)));
		});

		Business.po(54, call -> {
			long tagId = call.params.optLong("tagid");
			long me = call.params.optLong("myuid");
			List<Map.Entry<Long, Integer>> ranking = ranking(call.store, tagId);
			int mine = 0;
			for (Map.Entry<Long, Integer> e : ranking) {
				if (e.getKey() == me) {
					mine = e.getValue();
				}
			}
			JSONObject topPost = new JSONObject();
			int most = -1;
			for (Map<String, Object> post : postsOf(call.store, tagId)) {
				if (upvotes(post) > most) {
					most = upvotes(post);
					topPost = new JSONObject().put("poid", post.get("poid")).put("bigthumburl", post.get("bigthumburl"))
							.put("middlethumburl", post.get("middlethumburl")).put("smallthumburl", post.get("smallthumburl"));
				}
			}
			JSONObject body = new JSONObject();
			body.put("currentuserupvote", rankUser(call.store, me, mine));
			body.put("topupvotepo", topPost);
			body.put("topuserinfo", ranking.isEmpty() ? new JSONObject()
					: rankUser(call.store, ranking.get(0).getKey(), ranking.get(0).getValue()));
			return Business.ok(body);
		});

		s.route("www.share.example", "/activity/", ex -> StubServer.send(ex, 200, "text/html; charset=utf-8",
				ACTIVITY_PAGE.getBytes("UTF-8")));
	}

	/** The visible posts, newest first; with a tag id only those linked to that tag. */
	static List<Map<String, Object>> postsOf(Store store, Object tagId) {
		List<Map<String, Object>> posts = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> post : store.posts.values()) {
			Object tags = post.get("tags");
			if (!Boolean.TRUE.equals(post.get("hidden"))
					&& (tagId == null || tags != null && ((Collection<?>) tags).contains(((Number) tagId).longValue()))) {
				posts.add(post);
			}
		}
		posts.sort(Comparator.comparingLong((Map<String, Object> p) -> ((Number) p.get("poid")).longValue()).reversed());
		return posts;
	}

	/** A page of posts as the lists read them; idxbegin..idxend counts both ends. */
	private static Business.Reply postList(Business.Call call, List<Map<String, Object>> posts) throws Exception {
		JSONArray list = new JSONArray();
		for (Map<String, Object> post : FeedActions.range(call, posts)) {
			list.put(DetailActions.postJson(call.store, post, call.params.optLong("myuid"),
					call.params.optInt("commentcount"), call.params.optInt("upvotecount")));
		}
		return Business.ok(new JSONObject().put("list", list));
	}

	private static JSONArray page(JSONArray all, JSONObject params) {
		JSONArray page = new JSONArray();
		int end = Math.min(all.length() - 1, params.optInt("idxend", all.length() - 1));
		for (int i = Math.max(0, params.optInt("idxbegin")); i <= end; i++) {
			page.put(all.opt(i));
		}
		return page;
	}

	private static int upvotes(Map<String, Object> post) {
		Object upvotes = post.get("upvotes");
		return upvotes == null ? 0 : ((Map<?, ?>) upvotes).size();
	}

	/** The authors of a tag's posts by the upvotes those posts got, most first. */
	private static List<Map.Entry<Long, Integer>> ranking(Store store, long tagId) {
		Map<Long, Integer> byUser = new HashMap<Long, Integer>();
		for (Map<String, Object> post : postsOf(store, tagId)) {
			byUser.merge(((Number) post.get("createuserid")).longValue(), upvotes(post), Integer::sum);
		}
		List<Map.Entry<Long, Integer>> ranking = new ArrayList<Map.Entry<Long, Integer>>(byUser.entrySet());
		ranking.sort(Map.Entry.<Long, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()));
		return ranking;
	}

	private static JSONObject rankUser(Store store, long uid, int upvotes) throws Exception {
		JSONObject json = new JSONObject().put("userid", uid).put("upvotecount", upvotes);
		Map<String, Object> user = store.users.get(uid);
		if (user != null) {
			json.put("nickname", user.get("nickname")).put("faceicon", user.get("faceicon"))
					.put("smallfaceicon", user.get("smallfaceicon"));
		}
		return json;
	}

	/**
	 * An activity page: it asks the app whether someone is logged in, shows the user named by
	 * ?uid= and follows that user, all through window.WebViewJavascriptBridge.
	 */
	private static final String ACTIVITY_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
			+ "<meta name=\"viewport\" content=\"width=device-width\"><title>活动</title></head><body>"
			+ "<p id=\"login\"></p><p id=\"user\"></p><button id=\"follow\">关注</button>"
			+ "<script>"
			+ "function uid(){var m=/[?&]uid=(\\d+)/.exec(location.search);return m?Number(m[1]):0;}"
			+ "function ready(b){"
			+ "b.callHandler('isLogin','{}',function(r){r=JSON.parse(r);"
			+ "document.getElementById('login').textContent=r.isSuccess==1?'已登录 '+r.userId:'未登录';});"
			+ "b.callHandler('getUserInfo',JSON.stringify({userId:uid()}),function(r){r=JSON.parse(r);"
			+ "document.getElementById('user').textContent=r.isSuccess==1?r.nickName:'';});"
			+ "document.getElementById('follow').onclick=function(){"
			+ "b.callHandler('concernUser',JSON.stringify({userId:uid(),concernAction:1,showAlertView:1}),function(r){"
			+ "r=JSON.parse(r);document.getElementById('follow').textContent=r.isSuccess==1?'已关注':'关注';});};}"
			+ "if(window.WebViewJavascriptBridge){ready(window.WebViewJavascriptBridge);}"
			+ "else{document.addEventListener('WebViewJavascriptBridgeReady',function(){ready(window.WebViewJavascriptBridge);});}"
			+ "</script></body></html>";
}
