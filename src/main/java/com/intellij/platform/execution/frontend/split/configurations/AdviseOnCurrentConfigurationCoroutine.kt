/*
 * Wraps a suspending call that passes the run configurations model to the host's
 * adviseOnCurrentConfiguration, so it can run as a coroutine body.
 */
package com.intellij.platform.execution.frontend.split.configurations

import com.jetbrains.codeWithMe.model.CodeWithMeRunConfigurationsModel

internal class AdviseOnCurrentConfigurationCoroutine(
  private val host: ThinClientRunConfigurationsHost,
  private val model: CodeWithMeRunConfigurationsModel,
) {
  suspend fun run() {
    host.adviseOnCurrentConfiguration(model)
  }
}
