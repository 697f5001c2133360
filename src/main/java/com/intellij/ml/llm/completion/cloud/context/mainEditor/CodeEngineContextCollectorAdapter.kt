/*
 * The base for collectors that always build a strategy. It narrows createStrategy to a non-null
 * result and gives subclasses a shared package cache and a fixed search timeout.
 */
package com.intellij.ml.llm.completion.cloud.context.mainEditor

import ai.grazie.code.features.common.completion.context.strategy.ContextCollectionStrategy
import com.intellij.ml.llm.codeEngine.IJVirtualPath
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * A [ContextCollector] that builds a code-engine strategy per request.
 */
abstract class CodeEngineContextCollectorAdapter : ContextCollector {
  /**
   * The cache is one ConcurrentHashMap held in the companion, so every adapter instance shares its
   * entries, and nothing here clears them.
   */
  protected val packageCache: MutableMap<String, Any> get() = sharedPackageCache
  protected val searchEverywhereTimeout: Duration get() = SEARCH_EVERYWHERE_TIMEOUT

  /**
   * The non-null return type means every subclass must produce a strategy, unlike the interface
   * default of null.
   */
  abstract override suspend fun createStrategy(request: CloudCompletionRequest): ContextCollectionStrategy<IJVirtualPath>

  companion object {
    private val sharedPackageCache = ConcurrentHashMap<String, Any>()
    // Every subclass reads this same 300 ms limit.
    private val SEARCH_EVERYWHERE_TIMEOUT = 300.milliseconds
  }
}
