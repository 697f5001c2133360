/*
 * Callback contract for reacting to profiler dumps opening, closing, being selected, or switching
 * event, each identified per project by an opaque dump key.
 */
package com.intellij.profiler

import com.intellij.openapi.project.Project
import com.intellij.profiler.api.ProfilerData

interface PerformanceHintsManagerListener {
  fun onProfilerDumpOpen(data: ProfilerData, project: Project, dumpKey: Any)
  fun onProfilerDumpClosed(project: Project, dumpKey: Any)
  fun onProfilerDumpSelectionChange(project: Project, dumpKey: Any, show: Boolean)
  fun onEventSelectionChange(project: Project, dumpKey: Any, newEventName: String)

  fun isAvailable(): Boolean
}
