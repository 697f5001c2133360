// Stand-in for the IDE platform's SettingsEditor: the editor of a settings object.
package com.intellij.openapi.options

import javax.swing.JComponent

abstract class SettingsEditor<T> {
  abstract fun resetEditorFrom(s: T)
  abstract fun applyEditorTo(s: T)
  abstract fun createEditor(): JComponent
}
