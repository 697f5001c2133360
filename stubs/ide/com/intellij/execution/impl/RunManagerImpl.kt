// Stand-in for the IDE platform's RunManagerImpl: the run configurations of a project and the selected one; changes go to RunManagerListener.TOPIC.
package com.intellij.execution.impl

import com.intellij.execution.RunManager
import com.intellij.execution.RunManagerListener
import com.intellij.execution.RunnerAndConfigurationSettings
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import java.util.concurrent.CopyOnWriteArrayList

@Service(Service.Level.PROJECT)
class RunManagerImpl(val project: Project) {
  private val settings = CopyOnWriteArrayList<RunnerAndConfigurationSettings>()
  private val publisher get() = project.messageBus.syncPublisher(RunManagerListener.TOPIC)

  init {
    project.putUserData(RunManager.IS_RUN_MANAGER_INITIALIZED, true)
  }

  val allSettings: List<RunnerAndConfigurationSettings> get() = settings.toList()

  var selectedConfiguration: RunnerAndConfigurationSettings? = null
    set(value) {
      if (field === value) return
      field = value
      publisher.runConfigurationSelected(value)
    }

  /**
   * Adding settings with an id already present keeps both and fires an added event each time,
   * while the platform's RunManagerImpl keys settings by unique id and replaces the older entry.
   */
  fun addConfiguration(settings: RunnerAndConfigurationSettings) {
    this.settings += settings
    publisher.runConfigurationAdded(settings)
  }

  fun removeConfiguration(settings: RunnerAndConfigurationSettings?) {
    if (settings == null || !this.settings.remove(settings)) return
    if (selectedConfiguration === settings) selectedConfiguration = null
    publisher.runConfigurationRemoved(settings)
  }

  fun removeConfigurations(toRemove: Collection<RunnerAndConfigurationSettings>) = toRemove.forEach(::removeConfiguration)

  fun fireRunConfigurationChanged(settings: RunnerAndConfigurationSettings) = publisher.runConfigurationChanged(settings)

  fun findSettings(configuration: com.intellij.execution.configurations.RunConfiguration): RunnerAndConfigurationSettings? =
    settings.firstOrNull { it.configuration === configuration }

  companion object {
    @JvmStatic fun getInstanceImpl(project: Project): RunManagerImpl = project.getService(RunManagerImpl::class.java)
  }
}
