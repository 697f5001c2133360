/*
 * Builds the profiler's main call tree view from collapsed stack text and checks what it shows.
 * The tests cover the three main tabs, one thread list per tab holding the merged view and each
 * thread, and the flame graph total. They also cover the call tree's first-level frames, and that
 * a saved showCalleesList choice is applied and kept. Last, ThreadListSynchronizer orders threads
 * by name even when the saved options turned both name and metric sorting off.
 */
package com.intellij.profiler.ui

import com.intellij.profiler.CommonProfilerUISettings
import com.intellij.profiler.api.AllocationSizeMetric
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.richModel
import com.intellij.profiler.parseCollapsed
import com.intellij.profiler.ui.callusage.CallTreeComponent
import com.intellij.profiler.ui.callusage.FlameGraphComponent
import com.intellij.profiler.ui.threadview.ThreadList
import com.intellij.profiler.ui.threadview.ThreadListSynchronizer
import com.intellij.ui.components.JBTreeTable
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class MainCallTreeDataComponentTest : CallTreeViewTestBase() {
  @Test
  fun `a snapshot opens with flame graph, call tree, method list and thread list`() {
    // Each line is semicolon-separated frames ending in a sample count, with the thread name as
    // the first frame. thread-main has 3 + 1 samples and thread-io has 2.
    val component = component(data("thread-main;main;a;b 3\nthread-main;main;c 1\nthread-io;io;read 2"))

    assertEquals(listOf(CommonProfilerTabNameWithId.FLAME_GRAPH.title, CommonProfilerTabNameWithId.CALL_TREE.title,
                        CommonProfilerTabNameWithId.METHOD_LIST.title), component.tabTitles())
    // One thread list per main tab, each listing the merged view and both threads.
    val lists = component.find(ThreadList::class.java)
    // There are three thread lists, one under each main tab.
    assertEquals(3, lists.size)
    val threads = (0 until lists[0].model.size).map { lists[0].model.getElementAt(it).threadInfo.name }
    // The three entries are the merged view plus the two threads.
    assertEquals(3, threads.size)
    assertTrue(threads.containsAll(listOf("thread-main", "thread-io")))
    // The merged view is selected first: the flame graph and the call tree show all 6 samples.
    val flameGraph = component.find(FlameGraphComponent::class.java).first { it.model != null }
    // The flame graph total is 3 + 1 + 2 = 6 samples.
    assertEquals(6L, flameGraph.model!!.children.sumOf { it.data!!.value })
    val callTree = component.find(JBTreeTable::class.java).first { it.model.root != null }
    val root = callTree.model.root as CallTreeNode<*>
    // The first level under the root is the frame after each thread name. It is sorted because
    // child order isn't asserted.
    assertEquals(listOf("io", "main"), (0 until callTree.model.getChildCount(root)).map { (callTree.model.getChild(root, it) as CallTreeNode<*>).data!!.call.toString() }.sorted())
  }

  @Test
  fun `the call tree shows the callees list and keeps that saved choice`() {
    // The setting is changed before the component is built, so it applies when the component
    // opens.
    CommonProfilerUISettings.getInstance().state.callTreeState.showCalleesList = true
    val callTree = component(data("thread-main;main;a 1")).find(CallTreeComponent::class.java).first { it.model != null }
    assertTrue(callTree.calleesListVisible)
    // Opening the view leaves the saved choice on.
    assertTrue(CommonProfilerUISettings.getInstance().state.callTreeState.showCalleesList)
  }

  @Test
  fun `a thread list opened with sorting by name and by metric both turned off can be re-sorted`() {
    // Both name sorting and the allocationSize metric sort are switched off in the saved options.
    CommonProfilerUISettings.getInstance().state.threadListOptions.apply { sortByName = false; sortMetrics["allocationSize"] = false }
    val model = parseCollapsed("thread-b;x 2\nthread-a;y 1", threadNames = true).buildCallTree().richModel()
    val synchronizer = ThreadListSynchronizer(model, AllocationSizeMetric)
    synchronizer.updateModel(ThreadListSynchronizer.ThreadListComparator.Default, false)
    val listModel = synchronizer.listModel
    // The input lists thread-b first, yet after updateModel thread-a comes first. Entries not
    // starting with "thread-" are filtered out before comparing.
    assertEquals(listOf("thread-a", "thread-b"), (0 until listModel.size).map { listModel.get(it).threadInfo.name }.filter { it.startsWith("thread-") })
  }
}
