// Stand-in for the thin client's control host of an unattended host (com.jetbrains.thinclient, not available): the control
// session the client holds with the host, if any.
package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.codeWithMe.model.UnattendedHostControlModel
import com.jetbrains.rd.util.reactive.Property

class ThinClientUnattendedHostControlHost private constructor() {
  class ControlSession(val model: UnattendedHostControlModel)

  val session = Property<ControlSession?>(null)

  companion object {
    private val instance = ThinClientUnattendedHostControlHost()
    @JvmStatic fun getInstance(): ThinClientUnattendedHostControlHost = instance
  }
}
