// Stand-in for code-with-me's generated call state of a user (TelephonyProperties) (com.jetbrains.codeWithMe, not available).
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.impl.RdOptionalProperty

class TelephonyProperties {
  val isJoinedToCall = RdOptionalProperty<Boolean>()
  val isMicrophoneEnabled = RdOptionalProperty<Boolean>()
  val isCameraEnabled = RdOptionalProperty<Boolean>()
  val isSharingEnabled = RdOptionalProperty<Boolean>()
}
