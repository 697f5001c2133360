// Stand-in for the IDE platform's CommonShortcuts
package com.intellij.openapi.actionSystem

import java.awt.event.InputEvent
import java.awt.event.KeyEvent
import javax.swing.KeyStroke

object CommonShortcuts {
  @JvmField val MOVE_UP = CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.ALT_DOWN_MASK))
  @JvmField val MOVE_DOWN = CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.ALT_DOWN_MASK))
  @JvmField val INSERT = CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0))
  @JvmField val ENTER = CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0))
  @JvmField val ESCAPE = CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0))
  /**
   * Fixed keystrokes here; the platform reads these from the active keymap, so they follow the
   * user's settings.
   */
  @JvmStatic fun getRename(): ShortcutSet = CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_F6, InputEvent.SHIFT_DOWN_MASK))
  @JvmStatic fun getInsert(): ShortcutSet = INSERT
  @JvmStatic fun getDelete(): ShortcutSet = CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0))
  @JvmStatic fun getCopy(): ShortcutSet = CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK))
  @JvmStatic fun getEditSource(): ShortcutSet = CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0))
  @JvmStatic fun getFind(): ShortcutSet = CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK))
}
