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

class MainCallTreeDataComponentTest {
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
  fun `job 1 - a snapshot opens with flame graph, call tree, method list and thread list`() {
    val component = component(data("thread-main;main;a;b 3\nthread-main;main;c 1\nthread-io;io;read 2"))

    assertEquals(listOf(CommonProfilerTabNameWithId.FLAME_GRAPH.title, CommonProfilerTabNameWithId.CALL_TREE.title,
                        CommonProfilerTabNameWithId.METHOD_LIST.title), component.tabTitles())
    // One thread list per main tab, each listing the merged view and both threads.
    val lists = component.find(ThreadList::class.java)
    assertEquals(3, lists.size)
    val threads = (0 until lists[0].model.size).map { lists[0].model.getElementAt(it).threadInfo.name }
    assertEquals(3, threads.size)
    assertTrue(threads.containsAll(listOf("thread-main", "thread-io")))
    // The merged view is selected first: the flame graph and the call tree show all 6 samples.
    val flameGraph = component.find(FlameGraphComponent::class.java).first { it.model != null }
    assertEquals(6L, flameGraph.model!!.children.sumOf { it.data!!.value })
    val callTree = component.find(JBTreeTable::class.java).first { it.model.root != null }
    val root = callTree.model.root as CallTreeNode<*>
    assertEquals(listOf("io", "main"), (0 until callTree.model.getChildCount(root)).map { (callTree.model.getChild(root, it) as CallTreeNode<*>).data!!.call.toString() }.sorted())
  }
}
