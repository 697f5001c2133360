/*
 * Shows the run toolbar profiler group only while at least one local attach profiler provider or
 * profiler dump parser provider exists, checking again on every update.
 */
package com.intellij.profiler.ui

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.profiler.api.XLocalAttachProfilerProvider
import com.intellij.profiler.api.profilerDumpParserProviders

internal class RunToolbarProfilerActionGroup : DefaultActionGroup() {
  override fun update(e: AnActionEvent) {
    val presentation = e.presentation
    val hasProvider = XLocalAttachProfilerProvider.getAttachProfilerProviders().any() ||
                      profilerDumpParserProviders.any()
    presentation.setEnabledAndVisible(hasProvider)
  }

  /**
   * BGT runs update, including both provider lookups, off the UI thread.
   */
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT
}
