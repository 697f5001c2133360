/*
 * Wraps a list of call trees as sampling data: it counts as empty only when the list has no trees,
 * and any tree picked from it becomes its own SingleCallTreeProfilerData.
 */
package com.intellij.profiler.api

/**
 * Profiler data with a call tree per event kind (CPU, allocations ...).
 */
open class MultipleCallTreesProfilerData(override val trees: List<CallTreeBuildingData>) : SamplingProfilerData {
  override val isEmpty: Boolean get() = trees.isEmpty()

  override fun createSubTreeProfilerData(tree: CallTreeBuildingData): SamplingProfilerData = SingleCallTreeProfilerData(tree)
}
