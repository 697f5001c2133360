// Stand-in for code-with-me's generated control model of an unattended host (com.jetbrains.codeWithMe, not available): the
// running session, through which the controlling client removes users.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

class UnattendedHostControlModel {
  val session = Property<UnattendedHostSessionModel?>(null)
}

class UnattendedHostSessionModel {
  val kickUser = Signal<RdUserId>()
}
