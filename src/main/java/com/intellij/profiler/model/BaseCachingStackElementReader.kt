package com.intellij.profiler.model

import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.util.containers.Interner

/**
 * Reader that will intern strings and call stack elements.
 *
 * @param stringsInterner strings interner
 * @param elementsInterner call stack elements interner
 */
open class BaseCachingStackElementReader(
  val stringsInterner: Interner<String> = Interner.createWeakInterner(),
  private val elementsInterner: Interner<BaseCallStackElement> = Interner.createWeakInterner()
) {
  /**
   * Returns a shared equal instance in place of the given element.
   */
  open fun intern(element: BaseCallStackElement): BaseCallStackElement = elementsInterner.intern(element)

  /**
   * After clearing, equal values interned later no longer share instances with earlier ones.
   */
  fun clear() {
    stringsInterner.clear()
    elementsInterner.clear()
  }
}
