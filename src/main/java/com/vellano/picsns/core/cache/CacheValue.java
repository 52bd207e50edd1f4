/*
 * Contract for ReferenceCache entries: a string key, the held value and an expiry test.
 */
package com.vellano.picsns.core.cache;

public interface CacheValue {

  String getKey();

  Object getValue();

  boolean isExpired();

}
