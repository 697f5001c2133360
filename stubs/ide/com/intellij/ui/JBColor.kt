// Stand-in for the IDE platform's JBColor (a colour with a light and a dark variant; the stand-in paints the light one)
package com.intellij.ui

import java.awt.Color
import java.util.function.Supplier

open class JBColor : Color {
  private val supplier: (() -> Color)?
  private val dark: Color?

  constructor(regular: Int, dark: Int) : super(regular) { supplier = null; this.dark = Color(dark) }
  constructor(regular: Color, dark: Color) : super(regular.red, regular.green, regular.blue, regular.alpha) { supplier = null; this.dark = dark }
  constructor(supplier: Supplier<out Color>) : super(supplier.get().rgb, true) { this.supplier = { supplier.get() }; dark = null }

  /** The colour of the dark theme. */
  val darkVariant: Color get() = dark ?: current()

  private fun current(): Color = supplier?.invoke() ?: this

  override fun getRed(): Int = if (supplier == null) super.getRed() else current().red
  override fun getGreen(): Int = if (supplier == null) super.getGreen() else current().green
  override fun getBlue(): Int = if (supplier == null) super.getBlue() else current().blue
  override fun getAlpha(): Int = if (supplier == null) super.getAlpha() else current().alpha
  override fun getRGB(): Int = if (supplier == null) super.getRGB() else current().rgb

  companion object {
    @JvmField val BLACK: JBColor = JBColor(Color.black, Color.white)
    @JvmField val WHITE: JBColor = JBColor(Color.white, Color.black)
    @JvmField val GRAY: JBColor = JBColor(Color.gray, Color.gray)
    @JvmField val DARK_GRAY: JBColor = JBColor(Color.darkGray, Color.lightGray)
    @JvmField val LIGHT_GRAY: JBColor = JBColor(Color.lightGray, Color.darkGray)
    @JvmField val RED: JBColor = JBColor(Color.red, Color(0xCC4444))
    @JvmField val GREEN: JBColor = JBColor(Color.green, Color(0x62B543))
    @JvmField val BLUE: JBColor = JBColor(Color.blue, Color(0x589DF6))
    @JvmField val YELLOW: JBColor = JBColor(Color.yellow, Color(0xA68F00))
    @JvmField val ORANGE: JBColor = JBColor(Color.orange, Color(0x9F6B00))
    @JvmField val PINK: JBColor = JBColor(Color.pink, Color(0x743A3A))
    @JvmField val MAGENTA: JBColor = JBColor(Color.magenta, Color(0x974C97))
    @JvmField val CYAN: JBColor = JBColor(Color.cyan, Color(0x00A3A3))

    /**
     * Always reports the light theme, unlike the platform, which follows the current theme.
     */
    @JvmStatic fun isBright(): Boolean = true
    @JvmStatic fun background(): Color = javax.swing.UIManager.getColor("Panel.background") ?: Color.white
    @JvmStatic fun foreground(): Color = javax.swing.UIManager.getColor("Label.foreground") ?: Color.black
    @JvmStatic fun border(): Color = Color(0xD1D1D1)
    @JvmStatic fun namedColor(propertyName: String): JBColor = namedColor(propertyName, Color.black)
    @JvmStatic fun namedColor(propertyName: String, defaultColor: Color): JBColor =
      JBColor(Supplier { javax.swing.UIManager.getColor(propertyName) ?: defaultColor })
    @JvmStatic fun namedColor(propertyName: String, defaultValueRGB: Int): JBColor = namedColor(propertyName, Color(defaultValueRGB))
    /**
     * The dark value is dropped here; the platform keeps it for the dark theme.
     */
    @JvmStatic fun namedColor(propertyName: String, light: Int, dark: Int): JBColor = namedColor(propertyName, Color(light))
    @JvmStatic fun lazy(supplier: Supplier<out Color>): JBColor = JBColor(supplier)
  }
}
