/*
 * Lets code reach the protocol model behind any run configuration that implements it.
 */
package com.intellij.platform.execution.frontend.split.configurations

import com.jetbrains.codeWithMe.model.CodeWithMeRunConfigurationModel

/**
 * A run configuration mirrored from the host's [model].
 */
interface RunConfigurationOverProtocol {
  val model: CodeWithMeRunConfigurationModel
}
