// Stand-in for the IDE platform's inline-completion suggestion: the text offered at the caret.
package com.intellij.codeInsight.inline.completion

data class InlineCompletionSuggestion(val text: String)
