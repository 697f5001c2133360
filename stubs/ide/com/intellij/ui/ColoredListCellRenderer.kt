// Stand-in for the IDE platform's ColoredListCellRenderer
package com.intellij.ui

import java.awt.Component
import javax.swing.JList
import javax.swing.ListCellRenderer

abstract class ColoredListCellRenderer<T> : SimpleColoredComponent(), ListCellRenderer<T> {
  protected var mySelected: Boolean = false

  override fun getListCellRendererComponent(list: JList<out T>, value: T?, index: Int, selected: Boolean, hasFocus: Boolean): Component {
    clear()
    mySelected = selected
    background = if (selected) list.selectionBackground else list.background
    foreground = if (selected) list.selectionForeground else list.foreground
    font = list.font
    customizeCellRenderer(list, value, index, selected, hasFocus)
    return this
  }

  protected abstract fun customizeCellRenderer(list: JList<out T>, value: T?, index: Int, selected: Boolean, hasFocus: Boolean)
}
