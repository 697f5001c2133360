// Stand-in for the IDE platform's JBList (a list with an empty text)
package com.intellij.ui.components

import com.intellij.util.ui.StatusText
import java.awt.Graphics
import javax.swing.DefaultListModel
import javax.swing.JList
import javax.swing.ListModel

open class JBList<E> : JList<E> {
  constructor() : super(DefaultListModel<E>())
  constructor(model: ListModel<E>) : super(model)
  constructor(items: Collection<E>) : super(DefaultListModel<E>().also { m -> items.forEach { m.addElement(it) } })
  constructor(vararg items: E) : this(items.toList())

  val emptyText: StatusText = StatusText(this)
  val expandableItemsHandler: com.intellij.ui.ExpandableItemsHandler = com.intellij.ui.ExpandableItemsHandler()

  fun setEmptyText(text: String) { emptyText.text = text }
  fun setPaintBusy(busy: Boolean) {}
  val itemsCount: Int get() = model.size

  override fun paintComponent(g: Graphics) {
    super.paintComponent(g)
    if (model.size == 0) emptyText.paint(this, g)
  }
}
