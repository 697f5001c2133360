// Stand-in for the rd actions' provider (com.jetbrains.rd, not available): the client action for a backend action registration, found by id among the registered actions.
package com.jetbrains.rd.actions

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.jetbrains.rd.ide.model.ActionRegistrationModel

object ActionProvider {
  fun getAction(model: ActionRegistrationModel): AnAction? =
    ActionManager.getInstance().takeIf { model.actionId in it.getActionIdList("") }?.getAction(model.actionId)
}
