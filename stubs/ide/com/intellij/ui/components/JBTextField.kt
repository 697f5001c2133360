// Stand-in for the IDE platform's JBTextField
package com.intellij.ui.components

import com.intellij.util.ui.StatusText
import javax.swing.JTextField

open class JBTextField : JTextField {
  constructor() : super()
  constructor(columns: Int) : super(columns)
  constructor(text: String?) : super(text)
  constructor(text: String?, columns: Int) : super(text, columns)

  val emptyText: StatusText = StatusText(this)
}
