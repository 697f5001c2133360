/*
 * Builds a popup menu for opening profiler snapshots: recent history entries come first, then the
 * project's current dumps, then an action to open a file, with separators between the groups. The
 * menu is enabled and visible only when at least one dump parser provider is registered. Its
 * children are rebuilt for each event, and with no project in the event the menu is empty.
 */
package com.intellij.profiler.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.project.DumbAware
import com.intellij.profiler.profilerMessage
import com.intellij.profiler.api.ProfileHistoryConfiguration
import com.intellij.profiler.api.ProfilerDumpManager
import com.intellij.profiler.api.profilerDumpParserProviders

class ImportProfilerResultGroup : ActionGroup(profilerMessage("profiler.open.snapshot"), profilerMessage("profiler.open.snapshot"), null),
                         DumbAware {
  init {
    isPopup = true
  }

  override fun update(e: AnActionEvent) {
    e.presentation.isEnabledAndVisible = profilerDumpParserProviders.isNotEmpty()
  }

  /**
   * Both separators are added even when the list before or after them is empty. History entries
   * and dumps are both wrapped in the same Recent action.
   */
  override fun getChildren(e: AnActionEvent?): Array<AnAction> = e?.project?.let { project ->
    ProfileHistoryConfiguration.getInstance(project).history().map { ImportProfilerResultAction.Recent(it) } +
    Separator.getInstance() +
    ProfilerDumpManager.getInstance(project).dumps.map { ImportProfilerResultAction.Recent(it) } +
    Separator.getInstance() +
    ImportProfilerResultAction.Open()
  }?.toTypedArray() ?: EMPTY_ARRAY

  override fun getActionUpdateThread() = ActionUpdateThread.BGT
}
