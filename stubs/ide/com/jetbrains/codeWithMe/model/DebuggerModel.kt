// Stand-in for code-with-me's generated debugger model (com.jetbrains.codeWithMe, not available): the backend's debug sessions and debugger state.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.ViewableMap

class DebuggerModel {
  val sessions = ViewableMap<String, DebuggerSessionModel>()
  val lightSuspendContext = RdProperty<LightSuspendContextModel?>(null)
  val isMouseHoverPopupsEnabled = RdProperty(true)
}
