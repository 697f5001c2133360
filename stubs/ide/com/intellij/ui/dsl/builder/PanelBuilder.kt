// Stand-in for the IDE platform's UI DSL layout (GridBagLayout of label and cell columns)
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel

import java.awt.GridBagConstraints
import java.awt.GridBagLayout
import java.awt.Insets
import javax.swing.BorderFactory
import javax.swing.JPanel

internal object PanelBuilder {
  fun layout(panel: Panel, target: DialogPanel, title: String?) {
    target.layout = GridBagLayout()
    if (title != null) target.border = BorderFactory.createTitledBorder(title)
    var y = 0
    // A Row's topGap, bottomGap and rowLayout are never read here, so they change nothing, while
    // the platform DSL adds that spacing and aligns the rows.
    for (item in panel.items) {
      val row = item as Row
      var x = 0
      row.label?.let {
        target.add(it, GridBagConstraints().apply { gridx = x; gridy = y; anchor = GridBagConstraints.WEST; insets = Insets(2, 4, 2, 8) })
      }
      x = 1
      val line = JPanel(GridBagLayout()).apply { isOpaque = false }
      var cx = 0
      for (cell in row.cells) {
        line.add(cell.component, GridBagConstraints().apply {
          gridx = cx++; gridy = 0; insets = Insets(2, 0, 2, 6)
          fill = if (cell.alignX == AlignX.FILL) GridBagConstraints.HORIZONTAL else GridBagConstraints.NONE
          weightx = if (cell.alignX == AlignX.FILL) 1.0 else 0.0
          anchor = if (cell.alignX == AlignX.CENTER) GridBagConstraints.CENTER else GridBagConstraints.WEST
        })
        cell.commentLabel?.let { comment ->
          line.add(comment, GridBagConstraints().apply { gridx = cx - 1; gridy = 1; anchor = GridBagConstraints.WEST })
        }
      }
      target.add(line, GridBagConstraints().apply {
        gridx = if (row.label == null) 0 else x; gridy = y
        gridwidth = if (row.label == null) 2 else 1
        weightx = 1.0; fill = GridBagConstraints.HORIZONTAL; anchor = GridBagConstraints.WEST
      })
      y++
    }
    target.add(JPanel().apply { isOpaque = false }, GridBagConstraints().apply { gridx = 0; gridy = y; weighty = 1.0; fill = GridBagConstraints.VERTICAL })
  }
}
