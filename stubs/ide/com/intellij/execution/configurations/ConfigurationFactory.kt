// Stand-in for the IDE platform's ConfigurationFactory: makes run configurations of a type.
package com.intellij.execution.configurations

import com.intellij.openapi.project.Project

abstract class ConfigurationFactory(val type: ConfigurationType) {
  open val id: String get() = type.id
  open val name: String get() = type.displayName
  abstract fun createTemplateConfiguration(project: Project): RunConfiguration
}
