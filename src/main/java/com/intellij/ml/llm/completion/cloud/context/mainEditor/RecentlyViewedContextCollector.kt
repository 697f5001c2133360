/*
 * A singleton that sets only an id; createStrategy keeps the null default.
 */
package com.intellij.ml.llm.completion.cloud.context.mainEditor

/**
 * Context from recently viewed files.
 */
object RecentlyViewedContextCollector : ContextCollector {
  override val id: String get() = "RecentlyViewed"
}
