/*
 * Models connection progress; only a failure carries an error description and a workspace link.
 */
package com.intellij.space.gateway.web.flow.neww

sealed class ConnectionStage {
  object Connecting : ConnectionStage()
  object Connected : ConnectionStage()
  data class Failed(val errorDescription: String, val workspaceLink: String) : ConnectionStage()
}
