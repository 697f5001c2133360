// Stand-in for the IDE platform's CollectionFactory.
package com.intellij.util.containers

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

object CollectionFactory {
  /** The platform keeps values softly; in-process a plain concurrent map keeps them strongly. */
  @JvmStatic fun <K : Any, V> createConcurrentSoftValueMap(): ConcurrentMap<K, V> = ConcurrentHashMap()
}
