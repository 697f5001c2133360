/*
 * Builds StrategyContextCollector instances whose id is the strategy name. The first two are
 * limited to the given languages, while DirectoryRepomap gets an empty language set.
 */
package com.intellij.ml.llm.completion.cloud.context.mainEditor

/**
 * The code-engine strategies shared by all languages.
 */
object CodeEngineCommonStrategies {
  fun intersectionOverUnion(languages: Set<String>): ContextCollector = StrategyContextCollector("IntersectionOverUnion", languages)
  fun fullLineRag(languages: Set<String>): ContextCollector = StrategyContextCollector("FullLineRag", languages)
  fun directoryRepomap(): ContextCollector = StrategyContextCollector("DirectoryRepomap", emptySet())
}
