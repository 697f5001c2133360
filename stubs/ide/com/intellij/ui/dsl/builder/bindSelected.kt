// Stand-in for the IDE platform's UI DSL bindSelected: ties a check box or radio button to a boolean.
package com.intellij.ui.dsl.builder

import javax.swing.AbstractButton
import kotlin.reflect.KMutableProperty0

fun <T : AbstractButton> Cell<T>.bindSelected(prop: KMutableProperty0<Boolean>): Cell<T> = bindSelected(prop::get, prop::set)

fun <T : AbstractButton> Cell<T>.bindSelected(getter: () -> Boolean, setter: (Boolean) -> Unit): Cell<T> = apply {
  bindings += PanelBinding(
    apply = { if (component.isSelected != getter()) setter(component.isSelected) },
    reset = { component.isSelected = getter() },
    isModified = { component.isSelected != getter() },
  )
}
