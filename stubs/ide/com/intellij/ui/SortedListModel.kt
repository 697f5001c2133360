// Stand-in for the IDE platform's SortedListModel
package com.intellij.ui

import javax.swing.AbstractListModel

open class SortedListModel<T>(private val comparator: Comparator<in T>) : AbstractListModel<T>() {
  private val items = ArrayList<T>()

  constructor(items: Collection<T>, comparator: Comparator<in T>) : this(comparator) { addAll(items) }

  override fun getSize(): Int = items.size
  fun get(index: Int): T = items[index]
  override fun getElementAt(index: Int): T = items[index]

  fun add(item: T): Int {
    var index = items.binarySearch(item, comparator)
    if (index < 0) index = -index - 1
    items.add(index, item)
    fireIntervalAdded(this, index, index)
    return index
  }

  fun addAll(items: Collection<T>) = items.forEach { add(it) }
  fun setAll(items: Collection<T>) { clear(); addAll(items) }
  fun remove(item: T) {
    val index = items.indexOf(item)
    if (index >= 0) { items.removeAt(index); fireIntervalRemoved(this, index, index) }
  }
  fun clear() {
    val size = items.size
    items.clear()
    if (size > 0) fireIntervalRemoved(this, 0, size - 1)
  }
  val itemsList: List<T> get() = items
  fun getItems(): List<T> = items
  fun indexOf(item: T): Int = items.indexOf(item)
}
