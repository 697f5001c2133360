/*
 * Hidden by default, with its visibility handled by PersistentMetric. Ids sort as 7, 12, 100,
 * followed by non-numeric ids such as main, which map to Long.MAX_VALUE and are then ordered by
 * text.
 */
package com.intellij.profiler.ui.threadview

import com.intellij.profiler.profilerMessage

/**
 * The native id of a thread.
 */
object ThreadIdMetric : ThreadMetric<String>(), PersistentMetric {
  override val name: String get() = profilerMessage("ui.threadlist.metrics.threadId")
  override val persistentName: String = "threadId"
  override val isVisibleByDefault: Boolean = false

  override var isVisible: Boolean
    get() = super<PersistentMetric>.isVisible
    set(value) { super<PersistentMetric>.isVisible = value }

  /** Numeric ids sort by number, others by text. */
  override val comparator: Comparator<String> = compareBy<String> { it.toLongOrNull() ?: Long.MAX_VALUE }.thenBy { it }

  override fun represent(value: Comparable<*>): String = value.toString()
}
