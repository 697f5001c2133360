// Stand-in for code-with-me's generated run configuration of the host (com.jetbrains.codeWithMe, not available); remove asks the host to delete it.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Signal

class CodeWithMeRunConfigurationModel(
  val name: String, val typeId: String, val factoryId: String, val isExternalSystem: Boolean = false, val folderName: String? = null,
  val isActivateToolWindowBeforeRun: Boolean = true, val isFocusToolWindowBeforeRun: Boolean = false,
) {
  val remove = Signal<Unit>()
}
