// Stand-in for code-with-me's generated port forwarding of a run session (com.jetbrains.codeWithMe, not available).
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.ViewableList

class SessionPortForwarding {
  val ports = ViewableList<ForwardedPortModel>()
}
