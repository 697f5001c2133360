// Stand-in for the IDE platform's the old UI DSL's panel { row { component() } }
package com.intellij.ui.layout

import com.intellij.openapi.ui.DialogPanel
import java.awt.BorderLayout
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JPanel

class LayoutBuilder internal constructor(private val target: DialogPanel) {
  fun row(init: LayoutRow.() -> Unit) {
    val line = JPanel(BorderLayout()).apply { isOpaque = false }
    LayoutRow(line, target).init()
    target.add(line)
  }
}

class LayoutRow internal constructor(private val line: JPanel, private val target: DialogPanel) {
  operator fun JComponent.invoke() {
    // A second component in the same row replaces the first here; the platform's DSL lays several
    // components of a row side by side.
    line.add(this, BorderLayout.CENTER)
    if (this is DialogPanel) target.registerIntegratedPanel(this)
  }
}

fun panel(init: LayoutBuilder.() -> Unit): DialogPanel {
  val p = DialogPanel()
  p.layout = BoxLayout(p, BoxLayout.Y_AXIS)
  LayoutBuilder(p).init()
  return p
}
