package com.intellij.profiler

import com.intellij.openapi.project.Project
import com.intellij.profiler.api.ProfilerData

/**
 * dumpKey identifies one dump across the open, selection and close calls. ProfilerDumpPanel passes
 * itself as the key.
 */
interface ProfilerDataListener {
  /**
   * The registrant should *not* keep references to [dumpKey] beyond the scope of the method.
   */
  fun onProfilerDumpOpen(data: ProfilerData, project: Project, dumpKey: Any)
  fun onProfilerDumpClosed(project: Project, dumpKey: Any)

  /**
   * show is true when the content is added and false when it is removed.
   */
  fun onProfilerDumpSelectionChange(project: Project, dumpKey: Any, show: Boolean)

  fun onEventSelectionChange(project: Project, newEventName: String)

  /**
   * @return true if this listener should be notified about profiler snapshots
   */
  val isAvailable: Boolean
}
