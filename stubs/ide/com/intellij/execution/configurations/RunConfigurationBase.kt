// Stand-in for the IDE platform's RunConfigurationBase: a run configuration with user data, made by a factory.
package com.intellij.execution.configurations

import com.intellij.execution.Executor
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolderBase

abstract class RunConfigurationBase<T>(override val project: Project, val factory: ConfigurationFactory?, override var name: String) :
  UserDataHolderBase(), RunConfiguration {
  val type: ConfigurationType? get() = factory?.type
  abstract fun getConfigurationEditor(): SettingsEditor<out RunConfiguration>
  abstract fun getState(executor: Executor, environment: ExecutionEnvironment): RunProfileState?
}
