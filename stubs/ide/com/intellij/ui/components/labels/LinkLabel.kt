// Stand-in for the IDE platform's LinkLabel (a clickable label, underlined and in the hover colour while the mouse is over it)
package com.intellij.ui.components.labels

import com.intellij.util.ui.JBRectangle
import com.intellij.util.ui.JBUI
import java.awt.Color
import java.awt.Cursor
import java.awt.Graphics
import java.awt.Rectangle
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.Icon
import javax.swing.JLabel

open class LinkLabel<T>(text: String?, icon: Icon?, private var listener: LinkListener<T>? = null, private val data: T? = null) : JLabel(text, icon, LEFT) {
  @JvmField protected var myUnderline: Boolean = false
  @JvmField protected var myPaintUnderline: Boolean = false

  /** Where the text was last painted; empty until then. */
  protected val textBounds: Rectangle = JBRectangle(0, 0, 0, 0)

  init {
    foreground = JBUI.CurrentTheme.Link.Foreground.ENABLED
    cursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)
    addMouseListener(object : MouseAdapter() {
      override fun mouseClicked(e: MouseEvent) = doClick()
      override fun mouseEntered(e: MouseEvent) { entered(e); repaint() }
      override fun mouseExited(e: MouseEvent) { exited(e); repaint() }
    })
  }

  /**
   * The data argument is ignored in this stub, so doClick still passes the data given to the
   * constructor, while the platform's LinkLabel replaces it with the new data.
   */
  fun setListener(listener: LinkListener<T>?, data: T?) { this.listener = listener }
  open fun doClick() { listener?.linkSelected(this, data) }

  protected open fun getNormal(): Color = JBUI.CurrentTheme.Link.Foreground.ENABLED
  protected open fun getHover(): Color = JBUI.CurrentTheme.Link.Foreground.HOVERED

  protected open fun entered(e: MouseEvent?) { myUnderline = true; myPaintUnderline = true }
  protected open fun exited(e: MouseEvent?) { myUnderline = false; myPaintUnderline = false }

  override fun paintComponent(g: Graphics) {
    val fm = g.getFontMetrics(font)
    val textWidth = fm.stringWidth(text ?: "")
    val x = insets.left + (icon?.let { it.iconWidth + iconTextGap } ?: 0)
    val y = (height - fm.height) / 2
    textBounds.setBounds(x, y, textWidth, fm.height)
    icon?.paintIcon(this, g, insets.left, (height - icon.iconHeight) / 2)
    g.color = if (myUnderline) getHover() else getNormal()
    g.font = font
    g.drawString(text ?: "", x, y + fm.ascent)
    if (myPaintUnderline) g.drawLine(x, y + fm.ascent + 1, x + textWidth, y + fm.ascent + 1)
  }

  fun interface LinkListener<T> {
    fun linkSelected(source: LinkLabel<T>, data: T?)
  }
}
