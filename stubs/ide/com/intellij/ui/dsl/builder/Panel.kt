// Stand-in for the IDE platform's UI DSL Panel (rows laid out in a grid)
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel

import javax.swing.JLabel

open class Panel internal constructor() {
  internal val items = ArrayList<Any>()

  fun row(label: String? = null, init: Row.() -> Unit): Row = Row(label?.let { JLabel(it) }).also { it.init(); items.add(it) }
  fun row(label: JLabel?, init: Row.() -> Unit): Row = Row(label).also { it.init(); items.add(it) }
  fun group(title: String? = null, indent: Boolean = true, init: Panel.() -> Unit): Row {
    val group = Panel().also { it.init() }
    val row = Row(null)
    row.cell(group.build(title))
    items.add(row)
    return row
  }
  fun separator(): Row = Row(null).also { it.cell(javax.swing.JSeparator()); items.add(it) }

  internal fun build(title: String?): DialogPanel = DialogPanel().also { PanelBuilder.layout(this, it, title) }
}
