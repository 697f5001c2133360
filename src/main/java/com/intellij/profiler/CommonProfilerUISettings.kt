/*
 * Holds the profiler UI options as a persisted application service. The platform reads them
 * through getState and restores them through loadState.
 */
package com.intellij.profiler

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage

/**
 * Keeps [CommonProfilerUiOptions] for the application.
 */
@Service
@State(name = "CommonProfilerUISettings", storages = [Storage("profiler.ui.xml")])
class CommonProfilerUISettings : PersistentStateComponent<CommonProfilerUiOptions> {
  private var options = CommonProfilerUiOptions()

  /**
   * Returns the live object, so changes made to it are what gets saved.
   */
  override fun getState(): CommonProfilerUiOptions = options

  override fun loadState(state: CommonProfilerUiOptions) {
    // The loaded object replaces the defaults as a whole.
    options = state
  }

  companion object {
    @JvmStatic
    fun getInstance(): CommonProfilerUISettings = ApplicationManager.getApplication().getService(CommonProfilerUISettings::class.java)

    /**
     * Renamed for the JVM because this getter would otherwise clash with getInstance().
     */
    @get:JvmName("instanceProperty")
    val instance: CommonProfilerUISettings get() = getInstance()
  }
}
