// Stand-in for the IDE platform's DialogPanel (a panel made by the UI DSL)
package com.intellij.openapi.ui

import javax.swing.JPanel

open class DialogPanel @JvmOverloads constructor(layout: java.awt.LayoutManager? = java.awt.BorderLayout()) : JPanel(layout) {
  var preferredFocusedComponent: javax.swing.JComponent? = null
  /** What the UI DSL bound: each one reads its component into the model on apply, and back on reset. */
  val bindings: MutableList<com.intellij.ui.dsl.builder.PanelBinding> = ArrayList()
  fun apply() = bindings.forEach { it.apply() }
  fun reset() = bindings.forEach { it.reset() }
  fun isModified(): Boolean = bindings.any { it.isModified() }
  /** [panel] applies, resets and counts as modified together with this one. */
  fun registerIntegratedPanel(panel: DialogPanel) { bindings += com.intellij.ui.dsl.builder.PanelBinding(panel::apply, panel::reset, panel::isModified) }
}
