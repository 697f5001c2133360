/*
 * Marks a tree that may hold nodes with a value of zero.
 */
package com.intellij.profiler.model

/**
 * Implemented by trees that may contain nodes with zero value.
 */
interface ZeroValueNodesAware {
  val mayHaveChildrenWithZeroValue: Boolean
}
