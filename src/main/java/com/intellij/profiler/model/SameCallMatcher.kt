/*
 * Matches nodes whose call equals the reference node's call; the reference node must have data.
 */
package com.intellij.profiler.model

class SameCallMatcher(private val c: CallTreeNode<*>) : (CallTreeNode<*>) -> Boolean {
  override fun invoke(other: CallTreeNode<*>) = (other.data?.call) == c.data!!.call
}
