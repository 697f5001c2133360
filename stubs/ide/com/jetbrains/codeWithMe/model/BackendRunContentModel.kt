// Stand-in for code-with-me's generated run content model (com.jetbrains.codeWithMe, not available): port forwarding per console.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.ViewableMap

class BackendRunContentModel {
  val portForwardingSessions = ViewableMap<String, Any>()
}
