/*
 * Adapts a protocol run configuration model to the platform RunConfigurationBase, so the
 * configuration can be listed. It takes model.name as its initial name and exposes the model
 * through RunConfigurationOverProtocol. It offers no local editor and no local state.
 */
package com.intellij.platform.execution.frontend.split.configurations

import com.intellij.execution.Executor
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.execution.configurations.RunConfigurationBase
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.CodeWithMeRunConfigurationModel
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * A host run configuration shown on the client; it is edited and run on the host, so it has no local editor or state.
 */
open class ThinClientRunConfiguration(
  val lifetime: Lifetime,
  project: Project,
  factory: ThinClientConfigurationFactory,
  override val model: CodeWithMeRunConfigurationModel,
) : RunConfigurationBase<Any>(project, factory, model.name), RunConfigurationOverProtocol {
  /**
   * Any caller that asks for a local editor gets an UnsupportedOperationException.
   */
  override fun getConfigurationEditor(): SettingsEditor<out RunConfiguration> = throw UnsupportedOperationException("Edited on the host")
  /**
   * Returning null gives the platform no local run state to execute.
   */
  override fun getState(executor: Executor, environment: ExecutionEnvironment): RunProfileState? = null
}
