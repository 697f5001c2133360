/*
 * Pairs a call tree model with its count of folded recursion levels.
 */
package com.intellij.profiler.model

data class FoldedRecursionModel<Call>(
  val recursionCount: Int,

  val model: RichCallTreeModel<Call>,
)
