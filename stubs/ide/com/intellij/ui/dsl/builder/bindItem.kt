// Stand-in for the IDE platform's UI DSL bindItem: ties a combo box's selected item to a value.
package com.intellij.ui.dsl.builder

import javax.swing.JComboBox

fun <T, C : JComboBox<T>> Cell<C>.bindItem(getter: () -> T?, setter: (T?) -> Unit): Cell<C> = apply {
  @Suppress("UNCHECKED_CAST")
  fun selected(): T? = component.selectedItem as T?
  bindings += PanelBinding(
    apply = { if (selected() != getter()) setter(selected()) },
    reset = { component.selectedItem = getter() },
    isModified = { selected() != getter() },
  )
}
