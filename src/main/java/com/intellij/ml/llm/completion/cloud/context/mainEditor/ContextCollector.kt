package com.intellij.ml.llm.completion.cloud.context.mainEditor

/**
 * Collects completion context from the main editor; [id] names it in settings and logs.
 */
interface ContextCollector {
  val id: String

  companion object {
    val EMPTY: ContextCollector = object : ContextCollector {
      override val id: String get() = "Empty"
    }
  }
}
