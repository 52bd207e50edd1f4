package stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import org.json.JSONObject;

/**
 * The backend stand-in's account endpoints (service.example, account-api.example and
 * login-api.example under /account/), spoken as the login component's SessionClient does:
 *
 * <pre>
 * InitSession  no body                   a new session with its own RSA key: {Modulus, Exponent (Base64), SessionId}
 * SetKey       RSA/PKCS1 body {Des3Key}  the session's 3DES key
 * any other    3DES/ECB body (the key)   answered with a 3DES body (header BodyEncryptType 6)
 * </pre>
 *
 * Every request's Sign is checked (md5 hex of the header fields, the plain body and the salt):
 * a bad Sign gets ResultCode 3, a session the server does not know ResultCode 8 (one it knows but
 * holds no key for, 9). A logged-in
 * session is kept in Store.sessions with its uid, so the business protocol sees it too. SMS codes
 * are not sent anywhere: SendValidateCode keeps them in Store.smsCodes. A third-party sign-in is
 * not checked with WeChat, QQ or Weibo: the account id the app sends (QQ openid, Weibo uid, or
 * WeChat's code) names the account.
 */
final class LoginActions {
	private static final String SIGN_SALT = "YOUR_SIGN_SALT";
	private static final String[] USER_FIELDS = {"nickname", "faceicon", "smallfaceicon", "originalfaceicon", "signature", "sex",
			"province", "city", "phonecountrycode", "phonenumber", "mail", "birthday"};

	/** Session id to its RSA private key (until SetKey) and 3DES key. */
	private final Map<String, PrivateKey> rsaKeys = new ConcurrentHashMap<String, PrivateKey>();
	private final Map<String, String> desKeys = new ConcurrentHashMap<String, String>();
	private final Store store;
	private final SecureRandom random = new SecureRandom();

	private LoginActions(Store store) {
		this.store = store;
	}

	static void register(StubServer s) {
		LoginActions actions = new LoginActions(s.store);
		for (String host : new String[] {"service.example", "account-api.example", "login-api.example"}) {
			s.route(host, "/account/", ex -> {
				try {
					actions.handle(ex);
				} catch (java.io.IOException e) {
					throw e;
				} catch (Exception e) {
					throw new java.io.IOException(e);
				}
			});
		}
	}

	/** What one endpoint answers: ResultCode, ResultMessage and a JSON body. */
	private static final class Reply {
		final int code;
		final String message;
		final JSONObject body;

		Reply(int code, String message, JSONObject body) {
			this.code = code;
			this.message = message;
			this.body = body;
		}
	}

	private static Reply ok(JSONObject body) {
		return new Reply(0, "", body);
	}

	private static Reply error(int code, String message) {
		return new Reply(code, message, null);
	}

	private void handle(HttpExchange ex) throws Exception {
		String path = ex.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		Headers h = ex.getRequestHeaders();
		String sessionId = Business.value(h, "SessionId");
		byte[] raw = StubServer.readBody(ex);
		String desKey = desKeys.get(sessionId);
		Reply reply;
		String body;
		if ("InitSession".equals(name)) {
			body = "";
		} else if ("SetKey".equals(name)) {
			PrivateKey key = rsaKeys.get(sessionId);
			if (key == null) {
				body = null;
			} else {
				Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
				rsa.init(Cipher.DECRYPT_MODE, key);
				body = new String(rsa.doFinal(raw), "UTF-8");
			}
		} else {
			body = desKey == null ? null : new String(des(Cipher.DECRYPT_MODE, desKey, raw), "UTF-8");
		}
		if (body == null) {
			// a session this server never gave a key to cannot be read; one it does not know has expired
			reply = store.sessions.containsKey(sessionId) ? error(9, "会话密钥无效") : error(8, "会话已过期");
		} else if (!sign(h, body).equalsIgnoreCase(Business.value(h, "Sign"))) {
			reply = error(3, "签名错误");
		} else {
			JSONObject params = body.trim().isEmpty() ? new JSONObject() : new JSONObject(body);
			synchronized (store) {
				reply = answer(name, params, sessionId);
			}
		}
		ex.getResponseHeaders().set("ResultCode", String.valueOf(reply.code));
		ex.getResponseHeaders().set("ResultMessage", URLEncoder.encode(reply.message, "UTF-8"));
		byte[] out = reply.body == null ? new byte[0] : reply.body.toString().getBytes("UTF-8");
		desKey = desKeys.get(sessionId);
		if (out.length > 0 && desKey != null && !"InitSession".equals(name)) {
			ex.getResponseHeaders().set("BodyEncryptType", "6");
			out = des(Cipher.ENCRYPT_MODE, desKey, out);
		}
		StubServer.send(ex, 200, "application/octet-stream", out);
	}

