/*
 * Base for actions that jump from a profiler call-stack element to its source. A subclass supplies
 * the element. This base logs the interaction, resolves the project and popup location, and then
 * hands off to navigation in the background.
 */
package com.intellij.profiler.actions

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.profiler.navigateToSourceInBackground
import com.intellij.profiler.profilerMessage
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector.Companion.logSnapshotInteraction
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor.PROFILER_JUMP_TO_SOURCE
import com.intellij.ui.awt.RelativePoint

abstract class NavigateToSourceActionBase : AnAction(profilerMessage("ui.action.jump"), profilerMessage("ui.action.jump"),
                                                     AllIcons.Actions.EditSource) {
  override fun actionPerformed(e: AnActionEvent) {
    // The usage event is logged before the null checks, so it is recorded even when no element or
    // project is found and no navigation happens.
    logSnapshotInteraction(PROFILER_JUMP_TO_SOURCE, e)

    val element = getElement(e) ?: return
    val project = e.project ?: return
    val point = getPopupPoint(e)

    navigateToSourceInBackground(project, element, point)
  }

  protected abstract fun getElement(e: AnActionEvent): BaseCallStackElement?

  open fun getPopupPoint(e: AnActionEvent): RelativePoint {
    // Subclasses may override this to anchor the popup elsewhere. By default it uses the best
    // location for the event's data context.
    return JBPopupFactory.getInstance().guessBestPopupLocation(e.dataContext)
  }
}
