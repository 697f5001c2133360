package com.intellij.profiler.ui.threadview

import com.intellij.openapi.actionSystem.ToggleAction

/** The thread list's sort toggles: one per comparator, and the one keeping similar threads close. */
class ThreadListSortActions(
  val mainActions: List<ToggleAction>,
  val keepSimilarThreadsCloseAction: ToggleAction? = null,
)
