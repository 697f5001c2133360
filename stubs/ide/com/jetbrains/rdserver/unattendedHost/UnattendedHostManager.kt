// Stand-in for the remote-dev backend's unattended host manager (com.jetbrains.rdserver, not available): its controller session and the messages sent to clients.
package com.jetbrains.rdserver.unattendedHost

import com.jetbrains.codeWithMe.model.UnattendedHostTerminationReason
import java.util.concurrent.CopyOnWriteArrayList

class UnattendedHostManager private constructor() {
  class HostCloseNotice(val session: ControllerSession, val reason: UnattendedHostTerminationReason, val message: String)

  class ConnectionManager {
    val notices = CopyOnWriteArrayList<HostCloseNotice>()

    suspend fun notifyClientsAboutHostClose(session: ControllerSession, reason: UnattendedHostTerminationReason, message: String) {
      notices += HostCloseNotice(session, reason, message)
    }
  }

  val connectionManager = ConnectionManager()
  @Volatile var controllerSession: ControllerSession? = null
  /** Whether this backend runs as an unattended host (the host sets it at start). */
  @Volatile var isUnattendedMode: Boolean = false

  companion object {
    private val instance = UnattendedHostManager()
    @JvmStatic fun getInstance(): UnattendedHostManager = instance
  }
}
