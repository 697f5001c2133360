// Stand-in for the IDE platform's UISettings (appearance settings)
package com.intellij.ide.ui

/**
 * Settings are held in memory only, while the platform saves them between sessions.
 */
open class UISettings {
  var openInPreviewTabIfPossible: Boolean = false
  var showTreeIndentGuides: Boolean = false
  var presentationMode: Boolean = false

  companion object {
    private val INSTANCE = UISettings()
    @JvmStatic fun getInstance(): UISettings = INSTANCE
    @get:JvmName("instanceProperty") val instance: UISettings get() = INSTANCE
    @JvmStatic fun setupAntialiasing(g: java.awt.Graphics) = com.intellij.util.ui.GraphicsUtil.setupAntialiasing(g)
  }
}
