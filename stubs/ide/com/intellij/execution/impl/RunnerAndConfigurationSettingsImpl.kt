// Stand-in for the IDE platform's RunnerAndConfigurationSettingsImpl: settings whose unique id is the type id and name.
package com.intellij.execution.impl

import com.intellij.execution.RunnerAndConfigurationSettings
import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.configurations.ConfigurationType
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.execution.configurations.RunConfigurationBase

class RunnerAndConfigurationSettingsImpl(val manager: RunManagerImpl, override val configuration: RunConfiguration, val isTemplate: Boolean = false) :
  RunnerAndConfigurationSettings {
  override val factory: ConfigurationFactory get() = (configuration as RunConfigurationBase<*>).factory ?: error("No factory for $configuration")
  override val type: ConfigurationType get() = factory.type
  override val name: String get() = configuration.name
  override val uniqueID: String get() = "${type.id}.${configuration.name}"
  override var folderName: String? = null
  var isActivateToolWindowBeforeRun: Boolean = true
  var isFocusToolWindowBeforeRun: Boolean = false

  override fun toString(): String = "${type.displayName}: $name"
}
