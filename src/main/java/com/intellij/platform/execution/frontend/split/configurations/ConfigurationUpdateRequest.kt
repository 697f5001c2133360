/*
 * The id defaults to an empty string and needRestart starts false; only needRestart can change
 * after construction.
 */
package com.intellij.platform.execution.frontend.split.configurations

/**
 * Asks the host to update the run configuration [remoteUniqueId] after a local edit; [needRestart] holds whether a
 * running instance must restart.
 */
class ConfigurationUpdateRequest(val remoteUniqueId: String = "") {
  var needRestart: Boolean = false
}
