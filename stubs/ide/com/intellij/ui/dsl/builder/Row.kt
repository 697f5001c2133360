// Stand-in for the IDE platform's UI DSL Row (a line of cells, optionally with a label)
package com.intellij.ui.dsl.builder

import java.awt.event.ActionEvent
import javax.swing.JComponent
import javax.swing.JLabel

class Row internal constructor(val label: JLabel?) {
  internal val cells = ArrayList<Cell<JComponent>>()
  internal var rowLayout: RowLayout = RowLayout.INDEPENDENT

  fun <T : JComponent> cell(component: T): Cell<T> = Cell(component, this).also { @Suppress("UNCHECKED_CAST") cells.add(it as Cell<JComponent>) }
  fun label(text: String): Cell<JLabel> = cell(JLabel(text))
  fun text(text: String): Cell<JLabel> = cell(JLabel("<html>$text</html>"))
  fun comment(text: String): Cell<JLabel> = cell(commentLabel(text))
  fun link(text: String, action: (ActionEvent) -> Unit): Cell<com.intellij.ui.components.ActionLink> = cell(com.intellij.ui.components.ActionLink(text, action))
  fun checkBox(text: String): Cell<com.intellij.ui.components.JBCheckBox> = cell(com.intellij.ui.components.JBCheckBox(text))
  fun intTextField(): Cell<com.intellij.ui.components.JBTextField> = cell(com.intellij.ui.components.JBTextField(6))
  /** A radio button; inside [Panel.buttonsGroup] its [value] is what the group's binding stores when it is selected. */
  fun radioButton(text: String, value: Any? = null): Cell<com.intellij.ui.components.JBRadioButton> =
    cell(com.intellij.ui.components.JBRadioButton(text)).also { it.value = value }
  fun layout(rowLayout: RowLayout): Row = apply { this.rowLayout = rowLayout }
  /**
   * This does nothing in this stub, while in the platform DSL the row takes the panel's spare
   * height.
   */
  fun resizableRow(): Row = this
  internal var topGap: TopGap? = null
  internal var bottomGap: BottomGap? = null
  fun topGap(topGap: TopGap): Row = apply { this.topGap = topGap }
  fun bottomGap(bottomGap: BottomGap): Row = apply { this.bottomGap = bottomGap }

  internal fun commentLabel(text: String): JLabel = JLabel("<html>$text</html>").apply {
    foreground = java.awt.Color.gray
    font = font.deriveFont(font.size2D - 1)
  }
}
