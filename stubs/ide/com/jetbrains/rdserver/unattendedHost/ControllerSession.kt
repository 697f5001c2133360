// Stand-in for the remote-dev backend's controller session of an unattended host (com.jetbrains.rdserver, not available): the client that controls the host.
package com.jetbrains.rdserver.unattendedHost

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.Disposable

class ControllerSession(val clientId: ClientId) : Disposable {
  override fun dispose() {}
}
