package com.intellij.ml.llm.completion.cloud.context.mainEditor

/**
 * A collector of one of the common code-engine strategies, limited to [languages].
 */
class StrategyContextCollector(override val id: String, val languages: Set<String>) : ContextCollector
