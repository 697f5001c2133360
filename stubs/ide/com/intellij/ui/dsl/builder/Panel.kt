// Stand-in for the IDE platform's UI DSL Panel (rows laid out in a grid)
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel

import javax.swing.JLabel

open class Panel internal constructor() {
  internal val items = ArrayList<Any>()

  fun row(label: String? = null, init: Row.() -> Unit): Row = Row(label?.let { JLabel(it) }).also { it.init(); items.add(it) }
  fun row(label: JLabel?, init: Row.() -> Unit): Row = Row(label).also { it.init(); items.add(it) }
  /**
   * indent is ignored in this stub, so the group's rows are not indented as they are in the
   * platform DSL.
   */
  fun group(title: String? = null, indent: Boolean = true, init: Panel.() -> Unit): Row {
    val group = Panel().also { it.init() }
    val row = Row(null)
    row.cell(group.build(title))
    items.add(row)
    return row
  }
  /** Rows whose radio buttons form one group; bind the group to store the selected button's value. */
  fun buttonsGroup(title: String? = null, init: Panel.() -> Unit): ButtonsGroup {
    title?.let { row(JLabel(it)) {} }
    val first = items.size
    init()
    val radios = items.drop(first).filterIsInstance<Row>().flatMap { it.cells }.filter { it.component is javax.swing.JRadioButton }
    return ButtonsGroup(radios).also { bindings += it.binding }
  }

  internal val bindings = ArrayList<PanelBinding>()

  fun separator(): Row = Row(null).also { it.cell(javax.swing.JSeparator()); items.add(it) }

  internal fun build(title: String?): DialogPanel = DialogPanel().also {
    PanelBuilder.layout(this, it, title)
    val cells = items.filterIsInstance<Row>().flatMap { row -> row.cells }
    it.bindings += bindings + cells.flatMap { cell -> cell.bindings } +
                   cells.mapNotNull { cell -> cell.component as? DialogPanel }.flatMap { nested -> nested.bindings }
  }
}
