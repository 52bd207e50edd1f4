package stubserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The backend stand-in's storage, in memory: each part of the backend keeps its tables here.
 */
public final class Store {
	private final AtomicLong ids = new AtomicLong(1000);

	/** A new id, unique across all tables. */
	public long nextId() {
		return ids.incrementAndGet();
	}

	/** Users by uid; each user a map of the fields the app reads. */
	public final Map<Long, Map<String, Object>> users = new ConcurrentHashMap<Long, Map<String, Object>>();
	/** Session id to uid (0 while nobody is logged in on it). */
	public final Map<String, Long> sessions = new ConcurrentHashMap<String, Long>();
	/** The SMS code last sent to each phone number (account/SendValidateCode), until it is used. */
	public final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
	/** Third-party accounts ("accounttype:account id") to the uid they sign in as. */
	public final Map<String, Long> thirdPartyAccounts = new ConcurrentHashMap<String, Long>();
	/** Stats terminals registered, as "host/TerminalID" (StatsActions). */
	public final Set<String> statTerminals = ConcurrentHashMap.newKeySet();
	/** Stats events uploaded, by the host they were sent to. */
	public final Map<String, List<org.json.JSONObject>> statEvents = new ConcurrentHashMap<String, List<org.json.JSONObject>>();
	/**
	 * Posts by poid, each a map of the fields the app parses (PoWorker.parseFeed: poid, createuserid,
	 * potimestamp, pocontent, bigthumburl, middlethumburl, smallthumburl, resourceurl, size "wXh",
	 * limit, ...) plus "tags" (List of tagids linked to the post), "upvotes" (Map of uid to the time
	 * that user liked it) and "hidden" (true once taken out of the lists, code 59).
	 */
	public final Map<Long, Map<String, Object>> posts = new ConcurrentHashMap<Long, Map<String, Object>>();
	/** Comments by commentid: poid, commentuid, commentcontent, commenttimestamp, touid, parentid. */
	public final Map<Long, Map<String, Object>> comments = new ConcurrentHashMap<Long, Map<String, Object>>();
	/**
	 * Tags by tagid: tagid, tagname, tagtype (1 plain, 2 topic or active), tagicon, tagcontent, position, ...
	 * (PoWorker.parseTag's names) plus "ptype" (the active tag list it is in, code 44) and "best"
	 * (Set of poids marked best for the tag).
	 */
	public final Map<Long, Map<String, Object>> tags = new ConcurrentHashMap<Long, Map<String, Object>>();
	/** Reports (code 26): resourcetype, resourceid, uid, reason. */
	public final List<Map<String, Object>> reports = new CopyOnWriteArrayList<Map<String, Object>>();
	/** Follows: uid to the uids that user follows. */
	public final Map<Long, Set<Long>> follows = new ConcurrentHashMap<Long, Set<Long>>();
	/**
	 * Messages by the uid they are for, oldest first: messageid, messagetimestamp, messagetype (1
	 * like, 2 comment, 4 follow), messagecontent, relatedresourceid (the post), fromsourceid (the
	 * uid who did it), readstatus (1 once listed).
	 */
	public final Map<Long, List<Map<String, Object>>> messages = new ConcurrentHashMap<Long, List<Map<String, Object>>>();
	/**
	 * Sticker shop favourites (codes 7026 and 7027): who ("uid:n" with a session, else "device:"
	 * and the CUID the shop's requests carry) to the sticker ids kept.
	 */
	public final Map<String, Set<String>> pasterFavorites = new ConcurrentHashMap<String, Set<String>>();
	/** How often each sticker's file was fetched, by sticker id (the hottest list, code 7029). */
	public final Map<String, Integer> pasterDownloads = new ConcurrentHashMap<String, Integer>();
	/** Feedback sent from the settings (service.example/feedback/submit): uid, content, contact, version, time. */
	public final List<Map<String, Object>> feedback = new CopyOnWriteArrayList<Map<String, Object>>();
	/** The lucky dialog's JSON (PoLuckyActivity's luckyActionJson) the publish reply carries as "action" (code 16); empty: none. */
	public volatile String luckyAction = "";
	/**
	 * The upgrade check's answer (update.example/index.ashx), element name to text: code 0 with the
	 * newest version's versionCode, version, file (.apk URL) and content ('-'-separated notes).
	 */
	public final Map<String, String> upgrade = new LinkedHashMap<String, String>();

	{
		upgrade.put("code", "0");
		upgrade.put("versionCode", "1");
		upgrade.put("version", "1.0");
		upgrade.put("file", "http://upload.photoapp.example/files/po.apk");
		upgrade.put("content", "-");
		upgrade.put("smartUpdateType", "0");
	}
}
