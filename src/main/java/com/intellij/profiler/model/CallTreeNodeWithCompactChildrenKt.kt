/*
 * Builds call-tree paths from this node. For each element, a child whose data call equals the
 * element is reused, or else one is created through newChild. The value is added to every node
 * passed.
 */
@file:JvmName("CallTreeNodeWithCompactChildrenKt")

package com.intellij.profiler.model

import java.util.function.ObjLongConsumer

internal fun <T : Any, SELF : CallTreeNodeWithCompactChildren<T, SELF>> CallTreeNodeWithCompactChildren<T, SELF>.getOrCreateChild(
  element: T,
  newChild: (parentCall: SELF, element: T) -> SELF,
): SELF {
  var child = find { it.data?.call == element }
  if (child != null) {
    return child
  }

  child = newChild(this as SELF, element)
  addChild(child)
  return child
}

internal fun <T : Any, SELF : CallTreeNodeWithCompactChildren<T, SELF>> CallTreeNodeWithCompactChildren<T, SELF>.addList(
  elements: List<T>,
  value: Long,
  newChild: (parentCall: SELF, element: T) -> SELF,
  addValue: ObjLongConsumer<SELF>,
): SELF? {
  if (elements.isEmpty()) {
    return null
  }

  var current: SELF = this as SELF
  // For elements [a, b], the value goes to this node, then a's child, then b's child. Each node on
  // the path gets it once.
  for (elem in elements) {
    addValue.accept(current, value)
    current = current.getOrCreateChild(elem, newChild)
  }
  addValue.accept(current, value)
  return current
}
