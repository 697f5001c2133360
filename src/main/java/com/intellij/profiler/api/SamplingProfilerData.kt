package com.intellij.profiler.api

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.profiler.ui.MainCallTreeDataComponent
import com.intellij.profiler.ui.grouping.FiltersBasedGroupingRule

import javax.swing.JComponent

sealed interface SamplingProfilerData : ProfilerData {
  val trees: List<CallTreeBuildingData>

  fun createSubTreeProfilerData(tree: CallTreeBuildingData): SamplingProfilerData

  /**
   * Every kind of sampling data opens in the same main call-tree component, built over this data; the calls the
   * registered filter providers filter are grouped by [FiltersBasedGroupingRule] (its sub-components take the same rules).
   */
  override fun doCreateTopLevelComponent(project: Project, parent: Disposable): JComponent {
    return MainCallTreeDataComponent(project, this, parent, groupingRules = listOf(FiltersBasedGroupingRule()))
  }
}
