// Stand-in for the IDE platform's StatusText (the text a component shows while empty)
package com.intellij.util.ui

import com.intellij.ui.SimpleTextAttributes
import java.awt.Component
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.RenderingHints
import java.awt.event.ActionListener

open class StatusText(private var owner: Component? = null) {
  private val lines = ArrayList<MutableList<Pair<String, SimpleTextAttributes>>>()
  var isShowAboveCenter: Boolean = true

  var text: String
    get() = lines.joinToString("\n") { line -> line.joinToString("") { it.first } }
    set(value) { setText(value, SimpleTextAttributes.GRAYED_ATTRIBUTES) }

  fun setText(text: String?, attrs: SimpleTextAttributes): StatusText {
    lines.clear()
    if (!text.isNullOrEmpty()) lines.add(mutableListOf(text to attrs))
    owner?.repaint()
    return this
  }

  fun clear(): StatusText = apply { lines.clear(); owner?.repaint() }
  fun appendText(text: String): StatusText = appendText(text, SimpleTextAttributes.GRAYED_ATTRIBUTES)
  fun appendText(text: String, attrs: SimpleTextAttributes): StatusText = apply {
    if (lines.isEmpty()) lines.add(ArrayList())
    lines.last().add(text to attrs); owner?.repaint()
  }
  /**
   * The listener is dropped here, so the fragment can't be clicked, unlike the platform, which
   * runs the listener when the fragment is clicked.
   */
  fun appendText(text: String, attrs: SimpleTextAttributes, listener: ActionListener?): StatusText = appendText(text, attrs)
  fun appendLine(text: String): StatusText = appendLine(text, SimpleTextAttributes.GRAYED_ATTRIBUTES, null)
  fun appendLine(text: String, attrs: SimpleTextAttributes, listener: ActionListener?): StatusText = apply {
    lines.add(mutableListOf(text to attrs)); owner?.repaint()
  }
  fun appendSecondaryText(text: String, attrs: SimpleTextAttributes, listener: ActionListener?): StatusText = appendLine(text, attrs, listener)
  fun attachTo(owner: Component?) { this.owner = owner }

  fun paint(owner: Component, g: Graphics) {
    if (lines.isEmpty()) return
    val g2 = g.create() as Graphics2D
    g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
    g2.font = owner.font
    val fm = g2.fontMetrics
    var y = (owner.height - lines.size * fm.height) / (if (isShowAboveCenter) 3 else 2) + fm.ascent
    for (line in lines) {
      val width = line.sumOf { fm.stringWidth(it.first) }
      var x = (owner.width - width) / 2
      for ((text, attrs) in line) {
        g2.color = attrs.fgColor ?: java.awt.Color.gray
        g2.drawString(text, x, y)
        x += fm.stringWidth(text)
      }
      y += fm.height
    }
    g2.dispose()
  }

  companion object {
    @JvmStatic fun getDefaultEmptyText(): String = "Nothing to show"
  }
}
