// Stand-in for the IDE platform's CollectionComboBoxModel
package com.intellij.ui

import javax.swing.AbstractListModel
import javax.swing.ComboBoxModel

open class CollectionComboBoxModel<T> @JvmOverloads constructor(items: List<T> = emptyList(), private var selection: T? = items.firstOrNull()) :
  AbstractListModel<T>(), ComboBoxModel<T> {
  private val items = ArrayList(items)

  override fun getSize(): Int = items.size
  override fun getElementAt(index: Int): T = items[index]
  override fun setSelectedItem(anItem: Any?) {
    @Suppress("UNCHECKED_CAST")
    selection = anItem as T?
    fireContentsChanged(this, -1, -1)
  }
  override fun getSelectedItem(): Any? = selection
  val selected: T? get() = selection
  fun add(item: T) { items.add(item); fireIntervalAdded(this, items.size - 1, items.size - 1) }
  fun removeAll() { val n = items.size; items.clear(); if (n > 0) fireIntervalRemoved(this, 0, n - 1) }
  fun replaceAll(newItems: List<T>) { items.clear(); items.addAll(newItems); fireContentsChanged(this, -1, -1) }
  fun getItems(): List<T> = items
}
