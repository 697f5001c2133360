// Stand-in for the rd protocol's generated build descriptor (com.jetbrains.rd, not available); unset flags are null.
package com.jetbrains.rd.ide.model

class BuildDescriptorModel(
  val id: String, val title: String, val workingDir: String, val startTime: Long,
  val isActivateToolWindowWhenAdded: Boolean? = null,
  val isActivateToolWindowWhenFailed: Boolean? = null,
  val isAutoFocusContent: Boolean? = null,
)
