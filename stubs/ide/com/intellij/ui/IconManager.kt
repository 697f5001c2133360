// Stand-in for the IDE platform's IconManager (loads icons; art is a blank placeholder here)
package com.intellij.ui

import com.intellij.util.ui.EmptyIcon
import javax.swing.Icon

open class IconManager {
  /**
   * Gives a blank placeholder and never loads the file, unlike the platform.
   */
  fun getIcon(path: String, aClass: Class<*>): Icon = EmptyIcon.placeholder(path)
  fun getIcon(path: String, classLoader: ClassLoader): Icon = EmptyIcon.placeholder(path)
  /** The art is not drawn: an icon file that ships gives a blank 16x16 icon; a missing one is an error. */
  fun loadRasterizedIcon(path: String, classLoader: ClassLoader, cacheKey: Int, flags: Int): Icon {
    requireNotNull(classLoader.getResource(path.removePrefix("/"))) { "Icon $path is missing" }
    return EmptyIcon.placeholder(path)
  }

  fun loadRasterizedIcon(path: String, expUIPath: String, classLoader: ClassLoader, cacheKey: Int, flags: Int): Icon =
    loadRasterizedIcon(path, classLoader, cacheKey, flags)
  fun createLayered(vararg icons: Icon): Icon = LayeredIcon(*icons)

  companion object {
    private val INSTANCE = IconManager()
    @JvmStatic fun getInstance(): IconManager = INSTANCE
  }
}
