/*
 * Shows a list of methods above three tabs (back traces, merged callees, callee list) that load
 * their panels lazily, split vertically. Picking an item in the list hands each tab's LazyWrapper
 * a task that builds that tab's data from the current model. Built results are kept per call in
 * soft-value caches, and all three caches are cleared whenever the model changes. Setting the
 * model refills the top list. Navigation to source is delayed and skipped unless the method-list
 * tab is current.
 */
package com.intellij.profiler.ui

import com.github.benmanes.caffeine.cache.Caffeine
import com.intellij.execution.ui.layout.impl.JBRunnerTabs
import com.intellij.openapi.Disposable
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.profiler.navigateToSourceWithSingleClick
import com.intellij.profiler.profilerMessage
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.api.ValueMetric
import com.intellij.profiler.model.BackTracesCallTree
import com.intellij.profiler.model.CalleesListItem
import com.intellij.profiler.model.CalleesListModel
import com.intellij.profiler.model.MergedCallTree
import com.intellij.profiler.model.RichCallTreeModel
import com.intellij.ui.OnePixelSplitter
import com.intellij.ui.tabs.JBTabsBorder
import com.intellij.ui.tabs.TabInfo
import com.intellij.ui.tabs.impl.JBDefaultTabsBorder
import com.intellij.util.Alarm
import com.intellij.util.containers.ContainerUtil
import com.intellij.util.ui.components.BorderLayoutPanel
import javax.swing.JComponent

