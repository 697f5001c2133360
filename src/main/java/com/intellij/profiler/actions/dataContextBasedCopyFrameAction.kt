/*
 * A shared action that copies the selected frame. It delegates to whatever copy provider the
 * event's data context supplies, so each view decides what is copied.
 */
package com.intellij.profiler.actions

import com.intellij.ide.CopyProvider
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.profiler.profilerMessage
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector

/** Copies the selected frame through the copy provider of the view the event comes from. */
val dataContextBasedCopyFrameAction: AnAction = object : DumbAwareAction(profilerMessage("action.copy.frame.text")) {
  override fun actionPerformed(e: AnActionEvent) {
    // Usage is logged before the provider check, so it is recorded even when nothing is copied.
    ProfilerUsageTriggerCollector.logSnapshotInteraction(ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor.PROFILER_COPY_FRAME, e)
    val provider: CopyProvider = e.getData(PlatformDataKeys.COPY_PROVIDER) ?: return
    provider.performCopy(e.dataContext)
  }

  override fun update(e: AnActionEvent) {
    // Enabled only if a provider exists and reports copy as enabled; a missing provider gives
    // false.
    e.presentation.isEnabled = e.getData(PlatformDataKeys.COPY_PROVIDER)?.isCopyEnabled(e.dataContext) == true
  }

  // update asks the copy provider, so it runs on the Swing thread.
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT
}
