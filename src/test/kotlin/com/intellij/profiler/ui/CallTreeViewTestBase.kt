/*
 * Gives the call-tree view tests a shared setup: a test host, registry values and action groups
 * the view looks up, a per-test disposable, a parser from collapsed-stack text to profiler data,
 * and a helper that builds the top-level view and waits for it. Tests call data to make a snapshot
 * and component to get a view that is shown. tabTitles and find then search that view across all
 * its tabs. tearDown disposes the test's disposable before it closes the host.
 */
package com.intellij.profiler.ui

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.registry.Registry
import com.intellij.profiler.ProfilerTestHost
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.CallTreeBuilder
import com.intellij.profiler.api.NewCallTreeOnlyProfilerData
import com.intellij.profiler.api.SamplingProfilerData
import com.intellij.profiler.parseCollapsed
import com.intellij.profiler.ui.callusage.FlameGraphComponent
import com.intellij.ui.tabs.TabInfo
import com.intellij.ui.tabs.impl.JBTabsImpl
import com.intellij.util.ui.UIUtil
import javax.swing.SwingUtilities
import kotlin.test.AfterTest
import kotlin.test.assertTrue

/** What the call-tree view tests share: the host, the plug-in's action groups, and the view built from a snapshot. */
abstract class CallTreeViewTestBase {
  protected val host = ProfilerTestHost()
  // One per test: a non-capturing `Disposable {}` is a single instance, disposed by the first test.
  protected val disposable = Disposer.newDisposable("call-tree view test")

  init {
    // Both flame-graph tooltip delays are registered as zero.
    Registry.register("idea.profiler.flamegraph.tooltip.delay.millis", "0")
    Registry.register("idea.profiler.flamegraph.tooltip.fast.movement.millis", "0")
    // As the plug-in descriptor registers them.
    ActionManager.getInstance().registerAction("Profiler.OpenTreesInNewTabGroup", DefaultActionGroup(OpenBackTracesAction(), OpenMergedCalleesAction()))
    ActionManager.getInstance().registerAction("Profiler.TransformMainTreeGroup", DefaultActionGroup(FocusOnSubtreeAction(), ExcludeCallAction()))
  }

  @AfterTest
  fun tearDown() {
    // Disposes the views and extensions tied to this test before the host is closed.
    Disposer.dispose(disposable)
    host.close()
  }

  /**
   * The unchecked cast takes the parsed builder as one of BaseCallStackElement. With threadNames =
   * true the first segment of each line names the thread, as in "thread-main;main;a 3".
   */
  @Suppress("UNCHECKED_CAST")
  protected fun data(text: String): SamplingProfilerData =
    NewCallTreeOnlyProfilerData(parseCollapsed(text, threadNames = true) as CallTreeBuilder<BaseCallStackElement>, BaseCallStackElementRenderer.Empty)

  /** Creates the component on the EDT, as a profiler tab does, and waits until its models are built and shown. */
  protected fun component(data: SamplingProfilerData): MainCallTreeDataComponent {
    // Set inside the EDT lambda and read outside it, which works because invokeAndWait returns
    // only after the lambda has run.
    var component: MainCallTreeDataComponent? = null
    SwingUtilities.invokeAndWait { component = data.createTopLevelComponent(host.project, disposable) as MainCallTreeDataComponent }
    // Polls every 50 ms for up to 60 s. The view counts as shown once a flame graph in any tab has
    // a model.
    val deadline = System.currentTimeMillis() + 60_000
    var shown = false
    while (!shown && System.currentTimeMillis() < deadline) {
      Thread.sleep(50)
      SwingUtilities.invokeAndWait { shown = component!!.find(FlameGraphComponent::class.java).any { it.model != null } }
    }
    assertTrue(shown, "the view did not show its models")
    // An empty EDT task lets the events already queued by the model update run before the test
    // reads the view.
    SwingUtilities.invokeAndWait {}
    return component!!
  }

  /**
   * Takes the first tab container found in the component tree, which holds the view's main tabs.
   */
  protected fun MainCallTreeDataComponent.tabs(): List<TabInfo> = UIUtil.findComponentsOfType(this, JBTabsImpl::class.java).first().tabs

  protected fun MainCallTreeDataComponent.tabTitles(): List<String> = tabs().map(TabInfo::text)

  /** The components of [cls] in every tab, shown or not. */
  protected fun <T : java.awt.Component> MainCallTreeDataComponent.find(cls: Class<T>): List<T> =
    tabs().flatMap { UIUtil.findComponentsOfType(it.component, cls) }.distinct()
}
