/*
 * Wraps a no-argument callback as a FoldableFlameGraphNodes consumer that ignores the nodes.
 */
package com.intellij.profiler.ui.flamegraph

import com.intellij.profiler.ui.grouping.FoldableFlameGraphNodes

internal class CompletionHandler(
  private val onComplete: () -> Unit,
) : (FoldableFlameGraphNodes) -> Unit {
  override fun invoke(it: FoldableFlameGraphNodes) {
    onComplete()
  }
}
