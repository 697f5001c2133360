/*
 * Dialog that offers to correct kernel variables. Its default action changes them until restart,
 * and a secondary option writes a sysctl config file for a permanent change. Both hand the
 * validation result to the fixer, together with callbacks. On success the error text is cleared
 * and the dialog closes; on failure the message is shown in the dialog.
 */
package com.intellij.profiler.linux

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.ui.OptionAction
import com.intellij.profiler.profilerMessage
import java.awt.event.ActionEvent
import javax.swing.AbstractAction
import javax.swing.Action

internal class FixDialog(validationResult: Map<KernelVariable, VariableValidationResult>,
                        val fixer: KernelVariablesFixer,
                        project: Project)
  : InfoDialog(validationResult, project, false, fixer) {

  override fun createActions(): Array<Action> {
    // With a profilerName of "Abc" this gives /etc/sysctl.d/99-abc.conf.
    val sysctlPath = "/etc/sysctl.d/99-${profilerName.lowercase()}.conf"
    val changePermanently = object : DialogWrapperAction(profilerMessage("profiler.kernel.vars.changePerm", sysctlPath)) {
      override fun doAction(e: ActionEvent?) {
        fixer.changeVarsPermanently(sysctlPath, validationResult, ::onSuccess, ::setErrorText, LOG, project)
      }
    }
    val changeUntilRestart = object : AbstractAction(profilerMessage("profiler.kernel.vars.changeUntilRestart")), OptionAction {

      init {
        // Marks the until-restart action as the dialog's default button.
        putValue(DEFAULT_ACTION, true)
      }

      override fun actionPerformed(e: ActionEvent?) {
        fixer.changeVarsUntilRestart(validationResult, ::onSuccess, ::onError, LOG, project)
      }

      // Attaches the permanent change as a secondary choice of the default button.
      override fun getOptions() = arrayOf(changePermanently)
    }

    return arrayOf(changeUntilRestart, cancelAction)
  }

  fun onError(message: String?) {
    setErrorText(message)
  }

  fun onSuccess() {
    setErrorText(null)
    // invokeLater queues the close on the UI event thread instead of running it inside the fixer's
    // callback.
    ApplicationManager.getApplication().invokeLater {
      close(DialogWrapper.OK_EXIT_CODE)
    }
  }

}
