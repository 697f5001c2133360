/*
 * Creates placeholder run configurations that stand for configurations identified by an id string,
 * and recognizes them later. Each stub is built on one shared factory of a dedicated configuration
 * type and is tagged with its id under a user data key. It can be wrapped in settings and added to
 * a run manager in one step. The stubOriginalId extension reads the tag back and returns null for
 * anything that is not a stub. Stubs cannot be edited and produce no run state.
 */
package com.intellij.platform.execution.frontend.split.configurations

import com.intellij.execution.Executor
import com.intellij.execution.RunnerAndConfigurationSettings
import com.intellij.execution.configurations.ConfigurationFactory
import com.intellij.execution.configurations.ConfigurationType
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.execution.configurations.RunConfigurationBase
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.impl.RunManagerImpl
import com.intellij.execution.impl.RunnerAndConfigurationSettingsImpl
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolder
import com.intellij.ui.AnimatedIcon

internal object ThinClientConfigurationStubs {
  val STUB_ORIGINAL_ID: Key<String> = Key.create("thin.client.run.configuration.stub.original.id")

  val stubFactory: ConfigurationFactory = object : ConfigurationFactory(StubConfigurationType) {
    // The template is a stub with an empty id.
    override fun createTemplateConfiguration(project: Project): RunConfiguration = createStubRunConfiguration(project, "")
  }

  /**
   * The new settings are registered with the run manager before they are returned.
   */
  fun createAndAddStubSettings(runManagerImpl: RunManagerImpl, project: Project, id: String): RunnerAndConfigurationSettings =
    RunnerAndConfigurationSettingsImpl(
      runManagerImpl,
      createStubRunConfiguration(project, id)
    ).also(runManagerImpl::addConfiguration)

  fun createStubRunConfiguration(
    project: Project,
    id: String
  ): RunConfiguration = object : RunConfigurationBase<Any>(project, stubFactory, id) {
    init {
      // remembers which configuration this stub stands for
      putUserData(STUB_ORIGINAL_ID, id)
    }

    // Opening the editor for a stub throws.
    override fun getConfigurationEditor(): SettingsEditor<out RunConfiguration> = throw UnsupportedOperationException()

    // Returning null gives no run profile state for any executor.
    override fun getState(executor: Executor, environment: ExecutionEnvironment): RunProfileState? = null
  }

  val RunnerAndConfigurationSettings?.stubOriginalId: String?
    get() {
      val configuration = this?.configuration
      // Null settings, or a configuration that is not a UserDataHolder, yield null.
      return (configuration as? UserDataHolder)?.getUserData(STUB_ORIGINAL_ID)
    }

  object StubConfigurationType : ConfigurationType {
    override fun getDisplayName(): String = ""

    override fun getConfigurationTypeDescription(): String = ""

    override fun getIcon(): AnimatedIcon.Default = AnimatedIcon.Default()

    override fun getId(): String = "thin.client.stub.configuration.type"

    /**
     * Has no factories of its own; stubs are created only through stubFactory.
     */
    override fun getConfigurationFactories(): Array<out ConfigurationFactory?> = emptyArray()
  }
}
