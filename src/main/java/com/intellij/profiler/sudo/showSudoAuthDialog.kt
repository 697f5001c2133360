/*
 * Asks for the sudo password in a modal dialog, stores what was typed and returns it.
 */
package com.intellij.profiler.sudo

import com.intellij.openapi.project.Project
import com.intellij.profiler.profilerMessage
import java.awt.GraphicsEnvironment
import javax.swing.JOptionPane
import javax.swing.JPasswordField

/**
 * Asks for the sudo password; null when cancelled or when there is no screen to ask on.
 */
fun showSudoAuthDialog(message: String?, project: Project?): SudoCredentials? {
  // Without a display there is no dialog to show, so the result is null, as if cancelled.
  if (GraphicsEnvironment.isHeadless()) return null
  val field = JPasswordField(20)
  // A null message falls back to the bundle's default prompt.
  val answer = JOptionPane.showConfirmDialog(null, arrayOf(message ?: profilerMessage("sudo.password.prompt"), field),
                                             profilerMessage("sudo.password.title"), JOptionPane.OK_CANCEL_OPTION)
  if (answer != JOptionPane.OK_OPTION) return null
  // The password is stored before it is returned, unchecked, so getStoredSudoPassword sees it from
  // now on.
  return SudoCredentials(field.password).also { storeSudoPassword(it) }
}
