/*
 * Tests how the main call-tree view presents a parsed snapshot: the share column of the call tree,
 * folding of calls matched by a name-based filter, the tree after focusing on one call, and the
 * diff view built by comparing two snapshots. Each test builds its view through component from the
 * base class and reaches the models by searching the view's tabs. The filter test changes a shared
 * settings flag and sets it back in a finally block, so later tests again see Filter on.
 */
package com.intellij.profiler.ui

import com.intellij.profiler.diff.ProfilerSnapshotComparator
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.diff.DiffCallTreeNode
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.ui.callusage.MainCallTreeUIModel
import com.intellij.profiler.ui.callusage.FlameGraphComponent
import com.intellij.profiler.ui.callusage.Percentage
import com.intellij.profiler.ui.diff.DifferentialFlameGraphTypeManager
import com.intellij.profiler.api.CallTreeFilterProvider
import com.intellij.profiler.api.NameBasedFilterProvider
import com.intellij.profiler.ui.callusage.settings
import com.intellij.profiler.ui.grouping.FoldingNodesGroup
import com.intellij.ui.components.JBTreeTable
import java.util.regex.Pattern
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertNotNull
import kotlin.test.assertTrue

class CallTreeAndDiffViewTest : CallTreeViewTestBase() {
  @Test
  fun `call tree columns show each call's share of the tree`() {
    // The collapsed-stack text gives main 4 samples: a with 3 and b with 1.
    val component = component(data("thread-main;main;a 3\nthread-main;main;b 1"))
    // The call tree's own table, not the callees list that the selected row fills.
    val model = component.find(JBTreeTable::class.java).map { it.model }.filterIsInstance<MainCallTreeUIModel>().first { it.root != null }
    val main = model.getChild(model.root, 0) as CallTreeNode<*>
    val a = (0 until model.getChildCount(main)).map { model.getChild(main, it) as CallTreeNode<*> }.first { it.data!!.call.toString() == "a" }
    // Column 1 holds a Percentage: its natural value is a's 3 samples, and its value is 3 of the 4
    // samples, 0.75.
    val share = assertIs<Percentage>(model.getValueAt(a, 1))
    assertEquals(3L, share.natureValue)
    assertEquals(0.75, share.value, 1e-9)
  }

  @Test
  fun `a call the name-based filter filters folds with its subtree into one row while Filter is on`() {
    // The pattern is expected to match helper and not main, parse or compute, so only helper's
    // subtree folds.
    val filter = object : NameBasedFilterProvider() {
      override val patterns: List<Pattern> = listOf(compile("help*"))
      override fun toString(element: BaseCallStackElement) = element.fullName()
    }
    // Registered against the test's disposable, so the extension goes away when tearDown disposes
    // it.
    CallTreeFilterProvider.EXTENSION_POINT_NAME.point.registerExtension(filter, disposable)
    val model = component(data("thread-main;main;parse 3\nthread-main;main;helper;compute 1")).find(JBTreeTable::class.java).map { it.model }.filterIsInstance<MainCallTreeUIModel>().first { it.root != null }
    val main = model.getChild(model.root, 0) as CallTreeNode<*>
    fun rows() = (0 until model.getChildCount(main)).map { model.getChild(main, it) }
    // With filtering on, helper and its callee compute become a single FoldingNodesGroup row that
    // starts at helper.
    assertEquals("helper", assertIs<FoldingNodesGroup<*>>(rows().single { it is FoldingNodesGroup<*> }).start.data!!.call.toString())
    // rows() reads the model again on each call, so the same model must show no folded row once
    // the flag is off; the finally block restores the flag because the settings state is shared by
    // every test.
    settings.state.callTreeState.filterCalls = false
    try {
      assertTrue(rows().none { it is FoldingNodesGroup<*> })
    } finally {
      settings.state.callTreeState.filterCalls = true
    }
  }

  @Test
  fun `the call tree of a focused call shows the focused tree's calls`() {
    // b is reached under two parents, a with 3 samples and d with 2, while c has 1.
    val rich = component(data("thread-main;main;a;b 3\nthread-main;main;c 1\nthread-main;main;d;b 2")).richCallModel.values.first()
    // Walks the tree level by level: each step maps a level to all its children and stops on an
    // empty level, so the flattened sequence is breadth-first and the first call named b is used.
    val b = generateSequence(listOf<CallTreeNode<out BaseCallStackElement>>(rich.callTree)) { it.flatMap { n -> n.children }.ifEmpty { null } }
      .flatten().mapNotNull { it.data?.call }.first { it.toString() == "b" }
    // The focused tree keeps only the stacks through b, so main holds 3 + 2 = 5 samples and c's 1
    // sample is gone.
    val model = MainCallTreeUIModel(rich.focusOnCall(b))
    val main = model.getChild(model.root, 0) as CallTreeNode<*>
    assertEquals("main", main.data!!.call.toString())
    assertEquals(5L, assertIs<Percentage>(model.getValueAt(main, 1)).natureValue)
  }

  @Test
  fun `comparing two snapshots gives a diff view with the differential flame graph`() {
    // The baseline gives main 3 + 2 = 5 samples and the new snapshot 5 + 1 = 6, so main's diff
    // node carries 5 and 6.
    val diff = ProfilerSnapshotComparator(host.project).compare(data("main;a 3\nmain;b 2"), data("main;a 5\nmain;c 1"))
    val tree = diff.trees.single().callTreeModelProvider.model.values.single().callTree
    val main = assertIs<DiffCallTreeNode<*>>(tree.children.single())
    assertEquals(5L to 6L, main.data!!.baselineValue to main.data!!.newValue)

    // The same comparison result opens as a view, and its flame graph must get the differential
    // type manager.
    val component = component(diff)
    assertTrue(component.isDiff)
    val flameGraph = component.find(FlameGraphComponent::class.java).first()
    assertNotNull(flameGraph.differentialFlameGraphTypeManager)
    assertIs<DifferentialFlameGraphTypeManager>(flameGraph.differentialFlameGraphTypeManager)
  }
}
