// Stand-in for the IDE platform's Messages (message dialogs)
package com.intellij.openapi.ui

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import java.awt.Component
import java.awt.GraphicsEnvironment
import javax.swing.Icon
import javax.swing.JOptionPane

object Messages {
  const val OK = 0
  const val YES = 0
  const val NO = 1
  const val CANCEL = 2

  /** What the dialogs showed, newest last: the host example and tests read it. */
  @JvmStatic val shown: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

  /** Dialogs show where there is a display, but not in unit test mode (as the platform's, whose tests answer them instead). */
  private val canShow: Boolean get() = !GraphicsEnvironment.isHeadless() &&
    runCatching { !ApplicationManager.getApplication().isUnitTestMode }.getOrDefault(true)

  private fun show(parent: Component?, message: String, title: String, type: Int) {
    shown.add("$title: $message")
    if (canShow && System.getProperty("ide.stub.dialogs") != "false") JOptionPane.showMessageDialog(parent, message, title, type)
  }

  @JvmStatic fun showErrorDialog(project: Project?, message: String, title: String) = show(null, message, title, JOptionPane.ERROR_MESSAGE)
  @JvmStatic fun showErrorDialog(component: Component?, message: String, title: String) = show(component, message, title, JOptionPane.ERROR_MESSAGE)
  @JvmStatic fun showErrorDialog(message: String, title: String) = show(null, message, title, JOptionPane.ERROR_MESSAGE)
  @JvmStatic fun showInfoMessage(project: Project?, message: String, title: String) = show(null, message, title, JOptionPane.INFORMATION_MESSAGE)
  @JvmStatic fun showWarningDialog(project: Project?, message: String, title: String) = show(null, message, title, JOptionPane.WARNING_MESSAGE)
  @JvmStatic fun showWarningDialog(message: String, title: String) = show(null, message, title, JOptionPane.WARNING_MESSAGE)
  @JvmStatic fun showYesNoDialog(project: Project?, message: String, title: String, icon: Icon?): Int {
    shown.add("$title: $message")
    if (!canShow) return NO
    return if (JOptionPane.showConfirmDialog(null, message, title, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) YES else NO
  }
  /** Answers for input dialogs when none can be shown (headless, unit test mode): the host example or a test queues them. */
  @JvmStatic val inputAnswers: java.util.Queue<String> = java.util.concurrent.ConcurrentLinkedQueue()

  /** The text entered, or null when cancelled or refused by [validator]. */
  @JvmStatic fun showInputDialog(parent: Component?, message: String, title: String, icon: Icon?, initialValue: String?, validator: InputValidator?): String? {
    shown.add("$title: $message")
    // Here a refused answer just gives null after the dialog closes. The platform's dialog keeps
    // OK disabled until the validator accepts the text, so the user cannot close it with refused
    // text.
    val answer = if (!canShow) inputAnswers.poll()
                 else JOptionPane.showInputDialog(parent, message, title, JOptionPane.QUESTION_MESSAGE, icon, null, initialValue) as String?
    return answer?.takeIf { validator == null || (validator.checkInput(it) && validator.canClose(it)) }
  }
  @JvmStatic fun getErrorIcon(): Icon = com.intellij.icons.AllIcons.General.BalloonError
  /**
   * This method, and getInformationIcon below, give the error balloon icon here, where the
   * platform returns its own warning and information icons.
   */
  @JvmStatic fun getWarningIcon(): Icon = com.intellij.icons.AllIcons.General.BalloonError
  @JvmStatic fun getInformationIcon(): Icon = com.intellij.icons.AllIcons.General.BalloonError
}
