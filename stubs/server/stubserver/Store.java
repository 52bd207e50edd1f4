package stubserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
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
}
