/*
 * Keeps saved configurations in two lists, application-wide ones in the AppLevel service and
 * project-level ones here, plus a single slot for unsaved page state. A page registers through
 * setCurrentData, reads through getLastSavedAndCurrentData, saves through applyData and leaves
 * through disposeCurrentData. Every read and write passes entries through clone(), so callers
 * never hold the stored SshUiData objects themselves.
 */
package com.intellij.ssh.config.unified

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.ssh.ui.unified.SshUiData
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The saved SSH configurations (application-level ones shared by all projects, project-level ones of [project]) and the
 * unsaved state of an open settings page; the page that holds unsaved state is told when others save.
 */
class SshConfigManager(private val project: Project) {
  /**
   * Copy-on-write lists let readers iterate while another thread saves.
   */
  private val projectConfigs = CopyOnWriteArrayList<SshUiData>()
  private val listeners = CopyOnWriteArrayList<Listener>()
  /**
   * Null means no page has unsaved state.
   */
  @Volatile private var currentData: List<SshUiData>? = null

  interface Listener {
    fun sshConfigsChanged()
  }

  class ConfigsData(val lastSavedData: List<SshUiData>, val currentData: List<SshUiData>)

  val configs: List<SshConfig> get() = lastSaved().map { it.config }

  private fun lastSaved(): List<SshUiData> = (appConfigs + projectConfigs).map { it.clone() }

  /**
   * When there is no unsaved state, both halves are the last saved data.
   */
  fun getLastSavedAndCurrentData(): ConfigsData = ConfigsData(lastSaved(), currentData?.map { it.clone() } ?: lastSaved())

  /** Keeps [data] as the unsaved state of [listener]'s page, which is then told when configurations are saved elsewhere. */
  fun setCurrentData(data: List<SshUiData>, listener: Listener?) {
    currentData = data.map { it.clone() }
    // A listener is registered only once, however often it sets data.
    if (listener != null && listener !in listeners) listeners += listener
  }

  /** Drops the unsaved state; the closed [page] is no longer told when configurations are saved. */
  fun disposeCurrentData(page: Any) {
    currentData = null
    if (page is Listener) listeners.remove(page)
  }

  /** Saves [items]: project-level ones for this project, the others for the application; every page but [source] is told. */
  fun applyData(items: List<SshUiData>, source: Listener?) {
    // Example: items [a (project-level), b (application)] leave projectConfigs [a] and appConfigs
    // [b]; both lists are replaced, not merged.
    val (projectLevel, appLevel) = items.map { it.clone() }.partition { it.config.isProjectLevel }
    projectConfigs.clear()
    // The default project keeps no project-level configurations, so those items are dropped.
    projectConfigs += if (project.isDefault()) emptyList() else projectLevel
    appConfigs.clear()
    appConfigs += appLevel
    currentData = null
    // The source is skipped by identity, so the page that saved is not notified of its own save.
    listeners.filter { it !== source }.forEach { it.sshConfigsChanged() }
  }

  /** The application-level configurations, one list for all projects. */
  class AppLevel {
    val configs = CopyOnWriteArrayList<SshUiData>()
  }

  /**
   * Looked up on every access rather than cached.
   */
  private val appConfigs: MutableList<SshUiData> get() = ApplicationManager.getApplication().getService(AppLevel::class.java).configs

  companion object {
    @JvmStatic
    fun getInstance(project: Project): SshConfigManager = project.getService(SshConfigManager::class.java)
  }
}
