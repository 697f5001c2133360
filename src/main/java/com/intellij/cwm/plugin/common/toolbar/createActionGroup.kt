package com.intellij.cwm.plugin.common.toolbar

import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.jetbrains.codeWithMe.model.RdUserModel

/**
 * The actions offered for [user] (jump to, follow ...), as a group.
 */
fun createActionGroup(userManager: UserManager, user: RdUserModel): ActionGroup =
  DefaultActionGroup().also { group -> userManager.createUserActions(user).forEach(group::add) }
