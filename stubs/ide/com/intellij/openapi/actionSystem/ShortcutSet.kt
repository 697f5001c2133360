// Stand-in for the IDE platform's ShortcutSet
package com.intellij.openapi.actionSystem

interface ShortcutSet {
  fun getShortcuts(): Array<Shortcut>
}
