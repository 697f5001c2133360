// Stand-in for the IDE platform's DialogPanel (a panel made by the UI DSL)
package com.intellij.openapi.ui

import javax.swing.JPanel

open class DialogPanel @JvmOverloads constructor(layout: java.awt.LayoutManager? = java.awt.BorderLayout()) : JPanel(layout) {
  var preferredFocusedComponent: javax.swing.JComponent? = null
  fun apply() {}
  fun reset() {}
  fun isModified(): Boolean = false
}
