/*
 * Validation outcome for kernel variables with problems, which picks the dialog to show: an info
 * dialog when any value could not be read or validated, otherwise a dialog that can fix the
 * values.
 */
package com.intellij.profiler.linux

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper

class HasInvalidVariables(private val validationResult: Map<KernelVariable, VariableValidationResult>,
                          private val fixer: KernelVariablesFixer) : ValidationResult() {

  override fun buildFixDialog(project: Project): DialogWrapper {
    LOG.info("variables: $validationResult")
    // A single CantReadVariable or CantValidateVariable is enough to withhold fixing; an empty map
    // leads to the fix dialog.
    val badVariableState = validationResult.values.any { it is CantReadVariable || it is CantValidateVariable }
    return if (badVariableState) {
      createInfoDialog(project)
    }
    else {
      createFixDialog(fixer, project)
    }
  }

  private fun createInfoDialog(project: Project) = InfoDialog(validationResult, project)
  private fun createFixDialog(fixer: KernelVariablesFixer, project: Project) = FixDialog(validationResult, fixer, project)

  companion object {
    private val LOG = Logger.getInstance(HasInvalidVariables::class.java)
  }
}
