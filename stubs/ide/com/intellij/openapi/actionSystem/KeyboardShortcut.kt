// Stand-in for the IDE platform's KeyboardShortcut
package com.intellij.openapi.actionSystem

import javax.swing.KeyStroke

class KeyboardShortcut(val firstKeyStroke: KeyStroke, val secondKeyStroke: KeyStroke?) : Shortcut() {
  override fun toString(): String = firstKeyStroke.toString()
}
