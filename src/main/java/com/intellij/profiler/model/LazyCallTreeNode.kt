/*
 * Children are computed by calculateChildren on the first read of children and cached after that.
 */
package com.intellij.profiler.model

abstract class LazyCallTreeNode<Call : Any> : CallTreeNode<Call> {
  override val children: List<LazyCallTreeNode<Call>> by lazy { calculateChildren() }

  protected abstract fun calculateChildren(): List<LazyCallTreeNode<Call>>
}
