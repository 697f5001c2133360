// Stand-in for the remote-dev backend's user settings (com.jetbrains.rdserver, not available): the host user's display name.
package com.jetbrains.rdserver

object BackendUserSettings {
  @JvmStatic var hostUserName: String = System.getProperty("user.name") ?: "Host"
}
