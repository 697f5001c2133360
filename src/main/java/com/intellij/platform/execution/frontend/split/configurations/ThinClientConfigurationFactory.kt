/*
 * Wraps a protocol factory model as a platform ConfigurationFactory whose id and name are read
 * from the model on each access.
 */
package com.intellij.platform.execution.frontend.split.configurations

import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.CodeWithMeConfigurationFactoryModel

/**
 * The factory of a host configuration type; configurations are made on the host, so its template is a stub.
 */
class ThinClientConfigurationFactory(type: ThinClientConfigurationType, private val model: CodeWithMeConfigurationFactoryModel) : ConfigurationFactory(type) {
  override val id: String get() = model.id
  override val name: String get() = model.name

  /**
   * Every call builds a new stub template with an empty name through ThinClientConfigurationStubs,
   * instead of a configuration built from the model.
   */
  override fun createTemplateConfiguration(project: Project): RunConfiguration = ThinClientConfigurationStubs.createStubRunConfiguration(project, "")
}
