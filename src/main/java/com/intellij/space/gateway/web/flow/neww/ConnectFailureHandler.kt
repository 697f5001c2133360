/*
 * After a one-second pause, moves the handle to AuthorisationFailed and logs the exception under
 * the launch scope's class.
 */
package com.intellij.space.gateway.web.flow.neww

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

import libraries.klogging.logger

private suspend fun connectFailureHandler(handle: SpaceOpenInIdeConnectionHandle,
                                          launchScope: CoroutineScope,
                                          error: Exception) {
  delay(1_000)
  // with(handle) supplies handle as the implicit receiver that humanDescription is called with.
  handle.postStateUpdate(SpaceConnectionState.AuthorisationFailed(with(handle) { error.humanDescription() }, handle.workSpaceLink()))
  logger(launchScope::class).error(error) {
    "Failed to connect"
  }
}
