/*
 * Accumulates sampled stacks into one call tree per thread, adding sample counts along each path.
 */
package com.intellij.profiler

import com.intellij.profiler.model.NoThreadInfoInProfilerData
import com.intellij.profiler.model.ThreadInfo
import com.intellij.profiler.model.addList

/**
 * Builds call trees from whole stacks, one tree per thread.
 */
class DummyCallTreeBuilder<ElementType : Any> : BaseCallTreeBuilder<ElementType>() {
  /**
   * Adds a stack, outermost call first, seen [samples] times.
   */
  fun addStack(threadInfo: ThreadInfo = NoThreadInfoInProfilerData, methods: List<ElementType>, samples: Long) {
    // The first stack for a thread creates that thread's root.
    val root = forest.getOrPut(threadInfo) { MyTreeNode.root() }
    // The root gets the full count here. The callback skips the root, so it is not counted twice.
    // For example, stacks of 5 and 3 samples starting with the same frame give both the root and
    // that frame 8.
    root.value += samples
    root.addList(methods, samples, { parent, element -> MyTreeNode(element, 0, parent.depth + 1) }) { node, value ->
      if (node !== root) node.value += value
    }
  }
}
