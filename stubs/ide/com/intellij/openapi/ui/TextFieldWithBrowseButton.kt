// Stand-in for the IDE platform's TextFieldWithBrowseButton (a path field with a browse button)
package com.intellij.openapi.ui

import java.awt.BorderLayout
import javax.swing.JButton
import javax.swing.JFileChooser
import javax.swing.JPanel
import javax.swing.JTextField

open class TextFieldWithBrowseButton @JvmOverloads constructor(val textField: JTextField = JTextField(30)) : JPanel(BorderLayout()) {
  val button: JButton = JButton("…")
  var text: String
    get() = textField.text
    set(value) { textField.text = value }

  init {
    add(textField, BorderLayout.CENTER)
    add(button, BorderLayout.EAST)
    // Here the button always opens a Swing chooser, while the platform's button needs a browse
    // listener added first.
    button.addActionListener {
      val chooser = JFileChooser(text.ifEmpty { null })
      chooser.fileSelectionMode = if (foldersOnly) JFileChooser.DIRECTORIES_ONLY else JFileChooser.FILES_AND_DIRECTORIES
      if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) text = chooser.selectedFile.path
    }
  }

  var foldersOnly: Boolean = false
  val childComponent: JTextField get() = textField
}
