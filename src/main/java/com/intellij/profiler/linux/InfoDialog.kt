/*
 * Builds a three-column table of name, value and state from the validation map, one row per
 * variable. In this class the fixer only supplies profilerName.
 */
package com.intellij.profiler.linux

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.profiler.profilerMessage
import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.JTable
import javax.swing.table.DefaultTableModel

/**
 * Shows the profiler's kernel variables: their values, what they should be and why a value could
 * not be checked.
 */
open class InfoDialog(
  val validationResult: Map<KernelVariable, VariableValidationResult>,
  final override val project: Project,
  canBeParent: Boolean = true,
  private val fixer: KernelVariablesFixer? = null,
) : DialogWrapper(project, canBeParent) {
  /** Known while the content is built (FixDialog's actions name their sysctl file after it), so it comes with the constructor. */
  val profilerName: String get() = fixer?.profilerName ?: "profiler"

  init {
    title = profilerMessage("profiler.kernel.vars.title")
    // DialogWrapper's init() calls createCenterPanel, so anything that method reads must be set
    // before this block; constructor properties are, but subclass fields are not yet initialized.
    init()
  }

  override fun createCenterPanel(): JComponent {
    // The `when` covers all four result kinds. An unreadable variable shows an empty value and its
    // error message, or an empty message when the error's message is null.
    val rows = validationResult.map { (variable, result) ->
      val (value, state) = when (result) {
        is ValidVariable -> result.value to profilerMessage("profiler.kernel.vars.valid")
        is InvalidVariable -> result.value to profilerMessage("profiler.kernel.vars.should.be", result.suggestedValue)
        is CantReadVariable -> "" to profilerMessage("profiler.kernel.vars.cant.read", result.error.message ?: "")
        is CantValidateVariable -> result.value to profilerMessage("profiler.kernel.vars.cant.validate", result.error.message ?: "")
      }
      // Rows follow the map's iteration order.
      arrayOf<Any>(variable.name, value, state)
    }
    // The headers are localized, in the same order as each row: name, value, state.
    val columns = arrayOf<Any>(profilerMessage("profiler.kernel.vars.name"), profilerMessage("profiler.kernel.vars.value"),
                               profilerMessage("profiler.kernel.vars.state"))
    return JScrollPane(JTable(DefaultTableModel(rows.toTypedArray(), columns)))
  }

  companion object {
    @JvmStatic
    protected val LOG: Logger = Logger.getInstance(InfoDialog::class.java)
  }
}
