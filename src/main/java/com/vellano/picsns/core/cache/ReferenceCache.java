/*
 * Process-wide singleton that maps string keys to weak references of CacheValues, so values can be
 * garbage collected once nothing else holds them. Every put and get first drains the reference
 * queue of collected entries. get also drops values that report themselves expired.
 */
package com.vellano.picsns.core.cache;

import java.lang.ref.ReferenceQueue;
import java.util.Hashtable;

public class ReferenceCache {

  private static ReferenceCache instance = null;

  private Hashtable entries;
  private ReferenceQueue queue;

  public static ReferenceCache getInstance() {
    synchronized (ReferenceCache.class) {
      if (instance == null) {
        instance = new ReferenceCache();
      }
      return instance;
    }
  }

  private ReferenceCache() {
    entries = new Hashtable();
    queue = new ReferenceQueue();
  }

  public final void put(CacheValue value) {
    purgeCleared();
    EntryReference ref = new EntryReference(this, value, queue);
    entries.put(value.getKey(), ref);
  }

  private void purgeCleared() {
    EntryReference ref;
    while ((ref = (EntryReference) queue.poll()) != null) {
      // Removes the entry only if the key still maps to this same reference, so a newer value put
      // under the key survives when the old one is collected.
      if (entries.get(ref.key) == ref) {
        entries.remove(ref.key);
      }
    }
  }

  public final CacheValue get(String key) {
    purgeCleared();
    CacheValue result = null;
    EntryReference ref = (EntryReference) entries.get(key);
    if (ref != null) {
      result = (CacheValue) ref.get();
    }
    if (result != null && result.isExpired()) {
      entries.remove(key);
      result = null;
    }
    return result;

  }

}
