/*
 * Profiler result data that builds its own Swing view; callers use createTopLevelComponent, which
 * checks isEmpty and shows either the empty-data panel or the implementor's component.
 */
package com.intellij.profiler.api

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.profiler.profilerMessage
import com.intellij.ui.components.JBPanelWithEmptyText

import javax.swing.JComponent

interface ProfilerData {
  val isEmpty: Boolean

  fun doCreateTopLevelComponent(project: Project, parent: Disposable): JComponent

  fun doCreateEmptyDataComponent(project: Project, parent: Disposable): JComponent {
    return JBPanelWithEmptyText().withEmptyText(profilerMessage("ui.no.profiler.data"))
  }

  fun createTopLevelComponent(project: Project, parent: Disposable): JComponent {
    return if (isEmpty) doCreateEmptyDataComponent(project, parent) else doCreateTopLevelComponent(project, parent)
  }

  /**
   * Does nothing by default; implementors keeping per-line data may override it.
   */
  fun clearLineData() = Unit
}
