package com.intellij.profiler.diff

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.profiler.model.CallTreeNode

/**
 * Builds a call tree that represents the difference between two call trees.
 */
interface ProfilerSnapshotsComparisonStrategy<Call> {
  /**
   * Inputs accept CallTreeNode subtypes via out-projection. The result is typed with Call itself.
   */
  fun getDiff(firstTree: CallTreeNode<out Call>,
              secondTree: CallTreeNode<out Call>,
              progressIndicator: ProgressIndicator): CallTreeNode<Call>
}
