// Stand-in for the IDE platform's CustomShortcutSet
package com.intellij.openapi.actionSystem

import javax.swing.KeyStroke

open class CustomShortcutSet(private vararg val shortcuts: Shortcut) : ShortcutSet {
  constructor(keyStroke: KeyStroke) : this(KeyboardShortcut(keyStroke, null))
  constructor(keyCode: Int) : this(KeyStroke.getKeyStroke(keyCode, 0))

  override fun getShortcuts(): Array<Shortcut> = arrayOf(*shortcuts)

  companion object {
    @JvmField val EMPTY: CustomShortcutSet = CustomShortcutSet()

    @JvmStatic fun fromString(vararg keyStrokes: String): CustomShortcutSet =
      CustomShortcutSet(*keyStrokes.mapNotNull { KeyStroke.getKeyStroke(it) }.map { KeyboardShortcut(it, null) }.toTypedArray())
  }
}
