/*
 * Tests comparing two call trees built from collapsed-stack text. tree parses text into a model's
 * call tree. getDiff merges baseline and current into one tree whose nodes carry both values.
 * diffDump prints each call as "baseline->new", with children sorted by full name. The last test
 * checks that the snapshot comparator gives an empty result for two single-tree snapshots with
 * different state names.
 */
package com.intellij.profiler.diff

import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.profiler.CallTreeBuilder
import com.intellij.profiler.ProfilerTestHost
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.api.CallTreeBuildingData
import com.intellij.profiler.api.SingleCallTreeProfilerData
import com.intellij.profiler.model
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.diff.DiffCallTreeNode
import com.intellij.profiler.parseCollapsed
import com.intellij.profiler.ui.BaseCallStackElementRenderer
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class SnapshotDiffTest {
  private val host = ProfilerTestHost()

  @AfterTest
  fun tearDown() = host.close()

  @Suppress("UNCHECKED_CAST")
  private fun tree(text: String) = parseCollapsed(text).model().callTree as CallTreeNode<BaseCallStackElement>

  private fun CallTreeNode<BaseCallStackElement>.diffDump(indent: String = ""): String = buildString {
    // Every node of a diff tree is cast to DiffCallTreeNode. Any other node type throws
    // ClassCastException.
    val data = (this@diffDump as DiffCallTreeNode<BaseCallStackElement>).data
    val childIndent = if (data == null) indent else "$indent  "
    if (data != null) append("$indent${data.call} ${data.baselineValue}->${data.newValue}\n")
    children.sortedBy { it.data?.call?.fullName() }.forEach { append(it.diffDump(childIndent)) }
  }

  @Test
  fun `changed, added and removed calls`() {
    val baseline = tree("main;a 3\nmain;b 2")
    val current = tree("main;a 5\nmain;c 1")
    val diff = RegularProfilerSnapshotsComparisonStrategy(ProfilerCallStackElementsCombiner.Default).getDiff(baseline, current, EmptyProgressIndicator())
    // main is 3+2=5 in the baseline and 5+1=6 in the current tree. b exists only in the baseline,
    // so it goes to 0, and c exists only in the current tree, so it comes from 0.
    assertEquals("main 5->6\n  a 3->5\n  b 2->0\n  c 0->1\n", diff.diffDump())
  }

  @Test
  fun `added and removed sub trees are copied whole`() {
    val diff = RegularProfilerSnapshotsComparisonStrategy(ProfilerCallStackElementsCombiner.Default)
      .getDiff(tree("x;y;z 2"), tree("p;q 1"), EmptyProgressIndicator())
    // A call present on one side only brings its whole subtree, with 0 on the other side at every
    // level.
    assertEquals("p 0->1\n  q 0->1\nx 2->0\n  y 2->0\n    z 2->0\n", diff.diffDump())
  }

  @Test
  fun `diffing a tree with itself changes nothing`() {
    val diff = RegularProfilerSnapshotsComparisonStrategy(ProfilerCallStackElementsCombiner.Default)
      .getDiff(tree("a;b 2\na;c 1"), tree("a;b 2\na;c 1"), EmptyProgressIndicator())
    assertEquals("a 3->3\n  b 2->2\n  c 1->1\n", diff.diffDump())
  }

  @Test
  fun `single trees with different state names give an empty diff`() {
    @Suppress("UNCHECKED_CAST")
    fun data(state: String) = SingleCallTreeProfilerData(
      CallTreeBuildingData(state, BaseCallStackElementRenderer.Empty, parseCollapsed("main;a 1") as CallTreeBuilder<BaseCallStackElement>))
    assertTrue(ProfilerSnapshotComparator(host.project).compare(data("cpu"), data("alloc")).isEmpty)
  }
}
