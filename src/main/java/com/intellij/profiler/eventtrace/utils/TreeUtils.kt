/*
 * Collapses a tree bottom-up, where each node holds either a String group name or an interval
 * list. A node with exactly one child absorbs that child and joins the names with connect. The
 * walk also moves a progress indicator forward by each node's share and returns false as soon as
 * the indicator reports cancellation.
 */
package com.intellij.profiler.eventtrace.utils

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.profiler.eventtrace.intervals.TraceEventLineIntervalList
import java.util.Collections
import javax.swing.tree.DefaultMutableTreeNode

/**
 * An empty side is dropped so no bare separator appears, e.g. ("", "b") gives "b" and ("a", "b")
 * gives "a |&| b".
 */
private fun connect(name1: String, name2: String): String {
  if (name1.isEmpty()) return name2
  if (name2.isEmpty()) return name1
  return "$name1 |&| $name2"
}


internal fun compressRelaxTree(v: DefaultMutableTreeNode, indicator: ProgressIndicator?, part: Double = 1.0 / 3): Boolean {
  if (indicator != null && indicator.isCanceled) {
    return false
  }

  // This node's share is split among its children plus itself, e.g. part 1/3 with 2 children gives
  // each 1/9.
  val onePart = part / (v.childCount + 1)

  for (item in v.children()) {
    if (!item.isLeaf) {
      val isEnded = compressRelaxTree(item as DefaultMutableTreeNode, indicator, onePart)
      // Cancellation inside any subtree stops the whole walk.
      if (!isEnded) return false
    }
  }

  if (v.childCount == 1) {
    val child = v.firstChild as DefaultMutableTreeNode
    val userObject = child.userObject
    if (userObject is String) {
      val name = userObject
      // The grandsons are collected before removeAllChildren so they can be re-attached directly
      // under v.
      val grandsons = Collections.list(child.children()).map { it as DefaultMutableTreeNode }
      v.removeAllChildren()
      grandsons.forEachIndexed { index, node ->
        if (index == 0) {
          if (node.userObject is String) {
            node.userObject = connect(name, node.userObject as String)
          }
          if (node.userObject is TraceEventLineIntervalList) {

            (node.userObject as TraceEventLineIntervalList).name = connect(name, (node.userObject as TraceEventLineIntervalList).name)
          }
        }
        v.add(node)
      }
    }
    else if (userObject is TraceEventLineIntervalList) {
      val another = child.userObject as TraceEventLineIntervalList
      // This requires v to hold a String name here.
      another.name = connect(v.userObject as String, another.name)
      v.userObject = another
      v.removeAllChildren()
    }
  }
  // Progress is added after the children, so each node's share is counted once its subtree is
  // done.
  if (indicator != null) indicator.fraction = indicator.fraction + onePart
  return true
}
