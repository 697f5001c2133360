// Stand-in for the IDE platform's LayeredIcon (icons painted one over another)
package com.intellij.ui

import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

open class LayeredIcon(vararg icons: Icon?) : Icon {
  private val layers: Array<Icon?> = arrayOf(*icons)

  constructor(layerCount: Int) : this(*arrayOfNulls<Icon>(layerCount))

  fun setIcon(icon: Icon?, layer: Int) { layers[layer] = icon }
  fun getIcon(layer: Int): Icon? = layers[layer]

  /**
   * All layers paint at one origin, while the platform's version can also offset each layer.
   */
  override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) = layers.forEach { it?.paintIcon(c, g, x, y) }
  override fun getIconWidth(): Int = layers.maxOfOrNull { it?.iconWidth ?: 0 } ?: 0
  override fun getIconHeight(): Int = layers.maxOfOrNull { it?.iconHeight ?: 0 } ?: 0

  companion object {
    @JvmField val ADD_WITH_DROPDOWN: Icon = LayeredIcon(com.intellij.icons.AllIcons.General.Add, com.intellij.icons.AllIcons.General.ArrowDown)
    @JvmStatic fun layeredIcon(vararg icons: Icon): LayeredIcon = LayeredIcon(*icons)
    @JvmStatic fun create(vararg icons: Icon?): LayeredIcon = LayeredIcon(*icons)
  }
}
