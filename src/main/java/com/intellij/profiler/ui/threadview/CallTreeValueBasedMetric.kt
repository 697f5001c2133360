/*
 * Shown by default. Visibility is taken from PersistentMetric rather than from ThreadMetric's
 * plain field; Kotlin requires this choice to be named when both supertypes supply one.
 */
package com.intellij.profiler.ui.threadview

/**
 * A thread's share of the metric's value over all threads, computed from its call tree.
 */
abstract class CallTreeValueBasedMetric : FractionalThreadMetric(), PersistentMetric {
  override val isVisibleByDefault: Boolean get() = true

  override var isVisible: Boolean
    get() = super<PersistentMetric>.isVisible
    set(value) { super<PersistentMetric>.isVisible = value }
}