	private Reply answer(String name, JSONObject params, String sessionId) throws Exception {
		switch (name) {
			case "InitSession":
				return initSession();
			case "SetKey":
				desKeys.put(sessionId, params.getString("Des3Key"));
				rsaKeys.remove(sessionId);
				return ok(null);
			case "AutoLogin": {
				Map<String, Object> user = store.users.get(params.optLong("UserId"));
				String token = params.optString("AutoLoginToken");
				if (user == null || token.isEmpty() || !token.equals(user.get("autologintoken"))) {
					return error(1, "自动登录失败，请重新登录");
				}
				return loggedIn(sessionId, params.optLong("UserId"), user);
			}
			case "SendValidateCode":
				return sendCode(params);
			case "Register": {
				String phone = params.optString("phonenumber");
				Reply refused = checkCode(phone, params.optString("validatecode"));
				if (refused != null) {
					return refused;
				}
				if (findByPhone(phone) != 0) {
					return error(2, "该手机号已注册");
				}
				long uid = newUser("用户" + phone.substring(phone.length() - 4));
				Map<String, Object> user = store.users.get(uid);
				user.put("phonecountrycode", params.optString("phonecountrycode", "86"));
				user.put("phonenumber", phone);
				user.put("password", params.optString("password"));
				return loggedIn(sessionId, uid, user);
			}
			case "Login": {
				long uid = findByPhone(params.optString("phonenumber"));
				Map<String, Object> user = store.users.get(uid);
				if (user == null || !params.optString("password").equals(user.get("password"))) {
					return error(2, "手机号或密码错误");
				}
				return loggedIn(sessionId, uid, user);
			}
			case "Resetpassword": {
				String phone = params.optString("phonenumber");
				Reply refused = checkCode(phone, params.optString("validatecode"));
				if (refused != null) {
					return refused;
				}
				Map<String, Object> user = store.users.get(findByPhone(phone));
				if (user == null) {
					return error(2, "该手机号未注册");
				}
				user.put("password", params.optString("newpassword"));
				return ok(null);
			}
			case "ThirdPartLogin":
				return thirdPartLogin(params, sessionId);
			case "ThirdPartRegister": {
				long uid = 0;
				String registerToken = params.optString("RegisterToken");
				for (Map.Entry<Long, Map<String, Object>> e : store.users.entrySet()) {
					if (!registerToken.isEmpty() && registerToken.equals(e.getValue().get("registertoken"))) {
						uid = e.getKey();
					}
				}
				Map<String, Object> user = store.users.get(uid);
				if (user == null) {
					return error(2, "注册信息已失效，请重新登录");
				}
				if (!params.optBoolean("skip")) {
					Reply refused = bindPhone(uid, params);
					if (refused != null) {
						return refused;
					}
				}
				user.remove("registertoken");
				return loggedIn(sessionId, uid, user);
			}
			default:
				return answerLoggedIn(name, params, sessionId);
		}
	}

	/** The endpoints that need a logged-in session. */
	private Reply answerLoggedIn(String name, JSONObject params, String sessionId) throws Exception {
		Long uid = store.sessions.get(sessionId);
		Map<String, Object> user = uid == null ? null : store.users.get(uid);
		if (user == null) {
			return error(8, "请先登录");
		}
		switch (name) {
			case "GetCurrentUserInfo":
				return ok(userJson(uid, user));
			case "UpdateUserInfo":
				for (String field : USER_FIELDS) {
					if (params.has(field) && !params.isNull(field) && !field.startsWith("phone")) {
						user.put(field, params.get(field));
					}
				}
				return ok(userJson(uid, user));
			case "UpdateUserChannelid":
				user.put("channelid", params.optString("channelid"));
				return ok(null);
			case "Cancel":
				store.sessions.remove(sessionId);
				desKeys.remove(sessionId);
				return ok(null);
			case "BindPhone": {
				Reply refused = bindPhone(uid, params);
				return refused != null ? refused : ok(null);
			}
			case "ChangePassword":
				if (!params.optString("oldpassword").equals(user.get("password"))) {
					return error(2, "旧密码错误");
				}
				user.put("password", params.optString("newpassword"));
				return ok(null);
			default:
				return error(404, "no such account endpoint: " + name);
		}
	}

