package stubserver;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posting: uploads (18) kept as files and served back by URL, creating a post (16), and the tags
 * of the stickers on a picture (69).
 */
final class PoActions {

	private PoActions() {
	}

	static void register(StubServer s) {
		// an upload: data is the file in base64; small and middle sizes are the same file here
		Business.po(18, call -> {
			String data = call.params.optString("data", "");
			if (data.isEmpty()) {
				return Business.error(2, "no data");
			}
			byte[] bytes = Base64.getMimeDecoder().decode(data);
			String url = call.server.saveFile(call.params.optString("fileext", ""), bytes);
			JSONObject body = new JSONObject();
			body.put("resourceid", call.store.nextId());
			body.put("resourceurl", url);
			body.put("middleresourceurl", url);
			body.put("smallresourceurl", url);
			return Business.ok(body);
		});

		// a new post from its uploaded scene zip and preview; tags are linked by name, new names become tags
		Business.po(16, call -> {
			JSONObject p = call.params;
			long author = p.optLong("createuserid", call.uid());
			if (author == 0 || !call.store.users.containsKey(author)) {
				return Business.error(9, "not logged in");
			}
			long poid = call.store.nextId();
			Map<String, Object> post = new ConcurrentHashMap<String, Object>();
			post.put("poid", poid);
			post.put("createuserid", author);
			post.put("potimestamp", System.currentTimeMillis());
			post.put("pocontent", p.optString("content", ""));
			post.put("resourceurl", p.optString("resourceurl", ""));
			post.put("resourceversion", p.optInt("resourceversion", 0));
			String preview = p.optString("previewurl", "");
			post.put("bigthumburl", preview);
			post.put("middlethumburl", preview);
			post.put("smallthumburl", preview);
			post.put("size", p.optString("size", ""));
			post.put("limit", p.optInt("limit", 0));
			post.put("longitude", p.optString("longitude", ""));
			post.put("latitude", p.optString("latitude", ""));
			post.put("tiezhiids", p.optString("tiezhiids", ""));
			List<Long> linked = new ArrayList<Long>();
			for (String name : names(p.opt("tags"))) {
				linked.add(tagNamed(call.store, name));
			}
			for (String name : names(p.opt("activetags"))) {
				linked.add(tagNamed(call.store, name));
			}
			if (p.optLong("topicid", 0) > 0 && call.store.tags.containsKey(p.optLong("topicid"))) {
				linked.add(p.optLong("topicid"));
			}
			post.put("tags", linked);
			call.store.posts.put(poid, post);
			return Business.ok(new JSONObject().put("poid", poid).put("action", call.store.luckyAction));
		});

		// the tags of the stickers' categories, one per category
		Business.po(69, call -> {
			JSONArray list = new JSONArray();
			List<String> seen = new ArrayList<String>();
			for (String id : call.params.optString("tiezhiids", "").replaceAll("[\\[\\]\\s]", "").split(",")) {
				String category = ShopActions.categoryNameOf(id);
				if (category != null && !seen.contains(category)) {
					seen.add(category);
					Map<String, Object> tag = call.store.tags.get(tagNamed(call.store, category));
					list.put(new JSONObject().put("tagid", tag.get("tagid")).put("tagname", tag.get("tagname")));
				}
			}
			return Business.ok(new JSONObject().put("list", list));
		});
	}

	/** Tag names from a JSON array of names or of {tagname|name} objects, or a comma list. */
	private static List<String> names(Object tags) throws Exception {
		List<String> names = new ArrayList<String>();
		if (tags == null) {
			return names;
		}
		String text = tags.toString().trim();
		if (text.startsWith("[")) {
			JSONArray array = new JSONArray(text);
			for (int i = 0; i < array.length(); i++) {
				Object item = array.get(i);
				String name = item instanceof JSONObject
						? ((JSONObject) item).optString("tagname", ((JSONObject) item).optString("name", ""))
						: item.toString();
				if (!name.trim().isEmpty()) {
					names.add(name.trim());
				}
			}
		} else {
			for (String name : text.split(",")) {
				if (!name.trim().isEmpty()) {
					names.add(name.trim());
				}
			}
		}
		return names;
	}

	/** The id of the tag with this name, made as an ordinary tag when there is none. */
	static synchronized long tagNamed(Store store, String name) {
		for (Map<String, Object> tag : store.tags.values()) {
			if (name.equals(tag.get("tagname"))) {
				return ((Number) tag.get("tagid")).longValue();
			}
		}
		long id = store.nextId();
		Map<String, Object> tag = new ConcurrentHashMap<String, Object>();
		tag.put("tagid", id);
		tag.put("tagname", name);
		tag.put("tagtype", 0);
		tag.put("position", store.tags.size());
		tag.put("best", java.util.Collections.newSetFromMap(new ConcurrentHashMap<Long, Boolean>()));
		store.tags.put(id, tag);
		return id;
	}
}
