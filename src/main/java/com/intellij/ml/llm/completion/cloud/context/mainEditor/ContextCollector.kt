/*
 * Defines the collector contract: an id, plus a strategy factory whose default returns null.
 * Collectors that override only the id, such as EMPTY and the recent-locations and recently-viewed
 * collectors, therefore build no strategy.
 */
package com.intellij.ml.llm.completion.cloud.context.mainEditor

import ai.grazie.code.features.common.completion.context.strategy.ContextCollectionStrategy
import com.intellij.ml.llm.codeEngine.IJVirtualPath
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest

/**
 * Collects completion context from the main editor; [id] names it in settings and logs.
 */
interface ContextCollector {
  val id: String

  /** The code-engine strategy that collects this context for [request]; null for a collector that builds none. */
  suspend fun createStrategy(request: CloudCompletionRequest): ContextCollectionStrategy<IJVirtualPath>? = null

  companion object {
    /**
     * EMPTY sets only the id "Empty" and inherits the null strategy.
     */
    val EMPTY: ContextCollector = object : ContextCollector {
      override val id: String get() = "Empty"
    }
  }
}
