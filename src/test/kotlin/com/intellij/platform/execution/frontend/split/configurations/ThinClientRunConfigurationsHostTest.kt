/*
 * Covers ThinClientRunConfigurationsHost, which mirrors run configurations described in the
 * frontend session's codeWithMeRunConfigurationsModel into the local RunManager. The second init
 * block fills the model with one type, one factory and one configuration, then calls the
 * Listener's extensionCreated, so the mirrored Main setting exists when each test starts. The
 * tests drive both directions. Model signals change RunManager selection, start history, execution
 * targets and stubs, and local actions on RunManager, ExecutionTargetManager and the start history
 * fire calls or set values back on the model.
 */
package com.intellij.platform.execution.frontend.split.configurations

import com.intellij.execution.DefaultExecutionTarget
import com.intellij.execution.ExecutionTargetManager
import com.intellij.execution.RunManager
import com.intellij.execution.configurations.ConfigurationType
import com.intellij.execution.ui.RUN_CONFIGURATION_KEY
import com.intellij.execution.ui.RunConfigurationStartHistory
import com.intellij.openapi.actionSystem.impl.SimpleDataContext
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.project.impl.ProjectImpl
import com.jetbrains.codeWithMe.model.*
import com.jetbrains.rd.ide.model.RunConfigurationTimestampModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertNull
import kotlin.test.assertSame
import kotlin.test.assertTrue

class ThinClientRunConfigurationsHostTest {
  init {
    ApplicationImpl(isUnitTestMode = true)
  }

  private val project = ProjectImpl("runs", null)
  private val runManager = RunManager.getInstance(project)
  private val model = project.frontendProjectSession.protocolModel.codeWithMeRunConfigurationsModel
  private val host = ThinClientRunConfigurationsHost.getInstance(project)

  init {
    model.configurationTypes["Application"] = CodeWithMeConfigurationTypeModel("Application", "Application", "Java application", null, "app", null, true)
    model.configurationFactories["Application"] = listOf(CodeWithMeConfigurationFactoryModel("app-factory", "Application"))
    model.runConfigurations["rc1"] = CodeWithMeRunConfigurationModel("Main", "Application", "app-factory", folderName = "apps")
    // Connects the host to the already filled model; entries added later, such as rc2 in a test
    // below, are mirrored as well.
    ThinClientRunConfigurationsHost.Listener().extensionCreated(Lifetime.Eternal, project.frontendProjectSession, model)
  }

  /**
   * single fails the test when no setting or more than one has the name, so a duplicated mirror
   * would show up here.
   */
  private fun settings(name: String) = runManager.allSettings.single { it.name == name }

  @Test
  fun `host configurations are mirrored, and selection goes both ways`() {
    val main = settings("Main")
    assertEquals("apps", main.folderName)
    assertEquals("Application", main.type.displayName)
    assertEquals("rc1", host.getRemoteUniqueId(main))
    // Mirroring also registers the host's configuration type as a ConfigurationType extension.
    assertTrue(ConfigurationType.CONFIGURATION_TYPE_EP.extensionList.any { it.id == "Application" })

    // A value received from the host selects the mirrored setting. Local selection changes,
    // including clearing it to null, are then written back as the remote id.
    model.clientCurrentConfiguration.receive("rc1")
    assertSame(main, runManager.selectedConfiguration)

    runManager.selectedConfiguration = null
    assertNull(model.clientCurrentConfiguration.value)
    runManager.selectedConfiguration = main
    assertEquals("rc1", model.clientCurrentConfiguration.value)

    // Removing a mirrored setting locally fires the remove signal on that configuration's model
    // exactly once.
    val removed = mutableListOf<Unit>()
    model.runConfigurations["rc1"]!!.remove.advise(Lifetime.Eternal) { removed += it }
    runManager.removeConfiguration(main)
    assertEquals(1, removed.size)
  }

