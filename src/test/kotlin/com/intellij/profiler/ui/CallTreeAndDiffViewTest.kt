package com.intellij.profiler.ui

import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.registry.Registry
import com.intellij.profiler.ProfilerTestHost
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.CallTreeBuilder
import com.intellij.profiler.api.NewCallTreeOnlyProfilerData
import com.intellij.profiler.api.SamplingProfilerData
import com.intellij.profiler.diff.ProfilerSnapshotComparator
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.diff.DiffCallTreeNode
import com.intellij.profiler.parseCollapsed
import com.intellij.profiler.ui.callusage.CallTreeUIModel
import com.intellij.profiler.ui.callusage.FlameGraphComponent
import com.intellij.profiler.ui.callusage.Percentage
import com.intellij.profiler.ui.diff.DifferentialFlameGraphTypeManager
import com.intellij.profiler.ui.threadview.ThreadList
import com.intellij.ui.components.JBTreeTable
import com.intellij.ui.tabs.TabInfo
import com.intellij.ui.tabs.impl.JBTabsImpl
import com.intellij.util.ui.UIUtil
import javax.swing.SwingUtilities
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertNotNull
import kotlin.test.assertTrue

class CallTreeAndDiffViewTest {
  private val host = ProfilerTestHost()
  private val disposable = Disposable {}

  init {
    Registry.register("idea.profiler.flamegraph.tooltip.delay.millis", "0")
    Registry.register("idea.profiler.flamegraph.tooltip.fast.movement.millis", "0")
    // As the plug-in descriptor registers them.
    ActionManager.getInstance().registerAction("Profiler.OpenTreesInNewTabGroup", DefaultActionGroup(OpenBackTracesAction(), OpenMergedCalleesAction()))
    ActionManager.getInstance().registerAction("Profiler.TransformMainTreeGroup", DefaultActionGroup(FocusOnSubtreeAction(), ExcludeCallAction()))
  }

  @AfterTest
  fun tearDown() {
    Disposer.dispose(disposable)
    host.close()
  }

  @Suppress("UNCHECKED_CAST")
  private fun data(text: String): SamplingProfilerData =
    NewCallTreeOnlyProfilerData(parseCollapsed(text, threadNames = true) as CallTreeBuilder<BaseCallStackElement>, BaseCallStackElementRenderer.Empty)

  /** Creates the component on the EDT and waits until its models are built and shown. */
  private fun component(data: SamplingProfilerData): MainCallTreeDataComponent {
    var component: MainCallTreeDataComponent? = null
    SwingUtilities.invokeAndWait { component = MainCallTreeDataComponent(host.project, data, disposable) }
    val deadline = System.currentTimeMillis() + 10_000
    var shown = false
    while (!shown && System.currentTimeMillis() < deadline) {
      Thread.sleep(50)
      SwingUtilities.invokeAndWait { shown = component!!.find(FlameGraphComponent::class.java).any { it.model != null } }
    }
    SwingUtilities.invokeAndWait {}
    return component!!
  }

  private fun MainCallTreeDataComponent.tabs(): List<TabInfo> = UIUtil.findComponentsOfType(this, JBTabsImpl::class.java).first().tabs

  private fun MainCallTreeDataComponent.tabTitles(): List<String> = tabs().map(TabInfo::text)

  /** The components of [cls] in every tab, shown or not. */
  private fun <T : java.awt.Component> MainCallTreeDataComponent.find(cls: Class<T>): List<T> =
    tabs().flatMap { UIUtil.findComponentsOfType(it.component, cls) }.distinct()

  @Test
  fun `call tree columns show each call's share of the tree`() {
    val component = component(data("thread-main;main;a 3\nthread-main;main;b 1"))
    val table = component.find(JBTreeTable::class.java).first { it.model.root != null }
    val model = table.model as CallTreeUIModel
    val main = model.getChild(model.root, 0) as CallTreeNode<*>
    val a = (0 until model.getChildCount(main)).map { model.getChild(main, it) as CallTreeNode<*> }.first { it.data!!.call.toString() == "a" }
    val share = assertIs<Percentage>(model.getValueAt(a, 1))
    assertEquals(3L, share.natureValue)
    assertEquals(0.75, share.value, 1e-9)
  }

  @Test
  fun `job 5 - comparing two snapshots gives a diff view with the differential flame graph`() {
    val diff = ProfilerSnapshotComparator(host.project).compare(data("main;a 3\nmain;b 2"), data("main;a 5\nmain;c 1"))
    val tree = diff.trees.single().callTreeModelProvider.model.values.single().callTree
    val main = assertIs<DiffCallTreeNode<*>>(tree.children.single())
    assertEquals(5L to 6L, main.data!!.baselineValue to main.data!!.newValue)

    val component = component(diff)
    assertTrue(component.isDiff)
    val flameGraph = component.find(FlameGraphComponent::class.java).first()
    assertNotNull(flameGraph.differentialFlameGraphTypeManager)
    assertIs<DifferentialFlameGraphTypeManager>(flameGraph.differentialFlameGraphTypeManager)
  }
}
