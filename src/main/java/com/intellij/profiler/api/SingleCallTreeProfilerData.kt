/*
 * Wraps one tree as sampling data; picking a sub-tree gives another single-tree wrapper.
 */
package com.intellij.profiler.api

/**
 * Profiler data with one call tree.
 */
open class SingleCallTreeProfilerData(val tree: CallTreeBuildingData) : SamplingProfilerData {
  /**
   * Builds a new one-element list on every read.
   */
  override val trees: List<CallTreeBuildingData> get() = listOf(tree)

  /**
   * Always false, whatever the tree holds.
   */
  override val isEmpty: Boolean get() = false

  override fun createSubTreeProfilerData(tree: CallTreeBuildingData): SamplingProfilerData = SingleCallTreeProfilerData(tree)
}
