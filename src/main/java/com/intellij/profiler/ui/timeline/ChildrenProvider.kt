package com.intellij.profiler.ui.timeline

import com.intellij.util.containers.JBIterable
import java.util.HashSet
import java.util.stream.IntStream

// Yields the model children of a node; a node seen before yields nothing, which breaks cycles.
private class ChildrenProvider(private val cyclingDetector: HashSet<Any>, private val panel: TimelinePanel) : (Any) -> Iterable<*> {
  /**
   * The set is shared across calls, so each parent expands at most once per traversal; reuse needs
   * a fresh set.
   */
  override fun invoke(parent: Any) = if (cyclingDetector.add(parent)) {
    JBIterable.create {
      // Children are read lazily, when the iterable is iterated, not when it is created.
      IntStream.range(0, panel.model.getChildCount(parent)).mapToObj { i -> panel.model.getChild(parent, i) }.iterator()
    }
  }
  else JBIterable.empty<Any>()
}
