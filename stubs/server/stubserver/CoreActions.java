package stubserver;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * The backend stand-in's user info (business code 30) and the upgrade check (update.example/index.ashx).
 */
final class CoreActions {

	/** The user fields code 30 answers with, as Store.users keeps them. */
	private static final String[] USER_FIELDS = {"nickname", "faceicon", "originalfaceicon", "middlefaceicon", "smallfaceicon",
			"signature", "sex", "province", "city", "usertype"};

	private CoreActions() {
	}

	static void register(StubServer s) {
		Business.po(30, call -> {
			long other = call.params.optLong("otheruid", call.params.optLong("myuid"));
			Map<String, Object> user = call.store.users.get(other);
			if (user == null) {
				return Business.error(1030001, "no such user");
			}
			JSONObject body = new JSONObject();
			body.put("userid", other);
			for (String field : USER_FIELDS) {
				if (user.get(field) != null) {
					body.put(field, user.get(field));
				}
			}
			Set<Long> followed = call.store.follows.get(call.params.optLong("myuid"));
			body.put("following", followed != null && followed.contains(other) ? 1 : 0);
			return Business.ok(body);
		});
		s.route("update.example", "/index.ashx", ex -> {
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><result>");
			for (Map.Entry<String, String> e : s.store.upgrade.entrySet()) {
				xml.append('<').append(e.getKey()).append('>').append(e.getValue()).append("</").append(e.getKey()).append('>');
			}
			xml.append("</result>");
			StubServer.send(ex, 200, "text/xml; charset=utf-8", xml.toString().getBytes("UTF-8"));
		});
	}
}
