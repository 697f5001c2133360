// Stand-in for the IDE platform's SimpleColoredComponent (a component painting text fragments, each with its own attributes)
package com.intellij.ui

import java.awt.*
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.SwingConstants
import javax.swing.UIManager

open class SimpleColoredComponent : JComponent() {
  private val fragments = ArrayList<Pair<String, SimpleTextAttributes>>()
  @set:JvmName("assignIcon")
  var icon: Icon? = null
    set(value) { field = value; revalidate(); repaint() }
  /** Text start offsets some fragments are padded to, by fragment index. */
  private val paddings = HashMap<Int, Int>()
  var iconTextGap: Int = 2
  var ipad: Insets = Insets(1, 2, 1, 2)
  var myBorder: javax.swing.border.Border? = null
  var isTransparentIconBackground: Boolean = false
  var textAlign: Int = SwingConstants.LEFT
  private var iconOnTheRight = false
  private var paintFocusBorder = false

  init {
    isOpaque = true
    font = UIManager.getFont("Label.font")
  }

  open fun append(fragment: String) = append(fragment, SimpleTextAttributes.REGULAR_ATTRIBUTES)
  open fun append(fragment: String, attributes: SimpleTextAttributes) {
    fragments.add(fragment to attributes)
    revalidate(); repaint()
  }
  /**
   * isMainText is dropped, so getCharSequence(true) still returns every fragment, unlike the
   * platform.
   */
  open fun append(fragment: String, attributes: SimpleTextAttributes, isMainText: Boolean) = append(fragment, attributes)
  open fun append(fragment: String, attributes: SimpleTextAttributes, tag: Any?) = append(fragment, attributes)

  fun setIcon(icon: Icon?) { this.icon = icon }

  /** The next fragment starts at least [padding] pixels after the start of the text. */
  fun appendTextPadding(padding: Int) { paddings[fragments.size] = padding }
  /**
   * The alignment is ignored; the fragment is always placed at the padding offset.
   */
  fun appendTextPadding(padding: Int, align: Int) = appendTextPadding(padding)
  fun setIconOnTheRight(iconOnTheRight: Boolean) { this.iconOnTheRight = iconOnTheRight }
  fun setPaintFocusBorder(paint: Boolean) { paintFocusBorder = paint }
  /**
   * Empty: this setting has no effect in this stub.
   */
  fun setFocusBorderAroundIcon(value: Boolean) {}

  open fun clear() {
    fragments.clear()
    paddings.clear()
    icon = null
    repaint()
  }

  fun getCharSequence(mainOnly: Boolean): CharSequence = fragments.joinToString("") { it.first }
  override fun toString(): String = getCharSequence(false).toString()
  val fragmentCount: Int get() = fragments.size
  fun iterator(): Iterator<Pair<String, SimpleTextAttributes>> = fragments.iterator()

  private fun fontFor(attributes: SimpleTextAttributes): Font {
    val base = font ?: Font.decode(null)
    return base.deriveFont(attributes.fontStyle).let { if (attributes.style and SimpleTextAttributes.STYLE_SMALLER != 0) it.deriveFont(it.size2D - 2) else it }
  }

  fun computeTextWidth(attributes: SimpleTextAttributes, text: String): Int = getFontMetrics(fontFor(attributes)).stringWidth(text)

  override fun getPreferredSize(): Dimension {
    if (isPreferredSizeSet) return super.getPreferredSize()
    val fm = getFontMetrics(font ?: Font.decode(null))
    var width = ipad.left + ipad.right
    icon?.let { width += it.iconWidth + iconTextGap }
    var textWidth = 0
    for ((i, fragment) in fragments.withIndex()) {
      paddings[i]?.let { textWidth = maxOf(textWidth, it) }
      textWidth += computeTextWidth(fragment.second, fragment.first)
    }
    width += textWidth
    val height = maxOf(fm.height, icon?.iconHeight ?: 0) + ipad.top + ipad.bottom
    val insets = insets
    return Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom)
  }

  override fun getMinimumSize(): Dimension = preferredSize

  override fun paintComponent(g: Graphics) {
    val g2 = g as Graphics2D
    g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
    if (isOpaque) {
      g2.color = background
      g2.fillRect(0, 0, width, height)
    }
    val insets = insets
    var x = insets.left + ipad.left
    val icon = icon
    if (icon != null && !iconOnTheRight) {
      icon.paintIcon(this, g2, x, (height - icon.iconHeight) / 2)
      x += icon.iconWidth + iconTextGap
    }
    val textStart = x
    for ((i, fragment) in fragments.withIndex()) {
      val (text, attrs) = fragment
      paddings[i]?.let { x = maxOf(x, textStart + it) }
      val f = fontFor(attrs)
      val fm = g2.getFontMetrics(f)
      val w = fm.stringWidth(text)
      attrs.bgColor?.let { g2.color = it; g2.fillRect(x, 0, w, height) }
      g2.font = f
      g2.color = attrs.fgColor ?: foreground
      val baseline = (height - fm.height) / 2 + fm.ascent
      g2.drawString(text, x, baseline)
      // Only underline and strikeout are drawn; waved and search-match styles paint as plain text
      // here, unlike the platform.
      if (attrs.style and SimpleTextAttributes.STYLE_UNDERLINE != 0) g2.drawLine(x, baseline + 1, x + w, baseline + 1)
      if (attrs.style and SimpleTextAttributes.STYLE_STRIKEOUT != 0) g2.drawLine(x, baseline - fm.ascent / 3, x + w, baseline - fm.ascent / 3)
      x += w
    }
    if (icon != null && iconOnTheRight) icon.paintIcon(this, g2, x + iconTextGap, (height - icon.iconHeight) / 2)
  }

  companion object {
    @JvmStatic fun getTextBaseLine(metrics: FontMetrics, height: Int): Int = (height - metrics.height) / 2 + metrics.ascent
  }
}
