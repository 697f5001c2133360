/*
 * Keeps a node's children in one field. The field starts as null, holds a single child, and grows
 * into a mutable list. After compactChildren it becomes null, a single node or a typed array. The
 * children property reads all of these forms. addChild and find fail once an array is stored.
 */
package com.intellij.profiler.model

import com.intellij.util.containers.toArray

abstract class CallTreeNodeWithCompactChildren<T, SELF : CallTreeNodeWithCompactChildren<T, SELF>> : CallTreeNode<T> {
  // null, a single child, a mutable list of children, or an array after compaction
  protected var _children: Any? = null

  override val children: List<SELF>
    get() = when (val o = _children) {
      null -> emptyList()
      is CallTreeNodeWithCompactChildren<*, *> -> listOf(o as SELF)
      is Array<*> -> (o as Array<SELF>).asList()
      else -> o as List<SELF>
    }

  open fun compactChildren() {
    // Only a list is compacted, so calling this again, or on a node with zero or one child, leaves
    // the field unchanged.
    if (_children !is List<*>) return
    @Suppress("UNCHECKED_CAST")
    val list = _children as List<SELF>
    when (list.size) {
      0 -> _children = null
      1 -> _children = list[0]
      else -> _children = list.toArray(typedEmptyArray())
    }
  }

  fun addChild(child: SELF) {
    when (val c = _children) {
      null -> _children = child
      is CallTreeNodeWithCompactChildren<*, *> -> _children = mutableListOf(c as SELF, child)
      // Reached only for the array form, which exists only after compactChildren ran on two or
      // more children.
      !is List<*> -> error("Should not be compacted yet")
      else -> {
        @Suppress("UNCHECKED_CAST")
        c as MutableList<SELF>
        c.add(child)
      }
    }
    child.parent = this as SELF
  }

  fun addChildren(children: Collection<SELF>) {
    // Builds a new list from the current children, in whatever form they are stored, including an
    // array, followed by the given ones.
    _children = this.children + children
    children.forEach { it.parent = this as SELF }
  }

  protected abstract fun typedEmptyArray(): Array<SELF>

  abstract override var parent: SELF?

  internal fun find(predicate: (SELF) -> Boolean): SELF? {
    val c = _children ?: return null
    if (c is CallTreeNodeWithCompactChildren<*, *>) return if (predicate(c as SELF)) c else null
    if (c !is List<*>) error("Should not be compacted yet") // we are not processed yet

    @Suppress("UNCHECKED_CAST")
    return (c as List<SELF>).find(predicate)
  }
}
