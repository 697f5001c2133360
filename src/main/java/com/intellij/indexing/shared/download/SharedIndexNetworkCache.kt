/*
 * Generic base for caches that compute a value over the network on a miss.
 */
package com.intellij.indexing.shared.download

import com.github.benmanes.caffeine.cache.Caffeine
import com.intellij.openapi.progress.ProgressIndicator
import java.time.Duration

/** Keeps the results of network lookups for a while; a lookup that found nothing is not kept. */
abstract class SharedIndexNetworkCache<K : Any, V : Any> {
  /**
   * Entries expire 30 minutes after they are written.
   */
  private val cache = Caffeine.newBuilder().expireAfterWrite(Duration.ofMinutes(30)).build<K, V>()

  fun lookupOrCompute(key: K, indicator: ProgressIndicator, compute: (ProgressIndicator) -> V?): V? {
    // A hit returns without checking cancellation; only a miss checks it.
    cache.getIfPresent(key)?.let { return it }
    indicator.checkCanceled()
    // A null result is returned but not stored, so the next call computes again.
    return compute(indicator)?.also { cache.put(key, it) }
  }

  fun invalidateCaches() {
    cache.invalidateAll()
  }

  fun cacheSize(): Int = cache.asMap().size
}
