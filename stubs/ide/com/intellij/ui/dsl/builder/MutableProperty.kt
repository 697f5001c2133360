// Stand-in for the IDE platform's UI DSL MutableProperty: a getter and a setter of a model value.
package com.intellij.ui.dsl.builder

class MutableProperty<T>(val getter: () -> T, val setter: (T) -> Unit) {
  fun get(): T = getter()
  fun set(value: T) = setter(value)
}
