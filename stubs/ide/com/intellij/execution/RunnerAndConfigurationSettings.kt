// Stand-in for the IDE platform's RunnerAndConfigurationSettings: a run configuration as the run manager keeps it.
package com.intellij.execution

import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.configurations.ConfigurationType
import com.intellij.execution.configurations.RunConfiguration

interface RunnerAndConfigurationSettings {
  val configuration: RunConfiguration
  val uniqueID: String
  val name: String
  val type: ConfigurationType
  val factory: ConfigurationFactory
  var folderName: String?
}
