/*
 * Lowers the duration of each interval in one child row of the tree by the durations of intervals
 * in the row before it, using a two-pointer walk over lists taken to be sorted by time.
 */
package com.intellij.profiler.eventtrace.utils

import com.intellij.profiler.eventtrace.intervals.TraceEventLineIntervalList
import java.util.Collections
import javax.swing.tree.DefaultMutableTreeNode

internal fun durationAdd(tree: DefaultMutableTreeNode) {
  val v = Collections.list(tree.children()).map { ((it as DefaultMutableTreeNode).userObject as TraceEventLineIntervalList).list }
  // Going from the last pair upward means row i still holds its unreduced durations when they are
  // subtracted from row i+1.
  for (i in v.size - 2 downTo 0) {
    var idx1 = 0
    var idx2 = 0
    while (idx1 < v[i + 1].size) {
      if (idx2 >= v[i].size) {
        idx1++
      }
      else {
        // For example, row i+1 holds [0,10] with duration 10, and row i holds [2,4] and [5,7] with
        // duration 2 each, then [12,14]; the result is 6, and 12 > 10 moves on.
        if (v[i + 1][idx1].intervalEvent.end < v[i][idx2].intervalEvent.start) {
          idx1++
        }
        else {
          v[i + 1][idx1].intervalEvent.duration -= v[i][idx2].intervalEvent.duration
          idx2++
        }
      }
    }
  }
}
