/*
 * Toggle action for one tab name format: selecting it stores the format in shared profiler UI
 * settings and renames every profiler tab in the content manager.
 */
package com.intellij.profiler

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareToggleAction
import com.intellij.profiler.CommonProfilerUiOptions.TabNameFormat
import com.intellij.ui.content.ContentManager

internal class TabNameFormatToggleAction(private val format: TabNameFormat, private val contentManager: ContentManager)
  : DumbAwareToggleAction(format.formatName)
{
  override fun isSelected(e: AnActionEvent) = CommonProfilerUISettings.instance.state.tabNameFormat == format

  override fun setSelected(e: AnActionEvent, state: Boolean) {
    // The state argument is ignored, and only a change away from the stored format saves it and
    // renames the tabs.
    if (CommonProfilerUISettings.instance.state.tabNameFormat != format) {
      CommonProfilerUISettings.instance.state.tabNameFormat = format
      doUpdate()
    }
  }

  override fun getActionUpdateThread() = ActionUpdateThread.BGT

  private fun doUpdate() {
    // Names assigned so far are passed as taken, so tabs are renamed in content order and later
    // duplicates get a suffix.
    val processedNames = mutableListOf<String>()
    contentManager.contents.mapNotNull { it.component as? AbstractProfilerToolWindowPanel }.forEach { panel ->
      val tabName = formatTabName(format, panel.tabName, panel.time, processedNames)
      val content = panel.content
      content.displayName = tabName
      processedNames.add(tabName)
    }
  }
}
