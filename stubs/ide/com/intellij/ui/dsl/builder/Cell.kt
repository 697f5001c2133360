// Stand-in for the IDE platform's UI DSL Cell (a component placed in a row)
package com.intellij.ui.dsl.builder

import javax.swing.JComponent
import javax.swing.JLabel

class Cell<out T : JComponent> internal constructor(val component: T, private val row: Row) {
  internal var alignX: AlignX = AlignX.LEFT
  internal var alignY: AlignY = AlignY.CENTER
  internal var commentLabel: JLabel? = null
  internal val bindings = ArrayList<PanelBinding>()
  internal var value: Any? = null

  fun enabledIf(predicate: com.intellij.ui.layout.ComponentPredicate): Cell<T> = apply {
    component.isEnabled = predicate()
    predicate.addListener { component.isEnabled = it }
  }

  fun align(align: Align): Cell<T> = apply {
    when (align) {
      is AlignX -> alignX = align
      is AlignY -> alignY = align
      is AlignBoth -> { alignX = align.x; alignY = align.y }
    }
  }
  fun comment(comment: String?): Cell<T> = apply { commentLabel = comment?.let { row.commentLabel(it) } }
  fun applyToComponent(task: T.() -> Unit): Cell<T> = apply { component.task() }
  fun bold(): Cell<T> = applyToComponent { font = font.deriveFont(java.awt.Font.BOLD) }
  /**
   * The right gap is ignored, so cells keep PanelBuilder's fixed spacing, while the platform DSL
   * widens the gap as asked.
   */
  fun gap(rightGap: RightGap): Cell<T> = this
  fun resizableColumn(): Cell<T> = apply { alignX = AlignX.FILL }
  fun enabled(isEnabled: Boolean): Cell<T> = apply { component.isEnabled = isEnabled }
  fun visible(isVisible: Boolean): Cell<T> = apply { component.isVisible = isVisible }
}
