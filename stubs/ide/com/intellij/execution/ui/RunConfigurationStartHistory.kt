// Stand-in for the IDE platform's RunConfigurationStartHistory: recently started and pinned run configurations of a project.
package com.intellij.execution.ui

import com.intellij.execution.RunnerAndConfigurationSettings
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.util.messages.Topic

@Service(Service.Level.PROJECT)
class RunConfigurationStartHistory(private val project: Project) {
  data class Element(val setting: String)

  class State {
    var history: MutableSet<Element> = LinkedHashSet()
    var pinned: MutableSet<Element> = LinkedHashSet()
  }

  interface Listener {
    fun togglePin(setting: RunnerAndConfigurationSettings) {}
    fun register(setting: RunnerAndConfigurationSettings) {}
  }

  var state: State = State()
    private set

  fun loadState(state: State) { this.state = state }

  fun togglePin(setting: RunnerAndConfigurationSettings) {
    val element = Element(setting.uniqueID)
    if (!state.pinned.remove(element)) state.pinned += element
    project.messageBus.syncPublisher(TOPIC).togglePin(setting)
  }

  fun register(setting: RunnerAndConfigurationSettings) {
    val element = Element(setting.uniqueID)
    state.history.remove(element)
    state.history += element
    project.messageBus.syncPublisher(TOPIC).register(setting)
  }

  companion object {
    @JvmField val TOPIC: Topic<Listener> = Topic("RunConfigurationStartHistory", Listener::class.java)
    @JvmStatic fun getInstance(project: Project): RunConfigurationStartHistory = project.getService(RunConfigurationStartHistory::class.java)
  }
}
