// Stand-in for the rd UI's BeActionGroupModel.getAction (com.jetbrains.rd, not available): the client action group of a backend group.
package com.jetbrains.rd.ui.bindable

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.jetbrains.rd.actions.ActionProvider
import com.jetbrains.rd.util.lifetime.Lifetime

fun BeActionGroupModel.getAction(lifetime: Lifetime): AnAction = DefaultActionGroup().also { group ->
  actions.mapNotNull(ActionProvider::getAction).forEach(group::add)
}
