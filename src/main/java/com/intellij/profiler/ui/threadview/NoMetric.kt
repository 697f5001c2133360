/*
 * Holds no values of its own; represent just prints whatever value it is given.
 */
package com.intellij.profiler.ui.threadview

/**
 * Stands for "no primary metric": an empty text that sorts nothing.
 */
object NoMetric : ThreadMetric<String>() {
  override val name: String get() = ""
  override fun represent(value: Comparable<*>): String = value.toString()
}
