/*
 * Keeps a per-project map from absolute dump file paths to display names, persisted in the
 * workspace file, and turns it into dump descriptors. register queues its updates on the event
 * thread and trims the map to ten entries. loadState and history both skip paths whose files no
 * longer exist, and history yields nothing until getInstance has set the project.
 */
package com.intellij.profiler.api

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.Storage
import com.intellij.openapi.project.Project
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.intellij.util.xmlb.annotations.Property
import com.intellij.util.xmlb.annotations.XMap
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths

/**
 * This persistent component stores the history of profiling activity in a project.
 */
@com.intellij.openapi.components.State(name = "ProfileHistory", storages = [Storage("\$PRODUCT_WORKSPACE_FILE\$")])
class ProfileHistoryConfiguration : PersistentStateComponent<ProfileHistoryConfiguration.State> {

  private var _state = State()
  private var project: Project? = null

  class State {
    @get:XMap(entryTagName = "history-entry", keyAttributeName = "file")
    @get:Property(surroundWithTag = false)
    var history = mutableMapOf<String, String>()
  }

  @Deprecated("Please, use ProfileHistoryConfiguration.history")
  override fun getState(): State = _state

  override fun loadState(state: State) {
    // Rebuilds the state keeping only entries whose file still exists, copied into a new
    // insertion-ordered map.
    _state = State().also { s ->
      s.history = state.history.entries.filter { entry -> Files.exists(Paths.get(entry.key)) }.associate { entry -> entry.key to entry.value }.toMutableMap()
    }
  }

  /**
   * Entries come out newest first; with no project set, the non-local return inside the inline
   * mapNotNull makes the whole call return an empty list.
   */
  @RequiresEdt
  fun history(): List<ProfilerDumpDescriptor> =
    _state.history.entries.mapNotNull { (path, prettyName) ->
      val project = project ?: return emptyList()
      val file = Paths.get(path)
      if (Files.exists(file))
        ProfilerDumpDescriptor.fromFile(file.toFile(), project, prettyName)
      else null
    }.reversed()

  fun register(file: File, prettyName: String = file.name) {
    ApplicationManager.getApplication().invokeLater {
      // Removing first moves an already-registered path to the end of the insertion order, so it
      // counts as the newest entry.
      _state.history.remove(file.absolutePath)
      _state.history[file.absolutePath] = prettyName
      // Keep only the 10 most recently registered entries.
      while (_state.history.size > 10) {
        _state.history.remove(_state.history.keys.first())
      }
    }
  }

  @RequiresEdt
  fun remove(file: File) {
    _state.history.remove(file.absolutePath)
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): ProfileHistoryConfiguration {
      return project.getService(ProfileHistoryConfiguration::class.java).apply {
        this.project = project
      }
    }
  }
}
