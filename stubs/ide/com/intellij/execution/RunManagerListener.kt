// Stand-in for the IDE platform's RunManagerListener: told of run configurations added, changed, removed and selected.
package com.intellij.execution

import com.intellij.util.messages.Topic

interface RunManagerListener {
  fun runConfigurationAdded(settings: RunnerAndConfigurationSettings) {}
  fun runConfigurationRemoved(settings: RunnerAndConfigurationSettings) {}
  fun runConfigurationChanged(settings: RunnerAndConfigurationSettings) {}
  fun runConfigurationSelected(settings: RunnerAndConfigurationSettings?) {}

  companion object {
    @JvmField val TOPIC: Topic<RunManagerListener> = Topic("RunManager", RunManagerListener::class.java)
  }
}
