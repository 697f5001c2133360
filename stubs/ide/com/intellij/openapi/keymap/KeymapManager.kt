// Stand-in for the IDE platform's KeymapManager: the active keymap.
package com.intellij.openapi.keymap

class KeymapManager private constructor() {
  var activeKeymap: Keymap = Keymap("Default")

  companion object {
    private val instance = KeymapManager()
    @JvmStatic fun getInstance(): KeymapManager = instance
  }
}
