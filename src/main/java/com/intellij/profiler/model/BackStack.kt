/*
 * Wraps a call tree node together with the value or baseline/new value pair taken from the data of
 * the node it started from, so a stack can be walked upward. Each parent step wraps the next
 * ancestor and carries the same values along unchanged.
 */
package com.intellij.profiler.model

import com.intellij.profiler.model.diff.produceDiffDependentValue

/**
 * Self lets parent return the concrete subclass, so a walk stays Regular or Diff all the way up.
 */
sealed class BackStack<Call, out Self : BackStack<Call, Self>> constructor(val node: CallTreeNode<Call>) {
  class Regular<Call> constructor(
    node: CallTreeNode<Call>,
    val value: Long
  ) : BackStack<Call, Regular<Call>>(node) {
    /**
     * Walking up gives a null parent at the root, which ends the walk.
     */
    override val parent: Regular<Call>?
      get() = node.parent?.let {
        Regular(it, value = value)
      }
  }

  class Diff<Call> constructor(
    node: CallTreeNode<Call>,
    val baselineValue: Long,
    val newValue: Long
  ) : BackStack<Call, Diff<Call>>(node) {
    override val parent: Diff<Call>?
      get() = node.parent?.let {
        Diff(it, baselineValue = baselineValue, newValue = newValue)
      }
  }

  abstract val parent: Self?

  companion object {
    @Suppress("UNCHECKED_CAST", "USELESS_CAST")
    fun <Call> from(
      node: CallTreeNode<Call>
    ): BackStack<Call, *>? =
      node.parent?.let { parent ->
        val data = node.data!!
        // The Regular or Diff result is chosen by produceDiffDependentValue on the node's data. A
        // root node has no parent, so from returns null for it.
        data.produceDiffDependentValue(
          { value -> Regular(parent, value = value) },
          { baselineValue, newValue -> Diff(parent, baselineValue = baselineValue, newValue = newValue) }
        ) as BackStack<Call, *>?
      }
  }
}
