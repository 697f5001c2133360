// Stand-in for code-with-me's generated per-user properties (com.jetbrains.codeWithMe, not available): connection and call state.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty

class RdUserProperties {
  val connected = RdProperty(true)
  val telephonyProperty = RdOptionalProperty<TelephonyProperties>()
}