class MainMethodsListComponent(parentComponent: MainCallTreeDataComponent, metric: ValueMetric) :
  BorderLayoutPanel(), Disposable {
  /**
   * Keeps only the latest data task for a lazily loaded panel. The task runs when the panel first
   * loads, or again at once if the panel has already loaded.
   */
  private class LazyWrapper<T : JComponent>(
    project: Project,
    component: T,
    loadText: String,
    isAutoload: Boolean
  ) {
    private var pendingTask: ((T) -> Unit)? = null

    private var loaded = false

    /**
     * Runs whatever task is pending against the component, then marks the wrapper loaded so later
     * updates reload right away.
     */
    private val load: (ProgressIndicator) -> T = {
      pendingTask?.invoke(component)
      loaded = true
      component
    }

    val lazyPanel: LazyPanel<T> = LazyPanel(project, loadText, isAutoload = isAutoload, load = load)

    fun update(task: (T) -> Unit) {
      pendingTask = task
      // Before the first load the task only waits, so selecting A and then B leaves just B's data
      // to compute once the tab is opened.
      if (loaded) lazyPanel.loadLater(false)
    }
  }

  private val backTraces = LazyWrapper(
    parentComponent.project,
    BackTracesPanel(
      parentComponent.project,
      parentComponent.callStackElementRenderer,
      metric,
      CommonProfilerTabNameWithId.getBackTraces(parentComponent.isSubComponent)),
    profilerMessage("ui.compute.back.traces.action"),
    false)

  private val mergedCalls = LazyWrapper(
    parentComponent.project,
    MergedCalleesPanel(
      parentComponent.project,
      parentComponent.callStackElementRenderer,
      metric,
      CommonProfilerTabNameWithId.getMergedCallees(parentComponent.isSubComponent)),
    profilerMessage("ui.compute.merged.callees.action"),
    false)

  private val bottomCalleesList = LazyWrapper(
    parentComponent.project,
    CalleesListComponent(parentComponent as ProfilerTabsManager, this, metric),
    profilerMessage("ui.compute.callee.list.action"),
    false)

  var model: RichCallTreeModel<BaseCallStackElement>? = null
    set(value) {
      // The equality check keeps the caches warm when the same model is assigned again; otherwise
      // they are cleared, since their entries came from the old model.
      if (field == value) return
      field = value

      backTracesCache.clear()
      mergedCallsCache.clear()
      bottomCalleesListCache.clear()
      update(value)
    }

  /**
   * Soft values let the GC drop big trees under memory pressure; getOrPut below rebuilds a dropped
   * entry on the next request.
   */
  private val backTracesCache = Caffeine.newBuilder().softValues()
    .build<BaseCallStackElement, BackTracesCallTree<BaseCallStackElement>>().asMap()

  private val mergedCallsCache = Caffeine.newBuilder().softValues()
    .build<BaseCallStackElement, MergedCallTree<BaseCallStackElement>>().asMap()

  private val bottomCalleesListCache =
    ContainerUtil.createConcurrentSoftValueMap<BaseCallStackElement, CalleesListModel<BaseCallStackElement, CalleesListItem<BaseCallStackElement>>>()

  /**
   * The alarm is bound to this component, so pending navigation requests end with it.
   */
  private val navigationDelayedAlarm = Alarm(this)

  val calleesList = CalleesListComponent(parentComponent as ProfilerTabsManager, this, metric, CommonProfilerTabNameWithId.getMethodList(parentComponent.isSubComponent)) { item ->
    val call = item?.call
    // Source navigation happens only while the method-list tab is the current tab; the detail tabs
    // below update whatever the tab.
    if (call != null && parentComponent.currentTabInfo == CommonProfilerTabNameWithId.METHOD_LIST) {
      // navigate to the selected method after a short delay, dropping earlier pending navigations
      navigationDelayedAlarm.cancelAllRequests()
      // Cancelling first and waiting 250 ms means a run of quick selections navigates only to the
      // last one.
      navigationDelayedAlarm.addRequest(
        Runnable {
          navigateToSourceWithSingleClick(parentComponent.project, call, this)
        }, 250)
    }
    // A null call or a null model gives these tabs null data, while the callee list below gets an
    // empty model instead.
    backTraces.update { panel ->
      panel.setDataAsync { call?.let { model?.let { m -> backTracesCache.getOrPut(call) { m.mergedBackTraceTree(call) } } } }
    }
    mergedCalls.update { panel ->
      panel.setDataAsync { call?.let { model?.let { m -> mergedCallsCache.getOrPut(call) { m.mergedCallTree(call) } } } }
    }
    bottomCalleesList.update { panel ->
      panel.setDataAsync {
        if (call == null) CalleesListModel.empty()
        else model?.let { m -> bottomCalleesListCache.getOrPut(call) { m.calleesList(call) } } ?: CalleesListModel.empty()
      }
    }
  }

  init {
    // Ties this component's lifetime to the parent, and the lazy panels' lifetimes to this one.
    Disposer.register(parentComponent, this)
    Disposer.register(this, backTraces.lazyPanel)
    Disposer.register(this, mergedCalls.lazyPanel)
    Disposer.register(this, bottomCalleesList.lazyPanel)

    val tabManager = object : JBRunnerTabs(null, this) {
      override fun createTabBorder(): JBTabsBorder = JBDefaultTabsBorder(this)
    }.apply {
      addTab(TabInfo(backTraces.lazyPanel).setText(profilerMessage("ui.backtrace.view.title")))
      addTab(TabInfo(mergedCalls.lazyPanel).setText(profilerMessage("ui.merged.calls.view.title")))
      addTab(TabInfo(bottomCalleesList.lazyPanel).setText(profilerMessage("ui.callee.list.view.title")))
    }

    // A vertical split that gives the method list 60% of the height and the tabs the rest.
    addToCenter(OnePixelSplitter(true, 0.6f).also {
      it.firstComponent = calleesList
      it.secondComponent = tabManager
    })

    // At construction the model is still null, so the list starts with an empty model.
    update(model)
  }

  /**
   * Fills the top list with every callee of the model, or an empty list when there is no model.
   */
  private fun update(model: RichCallTreeModel<BaseCallStackElement>?) {
    calleesList.setDataAsync { model?.allCalleesList() ?: CalleesListModel.empty() }
  }

  override fun dispose() {}
}
