// Stand-in for the IDE platform's KeymapUtil (the stand-in keymap binds only what actions register themselves)
package com.intellij.openapi.keymap

import com.intellij.openapi.actionSystem.CustomShortcutSet
import com.intellij.openapi.actionSystem.KeyboardShortcut
import com.intellij.openapi.actionSystem.ShortcutSet
import java.awt.event.InputEvent
import java.awt.event.KeyEvent
import javax.swing.KeyStroke

object KeymapUtil {
  /** Whether a click with [modifiers] is one of the mouse shortcuts of [actionId] in [keymap]. */
  @JvmStatic fun matchActionMouseShortcutsModifiers(keymap: Keymap, modifiers: Int, actionId: String): Boolean =
    modifiers in keymap.getMouseShortcutModifiers(actionId)

  private val defaults = mapOf(
    "CloseContent" to KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.CTRL_DOWN_MASK),
    "Find" to KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK),
    "EditSource" to KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0),
  )

  @JvmStatic fun getActiveKeymapShortcuts(actionId: String?): ShortcutSet =
    defaults[actionId]?.let { CustomShortcutSet(it) } ?: CustomShortcutSet.EMPTY
  @JvmStatic fun getFirstKeyboardShortcutText(actionId: String): String =
    (getActiveKeymapShortcuts(actionId).getShortcuts().firstOrNull() as? KeyboardShortcut)?.firstKeyStroke?.let { getKeystrokeText(it) } ?: ""
  /**
   * Gives the Swing form without "pressed ", so "ctrl pressed F" becomes "ctrl F", where the
   * platform shows "Ctrl+F".
   */
  @JvmStatic fun getKeystrokeText(keyStroke: KeyStroke?): String = keyStroke?.toString()?.replace("pressed ", "") ?: ""
  @JvmStatic fun getShortcutText(shortcut: com.intellij.openapi.actionSystem.Shortcut): String = (shortcut as? KeyboardShortcut)?.let { getKeystrokeText(it.firstKeyStroke) } ?: ""
}
