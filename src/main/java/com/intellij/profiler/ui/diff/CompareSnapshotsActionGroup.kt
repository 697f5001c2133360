/*
 * Builds a popup menu that offers every other open, non-diff profiler snapshot tab as a baseline
 * for the current call tree, and opens the comparison result as a new dump tab. When the menu is
 * opened, getChildren locates the tab holding the current component and turns each remaining
 * eligible tab into an action. Choosing an action logs the usage and calls compareWith, which
 * defers the comparison until the project is confirmed alive.
 */
package com.intellij.profiler.ui.diff

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.project.Project
import com.intellij.profiler.AbstractProfilerToolWindowPanel
import com.intellij.profiler.ProfilerDumpPanel
import com.intellij.profiler.ProfilerProcessPanel
import com.intellij.profiler.ProfilerToolWindowManager
import com.intellij.profiler.diff.ProfilerCallStackElementsCombiner
import com.intellij.profiler.diff.ProfilerSnapshotComparator
import com.intellij.profiler.profilerMessage
import com.intellij.profiler.statistics.FusAwareActionGroup
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor.PROFILER_COMPARE_WITH_BASELINE
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor.PROFILER_CREATE_DIFF
import com.intellij.profiler.ui.MainCallTreeDataComponent
import com.intellij.ui.AppUIUtil
import com.intellij.ui.content.Content
import javax.swing.JComponent

class CompareSnapshotsActionGroup(
  private val project : Project,
  private val currentComponent : MainCallTreeDataComponent,
) : FusAwareActionGroup(PROFILER_COMPARE_WITH_BASELINE), DumbAware {
  init {
    @Suppress("DialogTitleCapitalization")
    templatePresentation.text = profilerMessage("ui.diff.compare.action.text")
    templatePresentation.icon = AllIcons.Actions.Diff
    // Shows the baseline actions as a submenu instead of inlining them into the parent menu.
    isPopup = true
  }

  override fun getChildren(e : AnActionEvent?) : Array<AnAction> {
    val allTabs = ProfilerToolWindowManager.getInstance(project).getAllTabs()
    // The current component must belong to some open tab. Otherwise the menu cannot be built, and
    // an exception is thrown instead of returning an empty list.
    val currentTab = allTabs.find { it.component.getCallTreeComponentOrNull() === currentComponent }
                     ?: throw IllegalArgumentException("Couldn't find tab related to passed component (project: $project) (component: $currentComponent)")
    // Find the panel containing the currentComponent.
    val currentComponentRoot = currentTab.component as? AbstractProfilerToolWindowPanel ?: return emptyArray()
    // The non-null assertion inside the action depends on getMatchingComponents having already
    // dropped entries whose call tree is null.
    return allTabs.getMatchingComponents()
      .map { (baselineName, baselineComponent) ->
        object : DumbAwareAction(baselineName) {
          override fun actionPerformed(e : AnActionEvent) {
            ProfilerUsageTriggerCollector.logSnapshotInteraction(PROFILER_CREATE_DIFF, e)
            // The new snapshot is named after the current tab, while the chosen tab becomes the
            // baseline.
            compareWith(baselineName, currentTab.displayName, baselineComponent!!, currentComponentRoot)
          }
        }
      }
      .toTypedArray()
  }

  /**
   * Dump panels expose their call tree through topLevelComponent, and process panels through
   * content. Any other panel type yields null, so it never matches the current component and is
   * never offered as a baseline.
   */
  private fun JComponent.getCallTreeComponentOrNull() : MainCallTreeDataComponent? {
    return when (this) {
      is ProfilerDumpPanel -> topLevelComponent as? MainCallTreeDataComponent
      is ProfilerProcessPanel -> this.content as? MainCallTreeDataComponent
      else -> null
    }
  }

  /**
   * Excludes results that are already diffs, as well as the current component itself, so a
   * snapshot is never diffed against itself.
   */
  private fun Array<out Content>.getMatchingComponents() : List<Pair<String, MainCallTreeDataComponent?>> {
    return asSequence()
      .map { content ->
        content.displayName to content.component.getCallTreeComponentOrNull()
      }
      .filter { (_, mainCallTreeDataComponent) ->
        // Filter out null components and diff components.
        mainCallTreeDataComponent != null && !mainCallTreeDataComponent.isDiff && mainCallTreeDataComponent != currentComponent
      }
      .toList()
  }

  fun compareWith(baselineName : String, newName : String, baselineComponent : MainCallTreeDataComponent, profilerPanel : AbstractProfilerToolWindowPanel) {
    AppUIUtil.invokeLaterIfProjectAlive(project) {
      val tabName = profilerMessage("ui.diff.tab.name", newName, baselineName)
      // The stack-element combiner is looked up from the current tab's panel. The baseline data is
      // passed first and the current data second.
      val diff = ProfilerSnapshotComparator(project, ProfilerCallStackElementsCombiner.find(profilerPanel))
        .compare(baselineComponent.profilerData, currentComponent.profilerData)
      val diffProfilerPanel = ProfilerDumpPanel(project, diff, tabName, null, null, null)
      ProfilerToolWindowManager.getInstance(project).addProfilerDumpTab(diffProfilerPanel)
    }
  }
}
