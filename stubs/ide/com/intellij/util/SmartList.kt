// Stand-in for the IDE platform's SmartList (a list optimised for few elements; here an ArrayList)
package com.intellij.util

class SmartList<E>() : java.util.ArrayList<E>() {
  constructor(element: E) : this() { add(element) }
  constructor(elements: Collection<E>) : this() { addAll(elements) }
  constructor(vararg elements: E) : this() { addAll(elements) }
}
