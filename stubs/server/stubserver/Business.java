package stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.json.JSONObject;

/**
 * The business protocol of the backend stand-in: what the app's PoWorker and PandaHomeWorker send.
 *
 * <pre>
 * Each part of the backend registers its codes from its own class (e.g. FeedActions.register(StubServer s), called in StubServer.start()):
 *
 *   Business.po(15, call -&gt; {                    // a PoWorker code as the app names it (the URL says code+1000);
 *       long me = call.params.optLong("myuid");     // served on api.photoapp.example and upload.photoapp.example
 *       JSONObject body = new JSONObject();
 *       ...                                         // read and write call.store (the tables are in Store.java)
 *       return Business.ok(body);                   // ResultCode 0 + this JSON (a JSONObject, JSONArray or String) as body
 *   });
 *   Business.pandaHome(7022, call -&gt; ...);         // a PandaHomeWorker code on api.example (wallpaperaction / otheraction)
 *   return Business.error(5, "no such post");       // ResultCode 5, ResultMessage "no such post", empty body
 *   return Business.ok();                           // ResultCode 0, empty body (for replies the app reads by code only)
 *
 * call.params  the request body as JSON (for code 7 already DES-decrypted); empty when the app sent no body
 * call.uid()   the uid logged in on the request's SessionId (Store.sessions), 0 when none
 * call.code    the app's business code; call.exchange the raw exchange; call.server / call.store the server and its data
 * server.saveFile(ext, bytes) stores a file and returns the URL it is served back under.
 * </pre>
 *
 * Every request's Sign is checked as ProtocolPo / ProtocolPandahome compute it (md5 of the header
 * fields, the plain body and the request key): a bad Sign gets ResultCode 3. A PoWorker request
 * that names a SessionId the server does not know gets ResultCode 8 (session expired). An unknown
 * code gets ResultCode 404.
 */
public final class Business {

	/** One business code's action. */
	public interface Action {
		Reply handle(Call call) throws Exception;
	}

	/** A request as the action sees it. */
	public static final class Call {
		public final int code;
		public final JSONObject params;
		public final String sessionId;
		public final StubServer server;
		public final Store store;
		public final HttpExchange exchange;

		Call(int code, JSONObject params, String sessionId, StubServer server, HttpExchange exchange) {
			this.code = code;
			this.params = params;
			this.sessionId = sessionId;
			this.server = server;
			this.store = server.store;
			this.exchange = exchange;
		}

		/** The uid logged in on this request's session, 0 when none. */
		public long uid() {
			Long uid = sessionId == null || sessionId.isEmpty() ? null : store.sessions.get(sessionId);
			return uid == null ? 0 : uid;
		}
	}

	/** A reply: ResultCode and ResultMessage headers and a body. */
	public static final class Reply {
		final int code;
		final String message;
		final String body;

		Reply(int code, String message, String body) {
			this.code = code;
			this.message = message;
			this.body = body;
		}
	}

	/** The key both protocol classes sign with. */
	static final String REQUEST_KEY = "YOUR_REQUEST_KEY";
	/** CodecUtil's DES key (and IV) for code 7's body. */
	static final String DES_KEY = "CHANGEME";

	private static final Map<Integer, Action> PO = new ConcurrentHashMap<Integer, Action>();
	private static final Map<Integer, Action> PANDAHOME = new ConcurrentHashMap<Integer, Action>();

	private Business() {
	}

	/** Serves PoWorker's business code (api.photoapp.example/action/businessaction/code+1000). */
	public static void po(int code, Action action) {
		PO.put(code, action);
	}

	/** Serves PandaHomeWorker's business code (api.example/action.ashx/.../code). */
	public static void pandaHome(int code, Action action) {
		PANDAHOME.put(code, action);
	}

	public static Reply ok(Object body) {
		return new Reply(0, "", body == null ? "" : body.toString());
	}

	public static Reply ok() {
		return ok(null);
	}

	public static Reply error(int code, String message) {
		return new Reply(code, message, "");
	}

	static void register(StubServer s) {
		s.route("api.photoapp.example", "/action/businessaction/", ex -> handle(s, ex, true));
		s.route("upload.photoapp.example", "/action/businessaction/", ex -> handle(s, ex, true));
		s.route("api.example", "/action.ashx/", ex -> handle(s, ex, false));
	}

	private static void handle(StubServer s, HttpExchange ex, boolean po) throws IOException {
		try {
			answer(s, ex, po);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	private static void answer(StubServer s, HttpExchange ex, boolean po) throws Exception {
		String path = ex.getRequestURI().getPath();
		int code = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
		if (po) {
			code -= 1000;
		}
		Headers h = ex.getRequestHeaders();
		String body = new String(StubServer.readBody(ex), "UTF-8");
		if ("2".equals(h.getFirst("BodyEncryptType"))) {
			body = desDecrypt(body);
		}
		Reply reply;
		String sessionId = value(h, "SessionId");
		if (!sign(h, body, po).equalsIgnoreCase(value(h, "Sign"))) {
			System.err.println("server stand-in: bad Sign for business code " + code);
			reply = error(3, "sign error");
		} else if (po && !sessionId.isEmpty() && !s.store.sessions.containsKey(sessionId)) {
			reply = error(8, "session expired");
		} else {
			Action action = (po ? PO : PANDAHOME).get(code);
			if (action == null) {
				System.err.println("server stand-in: no action for business code " + code);
				reply = error(404, "no action for business code " + code);
			} else {
				JSONObject params = body.trim().isEmpty() ? new JSONObject() : new JSONObject(body);
				reply = action.handle(new Call(code, params, sessionId, s, ex));
			}
		}
		ex.getResponseHeaders().set("ResultCode", String.valueOf(reply.code));
		ex.getResponseHeaders().set("ResultMessage", URLEncoder.encode(reply.message == null ? "" : reply.message, "UTF-8"));
		StubServer.send(ex, 200, "application/json; charset=utf-8", reply.body.getBytes("UTF-8"));
	}

	/** A request header's value, "" when it is absent. */
	static String value(Headers h, String name) {
		String v = h.getFirst(name);
		return v == null ? "" : v;
	}

	/** The Sign as ProtocolPo (po) or ProtocolPandahome computes it. */
	static String sign(Headers h, String body, boolean po) throws Exception {
		StringBuilder b = new StringBuilder();
		for (String name : new String[] {"PID", "MT", "DivideVersion", "SupPhone", "SupFirm", "IMEI", "IMSI", "SessionId", "CUID"}) {
			b.append(value(h, name));
		}
		if (po) {
			b.append(value(h, "Resolution"));
		}
		b.append(value(h, "ProtocolVersion")).append(body).append(REQUEST_KEY);
		return md5(b.toString());
	}

	static String md5(String s) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
			hex.append(String.format("%02x", x & 0xFF));
		}
		return hex.toString();
	}

	/** Code 7's body: the uppercase hex of DES/CBC (key = IV = CodecUtil's key) over the JSON. */
	static String desDecrypt(String hex) throws Exception {
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(DES_KEY.getBytes("UTF-8"))),
				new IvParameterSpec(DES_KEY.getBytes("UTF-8")));
		return new String(cipher.doFinal(data), "UTF-8");
	}
}
