/*
 * Adapts a trace-event panel to the profiler data interface.
 */
package com.intellij.profiler.eventtrace.parser.events

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.profiler.api.ProfilerData
import com.intellij.profiler.eventtrace.parser.panels.TraceEventPanel
import javax.swing.JComponent

/**
 * A parsed trace-event file as profiler data: the panel built for it (timeline or error), none when nothing was built.
 */
class EventTraceParseData(val panel: TraceEventPanel.PanelWithStatus?) : ProfilerData {
  /**
   * isEmpty is true only when no panel was built.
   */
  override val isEmpty: Boolean
    get() = panel == null

  /**
   * Callers must check isEmpty first, because with a null panel the !! throws; the project and
   * parent are not used.
   */
  override fun doCreateTopLevelComponent(project: Project, parent: Disposable): JComponent = panel!!.panel
}
