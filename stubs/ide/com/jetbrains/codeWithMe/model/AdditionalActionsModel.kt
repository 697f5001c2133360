// Stand-in for code-with-me's generated extra debugger actions (com.jetbrains.codeWithMe, not available): left toolbar, top toolbar, settings.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.ActionRegistrationModel

data class AdditionalActionsModel(
  val leftToolbar: List<ActionRegistrationModel>,
  val topToolbar: List<ActionRegistrationModel>,
  val settings: List<ActionRegistrationModel>,
)
