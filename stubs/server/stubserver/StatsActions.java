package stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The backend stand-in's event statistics, for the two stats libraries: com.vellano.stats on
 * stat.ifjing.com (upload action 5) and com.milevio on stats.example (upload action 6), both under
 * /action/commonaction/. Action 7 registers a terminal ({"TerminalID"}); an upload stores its
 * "items" in Store.statEvents under the host. Every request's Sign (md5 of Pkg, MT, TerminalID and
 * the body) is checked, and an upload from a terminal the host never registered is refused.
 */
final class StatsActions {

	private StatsActions() {
	}

	static void register(StubServer s) {
		register(s, "stat.ifjing.com", "5");
		register(s, "stats.example", "6");
	}

	private static void register(StubServer s, String host, String upload) {
		s.route(host, "/action/commonaction/", ex -> {
			try {
				answer(s.store, host, upload, ex);
			} catch (java.io.IOException e) {
				throw e;
			} catch (Exception e) {
				throw new java.io.IOException(e);
			}
		});
	}

	private static void answer(Store store, String host, String upload, HttpExchange ex) throws Exception {
		String path = ex.getRequestURI().getPath();
		String action = path.substring(path.lastIndexOf('/') + 1);
		String body = new String(StubServer.readBody(ex), "UTF-8");
		Headers h = ex.getRequestHeaders();
		String terminalId = Business.value(h, "TerminalID");
		int code = 0;
		String reply = "";
		if (!Business.md5(Business.value(h, "Pkg") + Business.value(h, "MT") + terminalId + body).equalsIgnoreCase(Business.value(h, "Sign"))) {
			code = 3;
		} else if ("7".equals(action)) {
			terminalId = UUID.randomUUID().toString();
			store.statTerminals.add(host + "/" + terminalId);
			reply = new JSONObject().put("TerminalID", terminalId).toString();
		} else if (!upload.equals(action)) {
			code = 404;
		} else if (!store.statTerminals.contains(host + "/" + terminalId)) {
			code = 2;
		} else {
			JSONArray items = new JSONObject(body).getJSONArray("items");
			List<JSONObject> events = store.statEvents.computeIfAbsent(host, k -> new CopyOnWriteArrayList<JSONObject>());
			for (int i = 0; i < items.length(); i++) {
				events.add(items.getJSONObject(i));
			}
		}
		ex.getResponseHeaders().set("ResultCode", String.valueOf(code));
		StubServer.send(ex, 200, "application/json; charset=utf-8", reply.getBytes("UTF-8"));
	}
}
