// Stand-in for the IDE platform's inline-completion usage statistics: the ways a shown suggestion ends.
package com.intellij.codeInsight.inline.completion.logs

object InlineCompletionUsageTracker {
  object ShownEvents {
    enum class FinishType { SELECTED, TYPED, ESCAPE_PRESSED, EDITOR_REMOVED, INVALIDATED, OTHER }
  }
}
