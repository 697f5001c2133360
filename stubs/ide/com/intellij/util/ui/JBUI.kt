// Stand-in for the IDE platform's JBUI (scaled sizes, borders and theme colours)
package com.intellij.util.ui

import java.awt.Color
import java.awt.Insets
import javax.swing.UIManager
import javax.swing.border.Border
import javax.swing.border.CompoundBorder
import javax.swing.border.MatteBorder

object JBUI {
  /**
   * This returns the value unchanged, unlike the platform, which multiplies it by the UI scale.
   * The insets, sizes and borders made here therefore stay unscaled too.
   */
  @JvmStatic fun scale(i: Int): Int = i
  @JvmStatic fun scale(f: Float): Float = f
  @JvmStatic fun insets(all: Int): JBInsets = JBInsets(all, all, all, all)
  @JvmStatic fun insets(top: Int, left: Int, bottom: Int, right: Int): JBInsets = JBInsets(top, left, bottom, right)
  @JvmStatic fun insets(topBottom: Int, leftRight: Int): JBInsets = JBInsets(topBottom, leftRight, topBottom, leftRight)
  @JvmStatic fun emptyInsets(): JBInsets = JBInsets(0, 0, 0, 0)
  @JvmStatic fun size(width: Int, height: Int): java.awt.Dimension = java.awt.Dimension(width, height)
  @JvmStatic fun getInt(propertyName: String, defaultValue: Int): Int = (UIManager.get(propertyName) as? Int) ?: defaultValue

  object Borders {
    @JvmStatic fun empty(): JBEmptyBorder = JBEmptyBorder(0)
    @JvmStatic fun empty(offsets: Int): JBEmptyBorder = JBEmptyBorder(offsets)
    @JvmStatic fun empty(top: Int, left: Int, bottom: Int, right: Int): JBEmptyBorder = JBEmptyBorder(top, left, bottom, right)
    @JvmStatic fun empty(topAndBottom: Int, leftAndRight: Int): JBEmptyBorder = JBEmptyBorder(topAndBottom, leftAndRight, topAndBottom, leftAndRight)
    @JvmStatic fun emptyTop(offset: Int): JBEmptyBorder = JBEmptyBorder(offset, 0, 0, 0)
    @JvmStatic fun emptyLeft(offset: Int): JBEmptyBorder = JBEmptyBorder(0, offset, 0, 0)
    @JvmStatic fun emptyBottom(offset: Int): JBEmptyBorder = JBEmptyBorder(0, 0, offset, 0)
    @JvmStatic fun emptyRight(offset: Int): JBEmptyBorder = JBEmptyBorder(0, 0, 0, offset)
    @JvmStatic fun customLine(color: Color, top: Int, left: Int, bottom: Int, right: Int): Border = MatteBorder(top, left, bottom, right, color)
    @JvmStatic fun customLine(color: Color, thickness: Int): Border = MatteBorder(thickness, thickness, thickness, thickness, color)
    @JvmStatic fun customLine(color: Color): Border = customLine(color, 1)
    @JvmStatic fun customLineTop(color: Color): Border = customLine(color, 1, 0, 0, 0)
    @JvmStatic fun customLineBottom(color: Color): Border = customLine(color, 0, 0, 1, 0)
    @JvmStatic fun compound(outside: Border?, inside: Border?): Border = CompoundBorder(outside, inside)
  }

  object CurrentTheme {
    object Tree {
      @JvmStatic fun rowHeightKey(): String = "Tree.rowHeight"
      @JvmStatic fun rowHeight(): Int = getInt(rowHeightKey(), 20)
    }

    object ToolWindow {
      @JvmStatic fun background(): Color = UIManager.getColor("Panel.background") ?: Color.white
      @JvmStatic fun headerBackground(): Color = background()
    }

    object Link {
      object Foreground {
        /**
         * These are fixed colors here, while the platform reads them from the current theme.
         */
        @JvmField val ENABLED: Color = Color(0x2470B3)
        @JvmField val HOVERED: Color = Color(0x2470B3)
      }
    }

    object Validator {
      @JvmStatic fun warningBackgroundColor(): Color = UIManager.getColor("ValidationTooltip.warningBackground") ?: Color(0xF9F6E4)
    }

    object Arrow {
      @JvmStatic fun backgroundColor(enabled: Boolean, editable: Boolean): Color = if (enabled) Color(0xF2F2F2) else Color(0xE6E6E6)
      @JvmStatic fun foregroundColor(enabled: Boolean): Color = if (enabled) Color.darkGray else Color.gray
    }
  }
}
