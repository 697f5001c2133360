/*
 * Decides the visibility, icon and text of an editor-tab action that stands for one collaborator,
 * picked by its position in the user list the tab data provider returns. Each update reads the
 * shared showTabs flag from CWMContentTabActionProvider. When tabs are off, the action appears
 * only while the list is empty. When tabs are on, it needs a user at its index and shows that
 * user's circle icon and short name.
 */
package com.intellij.cwm.plugin.common.tabection

import com.intellij.cwm.plugin.common.control.icons.CircleFactories
import com.intellij.cwm.plugin.common.toolbar.CodeWithMeUsersGroup
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.fileEditor.impl.tabActions.base.EditorTabBaseAction
import com.intellij.openapi.fileEditor.impl.tabActions.base.EditorTabDataProvider
import com.jetbrains.codeWithMe.model.RdUserModel

/**
 * index is the zero-based position in the user list that this action displays.
 */
class CWMSingleUserAction(val index: Int,
                          provider: EditorTabDataProvider<RdUserModel>) : EditorTabBaseAction<RdUserModel>(provider) {
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT

  override fun actionPerformed(e: AnActionEvent) {
  }

  override fun update(e: AnActionEvent) {
    val showTabs = CWMContentTabActionProvider.showTabs
    val users = getList(e)

    // With tabs shown, index 2 and two users fail the bounds check, so the action is hidden and
    // its icon and text stay unchanged.
    e.presentation.setEnabledAndVisible(if (!showTabs) users.isEmpty() else if (!users.isEmpty() && index < users.size) {
      users.sortedWith(CodeWithMeUsersGroup.userComparator)

      val user = users[index]
      e.presentation.icon = CircleFactories.createUsersTabIcon(user)
      e.presentation.text = CodeWithMeUsersGroup.getName(user, shortName = true)
      true
    } else false)

    // The base update runs after this presentation is set.
    super.update(e)
    if (UserManager.strings == null) CWMContentTabActionProvider.showTabs = !showTabs
  }
}
