/*
 * Mouse listener that reports that a profiler tab's context menu was requested, for the project
 * and tab component it was created with.
 */
package com.intellij.profiler.statistics

import com.intellij.openapi.project.Project
import com.intellij.profiler.ui.ProfilerTabComponentNameWithId

import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent

class FusAwareMouseAdapter(private val project: Project,
                           private val componentId: ProfilerTabComponentNameWithId
) : MouseAdapter() {

  /**
   * Pressed and released are both checked because the popup trigger comes on press on some
   * platforms and on release on others.
   */
  override fun mousePressed(e: MouseEvent) {
    logPopupInvoked(e)
  }

  override fun mouseReleased(e: MouseEvent) {
    logPopupInvoked(e)
  }

  private fun logPopupInvoked(e: MouseEvent) {
    // Ordinary clicks are not popup triggers and report nothing.
    if (!e.isPopupTrigger) return
    ProfilerUsageTriggerCollector.logSnapshotInteraction(project, ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor.PROFILER_CONTEXT_MENU, componentId)
  }
}
