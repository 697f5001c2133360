// Stand-in for the IDE platform's ConcurrentCollectionFactory.
package com.intellij.concurrency

import java.util.concurrent.ConcurrentHashMap

object ConcurrentCollectionFactory {
  @JvmStatic fun <T : Any> createConcurrentSet(): MutableSet<T> = ConcurrentHashMap.newKeySet()
}
