/*
 * Weak reference to a CacheValue that keeps the value's key, so ReferenceCache can remove the map
 * entry after the value is collected and enqueued.
 */
package com.vellano.picsns.core.cache;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

// 作为Cache中的Value使用，存储实际值相应的CacheValue对象
final class EntryReference extends WeakReference {

  ReferenceCache cache;
  String key;

  public EntryReference(ReferenceCache cache, CacheValue value, ReferenceQueue queue) {
    super(value, queue);
    this.cache = cache;
    key = value.getKey();
  }
  
}
