/*
 * Project-level service that forwards profiler dump events (open, close, tab selection, event
 * selection) to each registered ProfilerDataListener extension whose isAvailable is true at the
 * time of the call. ProfilerDumpPanel fires open on construction and close on dispose, passing
 * itself as the dump key.
 */
package com.intellij.profiler

import com.intellij.openapi.components.Service
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.profiler.api.ProfilerData
import com.intellij.ui.content.ContentManagerEvent

@Service(Service.Level.PROJECT)
internal class ProfilerDataManager(private val project: Project) {
  fun onProfilerDumpOpen(data: ProfilerData, dumpKey: Any) {
    EP_NAME.extensions.asSequence()
      .filter { it.isAvailable }
      .forEach { it.onProfilerDumpOpen(data, project, dumpKey) }

    // Runs after every listener has returned, so listeners must read line data inside
    // onProfilerDumpOpen.
    @Suppress("UsagesOfObsoleteApi")
    data.clearLineData()
  }

  fun onProfilerDumpClosed(dumpKey: Any) {
    EP_NAME.extensions.asSequence()
      .filter { it.isAvailable }
      .forEach { it.onProfilerDumpClosed(project, dumpKey) }
  }

  fun onProfilerDumpSelectionChange(dumpKey: Any, operation: ContentManagerEvent.ContentOperation) {
    // add means shown and remove means hidden; undefined returns without notifying anyone.
    val show: Boolean = when (operation) {
      ContentManagerEvent.ContentOperation.add -> true
      ContentManagerEvent.ContentOperation.remove -> false
      ContentManagerEvent.ContentOperation.undefined -> return
    }

    EP_NAME.extensions.asSequence()
      .filter { it.isAvailable }
      .forEach { it.onProfilerDumpSelectionChange(project, dumpKey, show) }
  }

  fun onEventSelectionChange(newEventName: String) {
    EP_NAME.extensions.asSequence()
      .filter { it.isAvailable }
      .forEach { it.onEventSelectionChange(project, newEventName) }
  }

  fun hasListeners(): Boolean {
    // Counts all registered extensions, including those whose isAvailable is false.
    return EP_NAME.extensions.isNotEmpty()
  }

  companion object {
    fun getInstance(project: Project): ProfilerDataManager {
      return project.getService(ProfilerDataManager::class.java)
    }
    val EP_NAME: ExtensionPointName<ProfilerDataListener> = ExtensionPointName.create("com.intellij.profiler.dataListener")
  }
}
