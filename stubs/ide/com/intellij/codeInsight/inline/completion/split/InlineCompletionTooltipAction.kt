// Stand-in for the IDE platform's split-mode tooltip actions of an inline suggestion.
package com.intellij.codeInsight.inline.completion.split

enum class InlineCompletionTooltipAction { INSERT, NEXT, PREVIOUS }