	private Reply initSession() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		String sessionId = UUID.randomUUID().toString().replace("-", "");
		rsaKeys.put(sessionId, pair.getPrivate());
		store.sessions.put(sessionId, 0L);
		RSAPublicKey key = (RSAPublicKey) pair.getPublic();
		JSONObject json = new JSONObject();
		json.put("Modulus", base64(key.getModulus()));
		json.put("Exponent", base64(key.getPublicExponent()));
		json.put("SessionId", sessionId);
		return ok(json);
	}

	private Reply sendCode(JSONObject params) {
		String phone = params.optString("phonenumber");
		if (!phone.matches("[0-9]{11,}")) {
			return error(2, "手机号码不正确");
		}
		long owner = findByPhone(phone);
		int type = params.optInt("type");
		if (type == 2 && owner == 0) {
			return error(2, "该手机号未注册");
		}
		if (type != 2 && owner != 0) {
			return error(2, "该手机号已注册");
		}
		store.smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
		return ok(null);
	}

	/** Null when code is the one last sent to phone (it is used up then), else the refusal. */
	private Reply checkCode(String phone, String code) {
		if (code.isEmpty() || !code.equals(store.smsCodes.get(phone))) {
			return error(2, "验证码错误");
		}
		store.smsCodes.remove(phone);
		return null;
	}

	private Reply bindPhone(long uid, JSONObject params) {
		String phone = params.optString("phonenumber");
		Reply refused = checkCode(phone, params.optString("validatecode"));
		if (refused != null) {
			return refused;
		}
		long owner = findByPhone(phone);
		if (owner != 0 && owner != uid) {
			return error(2, "该手机号已被其他帐号绑定");
		}
		store.users.get(uid).put("phonecountrycode", params.optString("phonecountrycode", "86"));
		store.users.get(uid).put("phonenumber", phone);
		return null;
	}

	private Reply thirdPartLogin(JSONObject params, String sessionId) throws Exception {
		int accountType = params.optInt("accounttype");
		JSONObject info = params.optJSONObject("accountinfo");
		String id = info == null ? "" : info.optString("uid");
		if (id.isEmpty() && info != null) {
			id = info.optString("code");
		}
		if (id.isEmpty()) {
			return error(2, "第三方帐号授权失败");
		}
		String account = accountType + ":" + id;
		// the first sign-in creates the account and offers to bind a phone (RegisterToken); later ones go straight in
		Long uid = store.thirdPartyAccounts.get(account);
		String registerToken = "";
		if (uid == null) {
			uid = newUser("用户" + (store.users.size() + 1));
			registerToken = UUID.randomUUID().toString();
			store.users.get(uid).put("registertoken", registerToken);
			store.thirdPartyAccounts.put(account, uid);
		}
		Reply reply = loggedIn(sessionId, uid, store.users.get(uid));
		reply.body.put("RegisterToken", registerToken);
		return reply;
	}

	private long newUser(String nickname) {
		long uid = store.nextId();
		Map<String, Object> user = new ConcurrentHashMap<String, Object>();
		user.put("nickname", nickname);
		user.put("sex", 0);
		store.users.put(uid, user);
		return uid;
	}

	/** Logs uid in on the session and answers {userid, SessionId, AutoLoginToken}. */
	private Reply loggedIn(String sessionId, long uid, Map<String, Object> user) throws Exception {
		if (user.get("autologintoken") == null) {
			user.put("autologintoken", UUID.randomUUID().toString().replace("-", ""));
		}
		store.sessions.put(sessionId, uid);
		JSONObject json = new JSONObject();
		json.put("userid", uid);
		json.put("SessionId", sessionId);
		json.put("AutoLoginToken", user.get("autologintoken"));
		return ok(json);
	}

	private long findByPhone(String phone) {
		for (Map.Entry<Long, Map<String, Object>> e : store.users.entrySet()) {
			if (phone.equals(e.getValue().get("phonenumber"))) {
				return e.getKey();
			}
		}
		return 0;
	}

	private static JSONObject userJson(long uid, Map<String, Object> user) throws Exception {
		JSONObject json = new JSONObject();
		json.put("userid", uid);
		for (String field : USER_FIELDS) {
			json.put(field, user.get(field));
		}
		return json;
	}

	/** The Sign as SessionClient.addCommonHeaders computes it. */
	private static String sign(Headers h, String body) throws Exception {
		StringBuilder b = new StringBuilder();
		for (String name : new String[] {"PID", "MT", "DivideVersion", "SupPhone", "SupFirm", "IMEI", "IMSI", "SessionId", "CUID",
				"ProtocolVersion"}) {
			b.append(Business.value(h, name));
		}
		return Business.md5(b.append(body).append(SIGN_SALT).toString());
	}

	private static String base64(BigInteger n) {
		return Base64.getEncoder().encodeToString(n.toByteArray());
	}

	private static byte[] des(int mode, String key, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key.getBytes("UTF-8"))));
		return cipher.doFinal(data);
	}
}
