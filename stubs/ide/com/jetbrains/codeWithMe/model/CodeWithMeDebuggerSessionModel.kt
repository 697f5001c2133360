// Stand-in for code-with-me's generated backend debug session model (com.jetbrains.codeWithMe, not available): frame changes sent to a guest.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Signal

class CodeWithMeDebuggerSessionModel {
  val changeFrame = Signal<Int>()
}
