/*
 * Keeps the shared run configurations model in step with local run manager events. When a
 * configuration is selected, it removes stub settings other than the selected one. Unless the
 * selection is itself a stub, it then maps the local unique id back to the host key and publishes
 * that key as the client's current configuration. When a protocol-backed configuration is removed,
 * it fires that configuration's remove signal.
 */
package com.intellij.platform.execution.frontend.split.configurations

import com.intellij.execution.RunManager
import com.intellij.execution.RunManagerListener
import com.intellij.execution.RunnerAndConfigurationSettings
import com.intellij.execution.impl.RunManagerImpl
import com.jetbrains.codeWithMe.model.CodeWithMeRunConfigurationsModel

internal class RunConfigurationsModelListener(
  private val host: ThinClientRunConfigurationsHost,
  private val model: CodeWithMeRunConfigurationsModel,
) : RunManagerListener {
  override fun runConfigurationSelected(settings: RunnerAndConfigurationSettings?) {
    // Does nothing if the run manager has not been created or is not a RunManagerImpl.
    val manager = RunManager.getInstanceIfCreated(host.project) as? RunManagerImpl ?: return

    // drops every stub except the one being selected
    manager.allSettings
      .filter { it !== settings && with(ThinClientConfigurationStubs) { it.stubOriginalId } != null }
      .let(manager::removeConfigurations)

    // Selecting a stub leaves the client's current configuration unchanged.
    if (with(ThinClientConfigurationStubs) { settings.stubOriginalId } != null) return

    val uniqueID = settings?.uniqueID
    // Reverse lookup; singleOrNull gives null when no host key, or more than one, maps to this id.
    val hostUniqueID = host.modelKeyToUniqueId.getKeysByValue(uniqueID)?.singleOrNull()

    // A null selection publishes null without logging; only a real configuration with no single
    // host key is reported.
    if (settings != null && hostUniqueID == null) {
      ThinClientRunConfigurationsHost.logger.error("Failed to get a unique id from a run configuration, uniqueID = '${uniqueID}', hostUniqueID = '$hostUniqueID'")
    }

    model.clientCurrentConfiguration.set(hostUniqueID)
  }

  override fun runConfigurationRemoved(settings: RunnerAndConfigurationSettings) {
    (settings.configuration as? RunConfigurationOverProtocol)
      ?.model?.remove?.fire(Unit)
  }
}
