// Stand-in for the IDE platform's UI DSL bindIntText: ties a text field to an int; text that is no number is not applied.
package com.intellij.ui.dsl.builder

import javax.swing.text.JTextComponent
import kotlin.reflect.KMutableProperty0

fun <T : JTextComponent> Cell<T>.bindIntText(prop: KMutableProperty0<Int>): Cell<T> = bindIntText(prop::get, prop::set)

fun <T : JTextComponent> Cell<T>.bindIntText(getter: () -> Int, setter: (Int) -> Unit): Cell<T> = apply {
  bindings += PanelBinding(
    apply = { component.text.trim().toIntOrNull()?.takeIf { it != getter() }?.let(setter) },
    reset = { component.text = getter().toString() },
    isModified = { component.text.trim().toIntOrNull().let { it != null && it != getter() } },
  )
}
