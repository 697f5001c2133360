/*
 * Wraps other sampling data so it is marked as a diff. Subtrees are wrapped again and so stay
 * diffs.
 */
package com.intellij.profiler.api

/**
 * The difference of two snapshots, kept as the profiler data of its diff trees.
 */
class DiffProfilerData(val delegate: SamplingProfilerData) : SamplingProfilerData {
  override val trees: List<CallTreeBuildingData> get() = delegate.trees

  override val isEmpty: Boolean get() = delegate.isEmpty

  override fun createSubTreeProfilerData(tree: CallTreeBuildingData): SamplingProfilerData = DiffProfilerData(delegate.createSubTreeProfilerData(tree))
}
