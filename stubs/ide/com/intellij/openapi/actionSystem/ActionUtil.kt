// Stand-in for the IDE platform's ActionUtil (runs actions' update/perform cycle)
package com.intellij.openapi.actionSystem

import java.awt.event.InputEvent

object ActionUtil {
  @JvmStatic
  fun performAction(action: AnAction, dataContext: DataContext, place: String, inputEvent: InputEvent?): Boolean {
    val event = AnActionEvent(inputEvent, dataContext, place, action.templatePresentation.clone(), ActionManager.getInstance(), 0)
    action.update(event)
    if (!event.presentation.isEnabled) return false
    action.actionPerformed(event)
    return true
  }

  /**
   * Runs the action directly, skipping the listener callbacks the platform fires around it.
   */
  @JvmStatic
  fun performActionDumbAwareWithCallbacks(action: AnAction, e: AnActionEvent) = action.actionPerformed(e)

  @JvmStatic
  fun invokeAction(action: AnAction, component: java.awt.Component, place: String, inputEvent: InputEvent?, onDone: Runnable?) {
    performAction(action, com.intellij.ide.DataManager.getInstance().getDataContext(component), place, inputEvent)
    onDone?.run()
  }
}
