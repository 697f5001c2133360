/*
 * Supplies only an id; createStrategy keeps the default, which returns null.
 */
package com.intellij.ml.llm.completion.cloud.context.mainEditor

/**
 * Context from recently visited code locations.
 */
class RecentLocationsContextCollector : ContextCollector {
  override val id: String get() = "RecentLocations"
}
