/*
 * Contract for the object that adds tabs to a profiler view and exposes the project, the
 * per-thread call models, the renderer and the metric that tab actions read. Actions find it
 * through KEY in their data context.
 */
package com.intellij.profiler.ui

import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.project.Project
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.api.ValueMetric
import com.intellij.profiler.model.RichCallTreeModel
import com.intellij.profiler.model.ThreadInfo
import com.intellij.ui.tabs.TabInfo

interface ProfilerTabsManager : Disposable {
  fun addTab(tab: TabInfo, isClosable: Boolean = false, select: Boolean = false, openTree: Boolean = false)
  fun addTab(tabHolder: TabHolder, isClosable: Boolean = false, select: Boolean = false, openTree: Boolean = false)

  /**
   * Returns a nested manager over the data produced by dataBuilder. Tab actions pass
   * isSubComponent when they choose tab names.
   */
  fun createSubComponent(collapseRecursionByDefault: Boolean = false, dataBuilder: () -> Map<ThreadInfo, RichCallTreeModel<BaseCallStackElement>>): ProfilerTabsManager

  val project: Project

  val richCallModel: Map<ThreadInfo, RichCallTreeModel<BaseCallStackElement>>

  val callStackElementRenderer: BaseCallStackElementRenderer

  val metric: ValueMetric

  val rootTabsManager: ProfilerTabsManager

  val isSubComponent: Boolean

  companion object {
    internal val KEY = DataKey.create<ProfilerTabsManager>("profiler.tabs.manager")
  }
}
