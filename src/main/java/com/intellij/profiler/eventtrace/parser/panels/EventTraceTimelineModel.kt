/*
 * Exposes a DefaultMutableTreeNode tree as a timeline model. Tree navigation goes straight to the
 * Swing node methods, and the intervals are read from each node's user object. The model never
 * supplies charts.
 */
package com.intellij.profiler.eventtrace.parser.panels

import com.intellij.profiler.eventtrace.intervals.TraceEventLineIntervalList
import com.intellij.profiler.eventtrace.intervals.TraceLineIntervalEvent
import com.intellij.profiler.ui.timeline.TimelineModel
import com.intellij.ui.charts.XYLineDataset
import java.util.concurrent.TimeUnit
import javax.swing.tree.DefaultMutableTreeNode

class EventTraceTimelineModel(private val tree: DefaultMutableTreeNode) :
  TimelineModel<DefaultMutableTreeNode, TraceLineIntervalEvent> {
  /**
   * buildTree overwrites this default with the file's displayTimeUnit when one is present.
   */
  var timeUnit = TimeUnit.MILLISECONDS

  override fun getRoot() = tree

  /**
   * Each read returns a new empty list.
   */
  override val charts: List<XYLineDataset<Long, Double>>
    get() = ArrayList()

  /**
   * The cast assumes that every child is a DefaultMutableTreeNode.
   */
  override fun getChild(parent: DefaultMutableTreeNode, index: Int)
    : DefaultMutableTreeNode = parent.getChildAt(index) as DefaultMutableTreeNode

  override fun getChildCount(parent: DefaultMutableTreeNode): Int =
    parent.childCount

  override fun getIndexOfChild(parent: DefaultMutableTreeNode,
                               child: DefaultMutableTreeNode)
    : Int = parent.getIndex(child)

  override fun getIntervals(node: DefaultMutableTreeNode)
    : Iterable<TimelineModel.TimelineInterval<TraceLineIntervalEvent>> {

    // Nodes whose user object is not an interval list report no intervals.
    return if (node.userObject is TraceEventLineIntervalList) {
      (node.userObject as TraceEventLineIntervalList).list
    }
    else ArrayList()
  }
}
