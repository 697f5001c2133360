package com.intellij.space.utils

/**
 * Links to pages of the team server's web UI.
 */
object SpaceUrls {
  /**
   * The page of dev environment number [workspaceNumber] of the project [projectKey].
   */
  fun rd(server: String, projectKey: String, workspaceNumber: Int): String = "${server.trimEnd('/')}/p/${projectKey.lowercase()}/environments/$workspaceNumber"
}