  @Test
  fun `a configuration the host selects before sending it is held by a stub until it arrives`() {
    // rc2 is selected before any model for it exists, so a stub setting holding rc2 as its
    // original id fills the selection. When the model arrives, the real Tests setting replaces the
    // stub.
    model.clientCurrentConfiguration.receive("rc2")
    val stub = runManager.selectedConfiguration!!
    assertEquals("rc2", with(ThinClientConfigurationStubs) { stub.stubOriginalId })

    model.runConfigurations["rc2"] = CodeWithMeRunConfigurationModel("Tests", "Application", "app-factory")
    assertSame(settings("Tests"), runManager.selectedConfiguration)

    // While configurationIsChanging is true, removing the selected configuration's model puts a
    // stub back in the selection and drops the mirrored setting.
    model.configurationIsChanging.receive(true)
    model.runConfigurations.remove("rc2")
    assertEquals("rc2", with(ThinClientConfigurationStubs) { runManager.selectedConfiguration.stubOriginalId })
    assertTrue(runManager.allSettings.none { it.name == "Tests" })
  }

  @Test
  fun `execution targets come from the host unless it reports none, and the active one is shared`() {
    val provider = ThinClientExecutionTargetProvider()
    val main = settings("Main").configuration
    // Until the host reports that its target list is not empty, the provider offers no targets.
    assertEquals(emptyList(), provider.getTargets(project, main))

    model.isExecutionTargetListEmpty.receive(false)
    // The id passed to getExecutionTargets is the local uniqueID. default_target maps to the
    // platform's DefaultExecutionTarget instance, while other ids keep the host's display name.
    model.getExecutionTargets.set { id -> if (id == settings("Main").uniqueID) listOf(ExecutionTargetModel("default_target", "Local"), ExecutionTargetModel("docker", "Docker")) else emptyList() }
    val targets = provider.getTargets(project, main)
    assertSame(DefaultExecutionTarget.INSTANCE, targets[0])
    assertEquals("Docker", targets[1].displayName)

    model.activeExecutionTarget.receive(ExecutionTargetModel("docker", "Docker"))
    assertEquals("docker", ExecutionTargetManager.getInstance(project).activeTarget.id)

    // Choosing the default locally sends default_target with the display name Default, not the
    // Local name the host used.
    ExecutionTargetManager.getInstance(project).activeTarget = DefaultExecutionTarget.INSTANCE
    assertEquals(ExecutionTargetModel("default_target", "Default"), model.activeExecutionTarget.valueOrNull)
  }

  @Test
  fun `run history follows the host, and edits ask the host whether to restart`() {
    val main = settings("Main")
    // History from the host is kept first. Firing registerStartedConfiguration with the remote id
    // rc1 appends Main's local uniqueID after x.
    model.startHistoryState.receive(StartHistoryStateModel(listOf("x"), emptyList()))
    model.registerStartedConfiguration.fire("rc1")
    assertEquals(listOf("x", main.uniqueID), RunConfigurationStartHistory.getInstance(project).state.history.map { it.setting })

    // With the host answering true for rc1, a change event on the selected Main ends with no
    // configuration selected.
    model.updateRunConfiguration.set { request -> request.remoteUniqueId == "rc1" }
    runManager.selectedConfiguration = main
    runManager.fireRunConfigurationChanged(main)
    assertNull(runManager.selectedConfiguration)

    val withConfiguration = SimpleDataContext.builder().add(RUN_CONFIGURATION_KEY, main).build()
    // The timestamp model is keyed by the configuration's local uniqueID and is produced only when
    // the data context holds a run configuration.
    assertEquals(RunConfigurationTimestampModel(main.uniqueID), RunConfigurationTimestampModelProvider().createTimestampModel("Run", withConfiguration))
    assertNull(RunConfigurationTimestampModelProvider().createTimestampModel("Run", SimpleDataContext.builder().build()))
    assertIs<ThinClientRunConfiguration>(main.configuration)
  }

  @Test
  fun `a pin toggled here reaches the host under the host's key`() {
    val pinned = mutableListOf<String>()
    model.togglePin.advise(Lifetime.Eternal) { pinned += it }
    // Pinning locally sends the remote id rc1, not the local uniqueID.
    RunConfigurationStartHistory.getInstance(project).togglePin(settings("Main"))
    assertEquals(listOf("rc1"), pinned)
  }
}
