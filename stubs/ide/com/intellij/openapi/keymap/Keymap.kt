// Stand-in for the IDE platform's Keymap: mouse shortcuts of actions (modifiers of a click).
package com.intellij.openapi.keymap

class Keymap(val name: String) {
  private val mouseShortcuts = HashMap<String, MutableList<Int>>()

  fun addMouseShortcut(actionId: String, modifiers: Int) { mouseShortcuts.getOrPut(actionId) { ArrayList() } += modifiers }
  fun getMouseShortcutModifiers(actionId: String): List<Int> = mouseShortcuts[actionId].orEmpty()
}
