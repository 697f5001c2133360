/*
 * Checks a profiler's kernel variables together and decides whether a fix dialog is needed; only a
 * result with something to fix builds one, AllValid builds none.
 */
package com.intellij.profiler.linux

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper

/**
 * What checking a profiler's kernel variables gave: nothing to fix, or a dialog telling the fix.
 */
abstract class ValidationResult {
  abstract fun buildFixDialog(project: Project): DialogWrapper?

  object AllValid : ValidationResult() {
    override fun buildFixDialog(project: Project): DialogWrapper? = null
  }

  companion object {
    /** Reads [variables]; all valid gives [AllValid]. */
    fun validate(variables: List<KernelVariable>, fixer: KernelVariablesFixer): ValidationResult {
      // Results are keyed by variable in list order; an empty list gives AllValid.
      val results = variables.associateWith { it.validate() }
      // Any result other than ValidVariable, a read or check failure included, leads to
      // HasInvalidVariables.
      return if (results.values.all { it is ValidVariable }) AllValid else HasInvalidVariables(results, fixer)
    }
  }
}
