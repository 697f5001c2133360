// Stand-in for the IDE platform's DefaultActionGroup (an editable list of actions)
package com.intellij.openapi.actionSystem

import java.util.function.Supplier
import javax.swing.Icon

open class DefaultActionGroup : ActionGroup {
  private val actions = ArrayList<AnAction>()

  constructor() : super()
  constructor(vararg actions: AnAction) : super() { addAll(*actions) }
  constructor(actions: List<AnAction>) : super() { addAll(actions) }
  constructor(shortName: String?, popup: Boolean) : super(shortName, popup)
  constructor(shortName: String?, actions: List<AnAction>) : super(shortName, false) { addAll(actions) }
  constructor(name: Supplier<String>, popup: Boolean) : super(name, popup)
  constructor(text: String?, description: String?, icon: Icon?) : super(text, description, icon)

  override fun getChildren(e: AnActionEvent?): Array<AnAction> = actions.toTypedArray()

  fun getChildActionsOrStubs(): Array<AnAction> = actions.toTypedArray()
  val childrenCount: Int get() = actions.size

  /**
   * Appends without checking for duplicates, which the platform reports as an error.
   */
  fun add(action: AnAction) { actions.add(action) }
  fun add(action: AnAction, constraint: Constraints) {
    val anchor = constraint.relativeToActionId?.let { ActionManager.getInstance().getAction(it) }
    val index = when (constraint.anchor) {
      Anchor.FIRST -> 0
      Anchor.LAST -> actions.size
      Anchor.BEFORE -> actions.indexOf(anchor).takeIf { it >= 0 } ?: actions.size
      Anchor.AFTER -> actions.indexOf(anchor).takeIf { it >= 0 }?.plus(1) ?: actions.size
    }
    actions.add(index, action)
  }
  operator fun plusAssign(action: AnAction) = add(action)
  fun addAll(vararg actions: AnAction) { this.actions.addAll(actions) }
  fun addAll(actions: Collection<AnAction>) { this.actions.addAll(actions) }
  fun addAll(group: ActionGroup) { actions.addAll(group.getChildren(null)) }
  fun addSeparator() = add(Separator.getInstance())
  fun addSeparator(text: String?) = add(Separator(text))
  fun addAction(action: AnAction): DefaultActionGroup = apply { add(action) }
  fun remove(action: AnAction) { actions.remove(action) }
  fun removeAll() = actions.clear()
  fun containsAction(action: AnAction): Boolean = action in actions
}
