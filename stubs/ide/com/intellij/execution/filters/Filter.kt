// Stand-in for the IDE platform's console Filter (turns text into hyperlinks)
package com.intellij.execution.filters

interface Filter {
  fun applyFilter(line: String, entireLength: Int): Result?

  class Result(val highlightStartOffset: Int, val highlightEndOffset: Int, val hyperlinkInfo: HyperlinkInfo?) {
    val firstHyperlinkInfo: HyperlinkInfo? get() = hyperlinkInfo
    val resultItems: List<Result> get() = listOf(this)
  }

  fun interface HyperlinkInfo {
    fun navigate(project: com.intellij.openapi.project.Project)
  }
}
