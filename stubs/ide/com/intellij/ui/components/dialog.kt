// Stand-in for the IDE platform's dialog(...) helper making a DialogWrapper
package com.intellij.ui.components

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import javax.swing.JComponent

/**
 * The resizable and okActionEnabled arguments, and parent, are ignored in this stub, while the
 * platform's dialog applies them to the dialog it makes.
 */
fun dialog(title: String, panel: JComponent, resizable: Boolean = false, focusedComponent: JComponent? = null, okActionEnabled: Boolean = true,
           project: Project? = null, parent: java.awt.Component? = null): DialogWrapper =
  object : DialogWrapper(project, true) {
    init {
      this.title = title
      init()
    }

    override fun createCenterPanel(): JComponent = panel
    override fun getPreferredFocusedComponent(): JComponent? = focusedComponent
  }
