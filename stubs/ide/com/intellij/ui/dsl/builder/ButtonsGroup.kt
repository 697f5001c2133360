// Stand-in for the IDE platform's UI DSL ButtonsGroup: radio buttons of which one is selected, bound to one model value.
package com.intellij.ui.dsl.builder

import com.intellij.ui.layout.ComponentPredicate
import javax.swing.ButtonGroup
import javax.swing.JComponent
import javax.swing.JRadioButton

class ButtonsGroup internal constructor(private val radios: List<Cell<JComponent>>) {
  private var property: MutableProperty<Any?>? = null

  init {
    ButtonGroup().also { group -> radios.forEach { group.add(it.component as JRadioButton) } }
  }

  internal val binding = PanelBinding(
    apply = { property?.let { p -> selectedValue()?.let(p::set) } },
    reset = { property?.let { p -> radios.forEach { (it.component as JRadioButton).isSelected = it.value == p.get() } } },
    isModified = { property?.let { p -> selectedValue() != p.get() } ?: false },
  )

  private fun selectedValue(): Any? = radios.firstOrNull { (it.component as JRadioButton).isSelected }?.value

  @Suppress("UNCHECKED_CAST")
  fun <T> bind(prop: MutableProperty<T>, type: Class<T>): ButtonsGroup = apply { property = prop as MutableProperty<Any?> }

  fun enabledIf(predicate: ComponentPredicate): ButtonsGroup = apply { radios.forEach { it.enabledIf(predicate) } }
}
