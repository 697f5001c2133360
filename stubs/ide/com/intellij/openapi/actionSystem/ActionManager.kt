// Stand-in for the IDE platform's ActionManager (registry of actions by id; builds toolbars and popup menus)
package com.intellij.openapi.actionSystem

import com.intellij.openapi.actionSystem.impl.ActionPopupMenuImpl
import com.intellij.openapi.actionSystem.impl.ActionToolbarImpl
import com.intellij.openapi.application.ApplicationManager
import java.util.concurrent.ConcurrentHashMap

open class ActionManager {
  private val actions = ConcurrentHashMap<String, AnAction>()

  fun registerAction(actionId: String, action: AnAction) { actions[actionId] = action }
  fun unregisterAction(actionId: String) { actions.remove(actionId) }
  // The platform answers with a Java platform type; callers use it as non-null, so an unknown id fails here.
  fun getAction(id: String): AnAction = actions[id] ?: error("Action $id is not registered")
  fun getId(action: AnAction): String? = actions.entries.firstOrNull { it.value === action }?.key
  fun getActionIdList(prefix: String): List<String> = actions.keys.filter { it.startsWith(prefix) }

  fun createActionToolbar(place: String, group: ActionGroup, horizontal: Boolean): ActionToolbar = ActionToolbarImpl(place, group, horizontal)
  fun createActionPopupMenu(place: String, group: ActionGroup): ActionPopupMenu = ActionPopupMenuImpl(place, group)

  /**
   * The now flag is ignored and the action runs at once; the platform's tryToExecute returns an
   * ActionCallback and can defer the run when now is false.
   */
  fun tryToExecute(action: AnAction, inputEvent: java.awt.event.InputEvent?, contextComponent: java.awt.Component?, place: String?, now: Boolean) {
    ActionUtil.performAction(action, com.intellij.ide.DataManager.getInstance().getDataContext(contextComponent), place ?: ActionPlaces.UNKNOWN, inputEvent)
  }

  companion object {
    @JvmStatic fun getInstance(): ActionManager = ApplicationManager.getApplication().getService(ActionManager::class.java)
  }
}
