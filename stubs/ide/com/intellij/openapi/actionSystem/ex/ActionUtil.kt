// Stand-in for the IDE platform's ActionUtil (ex package)
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext

object ActionUtil {
  @JvmStatic
  fun performActionDumbAwareWithCallbacks(action: AnAction, e: AnActionEvent) = action.actionPerformed(e)

  @JvmStatic
  fun invokeAction(action: AnAction, dataContext: DataContext, place: String, inputEvent: java.awt.event.InputEvent?, onDone: Runnable?) {
    com.intellij.openapi.actionSystem.ActionUtil.performAction(action, dataContext, place, inputEvent)
    onDone?.run()
  }

  /** The action itself: the stand-in has no delegating action wrappers. */
  @JvmStatic
  fun getDelegateChainRootAction(action: AnAction): AnAction = action

  /**
   * Dumb mode and visibilityMatters are ignored here; only the enabled state after update counts.
   */
  @JvmStatic
  fun lastUpdateAndCheckDumb(action: AnAction, e: AnActionEvent, visibilityMatters: Boolean): Boolean {
    action.update(e)
    return e.presentation.isEnabled
  }
}
